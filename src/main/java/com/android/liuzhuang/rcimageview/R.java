package com.android.liuzhuang.rcimageview;

public final class R {
    private R() {}

    public static final class attr {
        public static final int radius = 0x7f040241;
        public static final int rciv_radius = 0x7f040245;
        private attr() {}
    }

    public static final class string {
        public static final int app_name = 0x7f11003c;
        private string() {}
    }

    public static final class styleable {
        public static final int[] CircleImageView = {
                0x7f040241
        };
        public static final int CircleImageView_radius = 0;
        public static final int[] RoundCornerImageView = {
                0x7f040245
        };
        public static final int RoundCornerImageView_rciv_radius = 0;

        private styleable() {}
    }
}

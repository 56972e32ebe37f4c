// Stand-in for the cropimage picker (not served): the crop options callers name.
package com.cropimage.tq.cropper;

public class CropImageView {

    public enum Guidelines {
        OFF
    }

    public enum CropShape {
        RECTANGLE
    }

    public enum RequestSizeOptions {
        RESIZE_INSIDE
    }
}

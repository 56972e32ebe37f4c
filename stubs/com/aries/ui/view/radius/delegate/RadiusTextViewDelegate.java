// Stand-in for Aries UI radius views (not served): radius background plus the text colour of a TextView.
package com.aries.ui.view.radius.delegate;

import android.widget.TextView;

public class RadiusTextViewDelegate extends RadiusViewDelegate {

    public RadiusTextViewDelegate(TextView view) {
        super(view);
    }

    public RadiusTextViewDelegate setTextColor(int color) {
        ((TextView) view).setTextColor(color);
        return this;
    }
}

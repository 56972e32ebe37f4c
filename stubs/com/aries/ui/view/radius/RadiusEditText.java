// Stand-in for Aries UI radius views (not served): an EditText with a rounded colour background.
package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.aries.ui.view.radius.delegate.RadiusTextViewDelegate;

public class RadiusEditText extends EditText {

    public RadiusEditText(Context context) {
        this(context, null);
    }

    public RadiusEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        new RadiusTextViewDelegate(this);
    }
}

/*
 * Pairs an EditText with a message string, both set by the constructor.
 */
package com.android.quzhu.user.beans;

import android.widget.EditText;

public class EditBean {

    public EditBean(EditText edit,String msg) {
        this.edit = edit;
        this.msg = msg;
    }

    public EditText edit;
    public String msg;
}

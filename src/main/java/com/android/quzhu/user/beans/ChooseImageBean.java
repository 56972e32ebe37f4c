/*
 * Holds an image id and path plus an isAdd flag, false by default.
 */
package com.android.quzhu.user.beans;

public class ChooseImageBean {

    public String id;
    public String path;
    public boolean isAdd = false;
}

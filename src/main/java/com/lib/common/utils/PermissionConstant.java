/*
 * Runtime permission names from com.yanzhenjie.permission, grouped into one array per feature so
 * each can be requested in one call.
 */
package com.lib.common.utils;

import com.yanzhenjie.permission.runtime.Permission;

/**
 * 各功能需要申请的运行时权限
 */
public class PermissionConstant {

    public static final String[] PERMISSIONS_OF_LOCATION = Permission.Group.LOCATION;
    public static final String[] PERMISSIONS_OF_FILE = Permission.Group.STORAGE;
    /**
     * Image picking needs the camera plus both storage permissions, listed one by one rather than
     * as whole groups.
     */
    public static final String[] PERMISSIONS_OF_IMAGE = {Permission.CAMERA, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] PERMISSIONS_OF_CALL = {Permission.CALL_PHONE};
    public static final String[] PERMISSIONS_OF_CAMERA = Permission.Group.CAMERA;
    public static final String[] PERMISSIONS_OF_CONTACT = Permission.Group.CONTACTS;
}

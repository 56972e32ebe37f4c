package com.android.quzhu.user.beans.params;

/**
 * Class with no fields, usable wherever a parameter object is required.
 */
public class EmptyParams {
}

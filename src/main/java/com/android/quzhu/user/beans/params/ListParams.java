package com.android.quzhu.user.beans.params;

/**
 * Paging wrapper: index starts at 1, size at 10, and data carries the generic payload.
 */
public class ListParams<T> {
    public int index = 1;
    public int size = 10;
    public T data;
}

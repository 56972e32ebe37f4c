/*
 * Flat holder of file metadata: name, path, size, suffix, type, key and MD5 value as strings, with
 * tfMd5Count as int.
 */
package com.android.quzhu.user.beans;

public class FileBean {

    public String id;
    public String tfClassTypeName;
    public String tfCreateTime;
    public String tfFileName;
    public String tfFilePath;
    public String tfFileSize;
    public String tfFileSuffix;
    public String tfFileType;
    public String tfKeyId;
    public int tfMd5Count;
    public String tfMd5Value;
}

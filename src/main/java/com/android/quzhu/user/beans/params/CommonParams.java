package com.android.quzhu.user.beans.params;

import java.io.Serializable;

/**
 * Serializable shared fields: type, user id, coordinates as strings, conduct defaulting to 0, and
 * monthFromat.
 */
public class CommonParams implements Serializable {
    public int type;
    public String funfUserId;
    public String longitude, latitude;
    public int conduct = 0;
    public String monthFromat;
}

package com.android.quzhu.user.ui.inside.beans;

import lombok.AccessLevel;
import lombok.experimental.FieldDefaults;

/**
 * Lombok's FieldDefaults makes every field here public.
 */
@FieldDefaults(level = AccessLevel.PUBLIC)
public class NBSmartLockBean {

    String alias;
    String id;
    String mac;
    String roomId;
    String type;
    /**
     * Starts with onLine as true and degree as the string "0".
     */
    boolean onLine = true;
    String degree = "0";
}

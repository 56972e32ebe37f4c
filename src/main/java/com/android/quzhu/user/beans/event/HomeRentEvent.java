package com.android.quzhu.user.beans.event;

import java.io.Serializable;

/**
 * Serializable event with no fields, so only its type sets it apart.
 */
public class HomeRentEvent implements Serializable {
}

/*
 * Stand-in for RongCloud IM (not served): the body of a message. A subclass carries @MessageTag, writes itself as
 * JSON bytes in encode() and is rebuilt from those bytes by its public (byte[]) constructor when it arrives.
 */
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {

    public abstract byte[] encode();
}

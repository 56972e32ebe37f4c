/*
 * Stand-in for RongCloud IM (not served): names a message type ("RC:TxtMsg", "QZ:redPackage" ...) and its flags.
 * The name goes with each message to the stub server and picks the class that decodes it on the other side;
 * only ISCOUNTED messages raise the receiver's unread count.
 */
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    int ISPERSISTED = 1;
    int ISCOUNTED = 2;

    String value();

    int flag() default ISPERSISTED;
}

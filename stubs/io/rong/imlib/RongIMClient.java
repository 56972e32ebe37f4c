/*
 * Stand-in for RongCloud IM (not served): the callback and error types of the IM calls (RongIM does the work).
 */
package io.rong.imlib;

public class RongIMClient {

    public enum ErrorCode {
        /** The stub server could not be reached. */
        NETWORK_ERROR,
        /** The server knows no user with this IM token. */
        TOKEN_INCORRECT,
        /** No IM token yet: connect was not called or logout was. */
        NOT_CONNECTED,
        /** The server refused the call. */
        SERVER_ERROR,
        /** What was to be sent could not be read (a picture's local Uri). */
        PARAMETER_ERROR
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }
}

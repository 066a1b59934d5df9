// Stand-in for the XY user centre SDK (sign-in and billing): holds the callback type of its HTTP
// calls.
package com.xuyang.sdk.utils.http;

public class NetHttpUtil {

    public interface DataCallback<T> {
        void callbackError(String message);

        void callbackSuccess(T data);
    }
}

// Stand-in for the Guopan SDK (sign-in and billing): the login observer.
package com.flamingo.sdk.access;

public interface IGPUserObsv {
    void onFinish(GPUserResult result);
}

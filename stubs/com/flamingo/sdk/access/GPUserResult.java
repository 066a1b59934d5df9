// Stand-in for the Guopan SDK (sign-in and billing): the login result (0 = success, 1 = failure).
package com.flamingo.sdk.access;

public class GPUserResult {

    public int mErrCode;

    @Override
    public String toString() {
        return "GPUserResult{" + "mErrCode=" + mErrCode + "}";
    }
}

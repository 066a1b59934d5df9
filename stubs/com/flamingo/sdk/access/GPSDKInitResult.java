// Stand-in for the Guopan SDK (sign-in and billing): the init result (0 = success).
package com.flamingo.sdk.access;

public class GPSDKInitResult {

    public int mInitErrCode;

    @Override
    public String toString() {
        return "GPSDKInitResult{" + "mInitErrCode=" + mInitErrCode + "}";
    }
}

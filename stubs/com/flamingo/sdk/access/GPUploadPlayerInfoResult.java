// Stand-in for the Guopan SDK (sign-in and billing): the role upload result (0 = success).
package com.flamingo.sdk.access;

public class GPUploadPlayerInfoResult {

    public int mResultCode;

    @Override
    public String toString() {
        return "GPUploadPlayerInfoResult{" + "mResultCode=" + mResultCode + "}";
    }
}

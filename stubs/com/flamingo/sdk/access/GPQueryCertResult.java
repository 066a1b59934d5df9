// Stand-in for the Guopan SDK (sign-in and billing): the certification query result (0 = answered).
package com.flamingo.sdk.access;

public class GPQueryCertResult {

    public int mErrCode;

    @Override
    public String toString() {
        return "GPQueryCertResult{" + "mErrCode=" + mErrCode + "}";
    }
}

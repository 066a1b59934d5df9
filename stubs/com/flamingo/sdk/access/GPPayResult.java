// Stand-in for the Guopan SDK (sign-in and billing): the pay result (0 or 7 = paid).
package com.flamingo.sdk.access;

public class GPPayResult {

    public int mErrCode;

    @Override
    public String toString() {
        return "GPPayResult{" + "mErrCode=" + mErrCode + "}";
    }
}

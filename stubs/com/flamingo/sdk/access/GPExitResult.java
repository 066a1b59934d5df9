// Stand-in for the Guopan SDK (sign-in and billing): the exit result (1 = the player exits).
package com.flamingo.sdk.access;

public class GPExitResult {

    public int mResultCode;

    @Override
    public String toString() {
        return "GPExitResult{" + "mResultCode=" + mResultCode + "}";
    }
}

// Stand-in for the Guopan SDK (sign-in and billing): the player's certification.
package com.flamingo.sdk.access;

public class GPQueryCertInfo {

    public boolean mHasCertified;
    public int mAge;

    @Override
    public String toString() {
        return "GPQueryCertInfo{" + "mHasCertified=" + mHasCertified + ", mAge=" + mAge + "}";
    }
}

// Stand-in for the Guopan SDK (sign-in and billing): the init observer.
package com.flamingo.sdk.access;

public interface IGPSDKInitObsv {
    void onInitFinish(GPSDKInitResult result);
}

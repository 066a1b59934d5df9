// Stand-in for the Guopan SDK (sign-in and billing): the pay observer.
package com.flamingo.sdk.access;

public interface IGPPayObsv {
    void onPayFinish(GPPayResult result);
}

// Stand-in for the Guopan SDK (sign-in and billing): hands the API object to the game once it is ready.
package com.flamingo.sdk.access;

public interface Callback {
    void onCallBack(IGPApi gpapi);
}

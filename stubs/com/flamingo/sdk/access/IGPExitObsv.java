// Stand-in for the Guopan SDK (sign-in and billing): the exit observer.
package com.flamingo.sdk.access;

public interface IGPExitObsv {
    void onExitFinish(GPExitResult result);
}

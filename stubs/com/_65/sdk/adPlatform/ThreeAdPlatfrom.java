// Stand-in for the ad-platform reporting SDK: each ad* call logs its event and keeps it as a
// string (e.g. "adPayComplete:A1=6") in a list a test can read.
package com._65.sdk.adPlatform;

import android.app.Activity;
import android.util.Log;

import com._65.sdk.PayParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ThreeAdPlatfrom {

    private static final String TAG = "ThreeAdPlatfrom";

    private static ThreeAdPlatfrom instance;

    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static ThreeAdPlatfrom getInstance() {
        if (instance == null) {
            instance = new ThreeAdPlatfrom();
        }
        return instance;
    }

    /** A copy of the events reported so far, oldest first. */
    public List<String> getEvents() {
        synchronized (events) {
            return new ArrayList<String>(events);
        }
    }

    private void report(String event) {
        Log.d(TAG, event);
        events.add(event);
    }

    public void adClickPay(PayParams payParams) {
        report("adClickPay");
    }

    public void adExitApp(Activity activity) {
        report("adExitApp");
    }

    public void adRegister() {
        report("adRegister");
    }

    public void adLogin(String uid) {
        report("adLogin:" + uid);
    }

    public void adPayComplete(String event) {
        report("adPayComplete:" + event);
    }

    public void adCreate(Activity activity) {
        report("adCreate");
    }

    public void adReuse(Activity activity) {
        report("adReuse");
    }

    public void adPause(Activity activity) {
        report("adPause");
    }

    public void adDestory(Activity activity) {
        report("adDestory");
    }
}

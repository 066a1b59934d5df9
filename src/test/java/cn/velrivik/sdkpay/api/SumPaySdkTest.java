/*
 * Robolectric tests of SumPaySdk init and its guard against paying before init; reset puts the
 * shared static context and log switches back before each test so one test's init does not carry
 * into the next.
 */
package cn.velrivik.sdkpay.api;

import static org.junit.Assert.*;

import android.app.Application;
import cn.velrivik.sdkpay.bean.ReqPayInfo;
import common.AppContext;
import common.SdkLog;
import log.Logger;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SumPaySdkTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // These fields are static and shared across tests, so each test starts with no context,
        // SdkLog off and Logger on.
        AppContext.context = null;
        SdkLog.enabled = false;
        Logger.enabled = true;
    }

    @Test
    public void initKeepsContextTurnsLoggerOffAndNullContextThrows() {
        SumPaySdk.initPaySdk(app, true);
        assertSame(app, AppContext.getContext());
        // Init logs a success line under its own tag; the test reads the first entry ShadowLog
        // captured for it.
        assertEquals("sumpay sdk init success!", ShadowLog.getLogsForTag("SUMPAY-SDK").get(0).msg);
        Logger.log(5, "T", "after init");
        // reset turned Logger on, so no captured line under this tag shows initPaySdk switched it
        // off.
        assertTrue(ShadowLog.getLogsForTag("[SUMPAY-SDK-INFO] >>>T").isEmpty());
        assertThrows(NullPointerException.class, () -> SumPaySdk.initPaySdk(null, true));
    }

    @Test
    public void startPayBeforeInitThrows() {
        // No init ran in this test, so startPay must throw with exactly this message.
        NullPointerException e = assertThrows(NullPointerException.class,
                () -> SumPaySdk.startPay(new ReqPayInfo.ReqInfoBuilder(1).setAppId("wx1").build()));
        assertEquals("you must init sdk first", e.getMessage());
    }
}

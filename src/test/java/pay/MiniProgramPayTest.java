/*
 * Drives SumPaySdk.startPay with WeChat mini-program requests and checks what each leaves behind:
 * the toast text, the SDK's own log lines and the WeChat SDK's log lines. A request with one bad
 * field must stop with its own toast before WeChat is reached. A full request must reach WeChat
 * and show no toast.
 */
package pay;

import static org.junit.Assert.*;

import android.app.Application;
import android.widget.TextView;
import cn.velrivik.sdkpay.api.SumPaySdk;
import cn.velrivik.sdkpay.bean.ReqPayInfo.ReqInfoBuilder;
import common.Toaster;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MiniProgramPayTest {
    /**
     * Log tag of the WeChat SDK's API class; any line under it means the request got to WeChat.
     */
    private static final String WX = "MicroMsg.SDK.WXApiImplV10";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void init() {
        // Clears the toast Toaster keeps in a static field so none carries over from an earlier
        // test.
        Toaster.toast = null;
        SumPaySdk.initPaySdk(app, true);
    }

    /**
     * Fills every field the request checks. Pay type 1 passes and 2 is rejected, as the first
     * table row shows.
     */
    private static ReqInfoBuilder good(int payType) {
        return new ReqInfoBuilder(payType).setAppId("wx1").setOriginId("gh_1").setPath("pages/pay")
                .setTokenId("T1").setProgramType(2).setExtraData("{\"o\":1}");
    }

    private static List<String> lines(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) lines.add(item.msg);
        return lines;
    }

    @Test
    public void eachMistakeShowsItsToastAndSendsNothing() {
        // Each row breaks one field of an otherwise good request and pairs it with the toast text
        // that field must produce.
        Object[][] table = {
                {good(2), "不支持的支付类型"},
                {good(1).setAppId(""), "appId为空！"},
                {good(1).setOriginId(null), "小程序原始ID为空"},
                {good(1).setTokenId(""), "tokenId为空"},
        };
        int textId = app.getResources().getIdentifier("sumpay_toast_text", "id", app.getPackageName());
        for (Object[] row : table) {
            // Clearing per row also drops the init line from the setup, so only this row's start
            // line is left. Each expected text differs, so a row that shows no toast fails on the
            // previous row's text.
            ShadowLog.clear();
            SumPaySdk.startPay(((ReqInfoBuilder) row[0]).build());
            TextView text = ShadowToast.getLatestToast().getView().findViewById(textId);
            assertEquals(row[1], text.getText().toString());
            assertEquals(List.of("sumpay sdk start pay!"), lines("SUMPAY-SDK"));
            assertEquals(List.of(), lines(WX));
        }
    }

    @Test
    public void goodInputReachesWeChat() {
        SumPaySdk.startPay(good(1).build());
        // WeChat's own trace: the API is made for the appId and sendReq runs (and fails, the app is absent).
        assertTrue(lines(WX).get(0).contains("appId = wx1"));
        assertTrue(lines(WX).contains("sendReq failed for wechat app signature check failed"));
        // The init line is present because the log is not cleared in this test. The appId is not
        // among the SDK's field lines.
        assertEquals(List.of("sumpay sdk init success!", "sumpay sdk start pay!", "originId= gh_1",
                "path= pages/pay", "tokenId= T1", "miniprogramType= 2", "extData= {\"o\":1}"), lines("SUMPAY-SDK"));
        assertNull(ShadowToast.getLatestToast());
    }
}

/*
 * Runs the payment flow for reading rather than asserting. It sets up the SDK, pays once with a
 * token and once with an empty one from the same WeChat mini-program builder, and prints the text
 * of the last toast.
 */
package example;

import android.content.Context;
import android.widget.TextView;
import cn.velrivik.sdkpay.api.SumPaySdk;
import cn.velrivik.sdkpay.bean.ReqPayInfo;
import cn.velrivik.sdkpay.common.SumpayConstant;
import cn.velrivik.sdkpay.interfaces.AnnotationType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The README's payment example: mvn -q test -Dtest=PayExample -Dsurefire.failIfNoSpecifiedTests=false */
@RunWith(RobolectricTestRunner.class)
public class PayExample {
    @Test
    public void run() {
        ShadowLog.stream = System.out; // prints the log lines (tag SUMPAY-SDK, and WeChat's)
        Context context = RuntimeEnvironment.getApplication();

        SumPaySdk.initPaySdk(context, true);
        // One builder serves both calls; only the tokenId is changed before each build.
        ReqPayInfo.ReqInfoBuilder pay = new ReqPayInfo.ReqInfoBuilder(SumpayConstant.TYPE_WECHAT_MINIPROGRAM)
                .setAppId("wx0123456789abcdef").setOriginId("gh_0123456789ab").setPath("pages/pay/index")
                .setProgramType(AnnotationType.TYPE_RELEASE).setExtraData("{\"orderId\":\"42\"}");
        System.out.println("--- good input");
        SumPaySdk.startPay(pay.setTokenId("TOKEN42").build());
        System.out.println("--- empty tokenId");
        // An empty tokenId is stopped with a toast before anything reaches WeChat, as
        // MiniProgramPayTest checks row by row.
        SumPaySdk.startPay(pay.setTokenId("").build());

        int textId = context.getResources().getIdentifier("sumpay_toast_text", "id", context.getPackageName());
        // Reads the text view of the latest toast. In MiniProgramPayTest a good payment shows no
        // toast, so the text printed is the empty-tokenId rejection.
        System.out.println("toast: " + ((TextView) ShadowToast.getLatestToast().getView().findViewById(textId)).getText());
    }
}

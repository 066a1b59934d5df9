/*
 * Launches a mini program payment through the WeChat OpenSDK from a ReqPayInfo. pay checks the pay
 * type, app id, original id and token in turn, showing a toast and stopping at the first check
 * that fails. It then builds a WXLaunchMiniProgram request, sends it, and writes the request
 * fields to SdkLog. One shared instance is created lazily.
 */
package pay;

import common.AppContext;
import common.SdkLog;
import common.Strings;
import common.Toaster;

import cn.velrivik.sdkpay.bean.ReqPayInfo;
import cn.velrivik.sdkpay.common.SumpayConstant;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * <p>
 * 拉起微信小程序支付
 */
public class MiniProgramPay {

    public static volatile MiniProgramPay instance;

    /**
     * Double-checked locking on the volatile field lets concurrent first callers create just one
     * instance.
     */
    public static MiniProgramPay getInstance() {
        if (instance == null) {
            synchronized (MiniProgramPay.class) {
                if (instance == null) {
                    instance = new MiniProgramPay();
                }
            }
        }
        return instance;
    }


    public void pay(ReqPayInfo payInfo) {
        SdkLog.print("sumpay sdk start pay!");
        int payType = payInfo.getPayType();
        // Only payType 1 (WeChat mini program) is handled; any other value ends the call with a toast.
        if (payType != SumpayConstant.TYPE_WECHAT_MINIPROGRAM) {
            // Toaster.show may run off the main thread here, and in that case it posts the toast
            // itself.
            Toaster.show(AppContext.getContext(), "不支持的支付类型");
            return;
        }

        String income_appid = payInfo.getAppId();
        if (Strings.isEmpty(income_appid)) {
            Toaster.show(AppContext.getContext(), "appId为空！");
            return;
        }

        String income_originId = payInfo.getOriginId();
        if (Strings.isEmpty(income_originId)) {
            Toaster.show(AppContext.getContext(), "小程序原始ID为空");
            return;
        }

        String tokenId = payInfo.getTokenId();
        if (Strings.isEmpty(tokenId)) {
            Toaster.show(AppContext.getContext(), "tokenId为空");
            return;
        }

        // The API object is created on each call with the caller's app id, using the context
        // stored at init.
        IWXAPI api = WXAPIFactory.createWXAPI(AppContext.getContext(), income_appid);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = income_originId; // 填小程序原始id
        // The token is added as a query string; with no path it is the whole path.
        req.path = (payInfo.getPath() == null ? "" : payInfo.getPath()) + "?tokenId=" + tokenId;                  // 拉起小程序页面的带参路径
        req.miniprogramType = payInfo.getProgramType();// 可选打开 开发版，体验版和正式版
        req.extData = payInfo.getExtraData();
        api.sendReq(req);

        // These lines print only when init turned on debug output in SdkLog.
        SdkLog.print("originId= " + income_originId);
        SdkLog.print("path= " + payInfo.getPath());
        SdkLog.print("tokenId= " + tokenId);
        SdkLog.print("miniprogramType= " + payInfo.getProgramType());
        SdkLog.print("extData= " + payInfo.getExtraData());
    }
}

/*
 * Forwards each payment request to the shared MiniProgramPay instance.
 */
package pay;

import cn.velrivik.sdkpay.bean.ReqPayInfo;

/**
 * 拉起微信小程序支付
 */
public class PayLauncher {

    public  static void launch(ReqPayInfo payInfo) {
        MiniProgramPay.getInstance().pay(payInfo);
    }
}

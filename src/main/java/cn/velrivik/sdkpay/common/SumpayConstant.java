/*
 * Declares a string key and an integer program-type code as static constants.
 */
package cn.velrivik.sdkpay.common;

public class SumpayConstant {
    public static final String REQ_PAY_PARAMS = "reqInfo";
    public static final int TYPE_WECHAT_MINIPROGRAM = 1;
}

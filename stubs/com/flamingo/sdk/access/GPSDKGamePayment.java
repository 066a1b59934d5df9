// Stand-in for the Guopan SDK (sign-in and billing): the purchase a game asks for.
package com.flamingo.sdk.access;

import android.app.Activity;

public class GPSDKGamePayment {

    public float mItemPrice;
    public String mItemName;
    public String mPaymentDes;
    public String mItemId;
    public int mItemCount;
    public String mPlayerId;
    public String mPlayerNickName;
    public Activity mCurrentActivity;
    public String mSerialNumber;
    public String mReserved;
    public String mServerId;
    public String mServerName;
    public float mRate;
}

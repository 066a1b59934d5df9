package com._65.sdk;

import android.app.Activity;

/**
 * Pay plugin of the Guopan channel: each payment goes to guopanSDK (GuopanUser starts it).
 */
public class GuopanPay implements I65Pay {
	Activity context;
	public GuopanPay(Activity context) {
		this.context = context;
	}

	@Override
	public void pay(PayParams data) {
		guopanSDK.getInstance().pay(context, data);
	}
}

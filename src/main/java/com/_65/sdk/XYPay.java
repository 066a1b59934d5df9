package com._65.sdk;

import android.app.Activity;

/**
 * Pay plugin of the XY channel: each payment goes to XYSdk.
 */
public class XYPay implements I65Pay {
	Activity context;
	public XYPay(Activity context) {
		this.context = context;
	}

	@Override
	public void pay(PayParams data) {
		XYSdk.getInstance().pay(context, data);
	}
}

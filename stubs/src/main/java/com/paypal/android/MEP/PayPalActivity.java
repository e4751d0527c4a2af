/*
 * Stand-in for the PayPal payment library, a billing service that can't be had here. It only lets
 * PaypalCheckout run: it initialises at once, and every payment it is asked for answers unpaid
 * (see README). Only the members PaypalCheckout calls.
 */
package com.paypal.android.MEP;

import android.app.Activity;
import android.os.Bundle;

/** The payment screen: the payment is never made, so it answers unpaid and closes. */
public class PayPalActivity extends Activity {

	static final String DELEGATE = "com.paypal.android.MEP.DELEGATE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PayPalResultDelegate delegate = (PayPalResultDelegate) getIntent().getSerializableExtra(DELEGATE);
		if (delegate != null) {
			delegate.onPaymentCanceled("unpaid");
		}
		setResult(RESULT_CANCELED);
		finish();
	}
}

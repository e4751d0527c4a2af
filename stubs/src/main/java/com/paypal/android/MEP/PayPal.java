/*
 * Stand-in for the PayPal payment library, a billing service that can't be had here. It only lets
 * PaypalCheckout run: it initialises at once, and every payment it is asked for answers unpaid
 * (see README). Only the members PaypalCheckout calls.
 */
package com.paypal.android.MEP;

import android.content.Context;
import android.content.Intent;

/** The library's entry point. */
public class PayPal {

	private static final PayPal instance = new PayPal();

	private boolean initialized;

	public static PayPal getInstance() {
		return instance;
	}

	public static PayPal initWithAppID(Context context, String appID, int server) {
		instance.initialized = true;
		return instance;
	}

	public boolean isLibraryInitialized() {
		return initialized;
	}

	public void setLanguage(String language) {
	}

	public void setFeesPayer(int feesPayer) {
	}

	public void setShippingEnabled(boolean enabled) {
	}

	public void setDynamicAmountCalculationEnabled(boolean enabled) {
	}

	public CheckoutButton getCheckoutButton(Context context, int style, int text) {
		return new CheckoutButton(context);
	}

	/** The Intent that starts the payment; its activity tells the delegate how it ended. */
	public Intent checkout(PayPalPayment payment, Context context, PayPalResultDelegate delegate) {
		return new Intent(context, PayPalActivity.class).putExtra(PayPalActivity.DELEGATE, delegate);
	}
}

/*
 * Stand-in for the PayPal payment library, a billing service that can't be had here. It only lets
 * PaypalCheckout run: it initialises at once, and every payment it is asked for answers unpaid
 * (see README). Only the members PaypalCheckout calls.
 */
package com.paypal.android.MEP;

import android.content.Context;
import android.widget.Button;

/** The button that starts a payment. */
public class CheckoutButton extends Button {

	public CheckoutButton(Context context) {
		super(context);
		updateButton();
	}

	public void updateButton() {
		setText("Pay with PayPal");
	}
}

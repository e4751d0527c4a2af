/*
 * Stand-in for the PayPal payment library, a billing service that can't be had here. It only lets
 * PaypalCheckout run: it initialises at once, and every payment it is asked for answers unpaid
 * (see README). Only the members PaypalCheckout calls.
 */
package com.paypal.android.MEP;

import java.io.Serializable;

/** Told how a payment ended. */
public interface PayPalResultDelegate extends Serializable {

	void onPaymentSucceeded(String payKey, String paymentStatus);

	void onPaymentFailed(String paymentStatus, String errorID, String errorMessage);

	void onPaymentCanceled(String paymentStatus);
}

/*
 * Turns PayPal's payment outcome into a title, a message and an extra line in PaypalCheckout's
 * static fields. Each callback overwrites all three fields, so only the latest outcome is kept.
 */
package com.brisavan.ecommerce.store.wsoperations.checkout;

import com.paypal.android.MEP.PayPalResultDelegate;

import java.io.Serializable;

/**
 * Handed to PayPal's checkout; records how the payment ended in PaypalCheckout's result fields.
 */
public class ResultDelegate implements PayPalResultDelegate, Serializable {

	private static final long serialVersionUID = 1L;

	public void onPaymentSucceeded(String payKey, String paymentStatus) {
		PaypalCheckout.resultTitle = "SUCCESS";
		PaypalCheckout.resultInfo = "You have successfully completed your transaction.";
		PaypalCheckout.resultExtra = "Key: " + payKey;
	}

	public void onPaymentFailed(String paymentStatus, String errorID, String errorMessage) {
		PaypalCheckout.resultTitle = "FAILURE";
		PaypalCheckout.resultInfo = errorMessage;
		PaypalCheckout.resultExtra = "Error ID: " + errorID;
	}

	public void onPaymentCanceled(String paymentStatus) {
		PaypalCheckout.resultTitle = "CANCELED";
		PaypalCheckout.resultInfo = "The transaction has been cancelled.";
		// A cancel carries no key or error id, so the extra line is emptied rather than left over
		// from an earlier outcome.
		PaypalCheckout.resultExtra = "";
	}
}

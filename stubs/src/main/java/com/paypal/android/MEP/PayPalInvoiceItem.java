/*
 * Stand-in for the PayPal payment library, a billing service that can't be had here. It only lets
 * PaypalCheckout run: it initialises at once, and every payment it is asked for answers unpaid
 * (see README). Only the members PaypalCheckout calls.
 */
package com.paypal.android.MEP;

import java.math.BigDecimal;

/** One item of a payment. */
public class PayPalInvoiceItem {

	private String name, id;
	private BigDecimal unitPrice, totalPrice;
	private int quantity;

	public void setName(String name) {
		this.name = name;
	}

	public void setID(String id) {
		this.id = id;
	}

	public void setUnitPrice(BigDecimal unitPrice) {
		this.unitPrice = unitPrice;
	}

	public void setTotalPrice(BigDecimal totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
}

/*
 * Stand-in for the PayPal payment library, a billing service that can't be had here. It only lets
 * PaypalCheckout run: it initialises at once, and every payment it is asked for answers unpaid
 * (see README). Only the members PaypalCheckout calls.
 */
package com.paypal.android.MEP;

import java.math.BigDecimal;
import java.util.ArrayList;

/** Tax, shipping and the items of a payment. */
public class PayPalInvoiceData {

	private BigDecimal tax, shipping;
	private final ArrayList<PayPalInvoiceItem> invoiceItems = new ArrayList<PayPalInvoiceItem>();

	public void setTax(BigDecimal tax) {
		this.tax = tax;
	}

	public void setShipping(BigDecimal shipping) {
		this.shipping = shipping;
	}

	public ArrayList<PayPalInvoiceItem> getInvoiceItems() {
		return invoiceItems;
	}
}

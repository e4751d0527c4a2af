/*
 * OperationActivity subclass whose StartActivity hook does nothing at all.
 */
package com.brisavan.ecommerce.store.wsoperations.login;

import com.brisavan.ecommerce.store.common.OperationActivity;

public class BillingInfo extends OperationActivity{

	@Override
	public void StartActivity() {
		
	}
}

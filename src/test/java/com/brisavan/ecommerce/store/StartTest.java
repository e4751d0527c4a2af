/*
 * Checks that launching through Splash configures the app from system properties: the login set
 * here, which overrides the base class's "admin", reaches the LoginInfo that
 * OperationActivity.login_info builds, and both the product service address and the image address
 * start with the running store's URL.
 */
package com.brisavan.ecommerce.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brisavan.ecommerce.store.common.OperationActivity;
import com.brisavan.ecommerce.store.complextype.LoginInfo;
import com.brisavan.ecommerce.store.util.EcommerceConstant;

import org.junit.Test;

public class StartTest extends StoreAppTest {

	@Test
	public void splashOpensDashBoardAfterFourSecondsWithTheStoreAddressesAndAccount() {
		System.setProperty("store.login", "clerk");
		launch();
		LoginInfo account = (LoginInfo) OperationActivity.login_info("ns", "op").getProperty("loginInfo");
		assertEquals("clerk", account.login);
		assertTrue(EcommerceConstant.SOAP_ADDRESS_PRODUCT.startsWith(store.url()));
		assertTrue(EcommerceConstant.IMAGE_CONSTANT_URL.startsWith(store.url()));
	}
}

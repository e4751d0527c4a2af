package com.brisavan.ecommerce.store;

import static org.junit.Assert.assertTrue;

import com.brisavan.ecommerce.store.util.EcommerceConstant;

import org.junit.Test;

public class StartTest extends StoreAppTest {

	@Test
	public void splashOpensDashBoardAfterFourSecondsWithTheStoreAddresses() {
		launch();
		assertTrue(EcommerceConstant.SOAP_ADDRESS_PRODUCT.startsWith(store.url()));
		assertTrue(EcommerceConstant.IMAGE_CONSTANT_URL.startsWith(store.url()));
	}
}

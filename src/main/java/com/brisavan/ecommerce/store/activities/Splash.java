/*
 * Shows the splash layout for four seconds, then opens DashBoard and closes itself. While the
 * delay runs it fills the shared EcommerceConstant store URL, credentials and service endpoints
 * that the request builders in OperationActivity read.
 */
package com.brisavan.ecommerce.store.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.brisavan.ecommerce.store.R;
import com.brisavan.ecommerce.store.util.EcommerceConstant;
import com.brisavan.ecommerce.store.wsoperations.dashboard.DashBoard;

/**
 * This is starting activity of App.
 * 
 */
public class Splash extends Activity {
	/**
	 * Delay in milliseconds before DashBoard opens: 4000 ms is four seconds.
	 */
	private final int SPLASH_TIMER = 4000;
	private Handler handler;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.splash);

		handler = new Handler();
		// The runnable is queued on the main-thread looper, so it cannot run before onCreate
		// returns; the constants below are therefore set before DashBoard starts.
		handler.postDelayed(new Runnable() {

			public void run() {
				Intent it = new Intent(Splash.this, DashBoard.class);
				startActivity(it);
				finish();
			}
		}, SPLASH_TIMER);

		// Every endpoint below is this base URL plus a fixed path, so setting store.url moves them
		// all; if store.login or store.password is unset, that constant is null.
		EcommerceConstant.URL = System.getProperty("store.url", "https://shop-demo.example/");
		EcommerceConstant.STORE_LOGIN = System.getProperty("store.login");
		EcommerceConstant.STORE_PASSWORD = System.getProperty("store.password");
		EcommerceConstant.IMAGE_CONSTANT_URL = EcommerceConstant.URL
				+ "demo/components/com_virtuemart/shop_image/product/";
		EcommerceConstant.SOAP_ADDRESS_CATEGORIES = EcommerceConstant.URL
				+ "demo/administrator/components/com_vm_soa/services/VM_CategoriesService.php";
		EcommerceConstant.SOAP_ADDRESS_PRODUCT = EcommerceConstant.URL
				+ "demo/administrator/components/com_vm_soa/services/VM_ProductService.php";
		EcommerceConstant.SOAP_ADDRESS_ORDERS = EcommerceConstant.URL
				+ "demo/administrator/components/com_vm_soa/services/VM_OrdersService.php";
		EcommerceConstant.SOAP_ADDRESS_CUSTOMERS = EcommerceConstant.URL
				+ "demo/administrator/components/com_vm_soa/services/VM_UsersService.php";
		EcommerceConstant.SOAP_ADDRESS_SQL = EcommerceConstant.URL
				+ "demo/administrator/components/com_vm_soa/services/VM_SQLQueriesService.php";
	}

	@Override
	public void onDestroy() {
		// Leaving the splash screen early cancels the pending DashBoard.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}

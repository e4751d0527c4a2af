/*
 * Runs a PayPal MEP simple-payment checkout for the cart held in EcommerceConstant. onCreate
 * builds the screen in code and starts a background thread that initialises the library; hRefresh
 * then either adds the PayPal checkout button or shows a failure message. A click shows a progress
 * dialog and, through a worker thread and hMyhandler, either launches the PayPal checkout or, for
 * Exit, forwards to OrderConfirm based on the last result. onActivityResult records the outcome in
 * static fields and in EcommerceConstant.order_status.
 */
package com.brisavan.ecommerce.store.wsoperations.checkout;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.paypal.android.MEP.CheckoutButton;
import com.paypal.android.MEP.PayPal;
import com.paypal.android.MEP.PayPalInvoiceData;
import com.paypal.android.MEP.PayPalInvoiceItem;
import com.paypal.android.MEP.PayPalPayment;
import com.brisavan.ecommerce.store.util.EcommerceConstant;

import java.math.BigDecimal;

public class PaypalCheckout extends Activity implements View.OnClickListener {
	EditText enterPreapprovalKey;
	Button exitApp;
	CheckoutButton launchSimplePayment;
	ScrollView scroller;
	/**
	 * server is passed to initWithAppID as the server selector. request is the request code that
	 * onActivityResult checks to recognise the checkout's return.
	 */
	private static final int server = 0;
	private static final int request = 1;
	public static final String build = "10.12.09.8053";
	private static final String appID = "YOUR-PAYPAL-APP-ID";
	LinearLayout layoutSimplePayment;
	/**
	 * These fields are static, so they outlive any single activity instance. A null resultTitle
	 * means no checkout result has been recorded, and hMyhandler tests for that.
	 */
	public static String resultExtra;
	public static String resultInfo;
	public static String resultTitle =null;
	TextView title;
	TextView info;
	TextView extra;
	TextView labelKey;
	/**
	 * Both handlers use these codes. In hMyhandler they mean "checkout button clicked" versus "any
	 * other button", not a library initialisation outcome.
	 */
	protected static final int INITIALIZE_SUCCESS = 0;
	protected static final int INITIALIZE_FAILURE = 1;
	/**
	 * Created during construction on the main thread, so its messages run there, where views may
	 * be changed safely.
	 */
	Handler hRefresh = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case INITIALIZE_SUCCESS:
				setupButtons();
				break;
			case INITIALIZE_FAILURE:
				showFailure();
				break;
			default:
				break;
			}
		}
	};
	Handler hMyhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case INITIALIZE_SUCCESS:
				// Builds the payment, asks the library for a checkout intent that reports back
				// through ResultDelegate, and starts it under the request code so onActivityResult
				// receives the outcome.
				PayPalPayment newPayment = exampleSimplePayment();
				Intent checkoutIntent = PayPal.getInstance().checkout(
						newPayment, PaypalCheckout.this,
						new ResultDelegate());
				startActivityForResult(checkoutIntent, request);
				break;
			case INITIALIZE_FAILURE:
				// With no recorded result, Exit simply closes the screen. Otherwise only a
				// resultTitle equal to "SUCCESS" (ignoring case) sends status SUCCESS; CANCELED
				// and FAILURE both send FAILURE.
				if(resultTitle!=null)
				{
					Intent it ;
					if(resultTitle.equalsIgnoreCase("SUCCESS"))
					{
						it = new Intent(getApplicationContext(),	OrderConfirm.class);
						it.putExtra("status", "SUCCESS");						
					}
					else
					{
						it = new Intent(getApplicationContext(),	OrderConfirm.class);
						it.putExtra("status", "FAILURE");
					}
					startActivity(it);
					finish();	
				}
				finish();
				break;
			default:
				break;
			}
			// Dismisses the progress dialog that onClick showed, for every message.
			removeDialog(0);
		}
	};
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Initialisation runs off the main thread. Its success or failure is reported back through
		// hRefresh, which updates the views.
		Thread libraryInitializationThread = new Thread() {
			public void run() {
				initLibrary();
				if (PayPal.getInstance().isLibraryInitialized() == true) {
					hRefresh.sendEmptyMessage(INITIALIZE_SUCCESS);
				} else {
					hRefresh.sendEmptyMessage(INITIALIZE_FAILURE);
				}
			}
		};
		libraryInitializationThread.start();
		// The view tree is scroller, then content, which holds layoutSimplePayment, title, info,
		// extra and the exit layout. title and extra stay hidden until a result or failure is
		// shown.
		scroller = new ScrollView(this);
		scroller.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		scroller.setBackgroundColor(Color.BLACK);
		LinearLayout content = new LinearLayout(this);
		content.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		content.setGravity(Gravity.CENTER);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(50, 50, 50, 50);
		content.setBackgroundColor(Color.TRANSPARENT);
		// Simple Payment
		layoutSimplePayment = new LinearLayout(this);
		layoutSimplePayment.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		layoutSimplePayment.setGravity(Gravity.CENTER_HORIZONTAL);
		layoutSimplePayment.setOrientation(LinearLayout.VERTICAL);
		layoutSimplePayment.setPadding(0, 5, 0, 5);
		content.addView(layoutSimplePayment);
		// Title
		title = new TextView(this);
		title.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		title.setPadding(0, 5, 0, 5);
		title.setGravity(Gravity.CENTER_HORIZONTAL);
		title.setTextSize(30);
		title.setVisibility(View.GONE);
		content.addView(title);
		info = new TextView(this);
		info.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		info.setPadding(0, 5, 0, 5);
		info.setGravity(Gravity.CENTER_HORIZONTAL);
		info.setTextSize(20);
		info.setVisibility(View.VISIBLE);
		info.setText("Initializing Library...");
		content.addView(info);
		extra = new TextView(this);
		extra.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		extra.setPadding(0, 5, 0, 5);
		extra.setGravity(Gravity.CENTER_HORIZONTAL);
		extra.setTextSize(12);
		extra.setVisibility(View.GONE);
		content.addView(extra);
		// Exit buttons
		LinearLayout layoutExit = new LinearLayout(this);
		layoutExit.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		layoutExit.setGravity(Gravity.CENTER_HORIZONTAL);
		layoutExit.setOrientation(LinearLayout.VERTICAL);
		layoutExit.setPadding(0, 25, 0, 5);
		exitApp = new Button(this);
		exitApp.setLayoutParams(new FrameLayout.LayoutParams(200,
				LayoutParams.WRAP_CONTENT));
		exitApp.setOnClickListener(this);
		exitApp.setText("Exit");
		layoutExit.addView(exitApp);
		content.addView(layoutExit);
		scroller.addView(content);
		setContentView(scroller);
	}
	/**
	 * Runs only after successful initialisation. It puts the library's checkout button into the
	 * placeholder layout and hides the "Initializing Library..." text.
	 */
	public void setupButtons() {
		// Simple Payment
		launchSimplePayment = PayPal.getInstance().getCheckoutButton(this,
				1, 0);
		launchSimplePayment.setOnClickListener(this);
		layoutSimplePayment.addView(launchSimplePayment);
		info.setText("");
		
		info.setVisibility(View.GONE);
	}
	public void showFailure() {
		
		title.setText("FAILURE");
		info.setText("Could not initialize the PayPal library.");
		title.setVisibility(View.VISIBLE);
		info.setVisibility(View.VISIBLE);
	}
	private void initLibrary() {
		PayPal.getInstance();
		// Configures the singleton returned by initWithAppID; initialisation counts as successful
		// only if isLibraryInitialized later returns true.
		PayPal pp = PayPal.initWithAppID(this, appID, server);
		pp.setLanguage("en_US");
		pp.setFeesPayer(0); 
		pp.setShippingEnabled(true);
		pp.setDynamicAmountCalculationEnabled(false);
		
	}
	/**
	 * Prices pass through String.valueOf into BigDecimal. Subtotal, tax and shipping come straight
	 * from EcommerceConstant. For item prices a comma becomes a dot first, so text "12,50" becomes
	 * BigDecimal 12.50.
	 */
	private PayPalPayment exampleSimplePayment() {
		PayPalPayment newPayment = new PayPalPayment();
		newPayment
				.setCurrencyType("USD");
		newPayment
				.setRecipient("merchant@store.example");
		newPayment.setSubtotal(new BigDecimal(String
				.valueOf(EcommerceConstant.prod_total)));
		newPayment.setPaymentType(0);
		PayPalInvoiceData invoice = new PayPalInvoiceData();
		invoice.setTax(new BigDecimal(String.valueOf(EcommerceConstant.tax)));
		invoice.setShipping(new BigDecimal(String
				.valueOf(EcommerceConstant.shipping_amount)));
		// The prod_* arrays must hold at least count entries. An exception while building one
		// item, such as a price BigDecimal cannot parse, leaves that item out of the invoice and
		// the loop continues with the next one.
		PayPalInvoiceItem[] item = new PayPalInvoiceItem[EcommerceConstant.count];
		for (int i = 0; i < EcommerceConstant.count; i++) {
			try {
				item[i] = new PayPalInvoiceItem();
				item[i].setName(String.valueOf(EcommerceConstant.prod_name[i]));
				item[i].setID(String.valueOf(EcommerceConstant.prod_Id[i]));
				item[i].setUnitPrice(new BigDecimal(String.valueOf(
						EcommerceConstant.prod_price[i]).replace(",", ".")));
				item[i].setTotalPrice(new BigDecimal(
						String.valueOf(
								EcommerceConstant.prod_subtotal[i]).replace(
								",", ".")));
				item[i].setQuantity(EcommerceConstant.prod_qunt[i]);
				invoice.getInvoiceItems().add(item[i]);
			} catch (Exception e) {
			}
		}
		newPayment.setInvoiceData(invoice);
		newPayment.setMerchantName(EcommerceConstant.merchant_name);
		newPayment.setDescription("Quite a simple payment");
		newPayment.setCustomID("8873482296");
		newPayment.setIpnUrl("http://www.exampleapp.com/ipn");
		newPayment.setMemo("Hi! I'm making a memo for a simple payment.");
		return newPayment;
	}
	/**
	 * The progress dialog appears before the worker thread posts to hMyhandler. Only
	 * launchSimplePayment and exitApp register this listener, so "else" means Exit.
	 */
	public void onClick(View v) {
		showDialog(0);
		Thread MyThread = new Thread() {

			public void run() {
				if (v == launchSimplePayment) {
					hMyhandler.sendEmptyMessage(INITIALIZE_SUCCESS);
				} else {					
					hMyhandler.sendEmptyMessage(INITIALIZE_FAILURE);
				}
			}
		};
		MyThread.start();
	}
	/**
	 * Only results for the checkout request are handled. RESULT_OK leaves resultExtra as it was.
	 * Result code 2 reads the error message and ID from the returned intent. Any other code keeps
	 * the previous static values.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == request) {
			switch (resultCode) {
			case Activity.RESULT_OK:
				resultTitle = "SUCCESS";
				boolean isPreapproval = false;
				// isPreapproval is fixed at false, so the message always ends with "payment.".
				resultInfo = "You have successfully completed this "
						+ (isPreapproval == true ? "preapproval." : "payment.");
				break;
			case Activity.RESULT_CANCELED:
				resultTitle = "CANCELED";
				resultInfo = "The transaction has been cancelled.";
				resultExtra = "";
				break;
			case 2:
				resultTitle = "FAILURE";
				resultInfo = data
						.getStringExtra("com.paypal.android.ERROR_MESSAGE");
				resultExtra = "Error ID: "
						+ data.getStringExtra("com.paypal.android.ERROR_ID");
				break;
			}
			// Copies the outcome into the shared order state, refreshes the checkout button and
			// reveals all three result views.
			EcommerceConstant.order_status = resultTitle;
			launchSimplePayment.updateButton();
			title.setText(resultTitle);
			title.setVisibility(View.VISIBLE);
			info.setText(resultInfo);
			info.setVisibility(View.VISIBLE);
			extra.setText(resultExtra);
			extra.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Only dialog id 0 is built, as a cancelable indeterminate progress dialog. Any other id
	 * returns null.
	 */
	protected Dialog onCreateDialog(int id) {
		ProgressDialog prog = null;
		switch (id) {

		case 0:
			prog = new ProgressDialog(this);
			prog.setMessage("Connecting . . . . . .");
			prog.setIndeterminate(true);
			prog.setCancelable(true);
			break;

		}
		return prog;

	}
	public void onDestroy() {
		super.onDestroy();
	}
}

/*
 * Displays one order. onCreate reads the "id" extra and binds the views, StartActivity fetches the
 * order over SOAP into soap and fills the header, and ticking the checkbox expands a panel that
 * BillinParsar fills with one row per ordered product plus the order totals. BillinParsar depends
 * on soap and OrderID, both set by StartActivity, so the items and totals can only appear after
 * the order call has succeeded. Back, the hardware back key and taps on item names all open a
 * progress dialog and post a tag through a worker thread to the handler. The handler opens MyOrder
 * only for "back".
 */
package com.brisavan.ecommerce.store.wsoperations.userprofile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brisavan.ecommerce.store.R;
import com.brisavan.ecommerce.store.common.OperationActivity;
import com.brisavan.ecommerce.store.util.EcommerceConstant;
import com.brisavan.ecommerce.store.util.SoapParser;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ViewOrder extends OperationActivity implements View.OnClickListener {

	/**
	 * Order id from the launching intent, sent with getOrderRequest.
	 */
	String ItemId;
	/**
	 * Id taken from the order response and used to request that order's products.
	 */
	String OrderID;
	Button Back;
	Button Done;
	TextView orderNo, Date, status, method, ShippingMode, Address, subTotal,
			shippingfee, fee, tax, GrantTotal;
	/**
	 * Order response stored by StartActivity; BillinParsar reads the totals from it.
	 */
	SoapObject soap;
	CheckBox billingItem;
	LinearLayout billingLayout;
	LinearLayout mainLayout;
	/**
	 * Reassigned for each separator that BillinParsar creates.
	 */
	View v;
	Thread t;
	AlertDialog alert = null;
	/**
	 * True until the item request has been made, and set back to true when the item request fails,
	 * so BillinParsar builds the rows only once after a success.
	 */
	Boolean flag = true;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_order);
		// The launching intent must carry an "id" extra; if getExtras() returns null, this line
		// throws.
		ItemId = getIntent().getExtras().get("id").toString();

		billingLayout = (LinearLayout) findViewById(R.id.orderItem);
		Back = (Button) findViewById(R.id.Back_viewOrder);
		Back.setOnClickListener(this);

		billingItem = (CheckBox) findViewById(R.id.chk_viewOrder);
		billingItem
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						if (isChecked) {
							billingLayout.setVisibility(View.VISIBLE);
							// Order items are loaded once, on the first expand that gets them
							if (flag) {
								// Cleared before the call, so an exception that reaches
								// BillinParsar's outer catch leaves it false and no retry happens.
								flag = false;
								BillinParsar();
							}

						} else
							billingLayout.setVisibility(View.GONE);

					}
				});
		subTotal = (TextView) findViewById(R.id.OrderItem_SubTotal);
		shippingfee = (TextView) findViewById(R.id.OrderItem_Shipping);
		fee = (TextView) findViewById(R.id.OrderItem_fee);
		tax = (TextView) findViewById(R.id.OrderItem_tax);
		GrantTotal = (TextView) findViewById(R.id.OrderItem_GrantTotal);

		orderNo = (TextView) findViewById(R.id.OrderNo_VO);
		Date = (TextView) findViewById(R.id.OrderDate_VO);
		status = (TextView) findViewById(R.id.OrderStatus_VO);

		method = (TextView) findViewById(R.id.PaymentMethod_viewOrder);
		ShippingMode = (TextView) findViewById(R.id.shipping_VO);
		Address = (TextView) findViewById(R.id.address_VO);
		NetworkRechability();
	}

	/**
	 * Requests the products of OrderID and adds one row per product to mainLayout, then writes the
	 * five totals from soap. Rows are appended and never cleared, so flag keeps this from running
	 * again after a success.
	 */
	public void BillinParsar() {
		
		try {
			
			SoapObject[] soapDetail = null;
			try {
				SoapObject request_detail = get_order_detail(
						"http://www.virtuemart.net/VM_Product/",
						"GetProductsFromOrderIdRequest", OrderID);
				SoapSerializationEnvelope envelope_detail = SoapParser
						.GetEnvelope(request_detail);
				KvmSerializable ks_detail = SoapParser.MakeCall(
						EcommerceConstant.SOAP_ADDRESS_PRODUCT,
						envelope_detail,
						"http://www.virtuemart.net/VM_Product/",
						"GetProductsFromOrderIdRequest");
				// Each response property is treated as one product SoapObject; a property of
				// another type makes the cast throw and falls into the catch below.
				soapDetail = new SoapObject[ks_detail.getPropertyCount()];
				for (int i = 0; i < ks_detail.getPropertyCount(); i++) {

					soapDetail[i] = (SoapObject) ks_detail.getProperty(i);
				}
			} catch (Exception e) {
				// No items: the totals are still shown, and the next expand tries again.
				soapDetail = new SoapObject[0];
				flag = true;
				Toast.makeText(getApplicationContext(), "Data Not Found", Toast.LENGTH_LONG).show();
			}
			mainLayout = (LinearLayout) findViewById(R.id.mainLayout_orderItem);

			// With zero items the arrays are empty, the loop is skipped and only the totals are
			// filled.
			LinearLayout[] SubLayout = new LinearLayout[soapDetail.length];

			TextView[] Qty = new TextView[soapDetail.length];
			TextView[] ItemName = new TextView[soapDetail.length];
			TextView[] Price = new TextView[soapDetail.length];
			TextView[] Total = new TextView[soapDetail.length];
			// One row per item: quantity, name, unit price, line total
			for (int i = 0; i < soapDetail.length; i++) {
				SubLayout[i] = new LinearLayout(getApplicationContext());
				SubLayout[i].setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				SubLayout[i].setOrientation(LinearLayout.HORIZONTAL);

				Qty[i] = new TextView(getApplicationContext());
				// Widths of 30, 60 and 140 are raw pixels, so the columns do not scale with screen
				// density.
				Qty[i].setLayoutParams(new ViewGroup.LayoutParams(30,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				Qty[i].setTextColor(Color.BLACK);
				Qty[i].setTextSize(12);
				// Quantity and unit price are shown exactly as received; only the line total is
				// parsed and formatted.
				Qty[i].setText(soapDetail[i].getProperty("product_quantity")
						.toString());

				Total[i] = new TextView(getApplicationContext());
				Total[i].setLayoutParams(new ViewGroup.LayoutParams(60,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				Total[i].setTextColor(Color.BLACK);
				Total[i].setTypeface(Typeface.SERIF, Typeface.BOLD);
				Total[i].setTextSize(12);
				Total[i].setGravity(Gravity.RIGHT);
				// Line total is quantity times final price as floats; for example, "2" and "3.5"
				// give 7.0 before formatting with EcommerceConstant.df. A non-numeric value throws
				// into the outer catch, and the rows already added stay.
				Total[i]
						.setText(EcommerceConstant.df.format(Float
								.parseFloat(soapDetail[i]
										.getProperty("product_quantity")
										.toString())
								* Float.parseFloat(soapDetail[i]
								.getProperty("product_final_price")
								.toString())));
				Price[i] = new TextView(getApplicationContext());
				Price[i].setLayoutParams(new ViewGroup.LayoutParams(60,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				Price[i].setTextColor(Color.BLACK);
				Price[i].setTypeface(Typeface.SERIF, Typeface.BOLD);
				Price[i].setTextSize(12);
				Price[i].setText(soapDetail[i]
						.getProperty("product_final_price").toString());

				ItemName[i] = new TextView(getApplicationContext());
				ItemName[i].setLayoutParams(new ViewGroup.LayoutParams(140,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				ItemName[i].setTextColor(Color.parseColor("#2F4F4F"));
				ItemName[i].setTextSize(12);
				ItemName[i].setTypeface(Typeface.SERIF, Typeface.BOLD);
				ItemName[i].setText(soapDetail[i].getProperty(
						"order_item_name").toString());
				// Posts "Item"; the handler has no branch for that tag, so the progress dialog
				// only opens and is removed.
				ItemName[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						showDialog(0);
						t = new Thread() {
							public void run() {
								Message toMain = handler.obtainMessage();
								toMain.obj = "Item";
								handler.sendMessage(toMain);
							}
						};			
						t.start();						
					}
				});

				// Separator line below each row
				v = new View(getApplicationContext());
				v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,1));
				v.setBackgroundColor(Color.BLACK);


				SubLayout[i].addView(Qty[i]);
				SubLayout[i].addView(ItemName[i]);
				SubLayout[i].addView(Price[i]);
				SubLayout[i].addView(Total[i]);
				// Row, then separator, are appended, so each run adds to whatever an earlier run
				// left in mainLayout.
				mainLayout.addView(SubLayout[i]);
				mainLayout.addView(v);
			}
			// Subtotal and grand total are parsed and formatted, while shipping, tax and shipping
			// tax (shown in fee) are displayed as received. If the order fetch failed, soap is
			// null and this line throws into the outer catch.
			subTotal.setText(EcommerceConstant.df.format(Float
					.parseFloat(soap.getProperty("order_subtotal").toString())));
			shippingfee
					.setText(soap.getProperty("order_shipping").toString());
			tax.setText(soap.getProperty("order_tax").toString());
			fee.setText(soap.getProperty("order_shipping_tax").toString());
			GrantTotal.setText(EcommerceConstant.df.format(Float
					.parseFloat(soap.getProperty("order_total").toString())));
		} catch (Exception e) {
			System.out.println("Exception");
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == Back) {
			showDialog(0);
			t = new Thread() {
				public void run() {
					Message toMain = handler.obtainMessage();
					toMain.obj = "back";
					handler.sendMessage(toMain);
				}
			}; 
			t.start();
		} else if (v == Done) {
			showDialog(0);
			t = new Thread() {
				public void run() {
					Message toMain = handler.obtainMessage();
					toMain.obj = "done";
					handler.sendMessage(toMain);
				}
			};			
			t.start();
		}

	}
    @Override
    protected Dialog onCreateDialog(int id) {
        ProgressDialog progress = null;
        // Id 0 is the only dialog built here; other ids return null.
        switch (id) {
        case 0:
            progress = new ProgressDialog(this);
            progress.setMessage("Connecting . . . . . .");
            progress.setIndeterminate(true);
            progress.setCancelable(true);
            break;
        }
        return progress;
    }
	// Handles navigation requested from worker threads on the UI thread
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only "back" navigates. MyOrder is started without finish(), so this activity stays
			// beneath it. Any other tag, such as "done" or "Item", only reaches removeDialog.
			if(msg.obj.toString().contentEquals("back")) {
				Intent i=new Intent(getApplicationContext(), MyOrder.class);
				startActivity(i);
			} else {
				if(msg.obj.toString().contentEquals("done")) {
				}
			}
			removeDialog(0);
		}
	};
    @Override
    public void onDestroy()
    {
    	super.onDestroy();
    }
	@Override
	public void StartActivity() {

		try {
			// Fetches the order named by ItemId. On any failure the stack trace is printed, soap
			// keeps its earlier value (null on first run), and header fields set before the
			// failure stay as they are.
			SoapObject request = get_Order(
					"http://www.virtuemart.net/VM_Order/", "getOrderRequest",
					ItemId);
			SoapSerializationEnvelope envelope = SoapParser
					.GetEnvelope(request);
			KvmSerializable ks = SoapParser.MakeCall(
					EcommerceConstant.SOAP_ADDRESS_ORDERS, envelope,
					"http://www.virtuemart.net/VM_Order/", "getOrderRequest");
			soap = (SoapObject) ks;
			// OrderID comes from the response rather than from ItemId, and it is the value
			// BillinParsar sends.
			OrderID = soap.getProperty("id").toString();
			orderNo.setText(OrderID);
			Date.setText(soap.getProperty("mdate").toString());
			status.setText(soap.getProperty("order_status").toString());
			// Payment method and address are fixed text, not values from the response.
			method.setText("Not Available");
			ShippingMode.setText(soap.getProperty("order_shipping").toString());

			Address.setText("Not Available");

			// Logged at error level under the tag "Test", after the header fields have been
			// filled.
			Log.e("Test", soap.getProperty("order_total").toString());
			Log.e("Test", soap.getProperty("order_discount").toString());
			Log.e("Test", soap.getProperty("customer_note").toString());

		} catch (Exception e) {
			e.printStackTrace();

		}

	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press is handled and consumed with true, which keeps the
        // default back action from running; repeats from a held key go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
			showDialog(0);
			t = new Thread() {
				public void run() {
					Message toMain = handler.obtainMessage();
					toMain.obj = "back";
					handler.sendMessage(toMain);
				}
			};			
			t.start();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}

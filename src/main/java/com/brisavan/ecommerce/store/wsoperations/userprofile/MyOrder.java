/*
 * Lists the orders belonging to EcommerceConstant.userID and opens one on tap. StartActivity wires
 * the Back button, fetches every order with a getAllOrdersRequest SOAP call, keeps those whose
 * user_id matches, and builds a clickable block of three rows for each into layout_main_orderInfo.
 * Taps and the hardware back key start a thread that only posts a string to handler. On the main
 * thread, handler then either starts ViewOrder with the chosen order id from ItemId or returns to
 * MyProfile. Any exception while fetching or building shows a "Data Not Found" toast.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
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

public class MyOrder extends OperationActivity {
	/**
	 * Divider view, reassigned for each order, so only the latest one is held here.
	 */
	View v;
	LinearLayout mainLayout;
	Button Back;
	AlertDialog alert = null;
	Boolean flag = true;
	Thread t;
	/**
	 * Id of the tapped order; the click thread writes it before posting OrderDetail, and handler
	 * reads it to pass as the "id" extra.
	 */
	String ItemId;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderinformation);
		NetworkRechability();
		
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		ProgressDialog dialog = null;
		switch (id) {
		case 0:
			dialog = new ProgressDialog(this);
			dialog.setMessage("Connecting . . . . . .");
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			break;
		default:
			dialog = null;
		}
		return dialog;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void StartActivity() {
			// Wired before the SOAP call, so Back still works when the fetch fails and the catch
			// runs.
			Back = (Button) findViewById(R.id.Back_OrderInfo);
			Back.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					showDialog(0);
					t = new Thread() {
						public void run() {
							Message toMain = handler.obtainMessage();
							toMain.obj = "Back";
							handler.sendMessage(toMain);
						}
					};
					t.start();
				}
			});
		try {
			// get_allOrder builds the request; MakeCall returns the reply as a KvmSerializable
			// whose properties are the orders.
			SoapSerializationEnvelope envelope = SoapParser.GetEnvelope(get_allOrder("http://www.virtuemart.net/VM_Order/","getAllOrdersRequest"));
			KvmSerializable ks = SoapParser.MakeCall(
					EcommerceConstant.SOAP_ADDRESS_ORDERS, envelope,
					"http://www.virtuemart.net/VM_Order/","getAllOrdersRequest");
			// Copies each property as a SoapObject; a property of another type throws
			// ClassCastException, which the catch below turns into the toast.
			SoapObject soap[]=new SoapObject[ks.getPropertyCount()];
				for(int q=0;q<ks.getPropertyCount();q++){
					soap[q]=(SoapObject) ks.getProperty(q);
				}
				mainLayout = (LinearLayout) findViewById(R.id.layout_main_orderInfo);
				// Arrays are sized to all orders, so slots for other users' orders stay null; only
				// index j of a kept order is filled and used.
				LinearLayout layout1[] = new LinearLayout[soap.length];
				LinearLayout layout2[] = new LinearLayout[soap.length];
				LinearLayout layout3[] = new LinearLayout[soap.length];
				LinearLayout SubLayout[] = new LinearLayout[soap.length];
				TextView OrderNo[] = new TextView[soap.length];
				TextView Date[] = new TextView[soap.length];
				TextView Status[] = new TextView[soap.length];
				TextView Total[] = new TextView[soap.length];
				TextView Quntity[] = new TextView[soap.length];

				for (int j = 0; j < soap.length; j++) {

					// Only orders whose user_id string equals EcommerceConstant.userID get a
					// block; the rest are skipped without any view.
					if(soap[j].getProperty("user_id").toString().equals(EcommerceConstant.userID)){

					SubLayout[j] = new LinearLayout(getApplicationContext());
					SubLayout[j].setLayoutParams(new LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT));
					SubLayout[j].setOrientation(LinearLayout.VERTICAL);

					// Final copy of j for the listener, which reads soap[id] later, when the block
					// is tapped.
					final int id = j;
					SubLayout[j]
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									showDialog(0);
									t = new Thread() {
										public void run() {
											// Written before sendMessage, so handler reads the id
											// of the block that posted this message.
											ItemId = soap[id].getProperty(
													"id").toString();
											Message toMain = handler
													.obtainMessage();
											toMain.obj = "OrderDetail";
											handler.sendMessage(toMain);
										}
									};
									t.start();
								}
							});
					// Three horizontal rows hold number and status, date and total, then quantity;
					// the fixed 150 width on the first view of each row lines up the second
					// column.
					layout1[j] = new LinearLayout(getApplicationContext());
					layout1[j].setLayoutParams(new LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT));
					layout1[j].setOrientation(LinearLayout.HORIZONTAL);
					layout1[j].setPadding(2, 3, 2, 3);

					layout2[j] = new LinearLayout(getApplicationContext());
					layout2[j].setLayoutParams(new LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT));
					layout2[j].setOrientation(LinearLayout.HORIZONTAL);
					layout2[j].setPadding(2, 3, 2, 3);

					layout3[j] = new LinearLayout(getApplicationContext());
					layout3[j].setLayoutParams(new LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT));
					layout3[j].setOrientation(LinearLayout.HORIZONTAL);
					layout3[j].setPadding(2, 3, 2, 3);

					OrderNo[j] = new TextView(getApplicationContext());
					OrderNo[j].setLayoutParams(new LayoutParams(150,
							LayoutParams.WRAP_CONTENT));
					OrderNo[j].setTextColor(Color.BLACK);
					OrderNo[j].setTypeface(Typeface.SERIF, Typeface.BOLD);
					OrderNo[j].setTextSize(12.0f);
					OrderNo[j].setText("Order NO : "
							+ soap[j].getProperty("id").toString());

					Total[j] = new TextView(getApplicationContext());
					Total[j].setLayoutParams(new LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT));
					Total[j].setTextColor(Color.BLACK);
					Total[j].setTypeface(Typeface.SERIF, Typeface.BOLD);
					Total[j].setTextSize(12.0f);
					Total[j].setPadding(10, 0, 0, 0);
					Total[j].setText("Total : $ "
							+ soap[j].getProperty("order_total").toString());

					Status[j] = new TextView(getApplicationContext());
					Status[j].setLayoutParams(new LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT));
					Status[j].setTextColor(Color.BLACK);
					Status[j].setTypeface(Typeface.SERIF, Typeface.BOLD);
					Status[j].setTextSize(12.0f);
					Status[j].setPadding(10, 0, 0, 0);
					Status[j].setText("Status : "
							+ soap[j].getProperty("order_status").toString());

					Date[j] = new TextView(getApplicationContext());
					Date[j].setLayoutParams(new LayoutParams(150,
							LayoutParams.WRAP_CONTENT));
					Date[j].setTextColor(Color.BLACK);
					Date[j].setTypeface(Typeface.SERIF, Typeface.BOLD);
					Date[j].setTextSize(12.0f);
					Date[j].setText(" Date :  "
							+ soap[j].getProperty("cdate").toString());

					Quntity[j] = new TextView(getApplicationContext());
					Quntity[j].setLayoutParams(new LayoutParams(150,
							LayoutParams.WRAP_CONTENT));
					Quntity[j].setTextColor(Color.BLACK);
					Quntity[j].setTypeface(Typeface.SERIF, Typeface.BOLD);
					Quntity[j].setTextSize(12.0f);
					// Shows the loop index after a 0, not a value from the reply: the third order
					// in the reply (j = 2) shows "Quantity : 02", even if earlier orders were
					// skipped.
					Quntity[j].setText("Quantity : 0" + j);

					// One-pixel black line added after each block to separate orders.
					v = new View(getApplicationContext());
					v.setLayoutParams(new LayoutParams(
							LayoutParams.FILL_PARENT, 1));
					v.setBackgroundColor(Color.BLACK);

					layout1[j].addView(OrderNo[j]);
					layout1[j].addView(Status[j]);
					layout2[j].addView(Date[j]);
					layout2[j].addView(Total[j]);
					layout3[j].addView(Quntity[j]);

					SubLayout[j].addView(layout1[j]);
					SubLayout[j].addView(layout2[j]);
					SubLayout[j].addView(layout3[j]);

					mainLayout.addView(SubLayout[j]);
					mainLayout.addView(v);

				}
			}
			
		} catch (Exception e) {
			// Reached on any failure in the call or while building, such as a null reply; blocks
			// added before the failure stay on screen.
			Toast.makeText(getApplicationContext(), "Data Not Found", Toast.LENGTH_LONG).show();
		}
	
	}

	/**
	 * Runs on the main thread; each branch starts its target and finishes this activity, so it
	 * leaves the back stack.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.obj.toString().contentEquals("Back")) {
				Intent intent = new Intent(MyOrder.this, MyProfile.class);
				startActivity(intent);
				finish();
			} else if (msg.obj.toString().contentEquals("OrderDetail")) {
				Intent intent = new Intent(MyOrder.this, ViewOrder.class);
				intent.putExtra("id", ItemId);
				startActivity(intent);
				finish();
			}
			// Clears dialog 0, shown by the tap or key press that posted the message.
			removeDialog(0);
		}
	};

	/**
	 * Handles only the first event of a back press, so holding the key posts one Back; returning
	 * true stops the default back action, which would finish without opening MyProfile.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			showDialog(0);
			t = new Thread() {
				public void run() {
					Message toMain = handler.obtainMessage();
					toMain.obj = "Back";
					handler.sendMessage(toMain);
				}
			};
			t.start();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}

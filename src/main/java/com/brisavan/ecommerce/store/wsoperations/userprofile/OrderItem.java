/*
 * Lists the entries of an order fetched from a SOAP service, one row per returned object, and
 * sends taps on to other screens. StartActivity reads the id passed in the Intent, builds and
 * sends a getOrderRequest call through SoapParser and copies each returned property into a
 * SoapObject array. It then adds a row of item id, subtotal and total for each one. The Back
 * button, the hardware back key and a tap on any item name show dialog 0 and start a thread that
 * posts a tagged Message. The handler then opens ViewOrder with the same id or MyProfile, finishes
 * this activity and removes the dialog.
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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

public class OrderItem extends OperationActivity {
	Button Back;
	Thread t;
	AlertDialog alert = null;
	/**
	 * The id extra this screen was opened with, kept so that going back hands the same id to
	 * ViewOrder.
	 */
	String itemId;
	Boolean flag = true;
	LinearLayout mainLayout;
	View v;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderitem);
		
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
		}
		return dialog;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void StartActivity() {
		// Requires an Intent carrying an "id" extra, because getExtras() returns null when none
		// were set. toString turns the extra into text whatever its stored type.
		itemId = getIntent().getExtras().get("id").toString();

		Back = (Button) findViewById(R.id.Back_orderItem);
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

		// The request is built from a namespace and the getOrderRequest method name, then wrapped
		// in an envelope that MakeCall sends to the orders address.
		SoapObject request = get_allOrder("http://www.virtuemart.net/VM_SQLQueries/", "getOrderRequest");

		SoapSerializationEnvelope envelope = SoapParser.GetEnvelope(request);

		KvmSerializable ks = SoapParser.MakeCall(EcommerceConstant.SOAP_ADDRESS_ORDERS, envelope,
				"http://www.virtuemart.net/VM_Order/", "getOrderRequest");
		SoapObject[] soap;

		// The array and the loops below are sized from the property count, so zero properties
		// gives no rows and a count of three gives three rows. The toast shows that count.
		soap = new SoapObject[ks.getPropertyCount()];
		Toast.makeText(OrderItem.this,
				String.valueOf(ks.getPropertyCount()), Toast.LENGTH_LONG)
				.show();

		int item = ks.getPropertyCount();

		for (int i = 0; i < item; i++) {

			// Each property must be a SoapObject. The cast sits outside the try block, so a
			// property of another type stops StartActivity before any row is built.
			soap[i] = (SoapObject) ks.getProperty(i);
		}

		try {
			mainLayout = (LinearLayout) findViewById(R.id.mainLayout_orderItem);

			LinearLayout[] SubLayout = new LinearLayout[item];

			TextView[] Qty = new TextView[item];
			TextView[] ItemName = new TextView[item];
			TextView[] Price = new TextView[item];
			TextView[] Total = new TextView[item];

			// Each row is one horizontal line: a fixed Qty label, the item id, the subtotal and
			// the total. The first three have widths of 30, 110 and 50, and the total fills the
			// rest.
			for (int i = 0; i < item; i++) {

				SubLayout[i] = new LinearLayout(getApplicationContext());
				SubLayout[i].setLayoutParams(new ViewGroup.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				SubLayout[i].setOrientation(LinearLayout.HORIZONTAL);
				SubLayout[i].setPadding(3, 3, 3, 3);

				Qty[i] = new TextView(getApplicationContext());
				Qty[i].setLayoutParams(new ViewGroup.LayoutParams(30,
						LayoutParams.WRAP_CONTENT));
				Qty[i].setTextColor(Color.BLACK);
				Qty[i].setTextSize(12);
				Qty[i].setText("Qty");

				Total[i] = new TextView(getApplicationContext());
				Total[i].setLayoutParams(new ViewGroup.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				Total[i].setTextColor(Color.BLACK);
				Total[i].setTypeface(Typeface.SERIF, Typeface.BOLD);
				Total[i].setTextSize(12);
				// Right gravity puts the total against the row's right edge inside its fill-width
				// view.
				Total[i].setGravity(Gravity.RIGHT);
				// Reads order_total from the returned object, so a value of 12.50 shows as "$
				// 12.50".
				Total[i].setText("$ "
						+ soap[i].getProperty("order_total").toString());

				Price[i] = new TextView(getApplicationContext());
				Price[i].setLayoutParams(new ViewGroup.LayoutParams(50,
						LayoutParams.WRAP_CONTENT));
				Price[i].setTextColor(Color.BLACK);
				Price[i].setTypeface(Typeface.SERIF, Typeface.BOLD);
				Price[i].setTextSize(12);
				Price[i].setText("$ "
						+ soap[i].getProperty("order_subtotal").toString());

				ItemName[i] = new TextView(getApplicationContext());
				ItemName[i].setLayoutParams(new ViewGroup.LayoutParams(110,
						LayoutParams.WRAP_CONTENT));
				ItemName[i].setTextColor(Color.parseColor("#2F4F4F"));
				ItemName[i].setTextSize(12);
				ItemName[i].setTypeface(Typeface.SERIF, Typeface.BOLD);
				ItemName[i].setText("Item id "
						+ soap[i].getProperty("id").toString());

				// Item names carry no row index, so every tap posts the same Item tag whichever
				// row was touched.
				ItemName[i].setOnClickListener(new View.OnClickListener() {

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

				v = new View(getApplicationContext());
				v.setLayoutParams(new ViewGroup.LayoutParams(
						LayoutParams.FILL_PARENT, 1));
				v.setBackgroundColor(Color.BLACK);

				SubLayout[i].addView(Qty[i]);
				SubLayout[i].addView(ItemName[i]);
				SubLayout[i].addView(Price[i]);
				SubLayout[i].addView(Total[i]);

				// Each row is followed by a one-pixel black divider held in the shared field v.
				mainLayout.addView(SubLayout[i]);
				mainLayout.addView(v);

			}
		} catch (Exception e) {
			// An exception while reading properties or building views is printed and ends the
			// loop, and rows already added remain.
			System.out.println("Exception");
			e.printStackTrace();
		}

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first key-down of a back press is handled. Returning true keeps the default
		// back behaviour from finishing the activity before the handler opens ViewOrder.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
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
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	/**
	 * Runs on the main thread. Back returns to ViewOrder with the saved itemId so that screen can
	 * show the same order again, while Item opens MyProfile.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.obj.toString().contentEquals("Back")) {
				Intent intent = new Intent(OrderItem.this, ViewOrder.class);
				intent.putExtra("id", itemId);
				startActivity(intent);
				finish();
			} else if (msg.obj.toString().contentEquals("Item")) {
				Intent intent = new Intent(OrderItem.this, MyProfile.class);
				startActivity(intent);
				finish();
			}
			// Discards dialog 0 so the next showDialog(0) recreates it through onCreateDialog.
			removeDialog(0);
		}
	};

}

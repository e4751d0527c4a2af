/*
 * Shows an order-history screen of five rows built in code from fixed sample values, and sends
 * each tap on to another screen. StartActivity wires the Back button and builds the rows. The Back
 * button, the hardware back key and each row tap all show progress dialog 0, then start a short
 * thread whose only job is to post a tagged Message to the handler. The handler runs on the main
 * thread. It reads the String tag in Message.obj, opens either MyProfile or ViewOrder, finishes
 * this activity and removes dialog 0.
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
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisavan.ecommerce.store.R;
import com.brisavan.ecommerce.store.common.OperationActivity;

public class OrderInfo extends OperationActivity {
	Button Back;
	/**
	 * Holds only the most recently started posting thread. Each tap or back press overwrites it,
	 * and it is not read after start.
	 */
	Thread t;
	AlertDialog alert = null;
	Boolean flag = true;
	LinearLayout mainLayout;
	/**
	 * Reused for each row's one-pixel black divider, so after StartActivity it refers to the last
	 * divider added.
	 */
	View v;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderinformation);
		NetworkRechability();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 0 yields a dialog; any other id returns null. The dialog is cancelable, so the
		// user can close it with back while the posted message is still pending.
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
		Back = (Button) findViewById(R.id.Back_OrderInfo);
		Back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The dialog is shown before the thread starts and is removed by the handler after
				// the new screen is requested, so it covers the screen until the Intent is issued.
				showDialog(0);
				// The thread does nothing but post, and the Message is queued to the handler's
				// thread, so the screen change itself happens on the main thread.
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

			mainLayout = (LinearLayout) findViewById(R.id.layout_main_orderInfo);
			// The arrays have ten slots, but the loop below fills only indices 0 to 4.
			LinearLayout[] layout1 = new LinearLayout[10];
			LinearLayout[] layout2 = new LinearLayout[10];
			LinearLayout[] layout3 = new LinearLayout[10];
			LinearLayout[] SubLayout = new LinearLayout[10];
			TextView[] OrderNo = new TextView[10];
			TextView[] Date = new TextView[10];
			TextView[] Status = new TextView[10];
			TextView[] Total = new TextView[10];
			TextView[] Quntity = new TextView[10];

			// Rows are filled with fixed sample values
			for (int i = 0; i < 5; i++) {
				SubLayout[i] = new LinearLayout(getApplicationContext());
				SubLayout[i].setLayoutParams(new ViewGroup.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				SubLayout[i].setOrientation(LinearLayout.VERTICAL);
				// Every row posts the same "OrderDetail" tag, with the tapped row's index in arg1.
				final int row = i;
				// row is a final copy of i because the anonymous listener can capture only final
				// locals. For the third row, arg1 is 2.
				SubLayout[i].setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						showDialog(0);
						t = new Thread() {
							public void run() {
								Message toMain = handler.obtainMessage();
								toMain.obj = "OrderDetail";
								toMain.arg1 = row;
								handler.sendMessage(toMain);
							}
						};
						t.start();
					}
				});

				// Each row is three horizontal lines stacked in the vertical SubLayout: order
				// number with status, date with total, then quantity.
				layout1[i] = new LinearLayout(getApplicationContext());
				layout1[i].setLayoutParams(new ViewGroup.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				layout1[i].setOrientation(LinearLayout.HORIZONTAL);
				layout1[i].setPadding(2, 3, 2, 3);

				layout2[i] = new LinearLayout(getApplicationContext());
				layout2[i].setLayoutParams(new ViewGroup.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				layout2[i].setOrientation(LinearLayout.HORIZONTAL);
				layout2[i].setPadding(2, 3, 2, 3);

				layout3[i] = new LinearLayout(getApplicationContext());
				layout3[i].setLayoutParams(new ViewGroup.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				layout3[i].setOrientation(LinearLayout.HORIZONTAL);
				layout3[i].setPadding(2, 3, 2, 3);

				OrderNo[i] = new TextView(getApplicationContext());
				OrderNo[i].setLayoutParams(new ViewGroup.LayoutParams(150,
						LayoutParams.WRAP_CONTENT));
				OrderNo[i].setTextColor(Color.BLACK);
				OrderNo[i].setTypeface(Typeface.SERIF, Typeface.BOLD);
				OrderNo[i].setTextSize(12);
				// For i = 3 the text reads "Order NO : 000003", whose digits match the id the
				// handler later passes to ViewOrder for that row.
				OrderNo[i].setText("Order NO : 00000" + i);

				Total[i] = new TextView(getApplicationContext());
				Total[i].setLayoutParams(new ViewGroup.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				Total[i].setTextColor(Color.BLACK);
				Total[i].setTypeface(Typeface.SERIF, Typeface.BOLD);
				Total[i].setTextSize(12);
				Total[i].setPadding(10, 0, 0, 0);
				Total[i].setText("Total : " + i);

				Status[i] = new TextView(getApplicationContext());
				Status[i].setLayoutParams(new ViewGroup.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				Status[i].setTextColor(Color.BLACK);
				Status[i].setTypeface(Typeface.SERIF, Typeface.BOLD);
				Status[i].setTextSize(12);
				Status[i].setPadding(10, 0, 0, 0);
				Status[i].setText("Status : Pending");

				Date[i] = new TextView(getApplicationContext());
				Date[i].setLayoutParams(new ViewGroup.LayoutParams(150,
						LayoutParams.WRAP_CONTENT));
				Date[i].setTextColor(Color.BLACK);
				Date[i].setTypeface(Typeface.SERIF, Typeface.BOLD);
				Date[i].setTextSize(12);
				Date[i].setText(" Date : 25,March,2011");

				Quntity[i] = new TextView(getApplicationContext());
				Quntity[i].setLayoutParams(new ViewGroup.LayoutParams(150,
						LayoutParams.WRAP_CONTENT));
				Quntity[i].setTextColor(Color.BLACK);
				Quntity[i].setTypeface(Typeface.SERIF, Typeface.BOLD);
				Quntity[i].setTextSize(12);
				// For i = 3 this reads "Quantity : 03".
				Quntity[i].setText("Quantity : 0" + i);

				v = new View(getApplicationContext());
				v.setLayoutParams(new ViewGroup.LayoutParams(
						LayoutParams.FILL_PARENT, 1));
				v.setBackgroundColor(Color.BLACK);

				layout1[i].addView(OrderNo[i]);
				layout1[i].addView(Status[i]);
				layout2[i].addView(Date[i]);
				layout2[i].addView(Total[i]);
				layout3[i].addView(Quntity[i]);

				SubLayout[i].addView(layout1[i]);
				SubLayout[i].addView(layout2[i]);
				SubLayout[i].addView(layout3[i]);

				// The divider is added right after its row, so mainLayout alternates row, divider,
				// row, divider.
				mainLayout.addView(SubLayout[i]);
				mainLayout.addView(v);

			}
		} catch (Exception e) {
			// Any exception while building rows is printed and swallowed, and rows added before it
			// stay on screen.
			System.out.println("Exception");
			e.printStackTrace();
		}

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first key-down of a press is handled here; auto-repeat events with a nonzero
		// repeat count fall through to the default handling.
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
			// Returning true consumes the back key, so the default behaviour does not finish the
			// activity; the handler finishes it after opening MyProfile.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	
	
	/**
	 * Created with no Looper argument while the activity is being constructed, so it handles
	 * messages on the main thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			// Tags are compared case-sensitively with contentEquals. An unknown tag opens nothing
			// but still removes the dialog.
			if (msg.obj.toString().contentEquals("Back")) {
				Intent intent = new Intent(OrderInfo.this,MyProfile.class);
				startActivity(intent);
				finish();
			}
			 else if (msg.obj.toString().contentEquals("OrderDetail")) {
				// ViewOrder shows the order whose number the tapped row shows.
				Intent intent = new Intent(OrderInfo.this, ViewOrder.class);
				// Rebuilds the digits shown in the tapped row: arg1 = 4 gives id "000004".
				intent.putExtra("id", "00000" + msg.arg1);
				startActivity(intent);
				finish();
			}
			
			
			// removeDialog dismisses and discards dialog 0, so the next showDialog(0) builds a
			// fresh one through onCreateDialog.
			removeDialog(0);
		}
	};



}

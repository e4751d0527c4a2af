/*
 * Shows five sample shipping-address blocks built in code and sends the user to the address book
 * or to the address-detail screen. The activity itself is the click listener for the Back and
 * AddAddress buttons and tells them apart by reference; each address block gets its own listener.
 * Every click shows dialog 0 and starts a thread whose only job is to post a String tag to the
 * handler. The handler opens Addressbook or ShippingAddressDetail, finishes this activity and
 * removes the dialog.
 */
package com.brisavan.ecommerce.store.wsoperations.userprofile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisavan.ecommerce.store.R;
import com.brisavan.ecommerce.store.common.OperationActivity;

public class ShippingAddress extends OperationActivity implements View.OnClickListener{
	Button Back,AddAddress;
	/**
	 * StartActivity fills each with five TextViews, and index i labels block i.
	 */
	TextView[] Address,name;
	Button[] Detail;
	Thread t;
	AlertDialog alert = null;
	LinearLayout layout;
	View v;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shippingaddress);
		
		NetworkRechability();
	 
	}
	/**
	 * Buttons are matched with ==, so only the two instances stored in Back and AddAddress react;
	 * any other view passed here does nothing.
	 */
	@Override
	public void onClick(View v) {
	
		if (v == Back) {
			showDialog(0);
			t = new Thread() {
				public void run() {
					Message toMain = handler.obtainMessage();
					// This tag is lowercase "back", and the handler compares it case-sensitively,
					// so both spellings must stay the same.
					toMain.obj = "back";
					handler.sendMessage(toMain);
				}
			};
			t.start();
		} else if (v == AddAddress) {
			showDialog(0);
			t = new Thread() {
				public void run() {
					Message toMain = handler.obtainMessage();
					toMain.obj = "AddAddress";
					handler.sendMessage(toMain);
				}
			};
			t.start();

		}
		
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
		Back = (Button)findViewById(R.id.Back_Shipping);
		Back.setOnClickListener(this);
		
		AddAddress = (Button)findViewById(R.id.Add_Address_ShippingAdd);
		AddAddress.setOnClickListener(this);
		
		layout = (LinearLayout)findViewById(R.id.Layoutaddress_shipping);
		// Five sample blocks, each with a name line above an address line on the
		// stylecolor_prodlist background.
		LinearLayout[] DetailLayout = new LinearLayout[5];
		Detail = new Button[5];
		Address = new TextView[5];
		name = new TextView[5];
		
		for (int i = 0;i < 5 ;i++) {
			DetailLayout[i] = new LinearLayout(getApplicationContext());
			DetailLayout[i].setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			DetailLayout[i].setOrientation(LinearLayout.VERTICAL);
			DetailLayout[i].setPadding(5, 5, 5, 5);
			DetailLayout[i].setBackgroundResource(R.drawable.stylecolor_prodlist);
			// No index is captured, so every block posts the same detail tag and opens the same
			// detail screen.
			DetailLayout[i].setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					showDialog(0);
					t = new Thread() {
						public void run() {
							Message toMain = handler.obtainMessage();
							toMain.obj = "detail";
							handler.sendMessage(toMain);
						}
					};
					t.start();				
				}
			});
			
			Address[i] = new TextView(getApplicationContext());
			Address[i].setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			// Sample text: block 2 reads "Address : 2" in white.
			Address[i].setText("Address : "+i);
			Address[i].setTextColor(Color.WHITE);
			
			name[i] = new TextView(getApplicationContext());
			name[i].setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));			
			name[i].setText("Name : "+i);
			name[i].setTextColor(Color.WHITE);
			
			// A white one-pixel divider follows each block, and the field v ends up pointing at
			// the last one.
			v = new View(getApplicationContext());
			v.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, 1));
			v.setBackgroundColor(Color.WHITE);
			
			DetailLayout[i].addView(name[i]);
			DetailLayout[i].addView(Address[i]);
			
			layout.addView(DetailLayout[i]);
			layout.addView(v);
		}
		
		
	}

	
	/**
	 * AddAddress and detail both open ShippingAddressDetail with no extras, so that screen
	 * receives the same Intent for adding and for viewing an address.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.obj.toString().contentEquals("back")) {
				Intent intent = new Intent(getApplicationContext(), Addressbook.class);
				startActivity(intent);
				finish();

			}  else if (msg.obj.toString().contentEquals("AddAddress")) {
				Intent intent = new Intent(getApplicationContext(), ShippingAddressDetail.class);
				startActivity(intent);
				finish();

			} else if (msg.obj.toString().contentEquals("detail")) {
				Intent intent = new Intent(getApplicationContext(), ShippingAddressDetail.class);
				startActivity(intent);
				finish();

			}

			// Dialog 0 is removed after any tag, including an unknown one, so the next
			// showDialog(0) builds it anew.
			removeDialog(0);
		}
	};

}

/*
 * Menu screen that sends the user from the address book to the billing or shipping address
 * screens, or back to MyProfile. Each click shows progress dialog 0 and starts a thread that posts
 * a string tag to a Handler. The Handler runs on the activity's thread, picks the target screen
 * from the tag, starts it, finishes this activity and removes the dialog. Buttons are bound in the
 * StartActivity override, not in onCreate.
 */
package com.brisavan.ecommerce.store.wsoperations.userprofile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.brisavan.ecommerce.store.R;
import com.brisavan.ecommerce.store.common.OperationActivity;

public class Addressbook extends OperationActivity implements View.OnClickListener {

	// *************** Button ******************
	Button Back, ShippingAdd, Done, BillingAdd;
	/**
	 * Holds the most recent worker thread; each click or Back press replaces it.
	 */
	Thread t;
	AlertDialog alert = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_book);
		NetworkRechability();
	}

	@Override
	public void onClick(View v) {
		if (v == Back) {
			showDialog(0);
			t = new Thread() {

				public void run() {
					Message toMain = handler.obtainMessage();
					toMain.obj = "back";
					handler.sendMessage(toMain);// sending a message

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

		} else if (v == BillingAdd) {
			showDialog(0);
			t = new Thread() {

				public void run() {
					Message toMain = handler.obtainMessage();
					toMain.obj = "BillingAdd";
					handler.sendMessage(toMain);// sending a message

				}
			};
			t.start();

		} else if (v == ShippingAdd) {
			showDialog(0);
			t = new Thread() {

				public void run() {
					Message toMain = handler.obtainMessage();
					toMain.obj = "ShippingAdd";
					handler.sendMessage(toMain);// sending a message

				}
			};
			t.start();

		}

	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Tags are compared with contentEquals. Each navigating branch calls finish, so this
			// screen leaves the back stack. A "done" message changes nothing but still reaches
			// removeDialog below.
			if (msg.obj.toString().contentEquals("back")) {
				Intent MyIntent = new Intent(getApplicationContext(),
						MyProfile.class);
				startActivity(MyIntent);
				finish();

			} else if (msg.obj.toString().contentEquals("done")) {

			} else if (msg.obj.toString().contentEquals("ShippingAdd")) {
				Intent MyIntent = new Intent(getApplicationContext(),
						ShippingAddress.class);
				startActivity(MyIntent);
				finish();

			} else if (msg.obj.toString().contentEquals("BillingAdd")) {
				Intent MyIntent = new Intent(getApplicationContext(),
						BillingAddress.class);
				startActivity(MyIntent);
				finish();
			}

			removeDialog(0);
		}
	};

	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch (id) {
		case 0: // we are going to display progress message
			ProgressDialog progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("Connecting . . . . . .");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			dialog = progressDialog;
			break;
		default:
			dialog = null;

		}
		return dialog;
	}

	@Override
	public void StartActivity() {
		// Binds the buttons and registers this activity as their click listener, so onClick can
		// tell them apart by reference.
		Back = (Button) findViewById(R.id.Back_addbook);
		Back.setOnClickListener(this);
		ShippingAdd = (Button) findViewById(R.id.addbook_ShippingAdd);
		ShippingAdd.setOnClickListener(this);
		BillingAdd = (Button) findViewById(R.id.addbook_BillAddress);
		BillingAdd.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware Back key takes the same dialog-and-message path as the Back button. Repeats
		// are ignored, and returning true consumes the key.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {

			// Stop the activity here
			showDialog(0);
			t = new Thread() {

				public void run() {
					Message toMain = handler.obtainMessage();
					toMain.obj = "back";
					handler.sendMessage(toMain);// sending a message

				}
			};
			t.start();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}

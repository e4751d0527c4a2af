/*
 * Shows a menu of four buttons for orders, address book, account info and going back. Each tap
 * shows a progress dialog and starts a thread that only posts a fixed string to handler. On the
 * main thread, handler starts MyOrder, BillingAddress, AccountInfo or DashBoard and finishes this
 * activity. The hardware back key posts the same "back" string as the back button.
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
import com.brisavan.ecommerce.store.wsoperations.dashboard.DashBoard;

public class MyProfile extends OperationActivity implements View.OnClickListener {

	Button Acc_Info;
	Button Add_book;
	Button View_Odr;
	Button back;
	Thread t;
	AlertDialog alert = null;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myprofile);
		NetworkRechability();
		
	}

	/**
	 * The strings posted here must match handler's contentEquals checks exactly, case included:
	 * "back" is lowercase here, while MyOrder posts "Back" to its own handler.
	 */
	public void onClick(View v) {
		if (v == Acc_Info) {
			showDialog(0);
			t = new Thread() {
				public void run() {
					Message toMain = handler.obtainMessage();
					toMain.obj = "Account_Info";
					handler.sendMessage(toMain);
				}
			};
			t.start();
		} else if (v == Add_book) {
			showDialog(0);
			t = new Thread() {
				public void run() {
					Message toMain = handler.obtainMessage();
					toMain.obj = "Address_Book";
					handler.sendMessage(toMain);
				}
			};
			t.start();
		} else if (v == View_Odr) {
			showDialog(0);
			t = new Thread() {
				public void run() {
					Message toMain = handler.obtainMessage();
					toMain.obj = "View_Order";
					handler.sendMessage(toMain);
				}
			};
			t.start();
		}else if (v == back) {
			showDialog(0);
			t= new Thread(){
				public void run(){
					Message toMain=handler.obtainMessage();
					toMain.obj="back";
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
		// Registers this activity as the listener of all four buttons; onClick tells them apart by
		// reference.
		Acc_Info = (Button) findViewById(R.id.AccInfo);
		Acc_Info.setOnClickListener(this);
		Add_book = (Button) findViewById(R.id.AddBook);
		Add_book.setOnClickListener(this);
		View_Odr = (Button) findViewById(R.id.viewOrder);
		View_Odr.setOnClickListener(this);
		back = (Button) findViewById(R.id.Back);
		back.setOnClickListener(this);
	}
	/**
	 * Bound to the main thread's looper as a field of an activity built there, so navigation runs
	 * on that thread though the messages come from worker threads; removeDialog(0) then clears the
	 * dialog the tap showed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.obj.toString().contentEquals("View_Order")) {
				Intent intent = new Intent(MyProfile.this, MyOrder.class);
				startActivity(intent);
				finish();
			} else if (msg.obj.toString().contentEquals("Address_Book")) {
				Intent intent = new Intent(getApplicationContext(),BillingAddress.class);
				startActivity(intent);
				finish();
			} else if (msg.obj.toString().contentEquals("Account_Info")) {
				Intent intent = new Intent(MyProfile.this, AccountInfo.class);
				startActivity(intent);
				finish();
			}else if (msg.obj.toString().contentEquals("back")) {
				Intent intent = new Intent(MyProfile.this, DashBoard.class);
				startActivity(intent);
				finish();
			}
			removeDialog(0);
		}
	};

	/**
	 * Handles only the first back event of a press and returns true, so the default back, which
	 * would finish without opening DashBoard, does not run.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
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

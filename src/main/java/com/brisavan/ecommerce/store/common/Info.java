/*
 * Info screen with back, social and mail buttons. Back closes it, while the other two show dialog
 * 0 and start a worker thread that posts a tagged message to a main-thread handler, which then
 * removes that dialog.
 */
package com.brisavan.ecommerce.store.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;

import com.brisavan.ecommerce.store.R;

public class Info extends Activity implements View.OnClickListener {

	ImageButton back, FB, Mail;
	AlertDialog alert = null;
	Thread t;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.info_screen);

		back = (ImageButton) this.findViewById(R.id.info_back);
		back.setOnClickListener(this);
		FB = (ImageButton) this.findViewById(R.id.info_faceBook);
		FB.setOnClickListener(this);
		Mail = (ImageButton) this.findViewById(R.id.info_mail);
		Mail.setOnClickListener(this);

	}

	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may remove the
	 * dialog even though the message comes from a worker thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// process incoming messages here
			super.handleMessage(msg);

			msg.obj.toString().contentEquals("FB");
			removeDialog(0);
		}
	};

	@Override
	public void onClick(View v) {
		if (v == back) {
			this.finish();
		} else if (v == FB) {
			showDialog(0);
			// The field t holds only the latest worker; a second click replaces the reference
			// without stopping the earlier thread.
			t = new Thread() {
				public void run() {
					Message toMain = handler.obtainMessage();
					toMain.obj = "FB";
					handler.sendMessage(toMain);
				}
			};
			t.start();
		} else if (v == Mail) {
			showDialog(0);
			t = new Thread() {
				public void run() {
					Message toMain = handler.obtainMessage();
					toMain.obj = "mail";
					handler.sendMessage(toMain);
				}
			};
			t.start();
		}
	}
}

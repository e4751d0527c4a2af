/*
 * Offers a password-reset link plus submit and back controls. Tapping the link text replaces the
 * whole content view with a WebView, which loads that text as an address and keeps later
 * navigation inside itself. Submit opens DashBoard. The back button and the Back key both go to
 * UserLogin and finish this screen. Each of these actions posts a string to the main-thread
 * handler, which then removes dialog 0.
 */
package com.brisavan.ecommerce.store.wsoperations.login;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.brisavan.ecommerce.store.R;
import com.brisavan.ecommerce.store.common.OperationActivity;
import com.brisavan.ecommerce.store.wsoperations.dashboard.DashBoard;

public class ForgotPassword extends OperationActivity implements
		View.OnClickListener {
	Button submit, back;
	Thread t;
	WebView web;
	TextView frg_txt;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// "submit" opens DashBoard and leaves this activity on the stack; any other string is
			// treated as going back.
			if (msg.obj.toString().contentEquals("submit")) {
				Intent i = new Intent(getApplicationContext(), DashBoard.class);
				startActivity(i);
			} else {
				Intent intent = new Intent(getApplicationContext(),
						UserLogin.class);
				startActivity(intent);
				finish();
			}
			removeDialog(0);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgotpassword);
		NetworkRechability();
	}

	public void onClick(View v) {
		if (v == submit) {
			showDialog(0);
			t = new Thread() {
				public void run() {
					try {
						Message toMain = handler.obtainMessage();
						toMain.obj = "submit";
						handler.sendMessage(toMain);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			t.start();
		} else if (v == back) {
			showDialog(0);
			t = new Thread() {
				public void run() {
					Message toMain = handler.obtainMessage();
					toMain.obj = "back";
					handler.sendMessage(toMain);
				}
			};
			t.start();
		}
	}

	/**
	 * Only id 0 gets a dialog, a cancelable indeterminate spinner; showDialog with any other id
	 * gets null.
	 */
	protected Dialog onCreateDialog(int id) {
		ProgressDialog d = null;
		switch (id) {
		case 0:
			d = new ProgressDialog(this);
			d.setMessage("Please wait . . . . . .");
			d.setIndeterminate(true);
			d.setCancelable(true);
			break;
		default:
			break;
		}

		return d;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void StartActivity() {
		web = new WebView(getApplicationContext());
		submit = (Button) this.findViewById(R.id.submit);
		submit.setOnClickListener(this);
		back = (Button) this.findViewById(R.id.backToLogin);
		back.setOnClickListener(this);

		frg_txt = (TextView) findViewById(R.id.frg_txt);
		// The text set here is also the address the WebView loads when it is tapped.
		frg_txt.setText("http://shop.example/demo/index.php?option=com_user&view=reset");
		frg_txt.setClickable(true);
		frg_txt.setLinksClickable(true);
		frg_txt.setLinkTextColor(Color.BLUE);
		frg_txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Replaces the form with the WebView, so the buttons leave the screen, while the
				// Back key still posts "back".
				setContentView(web);
				web.getSettings().setJavaScriptEnabled(true);
				web.loadUrl(frg_txt.getText().toString());
				web.setWebViewClient(new helloClient());				
			}
		});
	}
	private class helloClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL in the same view and returning true keeps link clicks inside this
			// WebView instead of handing them to another app.
			view.loadUrl(url);
			return true;
		}
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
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
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}

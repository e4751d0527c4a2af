/*
 * Signs a shopper in through a SOAP authentication call, then routes them to the screen named by
 * the launching intent's log_extra extra. StartActivity binds the views and prefills them from
 * shared preferences, and onClick reacts to each button. Apart from the exception path, each
 * outcome shows progress dialog 0 and starts a short thread that posts a string tag to handler.
 * The handler then does the navigation and removes the dialog. A failed check sets the shared
 * login_status to 1 and restarts this screen, so the new instance opens with empty fields.
 */
package com.brisavan.ecommerce.store.wsoperations.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.brisavan.ecommerce.store.R;
import com.brisavan.ecommerce.store.common.OperationActivity;
import com.brisavan.ecommerce.store.util.EcommerceConstant;
import com.brisavan.ecommerce.store.util.SoapParser;
import com.brisavan.ecommerce.store.wsoperations.cart.ViewCart;
import com.brisavan.ecommerce.store.wsoperations.checkout.PaymentGateway;
import com.brisavan.ecommerce.store.wsoperations.dashboard.DashBoard;
import com.brisavan.ecommerce.store.wsoperations.userprofile.MyProfile;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * UserLogin allow to login the user to the store. It provides view for
 * username and password. User enter username and password then click on
 * "Sign In" button to authenticate the user. If user forget password then the
 * "Forgot your Password?" button loads the password reset page in a web view.
 * If user is new user "Register" button is provided. On authentication failure
 * the login screen is shown again.
 */

public class UserLogin extends OperationActivity implements View.OnClickListener {

	Boolean flag = true;
	EditText username, Password;
	Button reset, back, register;
	String loginName, password, Status;
	CheckBox savepassword;
	AlertDialog alert = null;
	Button forgotpassword, login;
	/**
	 * Preference file holding the saved credentials; onClick writes to it and StartActivity reads
	 * from it, both using the two key constants below.
	 */
	public static final String PREFS_NAME = "MyPrefsFile";
	/**
	 * Holds the last worker thread started; each one only posts one tag to handler, so it finishes
	 * at once.
	 */
	Thread t;
	private static final String PREF_USERNAME = "username";
	private static final String PREF_PASSWORD = "password";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userlogin);
		NetworkRechability();
	}

	@Override
	public void onClick(View v) {
		// The view fields are assigned only in StartActivity, so these identity checks can match
		// only after it has run.
		if (v == login) {
			loginName = username.getText().toString();
			password = Password.getText().toString();

			// Credentials are stored before the server answers, so they stay saved even when
			// authentication fails.
			if (savepassword.isChecked()) {

				getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit()
						.putString(PREF_USERNAME, loginName)
						.putString(PREF_PASSWORD, password).commit();

			}

			try {
				// The request is sent here in the click handler itself, before any progress dialog
				// is shown.
				SoapObject request = login(
						"http://www.virtuemart.net/VM_Users/", "authRequest",
						loginName, password);
				SoapSerializationEnvelope envelope = SoapParser
						.GetEnvelope(request);
				String response = SoapParser.MakeCallString(
						EcommerceConstant.SOAP_ADDRESS_CUSTOMERS, envelope,
						"http://www.virtuemart.net/VM_Users/", "authRequest");

				// Success is an exact text match: for loginName "ann" the server must return
				// "Autification OK for ann", and any other text, including a different case or
				// extra whitespace, counts as a failure.
				if (response.contentEquals(
						"Autification OK for " + loginName)) {
					// login_status 0 lets a later StartActivity prefill the saved credentials, and
					// the billing address is parsed here for the signed-in userName.
					EcommerceConstant.login_status = 0;
					EcommerceConstant.userName = loginName;
					EcommerceConstant.BillingAddressParsing();
				} else {
					// Setting 1 makes the restarted screen open with empty fields instead of the
					// saved ones.
					EcommerceConstant.login_status = 1;

					showDialog(0);

					// The thread does no work itself: it posts the tag to handler, whose
					// handleMessage runs on the main thread that built this activity, where the
					// restart and the dialog removal happen.
					t = new Thread() {
						public void run() {
							Message toMain = handler.obtainMessage();
							toMain.obj = "login_failed";
							handler.sendMessage(toMain);
						}
					};
					t.start();
					return;
				}
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(),
						"Please login again.", Toast.LENGTH_LONG)
						.show();
				return;
			}

			// Reached only after a matching response; posts "login" so that handler picks the next
			// screen.
			try {
				showDialog(0);

				t = new Thread() {
					public void run() {
						Message toMain = handler.obtainMessage();
						toMain.obj = "login";
						handler.sendMessage(toMain);
					}
				};
				t.start();
			} catch (Exception e) {
			}
		} else if (v == register) {
			showDialog(0);
			t = new Thread() {
				public void run() {
					Message toMain = handler.obtainMessage();
					toMain.obj = "register";
					handler.sendMessage(toMain);
				}
			};
			t.start();
		} else if (v == forgotpassword) {
			showDialog(0);
			t = new Thread() {
				public void run() {
					Message toMain = handler.obtainMessage();
					toMain.obj = "forgotpassword";
					handler.sendMessage(toMain);
				}
			};
			t.start();
		} else if (v == reset) {
			showDialog(0);
			t = new Thread() {
				public void run() {
					Message toMain = handler.obtainMessage();
					toMain.obj = "reset";
					handler.sendMessage(toMain);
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
	 * Dispatches on the tag posted by the worker threads; every branch ends at removeDialog(0),
	 * which closes the dialog shown before the post.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.obj.toString().contentEquals("login") == true) {

				// Every branch here reads the log_extra extra, so the launching intent must carry
				// it. Matching ignores case, and any value other than dashboard, myprofile or
				// ViewCart goes to PaymentGateway.
				if (getIntent().getExtras().get("log_extra").toString()
						.equalsIgnoreCase("dashboard")) {
					Intent intent = new Intent(getApplicationContext(),
							DashBoard.class);
					startActivity(intent);
					finish();
				} else if (getIntent().getExtras().get("log_extra").toString()
						.equalsIgnoreCase("myprofile")) {
					Intent intent = new Intent(getApplicationContext(),
							MyProfile.class);
					startActivity(intent);
					finish();
				} else if (getIntent().getExtras().get("log_extra").toString()
						.equalsIgnoreCase("ViewCart")) {
					Intent intent = new Intent(getApplicationContext(),
							ViewCart.class);
					intent.putExtra("classname", "DashBoard");
					startActivity(intent);
					finish();
				}else{
					Intent intent = new Intent(getApplicationContext(),
							PaymentGateway.class);
					startActivity(intent);
					finish();
				}

			} else if (msg.obj.toString().contentEquals("forgotpassword") == true) {
				// The login layout is replaced by a web view with JavaScript enabled, and the
				// client set below keeps link taps inside this view.
				WebView web = new WebView(getApplicationContext());
				setContentView(web);
				web.getSettings().setJavaScriptEnabled(true);
				web.loadUrl("http://store.example/demo/index.php?option=com_user&view=reset");
				web.setWebViewClient(new helloClient());
			} else if (msg.obj.toString().contentEquals("register") == true) {
				Intent intent = new Intent(getApplicationContext(),
						Registration.class);
				// The login target is forwarded so that Registration keeps the same destination.
				intent.putExtra("log_extra",
						getIntent().getExtras().get("log_extra").toString());
				startActivity(intent);
				finish();
			} else if (msg.obj.toString().contentEquals("reset") == true) {
				username.setText("");
				Password.setText("");
				username.setFocusable(true);
			} else if (msg.obj.toString().contentEquals("back") == true) {
				Intent it = new Intent(getApplicationContext(), DashBoard.class);
				startActivity(it);
				finish();
			} else if (msg.obj.toString().contentEquals("login_failed") == true) {
				// Starts this screen again as a new instance; login_status is already 1, so its
				// fields start empty.
				Intent it = new Intent(getApplicationContext(), UserLogin.class);
				// keep the login target for the next attempt
				it.putExtras(getIntent());
				startActivity(it);
				finish();
			}
			removeDialog(0);
		}
	};

	/**
	 * Loads every requested URL in the same view and returns true, so the platform does not hand
	 * the link to another app.
	 */
	private class helloClient extends WebViewClient {

		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);

			return true;
		}
	}

	/**
	 * Only id 0 builds a dialog, an indeterminate, cancelable spinner; any other id returns null.
	 */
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

	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Binds the buttons and text fields, registers this activity as their click listener and fills
	 * in saved credentials; onClick depends on these fields being set.
	 */
	public void StartActivity() {
		login = (Button) findViewById(R.id.signIn_Login);
		login.setOnClickListener(this);
		register = (Button) findViewById(R.id.regster_login);
		register.setOnClickListener(this);
		forgotpassword = (Button) findViewById(R.id.reset_Login);
		forgotpassword.setOnClickListener(this);

		username = (EditText) findViewById(R.id.username);
		Password = (EditText) findViewById(R.id.Password);

		reset = (Button) findViewById(R.id.login_reset);
		reset.setOnClickListener(this);

		back = (Button) findViewById(R.id.login_back);
		back.setOnClickListener(this);

		savepassword = (CheckBox) findViewById(R.id.chkBox_Login);

		SharedPreferences pref = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// After a failed attempt the fields are cleared; otherwise they get the stored values,
		// with getString returning null when nothing was saved.
		if (EcommerceConstant.login_status == 1) {
			username.setText("");
			Password.setText("");
		} else {
			username.setText(pref.getString(PREF_USERNAME, null));
			Password.setText(pref.getString(PREF_PASSWORD, null));
		}

		// loginName and password are set only in onClick, so on a new instance both are null and
		// this focus request always happens.
		if (loginName == null || password == null) {
			username.setFocusable(true);
		}
	}

}

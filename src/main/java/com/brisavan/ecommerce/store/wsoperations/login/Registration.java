/*
 * Registers a new store account and signs it in. StartActivity fills the country, state and title
 * spinners from shared lists in EcommerceConstant and binds the form fields. Spinner listeners and
 * onClick copy the user's choices and text into static reg_* fields there. On submit, a password
 * mismatch stops early; otherwise an add-user SOAP call is made. A non-null reply is followed by a
 * sign-in call with the same credentials, whose exact reply decides success and sets the shared
 * userName before DashBoard opens. Cancel and Back return to UserLogin, passing on the "log_extra"
 * value this screen was started with.
 */
package com.brisavan.ecommerce.store.wsoperations.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.brisavan.ecommerce.store.R;
import com.brisavan.ecommerce.store.common.OperationActivity;
import com.brisavan.ecommerce.store.util.EcommerceConstant;
import com.brisavan.ecommerce.store.util.SoapParser;
import com.brisavan.ecommerce.store.wsoperations.dashboard.DashBoard;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class Registration extends OperationActivity implements View.OnClickListener {

	Button registration, cancel;
	public EditText fname, lname, email, login, password, confPass, company, addr, addr2, mobile,
			phone, city, zipcode, fax;
	public String pass,country_id;
	public String response_string;
	public EditText title, mname,
			description;
	public Spinner cntrySpinner, stateSpinner;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// "back" opens UserLogin with the same login target and finishes. Every message also
			// removes dialog 0, even though the back key posts without showing one.
			if (msg.obj.toString().contentEquals("back")) {
				Intent intent = new Intent(getApplicationContext(),
						UserLogin.class);
				// The launching intent must carry a "log_extra" extra; without it getExtras or get
				// returns null and toString throws.
				intent.putExtra("log_extra", getIntent().getExtras().get("log_extra").toString());
				startActivity(intent);
				finish();
			} else if (msg.obj.toString().contentEquals("done")) {
			}
			removeDialog(0);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registration);
		NetworkRechability();
	}

	public void onClick(View v) {
		if (v == registration) {
			// All values are copied into the shared fields before the password check, so a
			// mismatch still leaves them in EcommerceConstant; reg_email here overwrites whatever
			// the focus listener stored.
			EcommerceConstant.reg_firstname = fname.getText().toString();
			EcommerceConstant.reg_email = email.getText().toString();
			EcommerceConstant.reg_username = login.getText().toString();
			EcommerceConstant.reg_password = password.getText().toString();
			EcommerceConstant.reg_address1 = addr.getText().toString();
			EcommerceConstant.reg_address2 = addr2.getText().toString();
			EcommerceConstant.reg_mobile = mobile.getText().toString();
			EcommerceConstant.reg_lastname = lname.getText().toString();
			EcommerceConstant.reg_company = company.getText().toString();
			EcommerceConstant.reg_zipcode = zipcode.getText().toString();
			EcommerceConstant.reg_city = city.getText().toString();
			EcommerceConstant.reg_status= "Active";
			// The comparison is exact, including case and spaces, and no request is sent on a
			// mismatch.
			if (!EcommerceConstant.reg_password.equals(confPass.getText().toString())) {
				Toast.makeText(getApplicationContext(), "Password Mismatch", Toast.LENGTH_LONG).show();
				return;
			}
			try {					
				SoapObject request = add_user("http://www.virtuemart.net/VM_Users/",
						"addUserRequest", "Registration");
				SoapSerializationEnvelope envelope = SoapParser
						.GetEnvelope(request);
				// Only this add-user envelope sets dotNet and sets the output object again; the
				// sign-in envelope below is used as GetEnvelope returns it.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				String response = SoapParser.MakeCallString(EcommerceConstant.SOAP_ADDRESS_CUSTOMERS,
						envelope, "http://www.virtuemart.net/VM_Users/", "addUserRequest");
				// A null reply counts as failure. Any other string is shown to the user, and the
				// registration succeeded only if the new account then signs in.
				if (response == null) {
					Toast.makeText(getApplicationContext(),
							"Registation Fail", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getApplicationContext(), response,
							Toast.LENGTH_LONG).show();
					// The new account is signed in with the same credentials.
					request = login("http://www.virtuemart.net/VM_Users/", "authRequest",
							EcommerceConstant.reg_username, EcommerceConstant.reg_password);
					envelope = SoapParser.GetEnvelope(request);
					response = SoapParser.MakeCallString(EcommerceConstant.SOAP_ADDRESS_CUSTOMERS, envelope,
							"http://www.virtuemart.net/VM_Users/", "authRequest");
					// Success needs an exact match: for user name "ann" the reply must be the
					// fixed text followed by "ann" with nothing after it. A null reply also fails
					// here, because equals is called on the built string.
					if (!("Autification OK for " + EcommerceConstant.reg_username).equals(response)) {
						Toast.makeText(getApplicationContext(),
								"Registation Fail", Toast.LENGTH_LONG).show();
						return;
					}
					// Setting the shared userName is what makes DashBoard show "Sign Out" and the
					// user's name.
					EcommerceConstant.userName = EcommerceConstant.reg_username;
					Intent intent = new Intent(getApplicationContext(),
							DashBoard.class);
					startActivity(intent);
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(),
						"Registation Fail", Toast.LENGTH_LONG).show();
			}
		} else if (v == cancel) {
			Intent intent = new Intent(getApplicationContext(),
					UserLogin.class);
			// The same "log_extra" precondition as in the handler applies here.
			intent.putExtra("log_extra", getIntent().getExtras().get("log_extra").toString());
			startActivity(intent);
			finish();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void StartActivity() {
		// Loads the shared COUNTRY list before it is handed to the adapter; COUNTRY_ID and
		// COUNTRY_CODE_3 are read at the same spinner position, so the three lists must stay
		// aligned.
		EcommerceConstant.getCountryName();

		cntrySpinner = (Spinner) findViewById(R.id.country_Spinner);
		ArrayAdapter<CharSequence> cntrySpinnerArrayAdapter = new ArrayAdapter(
				this, R.drawable.my_spinner_style, EcommerceConstant.COUNTRY);
		cntrySpinner.setAdapter(cntrySpinnerArrayAdapter);
		cntrySpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> adapter,
							View edit, int arg2, long arg3) {
						// Each pick takes the country id and three-letter code from the same
						// position, loads that country's states and builds a new state adapter
						// over the refreshed STATES.
						country_id = EcommerceConstant.COUNTRY_ID[cntrySpinner.getSelectedItemPosition()];
						EcommerceConstant.reg_country =EcommerceConstant.COUNTRY_CODE_3[cntrySpinner.getSelectedItemPosition()];
						EcommerceConstant.getStatesName(country_id);
						stateSpinner.setAdapter(new ArrayAdapter<CharSequence>(Registration.this,
								R.drawable.my_spinner_style, EcommerceConstant.STATES));
					}

					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		// Called with country_id as it stands now; picking a country reloads STATES for it.
		EcommerceConstant.getStatesName(country_id); 

		stateSpinner = (Spinner) findViewById(R.id.states_Spinner);
		ArrayAdapter<CharSequence> stateSpinnerArrayAdapter = new ArrayAdapter(
				this, R.drawable.my_spinner_style, EcommerceConstant.STATES);

		stateSpinner.setAdapter(stateSpinnerArrayAdapter);
		stateSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> adapter,
							View edit, int arg2, long arg3) {
						// STATE_CODE_2 is indexed by the position in the STATES list on screen, so
						// it must be refilled together with STATES on each country change.
						EcommerceConstant.reg_state_region = EcommerceConstant.STATE_CODE_2[stateSpinner.getSelectedItemPosition()];
					}

					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		Spinner titleSpinner = (Spinner) findViewById(R.id.title_bs);
		ArrayAdapter<CharSequence> titleSpinnerArrayAdapter = new ArrayAdapter(
				this, R.drawable.my_spinner_style, NAME_TITLE);
		titleSpinner.setAdapter(titleSpinnerArrayAdapter);
		titleSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> adapter,
							View edit, int arg2, long arg3) {
						// reg_title holds the label text of the chosen entry, not an index or
						// code.
						EcommerceConstant.reg_title = titleSpinner
								.getSelectedItem().toString();
					}

					public void onNothingSelected(AdapterView<?> arg0) {
					}

				});

		registration = (Button) this.findViewById(R.id.registration);
		registration.setOnClickListener(this);
		cancel = (Button) this.findViewById(R.id.Cancel_reg);
		cancel.setOnClickListener(this);

		fname = (EditText) this.findViewById(R.id.FirstName_reg);
		email = (EditText) this.findViewById(R.id.email_reg);
		email.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Fires on both gaining and losing focus; whenever isValidField rejects the text,
				// the box is cleared.
				if (isValidField(email.getText().toString())) {
					EcommerceConstant.reg_email = email.getText().toString();
				}else{
					email.setText("");
				}
			}
		});
		login = (EditText) this.findViewById(R.id.UserName_reg);
		password = (EditText) this.findViewById(R.id.Password_reg);
		confPass = (EditText) this.findViewById(R.id.ConfirmPassword_reg);
		lname = (EditText) this.findViewById(R.id.LastName_reg);
		company = (EditText) this.findViewById(R.id.Company_reg);
		addr = (EditText) this.findViewById(R.id.Address1_reg);
		addr2 = (EditText) this.findViewById(R.id.Address2_reg);
		city = (EditText) this.findViewById(R.id.City_reg);
		zipcode = (EditText) this.findViewById(R.id.Postcode_reg);
		mobile = (EditText) this.findViewById(R.id.ContactNumber_reg);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press is handled, and returning true consumes the key so the default Back
		// handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Message toMain = handler.obtainMessage();
			toMain.obj = "back";
			handler.sendMessage(toMain);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}

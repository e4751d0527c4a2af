/*
 * Shows the user's account details and lets the user edit them and send an update to the store's
 * SOAP user service. Profile values live in static fields of EcommerceConstant. StartActivity
 * fills the form from them after BillingAddressParsing, and the Done branch of onClick writes the
 * form back into them before building the updateUserRequest call. The static edit_flag decides
 * whether the Edit button unlocks the form or submits it. It is reset to true on leaving, so the
 * screen reopens read-only. Leaving shows a progress dialog and sends a Handler message that opens
 * MyProfile.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.brisavan.ecommerce.store.R;
import com.brisavan.ecommerce.store.common.OperationActivity;
import com.brisavan.ecommerce.store.util.EcommerceConstant;
import com.brisavan.ecommerce.store.util.SoapParser;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class AccountInfo extends OperationActivity implements View.OnClickListener {

	LinearLayout pwLayout;
	LinearLayout billingLayout;
	// *********** Edittexts ********
	EditText ComName, Fname, Lname, Add1, Add2, city, country, state, postcode,
			No, name, UserName, Email,title;
	Spinner cntrySpinner, stateSpinner, titleSpinner;
	CheckBox shippingDetail;

	// ********** Buttons ***********
	Button Edit, ChangePw, Back;

	Thread thread;
	/**
	 * True while the password section is hidden; each ChangePw click flips it and swaps the switch
	 * image to match.
	 */
	Boolean Switch;
	/**
	 * Id of the country chosen in cntrySpinner, used as the key for loading that country's states;
	 * it is null until the first selection callback sets it.
	 */
	String country_id;
	
	AlertDialog alert = null;
	public String[] Title;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_info);
		InitActivity();
		NetworkRechability();
	}

	private void InitActivity() {
		// The password section starts out treated as hidden, so the first ChangePw click shows it.
		Switch = true;
		billingLayout = (LinearLayout) findViewById(R.id.Billing_profile);
		Back = (Button) findViewById(R.id.Back_acc_info);
		Back.setOnClickListener(this);
		Edit = (Button) findViewById(R.id.Edit_accinfo_profile);
		Edit.setOnClickListener(this);
		ChangePw = (Button) findViewById(R.id.cpw_AccInfo);
		ChangePw.setOnClickListener(this);
		pwLayout = (LinearLayout) findViewById(R.id.pwlayout);
		pwLayout.setOnClickListener(this);
		ComName = (EditText) findViewById(R.id.Company_AccInfo);
		Fname = (EditText) findViewById(R.id.FirstName_AccInfo);
		Lname = (EditText) findViewById(R.id.LastName_AccInfo);
		Add1 = (EditText) findViewById(R.id.Address1_AccInfo);
		Add2 = (EditText) findViewById(R.id.Address2_AccInfo);
		city = (EditText) findViewById(R.id.City_AccInfo);
		country = (EditText) findViewById(R.id.Country_AccInfo);
		state = (EditText) findViewById(R.id.State_AccInfo);
		postcode = (EditText) findViewById(R.id.Postcode_AccInfo);
		No = (EditText) findViewById(R.id.ContactNumber_AccInfo);
		name = (EditText) findViewById(R.id.name_AccInfo);
		UserName = (EditText) findViewById(R.id.UserName_AccInfo);
		Email = (EditText) findViewById(R.id.email_AccInfo);
		title = (EditText) findViewById(R.id.Title_AccInfo);

		// **********************      Title Spinner   ************************
		titleSpinner = (Spinner) findViewById(R.id.title);
		// Title choices come from NAME_TITLE; on submit the selected item of this spinner becomes
		// reg_title.
		ArrayAdapter<CharSequence> titleSpinnerArrayAdapter = new ArrayAdapter<CharSequence>(
				AccountInfo.this, R.drawable.my_spinner_style, NAME_TITLE);
		titleSpinner.setAdapter(titleSpinnerArrayAdapter);

		shippingDetail = (CheckBox) findViewById(R.id.chk_AccInfo);
		shippingDetail
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Checked shows the billing block; unchecked sets it to GONE, which
						// removes it from the layout rather than leaving an empty gap.
						if (isChecked) {
							billingLayout.setVisibility(LinearLayout.VISIBLE);

						} else {
							billingLayout.setVisibility(LinearLayout.GONE);

						}

					}
				});

		// **********************      Country Spinner   ************************
		EcommerceConstant.getCountryName();
		cntrySpinner = (Spinner) findViewById(R.id.country_Spinner);
		// getCountryName just above fills COUNTRY and COUNTRY_ID, and both are read with the same
		// spinner position, so picking position 2 yields COUNTRY[2] as the name and COUNTRY_ID[2]
		// as the key.
		ArrayAdapter<CharSequence> cntrySpinnerArrayAdapter = new ArrayAdapter<CharSequence>(
				AccountInfo.this, R.drawable.my_spinner_style,
				EcommerceConstant.COUNTRY);
		cntrySpinner.setAdapter(cntrySpinnerArrayAdapter);
		cntrySpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Each country pick stores reg_country at once, reloads STATES for that
						// country and gives stateSpinner a new adapter, so the state list always
						// follows the current country.
						country_id = EcommerceConstant.COUNTRY_ID[cntrySpinner
								.getSelectedItemPosition()];
						EcommerceConstant.reg_country = EcommerceConstant.COUNTRY[cntrySpinner
								.getSelectedItemPosition()];
						EcommerceConstant.getStatesName(country_id);
						stateSpinner.setAdapter(new ArrayAdapter<CharSequence>(AccountInfo.this,
								R.drawable.my_spinner_style, EcommerceConstant.STATES));
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		// **********************      State Spinner   ************************
		EcommerceConstant.getStatesName(country_id);
		// The first state list is built from country_id as it stands before any country callback
		// has run; the country listener replaces this adapter once a selection arrives.
		stateSpinner = (Spinner) findViewById(R.id.states_Spinner);
		ArrayAdapter<CharSequence> stateSpinnerArrayAdapter = new ArrayAdapter<CharSequence>(
				AccountInfo.this, R.drawable.my_spinner_style,
				EcommerceConstant.STATES);
		stateSpinner.setAdapter(stateSpinnerArrayAdapter);
		stateSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Writes the chosen state name straight into the shared field, so submit
						// does not need to read the spinner.
						EcommerceConstant.reg_state_region = EcommerceConstant.STATES[stateSpinner
								.getSelectedItemPosition()];
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

	}

	@Override
	public void onClick(View v) {
		// The worker thread only posts a "back" message; the navigation itself happens in the
		// Handler, and dialog 0 stays up until the Handler removes it.
		if (v == Back) {
			showDialog(0);
			thread = new Thread() {

				public void run() {
					Message toMain = handler.obtainMessage();
					toMain.obj = "back";
					handler.sendMessage(toMain);// sending a message

				}
			};
			thread.start();

		}

		else if (v == Edit) {
			// edit_flag true means read-only mode. This branch enables the fields, swaps the
			// title, country and state text boxes for their spinners, and relabels the button
			// Done, so the next click takes the submit branch.
			if (EcommerceConstant.edit_flag) {
				ChangePw.setEnabled(true);
				ComName.setEnabled(true);
				ComName.setSingleLine(true);
				title.setVisibility(EditText.GONE);
				titleSpinner.setVisibility(Spinner.VISIBLE);
				Fname.setEnabled(true);
				Fname.setSingleLine(true);
				Lname.setEnabled(true);
				Lname.setSingleLine(true);
				Add1.setEnabled(true);
				Add1.setSingleLine(true);
				Add2.setEnabled(true);
				Add2.setSingleLine(true);
				city.setEnabled(true);
				city.setSingleLine(true);
				country.setVisibility(EditText.GONE);
				cntrySpinner.setVisibility(Spinner.VISIBLE);
				state.setVisibility(EditText.GONE);
				stateSpinner.setVisibility(Spinner.VISIBLE);
				postcode.setEnabled(true);
				postcode.setSingleLine(true);
				No.setEnabled(true);
				No.setSingleLine(true);
				name.setEnabled(true);
				name.setSingleLine(true);
				UserName.setEnabled(true);
				UserName.setSingleLine(true);
				Email.setEnabled(true);
				Email.setSingleLine(true);
				Edit.setText("Done");
				EcommerceConstant.edit_flag = false;
			} else {
				// Country and state are not read here, because the spinner listeners have already
				// written reg_country and reg_state_region.
				// Copy the entered values into the shared registration fields
				EcommerceConstant.reg_firstname = Fname.getText().toString();
				EcommerceConstant.reg_email = Email.getText().toString();
				EcommerceConstant.reg_address1 = Add1.getText().toString();
				EcommerceConstant.reg_address2 = Add2.getText().toString();
				EcommerceConstant.reg_mobile = No.getText().toString();
				EcommerceConstant.reg_lastname = Lname.getText().toString();
				EcommerceConstant.reg_company = ComName.getText().toString();
				EcommerceConstant.reg_zipcode = postcode.getText().toString();
				EcommerceConstant.reg_city = city.getText().toString();
				EcommerceConstant.reg_title = titleSpinner.getSelectedItem().toString();

				// *********** Web service *********************
				// The namespace and operation name must match the ones passed to MakeCallString
				// below.
				SoapObject request = add_user("http://www.virtuemart.net/VM_Users/",
						"updateUserRequest", "AccountInfo");
				// The envelope wraps the request built by add_user. MakeCallString posts it to the
				// customers endpoint and returns the reply as a string, which is shown in a toast.
				SoapSerializationEnvelope envelope = SoapParser
						.GetEnvelope(request);
				// Communication And Parsing with Server
				String response = SoapParser.MakeCallString(
						EcommerceConstant.SOAP_ADDRESS_CUSTOMERS, envelope,
						"http://www.virtuemart.net/VM_Users/",
						"updateUserRequest");

				Toast.makeText(getApplicationContext(), response,
						Toast.LENGTH_LONG).show();

				// ************ Message filter *****************

				// No reply means the update failed, so the form stays in edit mode.
				if (response != null) {
					// Reverses the unlock step: fields are disabled, the text boxes return in
					// place of the spinners, and edit_flag is set back to true so the next click
					// unlocks again.
					ChangePw.setEnabled(false);
					ComName.setEnabled(false);
					title.setVisibility(EditText.VISIBLE);
					titleSpinner.setVisibility(Spinner.GONE);
					Fname.setEnabled(false);
					Lname.setEnabled(false);
					Add1.setEnabled(false);
					Add2.setEnabled(false);
					city.setEnabled(false);
					country.setVisibility(EditText.VISIBLE);
					cntrySpinner.setVisibility(Spinner.GONE);
					state.setVisibility(EditText.VISIBLE);
					stateSpinner.setVisibility(Spinner.GONE);
					postcode.setEnabled(false);
					No.setEnabled(false);
					name.setEnabled(false);
					UserName.setEnabled(false);
					Email.setEnabled(false);
					Edit.setText("Edit");
					EcommerceConstant.edit_flag = true;
				}

			}

		} else if (v == ChangePw) {
			// Toggles the password section: the first click shows it with the off image, and the
			// next hides it with the on image.
			if (Switch) {
				pwLayout.setVisibility(LinearLayout.VISIBLE);
				ChangePw.setBackgroundResource(R.drawable.off_switch);
				Switch = false;

			} else {
				pwLayout.setVisibility(LinearLayout.GONE);
				ChangePw.setBackgroundResource(R.drawable.on_switch);
				Switch = true;
			}
		}
	}

	/**
	 * Created in a field initialiser, so it is bound to the thread that constructs the activity,
	 * and handleMessage runs there. A "back" message resets edit_flag, opens MyProfile and
	 * finishes. Dialog 0 is removed for any message.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.obj.toString().contentEquals("back")) {
				EcommerceConstant.edit_flag = true;
				Intent MyIntent = new Intent(getApplicationContext(),
						MyProfile.class);
				startActivity(MyIntent);
				finish();
			}

			removeDialog(0);
		}
	};

	/**
	 * Id 0 gives an indeterminate, cancellable progress dialog; any other id returns null.
	 */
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
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void StartActivity() {
		
		// BillingAddressParsing runs first so the reg_ fields hold the stored profile before they
		// are copied into the form. The name box is filled from reg_firstname, the same value as
		// Fname.
		EcommerceConstant.BillingAddressParsing();
		
		// ********** Set User Information *********************
		ComName.setText(EcommerceConstant.reg_company);
		UserName.setText(EcommerceConstant.reg_username);
		name.setText(EcommerceConstant.reg_firstname);
		Email.setText(EcommerceConstant.reg_email);
		title.setText(EcommerceConstant.reg_title);
		Fname.setText(EcommerceConstant.reg_firstname);
		Lname.setText(EcommerceConstant.reg_lastname);
		ComName.setText(EcommerceConstant.reg_company);
		Add1.setText(EcommerceConstant.reg_address1);
		Add2.setText(EcommerceConstant.reg_address2);
		city.setText(EcommerceConstant.reg_city);
		state.setText(EcommerceConstant.reg_state_region);
		country.setText(EcommerceConstant.reg_country);
		No.setText(EcommerceConstant.reg_mobile);
		postcode.setText(EcommerceConstant.reg_zipcode);
	
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// getRepeatCount() == 0 ignores auto-repeat, so holding Back starts the exit only once.
		// Returning true consumes the key, so the default back handling does not run alongside the
		// Handler's navigation.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {

			// Stop the activity here
			showDialog(0);
			thread = new Thread() {

				public void run() {
					Message toMain = handler.obtainMessage();
					toMain.obj = "back";
					handler.sendMessage(toMain);// sending a message

				}
			};
			thread.start();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}

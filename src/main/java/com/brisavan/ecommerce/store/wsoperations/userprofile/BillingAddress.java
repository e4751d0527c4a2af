/*
 * Shows the user's billing address and lets it be edited and sent to the store's SOAP user
 * service. StartActivity binds the views, fills them from the static reg_* fields of
 * EcommerceConstant after BillingAddressParsing, and sets up the title, country and state
 * spinners. The Edit button toggles on EcommerceConstant.edit_flag: while it is true the form is
 * read-only and a tap unlocks it, and while it is false a tap copies the fields back into
 * EcommerceConstant, sends updateUserRequest and relocks the form once a reply arrives. Back shows
 * a progress dialog and posts a message to handler, which returns to MyProfile.
 */
package com.brisavan.ecommerce.store.wsoperations.userprofile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class BillingAddress extends OperationActivity
		implements View.OnClickListener {

	EditText postcode;
	EditText ComName;
	EditText No;
	EditText city;
	EditText Add1;
	EditText Add2;
	EditText Lname;
	EditText Fname;
	EditText country;
	EditText state;
	EditText title;
	/**
	 * Each spinner pairs with a text field: the spinners replace the title, country and state text
	 * fields while editing, and only one of each pair is visible at a time.
	 */
	Spinner stateSpinner;
	Spinner cntrySpinner;
	Spinner titleSpinner;
	Button Edit;
	Button Back;
	AlertDialog alert = null;
	/**
	 * Worker started for a Back tap; it only posts a message, so the navigation itself runs in
	 * handler on the main thread.
	 */
	Thread t;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.billingaddress);
		NetworkRechability();
		
	}

	/**
	 * Routes taps from Back and Edit, the only views StartActivity registers with this listener;
	 * they are told apart by reference.
	 */
	public void onClick(View v) {
		if (v == Back) {
			// Dialog 0 from onCreateDialog stays up until handler calls removeDialog(0) after
			// starting MyProfile.
			showDialog(0);
			t = new Thread() {
				public void run() {
					Message toMain = handler.obtainMessage();
					toMain.obj = "back";
					handler.sendMessage(toMain);
				}
			};
			t.start();
		} else if (v == Edit) {
			// edit_flag true means view mode; it is static, so its value outlives this activity,
			// and the Back path resets it to true.
			if (EcommerceConstant.edit_flag) {
				ComName.setEnabled(true);
				title.setVisibility(View.GONE);
				titleSpinner.setVisibility(View.VISIBLE);
				Fname.setEnabled(true);
				Lname.setEnabled(true);
				Add1.setEnabled(true);
				Add2.setEnabled(true);
				city.setEnabled(true);
				country.setVisibility(View.GONE);
				cntrySpinner.setVisibility(View.VISIBLE);
				state.setVisibility(View.GONE);
				stateSpinner.setVisibility(View.VISIBLE);
				postcode.setEnabled(true);
				No.setEnabled(true);
				Edit.setText("Done");
				// The next tap takes the else branch and submits the form.
				EcommerceConstant.edit_flag = false;
			} else {
				// Hand the edited fields on; add_user reads them from EcommerceConstant
				EcommerceConstant.reg_firstname = Fname.getText().toString();
				EcommerceConstant.reg_address1 = Add1.getText().toString();
				EcommerceConstant.reg_address2 = Add2.getText().toString();
				EcommerceConstant.reg_mobile = No.getText().toString();
				EcommerceConstant.reg_lastname = Lname.getText().toString();
				EcommerceConstant.reg_company = ComName.getText().toString();
				EcommerceConstant.reg_zipcode = postcode.getText().toString();
				EcommerceConstant.reg_city = city.getText().toString();
				// add_user builds the request from the values just copied, so running it before
				// the copy would send the old address.
				SoapObject request = add_user("http://www.virtuemart.net/VM_Users/",
						"updateUserRequest", "BillingAddress");
				SoapSerializationEnvelope envelope = SoapParser
						.GetEnvelope(request);
				// The reply string is shown in a toast as returned, whatever the service sends
				// back.
				String response = SoapParser.MakeCallString(
						EcommerceConstant.SOAP_ADDRESS_CUSTOMERS, envelope,
						"http://www.virtuemart.net/VM_Users/", "updateUserRequest");
				Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG)

				.show();
				// No reply means the update failed, so the form stays in edit mode.
				if (response != null) {
					ComName.setEnabled(false);
					title.setVisibility(View.VISIBLE);
					titleSpinner.setVisibility(View.GONE);
					Fname.setEnabled(false);
					Lname.setEnabled(false);
					Add1.setEnabled(false);
					Add2.setEnabled(false);
					city.setEnabled(false);
					country.setVisibility(View.VISIBLE);
					cntrySpinner.setVisibility(View.GONE);
					state.setVisibility(View.VISIBLE);
					stateSpinner.setVisibility(View.GONE);
					postcode.setEnabled(false);
					No.setEnabled(false);
					Edit.setText("Edit");
					// Back to view mode; the next tap on Edit unlocks the form again.
					EcommerceConstant.edit_flag = true;
				}
			}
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
		Back = (Button) findViewById(R.id.Back_billAdd);
		Back.setOnClickListener(this);
		Edit = (Button) findViewById(R.id.Edit_BillAdd);
		Edit.setOnClickListener(this);
		ComName = (EditText) findViewById(R.id.Company_ShipAdd);
		Fname = (EditText) findViewById(R.id.FirstName_ShipAdd);
		Lname = (EditText) findViewById(R.id.LastName_ShipAdd);
		Add1 = (EditText) findViewById(R.id.Address1_ShipAdd);
		Add2 = (EditText) findViewById(R.id.Address2_ShipAdd);
		city = (EditText) findViewById(R.id.City_ShipAdd);
		country = (EditText) findViewById(R.id.Country_ShipAdd);
		state = (EditText) findViewById(R.id.State_ShipAdd);
		postcode = (EditText) findViewById(R.id.Postcode_ShipAdd);
		No = (EditText) findViewById(R.id.ContactNumber_ShipAdd);
		title = (EditText) findViewById(R.id.Title_ShipAdd);
		cntrySpinner = (Spinner) findViewById(R.id.country_Spinner);
		stateSpinner = (Spinner) findViewById(R.id.states_Spinner);
		titleSpinner = (Spinner) findViewById(R.id.title_Spinner);

		// Must run before the setText calls below, which read the reg_* fields it fills.
		EcommerceConstant.BillingAddressParsing();

		ComName.setText(EcommerceConstant.reg_company);
		title.setText(EcommerceConstant.reg_title);
		Fname.setText(EcommerceConstant.reg_firstname);
		Lname.setText(EcommerceConstant.reg_lastname);
		Add1.setText(EcommerceConstant.reg_address1);
		Add2.setText(EcommerceConstant.reg_address2);
		city.setText(EcommerceConstant.reg_city);
		state.setText(EcommerceConstant.reg_state_region);
		country.setText(EcommerceConstant.reg_country);
		No.setText(EcommerceConstant.reg_mobile);
		postcode.setText(EcommerceConstant.reg_zipcode);

		// country

		EcommerceConstant.getCountryName();
		// getCountryName, called just above, fills COUNTRY, the list this adapter shows.
		ArrayAdapter<CharSequence> cntrySpinnerArrayAdapter = new ArrayAdapter<CharSequence>(
				BillingAddress.this, R.drawable.my_spinner_style, EcommerceConstant.COUNTRY);
		cntrySpinner.setAdapter(cntrySpinnerArrayAdapter);
		cntrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The spinner position indexes COUNTRY_ID, so COUNTRY and COUNTRY_ID must be
				// parallel arrays in the same order; picking the third country loads the states
				// for COUNTRY_ID[2] into STATES, which a fresh adapter then shows.
				EcommerceConstant
						.getStatesName(EcommerceConstant.COUNTRY_ID[cntrySpinner
								.getSelectedItemPosition()]);
				ArrayAdapter<CharSequence> stateSpinnerArrayAdapter = new ArrayAdapter<CharSequence>(
						BillingAddress.this, R.drawable.my_spinner_style, EcommerceConstant.STATES);
				stateSpinner.setAdapter(stateSpinnerArrayAdapter);
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// title
		ArrayAdapter<CharSequence> titleSpinnerArrayAdapter = new ArrayAdapter<CharSequence>(
				BillingAddress.this, R.drawable.my_spinner_style, NAME_TITLE);
		titleSpinner.setAdapter(titleSpinnerArrayAdapter);
	}

	/**
	 * Created as a field while the activity is built on the main thread, so it is bound to that
	 * thread's looper; messages from the worker threads run here, where starting activities and
	 * touching dialogs is allowed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.obj.toString().contentEquals("back")) {
				// Reset so the next visit opens read-only even if the user left while editing.
				EcommerceConstant.edit_flag = true;
				Intent intent = new Intent(getApplicationContext(),MyProfile.class);
				startActivity(intent);
				finish();
			} else if (msg.obj.toString().contentEquals("Edit")) {
			}
			// Dismisses and discards dialog 0 for every message, including one that matches no
			// branch.
			removeDialog(0);
		}
	};
}

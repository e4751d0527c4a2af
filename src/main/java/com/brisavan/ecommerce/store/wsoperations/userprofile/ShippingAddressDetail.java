/*
 * Shows one shipping address in read-only fields and lets the user switch into an edit mode. In
 * edit mode the title, country and state text fields are hidden and replaced by spinners, and the
 * other fields become editable. Back and Delete each open a progress dialog and start a worker
 * thread that only posts a tag string to the handler. The handler then opens ShippingAddress,
 * finishes this activity and removes the dialog. StartActivity binds the views and listeners that
 * onClick and the handler read.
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

import com.brisavan.ecommerce.store.R;
import com.brisavan.ecommerce.store.common.OperationActivity;
import com.brisavan.ecommerce.store.util.EcommerceConstant;

public class ShippingAddressDetail extends OperationActivity implements View.OnClickListener {
	Button Edit;
	Button Back;
	Button Delete;
	EditText ComName, Fname, Lname, Add1, Add2, city, country, state, postcode, No,title;
	Spinner cntrySpinner;
	Spinner stateSpinner;
	Spinner titleSpinner;
	Thread t;
	/**
	 * True while the form is in view mode; each press of Edit flips it.
	 */
	Boolean flag = true;
	AlertDialog alert = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout and click listeners are not set up here but in StartActivity.
		NetworkRechability();

	}

    @Override
    public void onDestroy()
    {
    	super.onDestroy();
   }
	@Override
	public void onClick(View v) {
		// Back and Delete take the same route: the thread posts a tag, and all navigation happens
		// in handleMessage on the handler's thread.
		if (v == Back) {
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
			// Toggles between view mode and edit mode
			if (flag) {
				// Entering edit mode: title, country and state swap their read-only text fields
				// for spinners, and the remaining fields accept input.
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
				flag = false;
			} else {
				// Leaving edit mode restores the read-only layout and the button label, and sets
				// flag back to true so the next press enters edit mode again.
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
				flag = true;
			}

		} else if (v == Delete) {
			showDialog(0);
			t = new Thread() {
				public void run() {
					Message toMain = handler.obtainMessage();
					toMain.obj = "Delete";
					handler.sendMessage(toMain);
				}
			};			
			t.start();
		}

	}
    @Override
    protected Dialog onCreateDialog(int id) {
        ProgressDialog progress = null;
        // Only id 0 builds a dialog; any other id falls through and null is returned.
        switch (id) {
        case 0:
            progress = new ProgressDialog(this);
            progress.setMessage("Connecting . . . . . .");
            progress.setIndeterminate(true);
            // Cancelable, so the back key can dismiss it before the handler removes it.
            progress.setCancelable(true);
            break;
        }
        return progress;
    }
	// Handles navigation requested from worker threads on the UI thread
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.obj must be non-null here. Both tags lead to the same screen, and finish() takes
			// this activity off the back stack.
			if(msg.obj.toString().contentEquals("back")) {
				Intent i=new Intent(ShippingAddressDetail.this, ShippingAddress.class);
				startActivity(i);
				finish();
			} else if(msg.obj.toString().contentEquals("Delete")) {
				Intent i=new Intent(ShippingAddressDetail.this, ShippingAddress.class);
				startActivity(i);
				finish();
			}
			// Runs for every tag, matched or not. removeDialog discards the dialog, so the next
			// showDialog(0) calls onCreateDialog again.
			removeDialog(0);
		}
	};
	@Override
	public void StartActivity() {
		setContentView(R.layout.shippingaddress_detail);
		Back = (Button) findViewById(R.id.Back_Shipping_Detail);
		Back.setOnClickListener(this);

		Edit = (Button) findViewById(R.id.Edit_Shipping_detail);
		Edit.setOnClickListener(this);

		Delete = (Button) findViewById(R.id.Delet_Shipping_detail);
		Delete.setOnClickListener(this);

		ComName = (EditText) findViewById(R.id.Company_SAD);

		Fname = (EditText) findViewById(R.id.FirstName_SAD);

		Lname = (EditText) findViewById(R.id.LastName_SAD);

		Add1 = (EditText) findViewById(R.id.Address1_SAD);

		Add2 = (EditText) findViewById(R.id.Address2_SAD);

		city = (EditText) findViewById(R.id.City_SAD);

		country = (EditText) findViewById(R.id.Country_SAD);

		state = (EditText) findViewById(R.id.State_SAD);

		postcode = (EditText) findViewById(R.id.Postcode_SAD);

		No = (EditText) findViewById(R.id.ContactNumber_SAD);

		title = (EditText) findViewById(R.id.Title_SAD);

		// Country spinner; reloads the state list on each selection
		EcommerceConstant.getCountryName();
		cntrySpinner = (Spinner) findViewById(R.id.country_Spinner);
		// Built after getCountryName runs, over EcommerceConstant.COUNTRY, with
		// R.drawable.my_spinner_style passed as the item layout resource.
		ArrayAdapter<CharSequence> cntrySpinnerArrayAdapter = new ArrayAdapter<CharSequence>(
				ShippingAddressDetail.this, R.drawable.my_spinner_style,
				EcommerceConstant.COUNTRY);
		cntrySpinner.setAdapter(cntrySpinnerArrayAdapter);
		cntrySpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// The selected position indexes COUNTRY_ID, so COUNTRY and COUNTRY_ID must
						// stay in the same order. Each selection builds a new adapter over
						// EcommerceConstant.STATES and replaces the old one.
						EcommerceConstant
								.getStatesName(EcommerceConstant.COUNTRY_ID[cntrySpinner
										.getSelectedItemPosition()]);
						ArrayAdapter<CharSequence> stateSpinnerArrayAdapter = new ArrayAdapter<CharSequence>(
								ShippingAddressDetail.this,
								R.drawable.my_spinner_style,
								EcommerceConstant.STATES);
						stateSpinner.setAdapter(stateSpinnerArrayAdapter);
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
		// Assigned after the country listener that reads it is registered; Spinner reports
		// selections after layout, so the field is set before the first callback.
		stateSpinner = (Spinner) findViewById(R.id.states_Spinner);

		titleSpinner = (Spinner) findViewById(R.id.title_Spinner);
		ArrayAdapter<CharSequence> titleSpinnerArrayAdapter = new ArrayAdapter<CharSequence>(
				ShippingAddressDetail.this, R.drawable.my_spinner_style,
				NAME_TITLE);
		titleSpinner.setAdapter(titleSpinnerArrayAdapter);

	}

}

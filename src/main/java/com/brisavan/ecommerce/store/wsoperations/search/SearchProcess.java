/*
 * Collects search criteria (name, description, category) and hands them on through static fields.
 * StartActivity fills all_category and all_category_id from the categories SOAP service, with a
 * placeholder at index 0, and onCreate binds them to the spinner. Every button, and the back key,
 * calls showDialog(0) and then starts a thread that only posts a string to the handler. The
 * handler opens the next screen for that string and then removes dialog 0.
 */
package com.brisavan.ecommerce.store.wsoperations.search;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.brisavan.ecommerce.store.R;
import com.brisavan.ecommerce.store.common.Info;
import com.brisavan.ecommerce.store.common.OperationActivity;
import com.brisavan.ecommerce.store.util.EcommerceConstant;
import com.brisavan.ecommerce.store.util.SoapParser;
import com.brisavan.ecommerce.store.wsoperations.dashboard.DashBoard;
import com.brisavan.ecommerce.store.wsoperations.product.ProductList;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * 				Activity For Searching Products.
 * 
 */

public class SearchProcess extends OperationActivity {

	ImageButton back;
	TextView ser_name, ser_description;
	Button search;
	String searchType;
	/**
	 * These are static, so the chosen criteria outlive this activity. An unused text criterion is
	 * stored as null rather than as an empty string.
	 */
	public static String ser_pro_name = null, ser_desc = null, ser_cat_id = null;
	AlertDialog alert = null;
	LinearLayout advLayout;
	Spinner cat_spinner;			// To Select Category Id
	String[] all_category, all_category_id;

	/**
	 * The Handler is made without a Looper while the activity is constructed, so handleMessage
	 * runs on the main thread. "next" opens ProductList and keeps this screen on the back stack.
	 * "back" opens DashBoard and finishes this screen. Any other string opens Info.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {	// Method Handles Messages Sent Asynchronously From Thread To Main Thread
			super.handleMessage(msg);
			// Every sender in this class sets obj to a String, so toString yields the action name.
			if (msg.obj.toString().contentEquals("next")) {
				Intent intent = new Intent(getApplicationContext(),	ProductList.class);
				intent.putExtra("classname", "SearchProcess");
				startActivity(intent);
			} else if (msg.obj.toString().contentEquals("back")) {
				startActivity(new Intent(getApplicationContext(), DashBoard.class));
				finish();
			} else {
				Intent intent = new Intent(getApplicationContext(), Info.class);
				startActivity(intent);
			}
			// This runs for every message, so the progress dialog opened before each thread is
			// always closed.
			removeDialog(0);
		}
	};
	Thread t;

	@Override
	public void onCreate(Bundle savedInstanceState) {	// Method Responsible to Call When Activity Is First Created
		super.onCreate(savedInstanceState);
		setContentView(R.layout.productsearch);

		NetworkRechability();	// Checking Network Rechability 
		 

		back = (ImageButton) findViewById(R.id.prod_back);		// Getting ImageButton's References (back) And Working With It
		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (v == back) {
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
		});

		ser_name = (TextView) findViewById(R.id.search_prod);	// Getting TextView's References (For pro_name) And Working With It
		ser_description = (TextView) findViewById(R.id.search_prodInfo);	// Getting TextView's References (For Description) 

		try {									// Working With Spinner. Getting Spinner's Reference (For Categories) And Show All Categories

			// The spinner reads all_category, which stays null until StartActivity has filled it.
			// Any exception in this block is swallowed, so the screen still opens.
			cat_spinner = (Spinner) findViewById(R.id.cat_spin);
			ArrayAdapter<CharSequence> categorySpinnerArrayAdapter = new ArrayAdapter<CharSequence>(
					getApplicationContext(), R.drawable.my_spinner_style,
					all_category);
			cat_spinner.setAdapter(categorySpinnerArrayAdapter);
			cat_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> adapter, View edit,
						int arg2, long arg3) {

					// Position 0 is the placeholder, whose id is null both after a load and after
					// a failed load, so choosing it clears the category.
					ser_cat_id = all_category_id[cat_spinner
							.getSelectedItemPosition()];
				}

				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
		} catch (Exception e) {
		}

		search = (Button) findViewById(R.id.btn_search);		// Getting Button's References (Search) And Working With It
		search.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				try {
					ser_pro_name = ser_name.getText().toString();
					ser_desc = ser_description.getText().toString();

					// A search is refused only when both texts are empty and the spinner is still
					// at the placeholder. For example, name "shoe" with an empty description
					// passes, and ser_desc becomes null.
					if (ser_pro_name.equals("") && ser_desc.equals("")
							&& cat_spinner.getSelectedItemPosition() == 0) {
						Toast.makeText(getApplicationContext(),
								"Select Search Criteria First",
								Toast.LENGTH_LONG).show();

					} else {
						if (ser_pro_name.length() == 0) {
							ser_pro_name = null;
						}
						if (ser_desc.length() == 0) {
							ser_desc = null;
						}

						showDialog(0);
						t = new Thread() {
							public void run() {
								Message toMain = handler.obtainMessage();
								toMain.obj = "next";
								handler.sendMessage(toMain);
							}
						};
						t.start();
					}
				} catch (Exception e) {
				}
			}
		});

		ImageButton info = (ImageButton) findViewById(R.id.info);	// Getting ImageButton's References (info) And Working With It
		info.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				showDialog(0);
				t = new Thread() {
					public void run() {
						Message toMain = handler.obtainMessage();
						toMain.obj = "info";
						handler.sendMessage(toMain);
					}
				};
				t.start();
			}
		});

		searchType = search.getText().toString();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// A repeat count of 0 means a held key fires only once. Returning true consumes the event,
		// so the default back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			showDialog(0);
			t = new Thread() {
				public void run() {
					Message toMain = handler.obtainMessage();
					toMain.obj = "back";
					handler.sendMessage(toMain);
				}
			};
			t.start();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public void StartActivity() {
		try {
			SoapObject request = OperationActivity.login_info(
					"http://www.virtuemart.net/VM_Categories/",
					"GetAllCategoriesRequest");
			SoapSerializationEnvelope envelope = SoapParser
					.GetEnvelope(request);
			KvmSerializable ks = SoapParser.MakeCall(
					EcommerceConstant.SOAP_ADDRESS_CATEGORIES, envelope,
					"http://www.virtuemart.net/VM_Categories/",
					"GetAllCategoriesRequest");
			SoapObject[] soap = new SoapObject[ks.getPropertyCount()];
			for (int i = 0; i < ks.getPropertyCount(); i++) {
				soap[i] = (SoapObject) ks.getProperty(i);
			}
			// The arrays are one longer than the result to make room for the placeholder at index
			// 0, so spinner position p maps to soap[p-1]. With three categories both arrays have
			// length 4, and soap[0] lands at index 1.
			all_category = new String[soap.length + 1];
			all_category_id = new String[soap.length + 1];
			all_category[0] = "\t--Categories--";
			all_category_id[0] = null;
			for (int j = 0; j < soap.length; j++) {
				// Property 1 is the display name and property 0 is the id, kept at the same index
				// so the spinner position finds the matching id.
				all_category[j + 1] = soap[j].getProperty(1).toString();
				all_category_id[j + 1] = soap[j].getProperty(0).toString();
			}
		} catch (Exception e) {
			// Only the placeholder, so an empty search is still refused.
			all_category = new String[] { "\t--Categories--" };
			// A new String[1] holds null, which matches the null id of the placeholder in the
			// success path.
			all_category_id = new String[1];
			Toast.makeText(getApplicationContext(), "Data Not Found", Toast.LENGTH_LONG).show();
		}

	}

}

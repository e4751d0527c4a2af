/*
 * Fetches all product categories through a SOAP call and lists as the top level those whose parent
 * id is "0". StartActivity does the fetch, builds the arrays passed to ProductCatAdapter, and
 * wires the back and cart buttons. The back button and the device back key both show dialog 0 and
 * post a "back" tag through a short thread to handler. The handler opens DashBoard and removes the
 * dialog, while the cart button opens ViewCart directly.
 */
package com.brisavan.ecommerce.store.wsoperations.product;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brisavan.ecommerce.store.R;
import com.brisavan.ecommerce.store.common.OperationActivity;
import com.brisavan.ecommerce.store.util.EcommerceConstant;
import com.brisavan.ecommerce.store.util.SoapParser;
import com.brisavan.ecommerce.store.wsoperations.adapter.ProductCatAdapter;
import com.brisavan.ecommerce.store.wsoperations.cart.ViewCart;
import com.brisavan.ecommerce.store.wsoperations.dashboard.DashBoard;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * A Web Service operation ProductCategory allow to get list of product
 * categories from web service and show the top level categories on screen to
 * the user. From this screen the user can go back to the Dashboard or open the
 * ViewCart screen to see the selected products.
 */

public class ProductCategory extends OperationActivity {

	String[] names;
	String[] ids,foundNames;
	String[] parentIds;
	ListView listview;
	ProductCatAdapter adapter;
	/**
	 * Parsed categories, one ProductCategory per SOAP entry, used here only as holders for the
	 * three prodcat fields.
	 */
	ProductCategory[] products;
	int p_len;
	String prodcat_name, prodcat_Id, prodcat_parent;
	AlertDialog alert = null;
	public static int cat_f = 0;
	Thread t;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.productview);

		NetworkRechability();

	}

	public void onDestroy() {
		super.onDestroy();
	}

	public void StartActivity() {

		try {
			SoapObject request = login_info(
					"http://www.virtuemart.net/VM_Categories/",
					"GetAllCategoriesRequest");
			SoapSerializationEnvelope envelope = SoapParser
					.GetEnvelope(request);
			KvmSerializable ks = SoapParser.MakeCall(
					EcommerceConstant.SOAP_ADDRESS_CATEGORIES, envelope,
					"http://www.virtuemart.net/VM_Categories/",
					"GetAllCategoriesRequest");
			// Each top-level property of the response is cast to SoapObject; a property of any
			// other type throws and lands in the catch below.
			SoapObject soap[] = new SoapObject[ks.getPropertyCount()];
			for (int i = 0; i < ks.getPropertyCount(); i++) {
				soap[i] = (SoapObject) ks.getProperty(i);
			}
			products = new ProductCategory[soap.length];
			p_len = soap.length;
			for (int j = 0; j < soap.length; j++) {
				ProductCategory product = new ProductCategory();

				// Fields are read by position: 0 is the id, 1 the name and 3 the parent id, while
				// position 2 is not used.
				product.prodcat_Id = soap[j].getProperty(0).toString();
				product.prodcat_name = soap[j].getProperty(1).toString();
				product.prodcat_parent = soap[j].getProperty(3).toString();
				products[j] = product;
			}
			
			// ids and foundNames are packed so that the first r slots hold the top-level
			// categories, while parentIds keeps every entry at its original index. For parents
			// "0","5","0" this gives r = 2, ids [id0, id2, null] and parentIds ["0","5","0"].
			foundNames = new String[products.length];
			ids = new String[products.length];
			parentIds = new String[products.length];
			int r=0 ;
			for (int i = 0; i < products.length; i++) {
				if(products[i].prodcat_parent.equalsIgnoreCase("0"))
				{
					ids[r] = products[i].prodcat_Id;
					foundNames[r] = products[i].prodcat_name;
				r++;	
					
				}
				parentIds[i] = products[i].prodcat_parent;
			}
			// names is trimmed to exactly r entries, while ids keeps its full length with null in
			// the unused slots.
			names = new String[r];
			for(int i=0; i<r; i++)
			{
				names[i] = foundNames[i];
			}
		} catch (Exception e) {
			e.printStackTrace();
			names = new String[0];
			Toast.makeText(getApplicationContext(), "Data Not Found", Toast.LENGTH_LONG).show();
		}

		TextView t1 = (TextView) findViewById(R.id.title_list);
		t1.setText("Category");

		Button back = (Button) findViewById(R.id.back_list);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(0);

				// Posts the same tag as the back key below, so both paths end in handler.
				t = new Thread() {
					public void run() {
						Message toMain = handler.obtainMessage();
						toMain.obj = "back";
						handler.sendMessage(toMain);
					}
				};
				t.start();
			}

		});

		Button view_cart = (Button) findViewById(R.id.Shoppingbag_list);
		view_cart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the cart without a dialog or a handler round trip, passing ProductCategory
				// as the classname extra, and closes this screen.
				Intent intent = new Intent(getApplicationContext(),
						ViewCart.class);

				intent.putExtra("classname", "ProductCategory");

				startActivity(intent);
				finish();
			}

		});

		listview = (ListView) findViewById(R.id.list);
		// The adapter receives the trimmed names together with the full-length ids and parentIds
		// arrays built above.
		adapter = new ProductCatAdapter(this, names, ids, parentIds);
		listview.setAdapter(adapter);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of the back key is handled, and returning true consumes it; held
		// repeats and other keys fall through to the default handling.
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

		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Runs on the main thread that created this activity; the only tag ever sent is "back", and
	 * the dialog is removed for any tag.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.obj.toString().contentEquals("back") == true) {
				Intent intent = new Intent(getApplicationContext(),
						DashBoard.class);
				startActivity(intent);
				finish();
			}
			removeDialog(0);
		}
	};

}

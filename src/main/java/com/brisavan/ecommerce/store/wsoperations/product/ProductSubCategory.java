/*
 * Loads every category from the categories SOAP service and lists only those whose parent id
 * equals the static category_id, under a title taken from the static category_name. StartActivity
 * does the whole job: it builds the request, turns each returned SoapObject into a
 * ProductSubCategory record, filters by parent, trims the names, then wires the title, back and
 * cart buttons and the list adapter. onCreate sets the layout and calls NetworkRechability.
 */
package com.brisavan.ecommerce.store.wsoperations.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brisavan.ecommerce.store.R;
import com.brisavan.ecommerce.store.common.OperationActivity;
import com.brisavan.ecommerce.store.util.EcommerceConstant;
import com.brisavan.ecommerce.store.util.SoapParser;
import com.brisavan.ecommerce.store.wsoperations.adapter.ProductCatAdapter;
import com.brisavan.ecommerce.store.wsoperations.cart.ViewCart;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ProductSubCategory extends OperationActivity {

	/**
	 * Static, so every instance shares it; it must be set before StartActivity runs, because it is
	 * both the request argument and the parent id to filter on.
	 */
	public static String category_id;

	String prodcat_Id, prodcat_name, prodcat_parent;

	String[] names,foundNames;
	String[] ids;
	String[] parentIds;
	
	ProductCatAdapter adapter;
	ListView listview;
	/**
	 * Plain records filled by StartActivity, one per returned category. They are created with new,
	 * not started as activities, and only their three prodcat fields are used.
	 */
	ProductSubCategory[] products;
	int p_len;
	public static String  category_name;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.productview);
		
		NetworkRechability();
		
		}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void StartActivity() {

			SoapObject request = get_sub_category(
					"http://www.virtuemart.net/VM_Categories/",
					"GetAllCategoriesRequest",category_id);
			SoapSerializationEnvelope envelope = SoapParser
					.GetEnvelope(request);
			KvmSerializable ks = SoapParser.MakeCall(
					EcommerceConstant.SOAP_ADDRESS_CATEGORIES, envelope,
					"http://www.virtuemart.net/VM_Categories/",
					"GetAllCategoriesRequest");
			// Each property is cast to SoapObject, so a property of another type throws
			// ClassCastException here.
			SoapObject[] soap = new SoapObject[ks.getPropertyCount()];
			int i;
			for (i = 0; i < ks.getPropertyCount(); i++) {
				soap[i] = (SoapObject) ks.getProperty(i);
			}
			products = new ProductSubCategory[soap.length];
			p_len=soap.length;
			for (int j = 0; j < soap.length; j++) {
				ProductSubCategory product = new ProductSubCategory();
				// Property 0 is read as the id, 1 as the name and 3 as the parent id.
				product.prodcat_Id = soap[j].getProperty(0).toString();
				product.prodcat_name = soap[j].getProperty(1).toString();
				product.prodcat_parent = soap[j].getProperty(3).toString();
				products[j] = product;

			}
			foundNames = new String[products.length];
			ids = new String[products.length];
			parentIds = new String[products.length];

			// Keep only the categories whose parent is the selected category
			int r=0;
			for (i = 0; i < products.length; i++) {
			  // String.equals returns false for a null argument, so a null category_id matches
			  // nothing and leaves r at 0.
			  if(products[i].prodcat_parent.equals(category_id))
			  {
			  ids[r] = products[i].prodcat_Id;
			  foundNames[r] = products[i].prodcat_name;
			  // r counts the matches, so ids and foundNames are filled only in their first r
			  // slots. For example, with five categories of which two have this parent, r ends at
			  // 2.
			  r++;
			  }
			}
			// This copy trims the names to exactly r entries, so the adapter gets no trailing
			// nulls in names.
			names=new String[r];
				for (i = 0; i < r; i++) {
				names[i] = foundNames[i];
				}
				
				TextView t1 = (TextView)findViewById(R.id.title_list);
				t1.setText(category_name);
				Button back = (Button) findViewById(R.id.back_list);
				back.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						// Back reopens ProductCategory and finishes this screen rather than just
						// popping it.
						Intent intent = new Intent(getApplicationContext(),
								ProductCategory.class);
						startActivity(intent);
						finish();
					}
				});
				Button view_cart= (Button)findViewById(R.id.Shoppingbag_list);
				view_cart.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						Intent intent = new Intent(getApplicationContext(),
								ViewCart.class);
						// The extra records that the cart was reached from this screen.
						intent.putExtra("classname", "ProductSubCategory");
						startActivity(intent);
						finish();
					}
				});
			
				listview = (ListView) findViewById(R.id.list);
				// names has exactly r entries, while ids is as long as the full category list.
				adapter = new ProductCatAdapter(this, names, ids, parentIds);
				listview.setAdapter(adapter);
			
	}

}

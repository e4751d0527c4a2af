/*
 * Lists products either from one subcategory or from a search. The static subcategory_id selects
 * the mode: when set, StartActivity calls GetProductsFromCategoryRequest and clears it; when null,
 * it searches with the static SearchProcess fields. StartActivity turns each reply element into a
 * temporary ProductList holder and copies those into the parallel arrays mImg, mName, mPrice and
 * mId, which onCreate hands to ProductAdapter. The back button and back key post "back" to the
 * handler, which returns to SearchProcess or ProductCategory depending on the opener name kept in
 * From.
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
import com.brisavan.ecommerce.store.common.Info;
import com.brisavan.ecommerce.store.common.OperationActivity;
import com.brisavan.ecommerce.store.util.EcommerceConstant;
import com.brisavan.ecommerce.store.util.SoapParser;
import com.brisavan.ecommerce.store.wsoperations.adapter.ProductAdapter;
import com.brisavan.ecommerce.store.wsoperations.cart.ViewCart;
import com.brisavan.ecommerce.store.wsoperations.search.SearchProcess;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ProductList extends OperationActivity {
	
	String prod_list_Id, prod_list_name, prod_list_price, prod_list_Img,From;
	/**
	 * Parallel arrays: index i of each describes the same product.
	 */
	String mImg[], mName[], mPrice[], mId[];
	public static String subcategory_id = null, subcategory_name;
	TextView t1;
	
	ProductAdapter adapter;
	ListView listview;
	
	int p_len;
	ProductList[] products;
	
	Thread t;
	
    AlertDialog alert = null;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.productview);
        // Sets the JVM-wide http.keepAlive property to false, so HttpURLConnection connections in
        // this process are not reused.
        System.setProperty("http.keepAlive", "false");
        
        From=getIntent().getExtras().get("classname").toString();
        
        // t1 is assigned before NetworkRechability; the search branch of StartActivity writes to
        // it.
        t1=(TextView)findViewById(R.id.title_list);
        t1.setText(subcategory_name);
        
        NetworkRechability();
        
        Button back = (Button)findViewById(R.id.back_list);
        back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialog(0);
				t=new Thread(){
					public void run(){
						Message toMain=handler.obtainMessage();
						toMain.obj="back";							
						handler.sendMessage(toMain);
					}
				};
				t.start();

			}

		});
        Button view_cart = (Button)findViewById(R.id.Shoppingbag_list);
        view_cart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), ViewCart.class);
				intent.putExtra("classname", "ProductList");
				
				startActivity(intent);
				// Finishing removes this list from the back stack once the cart is open.
				finish();
			}
		});
        
        
        // mImg is only assigned by StartActivity; while it is still null the list stays empty and
        // a toast is shown.
        if (mImg != null){
	        listview =(ListView) findViewById(R.id.list);
	        
			adapter = new ProductAdapter(
	        		this, mImg, mName, mPrice, mId);
	        
	        listview.setAdapter(adapter);
        }else{
        	Toast.makeText(getApplicationContext(), "Data Not Found ", Toast.LENGTH_LONG).show();
        }
	}
    
    public void onDestroy()
    {
    	super.onDestroy();
    }

	@Override
	public void StartActivity() {
		
		SoapObject[] soap;
		try {
			if(subcategory_id!=null)
			{
				SoapObject request = get_product("http://www.virtuemart.net/VM_Product/", "GetProductsFromCategoryRequest", subcategory_id);
				SoapSerializationEnvelope envelope = SoapParser.GetEnvelope(request);
				KvmSerializable ks = SoapParser.MakeCall(EcommerceConstant.SOAP_ADDRESS_PRODUCT, envelope, "http://www.virtuemart.net/VM_Product/", "GetProductsFromCategoryRequest");
				soap = new SoapObject[ks.getPropertyCount()];
				for(int i = 0;i<ks.getPropertyCount();i++){
					soap[i] = (SoapObject) ks.getProperty(i);
				}
				// Cleared so the next opening without a new subcategory takes the search branch.
				subcategory_id=null;
			}
			else{
				subcategory_name="Search Result";
				t1.setText(subcategory_name);
				// With no search criteria at all the result is empty, which leads to the Data Not
				// Found path below.
				if(SearchProcess.ser_pro_name==null && SearchProcess.ser_cat_id==null && SearchProcess.ser_desc==null){
					soap=new SoapObject[0];
				}else{
					SoapObject request = get_search_product("http://www.virtuemart.net/VM_Product/", "SearchAllProductsRequest",SearchProcess.ser_pro_name,SearchProcess.ser_desc,SearchProcess.ser_cat_id);
					SoapSerializationEnvelope envelope = SoapParser.GetEnvelope(request);
					KvmSerializable ks = SoapParser.MakeCall(EcommerceConstant.SOAP_ADDRESS_PRODUCT, envelope, "http://www.virtuemart.net/VM_Product/", "SearchAllProductsRequest");
					// A null search reply closes this screen instead of building the list.
					if(ks==null)
					{
						finish();
						return;
					}
					soap = new SoapObject[ks.getPropertyCount()];
					for(int i = 0;i<ks.getPropertyCount();i++){
						soap[i] = (SoapObject) ks.getProperty(i);		
					}
					
				}
			}
			products = new ProductList[soap.length];
			int j = 0;
			p_len=soap.length;
			// For an empty result the toast shows and "back" is posted; the loops below run zero
			// times, leaving zero-length arrays, so mImg is no longer null.
			if(p_len==0){
				Toast.makeText(getApplicationContext(), "Data Not Found", Toast.LENGTH_LONG).show();
				showDialog(0);
				t=new Thread(){
					public void run(){
						Message toMain=handler.obtainMessage();
						toMain.obj="back";							
						handler.sendMessage(toMain);
					}
				};
				t.start();
			}
			for(int i = 0;i<soap.length;i++)
			{
				ProductList product = new ProductList();
				// Properties are read by position: 0 id, 1 name, 4 price, 9 image path.
				product.prod_list_Id = soap[i].getProperty(0).toString();
				product.prod_list_name = soap[i].getProperty(1).toString();
				// Unlike the detail screen, the price is only formatted by df, with no rounding
				// first.
				product.prod_list_price = EcommerceConstant.df.format(Float.parseFloat(soap[i].getProperty(4).toString()));
				product.prod_list_Img = EcommerceConstant.IMAGE_CONSTANT_URL+soap[i].getProperty(9).toString();
			
				// j counts the filled holders and sizes the arrays built below.
				products[j++] = product;		
			}

			mImg = new String[j];
			mName = new String[j];
			mPrice = new String[j];
			mId = new String[j];
        
			for(int i = 0; i < j; i++)
			{
				mImg[i] = products[i].prod_list_Img;
				mName[i] = products[i].prod_list_name;
				mPrice[i] = products[i].prod_list_price;
				
				mId[i] = products[i].prod_list_Id;		
			}
		}catch (Exception e) {
		}
	}
	private Handler handler=new Handler(){
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			if(msg.obj.toString().contentEquals("back")){
				// Opened from SearchProcess returns there; any other opener goes to
				// ProductCategory. This screen is not finished by either branch.
				if(From.equals("SearchProcess")){
					Intent intent = new Intent(getApplicationContext(), SearchProcess.class);
					startActivity(intent);
				}
				else{
					Intent intent = new Intent(getApplicationContext(), ProductCategory.class);
					startActivity(intent);
				}
			}else{
				// Any message other than "back" opens Info.
				Intent intent = new Intent(getApplicationContext(), Info.class);
				startActivity(intent);
			}
			removeDialog(0);
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Only the first press is handled; returning true consumes the key so the handler chooses
	    // the destination.
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {			    	
			showDialog(0);
			t=new Thread(){
				public void run(){
					Message toMain=handler.obtainMessage();
					toMain.obj="back";							
					handler.sendMessage(toMain);
				}
			};
			t.start();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}	
}

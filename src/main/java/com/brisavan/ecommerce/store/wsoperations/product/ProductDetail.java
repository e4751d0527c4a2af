/*
 * Shows one product loaded by a SOAP call and lets the user add it to the cart. StartActivity
 * picks the product id, calls GetProductFromIdRequest, copies the reply into a second
 * ProductDetail used only as a field holder, and fills the screen's views. Clicks, the back key
 * and a repeating Timer each post a string-tagged Message to one Handler, which navigates, opens a
 * dialog or swaps the two banners on the main thread. Adding to the cart appends to parallel
 * static arrays in EcommerceConstant at slot EcommerceConstant.count, then opens ViewCart. The
 * public static product_id, imagePath and classname keep the last loaded product's values beyond
 * this instance.
 */
package com.brisavan.ecommerce.store.wsoperations.product;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.brisavan.ecommerce.store.R;
import com.brisavan.ecommerce.store.activities.ContactUs;
import com.brisavan.ecommerce.store.common.BaseActivity;
import com.brisavan.ecommerce.store.common.ImageLoader;
import com.brisavan.ecommerce.store.common.Info;
import com.brisavan.ecommerce.store.common.OperationActivity;
import com.brisavan.ecommerce.store.util.EcommerceConstant;
import com.brisavan.ecommerce.store.util.SoapParser;
import com.brisavan.ecommerce.store.wsoperations.cart.ViewCart;
import com.brisavan.ecommerce.store.wsoperations.dashboard.DashBoard;
import com.brisavan.ecommerce.store.wsoperations.login.UserLogin;

import java.util.Timer;
import java.util.TimerTask;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ProductDetail extends OperationActivity implements View.OnClickListener{

	/**
	 * Field holder filled in StartActivity; only its fields are read, it is never started as an
	 * activity.
	 */
	ProductDetail product;
	/**
	 * Written by StartActivity and compared against cart entries to detect duplicates.
	 */
	public static String product_id;
	String pro_name, pro_description, pro_price, pro_stock ,pro_img,pro_available_date;
	public static String imagePath;
	/**
	 * Name of the screen that opened this one, read from the "classname" extra; the back handler
	 * and ViewCart both use it.
	 */
	public static String classname="DashBoard";
	Button add_cart;
	ImageButton morePhoto, back, info;
	
	Animation mAnimation,mAnimation1;
	ImageButton mBanner, mBanner1;
	Timer timer;
	
	ImageView image;
	
	AlertDialog alert = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.productdetail);
		
		mAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim6);
		mAnimation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim6_1);
		
		mBanner = (ImageButton) findViewById(R.id.banner);
		mBanner1 = (ImageButton) findViewById(R.id.banner1);
		mBanner.setOnClickListener(this);
		mBanner1.setOnClickListener(this);
		
		// switches between the two banners every 10 seconds
		timer = new Timer();
		// The 1 ms delay makes the first swap happen at once. TimerTask runs on the timer's own
		// thread, so UpdateTimeTask only posts a message and the handler does the view changes.
		timer.scheduleAtFixedRate(new UpdateTimeTask(), 1, 10000);
		
		NetworkRechability();
	}
	
	
	public void onDestroy()
	{
		// Stops further "banner" messages from being posted to this activity's handler after it is
		// gone.
		timer.cancel();
		super.onDestroy();
	}
	
	/**
	 * Last helper thread started by a click or the back key; each one only posts a single message.
	 */
	Thread t;
	@Override
	public void StartActivity() {
		// Default id comes from BaseActivity.prod_id and is replaced below only when the opener is
		// ProductList.
		product_id = BaseActivity.prod_id;
		// The launching intent must carry a "classname" extra; this runs before the try block, so
		// its failure is not caught there.
		classname = getIntent().getExtras().get("classname").toString();
		if(classname.equals("ProductList"))
			product_id = getIntent().getExtras().getString("product_id");
		try{
			// Reply fields are read by position (1 name, 4 price, 7 description, 10 image path)
			// and by name (quantity, product_available_date).
			SoapObject request = get_product_detail("http://www.virtuemart.net/VM_Product/", "GetProductFromIdRequest", product_id);
			SoapSerializationEnvelope envelope = SoapParser.GetEnvelope(request);
			KvmSerializable ks = SoapParser.MakeCall(EcommerceConstant.SOAP_ADDRESS_PRODUCT, envelope, "http://www.virtuemart.net/VM_Product/", "GetProductFromIdRequest");
			SoapObject soap = (SoapObject)ks;
			product = new ProductDetail();
			product.pro_name = soap.getProperty(1).toString();
			// Rounds to two decimals before formatting: 19.999 becomes 1999.9, Math.round gives
			// 2000, divided by 100f gives 20.0, then df formats it.
			product.pro_price = EcommerceConstant.df.format(Math.round(Float.parseFloat(soap.getProperty(4).toString())*100)/100f);
			// The image URL is the constant prefix followed by the path from the reply.
			product.pro_img = EcommerceConstant.IMAGE_CONSTANT_URL+soap.getProperty(10).toString();
			product.pro_description = soap.getProperty(7).toString();
			product.pro_stock= soap.getProperty("quantity").toString();
			product.pro_available_date = soap.getProperty("product_available_date").toString();
			
			imagePath = product.pro_img;
		}catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Exception : "+ e.toString(), Toast.LENGTH_LONG).show();
			// Without the product there is nothing to show.
			finish();
			return;
		}
        final Spinner sp = (Spinner) findViewById(R.id.qty_prod);
		// Quantity choices come from EcommerceConstant.Title; add-to-cart parses the selected
		// entry as an int.
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, EcommerceConstant.Title); 
        sp.setAdapter(adapter);
        
        image= (ImageView) findViewById(R.id.img_prod_detail);
		
    	ImageLoader imageLoader=new ImageLoader(getApplicationContext());
    	image.setTag(product.pro_img);
    	imageLoader.DisplayImage(product.pro_img, this, image);
        
		TextView name_txt = (TextView) findViewById(R.id.prod_name);
		name_txt.setText(product.pro_name);
		
		TextView prod_txt = (TextView) findViewById(R.id.prod_description);
		// The description may hold HTML markup, so it is rendered through Html.fromHtml rather
		// than shown raw.
		prod_txt.setText(Html.fromHtml(product.pro_description));
		
		TextView price_txt = (TextView) findViewById(R.id.prod_price);
		price_txt.setText("$ "+product.pro_price);
		
		TextView stock_txt = (TextView) findViewById(R.id.prod_Stock);
		stock_txt.setTextColor(Color.BLACK);
		TextView stock_txt1 = (TextView) findViewById(R.id.prod_Stock_note);
		stock_txt1.setTextColor(Color.BLACK);
		// Stock must parse as an int; zero or less shows Out Of Stock plus the availability date.
		if(Integer.parseInt(product.pro_stock)>0){
			stock_txt.setText("Stock : Available");
		}
		else{
			stock_txt.setText("Out Of Stock");
			stock_txt1.setText("Avalabile on "+product.pro_available_date);
		}
		
		
		back=(ImageButton) findViewById(R.id.prod_back);	
		back.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(v==back){
						// Dialog 0 is removed at the end of handleMessage, after the posted
						// message has been acted on.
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
				}
			});
		
		
		info=(ImageButton) findViewById(R.id.info);
		info.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showDialog(0);
					t=new Thread(){
						public void run(){
							Message toMain=handler.obtainMessage();
							toMain.obj="info";							
							handler.sendMessage(toMain);
						}
					};
					t.start();	
				}
			});	


		add_cart = (Button)findViewById(R.id.add_cart_prod);
		add_cart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Stock is checked again from the loaded data, so an out-of-stock product never
				// reaches the cart arrays.
				if (Integer.parseInt(product.pro_stock)>0) {
					boolean inCart=false;
					// Scans only the first count entries of prod_Id; a product already present is
					// not added again.
					for(int i=0;i<EcommerceConstant.count;i++) {
						if(EcommerceConstant.prod_Id[i].equals(product_id))
						{
							inCart=true;
						}
					}
					if(!inCart){
						try{
							// Fills slot count of every parallel array and increments count only
							// after all writes succeed, so a failure leaves count unchanged and
							// the partly written slot is overwritten by the next add.
							EcommerceConstant.prod_Id[EcommerceConstant.count] = product_id;
							EcommerceConstant.prod_qunt[EcommerceConstant.count]=Integer.parseInt(sp.getSelectedItem().toString());
							EcommerceConstant.prod_name[EcommerceConstant.count] = product.pro_name;
							// Commas become dots so Float.parseFloat accepts the price; e.g.
							// quantity 3 and "12.50" give a subtotal of 37.5 before df formats it.
							EcommerceConstant.prod_price[EcommerceConstant.count] = product.pro_price.replace(",", ".");
							EcommerceConstant.prod_subtotal[EcommerceConstant.count]=EcommerceConstant.df.format(EcommerceConstant.prod_qunt[EcommerceConstant.count]*Float.parseFloat(EcommerceConstant.prod_price[EcommerceConstant.count]));
							EcommerceConstant.prod_img[EcommerceConstant.count] = product.pro_img;
							EcommerceConstant.prod_desc[EcommerceConstant.count] = product.pro_description;
							
							EcommerceConstant.count++;		
						}catch (Exception e) {
							e.printStackTrace();
						}
					}
					else
					{
						Toast.makeText(getApplicationContext(), "Product is Already Add", Toast.LENGTH_LONG).show();
					}
					// The cart opens whether the product was just added or was already there; the
					// opener name is passed along.
					Intent it = new Intent(getApplicationContext(),ViewCart.class);
					it.putExtra("classname", classname);
					startActivity(it);
				}else {
					Toast.makeText(getApplicationContext(), "OUT OF STOCK", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		morePhoto = (ImageButton)findViewById(R.id.view_more);
		morePhoto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(v==morePhoto){
					showDialog(0);
					t=new Thread(){
						public void run(){
							try{
								Message toMain=handler.obtainMessage();
								toMain.obj="moreimages";							
								handler.sendMessage(toMain);							
							}catch (Exception e) {
								e.printStackTrace();
							}
						}				
					};
					t.start();
					
				}
			}
		});
	}
	
	/**
	 * Created on the main thread, so every branch runs there even when the message comes from a
	 * helper or timer thread; each branch ends with removeDialog(0).
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			if(msg.obj.toString().contentEquals("back")){
				// Uses contains, so any opener name holding "DashBoard" starts DashBoard; any
				// other opener just finishes this screen.
				if  (classname.contains("DashBoard")){
					Intent intent = new Intent(ProductDetail.this, DashBoard.class);
					startActivity(intent);
				}
				else{
					finish();
				}

			}else if(msg.obj.toString().contentEquals("moreimages")){
        		ViewMoreImages dialog=new ViewMoreImages(ProductDetail.this);
        		dialog.show();
			}else if(msg.obj.toString().contentEquals("info")){
				startActivity(new Intent(getApplicationContext(), Info.class));				
			}else if(msg.obj.toString().contentEquals("banner")){
        		// Swaps whichever banner is visible and animates the one coming in; if neither
        		// reports isShown, nothing changes.
        		if(mBanner.isShown()){            		
        			mBanner.setVisibility(View.GONE);
        			mBanner1.setVisibility(View.VISIBLE);
            		mBanner1.startAnimation(mAnimation1);
        		}else if(mBanner1.isShown()){
        			mBanner.setVisibility(View.VISIBLE);
            		mBanner.startAnimation(mAnimation);
            		mBanner1.setVisibility(View.GONE);            		
        		}
			}else if(msg.obj.toString().contentEquals("bannermsg")){
				Intent intent = new Intent(getApplicationContext(), ContactUs.class);
		    	startActivity(intent);				
			}else if(msg.obj.toString().contentEquals("login")){
				Intent intent = new Intent(getApplicationContext(), UserLogin.class);
				intent.putExtra("log_extra", "ViewCart");

				startActivity(intent);
				finish();				
			}
			removeDialog(0);
		}
	};
	
	@Override
	public void onClick(View v) {

    	// Both banners lead to ContactUs through the same "bannermsg" branch.
    	if(v==mBanner){
			Message toMain=handler.obtainMessage();
			toMain.obj="bannermsg";							
			handler.sendMessage(toMain);
    	}else if(v==mBanner1){
			Message toMain=handler.obtainMessage();
			toMain.obj="bannermsg";							
			handler.sendMessage(toMain);        		
    	}	
	}	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Only the first press, not auto-repeats, is handled; returning true consumes the key so
	    // the default back action does not run and the handler decides where to go.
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
	
	// asks the handler to toggle the banner
	class UpdateTimeTask extends TimerTask {

		@Override
		public void run() {
			Message toMain=handler.obtainMessage();
			toMain.obj="banner";							
			handler.sendMessage(toMain);
		}		
	}          	
}

/*
 * Shows the shopping cart as a list with a total, and lets the user go back to shopping, go to
 * checkout or switch the list into an edit mode. onCreate sets the layout and calls
 * NetworkRechability. StartActivity, an OperationActivity override, then looks up views in that
 * layout, so it needs the layout to be set first. Navigation buttons show dialog 0 and start a
 * short thread that only posts a string message. The handler then starts the next activity,
 * finishes this one and removes the dialog. With no user name set, the cart layout is never set
 * and the screen goes straight to login.
 */
package com.brisavan.ecommerce.store.wsoperations.cart;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brisavan.ecommerce.store.R;
import com.brisavan.ecommerce.store.common.OperationActivity;
import com.brisavan.ecommerce.store.util.EcommerceConstant;
import com.brisavan.ecommerce.store.wsoperations.adapter.CartAdapter;
import com.brisavan.ecommerce.store.wsoperations.checkout.PaymentGateway;
import com.brisavan.ecommerce.store.wsoperations.dashboard.DashBoard;
import com.brisavan.ecommerce.store.wsoperations.login.UserLogin;
import com.brisavan.ecommerce.store.wsoperations.product.ProductCategory;
import com.brisavan.ecommerce.store.wsoperations.product.ProductList;
import com.brisavan.ecommerce.store.wsoperations.product.ProductSubCategory;

public class ViewCart extends OperationActivity {
	

	TextView qty_txt;
	EditText qty_edit;
	Button check_out,edit_button,done,continue_shopping;
	CartAdapter adapter;
	float v_grant_total;
	Activity a;
	TextView total;
	String classname;
	AlertDialog alert=null;
	Thread t;
	/**
	 * List mode passed to CartAdapter: 0 for the plain view and 1 for edit mode; the edit and done
	 * buttons switch between the two.
	 */
	int flag = 0;
	
	/**
	 * Created with the activity, so messages run on its thread; it chooses an action by the string
	 * in msg.obj.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if(msg.obj.toString().contentEquals("continue_shopping"))
			{
				// Reopens the screen named in the "classname" extra; if no name matches, nothing
				// starts and the cart stays open with the dialog removed.
				if(classname.contains("DashBoard"))
				{
					Intent intent=new Intent(ViewCart.this,DashBoard.class);
		    		startActivity(intent);
		    		finish();
				}
				else if(classname.contains("ProductList"))
				{
					Intent intent=new Intent(ViewCart.this,ProductList.class);
		    		startActivity(intent);
		    		finish();
				}
				else if(classname.contains("ProductCategory"))
				{
					Intent intent=new Intent(ViewCart.this,ProductCategory.class);
		    		startActivity(intent);
		    		finish();
				}
				else if(classname.contains("ProductSubCategory"))
				{
					Intent intent=new Intent(ViewCart.this,ProductSubCategory.class);
		    		startActivity(intent);
		    		finish();
				}
			}
			else if(msg.obj.toString().contentEquals("check_out"))
			{
				// A non-null user name counts as logged in; otherwise checkout detours through
				// login tagged "checkout".
				if(EcommerceConstant.userName!=null){
					Intent i = new Intent(getApplicationContext(), PaymentGateway.class);
					startActivity(i);
					finish();
				}else{
					Intent i = new Intent(getApplicationContext(), UserLogin.class);
					i.putExtra("log_extra", "checkout");
					startActivity(i);
					finish();
				}
			}
			else if(msg.obj.toString().contentEquals("login"))
			{
				Intent i = new Intent(getApplicationContext(), UserLogin.class);
				// Tagged "ViewCart", unlike the "checkout" tag, so the login screen receives a
				// different value depending on which path sent the user there.
				i.putExtra("log_extra", "ViewCart");
				startActivity(i);
				finish();
			}
			
			// Runs for every message, so the dialog shown before each worker thread started is
			// always closed.
			removeDialog(0);
		}
	};

   public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(EcommerceConstant.userName==null)
        {
        	// No layout is set on this path, so StartActivity's views are not used; the thread
        	// below only posts "login" to the handler.
        	showDialog(0);
        	t=new Thread()
    		{
    			public void run()
    			{
    				Message toMain=handler.obtainMessage();
    				toMain.obj="login";
    				handler.sendMessage(toMain);
    			}
    		};
    		t.start();
        }
        else
        {
        	setContentView(R.layout.viewcart);
    		NetworkRechability();
        }
        
   }
   
   
   @Override
	public void onDestroy()
	{
		super.onDestroy();
	}
   
   @Override
		public void StartActivity()
		{
	   // Expects the launching intent to carry a "classname" extra; it decides where
	   // continue_shopping returns to.
	   classname=getIntent().getExtras().get("classname").toString();
	   
	   ListView listview=(ListView)findViewById(R.id.cart_list);
	   
	   qty_txt=(TextView)findViewById(R.id.qtytext_cart);
	   qty_edit=(EditText)findViewById(R.id.edittext_cart);
	   
	   continue_shopping=(Button)findViewById(R.id.continue_shopping);
	   continue_shopping.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
	
				showDialog(0);
				t=new Thread()
				{
					public void run()
					{
						Message toMain=handler.obtainMessage();
						toMain.obj="continue_shopping";
						handler.sendMessage(toMain);
					}
				};
	    		t.start();
			}
		});
	   check_out=(Button)findViewById(R.id.check_out_cart);
	   check_out.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				showDialog(0);
				t=new Thread()
				{
					public void run()
					{
						Message toMain=handler.obtainMessage();
						toMain.obj="check_out";
						handler.sendMessage(toMain);
					}
				};
				t.start();
				
			}
		});
	   
	   edit_button=(Button)findViewById(R.id.editbtn_cart);
	   // Edit mode rebuilds the adapter with flag 1 and recomputes the total from adapter.count().
	   // The listener reads done and total, which are assigned further down, but only when
	   // clicked, by which time StartActivity has finished.
	   edit_button.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				edit_button.setVisibility(View.GONE);
				done.setVisibility(View.VISIBLE);
				
				flag=1;
				adapter = new CartAdapter(ViewCart.this,flag,total);
		   	    listview.setAdapter(adapter);
		   	    v_grant_total=adapter.count();
		   	    total.setText(String.valueOf(v_grant_total));
		   	   
				}
			});
	   
	   done=(Button)findViewById(R.id.done_cart);
	   done.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				edit_button.setVisibility(View.VISIBLE);
				done.setVisibility(View.GONE);
				flag=0;
				adapter = new CartAdapter(ViewCart.this, flag,total);
		   	    listview.setAdapter(adapter);
		   	    v_grant_total = adapter.count();
		   	    total.setText(String.valueOf(v_grant_total));
			}
		});
	   
	   total=(TextView)findViewById(R.id.total_amount);
	   
	   // A remove_flag of 1 reopens the cart in edit mode; resetting it to 0 makes that apply only
	   // once. The flag stays 1, so the adapter built below also starts in edit mode.
	   if(EcommerceConstant.remove_flag==1)
   	   {
		   edit_button.setVisibility(View.GONE);
		   done.setVisibility(View.VISIBLE);
		   flag=1;
   		   adapter = new CartAdapter(ViewCart.this,flag,total);
	   	   listview.setAdapter(adapter);
	   	   v_grant_total=adapter.count();
	   	   total.setText(String.valueOf(v_grant_total));
	   	   EcommerceConstant.remove_flag=0;
   	   }
	   // Final build with the current flag; for example, a count() of 25.5 shows "$ 25.5".
	   adapter = new CartAdapter(ViewCart.this,flag,total);
   	   listview.setAdapter(adapter);
   	   v_grant_total=adapter.count();
   	   total.setText("$ "+String.valueOf(v_grant_total));
		}
   
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
  	    // Back only finishes this screen; a repeat count of 0 keeps a held key from acting more
  	    // than once.
  	    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
  	    	finish(); 
  	        return true;
  	    }
  	    return super.onKeyDown(keyCode, event);
   }


}

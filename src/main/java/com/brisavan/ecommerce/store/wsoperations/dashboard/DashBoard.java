/*
 * Shows the store's products in a grid, alternates two banner buttons, and sends the user to the
 * cart, sign-in, product detail or contact screens. StartActivity fetches every product over SOAP,
 * splits each reply object into four parallel arrays for DashBoardAdapter, then wires the cart and
 * sign-in buttons. Clicks, the banner timer and helper threads do not start screens themselves;
 * they post a string in Message.obj to the handler, which picks the target screen and removes
 * dialog 0. Sign-in state lives in static EcommerceConstant fields shared with other screens.
 */
package com.brisavan.ecommerce.store.wsoperations.dashboard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.brisavan.ecommerce.store.R;
import com.brisavan.ecommerce.store.activities.ContactUs;
import com.brisavan.ecommerce.store.common.ImageLoader;
import com.brisavan.ecommerce.store.common.OperationActivity;
import com.brisavan.ecommerce.store.util.EcommerceConstant;
import com.brisavan.ecommerce.store.util.SoapParser;
import com.brisavan.ecommerce.store.wsoperations.adapter.DashBoardAdapter;
import com.brisavan.ecommerce.store.wsoperations.cart.ViewCart;
import com.brisavan.ecommerce.store.wsoperations.login.UserLogin;
import com.brisavan.ecommerce.store.wsoperations.product.ProductDetail;

import java.util.Timer;
import java.util.TimerTask;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class DashBoard extends OperationActivity implements View.OnClickListener {

	/**
	 * Parallel arrays filled by StartActivity: index j of each one describes the same product, and
	 * they reach DashBoardAdapter in the order Id, name, price, img.
	 */
	public String[] img;
	public String[] Id;
	public String[] name;
	public String[] price;
	public ImageLoader imageLoader;
	TextView loginuser, user_text;
	AlertDialog alert = null;
	Boolean networkFlag = true;
	String global_id, p_name_dash, p_Id_dash, p_price_dash, p_img_dash;
	Thread t;
	int p_len;
	DashBoard[] products;
	Button shoppingBag, login;
	private GridView gridview;
	Animation mAnimation, mAnimation1;
	ImageButton mBanner, mBanner1;
	Timer updateTimer;

	/**
	 * Built during field initialisation, so it runs on the main thread's looper, where every view
	 * change and startActivity call here happens. Each message needs a non-null obj because it is
	 * read with toString, and an obj that matches no branch only removes dialog 0.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.obj.toString().contentEquals("shipping")) {
				Intent intent = new Intent(getApplicationContext(),
						ViewCart.class);
				intent.putExtra("classname", "DashBoard");
				startActivity(intent);
				
			} else if (msg.obj.toString().contentEquals("banner")) {
				// isShown is true only when the view and all its ancestors are visible and
				// attached, so if neither banner is on screen this tick changes nothing. Otherwise
				// the visible banner is hidden and the other is shown with its own animation.
				if (mBanner.isShown()) {
					mBanner.setVisibility(View.GONE);
					mBanner1.setVisibility(View.VISIBLE);
					mBanner1.startAnimation(mAnimation1);
				} else if (mBanner1.isShown()) {
					mBanner.setVisibility(View.VISIBLE);
					mBanner.startAnimation(mAnimation);
					mBanner1.setVisibility(View.GONE);

				}
			} 
			else if (msg.obj.toString().contentEquals("bannermsg")) {
				Intent intent = new Intent(getApplicationContext(),
						ContactUs.class);
				startActivity(intent);
			}
			else if (msg.obj.toString().contentEquals("login")) {
				Intent intent = new Intent(getApplicationContext(),
						UserLogin.class);
				intent.putExtra("log_extra", "dashboard");
				startActivity(intent);
				
			}
			 else if (msg.obj.toString().contentEquals("Prod_Detail")) {
					Intent intent = new Intent(getApplicationContext(),
							ProductDetail.class);
					intent.putExtra("product_id", global_id);
					intent.putExtra("classname", "DashBoard");
					startActivity(intent);
					
				}
			removeDialog(0);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gridview);

		mAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.anim6);
		mAnimation1 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.anim6_1);
		mBanner = (ImageButton) findViewById(R.id.banner);
		mBanner1 = (ImageButton) findViewById(R.id.banner1);
		mBanner.setOnClickListener(this);
		mBanner1.setOnClickListener(this);
		// Swap the two banners every 10 seconds
		updateTimer = new Timer();
		// The first swap is posted 1 ms after scheduling, not after a full period.
		updateTimer.scheduleAtFixedRate(new UpdateTimeTask(), 1, 10000);
		NetworkRechability();
	}

	/**
	 * TimerTask.run executes on the Timer's background thread, which must not touch views, so the
	 * task only posts "banner" for the handler to act on.
	 */
	class UpdateTimeTask extends TimerTask {
		public void run() {
			Message toMain = handler.obtainMessage();
			toMain.obj = "banner";
			handler.sendMessage(toMain);
		}
	}

	public void onClick(View v) {
		// shoppingBag and login are assigned only after StartActivity parses the catalogue; until
		// then they are null and these comparisons are false for any clicked view.
		if (v == shoppingBag) {
			showDialog(0);
			t = new Thread() {
				public void run() {
					Message toMain = handler.obtainMessage();
					toMain.obj = "shipping";
					handler.sendMessage(toMain);
				}
			};
			
			t.start();
		}else if (v == login) {
			// The button label holds the sign-in state: "Sign Out" means a user is signed in, so
			// this branch clears the shared session fields and flips the label. A label other than
			// these two does nothing.
			if (login.getText().toString().contentEquals("Sign Out")) {
				EcommerceConstant.userName = null;
				EcommerceConstant.count = 0;
				EcommerceConstant.prod_total = 0.00f;
				EcommerceConstant.remove_flag = 0;
				login.setText("Sign In");
				EcommerceConstant.order_status = null;
				loginuser.setText("");
			} else {
				if (login.getText().toString().contentEquals("Sign In")) {
					showDialog(0);
					t = new Thread() {
						public void run() {
							Message toMain = handler.obtainMessage();
							toMain.obj = "login";
							handler.sendMessage(toMain);
						}
					};
					t.start();
				}
			}
		}
		else if (v == mBanner) {
			Message toMain = handler.obtainMessage();
			toMain.obj = "bannermsg";
			handler.sendMessage(toMain);
		} else if (v == mBanner1) {
			Message toMain = handler.obtainMessage();
			toMain.obj = "bannermsg";
			handler.sendMessage(toMain);
		}
	}
		

	@Override
	public void onDestroy() {
		// Cancelling stops the Timer thread from scheduling further runs, so no new "banner" posts
		// follow destruction.
		updateTimer.cancel();
		super.onDestroy();
	}

	@Override
	public void StartActivity() {
		// Dialog 0 is shown before the fetch; the "fatch" message posted next matches no handler
		// branch, so handling it only removes the dialog.
		showDialog(0);
		t = new Thread() {
			public void run() {
				Message toMain = handler.obtainMessage();
				toMain.obj = "fatch";
				handler.sendMessage(toMain);
			}
		};
		t.start();
		try {
			SoapObject request = login_info(
					"http://www.virtuemart.net/VM_Product/", "GetAllProductsRequest");

			SoapSerializationEnvelope envelope = SoapParser
					.GetEnvelope(request);

			// Any exception from here on goes to the catch, which shows "Data Not Found". That
			// includes a failed call, a property that is not a SoapObject, or a price
			// Float.parseFloat rejects. Every step after the failure is skipped, including the
			// button wiring.
			KvmSerializable ks = SoapParser.MakeCall(EcommerceConstant.SOAP_ADDRESS_PRODUCT,
					envelope, "http://www.virtuemart.net/VM_Product/", "GetAllProductsRequest");
			// Every top-level property of the reply is taken as one product and cast to
			// SoapObject. An empty reply gives zero-length arrays and an empty grid, and the
			// buttons below are still wired.
			SoapObject[] soap = new SoapObject[ks.getPropertyCount()];
			for (int i = 0; i < ks.getPropertyCount(); i++) {
				soap[i] = (SoapObject) ks.getProperty(i);
			}
			int r = soap.length;
			img = new String[r];
			name = new String[r];
			price = new String[r];
			Id = new String[r];
			for (int j = 0; j < r; j++) {
				// Fields are read by position (0 id, 1 name, 4 price), while the image is read by
				// property name.
				Id[j] = soap[j].getProperty(0).toString();
				name[j] = soap[j].getProperty(1).toString();
				String str_price = soap[j].getProperty(4).toString();
				// Rounds to two decimals before formatting: "19.999" parses to 19.999, times 100
				// is 1999.9, Math.round gives 2000, and divided by 100f gives 20.0, which df then
				// formats.
				price[j] = EcommerceConstant.df.format(Math.round(Float.parseFloat(str_price) * 100) / 100f);
				img[j] = EcommerceConstant.IMAGE_CONSTANT_URL
						+ soap[j].getProperty("image").toString();

			}

			gridview = (GridView) findViewById(R.id.gridview);
			DashBoardAdapter adapter = new DashBoardAdapter(this, Id, name,
					price, img);
			gridview.setAdapter(adapter);

			shoppingBag = (Button) this.findViewById(R.id.Shoppingbag_gv);
			shoppingBag.setOnClickListener(this);
			login = (Button) findViewById(R.id.signIn);
			loginuser = (TextView) findViewById(R.id.loginas);
			// A non-null shared userName means a session exists, so the label becomes "Sign Out",
			// which onClick later reads as the sign-in state.
			if (EcommerceConstant.userName != null) {
				login.setText("Sign Out");
				loginuser.setText("Login User : " +EcommerceConstant.userName);
			}else{
				login.setText("Sign In");
				loginuser.setText("");
			} 
			
			login.setOnClickListener(this);
			
			
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Data Not Found", Toast.LENGTH_LONG).show();
		}
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press is handled, since a held key repeats with a count above zero;
		// returning true consumes it.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
			alertbox.setTitle("Warning");
			alertbox.setMessage("Do you want to Exit from Application?");
			alertbox.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							// Sends the whole task to the background without finishing this
							// activity, so this path does not cancel the banner timer.
							moveTaskToBack(true);

						}
					});
			alertbox.setNegativeButton("No", null);
			alertbox.show();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}

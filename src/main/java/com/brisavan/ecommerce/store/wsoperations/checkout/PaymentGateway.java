/*
 * Lets the shopper pick cash on delivery or PayPal before checkout. Next stores the choice in the
 * shared EcommerceConstant.payment_method and moves on to OrderSummary. The Back button and the
 * hardware back key both post a "back" message to the handler, which returns to ViewCart. Clicks
 * reach onClick only after StartActivity has looked up the views and registered this activity as
 * their listener.
 */
package com.brisavan.ecommerce.store.wsoperations.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.brisavan.ecommerce.store.R;
import com.brisavan.ecommerce.store.common.OperationActivity;
import com.brisavan.ecommerce.store.util.EcommerceConstant;
import com.brisavan.ecommerce.store.wsoperations.cart.ViewCart;

public class PaymentGateway extends OperationActivity implements
		View.OnClickListener {
	RadioButton cash;
	RadioButton paypal;

	RadioButton rb;

	Button back;
	Button next;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.paymentgateway);
		NetworkRechability();

	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			// A "back" message opens ViewCart with the extra classname set to "PaymentGateway" and
			// closes this screen. A "done" message does nothing beyond the dialog removal below.
			// msg.obj must be non-null, because toString() is called on it.
			if (msg.obj.toString().contentEquals("back")) {
				
				Intent intent = new Intent(getApplicationContext(),
						ViewCart.class);
				intent.putExtra("classname", "PaymentGateway");
				startActivity(intent);
				finish();
			} else if (msg.obj.toString().contentEquals("done")) {
			}
			// Runs for every message, so dialog 0 is dismissed whichever branch was taken.
			removeDialog(0);
		}
	};

	public void onClick(View v) {

		if (v == next) {
			// If the cart total is exactly 0, a click on Next does nothing and the screen stays
			// open.
			if (EcommerceConstant.prod_total != 0) {

				// Any state other than PayPal being checked, including neither button checked,
				// records "cash on delivery".
				if (paypal.isChecked()) {

					EcommerceConstant.payment_method = "paypal";
					Intent intent = new Intent(getApplicationContext(),
							OrderSummary.class);
					startActivity(intent);
					finish();
				} else {

					EcommerceConstant.payment_method = "cash on delivery";
					Intent intent = new Intent(getApplicationContext(),
							OrderSummary.class);
					startActivity(intent);
					finish();
				}
			}
		} else if (v == back) {
			
			// Back goes through the handler, so the button and the hardware key share the same
			// return-to-cart path.
			Message toMain = handler.obtainMessage();
			toMain.obj = "back";
			handler.sendMessage(toMain);
		}
	}

	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void StartActivity() {

		cash = (RadioButton) findViewById(R.id.cashonDelivery_Payment);
		paypal = (RadioButton) findViewById(R.id.paypal_Payment);
		back = (Button) findViewById(R.id.back_payG);
		back.setOnClickListener(this);
		next = (Button) findViewById(R.id.next_payG);
		next.setOnClickListener(this);

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Only the first back-key event (repeat count 0) is consumed and routed to the cart.
		// Auto-repeats while the key is held, and all other keys, fall through to the default
		// handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			
			Message toMain = handler.obtainMessage();
			toMain.obj = "back";
			handler.sendMessage(toMain);
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}

/*
 * Lists the cart lines held in EcommerceConstant's parallel arrays as rows built in code, and
 * shows subtotal, shipping, tax and their sum. Confirm sends a CreateOrderRequest SOAP call and
 * stores the returned order id. It then moves to PaypalCheckout or to OrderConfirm, depending on
 * the payment method. StartActivity must look up the total views before OrderParsar runs, since
 * OrderParsar writes to them. Back, whether the button or the key, returns to PaymentGateway.
 */
package com.brisavan.ecommerce.store.wsoperations.checkout;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brisavan.ecommerce.store.R;
import com.brisavan.ecommerce.store.common.OperationActivity;
import com.brisavan.ecommerce.store.complextype.Product;
import com.brisavan.ecommerce.store.util.EcommerceConstant;
import com.brisavan.ecommerce.store.util.SoapParser;

import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class OrderSummary extends OperationActivity{
LinearLayout orderLayout;
CheckBox billingItem;
TextView subTotal,shippingfee,tax,fee,GrantTotal;
TextView orderNo,Date,status,method,Address;
Button back,confirm;
LinearLayout mainLayout;
View v;
Thread t;
Vector<Product> productDetail;
	/**
	 * Request fields for CreateOrderRequest, filled in ConfirmListener just before the call.
	 */
	String userId=null;
	String shippingMethod=null;
	String shippingName=null;
	String shippingRateName=null;
	String shippingPrice=null;
	String price=null;
	String currency=null;
	String customerNote=null;
	String paymentMethodId=null;
	String couponCode=null;
	String vendorId=null;
	Boolean flag=true;
	
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.productsummary);
   		NetworkRechability();
	}
	/**
	 * Fetches products for order id "1", then adds one row per cart line. The totals are set after
	 * the try, so they still show if building the rows throws.
	 */
	public  void OrderParsar()
	{
		
		try 
		{
			String orderID="1";
			SoapObject request = get_order_detail("http://www.virtuemart.net/VM_Product/", "GetProductsFromOrderIdRequest",orderID);
			SoapSerializationEnvelope envelope = SoapParser.GetEnvelope(request);
			KvmSerializable ks =  SoapParser.MakeCall(EcommerceConstant.SOAP_ADDRESS_PRODUCT, envelope, "http://www.virtuemart.net/VM_Product/", "GetProductsFromOrderIdRequest");
			// A null response gives a zero-length array, so the copy loop is skipped.
			SoapObject[] soap = new SoapObject[ks == null ? 0 : ks.getPropertyCount()];
			for(int i=0;i<soap.length;i++)
			{
				soap[i] = (SoapObject) ks.getProperty(i);
			}
			
			mainLayout=(LinearLayout)findViewById(R.id.mainLayout_orderItem);
			
			// Sized by EcommerceConstant.count. Each prod_ array must have at least count entries,
			// or the index error is caught and only the rows added so far remain.
			LinearLayout[] SubLayout= new LinearLayout[EcommerceConstant.count];
			TextView[] Qty= new TextView[EcommerceConstant.count];
			TextView[] ItemName= new TextView[EcommerceConstant.count];
			TextView[] Price= new TextView[EcommerceConstant.count];
			TextView[] Total= new TextView[EcommerceConstant.count];
			
			for(int j=0;j<EcommerceConstant.count;j++)
			{
				SubLayout[j]=new LinearLayout(getApplicationContext());
				SubLayout[j].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
				SubLayout[j].setOrientation(LinearLayout.HORIZONTAL);
	
				Qty[j]=new TextView(getApplicationContext());
				// Column widths are in pixels: quantity 30, name 140, price 60 and line total 50,
				// added in the order quantity, name, price, total.
				Qty[j].setLayoutParams(new ViewGroup.LayoutParams(30,ViewGroup.LayoutParams.WRAP_CONTENT));
				Qty[j].setTextColor(Color.BLACK);
				Qty[j].setTextSize(12);
				Qty[j].setText(String.valueOf(EcommerceConstant.prod_qunt[j]));

				Total[j]=new TextView(getApplicationContext());
				Total[j].setLayoutParams(new ViewGroup.LayoutParams(50,ViewGroup.LayoutParams.WRAP_CONTENT));
				Total[j].setTextColor(Color.BLACK);
				Total[j].setTypeface(Typeface.SERIF,Typeface.BOLD);
				Total[j].setTextSize(12);
				Total[j].setGravity(Gravity.RIGHT);
				Total[j].setText("$ "+EcommerceConstant.prod_subtotal[j]);

				Price[j]=new TextView(getApplicationContext());
				Price[j].setLayoutParams(new ViewGroup.LayoutParams(60,ViewGroup.LayoutParams.WRAP_CONTENT));
				Price[j].setTextColor(Color.BLACK);
				Price[j].setTypeface(Typeface.SERIF,Typeface.BOLD);
				Price[j].setTextSize(12);
				Price[j].setGravity(Gravity.RIGHT);
				Price[j].setText("$ "+EcommerceConstant.prod_price[j]);
				
				ItemName[j]=new TextView(getApplicationContext());
				ItemName[j].setLayoutParams(new ViewGroup.LayoutParams(140,ViewGroup.LayoutParams.WRAP_CONTENT));
				ItemName[j].setTextColor(Color.parseColor("#2F4F4F"));
				ItemName[j].setTextSize(12);
				ItemName[j].setTypeface(Typeface.SERIF,Typeface.BOLD);
				ItemName[j].setText(EcommerceConstant.prod_name[j]);
				// Posts "Item", which the handler does not match, so a tap only shows and then
				// removes dialog 0.
				ItemName[j].setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
		
						showDialog(0);
						t=new Thread()
						{
							public void run()
							{
								Message toMain=handler.obtainMessage();
								toMain.obj="Item";
								handler.sendMessage(toMain);
							}
						};
			    		t.start();
						
					}
				});
				
				// A 1-pixel black line added after each row as a separator.
				v=new View(getApplicationContext());
				v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,1));
				v.setBackgroundColor(Color.BLACK);
				
				SubLayout[j].addView(Qty[j]);
				SubLayout[j].addView(ItemName[j]);
				SubLayout[j].addView(Price[j]);
				SubLayout[j].addView(Total[j]);
				
				mainLayout.addView(SubLayout[j]);
				mainLayout.addView(v);
			}
			
		}
		
		catch (Exception e) 
		{
			System.out.println("Exception");
			e.printStackTrace();
		}
		subTotal.setText("$ "+String.valueOf(EcommerceConstant.prod_total));
		shippingfee.setText("$ "+String.valueOf(EcommerceConstant.shipping_amount));
		tax.setText("$ "+String.valueOf(EcommerceConstant.tax));
		// Grand total is prod_total plus shipping_amount plus tax; for example, 20, 5 and 2 show
		// as the sum 27 after "$ ".
		GrantTotal.setText("$ "+String.valueOf(EcommerceConstant.prod_total+EcommerceConstant.shipping_amount+EcommerceConstant.tax));
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		ProgressDialog Pdialog=null;
		switch (id) {
		// Dialog 0 is the cancelable progress dialog that the name click shows and the handler
		// removes.
		case 0:
			Pdialog = new ProgressDialog(this);
			Pdialog.setMessage("Connecting . . . . . .");
			Pdialog.setIndeterminate(true);
			Pdialog.setCancelable(true);
			break;

		}
		return Pdialog;
	}
	
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// "back" returns to PaymentGateway; "done" and any other string only remove dialog 0.
			if(msg.obj.toString().contentEquals("back"))
			{
				
				Intent I=new Intent(getApplicationContext(),PaymentGateway.class);
				startActivity(I);
				finish();
				
			}
			else if(msg.obj.toString().contentEquals("done"))
			{
			}
			removeDialog(0);
		}
	};
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	public void StartActivity()
	{
		orderLayout=(LinearLayout)findViewById(R.id.orderItem);
		back=(Button)findViewById(R.id.back_os);
		back.setOnClickListener(new BackListener());
		confirm=(Button)findViewById(R.id.confirm_os);
		confirm.setOnClickListener(new ConfirmListener());
		
		subTotal=(TextView)findViewById(R.id.OrderItem_SubTotal);
		shippingfee=(TextView)findViewById(R.id.OrderItem_Shipping);
		fee=(TextView)findViewById(R.id.OrderItem_fee);
		tax=(TextView)findViewById(R.id.OrderItem_tax);
		GrantTotal=(TextView)findViewById(R.id.OrderItem_GrantTotal);
		
		orderNo=(TextView)findViewById(R.id.OrderNo_VO);
		Date=(TextView)findViewById(R.id.OrderDate_VO);
		status=(TextView)findViewById(R.id.OrderStatus_VO);
		method=(TextView)findViewById(R.id.PaymentMethod_viewOrder);
		Address=(TextView)findViewById(R.id.address_VO);
			
			
		// Must run after the lookups above, because OrderParsar writes to subTotal, shippingfee,
		// tax and GrantTotal.
		OrderParsar();	
		}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	 	    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
	 	    	// Sends the back key through the handler's "back" case, so it behaves like the
	 	    	// back button.
	 	    	Message toMain=handler.obtainMessage();
				toMain.obj="back";
				handler.sendMessage(toMain);
	 	        return true;
	 	    }
	 	    return super.onKeyDown(keyCode, event);
	 	}
	private class BackListener implements View.OnClickListener
	{
		public void onClick(View v) 
		{
			Intent intent=new Intent(OrderSummary.this,PaymentGateway.class);
			startActivity(intent);
			finish();
			
		}
	}
	private class ConfirmListener implements View.OnClickListener
	{
		public void onClick(View v) 
		{
				
				productDetail=new Vector<Product>();
 				userId=EcommerceConstant.userID;
 				shippingMethod=EcommerceConstant.shipping_method;
 					
 				shippingName="FedEx";
				shippingPrice="4.26";
 					
 				// Price sent is subtotal plus tax; shipping goes separately as shippingPrice, set
 				// to a fixed literal like the other fields here.
 				price=String.valueOf(EcommerceConstant.prod_total+EcommerceConstant.tax);
 					
 				currency="USD";
 				customerNote="hey testing in going on!!!";
 					
 				paymentMethodId="18";
 				vendorId="1";
 					
 				shippingRateName="test";
 				couponCode="2";
 				
 				// One Product per cart line, carrying its id, description and quantity as a
 				// string.
 				for(int i=0;i<EcommerceConstant.count;i++)
				{
 					Product prod=new Product();
					
					prod.productId=EcommerceConstant.prod_Id[i];
					prod.description=EcommerceConstant.prod_desc[i];
					prod.quantity=String.valueOf(EcommerceConstant.prod_qunt[i]);
					
					productDetail.add(prod);
				}
 				
 					SoapObject request = create_order("http://www.virtuemart.net/VM_Order/", "CreateOrderRequest",userId,shippingMethod,
 				    		shippingName,shippingRateName,shippingPrice,price,currency,customerNote,paymentMethodId,
 				    		couponCode,vendorId,productDetail);
 				 
 					SoapSerializationEnvelope envelope = SoapParser.GetEnvelope(request);
 					
 					KvmSerializable ks =  SoapParser.MakeCall(EcommerceConstant.SOAP_ADDRESS_ORDERS, envelope, "http://www.virtuemart.net/VM_Order/", "CreateOrderRequest");
					// With no response, the user stays on this screen and order_ID keeps its
					// previous value.
					if (ks == null) {
						Toast.makeText(getApplicationContext(), "Failure", Toast.LENGTH_LONG).show();
						return;
					}
					// The new order id is taken from property index 2 of the response;
					// OrderConfirm later uses it for the status update.
					EcommerceConstant.order_ID = ks.getProperty(2).toString();
 					
			// "paypal" hands off to PaypalCheckout and finishes. Any other method opens
			// OrderConfirm with status "SUCCESS" without finishing this activity.
			if(EcommerceConstant.payment_method.contentEquals("paypal")){
 					Intent intent=new Intent(OrderSummary.this,PaypalCheckout.class);
 					startActivity(intent);
 					finish();
					
			}else{
				
				startActivity(new Intent(getApplicationContext(),OrderConfirm.class).putExtra("status","SUCCESS"));
				
			}
		}
	}
	
	
}

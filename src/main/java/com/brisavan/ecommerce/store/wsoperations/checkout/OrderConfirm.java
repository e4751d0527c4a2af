/*
 * Shows the result of an order, driven by the "status" extra. On "SUCCESS" it sends an
 * UpdateOrderStatusRequest SOAP call setting EcommerceConstant.order_ID to status "C". It then
 * shows the order id with "Coinfirm" or "FAILURE", depending on whether a response came back. The
 * Done button clears the shared cart count and subtotal, and both Done and back open DashBoard.
 */
package com.brisavan.ecommerce.store.wsoperations.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.brisavan.ecommerce.store.R;
import com.brisavan.ecommerce.store.common.OperationActivity;
import com.brisavan.ecommerce.store.complextype.UpdateOrderStatusParam;
import com.brisavan.ecommerce.store.util.EcommerceConstant;
import com.brisavan.ecommerce.store.util.SoapParser;
import com.brisavan.ecommerce.store.wsoperations.dashboard.DashBoard;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class OrderConfirm extends OperationActivity{
	Button Done;
	TextView orderStatus,orderNumber;
	Vector<UpdateOrderStatusParam> OrderStatus;
	String status=null;
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_order);
   		NetworkRechability();
	}
	
	 @Override
		public void StartActivity()
		{
		 Done=(Button)findViewById(R.id.confirm_order);
		 Done.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Zeroes the item count and subtotal in EcommerceConstant, which OrderSummary
				// reads to size its rows and totals.
				EcommerceConstant.count=0;
				EcommerceConstant.prod_total=0;
				Intent I=new Intent(OrderConfirm.this,DashBoard.class);
				startActivity(I);
				
			}
		});
		 
		 // If the extra is missing, status is null and the contentEquals below throws inside the
		 // try. The exception is printed, and the text views keep their layout values.
		 status=getIntent().getExtras().getString("status");
		 orderNumber=(TextView)findViewById(R.id.OrderNo_OrderSumm);
		 orderStatus=(TextView)findViewById(R.id.OrderStatus_OrderSumm);
		 
		 
		 try {
			if(status.contentEquals("SUCCESS"))
			 {
				 
				OrderStatus=new Vector<UpdateOrderStatusParam>();
				UpdateOrderStatusParam Orderstatus1=new UpdateOrderStatusParam();
				Orderstatus1.orderId=EcommerceConstant.order_ID;
				Orderstatus1.status="C";
				Orderstatus1.notify="0";
				Orderstatus1.comment="Testing...";
				
				OrderStatus.add(Orderstatus1);
				
				// The order to update is the one whose id OrderSummary stored after
				// CreateOrderRequest.
				SoapObject request = update_order_status("http://www.virtuemart.net/VM_Order/", "UpdateOrderStatusRequest",OrderStatus);
				SoapSerializationEnvelope envelope = SoapParser.GetEnvelope(request);
				String updated = SoapParser.MakeCallString(EcommerceConstant.SOAP_ADDRESS_ORDERS, envelope, "http://www.virtuemart.net/VM_Order/", "UpdateOrderStatusRequest");
				
				orderNumber.setText(EcommerceConstant.order_ID);
				// Any non-null response string counts as success; null shows "FAILURE".
				orderStatus.setText(updated != null ? "Coinfirm" : "FAILURE");
				Toast.makeText(this, updated != null ? "Success" : "Failure", Toast.LENGTH_LONG).show();

			 } 
			 else
			 {
				 orderNumber.setText(EcommerceConstant.order_ID);
				 orderStatus.setText("FAILURE");
				 Toast.makeText(this, "Failure", Toast.LENGTH_LONG).show();
			 }
		 } 
		 catch (Exception e) 
		 {
			e.printStackTrace();
		 }
		}
	
	 @Override
	   public boolean onKeyDown(int keyCode, KeyEvent event) {
	  	    // Opens DashBoard without finishing this activity.
	  	    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
	  	    	Intent intent = new Intent(OrderConfirm.this, DashBoard.class);
				startActivity(intent);
	  	        return true;
	  	    }
	  	    return super.onKeyDown(keyCode, event);
	  	}
}

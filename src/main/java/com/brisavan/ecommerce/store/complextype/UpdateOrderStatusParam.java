/*
 * Holds the four strings of an order-status update in a form ksoap2 can write as a SOAP complex
 * type: getPropertyCount gives four slots, getPropertyInfo gives each slot's wire name and type,
 * and getProperty and setProperty read and write the field at that index, so every switch must
 * keep the same index order.
 */
package com.brisavan.ecommerce.store.complextype;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class UpdateOrderStatusParam implements KvmSerializable {
	
	public String orderId;
	public String status;
	public String notify;
	public String comment;
	
	

	public UpdateOrderStatusParam() {
		super();
	}



	public UpdateOrderStatusParam(String orderId, String status, String notify,
			String comment) {
		super();
		this.orderId = orderId;
		this.status = status;
		this.notify = notify;
		this.comment = comment;
	}



	@Override
	public Object getProperty(int arg0) {
		
		// Any index outside 0 to 3 falls through to null.
		switch (arg0) {
		case 0:
			return orderId;
		case 1:
			return status;
		case 2:
			return notify;
		case 3:
			return comment;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 4;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
		switch (arg0) {
		case 0:
			arg2.type = PropertyInfo.STRING_CLASS;
			// The wire name is order_id, not the field name orderId.
			arg2.name = "order_id";
			break;
		case 1:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "status";
			break;
		case 2:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "notify";
			break;
		case 3:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "comment";
			break;
			

		default:
			break;
		}
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
		// Each value is stored as its toString text, so a null value at index 0 to 3 throws
		// NullPointerException; any other index changes nothing.
		switch (arg0) {
		case 0:
			orderId = arg1.toString();
			break;
		case 1:
			status = arg1.toString();
			break;
		case 2:
			notify = arg1.toString();
			break;
		case 3:
			comment = arg1.toString();
			break;
		
		
		}
	}

}

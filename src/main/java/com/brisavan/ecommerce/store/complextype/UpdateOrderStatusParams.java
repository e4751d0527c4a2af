/*
 * Wraps a vector of UpdateOrderStatusParam as the single ksoap2 property of an UpdateOrderStatus
 * request. Index 0 is the only one handled; any other index gives null or is ignored.
 */
package com.brisavan.ecommerce.store.complextype;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * The order status updates of an UpdateOrderStatus request, each sent as an UpdateOrderStatus element.
 */
public class UpdateOrderStatusParams implements KvmSerializable {

	public Vector<UpdateOrderStatusParam> UpdateOrderStatus;

	@Override
	public Object getProperty(int arg0) {
		return arg0 == 0 ? UpdateOrderStatus : null;
	}

	@Override
	public int getPropertyCount() {
		return 1;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
		if (arg0 == 0) {
			arg2.type = PropertyInfo.VECTOR_CLASS;
			// The vector type makes ksoap2 write each element under this name.
			arg2.name = "UpdateOrderStatus";
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setProperty(int arg0, Object arg1) {
		if (arg0 == 0) {
			UpdateOrderStatus = (Vector<UpdateOrderStatusParam>) arg1;
		}
	}
}

/*
 * Wraps a vector of Product as the single ksoap2 property of a CreateOrder request. Because it is
 * typed as a vector, each element is written under the ProductDetail name.
 */
package com.brisavan.ecommerce.store.complextype;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * The products of a CreateOrder request, each sent as a ProductDetail element.
 */
public class Products implements KvmSerializable {

	public Vector<Product> ProductDetail;

	@Override
	public Object getProperty(int arg0) {
		return arg0 == 0 ? ProductDetail : null;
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
			arg2.name = "ProductDetail";
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setProperty(int arg0, Object arg1) {
		if (arg0 == 0) {
			// The cast is unchecked, so the element type is not verified when the vector is
			// stored.
			ProductDetail = (Vector<Product>) arg1;
		}
	}
}

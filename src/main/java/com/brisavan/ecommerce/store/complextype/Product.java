/*
 * Holds one order line as ksoap2 indexed properties. The order of indexes 0 to 2 must agree across
 * getProperty, getPropertyInfo and setProperty. Every property is typed as a string, so quantity
 * travels as text.
 */
package com.brisavan.ecommerce.store.complextype;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * One ordered product of a CreateOrder request: 0 product_id, 1 description, 2 quantity.
 */
public class Product implements KvmSerializable {

	public String productId;
	public String description;
	public String quantity;

	@Override
	public Object getProperty(int arg0) {
		switch (arg0) {
		case 0:
			return productId;
		case 1:
			return description;
		case 2:
			return quantity;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Limits the indexes ksoap2 asks for to 0, 1 and 2.
		return 3;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
		switch (arg0) {
		case 0:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "product_id";
			break;
		case 1:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "description";
			break;
		case 2:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "quantity";
			break;
		default:
			break;
		}
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
		// Each value is stored as its toString, so a number 2 becomes "2"; a null value cannot be
		// stored.
		switch (arg0) {
		case 0:
			productId = arg1.toString();
			break;
		case 1:
			description = arg1.toString();
			break;
		case 2:
			quantity = arg1.toString();
			break;
		}
	}
}

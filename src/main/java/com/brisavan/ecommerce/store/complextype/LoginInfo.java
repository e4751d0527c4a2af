/*
 * Maps the login and password fields to ksoap2's indexed properties so the pair can be written
 * into a SOAP request. Index 0 is the login and index 1 the password in all four methods, and an
 * unknown index gives null or is ignored.
 */
package com.brisavan.ecommerce.store.complextype;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * The store's credentials sent with most requests: 0 login, 1 password.
 */
public class LoginInfo implements KvmSerializable {

	public String login;
	public String password;

	@Override
	public Object getProperty(int arg0) {
		switch (arg0) {
		case 0:
			return login;
		case 1:
			return password;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
		switch (arg0) {
		case 0:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "login";
			break;
		case 1:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "password";
			break;
		default:
			break;
		}
	}

	/**
	 * The value must not be null, since toString is called on it to store it.
	 */
	@Override
	public void setProperty(int arg0, Object arg1) {
		switch (arg0) {
		case 0:
			login = arg1.toString();
			break;
		case 1:
			password = arg1.toString();
			break;
		}
	}
}

/*
 * Carries a customer record as a SOAP complex type for ksoap2. Twenty-one string fields are
 * exposed by index: getPropertyCount gives the slot count, getPropertyInfo gives the wire name and
 * type of each slot, and getProperty and setProperty read and write the field behind it. The index
 * order is what ties the switches together, so adding a field means updating all four methods at
 * the same index. Several wire names differ from the field names: the service sees state_region,
 * middle_name, address_type_name and id.
 */
package com.brisavan.ecommerce.store.complextype;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class User implements KvmSerializable {

	public String login;

	public String password;

	public String firstname;

	public String email;

	public String title;

	public String lastname;

	public String description;

	public String address;

	public String address2;

	public String state;

	public String city;

	public String country;

	public String zipcode;

	public String phone;

	public String mobile;

	public String fax;

	public String company;

	public String mname;

	public String addr_type_name;

	public String user_id;

	public String extra_field_1;

	public User() {
		super();
	}

	/**
	 * Parameters come in a different order from the property indexes, so callers must match
	 * arguments by name, not by slot. For example, mname is the fifth parameter but index 17. The
	 * state_region parameter is stored in the state field.
	 */
	public User(String login, String password, String firstname, String email,
			String mname, String addr_type_name, String title,
			String lastname, String description, String address,
			String address2, String company, String user_id,
			String state_region, String city, String country, String zipcode,
			String phone, String mobile, String fax, String extra_field_1) {
		super();
		this.login = login;
		this.password = password;
		this.firstname = firstname;
		this.email = email;
		this.title = title;
		this.lastname = lastname;
		this.description = description;
		this.address = address;
		this.address2 = address2;
		this.state = state_region;
		this.city = city;
		this.country = country;
		this.zipcode = zipcode;
		this.phone = phone;
		this.mobile = mobile;
		this.fax = fax;
		this.company = company;
		this.mname = mname;
		this.addr_type_name = addr_type_name;
		this.user_id = user_id;
		this.extra_field_1 = extra_field_1;
	}

	/**
	 * Returns the field behind each index from 0 to 20 in the order listed; any other index gives
	 * null.
	 */
	@Override
	public Object getProperty(int arg0) {

		switch (arg0) {
		case 0:
			return login;
		case 1:
			return password;
		case 2:
			return firstname;
		case 3:
			return email;
		case 4:
			return title;
		case 5:
			return lastname;
		case 6:
			return description;
		case 7:
			return address;
		case 8:
			return address2;
		case 9:
			return state;
		case 10:
			return city;
		case 11:
			return country;
		case 12:
			return zipcode;
		case 13:
			return phone;
		case 14:
			return mobile;
		case 15:
			return fax;
		case 16:
			return company;
		case 17:
			return mname;
		case 18:
			return addr_type_name;
		case 19:
			return user_id;
		case 20:
			return extra_field_1;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in the three switches, because ksoap2 visits indexes 0 up
		// to this count minus one when it writes or reads the object.
		return 21;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
		// Every slot is declared as a string, and the Hashtable argument is not consulted.
		switch (arg0) {
		case 0:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "login";
			break;
		case 1:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "password";
			break;
		case 2:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "firstname";
			break;
		case 3:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "email";
			break;
		case 4:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "title";
			break;
		case 5:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "lastname";
			break;
		case 6:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "description";
			break;
		case 7:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "address";
			break;
		case 8:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "address2";
			break;
		case 9:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "state_region";
			break;
		case 10:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "city";
			break;
		case 11:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "country";
			break;
		case 12:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "zipcode";
			break;
		case 13:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "phone";
			break;
		case 14:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "mobile";
			break;
		case 15:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "fax";
			break;
		case 16:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "company";
			break;
		case 17:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "middle_name";
			break;
		case 18:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "address_type_name";
			break;
		case 19:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "id";
			break;
		case 20:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "extra_field_1";
			break;

		default:
			break;
		}
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
		// Each incoming value is stored as its toString text, so a null value at a known index
		// throws NullPointerException; unknown indexes are ignored.
		switch (arg0) {
		case 0:
			login = arg1.toString();
			break;
		case 1:
			password = arg1.toString();
			break;
		case 2:
			firstname = arg1.toString();
			break;
		case 3:
			email = arg1.toString();
			break;
		case 4:
			title = arg1.toString();
			break;
		case 5:
			lastname = arg1.toString();
			break;
		case 6:
			description = arg1.toString();
			break;
		case 7:
			address = arg1.toString();
			break;
		case 8:
			address2 = arg1.toString();
			break;
		case 9:
			state = arg1.toString();
			break;
		case 10:
			city = arg1.toString();
			break;
		case 11:
			country = arg1.toString();
			break;
		case 12:
			zipcode = arg1.toString();
			break;
		case 13:
			phone = arg1.toString();
			break;
		case 14:
			mobile = arg1.toString();
			break;
		case 15:
			fax = arg1.toString();
			break;
		case 16:
			company = arg1.toString();
			break;
		case 17:
			mname = arg1.toString();
			break;
		case 18:
			addr_type_name = arg1.toString();
			break;
		case 19:
			// A response property named id fills user_id.
			user_id = arg1.toString();
			break;
		case 20:
			extra_field_1 = arg1.toString();
			break;

		}
	}

}

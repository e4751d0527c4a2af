/*
 * Holds the store app's shared static state and the calls that fill it from the store's SOAP
 * services. That state covers service addresses and credentials, operation names and namespaces,
 * the cart arrays, tax and shipping figures, and the signed-in user's profile fields.
 * BillingAddressParsing, getCountryName and getStatesName each follow the same path: they build a
 * request with a helper reached through OperationActivity, wrap it with SoapParser.GetEnvelope,
 * send it with SoapParser.MakeCall to SOAP_ADDRESS_CUSTOMERS, and copy the reply into static
 * fields. That address must be set before any of these calls, and getCountryName also reads
 * STORE_LOGIN and STORE_PASSWORD.
 */
package com.brisavan.ecommerce.store.util;

import com.brisavan.ecommerce.store.common.OperationActivity;

import java.text.DecimalFormat;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class EcommerceConstant extends OperationActivity {

	public static String IMAGE_CONSTANT_URL;

	public static String SOAP_ADDRESS_CATEGORIES;

	public static String SOAP_ADDRESS_CUSTOMERS;

	public static String SOAP_ADDRESS_PRODUCT;

	public static String SOAP_ADDRESS_ORDERS;

	public static String SOAP_ADDRESS_SQL;
	
	public static String URL;

	/** The store service's account, sent with each request; Splash sets it from the settings. */
	public static String STORE_LOGIN;

	/**
	 * Paired with STORE_LOGIN when getCountryName builds its request.
	 */
	public static String STORE_PASSWORD;

	/** Name spaces for different services of virtuemart */
	public static final String WSDL_TARGET_NAMESPACE_PRODUCTS = "http://www.virtuemart.net/VM_Product/";
	public static final String WSDL_TARGET_NAMESPACE_CUSTOMERS = "http://www.virtuemart.net/VM_Users/";
	public static final String WSDL_TARGET_NAMESPACE_CATEGORIES = "http://www.virtuemart.net/VM_Categories/";
	public static final String WSDL_TARGET_NAMESPACE_ORDERS = "http://www.virtuemart.net/VM_Order/";
	public static final String WSDL_TARGET_NAMESPACE_SQL = "http://www.virtuemart.net/VM_SQLQueries/";

	/**
	 * SoapParser.MakeCall appends each operation name to its namespace to form the SOAP action.
	 */
	public static final String OP_NAME_AUTH_REQUEST = "authRequest";

	public static final String OP_NAME_SEARCH_ALL_PRODUCTS_REQUEST = "SearchAllProductsRequest";
	public static final String OP_NAME_GET_ALL_CATEGORIES_REQUEST = "GetAllCategoriesRequest";
	public static final String OP_NAME_GET_CHILDS_CATEGORIES_REQUEST = "GetChildsCategoriesRequest";
	public static final String OP_NAME_GET_PRODUCTS_FROM_CATEGORIES_REQUEST = "GetProductsFromCategoryRequest";
	public static final String OP_NAME_GET_ALL_PRODUCTS_REQUEST = "GetAllProductsRequest";
	public static final String OP_NAME_GET_AVAILABLE_IMAGES_REQUEST = "GetAvailableImagesRequest";
	public static final String OP_NAME_GET_PRODUCT_FROM_ID_REQUEST = "GetProductFromIdRequest";
	public static final String OP_NAME_GET_USERS_REQUEST = "GetUsersRequest";
	public static final String OP_NAME_CREATE_ORDER_REQUEST = "CreateOrderRequest";
	public static final String OP_NAME_GET_ORDER_REQUEST = "getOrderRequest";
	public static final String OP_NAME_GET_PRODUCTS_FROM_ORDER_ID_REQUEST = "GetProductsFromOrderIdRequest";
	public static final String OP_NAME_GET_STATES_REQUEST = "getAllStatesRequest";
	public static final String OP_NAME_GET_COUNTRY_REQUEST = "getAllCountryCodeRequest";

	public static final String OP_NAME_UPDATE_USER_REQUEST = "updateUserRequest";
	public static final String OP_NAME_ADD_USER_REQUEST = "addUserRequest";
	public static final String OP_NAME_GET_USER_FROM_EMAIL_OR_USERNAME_REQUEST = "getUserFromEmailOrUsernameRequest";
	public static final String OP_NAME_GET_ALL_ORDERS_REQUEST = "getAllOrdersRequest";
	public static final String OP_NAME_UPDATE_ORDER_STATUS_REQUEST = "UpdateOrderStatusRequest";

	/** Decimal format for setting price */
	public static DecimalFormat df = new DecimalFormat("#.00");

	public static final String[] Title = { "1", "2", "3", "4", "5", "6", "7",
			"8", "9", "10" };

	/**
	 * Filled by getCountryName and getStatesName and null until the matching call has run. The
	 * arrays of each group share indexes.
	 */
	public static String[] COUNTRY = null;
	public static String[] COUNTRY_ID = null;
	public static String[] STATES = null;
	public static String[] COUNTRY_CODE_3 = null;
	public static String[] STATE_CODE_2 = null;

	public static int count = 0;
	/**
	 * Each product array has a fixed length of 20, so indexes 0 to 19 are the only valid slots.
	 */
	public static String[] prod_Id = new String[20];
	public static int[] prod_qunt = new int[20];
	public static String[] prod_name = new String[20];
	public static String[] prod_price = new String[20];
	public static String[] prod_subtotal = new String[20];
	public static String[] prod_img = new String[20];
	public static String[] prod_desc = new String[20];
	public static float prod_total = 0;

	public static int remove_flag = 0;

	public static float tax = 2.35f; // Tax rate

	public static float shipping_amount = 5.00f; // Shipping Amount

	public static String merchant_name = "Demo Store"; // Merchant Name

	public static boolean edit_flag = true;

	// *********** STATIC VARIABLE FOR PROFILE INFORMATION **************

	public static String sessionID = null;
	public static String userName = null;
	public static String order_status = null;
	public static String order_ID = null;

	public static String payment_method = null;

	public static String shipping_method = "Standard";

	/**
	 * Set by BillingAddressParsing from property 0 of the first returned record.
	 */
	public static String userID;

	public static int login_status;

	/**
	 * Profile fields that BillingAddressParsing sets from the user record, using null where the
	 * service sent back an empty value.
	 */
	public static String reg_company = null;
	public static String reg_username = null;
	public static String reg_password = null;
	public static String reg_title = null;
	public static String reg_email = null;
	public static String reg_firstname = null;
	public static String reg_middlename = null;
	public static String reg_lastname = null;
	public static String reg_address1 = null;
	public static String reg_address2 = null;
	public static String reg_state_region = null;
	public static String reg_city = null;
	public static String reg_country = null;
	public static String reg_zipcode = null;
	public static String reg_mobile = null;
	public static String reg_phone = null;
	public static String reg_description = null;
	public static String reg_fax = null;
	public static String reg_status = null;

	/**
	 * Has no body, so calling it does nothing.
	 */
	@Override
	public void StartActivity() {

	}

	/**
	 * Asks the customers service for one user record and copies its fields into userID and the
	 * reg_ profile fields. The request body comes from the inherited get_userinfo.
	 */
	public static void BillingAddressParsing() {
		SoapObject so = get_userinfo(EcommerceConstant.WSDL_TARGET_NAMESPACE_CUSTOMERS,
				EcommerceConstant.OP_NAME_GET_USER_FROM_EMAIL_OR_USERNAME_REQUEST);

		SoapSerializationEnvelope envelope = SoapParser
				.GetEnvelope(so);

		KvmSerializable ks = SoapParser.MakeCall(
				EcommerceConstant.SOAP_ADDRESS_CUSTOMERS, envelope,
				EcommerceConstant.WSDL_TARGET_NAMESPACE_CUSTOMERS,
				EcommerceConstant.OP_NAME_GET_USER_FROM_EMAIL_OR_USERNAME_REQUEST);
		// Each top-level property of the reply is cast to a SoapObject record, but only
		// billingaddress[0] is read below. A reply with no records therefore makes
		// billingaddress[0] throw ArrayIndexOutOfBoundsException.
		SoapObject[] billingaddress = new SoapObject[ks.getPropertyCount()];
		for (int i = 0; i < ks.getPropertyCount(); i++) {
			billingaddress[i] = (SoapObject) ks.getProperty(i);
		}
		// The user id is taken by position, while all remaining fields are looked up by element
		// name.
		userID = billingaddress[0].getProperty(0).toString();

		// "anyType{}" is how an empty value comes back from the service
		if (billingaddress[0].getProperty("login").toString()
				.equalsIgnoreCase("anyType{}")) {
			reg_username = null;
		} else {
			reg_username = billingaddress[0].getProperty("login").toString();
		}

		// The same rule holds for each field below: the text anyType{}, compared ignoring case,
		// becomes null, and any other text is kept as is.
		if (billingaddress[0].getProperty("email").toString()
				.equalsIgnoreCase("anyType{}")) {
			reg_email = null;
		} else {
			reg_email = billingaddress[0].getProperty("email").toString();
		}
		if (billingaddress[0].getProperty("password").toString()
				.equalsIgnoreCase("anyType{}")) {
			reg_password = null;
		} else {
			reg_password = billingaddress[0].getProperty("password").toString();
		}

		if (billingaddress[0].getProperty("title").toString()
				.equalsIgnoreCase("anyType{}")) {
			reg_title = null;
		} else {
			reg_title = billingaddress[0].getProperty("title").toString();
		}

		if (billingaddress[0].getProperty("firstname").toString()
				.equalsIgnoreCase("anyType{}")) {
			reg_firstname = null;
		} else {
			reg_firstname = billingaddress[0].getProperty("firstname")
					.toString();
		}

		if (billingaddress[0].getProperty("lastname").toString()
				.equalsIgnoreCase("anyType{}")) {
			reg_lastname = null;
		} else {
			reg_lastname = billingaddress[0].getProperty("lastname").toString();
		}

		if (billingaddress[0].getProperty("company").toString()
				.equalsIgnoreCase("anyType{}")) {
			reg_company = null;
		} else {
			reg_company = billingaddress[0].getProperty("company").toString();
		}

		if (billingaddress[0].getProperty("address").toString()
				.equalsIgnoreCase("anyType{}")) {
			reg_address1 = null;
		} else {
			reg_address1 = billingaddress[0].getProperty("address").toString();
		}

		if (billingaddress[0].getProperty("address2").toString()
				.equalsIgnoreCase("anyType{}")) {
			reg_address2 = null;
		} else {
			reg_address2 = billingaddress[0].getProperty("address2").toString();
		}

		if (billingaddress[0].getProperty("city").toString()
				.equalsIgnoreCase("anyType{}")) {
			reg_city = null;
		} else {
			reg_city = billingaddress[0].getProperty("city").toString();
		}

		if (billingaddress[0].getProperty("state_region").toString()
				.equalsIgnoreCase("anyType{}")) {
			reg_state_region = null;
		} else {
			reg_state_region = billingaddress[0].getProperty("state_region")
					.toString();
		}

		if (billingaddress[0].getProperty("country").toString()
				.equalsIgnoreCase("anyType{}")) {
			reg_country = null;
		} else {
			reg_country = billingaddress[0].getProperty("country").toString();
		}

		// The record's phone value goes into reg_mobile; reg_phone is not assigned in this method.
		if (billingaddress[0].getProperty("phone").toString()
				.equalsIgnoreCase("anyType{}")) {
			reg_mobile = null;
		} else {
			reg_mobile = billingaddress[0].getProperty("phone").toString();
		}

		if (billingaddress[0].getProperty("zipcode").toString()
				.equalsIgnoreCase("anyType{}")) {
			reg_zipcode = null;
		} else {
			reg_zipcode = billingaddress[0].getProperty("zipcode").toString();
		}

		// reg_status is filled from the record's extra_field_1 value.
		if (billingaddress[0].getProperty("extra_field_1").toString()
				.equalsIgnoreCase("anyType{}")) {
			reg_status = null;
		} else {
			reg_status = billingaddress[0].getProperty("extra_field_1")
					.toString();
		}

	}

	/**
	 * Loads every country from the customers service into COUNTRY, COUNTRY_ID and COUNTRY_CODE_3,
	 * replacing any earlier arrays. The request is built by the inherited login helper with the
	 * store's own STORE_LOGIN and STORE_PASSWORD.
	 */
	public static void getCountryName() {

		SoapObject so = login(
				EcommerceConstant.WSDL_TARGET_NAMESPACE_CUSTOMERS,
				EcommerceConstant.OP_NAME_GET_COUNTRY_REQUEST, STORE_LOGIN,
				STORE_PASSWORD);

		SoapSerializationEnvelope envelope = SoapParser
				.GetEnvelope(so);

		/* calling webservice with SOAP address shown below */
		KvmSerializable ks = SoapParser.MakeCall(
				EcommerceConstant.SOAP_ADDRESS_CUSTOMERS, envelope,
				EcommerceConstant.WSDL_TARGET_NAMESPACE_CUSTOMERS,
				EcommerceConstant.OP_NAME_GET_COUNTRY_REQUEST);

		/* Creating array with accepted properties */
		SoapObject[] countries = new SoapObject[ks.getPropertyCount()];

		// The three arrays are sized to the reply and filled at the same index, so COUNTRY[i],
		// COUNTRY_ID[i] and COUNTRY_CODE_3[i] describe one country. A reply with zero records
		// leaves all three arrays empty.
		COUNTRY = new String[ks.getPropertyCount()];
		COUNTRY_ID = new String[ks.getPropertyCount()];
		COUNTRY_CODE_3 = new String[ks.getPropertyCount()];
		for (int i = 0; i < ks.getPropertyCount(); i++) {

			/*
			 * Getting name, id and 3-letter code of each country
			 */
			countries[i] = (SoapObject) ks.getProperty(i);
			COUNTRY[i] = countries[i].getProperty("country_name").toString();
			COUNTRY_ID[i] = countries[i].getProperty("country_id").toString();
			COUNTRY_CODE_3[i] = countries[i].getProperty("country_3_code")
					.toString();

		}
	}

	/**
	 * Loads the states for the given countryId into STATES and STATE_CODE_2, replacing the
	 * previous arrays. The request body comes from the inherited get_States.
	 */
	public static void getStatesName(String countryId) {

		SoapObject so = get_States(
				EcommerceConstant.WSDL_TARGET_NAMESPACE_CUSTOMERS,
				EcommerceConstant.OP_NAME_GET_STATES_REQUEST, countryId);

		SoapSerializationEnvelope envelope = SoapParser
				.GetEnvelope(so);

		/* calling webservice with SOAP address shown below */
		KvmSerializable ks = SoapParser.MakeCall(
				EcommerceConstant.SOAP_ADDRESS_CUSTOMERS, envelope,
				EcommerceConstant.WSDL_TARGET_NAMESPACE_CUSTOMERS,
				EcommerceConstant.OP_NAME_GET_STATES_REQUEST);

		/* Creating array with accepted properties */
		SoapObject[] state = new SoapObject[ks.getPropertyCount()];

		// Both arrays take the reply's size and share indexes, so STATES[i] pairs with
		// STATE_CODE_2[i]. A reply with no states gives two empty arrays.
		STATES = new String[ks.getPropertyCount()];
		STATE_CODE_2 = new String[ks.getPropertyCount()];
		for (int i = 0; i < ks.getPropertyCount(); i++) {

			/*
			 * Getting name and 2-letter code of each state
			 */
			state[i] = (SoapObject) ks.getProperty(i);
			STATES[i] = state[i].getProperty("state_name").toString();

			STATE_CODE_2[i] = state[i].getProperty("state_2_code").toString();

		}

	}
}

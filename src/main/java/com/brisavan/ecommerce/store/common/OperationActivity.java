/*
 * Builds ksoap2 request objects for the store's web services and gates screens on network access.
 * Each builder gets a base request from SoapParser.GetSoapObject for a namespace and operation,
 * then adds properties; all but login attach a LoginInfo filled from the shared STORE_LOGIN and
 * STORE_PASSWORD constants. Subclasses call NetworkRechability from onCreate, and it runs their
 * StartActivity only once a usable network is found. Other inputs come either as arguments or from
 * the shared registration and user fields in EcommerceConstant.
 */
package com.brisavan.ecommerce.store.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.brisavan.ecommerce.store.R;
import com.brisavan.ecommerce.store.complextype.LoginInfo;
import com.brisavan.ecommerce.store.complextype.Product;
import com.brisavan.ecommerce.store.complextype.Products;
import com.brisavan.ecommerce.store.complextype.UpdateOrderStatusParam;
import com.brisavan.ecommerce.store.complextype.UpdateOrderStatusParams;
import com.brisavan.ecommerce.store.complextype.User;
import com.brisavan.ecommerce.store.util.EcommerceConstant;
import com.brisavan.ecommerce.store.util.SoapParser;

import java.util.Vector;
import java.util.regex.Pattern;

import org.ksoap2.serialization.SoapObject;

/**
 * 
 * This class contains some common methods which used to create SOAP Object
 * required to call specific web service.
 * 
 */
public abstract class OperationActivity extends BaseActivity {

	/** Login Info Structure */
	public static SoapObject login_info(String namespace, String opname) {

		// The request starts empty apart from namespace and operation name; properties are
		// serialized in the order they are added.
		SoapObject request = SoapParser.GetSoapObject(namespace, opname);

		LoginInfo li = new LoginInfo();
		// Store credentials come from EcommerceConstant, which the splash screen fills from system
		// properties; every builder below copies them the same way.
		li.login = EcommerceConstant.STORE_LOGIN;
		li.password = EcommerceConstant.STORE_PASSWORD;

		request.addProperty("loginInfo", li);
		return request;

	}

	public SoapObject get_allOrder(String namespace, String opname) {

		SoapObject request = SoapParser.GetSoapObject(namespace, opname);

		LoginInfo li = new LoginInfo();
		li.login = EcommerceConstant.STORE_LOGIN;
		li.password = EcommerceConstant.STORE_PASSWORD;

		request.addProperty("loginInfo", li);
		// Asks for the range from 0 to 500 under the limite_start and limite_end keys.
		request.addProperty("limite_start", 0);
		request.addProperty("limite_end", 500);

		return request;
	}

	public SoapObject get_Order(String namespace, String opname, String id) {

		SoapObject request = SoapParser.GetSoapObject(namespace, opname);

		LoginInfo li = new LoginInfo();
		li.login = EcommerceConstant.STORE_LOGIN;
		li.password = EcommerceConstant.STORE_PASSWORD;

		request.addProperty("loginInfo", li);
		request.addProperty("order_id", id);
		request.addProperty("limite_start", true);
		request.addProperty("limite_end", true);

		return request;
	}

	public SoapObject get_product_detail(String namespace, String opname,
			String product_id) {

		SoapObject request = SoapParser.GetSoapObject(namespace, opname);

		LoginInfo li = new LoginInfo();
		li.login = EcommerceConstant.STORE_LOGIN;
		li.password = EcommerceConstant.STORE_PASSWORD;

		request.addProperty("loginInfo", li);
		request.addProperty("product_id", product_id);

		return request;
	}

	public SoapObject get_category(String namespace, String opname,
			String category_id) {

		SoapObject request = SoapParser.GetSoapObject(namespace, opname);

		LoginInfo li = new LoginInfo();
		li.login = EcommerceConstant.STORE_LOGIN;
		li.password = EcommerceConstant.STORE_PASSWORD;

		request.addProperty("loginInfo", li);
		// get_sub_category builds exactly the same request, so the two differ only in the
		// operation name the caller passes.
		request.addProperty("category_id", category_id);
		request.addProperty("category_publish", "Y");
		return request;
	}

	public SoapObject get_sub_category(String namespace, String opname,
			String category_id) {

		SoapObject request = SoapParser.GetSoapObject(namespace, opname);

		LoginInfo li = new LoginInfo();
		li.login = EcommerceConstant.STORE_LOGIN;
		li.password = EcommerceConstant.STORE_PASSWORD;

		request.addProperty("loginInfo", li);
		request.addProperty("category_id", category_id);
		request.addProperty("category_publish", "Y");
		return request;
	}

	public SoapObject get_product(String namespace, String opname,
			String category_id) {

		SoapObject request = SoapParser.GetSoapObject(namespace, opname);

		LoginInfo li = new LoginInfo();
		li.login = EcommerceConstant.STORE_LOGIN;
		li.password = EcommerceConstant.STORE_PASSWORD;

		request.addProperty("loginInfo", li);
		// The category key is sent as spelled here, with the same product_publish and with_childs
		// flags that get_search_product sends.
		request.addProperty("catgory_id", category_id);
		request.addProperty("product_publish", "Y");
		request.addProperty("with_childs", "N");
		return request;
	}

	/**
	 * This method creates request object for creating user. And it will add all
	 * parameter required for create user from {@link EcommerceConstant}.
	 * 
	 * 
	 * @param namespace
	 * @param opname
	 * @param classname
	 *            "Registration" or "AccountInfo"
	 * @return
	 */

	public SoapObject add_user(String namespace, String opname, String classname) {

		SoapObject request = SoapParser.GetSoapObject(namespace, opname);

		LoginInfo li = new LoginInfo();
		li.login = EcommerceConstant.STORE_LOGIN;
		li.password = EcommerceConstant.STORE_PASSWORD;

		User ui = new User();

		// The user id is copied only for the update operation. Example: opname "updateUserRequest"
		// with classname "AccountInfo" sets user_id and login but leaves password unset, while
		// "Registration" sets login and password.
		if (opname.contentEquals("updateUserRequest"))
			ui.user_id = EcommerceConstant.userID;
		if (classname.contentEquals("Registration")
				|| classname.contentEquals("AccountInfo"))
			ui.login = EcommerceConstant.reg_username;

		// Only registration sends a password; for any classname other than the two named ones,
		// neither login nor password is set.
		if (classname.contentEquals("Registration"))
			ui.password = EcommerceConstant.reg_password;

		ui.company = EcommerceConstant.reg_company;
		ui.firstname = EcommerceConstant.reg_firstname;
		ui.lastname = EcommerceConstant.reg_lastname;
		ui.address = EcommerceConstant.reg_address1;
		ui.address2 = EcommerceConstant.reg_address2;
		ui.city = EcommerceConstant.reg_city;
		ui.state = EcommerceConstant.reg_state_region;
		ui.country = EcommerceConstant.reg_country;
		ui.description = EcommerceConstant.reg_description;
		ui.fax = EcommerceConstant.reg_fax;
		ui.email = EcommerceConstant.reg_email;
		ui.phone = EcommerceConstant.reg_mobile;
		ui.title = EcommerceConstant.reg_title;
		ui.zipcode = EcommerceConstant.reg_zipcode;
		// The address type name is a fixed value, and extra_field_1 carries the registration
		// status.
		ui.addr_type_name = "XYZ";
		ui.extra_field_1 = EcommerceConstant.reg_status;

		request.addProperty("loginInfo", li);
		Log.e(null, "Login Info =====>> " + li.toString());

		request.addProperty("User", ui);
		Log.e(null, "User Info ==== >> " + ui.toString());

		Log.e(null, "Request == > " + request.toString());

		return request;
	}

	/**
	 * This method takes all parameter required for getting user information and
	 * creates SoapObject for web service call.
	 * 
	 * @param namespace
	 * @param opname
	 * @return
	 */
	public static SoapObject get_userinfo(String namespace, String opname) {

		SoapObject request = SoapParser.GetSoapObject(namespace, opname);

		LoginInfo li = new LoginInfo();
		li.login = EcommerceConstant.STORE_LOGIN;
		li.password = EcommerceConstant.STORE_PASSWORD;

		request.addProperty("loginInfo", li);
		// Looks the user up by the name stored in EcommerceConstant.userName, with searchtype
		// telling the service to match on username.
		request.addProperty("username", EcommerceConstant.userName);
		request.addProperty("searchtype", "username");
		return request;
	}

	/** For Login */

	public static SoapObject login(String namespace, String opname,
			String userId, String password) {

		// Unlike the other builders, this one attaches no store LoginInfo; the user's own login
		// and password are passed in.
		SoapObject request = SoapParser.GetSoapObject(namespace, opname);

		request.addProperty("login", userId);
		request.addProperty("password", password);

		return request;
	}

	/** Request for the states of the country with that id. */
	public static SoapObject get_States(String namespace, String opname,
			String countryID) {

		SoapObject request = SoapParser.GetSoapObject(namespace, opname);

		LoginInfo li = new LoginInfo();
		li.login = EcommerceConstant.STORE_LOGIN;
		li.password = EcommerceConstant.STORE_PASSWORD;

		request.addProperty("loginInfo", li);
		request.addProperty("country_id", countryID);
		return request;

	}

	public boolean checkNetworkRechability() {

		// The result is true only when some Wi-Fi network, or a mobile network with a known
		// subtype, reports connected. An empty array returns false.
		Boolean bNetwork = false;

		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();

		// The loop stops at the first qualifying connected network; a false value is overwritten
		// on every later pass, so the order of entries does not change the result.
		for (NetworkInfo networkInfo : netInfo) {
			int netType = networkInfo.getType();
			int netSubType = networkInfo.getSubtype();

			if (netType == ConnectivityManager.TYPE_WIFI) {
				bNetwork = networkInfo.isConnected();
				if (bNetwork)
					break;

			} else if (netType == ConnectivityManager.TYPE_MOBILE
					&& !(netSubType == TelephonyManager.NETWORK_TYPE_UNKNOWN)) {
				bNetwork = networkInfo.isConnected();
				if (bNetwork)
					break;

			} else {
				bNetwork = false;
			}
		}

		return bNetwork;

	}

	protected void NetworkRechability() {
		if (checkNetworkRechability()) {
			// This is the only place StartActivity is called, so a subclass's views are wired only
			// after a successful check.
			StartActivity();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// Because the dialog is cancelable, pressing back dismisses it without Retry or
			// Cancel, and StartActivity is not run.
			builder.setCancelable(true);
			builder.setIcon(R.drawable.symbol_stop);
			builder.setTitle("No Network");
			builder.setMessage("Check Network");
			builder.setInverseBackgroundForced(true);
			builder.setPositiveButton("Retry",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Retry repeats the whole check; if the network is still down, a fresh
							// dialog is shown.
							NetworkRechability();
						}
					});

			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// Cancel ends the whole app process, not just this activity.
							int pid = android.os.Process.myPid();
							android.os.Process.killProcess(pid);
						}
					});

			AlertDialog alert = builder.create();

			alert.show();
		}

	}

	/**
	 * Subclasses put their view lookups and listeners here, since this runs only after the network
	 * check passes.
	 */
	public abstract void StartActivity();

	public SoapObject create_order(String namespace, String opname,
			String userId, String shippingMethod, String shippingName,
			String shippingRateName, String shippingPrice, String price,
			String currency, String customerNote, String paymentMethodId,
			String couponCode, String vendorId, Vector<Product> productDetail) {

		SoapObject request = SoapParser.GetSoapObject(namespace, opname);
		LoginInfo li = new LoginInfo();
		li.login = EcommerceConstant.STORE_LOGIN;
		li.password = EcommerceConstant.STORE_PASSWORD;

		// The product vector is wrapped in a Products holder so that it is sent as one products
		// property.
		Products pd = new Products();
		pd.ProductDetail = productDetail;

		request.addProperty("loginInfo", li);

		request.addProperty("user_id", userId);
		request.addProperty("shipping_method", shippingMethod);
		request.addProperty("shipping_carrier_name", shippingName);
		request.addProperty("shipping_rate_name", shippingRateName);
		request.addProperty("shipping_price", shippingPrice);
		// The shipping rate id is always "1", whatever shipping arguments are passed in.
		request.addProperty("shipping_rate_id", "1");
		request.addProperty("price_including_tax", price);
		request.addProperty("product_currency", currency);
		request.addProperty("customer_note", customerNote);
		request.addProperty("payment_method_id", paymentMethodId);
		request.addProperty("coupon_code", couponCode);
		request.addProperty("products", pd);
		request.addProperty("vendor_id", vendorId);
		return request;
	}

	/**
	 * This method creates Soap Request to get order detail of particular order.
	 * 
	 * @param namespace
	 * @param opname
	 * @param orderID
	 * @return
	 */
	public SoapObject get_order_detail(String namespace, String opname,
			String orderID) {

		// Unlike get_Order, this request carries only the order id and no range fields.
		SoapObject request = SoapParser.GetSoapObject(namespace, opname);
		LoginInfo li = new LoginInfo();
		li.login = EcommerceConstant.STORE_LOGIN;
		li.password = EcommerceConstant.STORE_PASSWORD;

		request.addProperty("loginInfo", li);
		request.addProperty("order_id", orderID);
		return request;
	}

	/** Email validation against the inherited address pattern. */
	protected Boolean isValidField(String input) {
		// Pattern.matches requires the whole input to match the pattern, not just part of it.
		return Pattern.matches(EmailEddressExpression, input);
	}

	/** update_order_status */
	public SoapObject update_order_status(String namespace, String opname,
			Vector<UpdateOrderStatusParam> orderStatus) {

		SoapObject request = SoapParser.GetSoapObject(namespace, opname);

		LoginInfo li = new LoginInfo();
		li.login = EcommerceConstant.STORE_LOGIN;
		li.password = EcommerceConstant.STORE_PASSWORD;

		// The status list is wrapped in an UpdateOrderStatusParams holder so that it is sent as
		// one property.
		UpdateOrderStatusParams os = new UpdateOrderStatusParams();
		os.UpdateOrderStatus = orderStatus;

		request.addProperty("loginInfo", li);
		request.addProperty("UpdateOrderStatusParams", os);

		return request;
	}

	public SoapObject get_search_product(String namespace, String opname,
			String ser_pro_name, String ser_desc, String ser_cat_id) {

		SoapObject request = SoapParser.GetSoapObject(namespace, opname);

		LoginInfo li = new LoginInfo();
		li.login = EcommerceConstant.STORE_LOGIN;
		li.password = EcommerceConstant.STORE_PASSWORD;

		request.addProperty("loginInfo", li);

		// A null criterion is left out of the request. Example: name "shoe" with null description
		// and category sends only product_name and the two fixed flags after loginInfo.
		if (ser_pro_name != null)
			request.addProperty("product_name", ser_pro_name);

		if (ser_desc != null)
			request.addProperty("description", ser_desc);

		if (ser_cat_id != null)
			request.addProperty("category_id", ser_cat_id);

		request.addProperty("product_publish", "Y");
		request.addProperty("with_childs", "N");

		return request;
	}
}

/*
 * Drives the app's account screens under Robolectric: sign in and out, registration, the My
 * Account menu, account info, billing address and orders. Tests click real widgets and read views,
 * toasts, started intents and EcommerceConstant's static fields. Those fields carry the signed-in
 * user between screens, so each screen sees what earlier steps left. placeOrder sends a
 * CreateOrder request directly so that order lists have content.
 */
package com.brisavan.ecommerce.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.brisavan.ecommerce.store.common.BaseActivity;
import com.brisavan.ecommerce.store.complextype.Product;
import com.brisavan.ecommerce.store.util.EcommerceConstant;
import com.brisavan.ecommerce.store.util.SoapParser;
import com.brisavan.ecommerce.store.wsoperations.cart.ViewCart;
import com.brisavan.ecommerce.store.wsoperations.checkout.PaymentGateway;
import com.brisavan.ecommerce.store.wsoperations.dashboard.DashBoard;
import com.brisavan.ecommerce.store.wsoperations.login.Registration;
import com.brisavan.ecommerce.store.wsoperations.login.UserLogin;
import com.brisavan.ecommerce.store.wsoperations.userprofile.AccountInfo;
import com.brisavan.ecommerce.store.wsoperations.userprofile.BillingAddress;
import com.brisavan.ecommerce.store.wsoperations.userprofile.MyOrder;
import com.brisavan.ecommerce.store.wsoperations.userprofile.MyProfile;
import com.brisavan.ecommerce.store.wsoperations.userprofile.OrderInfo;
import com.brisavan.ecommerce.store.wsoperations.userprofile.ViewOrder;

import java.util.Vector;

import org.junit.Test;
import org.ksoap2.serialization.KvmSerializable;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends StoreAppTest {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The login screen as the app opens it, with that log_extra. */
	private UserLogin login(String logExtra) {
		// setup runs the screen's lifecycle so its views exist before the caller types or clicks.
		// The extra decides which screen a successful login opens.
		return Robolectric.buildActivity(UserLogin.class,
				new Intent().putExtra("log_extra", logExtra)).setup().get();
	}

	/** Canada has no states at the store, the United States three. */
	private static void assertStatesFollowTheCountry(Activity screen) {
		Spinner countries = screen.findViewById(R.id.country_Spinner);
		Spinner states = screen.findViewById(R.id.states_Spinner);
		// The state list is refilled after the selection, so each count is awaited rather than
		// read at once. Going back to index 0 proves the list is filled again, not only emptied.
		countries.setSelection(1);
		waitFor(() -> states.getCount() == 0);
		countries.setSelection(0);
		waitFor(() -> states.getCount() == 3);
	}

	private MyProfile myProfile() {
		// Goes through the menu rather than building MyProfile, so BaseActivity's choice of
		// MyProfile for a signed-in user is exercised too.
		DashBoard dashBoard = signIn();
		shadowOf(dashBoard).clickMenuItem(BaseActivity.MENU_MY_ACCOUNT);
		return open(dashBoard, MyProfile.class);
	}

	@Test
	public void signInReadsTheProfileAndOpensTheScreenLogExtraNames() {
		// Signing in fills EcommerceConstant with the user's profile, and the dashboard then names
		// the logged-in user. A profile field without a value stays null rather than becoming an
		// empty string.
		DashBoard dashBoard = signIn();
		assertEquals("jane", EcommerceConstant.userName);
		assertEquals("1", EcommerceConstant.userID);
		assertEquals("Jane", EcommerceConstant.reg_firstname);
		assertNull(EcommerceConstant.reg_address2);
		assertEquals("Login User : jane", text(dashBoard, R.id.loginas));

		// Each pair is a log_extra value and the screen a successful login must start for it; for
		// example, checkout leads to PaymentGateway.
		String[][] routes = { { "myprofile", MyProfile.class.getName() },
				{ "ViewCart", ViewCart.class.getName() }, { "checkout", PaymentGateway.class.getName() } };
		for (String[] route : routes) {
			UserLogin login = login(route[0]);
			signInWith(login, "jane", "secret");
			assertEquals(route[1], started(login).getComponent().getClassName());
		}
	}

	@Test
	public void badCredentialsShowTheLoginAgainAndRememberResetForgotRegisterBack() {
		launch();
		UserLogin login = login("dashboard");
		// A wrong password leaves no user signed in. It reopens the login with the same log_extra
		// and an empty user name field.
		signInWith(login, "jane", "wrong");
		UserLogin again = open(login, UserLogin.class);
		assertNull(EcommerceConstant.userName);
		assertEquals("dashboard", again.getIntent().getStringExtra("log_extra"));
		assertEquals("", text(again, R.id.username));

		EcommerceConstant.login_status = 0;
		UserLogin remember = login("dashboard");
		((CheckBox) remember.findViewById(R.id.chkBox_Login)).setChecked(true);
		// With the remember box checked, a successful login stores the credentials, so a later
		// login screen opens with both fields filled in.
		signInWith(remember, "jane", "secret");
		started(remember);
		UserLogin next = login("dashboard");
		assertEquals("jane", text(next, R.id.username));
		assertEquals("secret", text(next, R.id.Password));

		click(next, R.id.login_reset);
		waitFor(() -> text(next, R.id.username).isEmpty() && text(next, R.id.Password).isEmpty());

		// The forgot-password button replaces the screen's content with a WebView whose loaded
		// address asks for the reset view.
		click(next, R.id.reset_Login);
		ViewGroup content = next.findViewById(android.R.id.content);
		waitFor(() -> content.getChildAt(0) instanceof WebView);
		assertTrue(shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl().contains("view=reset"));

		UserLogin other = login("dashboard");
		// Register hands the login's log_extra on to Registration, and back returns to the
		// dashboard.
		click(other, R.id.regster_login);
		assertEquals("dashboard", open(other, Registration.class).getIntent().getStringExtra("log_extra"));
		click(other, R.id.login_back);
		open(other, DashBoard.class);
	}

	@Test
	public void signOutClearsTheUserAndTheCart() {
		DashBoard dashBoard = signIn();
		// A non-zero cart count lets the test prove that signing out empties the cart as well as
		// the user.
		EcommerceConstant.count = 2;
		assertEquals("Sign Out", text(dashBoard, R.id.signIn));
		// One button does both jobs: when signed in it signs out, and its label and the logged-in
		// line then switch back.
		click(dashBoard, R.id.signIn);
		assertNull(EcommerceConstant.userName);
		assertEquals(0, EcommerceConstant.count);
		assertEquals("Sign In", text(dashBoard, R.id.signIn));
		assertEquals("", text(dashBoard, R.id.loginas));
	}

	@Test
	public void registerAddsTheUserAtTheStoreAndSignsIn() {
		DashBoard dashBoard = launch();
		click(dashBoard, R.id.signIn);
		UserLogin login = open(dashBoard, UserLogin.class);
		click(login, R.id.regster_login);
		Registration registration = open(login, Registration.class);
		// Before any change, three countries are offered, and with the first country chosen, three
		// states.
		assertEquals(3, ((Spinner) registration.findViewById(R.id.country_Spinner)).getCount());
		assertEquals(3, ((Spinner) registration.findViewById(R.id.states_Spinner)).getCount());
		assertStatesFollowTheCountry(registration);

		EditText email = registration.findViewById(R.id.email_reg);
		email.setText("not-an-address");
		// Leaving the email field fires its focus listener, which clears an address that doesn't
		// look valid.
		email.getOnFocusChangeListener().onFocusChange(email, false);
		assertEquals("", email.getText().toString());

		type(registration, R.id.FirstName_reg, "Bob");
		type(registration, R.id.email_reg, "bob@mail.example");
		type(registration, R.id.UserName_reg, "jane");
		type(registration, R.id.Password_reg, "pw");
		// Mismatched passwords are refused first. With matching passwords, the already existing
		// user name is refused.
		type(registration, R.id.ConfirmPassword_reg, "px");
		click(registration, R.id.registration);
		assertEquals("Password Mismatch", ShadowToast.getTextOfLatestToast());
		type(registration, R.id.ConfirmPassword_reg, "pw");
		click(registration, R.id.registration);
		assertEquals("Registation Fail", ShadowToast.getTextOfLatestToast());

		// A new user name succeeds, opens the dashboard and signs that user in. Signing in again
		// on a myprofile login shows that the email was stored.
		type(registration, R.id.UserName_reg, "bob");
		click(registration, R.id.registration);
		open(registration, DashBoard.class);
		assertEquals("bob", EcommerceConstant.userName);
		UserLogin check = login("myprofile");
		signInWith(check, "bob", "pw");
		open(check, MyProfile.class);
		assertEquals("bob@mail.example", EcommerceConstant.reg_email);

		// Cancel and the back key both return to the login. Each keeps the log_extra Registration
		// was opened with, here dashboard and then ViewCart.
		Registration cancelled = Robolectric.buildActivity(Registration.class,
				new Intent().putExtra("log_extra", "dashboard")).setup().get();
		click(cancelled, R.id.Cancel_reg);
		assertEquals("dashboard", open(cancelled, UserLogin.class).getIntent().getStringExtra("log_extra"));
		Registration back = Robolectric.buildActivity(Registration.class,
				new Intent().putExtra("log_extra", "ViewCart")).setup().get();
		back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("ViewCart", open(back, UserLogin.class).getIntent().getStringExtra("log_extra"));
	}

	@Test
	public void myAccountOpensTheProfileOrTheLoginAndTheProfileButtons() {
		DashBoard signedOut = launch();
		// When signed out, My Account opens the login with myprofile, so a successful login goes
		// on to the profile.
		shadowOf(signedOut).clickMenuItem(BaseActivity.MENU_MY_ACCOUNT);
		assertEquals("myprofile", open(signedOut, UserLogin.class).getIntent().getStringExtra("log_extra"));

		int[] buttons = { R.id.AccInfo, R.id.AddBook, R.id.viewOrder, R.id.Back };
		String[] screens = { AccountInfo.class.getName(), BillingAddress.class.getName(),
				MyOrder.class.getName(), DashBoard.class.getName() };
		// Only the first pass signs in; later passes build MyProfile directly and rely on the user
		// left in EcommerceConstant. Each button must start its screen, and Back returns to the
		// dashboard.
		for (int i = 0; i < buttons.length; i++) {
			MyProfile profile = i == 0 ? myProfile()
					: Robolectric.buildActivity(MyProfile.class).setup().get();
			click(profile, buttons[i]);
			assertEquals(screens[i], started(profile).getComponent().getClassName());
		}
	}

	@Test
	public void accountInfoShowsAndUpdatesTheUserAndTogglesItsSections() {
		MyProfile profile = myProfile();
		click(profile, R.id.AccInfo);
		AccountInfo info = open(profile, AccountInfo.class);
		assertEquals("jane", text(info, R.id.UserName_AccInfo));
		assertEquals("Springfield", text(info, R.id.City_AccInfo));
		assertEquals(false, info.findViewById(R.id.City_AccInfo).isEnabled());

		click(info, R.id.Edit_accinfo_profile);
		assertEquals(true, info.findViewById(R.id.City_AccInfo).isEnabled());
		type(info, R.id.City_AccInfo, "Shelbyville");
		((Spinner) info.findViewById(R.id.title)).setSelection(3);
		assertStatesFollowTheCountry(info);
		// The second press of the edit button sends the update. A freshly built AccountInfo must
		// then show the saved city and the title Dr., which is entry 3 of BaseActivity.NAME_TITLE
		// as chosen above.
		click(info, R.id.Edit_accinfo_profile);
		assertEquals("User 1 updated", ShadowToast.getTextOfLatestToast());
		AccountInfo reopened = Robolectric.buildActivity(AccountInfo.class).setup().get();
		assertEquals("Shelbyville", text(reopened, R.id.City_AccInfo));
		assertEquals("Dr.", text(reopened, R.id.Title_AccInfo));

		CheckBox billing = info.findViewById(R.id.chk_AccInfo);
		View section = info.findViewById(R.id.Billing_profile);
		// Unchecking the billing box hides the billing section, and checking it shows the section
		// again.
		billing.setChecked(false);
		assertEquals(View.GONE, section.getVisibility());
		billing.setChecked(true);
		assertEquals(View.VISIBLE, section.getVisibility());

		View password = info.findViewById(R.id.pwlayout);
		View change = info.findViewById(R.id.cpw_AccInfo);
		// The password switch toggles the password fields and its own background: shown pairs with
		// off_switch, hidden with on_switch.
		change.performClick();
		assertEquals(View.VISIBLE, password.getVisibility());
		assertEquals(R.drawable.off_switch, shadowOf(change.getBackground()).getCreatedFromResId());
		change.performClick();
		assertEquals(View.GONE, password.getVisibility());
		assertEquals(R.drawable.on_switch, shadowOf(change.getBackground()).getCreatedFromResId());
	}

	@Test
	public void billingAddressSendsTheEditedFields() {
		MyProfile profile = myProfile();
		click(profile, R.id.AddBook);
		BillingAddress address = open(profile, BillingAddress.class);
		assertEquals("1 Main Street", text(address, R.id.Address1_ShipAdd));
		// Edit enables the fields and a second press sends them. The label returns to Edit, and a
		// reopened screen shows the saved street and postcode.
		click(address, R.id.Edit_BillAdd);
		type(address, R.id.Address1_ShipAdd, "9 Elm Road");
		type(address, R.id.Postcode_ShipAdd, "10001");
		click(address, R.id.Edit_BillAdd);
		assertEquals("User 1 updated", ShadowToast.getTextOfLatestToast());
		assertEquals("Edit", text(address, R.id.Edit_BillAdd));

		BillingAddress reopened = Robolectric.buildActivity(BillingAddress.class).setup().get();
		assertEquals("9 Elm Road", text(reopened, R.id.Address1_ShipAdd));
		assertEquals("10001", text(reopened, R.id.Postcode_ShipAdd));
	}

	/** Places an order at the store through the app's own CreateOrder request; returns its id. */
	private static String placeOrder(DashBoard activity, String userId, String productId, int quantity) {
		Product product = new Product();
		product.productId = productId;
		product.quantity = String.valueOf(quantity);
		Vector<Product> products = new Vector<Product>();
		products.add(product);
		String ns = "http://www.virtuemart.net/VM_Order/";
		// Builds the request with the activity's own create_order, wraps it in an envelope and
		// sends it to the orders address. The arguments after the user id are passed through
		// unchanged, and the reply's property at index 2 is the new order's id.
		KvmSerializable reply = SoapParser.MakeCall(EcommerceConstant.SOAP_ADDRESS_ORDERS,
				SoapParser.GetEnvelope(activity.create_order(ns, "CreateOrderRequest", userId, "Standard",
						"FedEx", "test", "4.26", "103.35", "USD", "", "18", "2", "1", products)),
				ns, "CreateOrderRequest");
		return reply.getProperty(2).toString();
	}

	@Test
	public void myOrdersListsOnlyTheUsersOrdersAndViewOrderShowsOne() {
		DashBoard dashBoard = signIn();
		// An order for another user id is placed first so the list can be shown to leave it out.
		// The user's own order is product 2 at 2 units.
		placeOrder(dashBoard, "7", "5", 1);
		String id = placeOrder(dashBoard, "1", "2", 2);
		shadowOf(dashBoard).clickMenuItem(BaseActivity.MENU_MY_ACCOUNT);
		MyProfile profile = open(dashBoard, MyProfile.class);
		click(profile, R.id.viewOrder);
		MyOrder orders = open(profile, MyOrder.class);
		LinearLayout list = orders.findViewById(R.id.layout_main_orderInfo);
		assertEquals(2, list.getChildCount());
		ViewGroup row = (ViewGroup) list.getChildAt(0);
		// The order number and status sit in the row's first child and the total in its second.
		// 107.61 is the 103.35 plus the 4.26 passed to create_order.
		String shown = ((TextView) ((ViewGroup) row.getChildAt(0)).getChildAt(0)).getText() + " "
				+ ((TextView) ((ViewGroup) row.getChildAt(0)).getChildAt(1)).getText() + " "
				+ ((TextView) ((ViewGroup) row.getChildAt(1)).getChildAt(1)).getText();
		assertEquals("Order NO : " + id + " Status : P Total : $ 107.61", shown);

		row.performClick();
		ViewOrder order = open(orders, ViewOrder.class);
		assertEquals(id, text(order, R.id.OrderNo_VO));
		assertEquals("P", text(order, R.id.OrderStatus_VO));
		// 4.26 is the value placeOrder passes. The date is checked only for its yyyy-mm-dd shape,
		// since it depends on when the test runs.
		assertEquals("4.26", text(order, R.id.shipping_VO));
		assertTrue(text(order, R.id.OrderDate_VO).matches("\\d{4}-\\d\\d-\\d\\d"));

		((CheckBox) order.findViewById(R.id.chk_viewOrder)).setChecked(true);
		// Checking the box shows the items. Product 2 at 2 units gives 99.00, twice the 49.50 unit
		// price the cart test shows, and 99.00 plus 4.35 tax plus 4.26 shipping is 107.61.
		assertEquals(View.VISIBLE, order.findViewById(R.id.orderItem).getVisibility());
		ViewGroup item = (ViewGroup) ((LinearLayout) order.findViewById(R.id.mainLayout_orderItem)).getChildAt(0);
		assertEquals("Basic Phone", ((TextView) item.getChildAt(1)).getText().toString());
		assertEquals("99.00", ((TextView) item.getChildAt(3)).getText().toString());
		assertEquals("99.00", text(order, R.id.OrderItem_SubTotal));
		assertEquals("4.35", text(order, R.id.OrderItem_tax));
		assertEquals("107.61", text(order, R.id.OrderItem_GrantTotal));

		// The store is stopped before the second ViewOrder asks for its items. The item request
		// then fails with a Data Not Found toast, while the grand total still reads 107.61.
		row.performClick();
		ViewOrder unreachable = open(orders, ViewOrder.class);
		store.stop();
		((CheckBox) unreachable.findViewById(R.id.chk_viewOrder)).setChecked(true);
		assertEquals("Data Not Found", ShadowToast.getTextOfLatestToast());
		assertEquals("107.61", text(unreachable, R.id.OrderItem_GrantTotal));

		// OrderInfo opened on its own must open ViewOrder with the id 000001 from its third row.
		OrderInfo sample = Robolectric.buildActivity(OrderInfo.class).setup().get();
		((LinearLayout) sample.findViewById(R.id.layout_main_orderInfo)).getChildAt(2).performClick();
		assertEquals("000001", open(sample, ViewOrder.class).getIntent().getStringExtra("id"));
	}
}

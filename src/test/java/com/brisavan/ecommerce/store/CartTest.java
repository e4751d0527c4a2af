/*
 * Drives the cart and checkout screens under Robolectric: filling the cart from the dashboard
 * grid, editing and deleting rows, the order summary, and cash-on-delivery and PayPal orders. The
 * cart lives in EcommerceConstant's parallel arrays and count, so tests check both those fields
 * and the views built from them. cart and summary chain screens so that each test starts from a
 * filled cart, and store.stop makes the next request fail.
 */
package com.brisavan.ecommerce.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brisavan.ecommerce.store.util.EcommerceConstant;
import com.brisavan.ecommerce.store.util.SoapParser;
import com.brisavan.ecommerce.store.wsoperations.cart.ViewCart;
import com.brisavan.ecommerce.store.wsoperations.checkout.OrderConfirm;
import com.brisavan.ecommerce.store.wsoperations.checkout.OrderSummary;
import com.brisavan.ecommerce.store.wsoperations.checkout.PaymentGateway;
import com.brisavan.ecommerce.store.wsoperations.checkout.PaypalCheckout;
import com.brisavan.ecommerce.store.wsoperations.dashboard.DashBoard;
import com.brisavan.ecommerce.store.wsoperations.login.UserLogin;
import com.brisavan.ecommerce.store.wsoperations.product.ProductDetail;
import com.brisavan.ecommerce.store.wsoperations.userprofile.MyOrder;

import com.paypal.android.MEP.CheckoutButton;
import com.paypal.android.MEP.PayPalActivity;

import java.util.function.Predicate;

import org.junit.Test;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CartTest extends StoreAppTest {

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** Signs in and puts the products at those grid positions in the cart; returns the cart. */
	private ViewCart cart(int... positions) {
		// Each position's grid cell opens ProductDetail, whose add button then opens ViewCart. The
		// last cart opened is returned, or null when no positions are given.
		DashBoard dashBoard = signIn();
		ListAdapter grid = ((GridView) dashBoard.findViewById(R.id.gridview)).getAdapter();
		ViewCart cart = null;
		for (int position : positions) {
			grid.getView(position, null, null).performClick();
			ProductDetail detail = open(dashBoard, ProductDetail.class);
			click(detail, R.id.add_cart_prod);
			cart = open(detail, ViewCart.class);
		}
		return cart;
	}

	/** A "$ " amount as shown; the app sums in float. */
	private static void assertAmount(double expected, String shown) {
		// The shown text is the failure message. The tolerance of 0.005 is half a cent; for
		// example, "$ 274.39" parses from index 2 to 274.39.
		assertTrue(shown, shown.startsWith("$ "));
		assertEquals(expected, Double.parseDouble(shown.substring(2)), 0.005);
	}

	private static View row(ViewCart cart, int position) {
		// Asks the adapter for a new view on each call, so a row read after a change reflects the
		// adapter's current state, such as edit mode.
		return ((ListView) cart.findViewById(R.id.cart_list)).getAdapter().getView(position, null, null);
	}

	@Test
	public void signedOutCartGoesToTheLogin() {
		DashBoard dashBoard = launch();
		click(dashBoard, R.id.Shoppingbag_gv);
		ViewCart cart = open(dashBoard, ViewCart.class);
		assertEquals("ViewCart", open(cart, UserLogin.class).getIntent().getStringExtra("log_extra"));
	}

	@Test
	public void cartListsEditsAndDeletesRowsAndMovesOn() {
		// Grid positions 0, 1 and 4 give three rows. The second row, Basic Phone at 49.50 and
		// quantity 1, has a 49.50 subtotal.
		ViewCart cart = cart(0, 1, 4);
		assertEquals(3, ((ListView) cart.findViewById(R.id.cart_list)).getAdapter().getCount());
		View second = row(cart, 1);
		assertEquals("Basic Phone", text(second, R.id.cart_text1));
		assertEquals("Price: $ 49.50", text(second, R.id.cart_text2));
		assertEquals("1", text(second, R.id.qtytext_cart));
		assertEquals("$ 49.50", text(second, R.id.sub_total));
		assertAmount(274.39, text(cart, R.id.total_amount));

		// Edit mode shows Done and, in each row, the quantity spinner and the delete button.
		click(cart, R.id.editbtn_cart);
		assertEquals(View.VISIBLE, cart.findViewById(R.id.done_cart).getVisibility());
		View edited = row(cart, 1);
		assertEquals(View.VISIBLE, edited.findViewById(R.id.edittext_cart).getVisibility());
		assertEquals(View.VISIBLE, edited.findViewById(R.id.del_cart).getVisibility());
		((Spinner) edited.findViewById(R.id.edittext_cart)).setSelection(2);
		// Spinner index 2 means quantity 3, so the subtotal becomes 3 × 49.50 = 148.5 and the
		// total rises by 99.00, from 274.39 to 373.39. The quantity is awaited because it changes
		// after the selection event.
		waitFor(() -> EcommerceConstant.prod_qunt[1] == 3);
		assertEquals("148.5", EcommerceConstant.prod_subtotal[1]);
		assertAmount(373.39, text(cart, R.id.total_amount));

		// Deleting row 0 shifts the parallel arrays down: product 2 moves to index 0, the cook
		// book (product 5) moves to index 1, and the count drops to 2. ViewCart then reopens with
		// two rows.
		row(cart, 0).findViewById(R.id.del_cart).performClick();
		assertEquals(2, EcommerceConstant.count);
		assertEquals("2", EcommerceConstant.prod_Id[0]);
		assertEquals("5", EcommerceConstant.prod_Id[1]);
		assertEquals("Cook Book", EcommerceConstant.prod_name[1]);
		assertTrue(EcommerceConstant.prod_desc[1].startsWith("One hundred recipes"));
		ViewCart after = open(cart, ViewCart.class);
		assertEquals(2, ((ListView) after.findViewById(R.id.cart_list)).getAdapter().getCount());

		// Continue shopping returns to the dashboard. A cart opened with the classname extra
		// checks out to PaymentGateway while the user is still signed in.
		click(after, R.id.continue_shopping);
		open(after, DashBoard.class);
		ViewCart again = Robolectric.buildActivity(ViewCart.class,
				new Intent().putExtra("classname", "DashBoard")).setup().get();
		click(again, R.id.check_out_cart);
		open(again, PaymentGateway.class);
	}

	/** From the cart through PaymentGateway, with that choice, to OrderSummary. */
	private OrderSummary summary(int choice) {
		// Positions 0 and 5 put two products in the cart; choice is the id of a payment option on
		// PaymentGateway.
		ViewCart cart = cart(0, 5);
		click(cart, R.id.check_out_cart);
		PaymentGateway gateway = open(cart, PaymentGateway.class);
		click(gateway, choice);
		click(gateway, R.id.next_payG);
		return open(gateway, OrderSummary.class);
	}

	@Test
	public void checkoutSummarisesTheCartAndGoesBack() {
		OrderSummary summary = summary(R.id.cashonDelivery_Payment);
		LinearLayout rows = summary.findViewById(R.id.mainLayout_orderItem);
		// Smart Phone at 199.99 plus the second item at 12.00 make the 211.99 subtotal, and adding
		// 5.0 shipping and 2.35 tax gives 219.34.
		assertEquals(4, rows.getChildCount());
		ViewGroup first = (ViewGroup) rows.getChildAt(0);
		assertEquals("Smart Phone", ((TextView) first.getChildAt(1)).getText().toString());
		assertEquals("$ 199.99", ((TextView) first.getChildAt(3)).getText().toString());
		assertAmount(211.99, text(summary, R.id.OrderItem_SubTotal));
		assertEquals("$ 5.0", text(summary, R.id.OrderItem_Shipping));
		assertEquals("$ 2.35", text(summary, R.id.OrderItem_tax));
		assertAmount(219.34, text(summary, R.id.OrderItem_GrantTotal));
		// With the store stopped, confirming ends in a Failure toast, and back still returns to
		// PaymentGateway.
		store.stop();
		click(summary, R.id.confirm_os);
		assertEquals("Failure", ShadowToast.getTextOfLatestToast());
		click(summary, R.id.back_os);
		open(summary, PaymentGateway.class);
	}

	@Test
	public void cashOnDeliveryPlacesAndConfirmsTheOrderAndDoneEmptiesTheCart() {
		OrderSummary summary = summary(R.id.cashonDelivery_Payment);
		// The first order placed gets number 1.
		click(summary, R.id.confirm_os);
		OrderConfirm confirm = open(summary, OrderConfirm.class);
		assertEquals("1", text(confirm, R.id.OrderNo_OrderSumm));
		assertEquals("Coinfirm", text(confirm, R.id.OrderStatus_OrderSumm));

		// Asks the store directly for the order's products to show that both cart items were sent,
		// in cart order.
		String ns = "http://www.virtuemart.net/VM_Product/";
		KvmSerializable items = SoapParser.MakeCall(EcommerceConstant.SOAP_ADDRESS_PRODUCT, SoapParser.GetEnvelope(
				confirm.get_order_detail(ns, "GetProductsFromOrderIdRequest", "1")), ns, "GetProductsFromOrderIdRequest");
		assertEquals(2, items.getPropertyCount());
		assertEquals("Smart Phone", ((SoapObject) items.getProperty(0)).getProperty(0).toString());
		assertEquals("Space Novel", ((SoapObject) items.getProperty(1)).getProperty(0).toString());
		LinearLayout orders = Robolectric.buildActivity(MyOrder.class).setup().get()
				.findViewById(R.id.layout_main_orderInfo);
		assertEquals(2, orders.getChildCount());
		ViewGroup order = (ViewGroup) ((ViewGroup) orders.getChildAt(0)).getChildAt(0);
		assertEquals("Order NO : 1", ((TextView) order.getChildAt(0)).getText().toString());
		assertEquals("Status : C", ((TextView) order.getChildAt(1)).getText().toString());
		// Done sets the cart count to 0 and returns to the dashboard.
		click(confirm, R.id.confirm_order);
		assertEquals(0, EcommerceConstant.count);
		open(confirm, DashBoard.class);
	}

	@Test
	public void payPalCreatesTheOrderAndItsUnpaidPaymentEndsInFailure() {
		OrderSummary summary = summary(R.id.paypal_Payment);
		click(summary, R.id.confirm_os);
		PaypalCheckout checkout = open(summary, PaypalCheckout.class);
		// The order is created before the PayPal payment, and its id is kept in
		// EcommerceConstant.order_ID.
		String id = EcommerceConstant.order_ID;
		assertEquals("1", id);

		// The checkout button is found by walking the view tree and is awaited because it appears
		// after the screen opens. A one-slot array lets the lambda hand the button out.
		View[] button = new View[1];
		waitFor(() -> (button[0] = find(checkout.getWindow().getDecorView(),
				v -> v instanceof CheckoutButton)) != null);
		button[0].performClick();
		Intent payment = started(checkout);
		// Running PayPal's activity with the button's intent ends without payment and leaves
		// CANCELED as the result title, while the checkout screen stays open.
		Robolectric.buildActivity(PayPalActivity.class, payment).setup();
		assertEquals("CANCELED", PaypalCheckout.resultTitle);
		assertFalse(checkout.isFinishing());
		// Delivering RESULT_CANCELED back to the checkout screen records CANCELED as the order
		// status.
		shadowOf(checkout).receiveResult(payment, Activity.RESULT_CANCELED, null);
		assertEquals("CANCELED", EcommerceConstant.order_status);

		// Exit opens OrderConfirm with the same order id and FAILURE as its status.
		find(checkout.getWindow().getDecorView(),
				v -> v instanceof TextView && "Exit".contentEquals(((TextView) v).getText())).performClick();
		OrderConfirm confirm = open(checkout, OrderConfirm.class);
		assertEquals(id, text(confirm, R.id.OrderNo_OrderSumm));
		assertEquals("FAILURE", text(confirm, R.id.OrderStatus_OrderSumm));

		MyOrder orders = Robolectric.buildActivity(MyOrder.class).setup().get();
		assertEquals(2, ((LinearLayout) orders.findViewById(R.id.layout_main_orderInfo)).getChildCount());
	}

	/** The first view in the tree that matches. */
	private static View find(View view, Predicate<View> match) {
		// Searches depth-first, testing a view before its children, so a matching group wins over
		// a matching child. Returns null when nothing in the tree matches.
		if (match.test(view)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), match);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}

/*
 * Drives the catalogue screens under Robolectric against the StoreServer that StoreAppTest starts
 * for each test, covering the dashboard grid, the banners, the contact form, product detail, the
 * cart, category browsing, search, and how the app behaves when the store is stopped. Each test
 * starts with launch() and moves from screen to screen with open(), which asserts that the next
 * started Intent targets the expected activity and then builds that activity from the Intent.
 * waitFor() runs the main looper until the app's background work has posted its results. Cart and
 * search state are kept in static fields of EcommerceConstant and SearchProcess, which the base
 * class clears before each test, so the assertions on them see only what the current test did.
 */
package com.brisavan.ecommerce.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brisavan.ecommerce.store.activities.ContactUs;
import com.brisavan.ecommerce.store.common.BaseActivity;
import com.brisavan.ecommerce.store.common.Info;
import com.brisavan.ecommerce.store.util.EcommerceConstant;
import com.brisavan.ecommerce.store.wsoperations.checkout.OrderConfirm;
import com.brisavan.ecommerce.store.wsoperations.cart.ViewCart;
import com.brisavan.ecommerce.store.wsoperations.dashboard.DashBoard;
import com.brisavan.ecommerce.store.wsoperations.product.ProductCategory;
import com.brisavan.ecommerce.store.wsoperations.product.ProductDetail;
import com.brisavan.ecommerce.store.wsoperations.product.ProductList;
import com.brisavan.ecommerce.store.wsoperations.product.ProductSubCategory;
import com.brisavan.ecommerce.store.wsoperations.product.ViewMoreImages;
import com.brisavan.ecommerce.store.wsoperations.search.SearchProcess;
import com.brisavan.ecommerce.store.wsoperations.userprofile.MyOrder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CatalogueTest extends StoreAppTest {

	/**
	 * Reads the text of the TextView with that id inside the given view, so a missing id fails
	 * with a NullPointerException rather than an assertion.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Inflates a fresh view for that position, with no view to recycle and no parent; performClick
	 * on it fires only a listener the adapter put on that view, never the list's item-click
	 * listener.
	 */
	private static View row(ListAdapter adapter, int position) {
		return adapter.getView(position, null, null);
	}

	/** Opens the detail of the product at that position of the dashboard grid. */
	private ProductDetail detail(int position) {
		// Each call goes through Splash again, so calling it twice in one test opens a second,
		// independent dashboard.
		DashBoard dashBoard = launch();
		row(((GridView) dashBoard.findViewById(R.id.gridview)).getAdapter(), position).performClick();
		return open(dashBoard, ProductDetail.class);
	}

	@Test
	public void dashBoardListsEveryProductWithItsPriceAndPictureAndOpensIt() {
		DashBoard dashBoard = launch();
		ListAdapter grid = ((GridView) dashBoard.findViewById(R.id.gridview)).getAdapter();
		// The grid shows one cell per product the store serves; six are expected here.
		assertEquals(6, grid.getCount());
		View cell = row(grid, 1);
		assertEquals("Basic Phone", text(cell, R.id.txt_gvi));
		// The price is shown as a dollar sign, a space and two decimals, so 49.5 is expected to
		// read "$ 49.50".
		assertEquals("$ 49.50", text(cell, R.id.txt1_gvi));
		ImageView picture = cell.findViewById(R.id.Img_gvi);
		// The picture is downloaded after the cell is built, so the test waits until a bitmap 32
		// pixels wide is set; any placeholder that is not such a bitmap keeps it waiting, up to
		// waitFor's five-second limit.
		waitFor(() -> picture.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 32);

		cell.performClick();
		ProductDetail detail = open(dashBoard, ProductDetail.class);
		assertEquals("Basic Phone", ((TextView) detail.findViewById(R.id.prod_name)).getText().toString());
	}

	@Test
	public void bannersAlternateAndOpenContactUs() {
		DashBoard dashBoard = launch();
		View banner1 = dashBoard.findViewById(R.id.banner1);
		// The two banners take turns, so once banner1 shows, the first banner has to be hidden.
		waitFor(() -> banner1.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, dashBoard.findViewById(R.id.banner).getVisibility());
		banner1.performClick();
		open(dashBoard, ContactUs.class);
	}

	@Test
	public void contactUsMailsTheTypedFieldsAndCancelCloses() {
		DashBoard dashBoard = launch();
		// The first banner is clicked straight after launch, before any turn has been waited for.
		click(dashBoard, R.id.banner);
		ContactUs contact = open(dashBoard, ContactUs.class);
		type(contact, R.id.name, "Ann");
		type(contact, R.id.emailid, "ann@mail.example");
		type(contact, R.id.storeurl, "ann-shop");
		type(contact, R.id.detail, "a catalogue app");
		click(contact, R.id.done);
		// The contact form does not send mail itself; it starts a chooser that wraps an
		// ACTION_SEND Intent.
		Intent chooser = started(contact);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("sales@shop.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		String body = mail.getStringExtra(Intent.EXTRA_TEXT);
		// Only presence is checked, so the body may arrange the four typed values in any layout or
		// order.
		for (String field : new String[] { "Ann", "ann@mail.example", "ann-shop", "a catalogue app" }) {
			assertTrue(body, body.contains(field));
		}

		// A second ContactUs is built from the next Intent the same dashboard starts, and Cancel
		// must finish it.
		click(dashBoard, R.id.banner);
		ContactUs again = open(dashBoard, ContactUs.class);
		click(again, R.id.Cancel);
		assertTrue(again.isFinishing());
	}

	@Test
	public void productDetailShowsStockMorePhotosAndInfo() {
		ProductDetail detail = detail(0);
		assertEquals("Smart Phone", text(detail.getWindow().getDecorView(), R.id.prod_name));
		assertEquals("$ 199.99", text(detail.getWindow().getDecorView(), R.id.prod_price));
		assertEquals("A smart phone with a big bright screen",
				text(detail.getWindow().getDecorView(), R.id.prod_description));
		assertEquals("Stock : Available", text(detail.getWindow().getDecorView(), R.id.prod_Stock));

		// The full-size image opens in a dialog after loading, and its path is kept in the static
		// ProductDetail.imagePath.
		click(detail, R.id.view_more);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ViewMoreImages);
		assertTrue(ProductDetail.imagePath.endsWith("/blue_full.png"));
		ImageView full = ShadowDialog.getLatestDialog().findViewById(R.id.imageView);
		// The full image is expected to be 128 pixels wide, against 32 in the grid, so this proves
		// the larger picture was fetched.
		assertEquals(128, ((BitmapDrawable) full.getDrawable()).getBitmap().getWidth());

		click(detail, R.id.info);
		Info info = open(detail, Info.class);
		click(info, R.id.info_back);
		assertTrue(info.isFinishing());
		// Back from the detail is expected to start DashBoard, and open() asserts that.
		click(detail, R.id.prod_back);
		open(detail, DashBoard.class);

		// The fourth grid product is out of stock and carries an availability note with a date.
		ProductDetail outOfStock = detail(3);
		assertEquals("Out Of Stock", text(outOfStock.getWindow().getDecorView(), R.id.prod_Stock));
		assertEquals("Avalabile on 2027-03-01",
				text(outOfStock.getWindow().getDecorView(), R.id.prod_Stock_note));
	}

	@Test
	public void addToCartKeepsTheQuantityAndRefusesDuplicatesAndOutOfStock() {
		ProductDetail detail = detail(0);
		((Spinner) detail.findViewById(R.id.qty_prod)).setSelection(2);
		click(detail, R.id.add_cart_prod);
		// Adding to the cart opens the cart screen at once.
		open(detail, ViewCart.class);
		// The cart is kept as parallel static arrays indexed from 0, with count giving the number
		// of filled entries; the price is stored as plain text without the "$ ".
		assertEquals(1, EcommerceConstant.count);
		assertEquals("1", EcommerceConstant.prod_Id[0]);
		assertEquals(3, EcommerceConstant.prod_qunt[0]);
		assertEquals("199.99", EcommerceConstant.prod_price[0]);

		// Adding the same product again from the same screen only shows a toast and leaves count
		// at 1.
		click(detail, R.id.add_cart_prod);
		assertEquals("Product is Already Add", ShadowToast.getTextOfLatestToast());
		assertEquals(1, EcommerceConstant.count);

		// An out-of-stock product is refused with a toast before anything is added.
		ProductDetail outOfStock = detail(3);
		click(outOfStock, R.id.add_cart_prod);
		assertEquals("OUT OF STOCK", ShadowToast.getTextOfLatestToast());
		assertEquals(1, EcommerceConstant.count);
	}

	@Test
	public void categoriesLeadThroughSubcategoriesToProducts() {
		DashBoard dashBoard = launch();
		// Robolectric's shadow calls the activity's options-menu handler with that item id, just
		// as a tap on the menu would.
		shadowOf(dashBoard).clickMenuItem(BaseActivity.MENU_CATEGORIES);
		ProductCategory categories = open(dashBoard, ProductCategory.class);
		ListAdapter top = ((ListView) categories.findViewById(R.id.list)).getAdapter();
		assertEquals(2, top.getCount());
		assertEquals("Electronics", text(row(top, 0), R.id.new_list_text1));

		// Electronics holds two subcategories; the second, Audio, holds two products, and Speaker
		// is the second of those.
		row(top, 0).performClick();
		ProductSubCategory sub = open(categories, ProductSubCategory.class);
		ListAdapter children = ((ListView) sub.findViewById(R.id.list)).getAdapter();
		assertEquals(2, children.getCount());
		assertEquals("Audio", text(row(children, 1), R.id.new_list_text1));

		row(children, 1).performClick();
		ProductList list = open(sub, ProductList.class);
		ListAdapter products = ((ListView) list.findViewById(R.id.list)).getAdapter();
		assertEquals(2, products.getCount());
		assertEquals("Speaker", text(row(products, 1), R.id.prod_name));
		assertEquals("$ 35.25", text(row(products, 1), R.id.prod_price));

		row(products, 1).performClick();
		ProductDetail detail = open(list, ProductDetail.class);
		assertEquals("Speaker", text(detail.getWindow().getDecorView(), R.id.prod_name));
	}

	/** Searches with what is given; returns the result list, or null when the search stays. */
	private ProductList search(SearchProcess search, String name, String description, int category) {
		type(search, R.id.search_prod, name);
		type(search, R.id.search_prodInfo, description);
		Spinner categories = search.findViewById(R.id.cat_spin);
		// Position 0 means no category; any other position is expected to set
		// SearchProcess.ser_cat_id once the selection listener has run.
		categories.setSelection(category);
		// The selection listener runs through the looper, so the button is clicked only after the
		// category id is stored.
		waitFor(() -> category == 0 || SearchProcess.ser_cat_id != null);
		click(search, R.id.btn_search);
		// With no criteria the app shows a toast and opens nothing, so calling open() would fail
		// after waitFor's timeout; returning null avoids that.
		if (name.isEmpty() && description.isEmpty() && category == 0) {
			return null;
		}
		return open(search, ProductList.class);
	}

	private static int count(ProductList list) {
		ListView view = list.findViewById(R.id.list);
		// A result screen whose list never received an adapter counts as zero results.
		return view.getAdapter() == null ? 0 : view.getAdapter().getCount();
	}

	@Test
	public void searchNarrowsByNameDescriptionAndCategory() {
		DashBoard dashBoard = launch();
		shadowOf(dashBoard).clickMenuItem(BaseActivity.MENU_SEARCH);
		SearchProcess search = open(dashBoard, SearchProcess.class);
		Spinner categories = search.findViewById(R.id.cat_spin);
		// The category spinner holds five entries, and Audio is at position 4, the position the
		// searches below pass.
		assertEquals(5, categories.getAdapter().getCount());
		assertEquals("Audio", categories.getAdapter().getItem(4));

		assertEquals(null, search(search, "", "", 0));
		assertEquals("Select Search Criteria First", ShadowToast.getTextOfLatestToast());

		// Upper-case "PHONE" is expected to find three products, so name matching ignores case.
		ProductList byName = search(search, "PHONE", "", 0);
		assertEquals("Search Result", text(byName.getWindow().getDecorView(), R.id.title_list));
		assertEquals(3, count(byName));

		assertEquals(1, count(search(search, "", "voyage", 0)));
		assertEquals(2, count(search(search, "", "", 4)));
		// Name and category combine: "phone" alone finds three products, category 4 alone finds
		// two, and both together find one.
		assertEquals(1, count(search(search, "phone", "", 4)));

		ProductList none = search(search, "lamp", "", 0);
		assertEquals(0, count(none));
		assertEquals("Data Not Found", ShadowToast.getTextOfLatestToast());
		// An empty result still opens the result screen, which shows a toast and then starts
		// SearchProcess again.
		open(none, SearchProcess.class);
	}

	@Test
	public void aStoreThatCannotBeReachedGivesNoticesInsteadOfCrashes() {
		// Stopping the store before launch makes every request fail; stopStore in the base class
		// calls stop again after the test.
		store.stop();
		DashBoard dashBoard = launch();
		assertEquals("Data Not Found", ShadowToast.getTextOfLatestToast());
		shadowOf(dashBoard).clickMenuItem(BaseActivity.MENU_CATEGORIES);
		ProductCategory categories = open(dashBoard, ProductCategory.class);
		// After a failed load the category list has an adapter with no rows, not a missing
		// adapter.
		assertEquals(0, ((ListView) categories.findViewById(R.id.list)).getAdapter().getCount());

		// The detail screen is built directly; when its product cannot be loaded it is expected to
		// finish itself.
		ProductDetail detail = Robolectric.buildActivity(ProductDetail.class,
				new Intent().putExtra("classname", "DashBoard")).setup().get();
		assertTrue(detail.isFinishing());

		// Clearing the toasts ensures the next check sees a toast from MyOrder and not the
		// dashboard's earlier one.
		ShadowToast.reset();
		Robolectric.buildActivity(MyOrder.class).setup();
		assertEquals("Data Not Found", ShadowToast.getTextOfLatestToast());

		// With an order id set and a status extra of SUCCESS, the confirmation screen still shows
		// FAILURE because the store cannot be reached.
		EcommerceConstant.order_ID = "1";
		OrderConfirm confirm = Robolectric.buildActivity(OrderConfirm.class,
				new Intent().putExtra("status", "SUCCESS")).setup().get();
		assertEquals("FAILURE", ((TextView) confirm.findViewById(R.id.OrderStatus_OrderSumm)).getText().toString());
	}
}

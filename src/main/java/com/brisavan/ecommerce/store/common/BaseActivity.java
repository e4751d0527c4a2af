package com.brisavan.ecommerce.store.common;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import com.brisavan.ecommerce.store.util.EcommerceConstant;
import com.brisavan.ecommerce.store.wsoperations.login.UserLogin;
import com.brisavan.ecommerce.store.wsoperations.product.ProductCategory;
import com.brisavan.ecommerce.store.wsoperations.search.SearchProcess;
import com.brisavan.ecommerce.store.wsoperations.userprofile.MyProfile;

import java.io.InputStream;
import java.net.URL;

/**
 * Base of every screen: the shared progress dialog (id 0), the options menu that opens the
 * categories, the search and the user's account, and a few values the screens share.
 */
public abstract class BaseActivity extends Activity {

	/** Id of the product chosen on the dashboard; ProductDetail reads it. */
	public static String prod_id;

	/** The pattern an email address must match. */
	public static final String EmailEddressExpression = "[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}";

	/** The title choices the title spinners show. */
	public static final String[] NAME_TITLE = { "Mr.", "Mrs.", "Ms.", "Dr." };

	public static final int MENU_CATEGORIES = Menu.FIRST;
	public static final int MENU_SEARCH = Menu.FIRST + 1;
	public static final int MENU_MY_ACCOUNT = Menu.FIRST + 2;

	/** The picture at url, or null when it can't be read. */
	public static Drawable ImageOperations(String url) {
		try (InputStream in = new URL(url).openStream()) {
			return Drawable.createFromStream(in, "src");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id != 0) {
			return super.onCreateDialog(id);
		}
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("Connecting . . . . . .");
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, MENU_CATEGORIES, Menu.NONE, "Categories");
		menu.add(Menu.NONE, MENU_SEARCH, Menu.NONE, "Search");
		menu.add(Menu.NONE, MENU_MY_ACCOUNT, Menu.NONE, "My Account");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		switch (item.getItemId()) {
		case MENU_CATEGORIES:
			intent = new Intent(this, ProductCategory.class);
			break;
		case MENU_SEARCH:
			intent = new Intent(this, SearchProcess.class);
			break;
		case MENU_MY_ACCOUNT:
			if (EcommerceConstant.userName != null) {
				intent = new Intent(this, MyProfile.class);
			} else {
				intent = new Intent(this, UserLogin.class);
				intent.putExtra("log_extra", "myprofile");
			}
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		startActivity(intent);
		return true;
	}
}

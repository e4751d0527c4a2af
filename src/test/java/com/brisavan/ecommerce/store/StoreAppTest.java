/*
 * Base of the Robolectric tests: each test gets its own StoreServer, whose URL and account are
 * handed to the app through system properties, and the static state the app keeps between screens
 * is cleared first. Helpers drive the interface with the main looper run by hand: launch goes
 * through Splash to the dashboard, open follows the next started Intent to the expected activity
 * and builds it, and waitFor, click and type act on views.
 */
package com.brisavan.ecommerce.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.brisavan.ecommerce.store.activities.Splash;
import com.brisavan.ecommerce.store.util.EcommerceConstant;
import com.brisavan.ecommerce.store.wsoperations.checkout.PaypalCheckout;
import com.brisavan.ecommerce.store.wsoperations.dashboard.DashBoard;
import com.brisavan.ecommerce.store.wsoperations.login.UserLogin;
import com.brisavan.ecommerce.store.wsoperations.product.ProductList;
import com.brisavan.ecommerce.store.wsoperations.search.SearchProcess;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.store.StoreServer;

/** Runs the app under Robolectric against a fresh stand-in store, from Splash on. */
@RunWith(RobolectricTestRunner.class)
public abstract class StoreAppTest {

	/**
	 * Started for each test in startStore and stopped in stopStore; a test may also stop it early
	 * to simulate an unreachable store.
	 */
	protected StoreServer store;

	@Before
	public void startStore() throws Exception {
		store = StoreServer.start();
		// The app takes the store's address and account from these properties, as StartTest
		// checks, so they must be set before any screen is built.
		System.setProperty("store.url", store.url());
		System.setProperty("store.login", "admin");
		System.setProperty("store.password", "admin");
		// Cleared so that each test starts with no signed-in user, an empty cart, no pending order
		// and no earlier search, whatever ran before it.
		EcommerceConstant.userName = null;
		EcommerceConstant.userID = null;
		EcommerceConstant.count = 0;
		EcommerceConstant.prod_total = 0;
		EcommerceConstant.remove_flag = 0;
		EcommerceConstant.edit_flag = true;
		EcommerceConstant.login_status = 0;
		EcommerceConstant.order_ID = null;
		ProductList.subcategory_id = null;
		SearchProcess.ser_pro_name = SearchProcess.ser_desc = SearchProcess.ser_cat_id = null;
		PaypalCheckout.resultTitle = null;
	}

	@After
	public void stopStore() {
		store.stop();
	}

	/** Starts the app at its launcher; returns the DashBoard that Splash opens 4 s later. */
	protected DashBoard launch() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// Advances Robolectric's clock by the four seconds Splash waits, so its delayed start of
		// DashBoard runs without any real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		return open(splash, DashBoard.class);
	}

	/** Runs the main looper until the condition holds, letting the app's threads post to it. */
	protected static void waitFor(BooleanSupplier condition) {
		// The limit is five seconds of real time, checked after each pass through the looper.
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				// The short sleep lets the app's own threads progress before the looper is run
				// again.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The next Intent the activity starts. */
	protected static Intent started(Activity from) {
		Intent[] next = new Intent[1];
		// getNextStartedActivity removes the Intent it returns, so each started Intent is handed
		// out only once; the array carries the result out of the lambda.
		waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Starts the screen the activity opens next, checking that it is the one expected. */
	protected static <T extends Activity> T open(Activity from, Class<T> expected) {
		Intent intent = started(from);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// setup() creates, starts and resumes the activity, with the followed Intent as its
		// getIntent().
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		// A view missing from the layout fails here with a clear assertion instead of a
		// NullPointerException.
		assertNotNull(view);
		view.performClick();
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Signs in through the login screen with the store's customer. */
	protected DashBoard signIn() {
		DashBoard dashBoard = launch();
		click(dashBoard, R.id.signIn);
		UserLogin login = open(dashBoard, UserLogin.class);
		signInWith(login, "jane", "secret");
		return open(login, DashBoard.class);
	}

	protected static void signInWith(UserLogin login, String user, String password) {
		type(login, R.id.username, user);
		type(login, R.id.Password, password);
		click(login, R.id.signIn_Login);
	}
}

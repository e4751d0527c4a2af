/*
 * The start command (see README): starts the stand-in store, then the app at its launcher Splash
 * under Robolectric, its host here, and prints what DashBoard lists.
 */
package stubs.store;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.brisavan.ecommerce.store.R;
import com.brisavan.ecommerce.store.activities.Splash;
import com.brisavan.ecommerce.store.wsoperations.dashboard.DashBoard;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void run() throws Exception {
		StoreServer store = StoreServer.start();
		try {
			System.setProperty("store.url", store.url());
			System.setProperty("store.login", "admin");
			System.setProperty("store.password", "admin");
			System.out.println("Store stand-in at " + store.url());
			Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
			Intent next = shadowOf(splash).getNextStartedActivity();
			DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class, next).setup().get();
			ListAdapter grid = ((GridView) dashBoard.findViewById(R.id.gridview)).getAdapter();
			System.out.println("DashBoard lists " + grid.getCount() + " products:");
			for (int i = 0; i < grid.getCount(); i++) {
				View cell = grid.getView(i, null, null);
				System.out.println("  " + ((TextView) cell.findViewById(R.id.txt_gvi)).getText() + "  "
						+ ((TextView) cell.findViewById(R.id.txt1_gvi)).getText());
			}
		} finally {
			store.stop();
		}
	}
}

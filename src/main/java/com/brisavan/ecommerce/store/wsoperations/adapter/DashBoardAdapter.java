/*
 * Fills a grid of products from parallel id, name, price and image arrays, and the image array's
 * length sets the cell count. Tapping a cell stores the product id in BaseActivity.prod_id and
 * shows dialog 0. A short worker thread then sends a "next" message to a Handler, which opens
 * ProductDetail and removes the dialog. The Handler is created with the adapter, so its messages
 * run on the looper of the thread that built the adapter.
 */
package com.brisavan.ecommerce.store.wsoperations.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brisavan.ecommerce.store.R;
import com.brisavan.ecommerce.store.common.BaseActivity;
import com.brisavan.ecommerce.store.common.ImageLoader;
import com.brisavan.ecommerce.store.wsoperations.dashboard.DashBoard;
import com.brisavan.ecommerce.store.wsoperations.product.ProductDetail;

public class DashBoardAdapter extends BaseAdapter {

	private Activity activity;

	private String[] name;
	private String[] price;
	private String[] img;
	private String[] prod_Id;

	private static LayoutInflater inflater = null;
	public ImageLoader imageLoader;

	Thread t;
	AlertDialog alert = null;

	public DashBoardAdapter(Activity a, String[] ids, String[] names, String[] prices,
			String[] img) {
		activity = a;
		prod_Id = ids;
		name = names;
		price = prices;
		this.img = img;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(activity.getApplicationContext());
	}

	public int getCount() {
		return img.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		// Any exception while binding a cell is shown as a long Toast with its text, and the row
		// view is still returned.
		try {
			ViewHolder holder;
			if (convertView == null) {
				vi = inflater.inflate(R.layout.gridviewicon, null);
				holder = new ViewHolder();
				holder.prod_name = (TextView) vi.findViewById(R.id.txt_gvi);
				holder.prod_price = (TextView) vi.findViewById(R.id.txt1_gvi);
				holder.prod_img = (ImageView) vi.findViewById(R.id.Img_gvi);
				vi.setTag(holder);
			} else {
				holder = (ViewHolder) vi.getTag();
			}
			holder.prod_name.setText(name[position]);
			holder.prod_price.setText("$ " + price[position]);
			holder.prod_img.setTag(img[position]);

			imageLoader.DisplayImage(img[position], activity, holder.prod_img);

			vi.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					// The product is passed through this static field, not through the Intent the
					// handler builds.
					BaseActivity.prod_id = prod_Id[position];

					activity.showDialog(0);

					t = new Thread() {
						public void run() {
							Message toMain = handler.obtainMessage();

							toMain.obj = "next";
							handler.sendMessage(toMain);
						}
					};

					t.start();

				}

			});
		} catch (Exception e) {
			Toast.makeText(activity, e.toString(), Toast.LENGTH_LONG).show();
		}
		return vi;
	}

	public static class ViewHolder {
		public TextView prod_name;
		public TextView prod_price;
		public ImageView prod_img;
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any message text other than "next" starts DashBoard and finishes the current
			// activity instead.
			if (msg.obj.toString().contentEquals("next")) {

				Intent intent = new Intent(activity, ProductDetail.class);
				intent.putExtra("classname", "DashBoard");
				activity.startActivity(intent);

			} else {

				Intent intent = new Intent(activity, DashBoard.class);
				activity.startActivity(intent);
				activity.finish();
			}
			// Runs after either branch, so the dialog shown on tap is dismissed in both cases.
			activity.removeDialog(0);
		}
	};
}

/*
 * Binds product list rows with a name, a price and a thumbnail loaded through ImageLoader. A tap
 * shows dialog 0 and starts a worker thread, which records the tapped id in prodid and posts a
 * "next" message to a Handler. The Handler then starts ProductDetail with that id and the caller
 * name "ProductList", finishes the current activity and removes the dialog. prodid is one field
 * shared by every row, so it holds the id from the most recent tap that reached its worker thread.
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

import com.brisavan.ecommerce.store.R;
import com.brisavan.ecommerce.store.common.ImageLoader;
import com.brisavan.ecommerce.store.wsoperations.product.ProductDetail;

/**
 * Product list built from parallel arrays of images, names, prices and ids. The length of images
 * sets the row count.
 */
public class ProductAdapter extends BaseAdapter {

	/**
	 * Written by the click thread and read by the handler; null until the first tap.
	 */
	String prodid = null;
	private Activity activity;
	private String[] images;
	private String[] names;
	private String[] prices;
	private String[] ids;
	Thread t;
	AlertDialog alert = null;

	private static LayoutInflater inflater = null;
	public ImageLoader imageLoader;

	public ProductAdapter(Activity a, String[] img, String[] names, String[] prices,
						  String[] ids) {
		activity = a;
		images = img;
		this.names = names;
		this.prices = prices;
		this.ids = ids;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		imageLoader = new ImageLoader(activity.getApplicationContext());
	}

	public int getCount() {
		return images.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View vi = convertView;
		// New rows are inflated and their views cached in a ViewHolder tag; recycled rows reuse
		// that tag.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.productlistitem, null);

			holder = new ViewHolder();
			holder.prod_name = (TextView) vi.findViewById(R.id.prod_name); // Product Name
			holder.prod_price = (TextView) vi.findViewById(R.id.prod_price); // Product Price
			holder.prod_img = (ImageView) vi.findViewById(R.id.list_image); // Thumb Image

			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}
		holder.prod_name.setText(names[position]);
		holder.prod_price.setText("$ " + prices[position]);

		holder.prod_img.setTag(images[position]);
		imageLoader.DisplayImage(images[position], activity, holder.prod_img);

		vi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				activity.showDialog(0);

				t = new Thread() {
					public void run() {
						// Set the id before the handler reads it
						prodid = ids[position];
						Message toMain = handler.obtainMessage();

						toMain.obj = "next";
						handler.sendMessage(toMain);
					}
				};
				t.start();
			}
		});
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
			// Any other message text skips the launch, and the handler only removes the dialog.
			if (msg.obj.toString().contentEquals("next")) {
				Intent intent = new Intent(activity, ProductDetail.class);
				intent.putExtra("product_id", prodid);
				intent.putExtra("classname", "ProductList");
				activity.startActivity(intent);
				activity.finish();

			}
			activity.removeDialog(0);
		}
	};
}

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
 * Product list built from parallel arrays: data holds the images, txt_data1 the names, txt_data2
 * the prices and txt_data3 the ids. The length of data sets the row count.
 */
public class ProductAdapter extends BaseAdapter {

	String prodid = null;
	private Activity activity;
	private String[] data;
	private String[] txt_data1;
	private String[] txt_data2;
	private String[] txt_data3;
	Thread t;
	AlertDialog alert = null;

	private static LayoutInflater inflater = null;
	public ImageLoader imageLoader;

	public ProductAdapter(Activity a, String[] img, String[] names, String[] prices,
						  String[] ids) {
		activity = a;
		data = img;
		txt_data1 = names;
		txt_data2 = prices;
		txt_data3 = ids;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		imageLoader = new ImageLoader(activity.getApplicationContext());
	}

	public int getCount() {
		return data.length;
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
		if (convertView == null) {
			vi = inflater.inflate(R.layout.productlistitem, null);

			holder = new ViewHolder();
			holder.text1 = (TextView) vi.findViewById(R.id.prod_name); // Product Name
			holder.text2 = (TextView) vi.findViewById(R.id.prod_price); // Product Price
			holder.image = (ImageView) vi.findViewById(R.id.list_image); // Thumb Image

			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}
		holder.text1.setText(txt_data1[position]);
		holder.text2.setText("$ " + txt_data2[position]);

		holder.image.setTag(data[position]);
		imageLoader.DisplayImage(data[position], activity, holder.image);

		vi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				activity.showDialog(0);

				// prodid is a shared field. The handler sends whichever id was written last before
				// it runs.
				t = new Thread() {
					public void run() {
						// Set the id before the handler reads it
						prodid = txt_data3[position];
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
		public TextView text1;
		public TextView text2;
		public ImageView image;
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only "next" opens ProductDetail with the id and finishes this list. Any other
			// message only removes the dialog.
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

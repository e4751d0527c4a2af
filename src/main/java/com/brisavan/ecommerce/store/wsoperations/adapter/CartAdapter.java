/*
 * Shows the shopping cart as list rows backed by the parallel static arrays in EcommerceConstant,
 * whose count field sets the row count. Each row shows name, price, quantity, subtotal and a
 * thumbnail. In edit mode a quantity spinner and a delete button replace the plain quantity text.
 * Changing a quantity writes the new value back into the shared arrays and calls count(), which
 * recomputes all subtotals and puts the grand total into the TextView given to the constructor.
 * Deleting shifts later entries down one slot, then reopens ViewCart and finishes the current
 * activity.
 */
package com.brisavan.ecommerce.store.wsoperations.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brisavan.ecommerce.store.R;
import com.brisavan.ecommerce.store.common.ImageLoader;
import com.brisavan.ecommerce.store.util.EcommerceConstant;
import com.brisavan.ecommerce.store.wsoperations.cart.ViewCart;

public class CartAdapter extends BaseAdapter {

	public Activity activity;

	/**
	 * flag picks the row mode, 0 for read-only and anything else for editable; total is the view
	 * count() writes into, so it must be non-null before any quantity changes.
	 */
	public CartAdapter(Activity a, int flag, TextView total) {
		activity = a;
		this.flag = flag;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(activity.getApplicationContext());
		this.total = total;
	}

	public int flag = 0;
	public TextView total;
	public float[] v_price;

	public float v_sub_total[] = new float[10];

	public float v_grant_total = 0;
	public float tax = 5.5f;

	public ImageLoader imageLoader;

	/**
	 * Static, so every adapter instance shares one inflater and each constructor replaces it.
	 */
	private static LayoutInflater inflater = null;

	public int getCount() {
		return EcommerceConstant.count;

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
		// A recycled row already carries its ViewHolder as its tag, so the view lookups run only
		// when a fresh row is inflated.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.cartlistitem, null);
			holder = new ViewHolder();
			holder.prod_name = (TextView) vi.findViewById(R.id.cart_text1); // Product Name
			holder.prod_price = (TextView) vi.findViewById(R.id.cart_text2); // Product Price
			holder.qty_label = (TextView) vi.findViewById(R.id.cart_text3); // Quantity label
			holder.sub_total = (TextView) vi.findViewById(R.id.sub_total); // Product subtotal
			holder.qty_text = (TextView) vi.findViewById(R.id.qtytext_cart); // Product quantity
			holder.delete = (Button) vi.findViewById(R.id.del_cart); // Delete Button
			holder.qty_spinner = (Spinner) vi.findViewById(R.id.edittext_cart); // Quantity spinner
			holder.prod_img = (ImageView) vi.findViewById(R.id.cart_image); // Thumb Image
			holder.listview = (ListView) vi.findViewById(R.id.cart_list);

			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		// Final copy so the spinner listener below can reach this row's views.
		final ViewHolder holder1 = holder;

		if (flag == 0) {
			holder.qty_text.setVisibility(View.VISIBLE);
			holder.qty_spinner.setVisibility(View.GONE);
			holder.delete.setVisibility(View.GONE);
		} else {
			holder.qty_text.setVisibility(View.GONE);
			holder.qty_spinner.setVisibility(View.VISIBLE);
			holder.delete.setVisibility(View.VISIBLE);
		}

		holder.prod_name.setText(EcommerceConstant.prod_name[position]);
		holder.prod_price.setText("Price: $ " + EcommerceConstant.prod_price[position]);
		holder.qty_label.setText("Quantity: ");
		holder.qty_text.setText(String.valueOf(EcommerceConstant.prod_qunt[position]));

		// Spinner Drop down elements
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
				activity, android.R.layout.simple_spinner_item,
				EcommerceConstant.Title);

		holder.qty_spinner.setAdapter(adapter);

		// Recomputed on every bind from the stored price string times the quantity, formatted with
		// the shared df. Commas are swapped for dots before display so a locale with a comma
		// decimal separator still shows a dot.
		EcommerceConstant.prod_subtotal[position] = EcommerceConstant.df
				.format(Float.parseFloat(EcommerceConstant.prod_price[position])
						* EcommerceConstant.prod_qunt[position]);
		holder.sub_total.setText(("$ " + EcommerceConstant.prod_subtotal[position]).replace(",", "."));

		holder.prod_img.setTag(EcommerceConstant.prod_img[position]);
		imageLoader
				.DisplayImage(EcommerceConstant.prod_img[position], activity, holder.prod_img);

		// The spinner index is quantity minus one, and the listener reads the quantity back by
		// parsing the selected entry's text, so the two agree only while Title's entry at index
		// q-1 reads q.
		holder.qty_spinner.setSelection(EcommerceConstant.prod_qunt[position] - 1);
		holder.qty_spinner.setPrompt(EcommerceConstant.prod_name[position]);

		holder.qty_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parentView,
									   View selectedItemView, int position1, long id) {
				EcommerceConstant.prod_qunt[position] = Integer.parseInt(holder1.qty_spinner
						.getSelectedItem().toString());
				// count() rewrites every prod_subtotal entry, so the row's subtotal text is
				// refreshed after it.
				count();

				holder1.sub_total.setText(("$ " + EcommerceConstant.prod_subtotal[position]).replace(",", "."));

			}

			public void onNothingSelected(AdapterView<?> parentView) {
			}

		});

		holder.delete.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Count drops first, so count1 is the number of entries after the removed one;
				// e.g. with 3 items and position 0, count becomes 2 and entries 1 and 2 move to
				// slots 0 and 1.
				EcommerceConstant.count--;
				// Shift the following items one slot down over the removed one
				int p = position;
				int count1 = EcommerceConstant.count - position;
				while (count1 > 0) {
					EcommerceConstant.prod_Id[p] = EcommerceConstant.prod_Id[p + 1];
					EcommerceConstant.prod_desc[p] = EcommerceConstant.prod_desc[p + 1];
					EcommerceConstant.prod_qunt[p] = EcommerceConstant.prod_qunt[p + 1];
					EcommerceConstant.prod_name[p] = EcommerceConstant.prod_name[p + 1];
					EcommerceConstant.prod_price[p] = EcommerceConstant.prod_price[p + 1];
					EcommerceConstant.prod_subtotal[p] = EcommerceConstant.prod_subtotal[p + 1];
					EcommerceConstant.prod_img[p] = EcommerceConstant.prod_img[p + 1];

					p++;
					count1--;
				}
				// The list is rebuilt by starting a fresh ViewCart and closing this activity
				// rather than refreshing the adapter in place.
				Intent it = new Intent(activity, ViewCart.class);
				it.putExtra("classname", "DashBoard");
				activity.startActivity(it);
				EcommerceConstant.remove_flag = 1;
				activity.finish();
			}
		});
		vi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

			}
		});

		return vi;
	}

	/**
	 * Recomputes every subtotal as price times quantity, stored with String.valueOf rather than
	 * df, sums them, then shows the sum and stores it in prod_total. Example: prices "2.5" and "4"
	 * with quantities 2 and 1 give subtotals "5.0" and "4.0" and a total of "$ 9.0".
	 */
	public float count() {
		float sum = 0;
		for (int lv = 0; lv != EcommerceConstant.count; lv++) {
			EcommerceConstant.prod_subtotal[lv] = String
					.valueOf(Float.parseFloat(EcommerceConstant.prod_price[lv])
							* EcommerceConstant.prod_qunt[lv]);

			sum += Float.parseFloat(EcommerceConstant.prod_subtotal[lv].replace(",", "."));

		}
		total.setText("$ " + String.valueOf(sum).replace(",", "."));
		EcommerceConstant.prod_total = sum;

		return sum;
	}

	public static class ViewHolder {
		public TextView prod_name;
		public TextView prod_price;
		public TextView qty_label;
		public TextView sub_total;
		public TextView qty_text;
		public Button delete;
		public Spinner qty_spinner;
		public ImageView prod_img;
		public TextView total;
		public ListView listview;
	}
}

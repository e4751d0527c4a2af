/*
 * Lists category names. On a tap it decides whether the tapped category has children by checking
 * whether its id appears among parentIds. Categories with children open ProductSubCategory and
 * finish the current activity; the rest open ProductList and keep the current activity on the back
 * stack. The chosen id and name are handed over through static fields on the target class, not
 * through the Intent.
 */
package com.brisavan.ecommerce.store.wsoperations.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brisavan.ecommerce.store.R;
import com.brisavan.ecommerce.store.wsoperations.product.ProductList;
import com.brisavan.ecommerce.store.wsoperations.product.ProductSubCategory;

public class ProductCatAdapter extends BaseAdapter {

	private Activity activity;
	private String[] parentIds;
	private String[] names;
	private String[] ids;
	private static LayoutInflater inflater = null;

	/**
	 * names sets the row count, so ids must be at least as long. parentIds may hold any number of
	 * entries, and duplicates in it do not change the result.
	 */
	public ProductCatAdapter(Activity a, String[] names, String[] ids, String[] parentIds) {
		activity = a;
		this.names = names;
		this.ids = ids;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.parentIds = parentIds;
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View vi = convertView;
		if (convertView == null) {
			vi = inflater.inflate(R.layout.listviewitem, null);
			holder = new ViewHolder();
			holder.text1 = (TextView) vi.findViewById(R.id.new_list_text1);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		holder.text1.setText(names[position]);

		vi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A category that is some other category's parent has subcategories
				boolean hasSubcategories = false;

				// Example: with ids {"3","7"} and parentIds {"0","3"}, tapping "3" finds a match
				// and goes to subcategories, while "7" finds none and goes to the product list.
				for (int i = 0; i < parentIds.length; i++) {
					if (ids[position].equals(parentIds[i])) {
						hasSubcategories = true;
					}
				}
				if (hasSubcategories) {

					Intent intent = new Intent(activity,
							ProductSubCategory.class);
					ProductSubCategory.category_id = ids[position];
					ProductSubCategory.category_name = names[position];
					activity.startActivity(intent);
					activity.finish();

				} else {

					Intent intent = new Intent(activity, ProductList.class);

					ProductList.subcategory_id =  ids[position];
					ProductList.subcategory_name = names[position];
					intent.putExtra("classname", "ProductCategory");
					activity.startActivity(intent);

				}

			}

		});

		return vi;

	}

	public static class ViewHolder {
		public TextView text1;
	}
}

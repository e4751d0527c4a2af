/*
 * Shows a title-less dialog holding one image, built by BaseActivity.ImageOperations from the
 * static ProductDetail.imagePath, with a button that dismisses it.
 */
package com.brisavan.ecommerce.store.wsoperations.product;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.brisavan.ecommerce.store.R;
import com.brisavan.ecommerce.store.common.BaseActivity;

public class ViewMoreImages extends Dialog {

	Button back;
	ImageView imageView;
	String classname;
	public ViewMoreImages(Context context) {
		super(context);
		// This is called in the constructor because Android requires window features to be
		// requested before any content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewmoreimages);
		
		imageView = (ImageView) findViewById(R.id.imageView);
		// The path is read when the dialog is created, so ProductDetail.imagePath must already
		// hold the image to show.
		imageView.setImageDrawable(BaseActivity.ImageOperations(ProductDetail.imagePath));
		
		back = (Button) findViewById(R.id.btnBack);
		back.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				dismiss();
			}
		});
		
	}

}

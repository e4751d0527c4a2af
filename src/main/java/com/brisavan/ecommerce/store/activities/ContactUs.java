/*
 * Shows a contact form and, once the inherited network check passes, wires Submit to send the
 * typed name, email, store and detail to an email app through a chooser, and Cancel to close the
 * screen.
 */
package com.brisavan.ecommerce.store.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.brisavan.ecommerce.store.R;
import com.brisavan.ecommerce.store.common.OperationActivity;

public class ContactUs extends OperationActivity {
	EditText mName, mEmail, mURL, mDetail;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle mBundle) {
		super.onCreate(mBundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.contactus);
		// The layout must be set before this call, because on a reachable network it runs
		// StartActivity, which looks up the form views; with no network they stay unwired until
		// Retry succeeds.
		NetworkRechability();
	}

	Button mSubmit, cancel;

	@Override
	public void StartActivity() {
		mName = (EditText) findViewById(R.id.name);
		mEmail = (EditText) findViewById(R.id.emailid);
		mURL = (EditText) findViewById(R.id.storeurl);
		mDetail = (EditText) findViewById(R.id.detail);
		mSubmit = (Button) findViewById(R.id.done);
		mSubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				try {
					final Intent emailIntent = new Intent(
							android.content.Intent.ACTION_SEND);
					emailIntent.setType("plain/text");
					emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
							new String[] { "sales@shop.example" });
					emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
							"VirtueMart ShowCase Customization Inquiry ");
					// Each field follows its own label on a separate line pair, so an empty field
					// still appears with its label.
					emailIntent.putExtra(
							android.content.Intent.EXTRA_TEXT,
							"\n Client Name : "
									+ mName.getText().toString()
									+ "\n\n Email : "
									+ mEmail.getText().toString()
									+ "\n\n Store : "
									+ mURL.getText().toString()
									+ "\n\n Detail : "
									+ mDetail.getText().toString());
					startActivity(Intent.createChooser(emailIntent,
							"Send mail..."));
				} catch (Exception e) {
					// If building or starting the chooser throws, the user sees a hint toast and
					// the screen closes.
					Toast.makeText(getApplicationContext(),
							"Please login in device with your Email Id ",
							Toast.LENGTH_LONG).show();
					finish();
				}

				// The form closes after every submit, so the user goes back to the previous
				// screen.
				finish();
			}
		});

		cancel = (Button) findViewById(R.id.Cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

	}
}

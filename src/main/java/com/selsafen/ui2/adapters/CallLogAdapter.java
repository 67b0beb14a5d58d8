package com.selsafen.ui2.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bitcom.app.R;
import com.selsafen.ui2.callbacks.ContactCallbacks;
import com.selsafen.ui2.model.Contact;
import com.selsafen.utils.ContactUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Call log rows, where each item must be a Contact. Tapping a row's call icon hands its number to
 * the ContactCallbacks.
 */
public final class CallLogAdapter extends ArrayAdapter {

	private final Context context;
	ArrayList items;
	ContactCallbacks listener;

	public CallLogAdapter(Context context, ArrayList values,
			ContactCallbacks fragment) {
		super(context, R.layout.activity_callloglist, values);
		this.listener = fragment;
		this.context = context;
		this.items = values;

	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.activity_callloglist, parent,
				false);
		TextView nameView = (TextView) rowView.findViewById(R.id.name);
		TextView numberView = (TextView) rowView.findViewById(R.id.number);
		ImageView callerImage = (ImageView) rowView
				.findViewById(R.id.caller_image);

		ImageView callingImage = (ImageView) rowView
				.findViewById(R.id.calling_image);
		Contact contact = (Contact) items.get(position);

		// A count of "1" shows the name alone. Otherwise the count is appended, e.g. name "Office"
		// with count "3" gives "Office(3)".
		String display = (contact.callCount.equals("1") ? contact.name : contact.name + "("
				+ contact.callCount + ")");
		// A null spoken time shows as "0:0". The spans right-align it after a tab, shrink it to 70% and
		// grey it.
		Spannable duration = new SpannableString((contact.spokeTime == null) ? "0:0"
				: contact.spokeTime);
		duration.setSpan(new AlignmentSpan.Standard(
				android.text.Layout.Alignment.ALIGN_OPPOSITE), 0,
				duration.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		duration.setSpan(new RelativeSizeSpan(0.7f), 0, duration.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		duration.setSpan(new ForegroundColorSpan(Color.DKGRAY), 0, duration.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		nameView.setText(TextUtils.concat(display, "\t", duration));

		Spannable callTime = new SpannableString(contact.lastCalled);
		callTime.setSpan(new AlignmentSpan.Standard(
				android.text.Layout.Alignment.ALIGN_OPPOSITE), 0,
				callTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		callTime.setSpan(new RelativeSizeSpan(0.7f), 0,
				callTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		callTime.setSpan(new ForegroundColorSpan(Color.DKGRAY), 0,
				callTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The second line shows the number, which is also used for the photo lookup and for
		// calling.
		numberView.setText(TextUtils.concat(contact.number, "\t", callTime));

		// Rows whose name is "Unknown" skip the lookup and keep the layout's default image.
		if (!contact.name.equals("Unknown")) {
			Uri uri;
			Bitmap bitmap = null;
			// Look up the contact photo by number
			Cursor cursor = context
					.getContentResolver()
					.query(Uri.withAppendedPath(
							ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
							Uri.encode(contact.number)),
							new String[] { ContactsContract.Data.PHOTO_URI },
							null, null, null);
			// Only the first match is used. Load errors are ignored, so the name avatar is drawn.
			if (cursor.moveToFirst()) {
				int columnIndex = cursor
						.getColumnIndex(ContactsContract.Data.PHOTO_URI);
				String uriString = cursor.getString(columnIndex);
				try {
					if (uriString != null && !uriString.equals("")) {
						uri = Uri.parse(uriString);
						bitmap = MediaStore.Images.Media.getBitmap(
								context.getContentResolver(), uri);

						callerImage.setImageBitmap(bitmap);
					}
				} catch (FileNotFoundException e) {
				} catch (IOException e) {
				} catch (Exception e) {
				}
			}
			cursor.close();

			// Avatar drawn from the contact name when no photo was loaded
			if (bitmap == null && !contact.name.equalsIgnoreCase("UnKnown")) {
				callerImage.setImageBitmap(ContactUtils.createNameBitmap(
						context, contact.name));
			}
		}

		callingImage.setOnClickListener(new CallLogClickListener(this, contact));

		return rowView;
	}

}

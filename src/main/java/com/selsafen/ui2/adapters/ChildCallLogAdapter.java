/*
 * List adapter for single call-log entries. Each row shows a number on one line and, on the other,
 * the spoken duration followed by the last call time. Every getView call inflates a fresh row and
 * ignores convertView. Rows are read from the list given to the constructor, which is also the
 * list the ArrayAdapter base holds.
 */
package com.selsafen.ui2.adapters;

import android.content.Context;
import android.graphics.Color;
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
import android.widget.TextView;

import com.bitcom.app.R;
import com.selsafen.ui2.model.Contact;

import java.util.ArrayList;

public final class ChildCallLogAdapter extends ArrayAdapter {

	private final Context context;
	/**
	 * The same list the base adapter counts, so getView's position indexes it directly.
	 */
	ArrayList items = null;
	public ChildCallLogAdapter(Context context, ArrayList values) {
		// getView builds every row itself, so rows use activity_child_callloglist, not the layout
		// id passed to the base class here.
		super(context, R.layout.activity_callloglist, values);
		this.context = context;
		this.items = values;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.activity_child_callloglist,
				parent, false);
		TextView timeView = (TextView) rowView.findViewById(R.id.callTime);
		TextView numberView = (TextView) rowView.findViewById(R.id.callNumber);
		// The cast requires every element of items to be a Contact.
		Contact contact = (Contact) items.get(position);
		// callNumber shows the number. callTime shows the spoken time, then after a tab the last
		// call time in small grey right-aligned text.
		numberView.setText(contact.number);
		Spannable callTime = new SpannableString(contact.lastCalled);
		// The three spans cover the whole call-time string. SPAN_EXCLUSIVE_EXCLUSIVE keeps them
		// from spreading to text inserted at either edge.
		callTime.setSpan(new AlignmentSpan.Standard(
				android.text.Layout.Alignment.ALIGN_OPPOSITE), 0,
				callTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		callTime.setSpan(new RelativeSizeSpan(0.7f), 0,
				callTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		callTime.setSpan(new ForegroundColorSpan(Color.DKGRAY), 0,
				callTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// For spokeTime "2:15" and lastCalled "10:30" the view reads "2:15", a tab, then "10:30",
		// with only the second part shrunk to 70% and greyed.
		timeView.setText(TextUtils.concat(contact.spokeTime, "\t", callTime));
		return rowView;
	}
}

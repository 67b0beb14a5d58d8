package com.selsafen.ui2.adapters;

import android.view.View;

import com.selsafen.ui2.model.Contact;

final class CallLogClickListener implements View.OnClickListener {

	final CallLogAdapter adapter;
	final Contact temp;

	CallLogClickListener(CallLogAdapter callLogAdapter, Contact temp) {
		this.adapter = callLogAdapter;
		this.temp = temp;
	}

	@Override
	public void onClick(View v) {
		// Passes name, which this row shows as its number, not the host.
		adapter.listener.onNumberPicked(this.temp.name);

	}

}

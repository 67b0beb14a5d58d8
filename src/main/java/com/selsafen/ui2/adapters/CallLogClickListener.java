/*
 * Click handler for a call-log row's call icon that hands the row's contact to the adapter's
 * ContactCallbacks listener.
 */
package com.selsafen.ui2.adapters;

import android.view.View;

import com.selsafen.ui2.model.Contact;

final class CallLogClickListener implements View.OnClickListener {

	final CallLogAdapter adapter;
	final Contact contact;

	CallLogClickListener(CallLogAdapter adapter, Contact contact) {
		this.adapter = adapter;
		this.contact = contact;
	}

	@Override
	public void onClick(View v) {
		// Passes the row's number, not its name.
		adapter.listener.onNumberPicked(this.contact.number);

	}

}

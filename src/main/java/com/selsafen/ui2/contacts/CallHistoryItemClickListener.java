/*
 * Handles item clicks in the call history list. It records the clicked row as the fragment's
 * selectedLog and, when debugging is enabled, logs its number.
 */
package com.selsafen.ui2.contacts;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.selsafen.ui2.model.Contact;
import com.selsafen.ui2.generic.AppConfig;

final class CallHistoryItemClickListener
implements android.widget.AdapterView.OnItemClickListener
{

	final CallHistoryFragment fragment;

	CallHistoryItemClickListener(CallHistoryFragment callhistoryfragment)
	{
		super();
		fragment = callhistoryfragment;
	}

	/**
	 * Only logs the selection, and only when debugging is on. The logged value is the contact_id
	 * column stored in number.
	 */
	public final void onItemClick(AdapterView adapterview, View view, int position, long id)
	{
		// Overwrites the fragment's selectedLog, so it holds the most recent click.
		fragment.selectedLog = (Contact)fragment.listView.getItemAtPosition(position);
		String phoneNumber = fragment.selectedLog.number;
		try
		{
			if(AppConfig.debugEnabled)
				Log.e("selected phone no", (new StringBuilder()).append(phoneNumber).append(" ").toString());
			return;
		}
		catch(Exception exception)
		{
			if(AppConfig.debugEnabled)
				Log.e("getting child logs", exception.getMessage(), exception);
		}
	}
}

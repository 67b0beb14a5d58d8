/*
 * Shows the call log stored in the local chat database as a paged list. onCreateView loads the
 * first page of ten rows and counts all rows. CallHistoryScrollListener then advances offset and
 * calls loadPage, which appends further pages to callLogs for CallLogAdapter to display. Each page
 * reads master_contacts_log rows newest first, each with the totalTime of its contact's latest
 * child_contacts_log row. The clear menu action empties both tables and the list.
 */
package com.selsafen.ui2.contacts;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bitcom.app.R;
import com.selsafen.db.ChatHelper;
import com.selsafen.ui2.MainActivity;
import com.selsafen.ui2.adapters.CallLogAdapter;
import com.selsafen.ui2.adapters.ChildCallLogAdapter;
import com.selsafen.ui2.adapter.DataChangeNotifier;
import com.selsafen.ui2.callbacks.ContactCallbacks;
import com.selsafen.ui2.callbacks.Refreshable;
import com.selsafen.ui2.model.Contact;
import com.selsafen.ui2.generic.AppConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class CallHistoryFragment extends Fragment
implements Refreshable
{

	CallLogAdapter callLogAdapter;
	ChatHelper dbHelper;
	ChildCallLogAdapter childLogAdapter;
	String sipHost;
	/**
	 * offset is the row offset of the most recently loaded page and grows by pageSize on each
	 * scroll load. scrollThreshold is the largest item count at which scrolling still loads
	 * another page.
	 */
	long offset;
	long pageSize;
	int scrollThreshold;
	Contact selectedLog;
	ListView listView;
	int totalCount;
	/**
	 * The list both adapters show; loadCallLogs only appends to it, so pages accumulate.
	 */
	private final ArrayList callLogs;
	private ContactCallbacks listener;
	private final ArrayList pendingLogs;

	public CallHistoryFragment()
	{
		callLogs = new ArrayList();
		pendingLogs = new ArrayList();
		selectedLog = null;
		offset = 0L;
		pageSize = 10L;
		scrollThreshold = 30;
		totalCount = 0;
	}

	/**
	 * Maps each row into a Contact; lastCalled is the formatted last call time. A row that throws
	 * is skipped, and the cursor is always closed.
	 */
	private void loadCallLogs(Cursor cursor)
	{
		try
		{
			if(cursor != null && cursor.moveToFirst())
			{
				do
				{
					try
					{
						// selectedLog doubles as the row holder, so after loading it refers to the
						// last row added until a click replaces it.
						selectedLog = new Contact();
						selectedLog.number = cursor.getString(cursor.getColumnIndex("contact_id"));
						selectedLog.flag = (new StringBuilder()).append(cursor.getInt(cursor.getColumnIndex("flag"))).toString();
						selectedLog.callCount = (new StringBuilder()).append(cursor.getInt(cursor.getColumnIndex("noOfTimes"))).toString();
						selectedLog.name = cursor.getString(cursor.getColumnIndex("contactName"));
						selectedLog.spokeTime = cursor.getString(cursor.getColumnIndex("spokeTime"));
						// lastCalledTime is read as epoch milliseconds and formatted with a
						// 12-hour clock plus an AM/PM marker.
						selectedLog.lastCalled = new SimpleDateFormat("yyyy-MM-dd hh:mm a").format(new Date(cursor.getLong(cursor.getColumnIndex("lastCalledTime"))));
						callLogs.add(selectedLog);
					}
					catch(Exception exception)
					{
						exception.printStackTrace();
					}
				} while(cursor.moveToNext());
			}
		}
		catch(SQLiteException sqliteexception)
		{
			if(AppConfig.debugEnabled)
				Log.e(getClass().getSimpleName(), sqliteexception.getMessage(), sqliteexception);
		}
		finally
		{
			if(cursor != null)
				cursor.close();
		}
	}

	public final void refresh()
	{
		// Signals the shared DataChangeNotifier observable and leaves any reloading to its
		// observers.
		DataChangeNotifier.instance.observable.notifyChanged();
	}

	public final void loadPage(long pageOffset)
	{
		// Pages with LIMIT and OFFSET; for example, offset 20 reads rows 21 to 30 in descending
		// _id order.
		dbHelper.query = (new StringBuilder()).append("select m.* , ( select c.totalTime from child_contacts_log c where c.contact_id = m.contact_id ORDER BY time DESC LIMIT 1 ) as totalTime from master_contacts_log m ORDER BY _id DESC LIMIT ").append(pageSize).append(" OFFSET ").append(pageOffset).toString();
		dbHelper.open();
		// loadCallLogs closes the cursor.
		loadCallLogs(dbHelper.rawQuery(dbHelper.query));
	}

	public final void onAttach(Activity activity)
	{
		super.onAttach(activity);
		try
		{
			// The host activity must implement ContactCallbacks; the listener is passed on to
			// CallLogAdapter.
			listener = (ContactCallbacks) activity;
			return;
		}
		catch(ClassCastException exception )
		{
			throw new ClassCastException((new StringBuilder()).append(activity.toString()).append(" must implement OnContactsInteractionListener").toString());
		}
	}

	public final void onCreateOptionsMenu(Menu menu, MenuInflater menuinflater)
	{
		menuinflater.inflate(R.menu.callhistory_menu, menu);
		super.onCreateOptionsMenu(menu, menuinflater);
	}

	public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
	{
		// Permits disk access on the main thread, because the database reads below run
		// synchronously here.
		StrictMode.setThreadPolicy((new android.os.StrictMode.ThreadPolicy.Builder()).permitAll().build());
		AppConfig.callHistory = this;
		setHasOptionsMenu(true);
		sipHost = PreferenceManager.getDefaultSharedPreferences(MainActivity.instance.getApplicationContext()).getString(AppConfig.hostKey, "");
		View view = layoutinflater.inflate(R.layout.activity_listview, viewgroup, false);
		listView = (ListView)view.findViewById(R.id.list_view);
		dbHelper = new ChatHelper(MainActivity.instance);
		// Fills callLogs with the first page before the adapters wrap that list.
		loadPage(offset);
		listView.setDivider(new ColorDrawable(MainActivity.instance.getApplicationContext().getResources().getColor(R.color.barLightColor)));
		listView.setDividerHeight(1);
		callLogAdapter = new CallLogAdapter(MainActivity.instance, callLogs, listener);
		childLogAdapter = new ChildCallLogAdapter(MainActivity.instance, callLogs);
		listView.setAdapter(callLogAdapter);
		listView.setCacheColorHint(Color.rgb(36, 33, 32));
		listView.setOnItemClickListener(new CallHistoryItemClickListener(this));
		// totalCount is the number of all master rows; the scroll listener stops loading once the
		// list holds that many.
		dbHelper.query = "select count(*) from master_contacts_log";
		dbHelper.open();
		Cursor cursor = dbHelper.rawQuery(dbHelper.query);
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		dbHelper.database.close();
		totalCount = count;
		listView.setOnScrollListener(new CallHistoryScrollListener(this));
		return view;
	}

	public final boolean onOptionsItemSelected(MenuItem menuitem)
	{
		if(menuitem.getItemId() == R.id.action_clear)
		{
			// Both tables are cleared and the in-memory list is emptied, then the adapter is told
			// to redraw.
			callLogs.clear();
			dbHelper.open();
			dbHelper.clearTable("master_contacts_log");
			dbHelper.clearTable("child_contacts_log");
			dbHelper.database.close();
			callLogAdapter.notifyDataSetChanged();
		}
		return super.onOptionsItemSelected(menuitem);
	}
}

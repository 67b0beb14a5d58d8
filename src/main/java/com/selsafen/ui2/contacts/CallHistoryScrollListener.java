/*
 * Loads further call history pages as the list is scrolled to its end.
 */
package com.selsafen.ui2.contacts;

import android.widget.AbsListView;

final class CallHistoryScrollListener
implements android.widget.AbsListView.OnScrollListener
{

	final CallHistoryFragment fragment;

	CallHistoryScrollListener(CallHistoryFragment callhistoryfragment)
	{
		super();
		fragment = callhistoryfragment;
	}

	public final void onScroll(AbsListView abslistview, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// Loads the next page once the end of the list has been reached
		if(fragment.totalCount > totalItemCount && firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount <= fragment.scrollThreshold)
		{
			// For example, with 10 of 25 rows listed and the last one visible, offset goes from 0
			// to 10 and rows 11 to 20 are appended. Once more than 30 items are listed, no further
			// page loads.
			fragment.offset = fragment.offset + fragment.pageSize;
			fragment.loadPage(fragment.offset);
			fragment.callLogAdapter.notifyDataSetChanged();
		}
	}

	public final void onScrollStateChanged(AbsListView abslistview, int scrollState)
	{
	}
}

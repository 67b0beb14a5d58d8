package com.selsafen.ui2.contacts;

import android.widget.AbsListView;

final class ContactsScrollListener
implements android.widget.AbsListView.OnScrollListener
{

	final ContactsListFragment fragment;

	ContactsScrollListener(ContactsListFragment contactslistfragment)
	{
		super();
		fragment = contactslistfragment;
	}

	public final void onScroll(AbsListView abslistview, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}

	/**
	 * Any state but flinging resumes loading and wakes waiting tasks.
	 */
	public final void onScrollStateChanged(AbsListView abslistview, int scrollState)
	{
		// Pauses image loading while the list is flinging
		if(scrollState == SCROLL_STATE_FLING)
			fragment.imageWorker.setPauseWork(true);
		else
			fragment.imageWorker.setPauseWork(false);
	}
}

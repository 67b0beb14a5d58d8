package com.selsafen.ui2.contacts;

import android.support.v7.widget.SearchView.OnQueryTextListener;
import android.text.TextUtils;

final class SearchQueryListener
implements OnQueryTextListener
{

	final ContactsListFragment fragment;

	SearchQueryListener(ContactsListFragment contactslistfragment)
	{
		super();
		fragment = contactslistfragment;
	}

	/**
	 * Empty text counts as no filter. The loader restarts only when the effective query changes, so
	 * repeated identical text does nothing.
	 */
	public final boolean onQueryTextChange(String s)
	{
		String s1;
		if(TextUtils.isEmpty(s))
			s1 = null;
		else
			s1 = s;
		if(ContactsListFragment.searchQuery == null && s1 == null || ContactsListFragment.searchQuery != null && ContactsListFragment.searchQuery.equals(s1))
		{
			return true;
		} else
		{
			ContactsListFragment.searchQuery = s1;
			fragment.getLoaderManager().restartLoader(1, null, fragment);
			return true;
		}
	}

	/**
	 * Submitting is consumed, because filtering already follows every text change.
	 */
	public final boolean onQueryTextSubmit(String s)
	{
		return true;
	}
}

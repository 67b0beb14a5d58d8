package com.selsafen.ui2.contacts;

import android.support.v7.widget.SearchView.OnQueryTextListener;
import android.text.TextUtils;

final class SearchQueryListener
implements OnQueryTextListener
{

	final ContactsListFragment fragment;

	SearchQueryListener(ContactsListFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	/**
	 * Empty text counts as no filter. The loader restarts only when the effective query changes, so
	 * repeated identical text does nothing.
	 */
	public final boolean onQueryTextChange(String newText)
	{
		String query;
		if(TextUtils.isEmpty(newText))
			query = null;
		else
			query = newText;
		if(ContactsListFragment.searchQuery == null && query == null || ContactsListFragment.searchQuery != null && ContactsListFragment.searchQuery.equals(query))
		{
			return true;
		} else
		{
			ContactsListFragment.searchQuery = query;
			fragment.getLoaderManager().restartLoader(1, null, fragment);
			return true;
		}
	}

	/**
	 * Submitting is consumed, because filtering already follows every text change.
	 */
	public final boolean onQueryTextSubmit(String query)
	{
		return true;
	}
}

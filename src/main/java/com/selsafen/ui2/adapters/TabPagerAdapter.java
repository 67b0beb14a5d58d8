/*
 * Pager adapter for the three main tabs. It builds a fresh dialpad, contacts or history fragment
 * for positions 0 to 2 and gives each a title. The newest adapter is kept in the public static
 * instance field. Pages whose fragment implements Refreshable report POSITION_NONE, so a data-set
 * change recreates them.
 */
package com.selsafen.ui2.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.selsafen.ui2.callbacks.Refreshable;
import com.selsafen.ui2.contacts.CallHistoryFragment;
import com.selsafen.ui2.contacts.ContactsListFragment;
import com.selsafen.ui2.contacts.DialpadFragment;

public final class TabPagerAdapter extends FragmentStatePagerAdapter {
	
	public static TabPagerAdapter instance;
	

	public TabPagerAdapter(FragmentManager fm) {
		super(fm);
		// Each new adapter replaces instance, so it always points to the latest one built.
		instance = this;
	}

	/**
	 * Dialpad, contacts and history.
	 */
	@Override
	public final int getCount() {
		return 3;
	}

	@Override
	public final int getItemPosition(Object object) {
		// Other pages keep their position and are not rebuilt.
		if (object instanceof Refreshable) {
			// The page gets recreated
			return POSITION_NONE;
		} else {
			return super.getItemPosition(object);
		}
	}

	@Override
	public final Fragment getItem(int i) {
		Fragment fragment;
		switch (i) {
		case 0:
			fragment = new DialpadFragment();
			break;
		case 1:
			fragment = new ContactsListFragment();
			break;
		case 2:
			fragment = new CallHistoryFragment();
			break;
		// Positions past 2 fall back to a dialpad.
		default:
			fragment = new DialpadFragment();

		}
		return fragment;
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		String title = "";
		switch (position) {
		case 0:
			title = "Dialpad";
			break;
		case 1:
			title = "Contact";
			break;
		case 2:
			title = "History";
			break;
		// Other positions are titled with their 1-based number: position 3 gives "Section 4".
		default:
			title = "Section " + (position + 1);
		}
		return title;
	}
}

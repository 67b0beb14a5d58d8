/*
 * Lists device contacts from the contacts provider through a CursorLoader with id 1, filtered by
 * the static searchQuery when one is set. onCreate builds a ContactPhotoWorker sized to the
 * theme's list item height and attaches an image cache held in a retained fragment, so thumbnails
 * survive recreation; ContactsAdapter draws with that worker. The search action view and
 * SearchQueryListener set searchQuery and restart the loader, and collapsing the search clears the
 * filter. A click hands the cursor, moved to the clicked row, to the host's ContactCallbacks.
 */
package com.selsafen.ui2.contacts;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.ContactsContract;
import android.support.v4.content.Loader;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bitcom.app.R;
import com.selsafen.ui2.MainActivity;
import com.selsafen.ui2.adapters.ContactsAdapter;
import com.selsafen.ui2.cache.ContactsQuery;
import com.selsafen.ui2.cache.ImageCacheHolder;
import com.selsafen.ui2.cache.ImageWorker;
import com.selsafen.ui2.cache.RetainFragment;
import com.selsafen.ui2.callbacks.ContactCallbacks;
import com.selsafen.ui2.generic.AppConfig;
import com.selsafen.utils.Utils;

public final class ContactsListFragment extends ListFragment
implements LoaderManager.LoaderCallbacks, MenuItemCompat.OnActionExpandListener, android.widget.AdapterView.OnItemClickListener
{
	/**
	 * Static, so the filter is shared by every instance and outlives the fragment; null means no
	 * filter.
	 */
	public static String searchQuery;
	ImageWorker imageWorker;
	private ContactsAdapter cursorAdapter;
	private ContactCallbacks listener;
	private Menu menu;
	/**
	 * Restored from saved state; onActivityCreated starts the loader only while it is 0.
	 */
	private int selectedItem;
	private boolean searchItemHidden;

	public ContactsListFragment() 
	{
		selectedItem = 0;
		searchItemHidden = false;
	}

	public final Loader onCreateLoader(int loaderId, Bundle args)
	{
		// With a query, the encoded text is appended to the filter URI, so "ann smith" becomes
		// ann%20smith. The projection, selection and sort order are the same either way.
		if(loaderId == 1)
		{
			Uri uri;
			if(searchQuery == null)
				uri = ContactsQuery.contentUri;
			else
				uri = Uri.withAppendedPath(ContactsQuery.filterUri, Uri.encode(searchQuery));
			return new android.support.v4.content.CursorLoader(getActivity(), uri, ContactsQuery.projection, ContactsQuery.selection, null, ContactsQuery.sortOrder);
		}
		if(AppConfig.debugEnabled)
			Log.e("ContactsListFragment", (new StringBuilder()).append("onCreateLoader - incorrect ID provided (").append(loaderId).append(")").toString());
		// Any other id yields no loader.
		return null;
	}

	public final void onLoaderReset(Loader loader)
	{
		// Only acts for loader id 1.
		if(loader.getId() == 1)
			cursorAdapter.swapCursor(null);
	}

	public final void onLoadFinished(Loader loader, Object result)
	{
		Cursor cursor = (Cursor)result;
		// Results from any other loader are ignored.
		if(loader.getId() == 1)
			cursorAdapter.swapCursor(cursor);
	}

	public final void onActivityCreated(Bundle bundle)
	{
		super.onActivityCreated(bundle);
		// cursorAdapter was created in onCreate, which runs first, so the list has an adapter
		// before any data arrives.
		setListAdapter(cursorAdapter);
		getListView().setOnItemClickListener(this);
		getListView().setOnScrollListener(new ContactsScrollListener(this));
		if(selectedItem == 0)
			getLoaderManager().initLoader(1, null, this);
	}

	public final void onAttach(Activity activity)
	{
		super.onAttach(activity);
		try
		{
			listener = (ContactCallbacks) activity;
			return;
		}
		catch(ClassCastException exception )
		{
			throw new ClassCastException((new StringBuilder()).append(activity.toString()).append(" must implement OnContactsInteractionListener").toString());
		}
	}

	public final void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		// Permits all operations on the calling thread under StrictMode.
		StrictMode.setThreadPolicy((new android.os.StrictMode.ThreadPolicy.Builder()).permitAll().build());
		setHasOptionsMenu(true);
		if(bundle != null)
		{
			// The query is restored into the static field before the menu is built, so
			// onCreateOptionsMenu can re-expand the search view with it.
			searchQuery = bundle.getString("query");
			selectedItem = bundle.getInt("com.example.android.contactslist.ui.SELECTED_ITEM", 0);
		}
		FragmentActivity fragmentactivity = getActivity();
		TypedValue typedvalue = new TypedValue();
		fragmentactivity.getTheme().resolveAttribute(android.R.attr.listPreferredItemHeight, typedvalue, true);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		fragmentactivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// The thumbnail size is the theme's preferred list item height in pixels; for example,
		// 64dp at density 2.0 gives 128.
		int itemHeight = (int)typedvalue.getDimension(displaymetrics);
		imageWorker = new ContactPhotoWorker(this, fragmentactivity, itemHeight);
		imageWorker.loadingImage = BitmapFactory.decodeResource(imageWorker.resources, R.drawable.contact_icon);
		// The image cache survives configuration changes inside a retained fragment
		FragmentManager fragmentmanager = getActivity().getSupportFragmentManager();
		// The retained fragment is added once per activity under the ImageCache tag and found by
		// that tag afterwards.
		RetainFragment retainfragment = (RetainFragment)fragmentmanager.findFragmentByTag("ImageCache");
		if(retainfragment == null)
		{
			retainfragment = new RetainFragment();
			fragmentmanager.beginTransaction().add(retainfragment, "ImageCache").commit();
		}
		ImageCacheHolder cacheholder = (ImageCacheHolder)retainfragment.data;
		// A new holder is made only when the retained fragment carries none; otherwise the bitmaps
		// already cached are reused.
		if(cacheholder == null)
		{
			cacheholder = new ImageCacheHolder();
			retainfragment.data = cacheholder;
		}
		imageWorker.cache = cacheholder;
		cursorAdapter = new ContactsAdapter(getActivity(), imageWorker);
	}

	public final void onCreateOptionsMenu(Menu menu1, MenuInflater menuinflater)
	{
		menu = menu1;
		menuinflater.inflate(R.menu.contact_menu, menu1);
		MenuItem menuitem = menu1.findItem(R.id.menu_search);
		if(searchItemHidden)
			menuitem.setVisible(false);
		// From Honeycomb on, search runs through the SearchView action view; earlier versions
		// start the activity's search from onOptionsItemSelected instead.
		if(Utils.hasHoneycomb())
		{
			SearchManager searchmanager = (SearchManager)getActivity().getSystemService(Context.SEARCH_SERVICE);
			SearchView searchview = null;
			if(menuitem != null)
				searchview = (SearchView)MenuItemCompat.getActionView(menuitem);
			if(searchview != null)
				searchview.setSearchableInfo(searchmanager.getSearchableInfo(MainActivity.instance.getComponentName()));
			if(menuitem != null)
			{
				MenuItemCompat.setOnActionExpandListener(menuitem, this);
				MenuItemCompat.setActionView(menuitem, searchview);
			}
			searchview.setOnQueryTextListener(new SearchQueryListener(this));
			if(Utils.hasIceCreamSandwich())
				MenuItemCompat.setShowAsAction(menuitem, MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			if(searchQuery != null)
			{
				// Expanding clears the search text, which resets searchQuery, so it is kept first.
				String s = searchQuery;
				if(Utils.hasIceCreamSandwich())
					menuitem.expandActionView();
				searchview.setQuery(s, false);
			}
		}
	}

	public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
	{
		return layoutinflater.inflate(R.layout.contact_list_fragment, viewgroup, false);
	}

	public final void onItemClick(AdapterView adapterview, View view, int position, long id)
	{
		// The cursor is positioned on the clicked row before the callback, so the listener reads
		// that contact's columns.
		Cursor cursor = cursorAdapter.getCursor();
		cursor.moveToPosition(position);
		listener.onContactLoaded(cursor);
	}

	public final boolean onMenuItemActionCollapse(MenuItem menuitem)
	{
		// Checked items are cleared only when a filter was active, and the loader then restarts
		// without a filter.
		if(!TextUtils.isEmpty(searchQuery))
			getListView().clearChoices();
		searchQuery = null;
		getLoaderManager().restartLoader(1, null, this);
		return true;
	}

	public final boolean onMenuItemActionExpand(MenuItem menuitem)
	{
		// Returning true lets the item expand.
		return true;
	}

	public final boolean onOptionsItemSelected(MenuItem menuitem)
	{
		switch(menuitem.getItemId())
		{
		default:
			break;

		case R.id.menu_search: 
			// Only before Honeycomb does this item start the activity's search; later versions
			// handle it through the action view.
			if(!Utils.hasHoneycomb())
				getActivity().onSearchRequested();
			break;

		case R.id.menu_add_contact: 
			// Opens the system screen for inserting a new contact.
			startActivity(new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI));
			break;
		}
		return super.onOptionsItemSelected(menuitem);
	}

	public final void onPause()
	{
		super.onPause();
		// Clears any pause, so tasks waiting on the lock are woken.
		imageWorker.setPauseWork(false);
	}

	public final void onSaveInstanceState(Bundle bundle)
	{
		super.onSaveInstanceState(bundle);
		// State is saved only with a non-empty query. Without one, a restore reads null for the
		// query and 0 for the item.
		if(!TextUtils.isEmpty(searchQuery))
		{
			bundle.putString("query", searchQuery);
			// The checked position is saved as selectedItem; any non-zero value, including no
			// checked item, stops onActivityCreated from starting the loader.
			bundle.putInt("com.example.android.contactslist.ui.SELECTED_ITEM", getListView().getCheckedItemPosition());
		}
	}
}

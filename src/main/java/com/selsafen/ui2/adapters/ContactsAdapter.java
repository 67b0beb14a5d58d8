/*
 * Cursor-backed contact list adapter with alphabetical fast-scroll sections. newView inflates a
 * row and stores its three views in a ContactViewHolder tag. bindView fills them from cursor
 * columns 2 and 3, highlights the first match of the shared search query in the name and sets the
 * photo. A photo comes from the ImageWorker memory cache when it is there; otherwise a
 * BitmapWorkerTask loads it behind an AsyncDrawable placeholder, and an older load for a different
 * photo is cancelled. Data changes should go through swapCursor so the indexer and the list read
 * the same cursor.
 */
package com.selsafen.ui2.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.ContactsContract;
import android.support.v4.widget.CursorAdapter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bitcom.app.R;
import com.selsafen.ui2.cache.AsyncDrawable;
import com.selsafen.ui2.cache.BitmapWorkerTask;
import com.selsafen.ui2.cache.ImageCacheHolder;
import com.selsafen.ui2.cache.ImageWorker;
import com.selsafen.ui2.contacts.ContactsListFragment;
import com.selsafen.ui2.generic.AppConfig;
import com.selsafen.utils.ContactUtils;

import java.util.Locale;

public final class ContactsAdapter extends CursorAdapter implements
		SectionIndexer {
	private LayoutInflater inflater;
	private AlphabetIndexer alphabetIndexer;
	private TextAppearanceSpan highlightSpan;
	ImageWorker imageLoader;

	public ContactsAdapter(Context context, ImageWorker imageLoader) {
		super(context, null, 0);
		this.imageLoader = imageLoader;
		inflater = LayoutInflater.from(context);
		String alphabet = context.getString(R.string.alphabet);
		// The indexer starts with no cursor and reads column 4 for section starts once swapCursor
		// supplies one.
		alphabetIndexer = new AlphabetIndexer(null, 4, alphabet);
		highlightSpan = new TextAppearanceSpan(context,
				R.style.searchTextHiglight);
	}

	@Override
	public final void bindView(View itemView, Context mContext, Cursor cursor) {
		ContactViewHolder holder = (ContactViewHolder) itemView.getTag();

		// Update the contact photo
		String photoData = cursor.getString(3);

		String name = cursor.getString(2);

		int startIndex = -1;
		if (!TextUtils.isEmpty(ContactsListFragment.searchQuery)) {
			// The match ignores case, using the default locale on both sides.
			startIndex = name.toLowerCase(Locale.getDefault()).indexOf(
					ContactsListFragment.searchQuery
							.toLowerCase(Locale.getDefault()));
		}

		// Without a query the number line is hidden. If a query is set but not found in the name,
		// the number line is shown.
		if (startIndex == -1) {

			holder.nameView.setText(name);

			if (TextUtils.isEmpty(ContactsListFragment.searchQuery)) {
				holder.numberView.setVisibility(View.GONE);
			} else {
				holder.numberView.setVisibility(View.VISIBLE);
			}
		} else {

			SpannableString str = new SpannableString(name);
			// The highlight spans the query's length. For example, name "Home Office" with query
			// "off" gives startIndex 5, so characters 5 to 8 are highlighted.
			str.setSpan(highlightSpan, startIndex,
					startIndex + ContactsListFragment.searchQuery.length(), 0);

			holder.nameView.setText(str);
			// A name match keeps the number line hidden.
			holder.numberView.setVisibility(View.GONE);
		}

		ContactsContract.Contacts.getLookupUri(cursor.getLong(0),
				cursor.getString(1));

		ImageView photoView = holder.photoView;
		if (photoData == null) {
			// No photo: avatar drawn from the name
			photoView.setImageBitmap(ContactUtils.createNameBitmap(mContext, name));
		} else {
			Bitmap bitmap = null;
			// The ImageWorker's cache holder and its inner map may each be null; either case skips
			// the lookup and falls through to a load task.
			if (imageLoader.cache != null) {
				ImageCacheHolder cache = imageLoader.cache;
				String key = String.valueOf(photoData);
				if (cache.cache != null) {
					bitmap = (Bitmap) cache.cache.get(key);
					if (bitmap != null && AppConfig.debugEnabled) {
						Log.d("ImageCache", "Memory cache hit");
					}
				}
			}
			if (bitmap != null) {
				photoView.setImageBitmap(bitmap);
			} else {
				BitmapWorkerTask pendingTask = ImageWorker
						.getBitmapWorkerTask(photoView);
				boolean startTask;
				// Views are recycled, so a pending task may belong to the contact this view showed
				// before.
				if (pendingTask != null) {
					Object data = BitmapWorkerTask.getData(pendingTask);
					if (data != null && data.equals(photoData)) {
						// The same photo is already loading into this view
						startTask = false;
					} else {
						// cancel(true) also interrupts the task's thread if it is already running.
						pendingTask.cancel(true);
						startTask = true;
					}
				} else {
					startTask = true;
				}
				if (startTask) {
					BitmapWorkerTask task = new BitmapWorkerTask(imageLoader,
							photoView);
					// The placeholder holds the loading image and the new task until the bitmap
					// arrives.
					photoView.setImageDrawable(new AsyncDrawable(
							imageLoader.resources, imageLoader.loadingImage, task));
					task.execute(photoData);
				}
			}
		}

	}

	@Override
	public final int getCount() {
		// With no cursor there are no rows.
		if (getCursor() == null) {
			return 0;
		}
		return super.getCount();
	}

	@Override
	public Object[] getSections() {
		return alphabetIndexer.getSections();
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// Without a cursor the indexer has nothing to read, so section 0 is returned.
		if (getCursor() == null) {
			return 0;
		}
		return alphabetIndexer.getPositionForSection(sectionIndex);
	}

	@Override
	public int getSectionForPosition(int position) {
		// Likewise, every position maps to section 0 until a cursor is set.
		if (getCursor() == null) {
			return 0;
		}
		return alphabetIndexer.getSectionForPosition(position);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
		View view = inflater.inflate(R.layout.contact_list_item, viewGroup,
				false);
		ContactViewHolder holder = new ContactViewHolder();

		// The framework ids text1, text2 and icon must exist in contact_list_item.
		holder.nameView = (TextView) view.findViewById(android.R.id.text1);
		holder.numberView = (TextView) view.findViewById(android.R.id.text2);
		holder.photoView = (ImageView) view.findViewById(android.R.id.icon);
		view.setTag(holder);

		return view;
	}

	@Override
	public Cursor swapCursor(Cursor cursor) {
		// The indexer gets the new cursor before the base class swaps, so section positions match
		// the rows that are shown.
		alphabetIndexer.setCursor(cursor);

		return super.swapCursor(cursor);
	}

}

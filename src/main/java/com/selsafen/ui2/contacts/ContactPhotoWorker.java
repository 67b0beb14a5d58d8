/*
 * Image worker that turns a contact key into a thumbnail of imageSize pixels using
 * Utils.loadContactPhotoThumbnail and the list fragment's activity. The data passed in must be a
 * String.
 */
package com.selsafen.ui2.contacts;

import android.content.Context;
import android.graphics.Bitmap;

import com.selsafen.ui2.cache.ImageWorker;
import com.selsafen.utils.Utils;

final class ContactPhotoWorker extends ImageWorker
{

	final ContactsListFragment listFragment;

	ContactPhotoWorker(ContactsListFragment contactslistfragment, Context context, int size)
	{
		super(context, size);
		listFragment = contactslistfragment;
	}

	public final Bitmap processBitmap(Object data)
	{
		return Utils.loadContactPhotoThumbnail((String)data, imageSize, listFragment.getActivity());
	}
}

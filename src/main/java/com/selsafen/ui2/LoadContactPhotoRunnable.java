/*
 * Looks up a phone number in the device contacts and, if the matching contact has a photo, shows
 * it in CallLandingActivity's contactImage. It queries ContactsContract.PhoneLookup for the
 * PHOTO_URI column alone, reads the first row and decodes the image through MediaStore.
 */
package com.selsafen.ui2;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;

import com.selsafen.ui2.generic.AppConfig;

final class LoadContactPhotoRunnable implements Runnable {

    final CallLandingActivity activity;

    final String phoneNumber;


    LoadContactPhotoRunnable(CallLandingActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }


    @Override
    public final void run() {

        try {

            String photoUri = null;
            ContentResolver cr = activity.getApplicationContext().getContentResolver();
            // Uri.encode escapes characters such as + or # in the number, so the whole number
            // becomes one path segment of the filter URI.
            Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(phoneNumber));
            Cursor cursor = cr.query(contactUri, new String[]{ContactsContract.PhoneLookup.PHOTO_URI}, null, null, null);

            // Only the first matching contact is used; with no match, the image view is left
            // unchanged.
            if (cursor.moveToFirst()) {
                photoUri = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.PHOTO_URI));
                try {
                    // A contact without a photo gives a null or empty PHOTO_URI, and both cases
                    // skip the bitmap load.
                    if (photoUri != null) {
                        if (!photoUri.equals("")) {
                            // setImageBitmap changes a view, so this runnable has to run on the UI
                            // thread.
                            activity.contactImage.setImageBitmap(MediaStore.Images.Media.getBitmap(cr,
                                    Uri.parse(photoUri)));
                        }
                    }
                } catch (FileNotFoundException e) {
                } catch (IOException e) {
                } catch (Exception e) {
                }
            }
            cursor.close();


        } catch (Exception e) {

            // A failed lookup, such as a SecurityException when contacts permission is missing,
            // only prints its trace; the finish log below still runs.
            e.printStackTrace();
        }

        if (AppConfig.debugEnabled)
            Log.e("Loading finished", "loading finished");
    }

}

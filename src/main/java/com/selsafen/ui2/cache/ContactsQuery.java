/*
 * Constants for a contacts-provider query: the two URIs, a selection of visible contacts with
 * non-empty names, the sort column and the projection. The projection reads sortOrder, so
 * sortOrder must stay declared before projection for the static initialiser to see its value.
 */
package com.selsafen.ui2.cache;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.provider.ContactsContract;

import com.selsafen.utils.Utils;

public interface ContactsQuery
{

    public static final Uri contentUri = ContactsContract.Contacts.CONTENT_URI;
    public static final Uri filterUri = ContactsContract.Contacts.CONTENT_FILTER_URI;
    public static final String selection = buildSelection();
    public static final String sortOrder = Utils.hasHoneycomb() ? "sort_key" : "display_name";
    public static final String projection[] = buildProjection();

    @SuppressLint({
        "InlinedApi"
    })
    private static String[] buildProjection()
    {
        String columns[] = new String[5];
        columns[0] = "_id";
        columns[1] = "lookup";
        columns[2] = "display_name";
        // Before Honeycomb the thumbnail slot is filled with _id, so the array keeps five columns
        // at the same indexes.
        if(Utils.hasHoneycomb())
            columns[3] = "photo_thumb_uri";
        else
            columns[3] = "_id";
        columns[4] = sortOrder;
        return columns;
    }

    private static String buildSelection()
    {
        return "display_name<>'' AND in_visible_group=1";
    }
}

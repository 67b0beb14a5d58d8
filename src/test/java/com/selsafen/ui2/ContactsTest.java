/*
 * Checks the contacts tab against a content provider registered under the contacts authority that
 * serves a fixed table of people. The provider answers three kinds of query from that table: a
 * lookup by phone number, the numbers of one contact, and the contact list with optional name
 * filtering, where a contact with several numbers appears once. The test walks the list, search,
 * picking one of several numbers into the dial field, dialling so the call screen resolves the
 * name, and the add-contact action.
 */
package com.selsafen.ui2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.bitcom.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest extends AppFlow {

    /** The device's contacts: Alice with one number and a photo, Bob with two numbers. */
    public static class DeviceContacts extends ContentProvider {
        /**
         * Returned only as contact 1's photo_uri; CallTest compares the loaded bitmap's
         * description with this value.
         */
        static final String PHOTO = "content://com.android.contacts/contacts/1/photo";
        /**
         * Rows of contact id, name and number. Bob's two rows share id 2 and sit next to each
         * other, which the list query relies on to show him once while number queries still see
         * both numbers.
         */
        static final Object[][] PEOPLE = {{1L, "Alice Smith", "5550001"}, {2L, "Bob Jones", "5550002"}, {2L, "Bob Jones", "5550003"}};

        /**
         * Builds a cursor from PEOPLE holding whatever columns were asked for, or contact_id and
         * data1 when the projection is null; selection and sort are not used.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            String path = uri.getPath();
            String key = uri.getLastPathSegment();
            MatrixCursor cursor = new MatrixCursor(projection != null ? projection : new String[] {"contact_id", "data1"});
            long last = -1;
            for (Object[] person : PEOPLE) {
                // A phone lookup keeps rows whose number equals the last path segment; a
                // /data/phones query keeps rows whose id matches the first selection argument, so
                // args must not be null there; any other path keeps one row per contact, filtered
                // by name under /contacts/filter/. For "bob", both Bob rows match the filter, but
                // the second has the same id as the last kept row and is dropped, giving one row.
                boolean wanted = path.startsWith("/phone_lookup/") ? person[2].equals(key)
                        : path.startsWith("/data/phones") ? person[0].toString().equals(args[0])
                        : person[0] != (Object) last && (!path.startsWith("/contacts/filter/") || person[1].toString().toLowerCase().contains(key));
                if (!wanted)
                    continue;
                // Only kept rows update last, so the duplicate check compares against the previous
                // row returned.
                last = (Long) person[0];
                MatrixCursor.RowBuilder row = cursor.newRow();
                // _id and contact_id get the id and data1 the number; photo_uri gets PHOTO only
                // for contact 1, other photo columns get null, and every remaining column gets the
                // name.
                for (String column : cursor.getColumnNames())
                    row.add(column.equals("_id") || column.equals("contact_id") ? person[0]
                            : column.equals("data1") ? person[2]
                            : column.equals("photo_uri") && person[0].equals(1L) ? PHOTO
                            : column.startsWith("photo") ? null : person[1]);
            }
            return cursor;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        /**
         * The provider is read only: insert, delete and update change nothing.
         */
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void contactsListSearchPickIntoDialpadAndAdd() throws Exception {
        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
        MainActivity main = signInToMain();
        MainActivity.tabLayout.getTabAt(1).select();
        ListView list = main.findViewById(android.R.id.list);
        // Three rows collapse to two contacts because Bob is listed once.
        waitFor(() -> list.getCount() == 2);

        SearchView search = (SearchView) ((Toolbar) main.findViewById(R.id.tool_bar)).getMenu().findItem(R.id.menu_search).getActionView();
        search.setQuery("bob", false);
        waitFor(() -> list.getCount() == 1);

        // Position 0 of the filtered list is Bob, with contact id 2, which leads to a dialog
        // listing his two numbers.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 2);
        AlertDialog numbers = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, numbers.getListView().getCount());
        // Picking the second number, 5550003, fills the dial field and switches the pager back to
        // the first page.
        numbers.getListView().performItemClick(null, 1, 1);
        waitFor(() -> true);
        assertEquals(0, MainActivity.viewPager.getCurrentItem());
        assertEquals("5550003", text(main, R.id.dailedNumber));

        main.findViewById(R.id.phone_dial).performClick();
        // The call screen finds the name through a phone lookup on the dialled number.
        assertEquals("Bob Jones", text(next(CallLandingActivity.class), R.id.caller_name));

        // The contacts tab is selected again so its add-contact menu item is available.
        MainActivity.tabLayout.getTabAt(1).select();
        waitFor(() -> true);
        shadowOf(main).clickMenuItem(R.id.menu_add_contact);
        Intent add = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, add.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, add.getData());
    }
}

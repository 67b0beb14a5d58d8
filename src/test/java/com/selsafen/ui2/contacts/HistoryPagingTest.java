/*
 * Signs in, fills the call log table with 45 calls one second apart, then drives a
 * CallHistoryScrollListener by hand to check that the history shows ten rows first, gains ten each
 * time the end is reached, stops at forty, and puts the newest call on top.
 */
package com.selsafen.ui2.contacts;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import com.selsafen.db.ChatHelper;
import com.selsafen.ui2.AppFlow;
import com.selsafen.ui2.MainActivity;
import com.selsafen.ui2.generic.AppConfig;
import com.selsafen.ui2.model.Contact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryPagingTest extends AppFlow {

    @Test
    public void pagesOfTenLoadAtTheEndUpToFortyRowsNewestFirst() throws Exception {
        MainActivity main = signInToMain();
        ChatHelper db = new ChatHelper(main);
        for (int i = 0; i < 45; i++) {
            ContentValues row = new ContentValues();
            row.put("contact_id", "100" + i);
            row.put("flag", 1);
            row.put("noOfTimes", 1);
            row.put("contactName", "Unknown");
            // Row i is called at 1000·i, so i = 44 ("10044") is newest and i = 0 ("1000") oldest.
            row.put("lastCalledTime", 1000L * i);
            db.insert("master_contacts_log", row);
        }
        AppConfig.callHistory.refresh();
        // The null check keeps getCount from running before the list view exists.
        waitFor(() -> AppConfig.callHistory.listView != null && AppConfig.callHistory.listView.getCount() == 10);
        CallHistoryFragment history = AppConfig.callHistory;
        assertEquals("10044", ((Contact) history.listView.getItemAtPosition(0)).number);
        CallHistoryScrollListener scroll = new CallHistoryScrollListener(history);

        // Rows 0 to 4 of 10 are visible, so the end is not reached and no page is expected.
        scroll.onScroll(history.listView, 0, 5, 10);
        assertEquals(10, history.listView.getCount());
        for (int loaded = 10; loaded < 40; loaded += 10) {
            // Here first + visible equals total, for example 0 + 10 = 10, so ten more rows are
            // expected.
            scroll.onScroll(history.listView, loaded - 10, 10, loaded);
            assertEquals(loaded + 10, history.listView.getCount());
        }
        // The end is reached again at forty rows, yet the count must stay 40.
        scroll.onScroll(history.listView, 30, 10, 40);
        assertEquals(40, history.listView.getCount());
        // With newest first, position 39 holds i = 44 − 39 = 5.
        assertEquals("1005", ((Contact) history.listView.getItemAtPosition(39)).number);
    }
}

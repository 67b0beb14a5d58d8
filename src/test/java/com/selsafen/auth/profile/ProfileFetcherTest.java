/*
 * Robolectric test, built on AppFlow's helpers, that a profile fetch made without a signed-in
 * account first leaves the progress dialog showing, then closes it and records No_data along with
 * the account name.
 */
package com.selsafen.auth.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selsafen.ui2.AppFlow;
import com.selsafen.ui2.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileFetcherTest extends AppFlow {

    @Test
    public void fetchWithoutASignedInAccountEndsTheWait() throws Exception {
        requestOtp();
        ProfileFetcher.startFetch("someone@example.org");
        assertTrue(StartActivity.progressDialog.isShowing());
        waitFor(() -> !StartActivity.progressDialog.isShowing());
        assertEquals("No_data", ProfileFetcher.profileName);
        assertEquals("someone@example.org", ProfileFetcher.accountName);
    }
}

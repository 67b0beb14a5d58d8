package com.selsafen.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bitcom.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInFlowTest extends AppFlow {

    @Test
    public void signInReachesRegisteredMainScreenWithBalance() throws Exception {
        MainActivity main = signInToMain();
        waitFor(() -> text(main, R.id.balanceTxt).length() > 0);
        assertEquals("Registered", text(main, R.id.statusTxt));
        assertEquals("USD 5.00", text(main, R.id.balanceTxt));
        assertEquals(SUBSCRIBER, text(main, R.id.toolbar_title));
        assertTrue(server.registered.contains(SUBSCRIBER));
    }
}

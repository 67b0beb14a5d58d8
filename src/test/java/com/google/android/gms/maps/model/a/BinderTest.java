/*
 * Checks the k and l binder pair inside one process. Building implements the delegate calls as a
 * subclass of k, and the test reaches them both directly and through what k.a returns. A Building
 * with its interface attached comes back from k.a as itself; one without it comes back wrapped in
 * the proxy l, so each call goes through transact.
 */
package com.google.android.gms.maps.model.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.IBinder;
import android.os.Parcel;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BinderTest {
    static final String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IIndoorBuildingDelegate";

    static class Building extends k {
        Building(boolean local) {
            // Only the local Building gets the descriptor attached, which decides whether k.a
            // returns it as is or wrapped in l.
            if (local)
                attachInterface(this, DESCRIPTOR);
        }

        public IBinder asBinder() { return this; }
        public int a() { return 7; }
        public int b() { return 8; }
        public List c() { return Arrays.asList(this); }
        public boolean d() { return true; }
        public boolean a(IIndoorBuildingDelegate other) throws android.os.RemoteException { return other != null && other.a() == 7; }
        public int e() { return 9; }
    }

    @Test
    public void proxyCallsReachTheBinderAndReturnItsAnswers() throws Exception {
        assertNull(k.a((IBinder) null));
        Building local = new Building(true);
        assertSame(local, k.a((IBinder) local));

        IIndoorBuildingDelegate remote = k.a((IBinder) new Building(false));
        assertTrue(remote instanceof l);
        assertEquals(7, remote.a());
        assertEquals(8, remote.b());
        assertEquals(1, remote.c().size());
        assertTrue(remote.d());
        assertEquals(9, remote.e());
        // The proxy sends local's binder; Building.a then calls a() on it and compares the result
        // with 7.
        assertTrue(remote.a(local));
        assertFalse(remote.a(null));

        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // INTERFACE_TRANSACTION is answered with the descriptor string, read back after rewinding
        // the reply.
        assertTrue(local.transact(IBinder.INTERFACE_TRANSACTION, data, reply, 0));
        reply.setDataPosition(0);
        assertEquals(DESCRIPTOR, reply.readString());
        // An unknown code is reported as not handled.
        assertFalse(local.transact(99, data, reply, 0));
    }
}

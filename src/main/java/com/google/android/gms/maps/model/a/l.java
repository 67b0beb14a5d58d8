package com.google.android.gms.maps.model.a;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Proxy for a remote IIndoorBuildingDelegate: each call goes to the binder under the transaction
 * code that k dispatches.
 */
final class l implements IIndoorBuildingDelegate {
	private static final String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IIndoorBuildingDelegate";
	private final IBinder remote;

	l(IBinder remote) {
		this.remote = remote;
	}

	public IBinder asBinder() {
		return remote;
	}

	/**
	 * Sends code with the interface token and what write adds, and returns the reply once the
	 * remote side reported no exception.
	 */
	private Parcel call(int code, IBinder argument, boolean withArgument) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			if (withArgument)
				data.writeStrongBinder(argument);
			remote.transact(code, data, reply, 0);
			reply.readException();
			return reply;
		} catch (RemoteException | RuntimeException e) {
			reply.recycle();
			throw e;
		} finally {
			data.recycle();
		}
	}

	private int readInt(int code, IBinder argument, boolean withArgument) throws RemoteException {
		Parcel reply = call(code, argument, withArgument);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	public int a() throws RemoteException {
		return readInt(1, null, false);
	}

	public int b() throws RemoteException {
		return readInt(2, null, false);
	}

	public List c() throws RemoteException {
		Parcel reply = call(3, null, false);
		try {
			return reply.createBinderArrayList();
		} finally {
			reply.recycle();
		}
	}

	public boolean d() throws RemoteException {
		return readInt(4, null, false) != 0;
	}

	public boolean a(IIndoorBuildingDelegate other) throws RemoteException {
		return readInt(5, other == null ? null : other.asBinder(), true) != 0;
	}

	public int e() throws RemoteException {
		return readInt(6, null, false);
	}
}

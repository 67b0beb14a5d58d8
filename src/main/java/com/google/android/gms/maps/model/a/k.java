/*
 * Receives IIndoorBuildingDelegate calls through a Binder. a(IBinder) gives callers an interface
 * from a binder: the local object when it is in the same process, or else a new l wrapped around
 * the binder. onTransact checks the interface descriptor for codes 1 to 6, calls the matching
 * method, writes the no-exception marker and then the result. Booleans go out as 1 or 0, and
 * unknown codes go to Binder.
 */
package com.google.android.gms.maps.model.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public abstract class k extends Binder implements IIndoorBuildingDelegate {
	public static IIndoorBuildingDelegate a(IBinder binder) {
		// A null binder gives null, not a wrapper.
		if (binder == null) {
			return null;
		} else {
			IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IIndoorBuildingDelegate");
			// The local object is used only if it implements IIndoorBuildingDelegate.
			return localInterface != null && localInterface instanceof IIndoorBuildingDelegate ? (IIndoorBuildingDelegate) localInterface : new l(binder);
		}
	}

	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
			default:
				return super.onTransact(code, data, reply, flags);
			case 1:
				data.enforceInterface("com.google.android.gms.maps.model.internal.IIndoorBuildingDelegate");
				// The code parameter is reused to hold the int result.
				code = this.a();
				reply.writeNoException();
				reply.writeInt(code);
				return true;
			case 2:
				data.enforceInterface("com.google.android.gms.maps.model.internal.IIndoorBuildingDelegate");
				code = this.b();
				reply.writeNoException();
				reply.writeInt(code);
				return true;
			case 3:
				data.enforceInterface("com.google.android.gms.maps.model.internal.IIndoorBuildingDelegate");
				List list = this.c();
				reply.writeNoException();
				// The list of binders from c() is written as is.
				reply.writeBinderList(list);
				return true;
			case 4:
				data.enforceInterface("com.google.android.gms.maps.model.internal.IIndoorBuildingDelegate");
				boolean result = this.d();
				reply.writeNoException();
				reply.writeInt(result?1:0);
				return true;
			case 5:
				data.enforceInterface("com.google.android.gms.maps.model.internal.IIndoorBuildingDelegate");
				// The argument binder goes through a(IBinder), so a null binder arrives as null.
				result = this.a(a(data.readStrongBinder()));
				reply.writeNoException();
				reply.writeInt(result?1:0);
				return true;
			case 6:
				data.enforceInterface("com.google.android.gms.maps.model.internal.IIndoorBuildingDelegate");
				code = this.e();
				reply.writeNoException();
				reply.writeInt(code);
				return true;
			// Returns the descriptor without an interface check.
			case INTERFACE_TRANSACTION:
				reply.writeString("com.google.android.gms.maps.model.internal.IIndoorBuildingDelegate");
				return true;
		}
	}
}

package com.google.android.gms.maps.model.a;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * A binder interface with six methods that may each throw RemoteException; k maps them to
 * transaction codes 1 to 6 in the order a(), b(), c(), d(), a(other), e().
 */
public interface IIndoorBuildingDelegate extends IInterface {
	int a() throws RemoteException;

	boolean a(IIndoorBuildingDelegate other) throws RemoteException;

	int b() throws RemoteException;

	List c() throws RemoteException;

	boolean d() throws RemoteException;

	int e() throws RemoteException;
}

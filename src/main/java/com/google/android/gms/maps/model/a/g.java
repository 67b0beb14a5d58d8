package com.google.android.gms.maps.model.a;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * A binder interface of getters and setters on floats, a boolean, a string, an int, a LatLng
 * position and LatLngBounds, plus a(g other) returning boolean and a method taking a
 * com.google.android.gms.b.a; every method may throw RemoteException.
 */
public interface g extends IInterface {
	void a() throws RemoteException;

	void a(float value) throws RemoteException;

    void a(float first, float second) throws RemoteException;

	boolean a(g other) throws RemoteException;

	String b() throws RemoteException;

	void b(float value) throws RemoteException;

	LatLng c() throws RemoteException;

	void c(float value) throws RemoteException;

	float d() throws RemoteException;

	void a(com.google.android.gms.b.a wrapper) throws RemoteException;

	void a(LatLng position) throws RemoteException;

	void d(float value) throws RemoteException;

	float e() throws RemoteException;

	LatLngBounds f() throws RemoteException;

	void a(LatLngBounds bounds) throws RemoteException;

	float g() throws RemoteException;

	float h() throws RemoteException;

	int k() throws RemoteException;

	void a(boolean value) throws RemoteException;

	boolean i() throws RemoteException;

	float j() throws RemoteException;
}

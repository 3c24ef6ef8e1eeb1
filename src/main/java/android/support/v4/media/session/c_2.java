/*
 * Client-side Binder proxy for d_2. Each forwarded call writes the interface token and its
 * arguments into a request Parcel, then makes a blocking transact on g with that method's own
 * code. It then rethrows any exception the remote side recorded and reads the result from the
 * reply. Only o0, q, m0, F, L, l0, stop and W send anything; every other method throws
 * UnsupportedOperationException at once. g must be assigned before any forwarded call.
 */
package android.support.v4.media.session;

import android.app.PendingIntent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.view.KeyEvent;

public final class c_2 implements d_2 {

    /**
     * Remote binder that every forwarded call transacts on; asBinder returns it so this proxy can
     * be written into another Parcel as that same remote object. If g is null, each forwarded call
     * throws NullPointerException at transact.
     */
    public IBinder g;

    @Override
    public IBinder asBinder() {
        return g;
    }

    @Override
    public void o0(b_2 callback) throws RemoteException {
        // Both Parcels come from the shared pool and are recycled in finally, reply before
        // request, so they are returned even when transact or readException throws.
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            // The token goes first because the receiving stub checks it against its descriptor
            // before it reads any argument.
            obtain.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
            // A null callback is sent as a null binder rather than left out, so the argument slot
            // is always present for the receiver to read.
            obtain.writeStrongBinder(callback != null ? callback.asBinder() : null);
            // Code 4 picks the remote method and must match the receiver's dispatch, as must every
            // code in this class; flags 0 makes the call two-way, so it waits for the reply.
            if (!g.transact(4, obtain, obtain2, 0)) {
                int h = t_2.h;
            }
            // This must come before any result is read: it either rethrows the exception the
            // remote side wrote or consumes the no-exception header that precedes the result.
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public void q(b_2 callback) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
            obtain.writeStrongBinder(callback != null ? callback.asBinder() : null);
            // Same request layout as o0; only the code differs, so swapping codes 3 and 4 would
            // swap which remote operation runs.
            if (!g.transact(3, obtain, obtain2, 0)) {
                int h = t_2.h;
            }
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public MediaMetadataCompat m0() throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
            if (!g.transact(27, obtain, obtain2, 0)) {
                int h = t_2.h;
            }
            obtain2.readException();
            // A leading int marks presence: 0 means the remote side returned null, and any other
            // value means a MediaMetadataCompat follows and is rebuilt by its CREATOR.
            return obtain2.readInt() != 0 ? MediaMetadataCompat.CREATOR.createFromParcel(obtain2) : null;
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public PlaybackStateCompat F() throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
            if (!g.transact(28, obtain, obtain2, 0)) {
                int h = t_2.h;
            }
            obtain2.readException();
            // Same presence marker as m0, here followed by a PlaybackStateCompat.
            return obtain2.readInt() != 0 ? PlaybackStateCompat.CREATOR.createFromParcel(obtain2) : null;
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public PendingIntent L() throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
            if (!g.transact(8, obtain, obtain2, 0)) {
                int h = t_2.h;
            }
            obtain2.readException();
            // PendingIntent uses the same marker, where 0 yields null.
            return obtain2.readInt() != 0 ? PendingIntent.CREATOR.createFromParcel(obtain2) : null;
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public void l0() throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
            // l0, stop and W send only the token, and their replies carry nothing beyond the
            // exception header.
            if (!g.transact(18, obtain, obtain2, 0)) {
                int h = t_2.h;
            }
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public void stop() throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
            if (!g.transact(19, obtain, obtain2, 0)) {
                int h = t_2.h;
            }
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public void W() throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
            if (!g.transact(13, obtain, obtain2, 0)) {
                int h = t_2.h;
            }
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    // The remaining session calls are not forwarded by this proxy.

    @Override
    public void B0(Uri uri, Bundle extras) {
        // The throw is unchecked, so a caller holding this object as d_2 gets a runtime exception
        // rather than RemoteException, and g is never touched.
        throw new UnsupportedOperationException();
    }

    @Override
    public void C(Bundle extras, String name) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void D(Uri uri, Bundle extras) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void F0(long value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void G0(int value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void H(MediaDescriptionCompat description) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean I() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void J(MediaDescriptionCompat description) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String J0() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void M() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void N(int value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void N0(Bundle extras, String name) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void O() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void Q() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void R0(float value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void T() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean T0(KeyEvent keyEvent) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void X(Bundle extras, String name) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void a0(String command, Bundle extras, MediaSessionCompat$ResultReceiverWrapper receiver) {
        // The throw happens before receiver is used, so a ResultReceiverWrapper passed to a0 never
        // receives a result.
        throw new UnsupportedOperationException();
    }

    @Override
    public void c0() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void d0(int first, int second) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void f0(int value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void g() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle getExtras() {
        throw new UnsupportedOperationException();
    }

    @Override
    public long h() {
        throw new UnsupportedOperationException();
    }

    @Override
    public CharSequence i0() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void k0(Bundle extras, String name) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle n0() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void next() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void p0(Bundle extras, String name) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void previous() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void r(RatingCompat rating, Bundle extras) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void t(MediaDescriptionCompat description, int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void t0() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String v() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void v0(long value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void w0(int first, int second) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void x(boolean enabled) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ParcelableVolumeInfo x0() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void y(RatingCompat rating) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void z0() {
        throw new UnsupportedOperationException();
    }
}

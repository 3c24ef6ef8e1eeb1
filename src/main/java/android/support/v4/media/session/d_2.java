/*
 * Declares the session operations that c_2 implements, and extends IInterface so an implementation
 * exposes its binder through asBinder. The eight methods declaring RemoteException (F, L, W, l0,
 * m0, o0, q, stop) are the ones c_2 forwards over Binder; c_2 implements all the others by
 * throwing UnsupportedOperationException.
 */
package android.support.v4.media.session;

import android.app.PendingIntent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.view.KeyEvent;

public interface d_2 extends IInterface {

  void B0(Uri uri, Bundle extras);

  void C(Bundle extras, String name);

  void D(Uri uri, Bundle extras);

  PlaybackStateCompat F() throws RemoteException;

  void F0(long value);

  void G0(int value);

  void H(MediaDescriptionCompat description);

  boolean I();

  void J(MediaDescriptionCompat description);

  String J0();

  PendingIntent L() throws RemoteException;

  void M();

  void N(int value);

  void N0(Bundle extras, String name);

  void O();

  void Q();

  void R0(float value);

  void T();

  boolean T0(KeyEvent keyEvent);

  void W() throws RemoteException;

  void X(Bundle extras, String name);

  void a0(String command, Bundle extras, MediaSessionCompat$ResultReceiverWrapper receiver);

  void c0();

  void d0(int first, int second);

  void f0(int value);

  void g();

  Bundle getExtras();

  long h();

  CharSequence i0();

  void k0(Bundle extras, String name);

  void l0() throws RemoteException;

  MediaMetadataCompat m0() throws RemoteException;

  Bundle n0();

  void next();

  /**
   * o0 and q both take a b_2; c_2 writes that object's binder, or a null binder, into the request.
   */
  void o0(b_2 callback) throws RemoteException;

  void p0(Bundle extras, String name);

  void previous();

  void q(b_2 callback) throws RemoteException;

  void r(RatingCompat rating, Bundle extras);

  void stop() throws RemoteException;

  void t(MediaDescriptionCompat description, int index);

  void t0();

  String v();

  void v0(long value);

  void w0(int first, int second);

  void x(boolean enabled);

  ParcelableVolumeInfo x0();

  void y(RatingCompat rating);

  void z0();
}

/*
 * Declares the callbacks that c_2 sends across Binder in o0 and q. Through IInterface.asBinder,
 * each carries playback state, volume info, metadata, a Bundle, a list, text or no argument.
 */
package android.support.v4.media.session;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;

import java.util.ArrayList;

public interface b_2 extends IInterface {

  void P0(PlaybackStateCompat playbackState) throws RemoteException;

  void S0(ParcelableVolumeInfo volumeInfo) throws RemoteException;

  void V(Bundle bundle) throws RemoteException;

  void b0(ArrayList items);

  void o(CharSequence text);

  void s() throws RemoteException;

  void u(MediaMetadataCompat mediaMetadata) throws RemoteException;
}

/*
 * Client-side binder proxy that implements MeasurementService by writing each call's arguments
 * into a Parcel and sending it with a numeric transaction code to the remote interface named in
 * the constructor. Void calls go through transactNoReply and read nothing back. Calls with results
 * use transactAndRead, unpack a typed list, a string or a byte array from the reply, and then
 * recycle the reply. The order of the writes and each code must match what the service side reads
 * for that code.
 */
package app.callbacks;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import app.binder.BillingBinderProxy;
import com.google.android.gms.internal.measurement.z_2;

public final class MeasurementServiceProxy extends BillingBinderProxy implements MeasurementService {
    public MeasurementServiceProxy(IBinder iBinder) {
        // The descriptor string passed here names the remote interface that these transactions are
        // addressed to.
        super(iBinder, "com.google.android.gms.measurement.internal.IMeasurementService", 5);
    }

    @Override
    public final void resetAnalyticsData(AppMetadata appMetadata) {
        Parcel obtainParcel = obtainParcel();
        // The metadata is the whole payload for code 20, and no reply parcel is read.
        z_2.b(obtainParcel, appMetadata);
        transactNoReply(obtainParcel, 20);
    }

    @Override
    public final List getUserProperties(String str, String str2, String str3, boolean z) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(null);
        obtainParcel.writeString(str2);
        obtainParcel.writeString(str3);
        ClassLoader classLoader = z_2.a;
        // A boolean is sent as an int, so true goes out as 1 and false as 0.
        obtainParcel.writeInt(z ? 1 : 0);
        // The reply parcel for code 15 is read only after the whole request has been written.
        Parcel transactAndRead = transactAndRead(obtainParcel, 15);
        // Each element is rebuilt through UserAttribute.CREATOR, and the result is null if the
        // reply holds a null list.
        ArrayList createTypedArrayList = transactAndRead.createTypedArrayList(UserAttribute.CREATOR);
        // The reply is recycled only after the list has been built from it, because a recycled
        // parcel must not be read again.
        transactAndRead.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void disconnectClient(AppMetadata appMetadata) {
        Parcel obtainParcel = obtainParcel();
        z_2.b(obtainParcel, appMetadata);
        transactNoReply(obtainParcel, 4);
    }

    @Override
    public final void logEventBundle(Bundle bundle, AppMetadata appMetadata) {
        Parcel obtainParcel = obtainParcel();
        // The bundle is written before the metadata, and the service reads them in that order for
        // code 19.
        z_2.b(obtainParcel, bundle);
        z_2.b(obtainParcel, appMetadata);
        transactNoReply(obtainParcel, 19);
    }

    @Override
    public final void setUserAttribute(UserAttribute userAttribute, AppMetadata appMetadata) {
        Parcel obtainParcel = obtainParcel();
        z_2.b(obtainParcel, userAttribute);
        z_2.b(obtainParcel, appMetadata);
        transactNoReply(obtainParcel, 2);
    }

    @Override
    public final List fetchUserProperties(String str, String str2, boolean z, AppMetadata appMetadata) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(str);
        obtainParcel.writeString(str2);
        ClassLoader classLoader = z_2.a;
        obtainParcel.writeInt(z ? 1 : 0);
        // The wire order is two strings, the flag as an int, and then the metadata.
        z_2.b(obtainParcel, appMetadata);
        Parcel transactAndRead = transactAndRead(obtainParcel, 14);
        ArrayList createTypedArrayList = transactAndRead.createTypedArrayList(UserAttribute.CREATOR);
        transactAndRead.recycle();
        return createTypedArrayList;
    }

    @Override
    public final List fetchConditionalUserProperties(String str, String str2, AppMetadata appMetadata) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(str);
        obtainParcel.writeString(str2);
        z_2.b(obtainParcel, appMetadata);
        Parcel transactAndRead = transactAndRead(obtainParcel, 16);
        // Same reply handling as the other list calls, but the elements are conditional
        // properties.
        ArrayList createTypedArrayList = transactAndRead.createTypedArrayList(ConditionalUserProperty.CREATOR);
        transactAndRead.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void onAppStart(AppMetadata appMetadata) {
        Parcel obtainParcel = obtainParcel();
        z_2.b(obtainParcel, appMetadata);
        transactNoReply(obtainParcel, 6);
    }

    @Override
    public final String getAppInstanceId(AppMetadata appMetadata) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        z_2.b(obtainParcel, appMetadata);
        Parcel transactAndRead = transactAndRead(obtainParcel, 11);
        // The instance id comes back as a plain string and may be null if the service wrote none.
        String readString = transactAndRead.readString();
        transactAndRead.recycle();
        return readString;
    }

    @Override
    public final byte[] fetchEventBytes(EventParcel eventParcel, String str) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        z_2.b(obtainParcel, eventParcel);
        obtainParcel.writeString(str);
        Parcel transactAndRead = transactAndRead(obtainParcel, 9);
        // createByteArray returns null when the service wrote a null array, so callers must allow
        // for a null result.
        byte[] createByteArray = transactAndRead.createByteArray();
        transactAndRead.recycle();
        return createByteArray;
    }

    @Override
    public final List fetchConditionalUserPropertiesForApp(String str, String str2, String str3) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(null);
        obtainParcel.writeString(str2);
        obtainParcel.writeString(str3);
        Parcel transactAndRead = transactAndRead(obtainParcel, 17);
        ArrayList createTypedArrayList = transactAndRead.createTypedArrayList(ConditionalUserProperty.CREATOR);
        transactAndRead.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void logEvent(EventParcel eventParcel, AppMetadata appMetadata) {
        Parcel obtainParcel = obtainParcel();
        z_2.b(obtainParcel, eventParcel);
        z_2.b(obtainParcel, appMetadata);
        transactNoReply(obtainParcel, 1);
    }

    @Override
    public final void endSession(AppMetadata appMetadata) {
        Parcel obtainParcel = obtainParcel();
        z_2.b(obtainParcel, appMetadata);
        transactNoReply(obtainParcel, 18);
    }

    @Override
    public final void setConditionalUserProperty(ConditionalUserProperty conditionalUserProperty, AppMetadata appMetadata) {
        Parcel obtainParcel = obtainParcel();
        // The property goes before the metadata, and code 12 carries no reply.
        z_2.b(obtainParcel, conditionalUserProperty);
        z_2.b(obtainParcel, appMetadata);
        transactNoReply(obtainParcel, 12);
    }

    @Override
    public final void recordTimedEvent(long j, String str, String str2, String str3) {
        Parcel obtainParcel = obtainParcel();
        // The timestamp long comes first, followed by the three strings in argument order, with no
        // metadata attached.
        obtainParcel.writeLong(j);
        obtainParcel.writeString(str);
        obtainParcel.writeString(str2);
        obtainParcel.writeString(str3);
        transactNoReply(obtainParcel, 10);
    }
}

/*
 * Declares the calls a client can make on a remote measurement service through an Android binder:
 * logging events and bundles, setting user attributes and conditional properties, starting and
 * ending sessions, and querying properties, the instance id and bundled event bytes. Every method
 * that returns data declares RemoteException, and every void method does not.
 */
package app.callbacks;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Each AppMetadata argument travels along with the request it belongs to.
 */
public interface MeasurementService extends IInterface {
    void resetAnalyticsData(AppMetadata appMetadata);

    List getUserProperties(String str, String str2, String str3, boolean z) throws RemoteException;

    void disconnectClient(AppMetadata appMetadata);

    void logEventBundle(Bundle bundle, AppMetadata appMetadata);

    void setUserAttribute(UserAttribute userAttribute, AppMetadata appMetadata);

    List fetchUserProperties(String str, String str2, boolean z, AppMetadata appMetadata) throws RemoteException;

    List fetchConditionalUserProperties(String str, String str2, AppMetadata appMetadata) throws RemoteException;

    void onAppStart(AppMetadata appMetadata);

    String getAppInstanceId(AppMetadata appMetadata) throws RemoteException;

    byte[] fetchEventBytes(EventParcel eventParcel, String str) throws RemoteException;

    List fetchConditionalUserPropertiesForApp(String str, String str2, String str3) throws RemoteException;

    void logEvent(EventParcel eventParcel, AppMetadata appMetadata);

    void endSession(AppMetadata appMetadata);

    void setConditionalUserProperty(ConditionalUserProperty conditionalUserProperty, AppMetadata appMetadata);

    void recordTimedEvent(long j, String str, String str2, String str3);
}

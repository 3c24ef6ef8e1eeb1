/*
 * Static helpers over Android Context and Intent that smooth API-level differences. Permission
 * checks fold in notification settings and app ops. getColorStateList is a themed lookup backed by
 * the shared ColorStateListCache: it reads and prunes the cache under its lock, then resolves
 * outside the lock and stores new XML results back. getParcelableExtraSafe reads a class-checked
 * parcelable extra. query is a ContentResolver call that can be cancelled through a caller-held
 * ResponseAdapter.
 */
package compat;

import resources.ColorStateListCache;
import resources.ColorStateListCacheEntry;
import resources.ColorStateListInflater;
import resources.ColorStateListLoader;
import resources.ResourcesKey;

import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;
import android.os.Parcelable;
import android.os.Process;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.core.app.AppOpsManagerCompat;
import androidx.core.app.NotificationManagerCompat;

import mediarouter.CancelledException;
import app.mediarouter.ResponseAdapter;

import java.util.Objects;

public abstract class ContextUtils {
    public static final Object EMPTY = null;

    /**
     * Returns 0 when granted and -1 when denied, checked for this process's own pid and uid.
     */
    public static int checkSelfPermission(Context context, String permission) {
        if (permission == null) {
            throw new NullPointerException("permission must be non-null");
        }
        // Before API 33, notifications need no runtime permission, so POST_NOTIFICATIONS is
        // reported as granted exactly when the user has notifications enabled.
        if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled() ? 0 : -1;
        }
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    // Returns 0 when granted, -1 when the permission is denied, -2 when its app op is not allowed.
    public static int checkOpPermission(Context context, String permission) {
        int pid = Process.myPid();
        int uid = Process.myUid();
        String packageName = context.getPackageName();
        // A denied runtime permission returns -1 at once, without consulting app ops.
        int perm = context.checkPermission(permission, pid, uid);
        int result = -1;
        if (perm != PackageManager.PERMISSION_DENIED) {
            String op = AppOpsManagerCompat.Api23Impl.permissionToOp(permission);
            // A permission with no matching app op counts as granted once the runtime check has
            // passed.
            if (op != null) {
                // Without a package name, the first package for this uid is used; if the uid has
                // none, the result is -1.
                if (packageName == null) {
                    String[] packages = context.getPackageManager().getPackagesForUid(uid);
                    if (packages == null || packages.length <= 0) {
                        return result;
                    }
                    packageName = packages[0];
                }
                int mode;
                if (Process.myUid() == uid && Objects.equals(context.getPackageName(), packageName)) {
                    // On API 29+, the op must be allowed both for the calling uid and for this uid
                    // under the context's op package name; the second check runs only if the first
                    // allows.
                    if (Build.VERSION.SDK_INT >= 29) {
                        AppOpsManager appOpsManager = AppOpsManagerCompat.Api29Impl.getSystemService(context);
                        mode = AppOpsManagerCompat.Api29Impl.checkOpNoThrow(appOpsManager, op, Binder.getCallingUid(), packageName);
                        if (mode == AppOpsManager.MODE_ALLOWED) {
                            mode = AppOpsManagerCompat.Api29Impl.checkOpNoThrow(appOpsManager, op, uid, AppOpsManagerCompat.Api29Impl.getOpPackageName(context));
                        }
                    } else {
                        // Releases before 29 note the op as a proxy through noteProxyOpNoThrow,
                        // which records the access as well as checking it.
                        mode = AppOpsManagerCompat.Api23Impl.noteProxyOpNoThrow(AppOpsManagerCompat.Api23Impl.getSystemService(context, AppOpsManager.class), op, packageName);
                    }
                } else {
                    mode = AppOpsManagerCompat.Api23Impl.noteProxyOpNoThrow(AppOpsManagerCompat.Api23Impl.getSystemService(context, AppOpsManager.class), op, packageName);
                }
                // Any mode other than allowed, such as ignored or errored, yields -2.
                if (mode != AppOpsManager.MODE_ALLOWED) {
                    return -2;
                }
            }
            result = 0;
        }
        return result;
    }

    /**
     * The cache is keyed by Resources and Theme, then by resource id. Only the lookup happens
     * under CACHE_LOCK; parsing happens after the lock is released.
     */
    public static ColorStateList getColorStateList(Context context, int id) {
        Resources res = context.getResources();
        ResourcesKey key;
        ColorStateList result;
        Resources.Theme theme = context.getTheme();
        key = new ResourcesKey(res, theme);
        synchronized (ColorStateListCache.CACHE_LOCK) {
            result = null;
            ColorStateListCacheEntry entry;
            SparseArray<ColorStateListCacheEntry> array = (SparseArray<ColorStateListCacheEntry>) ColorStateListCache.CACHE.get(key);
            if (array != null) {
                if (array.size() > 0 && (entry = (ColorStateListCacheEntry) array.get(id)) != null) {
                    // A hit is used only if its stored configuration equals the current one and
                    // its theme hash matches, with 0 standing for no theme. Otherwise the stale
                    // entry is removed so that it gets rebuilt below.
                    if (entry.configuration.equals(res.getConfiguration()) && ((theme == null && entry.themeHash == 0) || (theme != null && entry.themeHash == theme.hashCode())
                    )) {
                        result = entry.value;
                    } else {
                        array.remove(id);
                    }
                }
            }
        }
        if (result == null) {
            // Reuses the TypedValue held in ColorStateListCache.TYPED_VALUE, creating and storing
            // one the first time it is absent.
            TypedValue value = (TypedValue) ColorStateListCache.TYPED_VALUE.get();
            if (value == null) {
                value = new TypedValue();
                ColorStateListCache.TYPED_VALUE.set(value);
            }
            // resolveRefs is true, so value.type describes the final resolved value, not an
            // intermediate reference.
            res.getValue(id, value, true);
            // Only values that are not literal color ints are parsed as XML. A literal color, with
            // a type inside the color-int range, leaves result null and is handled by
            // ColorStateListLoader below.
            if (value.type < TypedValue.TYPE_FIRST_COLOR_INT || value.type > TypedValue.TYPE_LAST_COLOR_INT) {
                final XmlResourceParser parser = res.getXml(id);
                try {
                    result = ColorStateListInflater.inflate(res, parser, theme);
                } catch (Exception e) {
                    // A parse failure is swallowed, so the loader below gets a second try at the
                    // same id.
                    result = null;
                }
            }
            // Only lists inflated from XML are stored in the cache; a list from the loader is
            // returned without being cached.
            if (result != null) {
                ColorStateListCache.put(key, id, result, theme);
            } else {
                result = ColorStateListLoader.load(res, id, theme);
            }
        }
        return result;
    }

    /**
     * On API 34+, the class-checked Intent getter is used. Earlier releases read the extra untyped
     * and return null when it is missing or not an instance of clazz, since isInstance(null) is
     * false.
     */
    public static Object getParcelableExtraSafe(Intent intent, String name, Class clazz) {
        if (Build.VERSION.SDK_INT >= 34) {
            return IntentUtils.getParcelableExtra(intent, name, clazz);
        }
        Parcelable parcel = intent.getParcelableExtra(name);
        if (!clazz.isInstance(parcel)) {
            return null;
        }
        return parcel;
    }

    /**
     * The holder's monitor guards its value and flag. The first query through a holder creates the
     * CancellationSignal, and later queries reuse the signal stored there.
     */
    public static Cursor query(ContentResolver resolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, ResponseAdapter holder) {
        CancellationSignal cancellationSignal = null;
        if (holder != null) {
            synchronized (holder) {
                if (holder.value == null) {
                    CancellationSignal signal = new CancellationSignal();
                    holder.value = signal;
                    // If flag is already set when the signal is created, the signal is cancelled
                    // immediately, so the query below aborts at once.
                    if (holder.flag) {
                        signal.cancel();
                    }
                }
                cancellationSignal = (CancellationSignal) holder.value;
            }
        }
        try {
            return resolver.query(uri, projection, selection, selectionArgs, sortOrder, cancellationSignal);
        } catch (Exception e) {
            // OperationCanceledException is translated into CancelledException; any other
            // exception propagates unchanged.
            if (e instanceof OperationCanceledException) {
                throw new CancelledException();
            } else {
                throw e;
            }
        }
    }
}

/*
 * Creates startup components in dependency order. discoverComponents picks Component class names
 * out of a Bundle. initializeComponent builds each class depth first, after its dependencies.
 * Results are cached per class in initialized, so a component that succeeds is created only once
 * per AppInitializer. A set passed down the recursion holds the classes still being built and is
 * used to detect cycles. getInstance hands out one shared instance.
 */
package app.startup;

import sdk.SdkException;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import app.ui2.ActivityNavigator;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {
    /**
     * Declared volatile so that the unlocked first check in getInstance sees a fully constructed
     * instance.
     */
    public static volatile AppInitializer instance;
    public static final Object LOCK = new Object();
    public final Context context;
    public final HashSet components;
    public final HashMap initialized;

    public AppInitializer(Context context) {
        // Stores the application context, so the singleton never keeps a shorter-lived context
        // such as an Activity alive.
        this.context = context.getApplicationContext();
        this.components = new HashSet();
        this.initialized = new HashMap();
    }

    /**
     * Uses double-checked locking: the context of the first caller is used, and later arguments
     * are ignored.
     */
    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    /**
     * A null Bundle does nothing. A key counts only when its string value equals the resource
     * string; its class is loaded, and classes that are not Component are skipped. An unknown
     * class name aborts with SdkException.
     */
    public final void discoverComponents(Bundle metadata) {
        // meta-data value that marks an entry as a startup component
        String metadataResource = this.context.getString(2131951721);
        if (metadata != null) {
            try {
                HashSet set = new HashSet();
                Iterator<String> keys = metadata.keySet().iterator();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (metadataResource.equals(metadata.getString(key, null))) {
                        Class<?> clazz = Class.forName(key);
                        if (Component.class.isAssignableFrom(clazz)) {
                            this.components.add(clazz);
                        }
                    }
                }
                // Walks every component collected so far, including ones from earlier calls; those
                // already built just return their cached result.
                Iterator iterator = this.components.iterator();
                while (iterator.hasNext()) {
                    this.initializeComponent((Class) iterator.next(), set);
                }
            } catch (ClassNotFoundException e) {
                throw new SdkException(e, 3);
            }
        }
    }

    /**
     * If the class is already in initialized, returns the cached value; containsKey is used, so a
     * null result from create is cached too. Otherwise it builds the class through its no-argument
     * constructor, initializes each uninitialized dependency recursively, then calls create with
     * the application context.
     */
    public final Object initializeComponent(Class componentClass, HashSet set) {
        boolean tracingEnabled = ActivityNavigator.isTraceEnabled();
        try {
            if (tracingEnabled) {
                Trace.beginSection(componentClass.getSimpleName());
            }
            // Example: A depends on B, and B depends on A. Initializing A adds A and recurses into
            // B. B adds B and recurses into A. A is found in the set, so an IllegalStateException
            // is thrown naming A.
            if (set.contains(componentClass)) {
                StringBuilder stringBuilder = new StringBuilder();
                String str = "Cannot initialize ";
                StringBuilder stringBuilder2 = stringBuilder.append(str);
                String className = componentClass.getName();
                StringBuilder stringBuilder3 = stringBuilder2.append(className).append(". Cycle detected.");
                String string = stringBuilder3.toString();
                IllegalStateException illegalStateException = new IllegalStateException(string);
                throw illegalStateException;
            }
            if (!this.initialized.containsKey(componentClass)) {
                set.add(componentClass);
                try {
                    Component component = (Component)componentClass.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    List dependencies = component.dependencies();
                    if (!dependencies.isEmpty()) {
                        Iterator iterator = dependencies.iterator();
                        for (; iterator.hasNext(); ) {
                            Class clazz = (Class)iterator.next();
                            // Skips dependencies that are already built, so a shared dependency is
                            // not entered again.
                            if (this.initialized.containsKey(clazz)) continue;
                            this.initializeComponent(clazz, set);
                        }
                    }
                    // create runs only after every dependency has finished, so their results are
                    // already in initialized.
                    Object object = component.create(this.context);
                    // Removed before caching, so the set holds only classes whose create has not
                    // yet returned.
                    set.remove(componentClass);
                    this.initialized.put(componentClass, object);
                    Object object2 = object;
                    return object2;
                } catch (Throwable e) {
                    // Any failure is wrapped again at each level, including a nested cycle error
                    // or SdkException, so the cause chain runs from the outermost component
                    // inward.
                    SdkException startupException = new SdkException(e, 3);
                    throw startupException;
                }
            }
            Object object3 = this.initialized.get(componentClass);
            return object3;
        } finally {
            Trace.endSection();
        }
    }
}

/*
 * Stand-in for icepick's Injector (frankiesardo:icepick, not served): the base classes of the
 * $$Icepick injectors that sit beside the app's classes, and the helper they store fields with.
 * Only the members that those injectors call.
 */
package icepick;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.Map;

public class Injector {

    /** Injector of an object whose state is a Bundle (an activity or fragment). */
    public static class Object<T> extends Injector {
        public void restore(T target, Bundle state) {}

        public void save(T target, Bundle state) {}
    }

    /** Injector of a view, whose state is a Parcelable that wraps its parent's. */
    public static class View<T> extends Injector {
        public Parcelable restore(T target, Parcelable state) {
            return state;
        }

        public Parcelable save(T target, Parcelable state) {
            return state;
        }
    }

    /** Keeps the injector's fields under keys prefixed with the injector's name. */
    public static class Helper {
        private static final String PARENT = "$$PARENT";

        private final String prefix;

        public Helper(String prefix) {
            this(prefix, null);
        }

        public Helper(String prefix, Map<String, Bundler<?>> bundlers) {
            // The bundlers are dropped, unlike icepick's Helper, which uses them to store fields
            // of custom types. This stub has no put or get for such fields.
            this.prefix = prefix;
        }

        public int getInt(Bundle state, String key) {
            return state.getInt(prefix + key);
        }

        public void putInt(Bundle state, String key, int value) {
            state.putInt(prefix + key, value);
        }

        public boolean getBoolean(Bundle state, String key) {
            return state.getBoolean(prefix + key);
        }

        public void putBoolean(Bundle state, String key, boolean value) {
            state.putBoolean(prefix + key, value);
        }

        public int[] getIntArray(Bundle state, String key) {
            return state.getIntArray(prefix + key);
        }

        public void putIntArray(Bundle state, String key, int[] value) {
            state.putIntArray(prefix + key, value);
        }

        public Parcelable getParent(Bundle state) {
            return state.getParcelable(prefix + PARENT);
        }

        public Bundle putParent(Parcelable parent) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(prefix + PARENT, parent);
            return bundle;
        }
    }
}

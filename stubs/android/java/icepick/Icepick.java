/*
 * Stand-in for icepick's Icepick (frankiesardo:icepick, not served): hands a target's state to the
 * $$Icepick injector generated beside its class (or beside the nearest superclass that has one).
 */
package icepick;

import android.os.Bundle;
import android.os.Parcelable;

public final class Icepick {
    private Icepick() {}

    /**
     * Looks up the injector anew by reflection on each call and walks up to Object, whereas
     * icepick caches each class's injector and stops its search at android. and java. classes.
     */
    @SuppressWarnings("unchecked")
    private static <I extends Injector> I injector(Class<?> cls) {
        for (Class<?> c = cls; c != null && c != java.lang.Object.class; c = c.getSuperclass()) {
            try {
                return (I) Class.forName(c.getName() + "$$Icepick", true, c.getClassLoader())
                        .getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                // no injector here: try the superclass
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to create the state injector of " + c.getName(), e);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T> void saveInstanceState(T target, Bundle state) {
        Injector.Object<T> injector = injector(target.getClass());
        if (injector != null && state != null) {
            injector.save(target, state);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> void restoreInstanceState(T target, Bundle state) {
        Injector.Object<T> injector = injector(target.getClass());
        if (injector != null && state != null) {
            injector.restore(target, state);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends android.view.View> Parcelable saveInstanceState(T target, Parcelable state) {
        Injector.View<T> injector = injector(target.getClass());
        return injector == null ? state : injector.save(target, state);
    }

    @SuppressWarnings("unchecked")
    public static <T extends android.view.View> Parcelable restoreInstanceState(T target, Parcelable state) {
        Injector.View<T> injector = injector(target.getClass());
        return injector == null ? state : injector.restore(target, state);
    }
}

/*
 * Exposes CreationExtras.Empty.INSTANCE as a static field on a class that can't be instantiated.
 */
package viewmodel;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * The creation extras with no entries, for owners that have none of their own.
 */
public final class EmptyCreationExtras {
    public static final CreationExtras INSTANCE = CreationExtras.Empty.INSTANCE;

    private EmptyCreationExtras() {
    }
}

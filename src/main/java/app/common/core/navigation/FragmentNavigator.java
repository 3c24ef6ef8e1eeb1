package app.common.core.navigation;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ixnoto.core.utils.FragmentLauncher;

/** Opens a fragment as a screen of its own (the app's fragment host). */
public final class FragmentNavigator {
    /** Argument: whether the opened screen shows its options menu. */
    public static final String ARG_OPTION_ENABLED = FragmentNavigator.class.getName() + ".ARG_OPTION_ENABLED";

    private FragmentNavigator() {
    }

    /** Opens fragment with args, plus the options (ARG_OPTION_ENABLED ...) when there are any. */
    public static void openFragment(Activity activity, Class<? extends Fragment> fragment, Bundle args, Bundle options) {
        Bundle all = new Bundle();
        if (args != null) all.putAll(args);
        if (options != null) all.putAll(options);
        FragmentLauncher.launchFragment(activity, fragment, all);
    }
}

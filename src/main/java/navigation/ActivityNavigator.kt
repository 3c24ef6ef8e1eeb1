package navigation

import android.content.Context
import android.os.Bundle
import com.ixnoto.components.activities.FragmentStackActivity

/**
 * Opens a fragment screen in the fragment host with a toolbar ([FragmentStackActivity]).
 */
object ActivityNavigator {

    @JvmStatic
    fun startFragment(context: Context, fragmentClass: Class<*>, args: Bundle?) =
        FragmentStackActivity.start(context, fragmentClass, args)

    @JvmStatic
    fun openFragment(context: Context, fragmentClass: Class<*>, args: Bundle?) =
        startFragment(context, fragmentClass, args)
}

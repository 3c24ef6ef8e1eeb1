package app.lists

import com.ixnoto.components.fragments.listfragment.ListFragment

/** A list page that loads again on its screen's pull-to-refresh (the profile's tabs). */
typealias RefreshableList = ListFragment<*>

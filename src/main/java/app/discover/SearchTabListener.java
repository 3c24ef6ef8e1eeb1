package app.discover;

import tabs.Tab;
import tabs.TabSelectionListener;

/**
 * Both tab callbacks do nothing.
 */
public final class SearchTabListener implements TabSelectionListener {
  @Override // tabs.TabSelectionListener
  public final void onTabSelected(Tab tab) {
  }

  @Override // tabs.TabSelectionListener
  public final void onTabUnselected(Tab tab) {
  }
}

/*
 * Listens for tab selection events on a Material TabLayout. All three callbacks have empty bodies,
 * so selecting, unselecting or reselecting a tab has no effect here.
 */
package app.discover;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayout.Tab;

public final class SearchTabListener implements TabLayout.OnTabSelectedListener {
  @Override // tabs.TabSelectionListener
  public final void onTabSelected(Tab tab) {
  }

  @Override // tabs.TabSelectionListener
  public final void onTabUnselected(Tab tab) {
  }

  @Override
  public final void onTabReselected(Tab tab) {
  }
}

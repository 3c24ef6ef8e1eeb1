/*
 * Callback for a chart tab change, given the position of the newly selected tab.
 */
package app.stats;

public interface ChartListener {

    void onTabChanged(int position);
}

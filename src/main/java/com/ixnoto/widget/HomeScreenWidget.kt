/*
 * Redraws every widget instance with one shared pending intent, so tapping the widget title opens
 * RootActivity.
 */
package com.ixnoto.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.ixnoto.viewer.R
import com.ixnoto.viewer.RootActivity

/** The home-screen widget: it opens the app; MainActivity asks it to update when the main screen starts. */
class HomeScreenWidget : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Request code 0 and a plain intent give every instance the same pending intent.
        // FLAG_IMMUTABLE stops the sender from adding to the intent.
        val open = PendingIntent.getActivity(
            context, 0, Intent(context, RootActivity::class.java), PendingIntent.FLAG_IMMUTABLE,
        )
        for (id in appWidgetIds) {
            // A fresh RemoteViews is built for each id, and each update replaces that widget's
            // whole layout.
            val views = RemoteViews(context.packageName, R.layout.home_screen_widget)
            views.setOnClickPendingIntent(R.id.home_screen_widget_title, open)
            appWidgetManager.updateAppWidget(id, views)
        }
    }
}

/*
 * Implements several callback interfaces in one class, and each method branches on kind to pick
 * its behavior. getComponents builds a VersionPublisher from all VersionEntry components and a
 * lazily created shared VersionRegistry. applyEnabledState switches on one SDK feature per kind,
 * and only when enabled is true. Most of those branches are wrapped in CrashShield so that a
 * failure is handled rather than thrown. onApplyWindowInsets turns inset edges of type 7, 1 or 2
 * into padding or a margin. transformPage cross-fades pager pages in place.
 */
package app.gallery

import android.view.View
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import androidx.viewpager.widget.ViewPager
import anr.AnrTask
import callbacks.SharedCallback
import components.ComponentLookup
import components.InstanceFactory
import coordinator.ChildLayoutParams
import errors.ErrorFormatter
import filter.ParameterFilter
import helpers.SettingsCallback
import helpers.StaticHelpers
import helpers.TaskRunnable
import indexing.EventIndexer
import insets.InsetsListener
import insets.WindowInsetsState
import loader.BackgroundLoader
import logging.LogWriter
import monitor.EventMonitor
import org.json.JSONException
import privacy.DataRedactor
import privacy.PrivacyRules
import safety.CrashShield
import scrolling.ScrollChangeCallback
import sdk.ApiRequest
import sdk.LogBehavior
import sdk.RequestCallback
import sdk.RequestMethod
import sdk.SdkCore
import sdk.SdkSettings
import sdkinternal.AppSettingsManager
import sdkinternal.FeatureCallback
import sdkinternal.FeatureGate
import sdkinternal.FeatureKind
import sdkinternal.SdkUtils
import suggestions.SuggestionManager
import tasks.ReportTask
import units.Dimens
import versions.VersionEntry
import versions.VersionPublisher
import versions.VersionRegistry
import kotlin.math.abs

/**
 * Any kind a method does not list falls into that method's else branch. getComponents,
 * transformPage and onScrollChange ignore kind.
 */
class SettingsRule(val kind: Int) : InsetsListener, InstanceFactory, ScrollChangeCallback, SharedCallback,
    ViewPager.PageTransformer, FeatureCallback {

    /**
     * Each call returns a new publisher, but every publisher shares the one registry.
     */
    override fun getComponents(container: ComponentLookup): Any? {
        val entries = container.getAll(VersionEntry::class.java)
        // shared registry, created once with double-checked locking
        var registry = VersionRegistry.instance
        if (registry == null) {
            synchronized(VersionRegistry::class.java) {
                // Reading again inside the lock covers a thread that installed a registry between
                // the first check and taking the lock, so two racing callers don't each create
                // one.
                registry = VersionRegistry.instance
                if (registry == null) {
                    registry = VersionRegistry(0)
                    VersionRegistry.instance = registry
                }
            }
        }
        // Either branch above leaves registry set here.
        return VersionPublisher(entries, registry)
    }

    /**
     * Every branch does nothing when enabled is false and returns right after its work. Nothing
     * here turns a feature off again.
     */
    override fun applyEnabledState(enabled: Boolean) {
        when (kind) {
            11 -> {
                // The reporting tasks are registered only when the SDK settings also allow
                // reporting. Each check pairs a task with its feature kind.
                if (enabled && SdkSettings.isReportingAllowed()) {
                    FeatureGate.check(ReportTask(28), FeatureKind.CrashReport)
                    FeatureGate.check(ReportTask(29), FeatureKind.ErrorReport)
                    FeatureGate.check(AnrTask(0), FeatureKind.AnrReport)
                }
                return
            }
            12 -> {
                // This is the CrashShield pattern used below: a class that CrashShield reports as
                // disabled is skipped. A throwable from its setup goes to CrashShield.handle,
                // tagged with that class, instead of propagating.
                if (enabled && !CrashShield.isDisabled(StaticHelpers::class.java)) {
                    try {
                        val callback = SettingsCallback()
                        // The callback is added before loadAsync starts, so it is already
                        // registered when loading begins.
                        AppSettingsManager.callbacks.add(callback)
                        AppSettingsManager.loadAsync()
                    } catch (e: Throwable) {
                        CrashShield.handle(e, StaticHelpers::class.java)
                    }
                }
                return
            }
            13 -> {
                if (enabled) {
                    // Kinds 13 to 15 only set a flag on SdkCore and have no CrashShield guard.
                    SdkCore.featureOneEnabled = true
                }
                return
            }
            14 -> {
                if (enabled) {
                    SdkCore.featureTwoEnabled = true
                }
                return
            }
            15 -> {
                if (enabled) {
                    SdkCore.featureThreeEnabled = true
                }
                return
            }
            17 -> {
                if (enabled && !CrashShield.isDisabled(BackgroundLoader::class.java)) {
                    try {
                        // The inner catch takes every Exception, so only Errors and other
                        // non-Exception throwables reach CrashShield here.
                        try {
                            SdkCore.getExecutor().execute(TaskRunnable(4))
                        } catch (e: Exception) {
                            // a task that cannot be scheduled is skipped
                        }
                    } catch (e: Throwable) {
                        CrashShield.handle(e, BackgroundLoader::class.java)
                    }
                }
                return
            }
            18 -> {
                if (enabled) {
                    if (!CrashShield.isDisabled(EventMonitor::class.java)) {
                        try {
                            // The flag is raised before start(), so it stays true even if start
                            // throws.
                            EventMonitor.enabled = true
                            EventMonitor.instance.start()
                        } catch (e: Throwable) {
                            CrashShield.handle(e, EventMonitor::class.java)
                        }
                    }
                }
                return
            }
            19 -> {
                if (enabled) {
                    if (!CrashShield.isDisabled(EventIndexer::class.java)) {
                        try {
                            SdkUtils.runInBackground(TaskRunnable(10))
                        } catch (e: Throwable) {
                            CrashShield.handle(e, EventIndexer::class.java)
                        }
                    }
                }
                return
            }
            20 -> {
                if (enabled) {
                    if (!CrashShield.isDisabled(ParameterFilter::class.java)) {
                        try {
                            // As with EventMonitor, the flag is set first and remains set if
                            // initialize throws.
                            ParameterFilter.enabled = true
                            ParameterFilter.instance.initialize()
                        } catch (e: Throwable) {
                            CrashShield.handle(e, ParameterFilter::class.java)
                        }
                    }
                }
                return
            }
            21 -> {
                if (enabled) {
                    if (!CrashShield.isDisabled(SuggestionManager::class.java)) {
                        try {
                            // Here the flag is an atomic-style holder set through set(true) rather
                            // than a plain field.
                            SuggestionManager.enabled.set(true)
                            SuggestionManager.start()
                        } catch (e: Throwable) {
                            CrashShield.handle(e, SuggestionManager::class.java)
                        }
                    }
                }
                return
            }
            22 -> {
                if (enabled) {
                    if (!CrashShield.isDisabled(DataRedactor::class.java)) {
                        try {
                            DataRedactor.enabled = true
                            DataRedactor.instance.initialize()
                        } catch (e: Throwable) {
                            CrashShield.handle(e, DataRedactor::class.java)
                        }
                    }
                }
                return
            }
            23 -> {
                if (enabled && !CrashShield.isDisabled(PrivacyRules::class.java)) {
                    try {
                        val rules = PrivacyRules.instance
                        // The instance has its own CrashShield check, separate from the class
                        // check. A failed settings query is handled under the instance and leaves
                        // config as it was.
                        if (!CrashShield.isDisabled(rules)) {
                            try {
                                val settings = AppSettingsManager.queryAppSettings(SdkCore.getApplicationId(), false)
                                // A null result also leaves any earlier config in place.
                                if (settings != null) {
                                    PrivacyRules.config = settings.config
                                }
                            } catch (e: Throwable) {
                                CrashShield.handle(e, rules)
                            }
                        }
                        // Rules are enabled whenever config is non-null, whether it was set just
                        // now or earlier. With no config at all they stay disabled.
                        if (PrivacyRules.config != null) {
                            PrivacyRules.enabled = true
                        }
                    } catch (e: Throwable) {
                        CrashShield.handle(e, PrivacyRules::class.java)
                    }
                }
                return
            }
            else -> {
                if (enabled) {
                    // Every unlisted kind sends a GET to the app id's cloudbridge_settings path,
                    // and RequestCallback(1) receives the response.
                    val behavior = LogBehavior.APP_EVENTS
                    try {
                        val callback = RequestCallback(1)
                        val request = ApiRequest(
                            null,
                            "${SdkCore.getApplicationId()}/cloudbridge_settings",
                            null,
                            RequestMethod.GET,
                            callback
                        )
                        // The request is logged before it is sent. Only a JSONException is caught
                        // and logged; any other exception propagates to the caller.
                        LogWriter.log(behavior, "R1.c", " \n\nCreating Graph Request: \n=============\n%s\n\n ", request)
                        request.send()
                    } catch (e: JSONException) {
                        LogWriter.log(behavior, "R1.c", " \n\nGraph Request Exception: \n=============\n%s\n\n ", ErrorFormatter.describe(e))
                    }
                }
                return
            }
        }
    }

    /**
     * Every branch returns the same insets object it received, after changing only the view.
     */
    override fun onApplyWindowInsets(insets: WindowInsetsState, view: View): WindowInsetsState {
        when (kind) {
            0 -> {
                val edges = insets.impl.getInsets(7)
                view.setPadding(edges.left, edges.top, edges.right, edges.bottom)
                return insets
            }
            4 -> {
                val edges = insets.impl.getInsets(1)
                view.setPadding(edges.left, edges.top, edges.right, edges.bottom)
                return insets
            }
            5 -> {
                val edges = insets.impl.getInsets(1)
                (view.layoutParams as RelativeLayout.LayoutParams).topMargin = edges.top
                return insets
            }
            6 -> {
                val edges = insets.impl.getInsets(2)
                val params = view.layoutParams as RelativeLayout.LayoutParams
                // The margin is 10 dp plus the bottom edge. For example, if dpToPx(10) returns 30
                // and the bottom edge is 48, bottomMargin becomes 78.
                params.bottomMargin = Dimens.dpToPx(10) + edges.bottom
                return insets
            }
            8 -> {
                val edges = insets.impl.getInsets(1)
                view.setPadding(edges.left, edges.top, edges.right, edges.bottom)
                return insets
            }
            9 -> {
                val edges = insets.impl.getInsets(1)
                view.setPadding(edges.left, edges.top, edges.right, edges.bottom)
                return insets
            }
            10 -> {
                val edges = insets.impl.getInsets(2)
                (view.layoutParams as ChildLayoutParams).bottomMargin = edges.bottom
                return insets
            }
            16 -> {
                val edges = insets.impl.getInsets(7)
                view.setPadding(edges.left, edges.top, edges.right, edges.bottom)
                return insets
            }
            25 -> {
                val edges = insets.impl.getInsets(2)
                view.setPadding(edges.left, edges.top, edges.right, edges.bottom)
                return insets
            }
            26 -> {
                val edges = insets.impl.getInsets(2)
                view.setPadding(edges.left, edges.top, edges.right, edges.bottom)
                return insets
            }
            27 -> {
                val edges = insets.impl.getInsets(7)
                view.setPadding(edges.left, edges.top, edges.right, edges.bottom)
                return insets
            }
            else -> {
                val edges = insets.impl.getInsets(7)
                view.setPadding(edges.left, edges.top, edges.right, edges.bottom)
                return insets
            }
        }
    }

    override fun transformPage(view: View, position: Float) {
        // Shifting by width times minus position cancels the pager's own slide, so the page stays
        // put while it fades. For a width of 1000 and a position of 0.25, translationX is -250 and
        // alpha is 0.75. At a position of ±1 the alpha reaches 0.
        view.translationX = view.width * -position
        view.alpha = 1 - abs(position)
    }

    override fun onScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int) {
        // scrolling needs no handling here
    }
}

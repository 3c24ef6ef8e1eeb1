/*
 * Holds nine untyped slots whose meaning depends on which constructor filled them, with kind
 * recording the role. One role resolves nine providers into an Uploader. Another keeps settings
 * state and reads cached settings JSON, choosing a parser by version and dropping expired entries.
 * Another inflates a quests layout and keeps its child views so getView can return the root, while
 * the default instance acts as a builder whose slots are null-checked before making a
 * QuestsViewModel. Callers must use only the methods matching the role, since every method casts
 * the slots to the types that role expects.
 */
package app.report;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import backend.BackendRegistry;

import binding.BoundView;

import messenger.LruCache;

import com.ixnoto.components.views.textviews.PxTextView;
import com.ixnoto.viewer.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.ixnoto.components.views.LayoutViews;

import balloon.CommentNavigator;

import app.callbacks2.ActionDispatcher;

import keywords.AiDataKeywordData;

import model.QuestsViewModel;

import app.navigation.BinderProxy;
import app.navigation.Dispatcher;

import provider.ContextProvider;

import result.ActivityResult;

import session.SessionLimits;

import settings.FeatureFlags;
import settings.Settings;
import settings.SettingsRequest;

import app.dispatch3.CallbackDispatcher;

import store.EventStore;
import store.MetricsStore;

import sync.Guard;

import tasks.PendingTask;

import time.Clock;
import time.Clocks;

import timing.Ticker;

import util.CountUtil;

import views.ViewFinder;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

public final class Callback2 implements ContextProvider, BoundView {
    /**
     * Role tag: 0 from the provider constructor, 1 from the no-argument builder, 2 from the
     * settings constructor, and whatever the caller passes to the view constructor, such as 8 from
     * inflate; only getView reads it.
     */
    public final int kind;

    /**
     * These slots carry no fixed type; each constructor decides their contents and the methods
     * cast them back, so a slot of the wrong type fails with ClassCastException when used.
     */
    public Object source;

    public Object second;

    public Object third;

    public Object fourth;

    public Object fifth;

    public Object sixth;

    public Object seventh;

    public Object eighth;

    public Object ninth;

    public Callback2() {
        this.kind = 1;
    }

    /**
     * Stores the views in argument order with the caller's kind, which getView later uses to
     * choose how source is cast.
     */
    public Callback2(View view9, View view, Object object, View view2, View view3, View view4, View view5, View view6, View view7, int kind) {
        this.kind = kind;
        this.source = view9;
        this.second = view;
        this.third = object;
        this.fourth = view2;
        this.fifth = view3;
        this.sixth = view4;
        this.seventh = view5;
        this.eighth = view6;
        this.ninth = view7;
    }

    /**
     * Slots seven and eight take the shared wall and uptime clocks from Clocks instead of a passed
     * argument, keeping them in the positions get() reads for its two clocks.
     */
    public Callback2(ActivityResult activityResult, ContextProvider callback, ContextProvider callback2, LayoutViews task, ContextProvider callback3, ContextProvider callback4, ContextProvider callback5) {
        this.kind = 0;
        LruCache wallClock = Clocks.wallClock;
        Ticker uptimeClock = Clocks.uptimeClock;
        this.source = activityResult;
        this.second = callback;
        this.third = callback2;
        this.fourth = task;
        this.fifth = callback3;
        this.sixth = callback4;
        this.seventh = wallClock;
        this.eighth = uptimeClock;
        this.ninth = callback5;
    }

    /**
     * Slot eight gets an empty reference that is filled with default settings at the end, and slot
     * nine a reference holding a new PendingTask.
     */
    public Callback2(Context context, SettingsRequest callback, LruCache cache, ActionDispatcher callback2, CallbackDispatcher callback3, BinderProxy binderProxy, AiDataKeywordData aiDataKeywordData) {
        this.kind = 2;
        this.eighth = new AtomicReference(null);
        this.ninth = new AtomicReference(new PendingTask());
        this.source = context;
        this.second = callback;
        this.fourth = cache;
        this.third = callback2;
        this.fifth = callback3;
        this.sixth = binderProxy;
        this.seventh = aiDataKeywordData;
        // The JSON object is new and empty, so every opt lookup falls back to its default: 8
        // custom exception events, reports collected, ANRs not collected, and with expires_at
        // absent the expiry is now plus 3600000 ms, one hour ahead.
        JSONObject settingsJson = new JSONObject();
        int maxEvents = settingsJson.optInt("max_custom_exception_events", 8);
        SessionLimits limits = new SessionLimits(maxEvents);
        boolean collectReports = settingsJson.optBoolean("collect_reports", true);
        AtomicReference atomicReference = (AtomicReference) this.eighth;
        atomicReference.set(new Settings(settingsJson.has("expires_at") ? settingsJson.optLong("expires_at") : System.currentTimeMillis() + 3600000, null, limits, new FeatureFlags(collectReports, settingsJson.optBoolean("collect_anrs", false))));
    }

    // Behaviour 2 skips the cached settings; behaviour 3 also accepts expired ones.
    public Settings getCachedSettings(int cacheBehavior) {
        // Starts as null so every path that does not accept parsed settings, including a caught
        // exception, returns null.
        Settings result = null;
        try {
            if (!CountUtil.isEqual(2, cacheBehavior)) {
                // A null read means nothing is cached, and the method returns null.
                JSONObject cachedJson = ((CallbackDispatcher) this.fifth).readSettings();
                if (cachedJson != null) {
                    ActionDispatcher dispatcher = (ActionDispatcher) this.third;
                    dispatcher.getClass();
                    // A settings_version of 3 selects the Dispatcher parser and any other value
                    // the CommentNavigator one, both built with 5 and given the dispatcher's
                    // target; a missing settings_version makes getInt throw, which the outer catch
                    // turns into null.
                    Settings settings = (cachedJson.getInt("settings_version") != 3 ? new CommentNavigator(5) : new Dispatcher(5)).parse((LruCache) dispatcher.target, cachedJson);
                    cachedJson.toString();
                    Log.isLoggable("FirebaseCrashlytics", 3);
                    ((LruCache) this.fourth).getClass();
                    // Parsed settings are kept when the behaviour is 3 or expiresAt is not before
                    // now; with behaviour 1, expiresAt 1000 and a current time of 2000, the
                    // settings are dropped and null is returned.
                    if (!(!CountUtil.isEqual(3, cacheBehavior)) || settings.expiresAt >= System.currentTimeMillis()) {
                        try {
                            Log.isLoggable("FirebaseCrashlytics", 2);
                        } catch (Exception ignored) {
                        }
                        result = settings;
                    } else {
                        Log.isLoggable("FirebaseCrashlytics", 2);
                    }
                } else {
                    Log.isLoggable("FirebaseCrashlytics", 3);
                }
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Resolves each slot as a ContextProvider in slot order and passes the results by position to
     * a new Uploader, so each slot must hold a provider of the type cast here.
     */
    @Override // provider.ContextProvider
    public Object get() {
        Context context = (Context) ((ContextProvider) this.source).get();
        BackendRegistry backendRegistry = (BackendRegistry) ((ContextProvider) this.second).get();
        EventStore eventStore = (EventStore) ((ContextProvider) this.third).get();
        Scheduler scheduler = (Scheduler) ((ContextProvider) this.fourth).get();
        Executor executor = (Executor) ((ContextProvider) this.fifth).get();
        Guard guard = (Guard) ((ContextProvider) this.sixth).get();
        Clock clock = (Clock) ((ContextProvider) this.seventh).get();
        Clock uptimeClock = (Clock) ((ContextProvider) this.eighth).get();
        MetricsStore metricsStore = (MetricsStore) ((ContextProvider) this.ninth).get();
        return new Uploader(context, backendRegistry, eventStore, scheduler, executor, guard, clock, uptimeClock, metricsStore);
    }

    /**
     * Inflates the quests layout into root, looks up its children from root, and wraps them with
     * kind 8 so getView returns root as a plain View.
     */
    public static Callback2 inflate(LayoutInflater layoutInflater, ViewGroup root) {
        // A null root is rejected first because both the lookups and the error message read from
        // it.
        if (root == null) {
            throw new NullPointerException("parent");
        }
        // Passing root attaches the inflated views to it, which is why the lookups below search
        // root itself.
        layoutInflater.inflate(R.layout.quests_view, root);
        // i holds the id currently being looked up, so when a lookup returns null the exception
        // below names that first missing view by its resource name.
        int i = R.id.category;
        PxTextView pxTextView = (PxTextView) ViewFinder.findView(root, R.id.category);
        if (pxTextView != null) {
            i = R.id.description;
            PxTextView pxTextView2 = (PxTextView) ViewFinder.findView(root, R.id.description);
            if (pxTextView2 != null) {
                i = R.id.points_text;
                PxTextView pxTextView3 = (PxTextView) ViewFinder.findView(root, R.id.points_text);
                if (pxTextView3 != null) {
                    i = R.id.progress_separator;
                    View separator = ViewFinder.findView(root, R.id.progress_separator);
                    if (separator != null) {
                        i = R.id.quests_flame;
                        ImageView imageView = (ImageView) ViewFinder.findView(root, R.id.quests_flame);
                        if (imageView != null) {
                            i = R.id.quests_flame_text;
                            TextView textView = (TextView) ViewFinder.findView(root, R.id.quests_flame_text);
                            if (textView != null) {
                                i = R.id.quests_progress;
                                CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewFinder.findView(root, R.id.quests_progress);
                                if (circularProgressIndicator != null) {
                                    i = R.id.quests_refresh_button;
                                    ImageView imageView2 = (ImageView) ViewFinder.findView(root, R.id.quests_refresh_button);
                                    if (imageView2 != null) {
                                        i = R.id.root;
                                        ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findView(root, R.id.root);
                                        if (constraintLayout != null) {
                                            // The slots receive root, the category, description
                                            // and points texts, the separator, flame text,
                                            // progress indicator, refresh button and inner root
                                            // layout, in that order.
                                            return new Callback2(root, pxTextView, pxTextView2, pxTextView3, separator, textView, circularProgressIndicator, imageView2, constraintLayout, 8);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }

    /**
     * Each null slot appends its property name with a leading space, so all gaps are reported
     * together; with only ram and state unset the message is "Missing required properties: ram
     * state".
     */
    public QuestsViewModel build() {
        // The arch check starts the list instead of appending to it, so the list is empty when
        // arch is set.
        String missing = (Integer) this.source == null ? " arch" : "";
        if (((String) this.second) == null) {
            missing = missing.concat(" model");
        }
        if (((Integer) this.third) == null) {
            missing = app.util.CommonHelpers.concat(missing, " cores");
        }
        if (((Long) this.fourth) == null) {
            missing = app.util.CommonHelpers.concat(missing, " ram");
        }
        if (((Long) this.fifth) == null) {
            missing = app.util.CommonHelpers.concat(missing, " diskSpace");
        }
        if (((Boolean) this.sixth) == null) {
            missing = app.util.CommonHelpers.concat(missing, " simulator");
        }
        if (((Integer) this.seventh) == null) {
            missing = app.util.CommonHelpers.concat(missing, " state");
        }
        if (((String) this.eighth) == null) {
            missing = app.util.CommonHelpers.concat(missing, " manufacturer");
        }
        if (((String) this.ninth) == null) {
            missing = app.util.CommonHelpers.concat(missing, " modelClass");
        }
        // Only a fully populated builder yields a model, with the slots passed in the order they
        // were checked.
        if (missing.isEmpty()) {
            return new QuestsViewModel((Integer) this.source, (String) this.second, (Integer) this.third, (Long) this.fourth, (Long) this.fifth, (Boolean) this.sixth, (Integer) this.seventh, (String) this.eighth, (String) this.ninth);
        }
        throw new IllegalStateException("Missing required properties:".concat(missing));
    }

    /**
     * Kinds 3 to 7 cast source to a specific layout class and fail with ClassCastException for any
     * other type; every other kind, including 8 from inflate, returns source as a plain View.
     */
    @Override // binding.BoundView
    public View getView() {
        switch (this.kind) {
            case 3:
                return (CoordinatorLayout) this.source;
            case 4:
                return (ConstraintLayout) this.source;
            case 5:
                return (LinearLayout) this.source;
            case 6:
                return (RelativeLayout) this.source;
            case 7:
                return (FrameLayout) this.source;
            default:
                return (View) this.source;
        }
    }
}

/*
 * Groups an executor, event store, scheduler and guard into one holder with final fields.
 */
package app.report;

import java.util.concurrent.Executor;

import store.EventStore;

import sync.Guard;

public final class ComponentDeps {
    public final Executor executor;

    public final EventStore dataStore;

    public final Scheduler provider;

    public final Guard client;

    /**
     * Keeps the references exactly as passed, with no null checks.
     */
    public ComponentDeps(Executor executor, EventStore dataStore, Scheduler provider, Guard client) {
        this.executor = executor;
        this.dataStore = dataStore;
        this.provider = provider;
        this.client = client;
    }
}

/*
 * Name and id of an onboarding goal; getId returns the id unchanged, so it is null until set.
 */
package com.ixnoto.network.models;

import app.diskcache.Identifiable;

public final class OnboardingGoal implements Identifiable {

    public String name;
    public String id;

    public String getName() {
        return name;
    }

    @Override
    public String getId() {
        return id;
    }
}

/*
 * Builds lookup tables that turn DiscoverItemV2 Feature and Type constants into small case numbers
 * for switch statements. Each array is indexed by a constant's ordinal and holds 1, 2 or 3 for the
 * listed constants, so JUST_FOR_YOU maps to 1 and FEATURE to 2.
 */
package com.ixnoto.core.rest;

import com.ixnoto.core.models.discover.DiscoverItemV2;

public abstract class DiscoverItemV2SwitchMaps {
    public static final int[] $SwitchMap$com$ixnoto$core$models$discover$DiscoverItemV2$Feature;
    public static final int[] $SwitchMap$com$ixnoto$core$models$discover$DiscoverItemV2$Type;

    static {
        // Sized by the enum itself so every ordinal is a valid index; unlisted constants keep 0.
        int[] featureMap = new int[DiscoverItemV2.Feature.values().length];
        try {
            // NoSuchFieldError is swallowed so a constant absent from the enum at run time is
            // simply left out.
            featureMap[DiscoverItemV2.Feature.JUST_FOR_YOU.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            featureMap[DiscoverItemV2.Feature.POPULAR_FOR_ME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            featureMap[DiscoverItemV2.Feature.UNDISCOVERED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$ixnoto$core$models$discover$DiscoverItemV2$Feature = featureMap;
        int[] typeMap = new int[DiscoverItemV2.Type.values().length];
        try {
            typeMap[DiscoverItemV2.Type.CATEGORY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[DiscoverItemV2.Type.FEATURE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$ixnoto$core$models$discover$DiscoverItemV2$Type = typeMap;
    }

}

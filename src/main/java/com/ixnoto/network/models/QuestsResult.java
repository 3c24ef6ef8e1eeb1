/*
 * Holds a list of Quest values, empty until it is filled.
 */
package com.ixnoto.network.models;

import java.util.ArrayList;
import java.util.List;

public class QuestsResult {

    List<Quest> quests = new ArrayList<>();

    public List<Quest> getQuests() {
        return quests;
    }

}

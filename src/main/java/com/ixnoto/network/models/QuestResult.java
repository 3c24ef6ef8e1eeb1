/*
 * Holds one Quest, exposed only through the getQuest accessor.
 */
package com.ixnoto.network.models;

public class QuestResult {

    private Quest quest;

    public Quest getQuest() {
        return quest;
    }

}

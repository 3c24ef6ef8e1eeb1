/*
 * Carries an active quest count and an id, using the quest type tag as the id when none was set
 * and storing it in the field.
 */
package com.ixnoto.network.models.activities;

import app.diskcache.Identifiable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor
@AllArgsConstructor
public class ActivityQuestItem implements Identifiable {

    public String id = null;
    public int activeQuestCount = 0;

    @Override
    public Object getId() {
        if (id == null) {
            id = ActivityItem.QUEST_TYPE;
        }
        return id;
    }
}

/*
 * Holds the result extra key shared by the quest screens. It is the class's full name plus a
 * suffix: "com.ixnoto.viewer.quests.QuestConstants.EXTRA_PHOTO_ID".
 */
package com.ixnoto.viewer.quests;

/** Extras of the quest screens' results. */
public final class QuestConstants {

    /** The id of the photo that the upload form uploaded (its RESULT_OK intent). */
    public static final String EXTRA_PHOTO_ID = QuestConstants.class.getName() + ".EXTRA_PHOTO_ID";

    private QuestConstants() {
    }
}

/*
 * A plain holder for one notification: who acted, when, whether it was read, which Action happened
 * and the photo it concerns. Action ties each kind to a fixed number that arrives as a code.
 * valueFromCode turns such a number back into a constant, and hasPhoto tells callers whether the
 * photo field applies. Every field is filled through its setter, so each stays zero, false or null
 * until it is set.
 */
package com.ixnoto.model;

/**
 * A notification of the older client. Its {@link Action} is sent as a numeric code (a push's
 * "action" extra).
 */
public class Notification {

    /**
     * What happened: someone liked, favourited or commented a photo or followed the user, or a
     * photo reached Popular, Editors' Choice or Upcoming.
     */
    public enum Action {
        /**
         * These numbers are matched against incoming codes, so each must stay unique and
         * unchanged. Reordering the constants alone changes nothing, since valueFromCode searches
         * by number, not by position.
         */
        LIKE(1),
        FAV(2),
        COMMENT(3),
        FOLLOW(4),
        POPULAR(5),
        EDITOR(6),
        UPCOMING(7);

        private final int code;

        Action(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /** The action of the code, or null for a code that the app doesn't know. */
        public static Action valueFromCode(int code) {
            // A linear scan over the seven constants that returns the first match. For example,
            // code 4 gives FOLLOW, while 0 or 8 falls through to null, which callers must handle.
            for (Action action : values()) {
                if (action.code == code) {
                    return action;
                }
            }
            return null;
        }

        /** Whether a notification of this action is about a photo (all but a follow). */
        public boolean hasPhoto() {
            return this != FOLLOW;
        }
    }

    private int id;
    private User actor;
    private String createdAt;
    private boolean read;
    private Action action;
    private Photo photo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public User getActor() {
        return actor;
    }

    public void setActor(User actor) {
        this.actor = actor;
    }

    /** When it happened, as the API wrote it. */
    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public Photo getPhoto() {
        return photo;
    }

    public void setPhoto(Photo photo) {
        this.photo = photo;
    }
}

/*
 * Tournament actions, each paired with its snake_case event name string.
 */
package app.webbridge;

public enum TournamentEvent {
    ContextChoose("context_choose"),
    JoinTournament("join_tournament");

    public final String eventName;

    TournamentEvent(String str) {
        this.eventName = str;
    }

}

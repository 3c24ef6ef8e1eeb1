package app.core2

/**
 * Internal event for received triggered actions.
 */
data class TriggeredActionsReceivedEvent(val triggeredActions: List<TriggeredAction>)

package app.event

/**
 * An action that carries a request (FetchRequestAction, RequestEvent).
 */
interface RequestAction

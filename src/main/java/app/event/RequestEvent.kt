/*
 * Another RequestAction holding a Tracker request, distinct in type from FetchRequestAction.
 */
package app.event

import app.graphql.Tracker

class RequestEvent(val request: Tracker) : RequestAction

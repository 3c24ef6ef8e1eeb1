/*
 * Wraps a Tracker request as a RequestAction so it can be dispatched.
 */
package app.event

import app.graphql.Tracker

class FetchRequestAction(val request: Tracker) : RequestAction

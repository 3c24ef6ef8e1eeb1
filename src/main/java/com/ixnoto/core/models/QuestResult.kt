/*
 * Wraps a single non-null quest as a result value.
 */
package com.ixnoto.core.models

data class QuestResult(val quest: Quest)

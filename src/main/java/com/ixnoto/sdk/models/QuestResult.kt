/*
 * Wraps a single Quest as the payload of a one-quest result.
 */
package com.ixnoto.sdk.models

data class QuestResult(
    val quest: Quest
)

package com.ixnoto.viewer.foryou.items

/**
 * The editorial feed card that a story card's prominent title belongs to; this version's stories
 * are featured in none, so a card reports none (null).
 */
class EditorialFeedCard

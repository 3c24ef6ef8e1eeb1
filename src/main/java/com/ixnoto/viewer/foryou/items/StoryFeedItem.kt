package com.ixnoto.viewer.foryou.items

import com.ixnoto.core.models.Story

/** A story as a feed item: what a story card reports back when it is tapped. */
class StoryFeedItem(val story: Story)

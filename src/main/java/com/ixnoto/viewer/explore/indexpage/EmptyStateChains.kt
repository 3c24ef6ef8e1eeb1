/*
 * Builder setters that each set one field and return the same builder, so calls can be chained.
 * The setIcon and setIconResId pair, the setTitle and setTitleId pair, and the setMessage and
 * setMessageId pair each write the same field. setPhotoPrivacy sets onButtonClick. The two
 * ListFragment members only expose adapterConfig and buildPageRequest under other names.
 */
package com.ixnoto.viewer.explore.indexpage

import android.view.View
import app.banner.EmptyStateConfig
import com.ixnoto.components.fragments.listfragment.ListFragment
import com.ixnoto.core.rest.PhotoFeedLoader

// The chained setters that explore's index pages build their empty and error states with.

internal fun EmptyStateConfig.Builder.setIcon(res: Int): EmptyStateConfig.Builder = apply { iconRes = res }

internal fun EmptyStateConfig.Builder.setTitle(res: Int): EmptyStateConfig.Builder = apply { titleRes = res }

internal fun EmptyStateConfig.Builder.setMessage(res: Int): EmptyStateConfig.Builder = apply { messageRes = res }

/**
 * Writes the same field as setIcon, so the later call wins: setIcon(a).setIconResId(b) leaves
 * iconRes equal to b.
 */
internal fun EmptyStateConfig.Builder.setIconResId(res: Int): EmptyStateConfig.Builder = apply { iconRes = res }

internal fun EmptyStateConfig.Builder.setTitleId(res: Int): EmptyStateConfig.Builder = apply { titleRes = res }

internal fun EmptyStateConfig.Builder.setMessageId(res: Int): EmptyStateConfig.Builder = apply { messageRes = res }

internal fun EmptyStateConfig.Builder.setButtonText(res: Int): EmptyStateConfig.Builder = apply { buttonTextRes = res }

/**
 * A null listener sets onButtonClick to null.
 */
internal fun EmptyStateConfig.Builder.setPhotoPrivacy(listener: View.OnClickListener?): EmptyStateConfig.Builder =
    apply { onButtonClick = listener }

/** A list page's error state (the list's retry banner), as the index pages name it. */
internal val ListFragment<*>.errorStateConfig: EmptyStateConfig get() = adapterConfig

/** A list page's loader, as the index pages name it. */
internal fun ListFragment<*>.getSourceBinder(): PhotoFeedLoader = buildPageRequest()

/*
 * Carries the fragment that a tapped category opens its photos from.
 */
package app.explore

import androidx.fragment.app.Fragment

/**
 * The listener of explore's top categories row: a tapped category opens its photos from
 * [fragment] (ActionDispatcher kind 8 reads it).
 */
class TopCategoriesListener(val fragment: Fragment)

typealias TopCategoriesNavigator = TopCategoriesListener

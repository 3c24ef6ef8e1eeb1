package com.ixnoto.core.utils;

/**
 * Marks a view of the older feed (feedv2's banners) as one that a list binds; the views that
 * implement it call none of its members.
 */
public interface BindableView {
}

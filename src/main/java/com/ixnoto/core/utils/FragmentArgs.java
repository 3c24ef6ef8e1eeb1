/*
 * Holds one fragment-argument key, built from the class name as
 * com.ixnoto.core.utils.FragmentArgs.FLAG.
 */
package com.ixnoto.core.utils;

/** Keys that the older screens put in their fragments' arguments. */
public final class FragmentArgs {

    /** Set by a screen's makeArgs: the arguments were made for it (not restored empty). */
    public static final String KEY_FLAG = FragmentArgs.class.getName() + ".FLAG";

    private FragmentArgs() {
    }
}

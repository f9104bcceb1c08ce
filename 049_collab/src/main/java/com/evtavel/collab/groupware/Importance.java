/*
 * Element type for importance levels. The package-private constructor always takes its labels from
 * GroupwareResourceBundle, while a subclass can pass in another bundle.
 */
package com.evtavel.collab.groupware;

import com.evtavel.collab.EnumElement;
import com.evtavel.collab.groupware.impl.GroupwareResourceBundle;
import com.evtavel.collab.resource.ResourceBundleWrapper;
import com.evtavel.collab.resource.ResourceKey;

import java.io.Serializable;

/**
 * The Importance of an Item
 * @see IGroupwareItem
 */

public class Importance extends EnumElement implements Serializable {


    /**
     * Only code in this package, such as ImportanceEnum, can call this; the label bundle is the
     * shared GroupwareResourceBundle.i() instance.
     */
    Importance(Class enumClass, ResourceKey rk, int value, float sortValue, String knownAs) {
        super(enumClass, GroupwareResourceBundle.i(), rk, value, sortValue, knownAs);
    }

    /**
     * Protected so that a subclass can supply its own resource bundle.
     */
    protected Importance(Class enumClass, ResourceBundleWrapper bundle, ResourceKey rk, int value, float sortValue, String knownAs) {
        super(enumClass, bundle, rk, value, sortValue, knownAs);
    }
}

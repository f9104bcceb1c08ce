/*
 * Element type for recipient kinds. Code in this package gets its labels from
 * GroupwareResourceBundle, and a subclass can pass in another bundle.
 */
package com.evtavel.collab.groupware;

import com.evtavel.collab.EnumElement;
import com.evtavel.collab.groupware.impl.GroupwareResourceBundle;
import com.evtavel.collab.resource.ResourceBundleWrapper;
import com.evtavel.collab.resource.ResourceKey;

import java.io.Serializable;

public class RecipientType extends EnumElement implements Serializable {

    /**
     * Package-private; the label bundle is fixed to the shared GroupwareResourceBundle.i()
     * instance.
     */
    RecipientType(Class enumClass, ResourceKey rk, int value, float sortValue, String knownAs) {
        super(enumClass, GroupwareResourceBundle.i(), rk, value, sortValue, knownAs);
    }

    /**
     * Protected so that a subclass can supply its own resource bundle.
     */
    protected RecipientType(Class enumClass,
                            ResourceBundleWrapper bundle, ResourceKey rk,
                            int value, float sortValue, String knownAs) {
        super(enumClass, bundle, rk, value, sortValue, knownAs);
    }
}

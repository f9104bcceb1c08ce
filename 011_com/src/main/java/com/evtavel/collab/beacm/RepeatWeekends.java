/*
 * Defines the element type for RepeatWeekendsEnum's five constants. Each element passes an owning
 * enum class, a resource key, an integer value, a float sort value and an internal string to
 * EnumElement.
 */
package com.evtavel.collab.beacm;

import com.evtavel.collab.EnumElement;
import com.evtavel.collab.beacm.impl.CmResourceBundle;
import com.evtavel.collab.resource.ResourceBundleWrapper;
import com.evtavel.collab.resource.ResourceKey;

import java.io.Serializable;

/**
 * Element class for the repeat weekends enumeration.
 */
public class RepeatWeekends
extends EnumElement
implements Serializable {
    /**
     * Uses the CmResourceBundle as resource bundle.
     */
    RepeatWeekends(
            Class enumClass
            ,ResourceKey rk
            ,int iValue
            ,float fSortValue
            ,String sStr) {
        // Package-private, so only this package can build elements whose bundle is fixed to the
        // CmResourceBundle instance.
        super(
            enumClass
            ,CmResourceBundle.i()
            ,rk
            ,iValue
            ,fSortValue
            ,sStr);
    }

    /**
     * Protected, so a subclass can supply a different ResourceBundleWrapper; the other arguments
     * pass through unchanged.
     */
    protected RepeatWeekends(
            Class enumClass
            ,ResourceBundleWrapper rb
            ,ResourceKey rk
            ,int iValue
            ,float fSortValue
            ,String sStr) {
        super (
            enumClass
            ,rb
            ,rk
            ,iValue
            ,fSortValue
            ,sStr);
    }
}

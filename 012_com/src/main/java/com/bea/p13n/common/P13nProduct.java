/*
 * Holds the licensed-component constant for the core services; the private constructor keeps the
 * class from being instantiated.
 */
package com.bea.p13n.common;

import com.bea.p13n.license.LicensedComponent;

/**
 * The personalization product and its licensed components.
 */
public class P13nProduct {

    /** The core of the personalization services. */
    public static final LicensedComponent CORE = new LicensedComponent("Personalization", "1.0");

    private P13nProduct() {
    }
}

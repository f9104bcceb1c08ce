/*
 * Holds the message bundle name used when logging errors and the resource key under which exported
 * WSRP portlet data is stored and read.
 */
package com.bea.propagation.netuix.offline;

public interface NetuixConstants
{
    /** The  WLP propagation bundle name. */
    String BUNDLE_NAME= "netuix_prop";

    /**
     * used as a key to write the exported WSRP portlet object as a resource
     * and to read it back as a resource
     */
    static final String WSRP_EXPORTED_PORTLET_KEY= "WSRP_EXPORTED_PORTLET_KEY";

}

/*
 * Signals that no registry configuration is available, as a kind of AddProducerControlException.
 */
package com.bea.jsptools.portal.helpers.wsrp;

public class NoRegistryConfigException extends AddProducerControlException {

    public NoRegistryConfigException() {
        super("");
    }

    private static final long serialVersionUID = 1L;

}

// Stand-in for the remote-portlet (WSRP) registry client API com.bea.wsrp.registry.find.FindRequest.
package com.bea.wsrp.registry.find;

import java.io.Serializable;

/**
 * The criteria of a registry search.
 */
public class FindRequest implements Serializable {

    private static final long serialVersionUID = 1L;
}

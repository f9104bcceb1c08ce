// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.consumer.management.common.ProxyResourceContext.
package com.bea.wsrp.consumer.management.common;

import java.io.Serializable;

/**
 * The context of a call to a proxy book or page manager (nothing the stand-in reads).
 */
public class ProxyResourceContext implements Serializable {

    private static final long serialVersionUID = 1L;
}

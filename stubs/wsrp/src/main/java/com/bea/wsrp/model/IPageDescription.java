// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.model.IPageDescription.
package com.bea.wsrp.model;

/**
 * A page a producer offers.
 */
public interface IPageDescription extends INavigableDescription {
}

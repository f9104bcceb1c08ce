// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.model.IBookDescription.
package com.bea.wsrp.model;

/**
 * A book a producer offers.
 */
public interface IBookDescription extends INavigableDescription {
}

// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.model.IServiceDescription.
package com.bea.wsrp.model;

/**
 * What a producer offers, as its service description tells.
 */
public interface IServiceDescription {
}

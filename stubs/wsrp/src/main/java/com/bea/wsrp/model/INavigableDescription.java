// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.model.INavigableDescription.
package com.bea.wsrp.model;

/**
 * A book or page a producer offers, as the producer describes it.
 */
public interface INavigableDescription {

    String getHandle();

    ILocalizedString getTitle();

    ILocalizedString getDescription();
}

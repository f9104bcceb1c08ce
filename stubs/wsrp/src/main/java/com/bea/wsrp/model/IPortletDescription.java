// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.model.IPortletDescription.
package com.bea.wsrp.model;

/**
 * A portlet as its producer describes it.
 */
public interface IPortletDescription {

    /** The handle of the portlet on its producer. */
    String getHandle();

    /** The handle of the portlet on its producer (same as getHandle). */
    String getPortletHandle();

    ILocalizedString getTitle();

    ILocalizedString getDisplayName();

    ILocalizedString getDescription();
}

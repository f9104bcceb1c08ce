// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.model.IServiceDescription.
package com.bea.wsrp.model;

import java.util.List;

/**
 * What a producer offers, as its service description tells.
 */
public interface IServiceDescription {

    /** How the producer wants cookies to be initialized. */
    public enum CookieProtocol { none, perUser, perGroup }

    /** Whether a consumer must register before it uses the producer. */
    boolean doesRequireRegistration();

    /** The properties a consumer gives when it registers. */
    List<IRegistrationPropertyDescription> getRegistrationProperties();

    List<IPortletDescription> getOfferedPortlets();

    List<IPageDescription> getOfferedPages();

    List<IBookDescription> getOfferedBooks();
}

package com.bea.jsptools.portal.helpers.wsrp;

import com.bea.wsrp.model.IPortletDescription;
import com.bea.wsrp.registry.entries.PortletEntry;

import java.io.Serializable;

/**
 * This interface is used to augment the IPortletDescription interface with
 * additional metadata that is useful when building page flows. Specifically, it
 * abstracts over a PortletEntry (from the UDDI registry) and over a portlet
 * description read from a WSDL, so that only serializable information is kept.
 */
public interface PortletDescription extends Serializable {
  String getName();

  /**
   * The class that wraps the information returned when reading a WSDL. The
   * name of the portlet is available via the getName method. It is read out of
   * the result of the getDisplayName method call of the portlet description.
   */
  static class WsdlPortletDescription implements PortletDescription {
    private static final long serialVersionUID = 1L;

    private String name;

    public WsdlPortletDescription(IPortletDescription portlet) {
      // The display name is copied into a String at construction, so only that string is
      // serialized. If getDisplayName() returns null, this throws NullPointerException.
      this.name = portlet.getDisplayName().getValue();
    }

    public String getName() {
      return this.name;
    }
  }


  /**
   * The class that wraps the information retrieved from UDDI. In this case, the
   * information is read directly from the registry entry object.
   */
  static class UddiPortletDescription implements PortletDescription {
    private static final long serialVersionUID = 1L;

    /**
     * Unlike the WSDL variant, the whole registry entry is kept and is serialized with this
     * object.
     */
    private PortletEntry entry;

    public UddiPortletDescription(PortletEntry entry) {
      // The assert runs only when assertions are enabled. Otherwise a null entry is stored and
      // getName() throws NullPointerException later.
      assert (entry != null);
      this.entry = entry;
    }

    public String getName() {
      return this.entry.getName();
    }
  }
}

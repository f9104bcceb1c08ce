package com.bea.jsptools.portal.helpers;

import com.bea.netuix.application.view.PortletView;

import java.io.Serializable;

/**
 * Wraps a {@link PortletView} so that its toString returns the title of the portlet.
 */
public class PortletViewWrapper
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  private PortletView view;

  public PortletViewWrapper(PortletView pv)
  {
    this.view = pv;
  }
  
  /**
   * Lets lists and choice widgets show the portlet title. Whatever getTitle returns is passed
   * through, null included.
   */
  public String toString()
  {
    return view.getTitle();
  }
  
  public String getTitle()
  {
    return view.getTitle();
  }
  
  public PortletView getPortletView()
  {
    return view;
  }
  
}

/*
 * JSP tag that fetches the available authentication provider descriptions and stores them as
 * request attributes together with the tag's action, change handler and submit flag. It then
 * includes a selection page that renders them from those attributes. Each of ui, onChange and
 * action falls back to a fixed default when unset, and the tag body is never evaluated.
 */
package com.bea.jsptools.common;

import com.bea.jsptools.usermgmt.helpers.UgmUtility;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.security.management.authentication.AtnProviderDescription;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import wlp.tools.msgcat.PortalAdminToolsLogger;

public class AtnProviderTag extends TagSupport
{
  private static final long serialVersionUID = 1L;
  public static final String ALL_PROVIDERS = "allProviders";
  public static final String SUBMIT_FORM = "submitForm";
  public static final String ON_CHANGE_HANDLER = "onChangeHandler";
  private String ui;
  private static final String defaultUi = "/util/atnSelectUi.jsp";
  private String onChange;
  private static final String defaultOnChange = "setSelectedAtn(this)";
  private String action;
  private static final String defaultAction = "setAtnAction";
  /**
   * True unless the page sets the attribute to false; it is published to the included page as a
   * Boolean.
   */
  private boolean submitForm = true;

  @Override
  public int doStartTag() throws JspException{
    HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
    List<AtnProviderDescription> delegatedProvidersList = null;
    try
    {
        // A PolicyRefException is logged and leaves the list null, which the next check replaces
        // with an empty list, so the included page always finds a list.
        delegatedProvidersList = UgmUtility.getAvailableDescriptions(request);
    }catch(PolicyRefException e){
        PortalAdminToolsLogger.policyRefException(e);
    }
    if(delegatedProvidersList==null){
        delegatedProvidersList = new ArrayList<AtnProviderDescription>(); 
    }
    request.setAttribute(ALL_PROVIDERS,delegatedProvidersList);
    String pfAction = getAction();
    // The action name is stored under the key setAtnAction, the same text as the default action
    // value.
    request.setAttribute(defaultAction,pfAction);
    String onChangeFunction = getOnChange();
    request.setAttribute(ON_CHANGE_HANDLER,onChangeFunction);
    request.setAttribute(SUBMIT_FORM,getSubmitForm());
    // Render the selection UI page
    try{
        // The include must come after all attributes are set, because the included page reads
        // them; any failure is rethrown wrapped in a JspException.
        pageContext.include(getUi());
    }catch(Exception e){
        throw new JspException(e);
    }
    return SKIP_BODY;
  }
  public boolean getSubmitForm(){
    return submitForm;
  }
  public void setSubmitForm(boolean submitForm)
  {
    this.submitForm = submitForm;
  }
  public String getUi()
  {
    // Only null falls back to the default path; an empty string is returned as is.
    String val = ui;
    if(val==null){
        val = defaultUi;
    }
    return val;
  }
  public void setUi(String ui)
  {
    this.ui = ui;
  }
  
  public String getAction()
  {
      String val = action;
      if(val==null){
          val = defaultAction;
      }
      return val;
  }

  public void setAction(String action)
  {
      this.action = action;
  }
  public String getOnChange()
  {
      String val = onChange;
      if(val==null){
          val = defaultOnChange;
      }
      return val;
  }

  public void setOnChange(String onChange)
  {
      this.onChange = onChange;
  }
}

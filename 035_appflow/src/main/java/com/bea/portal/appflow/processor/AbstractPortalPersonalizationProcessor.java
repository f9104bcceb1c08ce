/*
 * Loads the signed-in visitor's mutable portal personalization before handing each request to a
 * subclass. The base class runs its timeout check and then calls the four-argument process. That
 * method fetches the personalization and passes it to the five-argument abstract process that a
 * subclass implements. Static helpers load and store the personalization through a newly created
 * PortalManager, and find the portlet personalization for the current page and event portlet. The
 * load and store helpers need a non-null identity in the portal session and report their failures
 * as ProcessingException.
 */
package com.bea.portal.appflow.processor;

import com.bea.p13n.appflow.exception.ProcessingException;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.appflow.PortalAppflowHelper;
import com.bea.portal.appflow.PortalRequest;
import com.bea.portal.i18n.PortalAppflowExceptionTextFormatter;
import com.bea.portal.manager.ejb.PortalManager;
import com.bea.portal.model.MutablePagePersonalization;
import com.bea.portal.model.MutablePortalPersonalization;
import com.bea.portal.model.MutablePortletPersonalization;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PortletIdentifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * An AbstractPortalPersonalizationProcessor is a class for enabling
 * derived classes to work with
 * specific knowledge of portal personalization.  It provides convenience 
 * methods for interacting with the MutablePortalPersonalization.
 *
 */
public abstract class AbstractPortalPersonalizationProcessor extends AbstractPortalProcessor {

  private final static
          PortalAppflowExceptionTextFormatter textFormatter = new PortalAppflowExceptionTextFormatter();
  private static Debug debug = Debug.getInstance(
          AbstractPortalPersonalizationProcessor.class
  );

  //default constructor
  public AbstractPortalPersonalizationProcessor() {
    // Passing true marks the processor as session sensitive, so the base process returns the
    // session-timeout result without calling process here when the HTTP session is new or no
    // identity is set.
    super(true);
  }


  /**
   * If the visitor is anonymous or the fetch fails, the exception propagates before the subclass
   * hook is called.
   */
  public Object process(HttpServletRequest request, HttpServletResponse httpResponse,
                        PortalRequest portalRequest,
                        Object requestContext)
          throws ProcessingException {

    //Get a local copy of the PortalPersonalization
    MutablePortalPersonalization portalP13n = getMutablePortalPersonalization(portalRequest);

    //Call the abstract process method
    Object returnValue = process(request, httpResponse, portalRequest,
            portalP13n, requestContext);

    return returnValue;
  }

  /**
   * Subclass hook that receives the personalization looked up by the visitor identity and the
   * portal identifier from the request's portal context.
   */
  public abstract Object process(HttpServletRequest request, HttpServletResponse httpResponse,
                        PortalRequest portalRequest,
                        MutablePortalPersonalization portalP13n,
                        Object requestContext)
          throws ProcessingException;


  public static MutablePortalPersonalization getMutablePortalPersonalization(PortalRequest portalRequest)
          throws ProcessingException {
    ProfileIdentity visitor = portalRequest.getPortalSession().getIdentity();
    // A null identity means no one is logged in. The check sits before the try block, so this
    // message reaches the caller instead of being replaced by the generic retrieval error.
    if (visitor == null) {
      throw new ProcessingException(textFormatter.anonymousUsersNotPermittedToPersonalize());
    }
    try {


      if (debug.ON)
        debug.out("Retrieving PortalPersonalization for user " + visitor);

      PortalManager portalManager = PortalAppflowHelper.createPortalManager();
      MutablePortalPersonalization mutablePortalPersonalization =
              
                      portalManager.getMutablePortalPersonalization(visitor, portalRequest.
                              getPortalContext().getPortalIdentifier());
      return mutablePortalPersonalization;
    } catch (Exception e) {
      // Any failure inside the try, including creating the manager, is rethrown with the original
      // exception kept as the cause.
      throw new ProcessingException(
              textFormatter.errorRetrievingMutablePortalPersonalization(),
              e);
    }
  }


  public static void setMutablePortalPersonalization(PortalRequest portalRequest, MutablePortalPersonalization portalP13n)
          throws ProcessingException {
    ProfileIdentity visitor = portalRequest.getPortalSession().getIdentity();
    if (visitor == null) {
      throw new ProcessingException(textFormatter.anonymousUsersNotPermittedToPersonalize());
    }
    try {


      if (debug.ON)
        debug.out("Setting PortalPersonalization for user " + visitor);

      PortalManager portalManager = PortalAppflowHelper.createPortalManager();
      portalManager.
              setMutablePortalPersonalization(visitor, portalP13n);

    } catch (Exception e) {
      // The save path reuses the retrieval error text, so a failed store reports the same message
      // as a failed load.
      throw new ProcessingException(
              textFormatter.errorRetrievingMutablePortalPersonalization(),
              e);
    }
  }

  /**
   * Takes the page from the current page state and the portlet from the appflow event, then looks
   * each one up in turn. Each step fails fast with a ProcessingException whose message names the
   * missing identifiers.
   */
  public static MutablePortletPersonalization getCurrentPortletPersonalization(PortalRequest portalRequest,
                                                                               MutablePortalPersonalization portalP13n)
          throws ProcessingException {

    //Now get the correct MutablePagePersonalization
    PageIdentifier pageId = portalRequest.
            getPortalState().
            getCurrentPageState().
            getPageIdentifier();
    MutablePagePersonalization pageP13n = portalP13n.
            getMutablePagePersonalization(pageId);
    if (pageP13n == null) {
      throw new ProcessingException(textFormatter.
              errorFindingPagePersonalization(pageId.toString()));
    }

    //Now get the correct MutablePortletPersonalization
    PortletIdentifier portletId = portalRequest.
            getPortalAppflowEvent().getPortletIdentifier();

    MutablePortletPersonalization portletP13n = pageP13n.
            getMutablePortletPersonalization(portletId);

    // The page personalization exists, but it holds no entry for the event's portlet.
    if (portletP13n == null) {
      throw new ProcessingException(textFormatter.
              errorFindingPortletPersonalization(portletId.toString(),
                      pageId.toString()));
    }

    return portletP13n;
  }

}

/*
 * Handles portal HTTP GET requests by running them through the Webflow engine. init builds a
 * PortalContext from the servlet context and gets a WebflowExecutor from it, and every later
 * request reads both fields. doGet builds a PortalRequest by looking up the portal. If the request
 * counts as a portal request, doGet sets up the executor, invokes Webflow with the portal's
 * namespace and the request's event, and forwards to the returned URL, always tearing the executor
 * down afterwards. Any other request goes to the inherited Webflow handling.
 */
package com.bea.portal.appflow.servlets.internal;

import com.bea.p13n.appflow.exception.ConfigurationException;
import com.bea.p13n.appflow.exception.WebflowSecurityException;
import com.bea.p13n.appflow.webflow.WebflowExecutor;
import com.bea.p13n.appflow.webflow.WebflowResponse;
import com.bea.p13n.appflow.webflow.servlets.internal.WebflowServlet;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.PortalException;
import com.bea.portal.appflow.PortalAppflowEvent;
import com.bea.portal.appflow.PortalAppflowFactory;
import com.bea.portal.appflow.PortalAppflowHelper;
import com.bea.portal.appflow.PortalContext;
import com.bea.portal.appflow.PortalRequest;
import com.bea.portal.appflow.internal.PortalRequestImpl;
import com.bea.portal.i18n.PortalAppflowExceptionTextFormatter;
import com.bea.portal.i18n.PortalAppflowLogger;
import com.bea.portal.manager.ejb.PortalManager;
import com.bea.portal.model.Portal;

import java.io.IOException;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PortalWebflowServlet extends WebflowServlet {

  private static final PortalAppflowExceptionTextFormatter textFormatter =
    new PortalAppflowExceptionTextFormatter();

  private static Debug debug = Debug.getInstance(PortalWebflowServlet.class);

  protected PortalContext portalContext;

  protected WebflowExecutor executor;

  public void init() throws ServletException {
    super.init();

    if (debug.ON) debug.out("Servlet initialization.");

    // The context must exist before the executor is fetched, because the helper looks the executor
    // up from it.
    portalContext =
      PortalAppflowFactory.createPortalContext(getServletContext());
    executor = PortalAppflowHelper.getWebflowExecutor(portalContext);

    if (debug.ON) {
      debug.out("PortalContext = " + portalContext);
      debug.out("WebflowExecutor = " + executor);
    }
  }

  public void doGet(HttpServletRequest request,
    HttpServletResponse response) throws ServletException, IOException
  {
    if (debug.ON) {
      debug.out("******************** NEW REQUEST ********************");
      debug.out("Request URI = " + request.getRequestURI());
      debug.out("Path translated = " + request.getPathTranslated());
      debug.out("Query string = " + request.getQueryString());
    }

    // This runs before the branch, so a missing or unreachable portal raises ServletException even
    // for requests that would have gone to super.doGet.
    PortalRequest portalRequest = setupPortalRequest(request);
    PortalRequestImpl portalRequestImpl = (PortalRequestImpl) portalRequest;
    // The check is made on the raw servlet request, and it alone decides between the portal path
    // and the inherited path.
    if (PortalRequestImpl.isPortalRequest(request)) {
      WebflowResponse webflowResponse = null;
      try {
        setupWebflow(request, response);
        PortalAppflowEvent event = portalRequest.getPortalAppflowEvent();
        if (debug.ON) {
          debug.out("Invoking Webflow with [" +
            "namespace = " + event.getNamespace() + ", " +
            "origin = " + event.getOrigin() + ", " +
            "event = " + event.getEvent() + "].");
        }
        // The namespace comes from the portal, not from the event, and origin is passed as null.
        // The event's namespace and origin appear only in debug output.
        webflowResponse =
          PortalAppflowHelper.invokeWebflow(request, response,
          portalRequest.getPortal().getWebflowNamespace(),
          null, // origin
          event.getEvent(),
          executor);
        if (debug.ON) {
          debug.out("Forwarding the user to " + webflowResponse.url());
        }
        RequestDispatcher rd =
          request.getRequestDispatcher(webflowResponse.url());
        rd.forward(request, response);
      } catch (ConfigurationException e) {
        response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
      } catch (WebflowSecurityException wse) {
        if (debug.ON) debug.out("Webflow Security Exception thrown");
        // A Webflow security failure becomes a 403 for the client.
        response.sendError(HttpServletResponse.SC_FORBIDDEN);
      } finally {
        // Because this is in finally, the executor's per-request state is released after a
        // forward, after either handled error, and when invokeWebflow or forward throws.
        teardownWebflow(request);
      }
    } else {
      if (debug.ON) debug.out("Invoking Webflow (by calling super.doGet()).");
      super.doGet(request, response);
    }

    if (debug.ON) {
      debug.out("******************** END REQUEST ********************");
    }
  }

  /**
   * Asks a new PortalManager for the portal named by the context's identifier, passing null as the
   * first argument, then builds the request wrapper. Every checked failure is rethrown as
   * ServletException, and only a PortalException is also logged with the identifier.
   */
  protected PortalRequest setupPortalRequest(HttpServletRequest request)
    throws ServletException
  {
    try {
      PortalManager portalManager =
        PortalAppflowHelper.createPortalManager();
      Portal portal =
        portalManager.getPortal(null, portalContext.getPortalIdentifier());
      // A lookup that finds no portal is treated as fatal for the request rather than falling
      // through to plain Webflow handling.
      if (portal == null) throw new ServletException(textFormatter.nullPortal());
      PortalRequest portalRequest =
        PortalAppflowFactory.createPortalRequest(portalContext, portal, request);
      if (debug.ON) {
        debug.out("Created new PortalRequest = " + portalRequest);
      }
      return portalRequest;
    } catch (CreateException c) {
      throw new ServletException(c);
    } catch (PortalException p) {
      PortalAppflowLogger.errorRetrievingPortal(portalContext.getPortalIdentifier(),
        p);
      throw new ServletException(p);
    } catch (RemoteException r) {
      throw new ServletException(r);
    }
  }

  protected void setupWebflow(HttpServletRequest request,
    HttpServletResponse response) throws ConfigurationException
  {
    // Must run before invokeWebflow, and each call is paired with teardownWebflow in doGet's
    // finally block.
    executor.initializeRequest(getServletContext(), request, response);
  }

  protected void teardownWebflow(HttpServletRequest request) {
    executor.teardownRequest(request);
  }

}

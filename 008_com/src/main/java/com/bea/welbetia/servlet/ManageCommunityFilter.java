package com.bea.welbetia.servlet;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.netuix.application.communities.CommunityMember;
import com.bea.netuix.application.communities.CommunityMembership;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.portal.controls.CommunityManagerControl;
import com.bea.portal.tools.portal.controls.CommunityManagerControlBean;
import com.bea.portal.tools.portal.controls.CommunityMemberControl;
import com.bea.portal.tools.portal.controls.CommunityMemberControlBean;
import com.bea.welbetia.Utilities;
import com.bea.welbetia.VisitorStateBean;

import java.beans.Beans;
import java.beans.beancontext.BeanContext;
import java.io.IOException;
import java.security.Principal;
import java.text.MessageFormat;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.controls.api.bean.ControlBean;

import wlp.welbetia.msgcat.PortalWelbeTiaLogger;

/**
 * <p>
 * This filter is used to determine entry into the wizard that the user has
 * reached their using a known URL. The filter ensures that the user must be
 * authenticated and must be a community manager of the community they are
 * trying to manage.
 */
@ResourceBundlePath(bundlePath="com.bea.welbetia.servlet.ManageCommunityFilter")
public class ManageCommunityFilter implements Filter {

    /**
     * Debug output is written only through this instance, so the class holds no per-request state
     * and one filter instance can serve concurrent requests.
     */
    private static final Debug DEBUG =
            Debug.getInstance(ManageCommunityFilter.class);

    /**
     * {@inheritDoc}
     */
    public void init(FilterConfig filterConfig) throws ServletException {
    }

    /**
     * {@inheritDoc}
     */
    public void doFilter(ServletRequest request, ServletResponse response,
                         FilterChain chain)
            throws IOException, ServletException {

        // These casts mean the filter only works with HTTP requests; any other request type fails
        // here with a ClassCastException.
        final HttpServletRequest httpReq = (HttpServletRequest)request;
        final HttpServletResponse httpResp = (HttpServletResponse)response;

        DEBUG.here();

        // the filter does not manage any state, and therefore the doFilter
        // method is thread safe.
        boolean shouldCallNextInChain = true;
        try {

            // make sure the user is authenticated and they are trying to
            // manage a real community.
            checkManageCommunityPreConditions(httpReq);

        }
        catch (NotAuthorizedException e) {
            // Each catch sends an error response and clears shouldCallNextInChain, so a rejected
            // request never reaches the rest of the chain after the response is committed.
            DEBUG.out("NotAuthorizedException");
            // send back HTTP 401 Unauthorized
            shouldCallNextInChain = false;
            httpResp.sendError(HttpServletResponse.SC_UNAUTHORIZED,
                               e.getMessage(httpReq));
        }
        catch (CommunityNotFoundException e) {
            DEBUG.out("CommunityNotFoundException");
            shouldCallNextInChain = false;
            // The localized message is a MessageFormat pattern with {0} webapp, {1} portal path
            // and {2} desktop path. A single quote in the bundle text quotes the text after it
            // instead of printing.
            String errorMessage = "";
            VisitorStateBean visitorState =
                    VisitorStateBean.createVisitorStateBean(httpReq);
            // A null visitor state here is the same condition that raised the exception, so the
            // placeholders are filled with the literal text "null".
            if (visitorState == null) {
                String message = e.getMessage(httpReq);
                errorMessage = MessageFormat.format(message, "null", "null",
                                                    "null");
            } else {
                String message = e.getMessage(httpReq);
                errorMessage = MessageFormat.format(message,
                                                    visitorState.getWebApp(),
                                                    visitorState.getPortalPath(),
                                                    visitorState.getDesktopPath());
            }
            // A missing community is reported as 404, not 401, so it can be told apart from an
            // authentication or authorization failure.
            httpResp.sendError(HttpServletResponse.SC_NOT_FOUND, errorMessage);
        }
        catch (NotAuthenticatedException e) {
            DEBUG.out("NotAuthenticatedException");
            // send back HTTP 401 Unauthorized
            shouldCallNextInChain = false;
            // Unauthenticated users get the same 401 status as unauthorized ones; only the message
            // key differs ("requiresAuth" rather than "noAccess").
            httpResp.sendError(HttpServletResponse.SC_UNAUTHORIZED,
                               e.getMessage(httpReq));
        }

        // The chain is reached only when every precondition check passed.
        if (shouldCallNextInChain) {
            chain.doFilter(httpReq, httpResp);
        }
    }

    /**
     * Checks to see if the user is authenticated and that they are
     * a community manager of the community being managed. If any of these
     * checks fail an appropriate <code>ManageCommunityException</code> will be
     * thrown.
     *
     * @param request The current <code>HttpServletRequest</code>.
     *
     * @throws ManageCommunityFilter.NotAuthorizedException
     *          If the authenticated user is not a community manager of the
     *          community being managed.
     * @throws ManageCommunityFilter.CommunityNotFoundException
     *          If the community belonging to webapp, portalpath, desktop
     *          cannot be found.
     * @throws ManageCommunityFilter.NotAuthenticatedException
     *          If the user is not authenticated.
     */
    private void checkManageCommunityPreConditions(HttpServletRequest request)
            throws NotAuthorizedException, CommunityNotFoundException,
                   NotAuthenticatedException {

        // the user must be authenticated in order to be a community
        // manager.
        Principal userPrincipal = request.getUserPrincipal();
        // A principal with a null or empty name counts as not authenticated, the same as having no
        // principal at all.
        if (userPrincipal == null || userPrincipal.getName() == null ||
                userPrincipal.getName().length() < 1)
            throw new NotAuthenticatedException();

        // if we can't find the community to be managed that is not a good
        // thing.
        VisitorStateBean visitorState =
                VisitorStateBean.createVisitorStateBean(request);
        // The community lookup runs before the invitation wizard check, so a missing community
        // gives 404 even on wizard URLs.
        if (visitorState == null)
            throw new CommunityNotFoundException();
        CommunityDefinition def = getCommunity(visitorState, request);
        if (def == null)
            throw new CommunityNotFoundException();

        // make sure this community is not being managed as part of the
        // invitation wizard. If it is then we won't check for manage
        // permissions.
        String uri = request.getRequestURI();
        String contextPath = request.getContextPath();

        DEBUG.out("uri: ",uri);

        // For example, a context path of "/portal" gives
        // "/portal/welbeTia/communities/manage/wizard". The match is by prefix, so every URI
        // under that path skips the manager check.
        String knownInvitationWizUrl = contextPath +
                "/welbeTia/communities/manage/wizard";

        DEBUG.out("knownInvitationWizUrl: ",knownInvitationWizUrl);

        // The decoded, container-normalized servlet path and path info are matched, and only the
        // wizard path itself or paths beneath it count as the wizard.
        String requestPath = contextPath + request.getServletPath() +
                (request.getPathInfo() == null ? "" : request.getPathInfo());
        boolean isInvitationWizard = requestPath.equals(knownInvitationWizUrl) ||
                requestPath.startsWith(knownInvitationWizUrl + "/");

        DEBUG.out("isInvitationWizard: ",isInvitationWizard);

        // now ensure that the user is a community manager of the community
        // being managed.
        if (!isInvitationWizard) {
            CommunityMembership membership =
                    getCommunityMembership(userPrincipal.getName(), def,
                                           request);
            // Both a lookup failure (null membership) and a membership without manage rights are
            // rejected as not authorized.
            if (membership == null ||
                    !Utilities.canManageCommunity(membership))
                throw new NotAuthorizedException();
        }
    }

    /**
     * Returns null if the lookup finds nothing or throws, and the caller turns null into
     * CommunityNotFoundException.
     */
    private CommunityDefinition getCommunity(VisitorStateBean vsb,
                                             HttpServletRequest request) {
        // the community definition is cached in a request attribute with
        // this key for subsequent lookups
        CommunityDefinition def =
            (CommunityDefinition)request.getAttribute("manageCommunityDefKey");
        // Only a non-null result is stored in the request, so a failed lookup is attempted again
        // on each call within the same request.
        if (def == null) {
            CommunityManagerControl communityCtrl = null;
            try {
                communityCtrl = getCommunityControl();
                ResourceContext resCtx =
                    ResourceContext.createResourceContext(request, Utilities.isVisitorModeForManageCommunity(request));
                // The final argument, true, is passed straight through to the control's
                // getCommunity call.
                def = communityCtrl.getCommunity(vsb.getWebApp(),
                                                 PortalPath
                                                     .createPortalPath(vsb
                                                                           .getPortalPath()),
                                                 DesktopPath
                                                     .createDesktopPath(vsb
                                                                            .getDesktopPath()),
                                                 true, resCtx);
                DEBUG.out("Community Definition: " , def);
                if (def != null)
                    request.setAttribute("manageCommunityDefKey", def);
            } catch (Exception e) {
                // Any failure, including failure to instantiate the control, is logged and
                // swallowed. The method then returns null instead of throwing.
                PortalWelbeTiaLogger.generalException(e);
            } finally {
                // The control is detached from its bean context on every path. A null control,
                // left when instantiation failed, is ignored.
                removeControlFromContext(communityCtrl);
            }
        }
        return def;
    }

    /**
     * Returns null when the user has no member record or when either lookup throws.
     */
    private CommunityMembership getCommunityMembership(String userId,
                                                       CommunityDefinition def,
                                                       HttpServletRequest request) {
        CommunityMembership membership = null;
        CommunityMemberControl member = null;
        try {
            member = getCommunityMemberControl();
            ResourceContext resCtx =
                ResourceContext.createResourceContext(request, Utilities.isVisitorModeForManageCommunity(request));
            CommunityMember cmMember = member.getMember(userId, resCtx);
            DEBUG.out("member: " , cmMember);
            if (cmMember != null) {
                membership =member.getMembership(cmMember.getId(),
                                                 def.getCommunityDefinitionId(),
                                                 resCtx);
                DEBUG.out("membership: " , membership);
            }
        } catch (Exception e) {
            PortalWelbeTiaLogger.generalException(e);
        } finally {
            removeControlFromContext(member);
        }
        return membership;
    }

    /**
     * The argument must be a ControlBean, which both factory methods below produce. Removing it
     * from its bean context releases it once the lookup is done.
     */
    private void removeControlFromContext(Object control) {
        if (control != null) {
            BeanContext beanCtx =
                ((ControlBean)control).getBeanContext();
            if (beanCtx != null) {
                beanCtx.remove(control);
            }
        }
    }

    private CommunityMemberControl getCommunityMemberControl() throws IOException,
                                                                      ClassNotFoundException {

        // A new control instance is created on every call. IOException and ClassNotFoundException
        // from Beans.instantiate reach the caller's catch-all.
        CommunityMemberControl communityMember =
            (CommunityMemberControl)Beans.instantiate(CommunityMemberControl.class.getClassLoader(),
                                                      CommunityMemberControlBean.class.getName());

        return communityMember;
    }

    private CommunityManagerControl getCommunityControl() throws IOException,
                                                                 ClassNotFoundException {

        CommunityManagerControl communityManager =
            (CommunityManagerControl)Beans.instantiate(CommunityManagerControl.class.getClassLoader(),
                                                       CommunityManagerControlBean.class.getName());

        return communityManager;
    }

    /**
     * {@inheritDoc}
     */
    public void destroy() {
    }

    /**
     * This exception indicates that a community could not be found to manage
     * based on urls parameters passed into the servlet.
     */
    private static final class CommunityNotFoundException
            extends ManageCommunityException {

        private static final long serialVersionUID = 1L;

        /**
         * Private constructor to ensure instantiation happens from outer
         * class only.
         */
        private CommunityNotFoundException() {
            super();
        }

        /**
         * {@inheritDoc}
         */
        public String getMessage(HttpServletRequest httpRequest) {
            return getMessage("noCommunityFound", httpRequest);
        }

    }

    /**
     * This exception indicates that an authenticated user is not authorized
     * to perform a community management function, because they are not a
     * community manager of the community they are trying to manage.
     */
    private static final class NotAuthorizedException
            extends ManageCommunityException {

        private static final long serialVersionUID = 1L;

        /**
         * Private constructor to ensure instantiation happens from outer
         * class only.
         */
        private NotAuthorizedException() {
            super();
        }

        /**
         * {@inheritDoc}
         */
        public String getMessage(HttpServletRequest httpRequest) {
            return getMessage("noAccess", httpRequest);
        }

    }

    /**
     * This exception indicates that an unauthenticated user tried to perform
     * a community management function. Managing a community requires the user
     * to be autheticated.
     */
    private static final class NotAuthenticatedException
            extends ManageCommunityException {

        private static final long serialVersionUID = 1L;

        private NotAuthenticatedException() {
            super();
        }

        /**
         * {@inheritDoc}
         */
        public String getMessage(HttpServletRequest httpRequest) {
            return getMessage("requiresAuth", httpRequest);
        }

    }

    /**
     * These exceptions are built with no message, so Throwable.getMessage() returns null. Text for
     * the response comes only from the request-based getMessage overloads.
     */
    private static abstract class ManageCommunityException extends Exception {

        /**
         * Returns a localized message based on the passed in message id
         * and HttpServletRequest.
         *
         * @param messageId   The message id.
         * @param httpRequest The current <code>HttpServletRequest</code>.
         *
         * @return A message.
         */
        protected String getMessage(String messageId,
                                    HttpServletRequest httpRequest) {
            // The key is looked up in the bundle tied to ManageCommunityFilter through its
            // ResourceBundlePath annotation.
            String message = ToolsFrameworkUtilities.getMessage(messageId,
                                                                httpRequest,
                                                                ManageCommunityFilter.class);
            return message;
        }

        /**
         * Returns a localized message based on the HttpServletRequest.
         *
         * @param httpRequest The current <code>HttpServletRequest</code>.
         *
         * @return A message.
         */
        public abstract String getMessage(HttpServletRequest httpRequest);

    }

}

/*
 * Gathers invitees (portal users by name and external email addresses, each with or without
 * membership capabilities) into one shared invitee iterator, along with a message body, sender
 * name, expiration and self-destruct flag, and then sends them all in sendInvitation. The add and
 * set methods must be called before sendInvitation. sendInvitation rewinds the iterator and
 * rejects an empty list. It then resolves a community context, asks the concrete subclass for its
 * CommunityInviter array, builds InvitationDetails and passes all three to the community
 * invitation helper. The context is found by portal and desktop path first, then by community
 * definition id, then from the request alone.
 */
package com.bea.welbetia.invitation;

import com.bea.netuix.application.communities.MembershipCapability;
import com.bea.netuix.application.communities.invitations.InvitationDetails;
import com.bea.netuix.application.communities.invitations.Invitee;
import com.bea.netuix.application.communities.invitations.InviteeFactory;
import com.bea.netuix.application.communities.invitations.InviteeIteratorException;
import com.bea.netuix.application.communities.invitations.SimpleValidationTextGenerator;
import com.bea.netuix.application.communities.invitations.UserAndGroupInviteeIterator;
import com.bea.netuix.application.communities.invitations.spi.CommunityInviter;
import com.bea.netuix.application.communities.messaging.MessagingAddress;
import com.bea.netuix.application.communities.messaging.MessagingAddressType;
import com.bea.netuix.application.exception.IllegalOperationException;
import com.bea.netuix.application.exception.NetuixException;
import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.identifier.CommunityURI;
import com.bea.netuix.servlets.manager.communities.CommunityContext;
import com.bea.netuix.servlets.manager.communities.CommunityInvitationHelper;
import com.bea.netuix.servlets.manager.communities.CommunityUserContext;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;

import java.security.Principal;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

/**
 * The type Abstract inviter invoker.
 */
public abstract class AbstractInviterInvoker implements InviterInvoker, java.io.Serializable {

    /** The constant debug. */
    protected static final Debug debug = Debug.getInstance(AbstractInviterInvoker.class);

    /** The User invitees. */
    protected UserAndGroupInviteeIterator userInvitees = createUserInviteesIterator();

    /**
     * msgBody and msgFrom end up as InvitationDetails attributes under the interface's message
     * keys. portalPath and desktopPath are only ever set together, and are used only when both are
     * non-null.
     */
    private String msgBody, msgFrom, portalPath, desktopPath;

    /**
     * Fallback key for locating the community context, consulted only when the path lookup is not
     * configured or yields null.
     */
    private CommunityDefinitionId cdefId;

    /**
     * 7 days × 24 h × 60 min × 60 s × 1000 ms = 604,800,000 ms, the default lifetime of an
     * invitation.
     */
    private static final long ONE_WEEK = 7 * 24 * 60 * 60 * 1000; // 604800000

    /**
     * The default expiry counts from construction of this invoker, not from the moment of sending.
     * setInvitationExpiration replaces it, and a null value is tolerated by the debug output in
     * sendInvitation.
     */
    private Timestamp expiration = new Timestamp(System.currentTimeMillis() + ONE_WEEK);

    /**
     * Defaults to false and is passed unchanged into the InvitationDetails constructor.
     */
    private boolean selfDestruct;

    private UserAndGroupInviteeIterator createUserInviteesIterator() {
        // The iterator is typed for EMAIL messaging addresses, so both named users and external
        // addresses share one list.
        UserAndGroupInviteeIterator userIterator = new UserAndGroupInviteeIterator(
            new MessagingAddressType(MessagingAddressType.PrimaryType.EMAIL), null);
        // Switching off the address requirement lets named portal users be added even when no
        // email address is supplied for them.
        userIterator.setMessagingAddressRequired(false);
        return userIterator;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.bea.welbetia.invitation.InviterInvoker
     * #addUser( java.lang.String)
     */
    public void addUser(String userId) {
        debug.out("Adding user:" + userId + " with no capabilities.");
        // Each user gets an empty attribute map and no capability set, unlike the two-argument
        // overload.
        userInvitees.addUser(userId, new HashMap());

    }
    
    /**
     * Each name is routed through addUser(String), so every user added here gets no capabilities.
     * An empty collection adds nothing.
     */
    public void addUsers(Collection<String> users) {
        for (String user: users) {
            addUser(user);
        }
    }

    public void setCommunityDefinitionId(CommunityDefinitionId cdefId) {
        this.cdefId = cdefId;
    }

    public void setPortalAndDesktopPath(String portalPath, String desktopPath) {
        // Both paths are checked before either field is assigned, so a rejected call leaves any
        // earlier pair intact.
        if (portalPath == null || desktopPath == null) {
            throw new IllegalArgumentException("portalPath and desktopPath are required");
        }
        this.portalPath = portalPath;
        this.desktopPath = desktopPath;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.bea.welbetia.invitation.InviterInvoker
     * #addUser(java.lang.String,
     * java.util.Set)
     */
    public void addUser(String username, Set<String> capabilities) throws IllegalArgumentException {
        // All capability names are resolved before the user is added, so one unknown name throws
        // and adds nothing. Duplicate names collapse in the set.
        Set<MembershipCapability> mscs = new HashSet<MembershipCapability>();
        debug.out("Adding user: " + username + "with the following capabilities");
        for (String capability : capabilities) {
            debug.out("Capability:" + capability);
            mscs.add(getMembershipCapability(capability));
        }
        userInvitees.addUser(username, new HashMap(), mscs);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.bea.welbetia.invitation.InviterInvoker
     * #addExternal(java.util.Collection)
     */
    public void addExternal(Collection<String> addresses) throws IllegalOperationException {
        // Addresses are added one at a time, so if one fails, those before it stay in the list.
        for (String address: addresses) {
            addExternal(address);
        }
    }
    
    /*
     * (non-Javadoc)
     *
     * @see
     * com.bea.welbetia.invitation.InviterInvoker
     * #addExternal( java.util.Map)
     */
    public void addExternal(Map<String, Set<String>> addressesAndCapabilities) throws IllegalOperationException,
        IllegalArgumentException {
        // A key with an empty set takes the no-capability path. A null set throws
        // NullPointerException at size() before that key is added.
        Set<String> users = addressesAndCapabilities.keySet();
        for (String user : users) {
            Set<String> capabilities = addressesAndCapabilities.get(user);
            if (capabilities.size() == 0) {
                debug.out("No capabilities provided.  Assuming the address will have no capabilities... ");
                addExternal(user);
            } else {
                addExternal(user, capabilities);
            }
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.bea.welbetia.invitation.InviterInvoker
     * #addExternal(java.lang.String,
     * java.util.Collection)
     */
    public void addExternal(String address, Collection<String> capabilities) throws IllegalOperationException,
        IllegalArgumentException {

        // Get capabilities...
        Collection<MembershipCapability> mscs = new HashSet<MembershipCapability>();
        // Names are validated first, so a bad capability leaves the invitee list unchanged.
        for (String capability : capabilities) {
            mscs.add(getMembershipCapability(capability));
        }

        debug.out("Adding '" + address + "' to list of invitees.");
        MessagingAddress msgAddr = new MessagingAddress(new MessagingAddressType(MessagingAddressType.PrimaryType.EMAIL),
            address);
        // The invitee is built from the email address and capability set alone, with null as the
        // first factory argument.
        Invitee invitee = InviteeFactory.newInvitee(null, msgAddr, mscs);
        userInvitees.addInvitee(invitee);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.bea.welbetia.invitation.InviterInvoker
     * #addExternal(java.lang.String)
     */
    public void addExternal(String address) throws IllegalOperationException {
        
        debug.out("Adding '" + address + "' to list of invitees.");
        MessagingAddress msgAddr = new MessagingAddress(new MessagingAddressType(MessagingAddressType.PrimaryType.EMAIL),
            address);
        // Same construction as the capability overload, but without a capability set.
        Invitee invitee = InviteeFactory.newInvitee(null, msgAddr);
        userInvitees.addInvitee(invitee);

    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.bea.welbetia.invitation.InviterInvoker
     * #addUsers( java.util.Map)
     */
    public void addUsers(Map<String, Set<String>> usersAndCapabilities) throws IllegalArgumentException {
        // Same split as addExternal(Map): an empty set means no capabilities, and a non-empty set
        // is validated name by name.
        Set<String> users = usersAndCapabilities.keySet();
        for (String user : users) {
            Set<String> capabilities = usersAndCapabilities.get(user);
            if (capabilities.size() == 0) {
                debug.out("No capabilities provided.  Assuming the user will have no capabilities... ");
                addUser(user);
            } else {
                addUser(user, capabilities);
            }
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.bea.welbetia.invitation.InviterInvoker
     * #setInvitationMessage(java.lang.String)
     */
    public void setInvitationMessage(String msgBody) {
        this.msgBody = msgBody;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.bea.welbetia.invitation.InviterInvoker
     * #setInvitationFromName( java.lang.String)
     */
    public void setInvitationFromName(String messageFromName) {
        this.msgFrom = messageFromName;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.bea.welbetia.invitation.InviterInvoker
     * #setInvitationExpiration(java.sql.Timestamp)
     */
    public void setInvitationExpiration(Timestamp ts) {
        this.expiration = ts;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.bea.welbetia.invitation.InviterInvoker
     * #setInvitationSelfDestruct(boolean)
     */
    public void setInvitationSelfDestruct(boolean selfDestructFlag) {
        this.selfDestruct = selfDestructFlag;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.bea.welbetia.invitation.InviterInvoker
     * #sendInvitation(javax.servlet.ServletRequest, javax.servlet.ServletResponse)
     */
    public final void sendInvitation(ServletRequest request, ServletResponse response) throws NetuixException {

        // Guards against a null iterator. The field initializer normally prevents this.
        if (userInvitees == null)
            throw new NetuixException("You must add invitees before sending the invitation");

        try {
            // Rewinding is needed because an earlier send or check may have advanced the iterator;
            // without it, hasNext could report no invitees. A reset failure is wrapped as
            // NetuixException.
            userInvitees.reset();
        } catch (InviteeIteratorException ie) {
            throw new NetuixException(ie);
        }
        if (!userInvitees.hasNext()) {
            throw new NetuixException("You must add invitees before sending the invitation");
        }

        // Get the CommunityInvitationHelper
        try {
            // This lookup sits inside the try, so a NetuixException from it reaches the caller as
            // IllegalOperationException.
            CommunityContext context = getCommunityContext((HttpServletRequest) request);
            CommunityUserContext userContext = context.getCommunityUserContext();
            CommunityInvitationHelper helper = userContext.getCommunityInvitationHelper();

            // Log the invitation settings.
            debug.out("Expiration: " + (expiration == null ? "" : expiration.toString()));
            debug.out("Msg Body:" + msgBody);
            debug.out("Message From:" + msgFrom);

            // Supplied by the subclass. A null or empty array aborts before any details are built
            // or invitations sent.
            CommunityInviter[] inviters = getInviters(request, response);
            if (inviters == null || inviters.length == 0) {
                throw new NetuixException(
                    "There are no configured inviters by concrete implementation of InvitationControl.");
            }

            // Details are built only after inviters are confirmed, so a missing principal is
            // reported only when inviters exist.
            InvitationDetails details = createInvitationDetails((HttpServletRequest) request);
            // send...
            helper.inviteToCommunity(userInvitees, details, inviters);
        } catch (Exception e) {
            // Every failure inside the block, including the NetuixExceptions thrown there on
            // purpose, is printed and rethrown wrapped as IllegalOperationException.
            e.printStackTrace();
            throw new IllegalOperationException(e);
        }

    }

    /**
     * Gets inviters.
     * 
     * @param request
     *            the request
     * @param response
     *            the response
     * @return the inviters
     */
    abstract public CommunityInviter[] getInviters(ServletRequest request, ServletResponse response);

    /**
     * Gets community context.
     * 
     * @param request
     *            the request
     * @return the community context
     * @throws NetuixException
     *             the netuix exception
     */
    protected CommunityContext getCommunityContext(HttpServletRequest request) throws NetuixException {
        // Lookup order: for example, if both paths are set but their lookup yields null and cdefId
        // is set, the id lookup is tried, and the bare request lookup is tried only if that also
        // yields null.
        CommunityContext rv = null;
        if (portalPath != null && desktopPath != null) {
            // The web application name is read from the request, so the same paths resolve per
            // deployed application.
            String webappName = ApplicationHelper.getWebAppName(request);
            CommunityURI uri = new CommunityURI(webappName, portalPath, desktopPath);
            rv = CommunityContext.getCommunityContext(request, uri);
        }
        if (rv == null && cdefId != null) {
            rv = CommunityContext.getCommunityContext(request, cdefId);
        }
        if (rv == null) {
            rv = CommunityContext.getCommunityContext(request);
        }
        if (rv == null) {
            throw new NetuixException("Unable to retrieve the community context.");
        }
        return rv;
    }

    /**
     * Resolves the community context a second time, in the same order as sendInvitation, and reads
     * the community definition id from the resolved community rather than from cdefId.
     */
    private InvitationDetails createInvitationDetails(HttpServletRequest request) throws Exception {
        Principal principal = request.getUserPrincipal();
        // An unauthenticated request cannot produce details, because the principal's name is the
        // second InvitationDetails argument.
        if (principal == null) {
            throw new Exception("Unable to create InvitationDetails: No user principal defined.");
        }
        String username = principal.getName();
        CommunityContext ctx = getCommunityContext(request);
        InvitationDetails details = new InvitationDetails(ctx.getCommunity().getCommunityDefinitionId(), username, null,
            expiration, selfDestruct, new SimpleValidationTextGenerator());
        // A null message body or sender name is stored as-is, because no default is applied here.
        details.setAttribute(INVITATION_PROPERTY_MESSAGE_BODY, msgBody);
        details.setAttribute(INVITATION_PROPERTY_MESSAGE_FROM_NAME, msgFrom);
        return details;
    }

    /**
     * Gets membership capability.
     *
     * @param mscName the msc name
     * @return the membership capability
     * @throws IllegalArgumentException the illegal argument exception
     */
    protected MembershipCapability getMembershipCapability(String mscName) throws IllegalArgumentException {
        // An unknown name yields null here, which is turned into IllegalArgumentException quoting
        // the offending value.
        MembershipCapability msc = MembershipCapability.getCapability(mscName);
        if (msc == null) {
            throw new IllegalArgumentException("Invalid membership capability name '" + mscName + "'");
        }
        return msc;
    }
}

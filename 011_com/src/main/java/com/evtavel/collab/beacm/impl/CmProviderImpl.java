package com.evtavel.collab.beacm.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.LoginException;
import com.evtavel.collab.beacm.IEntitlementsListener;
import com.evtavel.collab.spi.Context;
import com.evtavel.collab.spi.ExceptionResourceKey;
import com.evtavel.collab.spi.ProviderImpl;
import com.evtavel.collab.spi.Stub;
import com.evtavel.collab.util.StringUtility;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The class used to provide core services of this Collaboration Service Provider.
 */
public class CmProviderImpl extends ProviderImpl {
    /**
     * Constructor required by ProviderImpl.
     * 
     * @param sInternal
     *            the name of the Internal Resource XML file.
     * @param sResource
     *            the name of the Resource XML file.
     */
    public CmProviderImpl(String sInternal, String sResource) {
        super(sInternal, sResource);
    }

    /**
     * Creates a new Stub for a Session. The Stub will correspond to one Session
     * and a new Stub will be required for each Session that is open.
     * 
     * @param ctx
     *            the Context of the new Session.
     * @return the new Stub.
     * @exception CollaborationException
     *                if the Stub cannot be created.
     */
    public Stub createStub(Context ctx) throws CollaborationException {
        return new CmStub(ctx);
    }

    /**
     * Validates the session properties: first through the base class, then
     * the entitlements listener and the mail settings.
     * 
     * @param ctx -
     *            the Context.
     * @param sessionProperties -
     *            the session properties collection.
     * @exception CollaborationException -
     *                if a session property is missing or invalid.
     */
    @Override
    public void validateSessionProperties(Context ctx, Map sessionProperties) throws CollaborationException {
        // Base-class validation runs first, so its errors are reported before any of the checks
        // below.
        super.validateSessionProperties(ctx, sessionProperties);
        ExceptionResourceKey resourceKey = CmResourceBundle.CMPROVIDERIMPL_VALIDATE_SESSION_PROPERTIES_EXCEPTION;

        // if the entitlements listener property exists, then ensure that its
        // SessionProperty can be casted to a IEntitlementsListener
        Object entitlementsListener = ctx.getSessionProperty("beacm.entitlements_listener");
        // A missing listener is allowed; only a value present with the wrong type is rejected.
        if (entitlementsListener != null && !(entitlementsListener instanceof IEntitlementsListener)) {
            ExceptionResourceKey entitlementsResourceKey = CmResourceBundle.CMPROVIDERIMPL_VALIDATE_ENTITLEMENTS_HELPER_EXCEPTION;
            throw new CollaborationException(ctx, entitlementsResourceKey,
                    new Object[] { "beacm.entitlements_listener" });
        }

        // These casts throw ClassCastException if a property is set to a non-String value.
        String sMailIncomingHost = (String) ctx.getSessionProperty("beacm.mail_incoming_host");
        String sMailOutgoingHost = (String) ctx.getSessionProperty("beacm.mail_outgoing_host");
        String sFromAddress = (String) ctx.getSessionProperty("beacm.mail_from_address");

        // The incoming mail settings are checked only when an incoming host is set. A blank host
        // skips all of them.
        if (!StringUtility.isBlank(sMailIncomingHost)) {

            String sUsername = (String) ctx.getSessionProperty("beacm.mail_username");
            String sPassword = (String) ctx.getSessionProperty("beacm.mail_password");
            String sIncomingProtocol = (String) ctx.getSessionProperty("beacm.mail_incoming_protocol");

            // The checks run in a fixed order and throw on the first failure, so only one missing
            // property is reported per call.
            if (StringUtility.isBlank(sUsername)) {
                List userPropList = new LinkedList();
                userPropList.add("beacm.mail_username");
                throw new LoginException(ctx, CmResourceBundle.CMPROVIDERIMPL_VALIDATE_SESSION_PROPERTIES_MAIL_USERNAME_EXCEPTION,
                        userPropList);
            }
            // Only null is rejected here, so an empty password passes, unlike the blank checks on
            // the other properties.
            if (null == sPassword) {
                List passwordPropList = new LinkedList();
                passwordPropList.add("beacm.mail_password");
                throw new LoginException(ctx, CmResourceBundle.CMPROVIDERIMPL_VALIDATE_SESSION_PROPERTIES_MAIL_PASSWORD_EXCEPTION,
                        passwordPropList);
            }
            if (StringUtility.isBlank(sIncomingProtocol)) {
                List incomingProtocolPropList = new LinkedList();
                incomingProtocolPropList.add("beacm.mail_incoming_protocol");
                throw new LoginException(ctx,
                        CmResourceBundle.CMPROVIDERIMPL_VALIDATE_SESSION_PROPERTIES_MAIL_INCOMING_PROTOCOL_EXCEPTION,
                        incomingProtocolPropList);
            }
            // The from address is required by both incoming and outgoing mail, so it is checked in
            // each branch.
            if (StringUtility.isBlank(sFromAddress)) {
                List fromAddressPropList = new LinkedList();
                fromAddressPropList.add("beacm.mail_from_address");
                throw new LoginException(ctx, CmResourceBundle.CMPROVIDERIMPL_VALIDATE_SESSION_PROPERTIES_MAIL_FROM_ADDRESS_EXCEPTION,
                        fromAddressPropList);
            }
        }

        // The outgoing settings are checked independently of the incoming ones. A blank outgoing
        // host skips them.
        if (!StringUtility.isBlank(sMailOutgoingHost)) {
            String sOutgoingProtocol = (String) ctx.getSessionProperty("beacm.mail_outgoing_protocol");

            if (StringUtility.isBlank(sOutgoingProtocol)) {

                List outgoingProtocolPropList = new LinkedList();

                outgoingProtocolPropList.add("beacm.mail_outgoing_protocol");

                throw new LoginException(ctx,

                CmResourceBundle.CMPROVIDERIMPL_VALIDATE_SESSION_PROPERTIES_MAIL_OUTGOING_PROTOCOL_EXCEPTION,

                outgoingProtocolPropList);
            }
            if (StringUtility.isBlank(sFromAddress)) {
                List fromAddressPropList = new LinkedList();

                fromAddressPropList.add("beacm.mail_from_address");

                throw new LoginException(ctx,

                CmResourceBundle.CMPROVIDERIMPL_VALIDATE_SESSION_PROPERTIES_MAIL_FROM_ADDRESS_EXCEPTION,

                fromAddressPropList);
            }
        }

    }
}

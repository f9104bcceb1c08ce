/*
 * Reads the group chosen on a form and checks it against the group portals the session's user
 * belongs to in the current portal. If it matches, it replaces the session identity with one for
 * the same username in that group. The validated form yields the name, and the portal manager
 * supplies the membership list. The new identity is stored on the PortalSession before the session
 * is written back through the helper. A blank or unlisted group raises InvalidFormDataException,
 * and a failure while reading membership becomes a ProcessingException.
 */
package com.bea.portal.appflow.processor.security;

import com.bea.p13n.appflow.exception.ProcessingException;
import com.bea.p13n.appflow.webflow.forms.InvalidFormDataException;
import com.bea.p13n.appflow.webflow.forms.ValidatedForm;
import com.bea.p13n.appflow.webflow.forms.ValidatedFormFactory;
import com.bea.p13n.appflow.webflow.forms.ValidatedValues;
import com.bea.p13n.appflow.webflow.forms.ValidatedValuesFactory;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.appflow.PortalAppflowHelper;
import com.bea.portal.appflow.PortalRequest;
import com.bea.portal.appflow.PortalSession;
import com.bea.portal.appflow.processor.AbstractPortalProcessor;
import com.bea.portal.i18n.PortalAppflowExceptionTextFormatter;
import com.bea.portal.model.GroupPortal;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Assigns the group the user selected from the list of groups.
 *
 */
public class GroupFormProcessor extends AbstractPortalProcessor
{
    private static final PortalAppflowExceptionTextFormatter textFormatter = new PortalAppflowExceptionTextFormatter();

    private static Debug debug = Debug.getInstance( GroupFormProcessor.class);

    public Object process(HttpServletRequest request,HttpServletResponse response, PortalRequest portalRequest, Object requestContext) 
        throws ProcessingException,InvalidFormDataException
    {
        if (debug.ON)
            debug.out("Assigning a group");

        // GET the form and read the selected group
        ValidatedValues vValues = ValidatedValuesFactory.getValidatedValues(request);
        ValidatedForm vForm = ValidatedFormFactory.getValidatedForm();
        // The result may be null or an empty string, and both are treated as no selection.
        String groupname = vForm.validate(vValues,"groups");

        // VALIDATE the information is there
        if ((groupname == null) || (groupname.length() < 1))
        {
            throw new InvalidFormDataException(textFormatter.groupNotSelected());
        }

        if (debug.ON)
            debug.out("User selected group(" + groupname + ")");
                   
        ProfileIdentity profileIdentity = portalRequest.getPortalSession().getIdentity();  

        // VALIDATE the group is one of the user's group portals, the ones GroupProcessor offered
        boolean member = false;
        try
        {
            List groups = PortalAppflowHelper.createPortalManager().getGroupPortalMembership(profileIdentity,portalRequest.getPortalContext().getPortalIdentifier());
            // The loop stops at the first portal whose group identifier equals the name exactly,
            // which is case-sensitive; an empty list leaves member false.
            for (int i = 0; !member && i < groups.size(); i++)
                member = groupname.equals(((GroupPortal) groups.get(i)).getGroupIdentifier());
        }
        catch (Exception e)
        {
            // Any exception from creating the manager, reading the membership or casting a list
            // entry is wrapped here, with the cause kept.
            throw new ProcessingException(textFormatter.errorGettingGroupMembership(), e);
        }
        if (!member)
        {
            throw new InvalidFormDataException(textFormatter.groupNotSelected());
        }
        
        // Only the group changes; the username is carried over from the current identity.
        profileIdentity =  ProfileFactory.createProfileIdentity(profileIdentity.getUsername(),groupname);

        /**
         * Update ProfileIdentity in the PortalSession
         */
        PortalSession portalSession = portalRequest.getPortalSession(); 

        // The identity is set on the session object first so that the update below writes it back
        // with the new group.
        portalSession.setIdentity(profileIdentity);
        
        /**
         * Update PortalSession with the new ProfileIdentity
         */
        PortalAppflowHelper.updatePortalSession(request,portalSession);  
   
        return "success";
    }

}

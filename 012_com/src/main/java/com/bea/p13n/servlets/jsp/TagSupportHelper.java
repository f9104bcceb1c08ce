package com.bea.p13n.servlets.jsp;

import com.bea.p13n.advisor.AdviceRequest;
import com.bea.p13n.advisor.Advisor;
import com.bea.p13n.advisor.AdvisorFactory;
import com.bea.p13n.advisor.EjbAdvisorHome;
import com.bea.p13n.http.Request;
import com.bea.p13n.http.Session;
import com.bea.p13n.i18n.TagExceptionTextFormatter;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.xml.schema.Date;
import com.bea.p13n.xml.schema.Time;
import com.bea.p13n.xml.schema.TimeInstant;

import java.rmi.RemoteException;

import javax.naming.NameNotFoundException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

/**
 * Utility class for tags that need EJB access.
 * Efficiently caches the EjbHome, and provides helper methods for manipulating
 * the EJB advisor.
 *
 * Tag developers may subclass this in order to have easy access to a convenient
 * set of methods. 
 */
public class TagSupportHelper {
    
    /**
     * Cached advisor home shared by all callers. It stays null until the first createAdvisor call
     * succeeds in looking it up.
     */
    private static EjbAdvisorHome home;

    /**
     * Return an advisor created from the cached EJB advisor home.
     */
    public static Advisor createAdvisor()
        throws JspException
    {
        // If the lookup fails, home is still null, so the next call tries the lookup again.
        if (home == null) home = getEjbHome();
        try {
            return home.create();
        }
        catch (Exception e) {
            // Any failure from create, checked or unchecked, reaches the tag as a JspException
            // with the original as its cause.
            throw new JspException(new TagExceptionTextFormatter().errorCreatingEjbAdvisor(), e);
        }
    }

    /**
     * Convenience method to set up the request information into the advice request
     * @param pageContext  the context of the requesing tag
     * @return the advice request.
     */
    public static AdviceRequest createAdviceRequest(PageContext pageContext, String uri, String identifier) 
        throws JspException 
    {
        AdviceRequest advRequest = AdvisorFactory.createAdviceRequest(uri, identifier);
        HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
        
        // If the logged-in user's profile cannot be loaded, getUserProfile throws and no advice
        // request is returned.
        advRequest.setAttribute("com.bea.user", 
                                                                                    getUserProfile(req));

        // Attach Request and Session information
        Request htReq = Request.createP13NRequest(req);
        Session session = Session.createP13NSession(req);

        // The session is linked to the request only when both exist. Both attributes are set below
        // even when either one is null.
        if (htReq != null && session != null) {
            htReq.setP13NSession(session);
        }

        advRequest.setAttribute( "com.bea.http_request", htReq);
        advRequest.setAttribute( "com.bea.http_session", session);

        // Attach system caller data types
        advRequest.setAttribute( "com.bea.time_instant", TimeInstant.createTimeInstant() );
        // Time instant, date and time are each taken when this method runs, not when the request
        // arrived.
        advRequest.setAttribute( "com.bea.date", Date.createDate() );
        advRequest.setAttribute( "com.bea.time", Time.createTime() );

        return advRequest;
    }

    /**
     * Gets the advisor user profile from the session, or sets the user profile into
     * the request.
     * @param req the session information.
     * @return  the user's profile.
     */
    public static ProfileWrapper getUserProfile(HttpServletRequest req)
        throws JspException
    {
        ProfileWrapper profile = null;

        //-- first look for profiles in session
        Object sessionProfile = SessionHelper.getProfile(req);

        // With no profile in the session, a profile is built and stored in the request, so later
        // calls in the same request find it there.
        if (sessionProfile == null) {
            // if no profile, create a profile from user id
            String userid = null;
            userid = SessionHelper.getAuthenticatedUserId(req);
            if( userid == null ) {
                // With no authenticated user id, an anonymous profile is used instead of failing.
                profile = ProfileFactory.createAnonymousProfile();
            } else {
                try {
                    profile = ProfileFactory.getProfile(userid, null);
                }
                catch (ProfileNotFoundException pe) {
                    // A missing profile and a remote failure give different messages, and both
                    // name the user id.
                    throw new JspException(new TagExceptionTextFormatter().profileNotFound(userid), pe);
                }
                catch (RemoteException re) {
                    throw new JspException(new TagExceptionTextFormatter().errorRetrievingProfile(userid), re);
                }
            }

            //------------------------------------------
            // store the profile (anonymous or from a logged in user) in the request
            SessionHelper.putProfileInRequest(req, profile);
        }
        else {
            // Whatever the session holds is assumed to be a ProfileWrapper. Any other type throws
            // ClassCastException here.
            profile = (ProfileWrapper)sessionProfile;
        }

        return profile;

    }

    /**
     * Tries the component environment name first. Only a NameNotFoundException there leads to the
     * global name.
     */
    private static EjbAdvisorHome getEjbHome() 
        throws JspException
    {
        try {
            // Look it up
            home = (EjbAdvisorHome) 
                JndiHelper.lookupNarrow( "java:comp/env/ejb/EjbAdvisor", EjbAdvisorHome.class);
        }
        catch (NameNotFoundException ex) {
            // not found locally, so look for the global path
            try {
                // For an app name of "portal", the global name is
                // "portal.BEA_personalization.EjbAdvisor".
                String versionedAppName = ApplicationHelper.getVersionedAppName();
                home = (EjbAdvisorHome)
                      JndiHelper.lookupNarrow(
                        versionedAppName + ".BEA_personalization.EjbAdvisor",
                        EjbAdvisorHome.class );
            }
            catch (Exception e) {
                throw new JspException( new TagExceptionTextFormatter().errorCreatingEjbAdvisor(), ex);
            }
        }
        catch (Exception ex) {
            // Lookup errors other than NameNotFoundException do not fall back to the global name.
            throw new JspException(new TagExceptionTextFormatter().errorCreatingEjbAdvisor(), ex);
        }
        // Also assigns the static cache as a side effect, so createAdvisor's own assignment stores
        // the same object.
        return home;
    }

}

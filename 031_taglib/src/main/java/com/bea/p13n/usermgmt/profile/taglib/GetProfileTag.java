/*
 * JSP tag that finds a user, group, mixed or custom profile. It reuses the profile already bound
 * to the request when that profile's identity matches, and otherwise loads it through
 * ProfileFactory. A loaded profile replaces the bound one unless noOverride is set, in which case
 * it is only exposed on the page. The profile and, if asked, its successor are then placed in the
 * page context, and an outcome code is written to the result variable.
 */
package com.bea.p13n.usermgmt.profile.taglib;

import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.profile.CustomProfileIdentity;
import com.bea.p13n.usermgmt.profile.MixedProfileIdentity;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileType;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.usermgmt.profile.SuccessorNotFoundException;
import com.bea.p13n.usermgmt.profile.internal.ProfileHelper;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

public class GetProfileTag extends ResultTag {

    private static final String REQUEST_SCOPE = "request";
	String profileId;
	String successorId;
	String profileKey;
	String successorKey;
	String scope;
	boolean groupOnly;
	/**
	 * When true, the bound profile is neither removed nor replaced, and a looked-up profile
	 * reaches only the page context.
	 */
	boolean noOverride = false;
	int profileType = USER_PROFILE_TYPE;
    private static final Debug debug = Debug.getInstance (GetProfileTag.class);

	/**
	 * Gets the profile, binds it to the session or request, and sets the profile
	 * and successor references in the page context.
	 */
	public int doStartTag()
		throws JspException
	{
		// Starts as failure (214); the paths below set the final code, which is written to the
		// result variable at the end.
		int res = GET_PROFILE_FAILED;
		ProfileWrapper profile = null;
		HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
		// The currently bound profile, or null, compared below against the requested identity.
		ProfileWrapper currentProfile = SessionHelper.getProfile(req);

        // parse attributes
        String primaryName = profileKey;
        String successorName = successorKey;
        ProfileIdentity profileIdentity = null;
        if (profileType == USER_PROFILE_TYPE)
        {
			String username = null;
			String groupname = null;
			// Group-only uses the key as the group with no user, e.g. profileKey="staff" gives
			// createProfileIdentity(null, "staff"); otherwise profileKey is the user and
			// successorKey the group.
			if (groupOnly)
			{
				groupname = profileKey;
			}
			else
			{
				username = profileKey;
				groupname = successorKey;
			}
			profileIdentity = ProfileFactory.createProfileIdentity(username, groupname);
			if (currentProfile != null)
			{
		        ProfileIdentity currentId = currentProfile.getProfileIdentity();
		        // User identities are compared through equals alone; the mixed and custom branches
		        // also require the current identity to be of their own class.
		        if (currentId != null && profileIdentity.equals(currentId))
		        {
		            // current profile found
		            profile = currentProfile;
		            // A match succeeds without any lookup, and the profile is not rebound since it
		            // is already bound.
		            res = GET_PROFILE_OK;
		        }
			}
		}
		else if (profileType == MIXED_PROFILE_TYPE) 
		{
		    profileIdentity = new MixedProfileIdentity(ProfileType.REGISTERED, primaryName, successorName);
		    if (currentProfile != null)
		    {
		        ProfileIdentity currentId = currentProfile.getProfileIdentity();
		        if (currentId != null)
		        {
		            if (currentId instanceof MixedProfileIdentity && profileIdentity.equals(currentId))
		            {
		                // current profile found
		                profile = currentProfile;
		                res = GET_PROFILE_OK;
		            }
		        }
		    }
			
		} else if (profileType == CUSTOM_PROFILE_TYPE) 
		{
	 		profileIdentity = new CustomProfileIdentity(primaryName, successorName);
			if (currentProfile != null)
			{
		        ProfileIdentity currentId = currentProfile.getProfileIdentity();
		        if (currentId != null)
		        {
		            if (currentId instanceof CustomProfileIdentity && profileIdentity.equals(currentId))
		            {
		                // current profile found
		                profile = currentProfile;
		                res = GET_PROFILE_OK;
		            }
		        }
		    }
		}

		// look up the profile if the current one does not match

		if (profile == null)
		{
			// remove existing profile
			if (noOverride == false)
				SessionHelper.removeProfile(req);

			// Unless noOverride is set, the bound profile was cleared just before, so a failed
			// lookup leaves nothing bound. Each failure maps to its own code: missing successor
			// 216, missing profile 215, remote failure 214; profile then stays null and is neither
			// bound nor published.
			try {
			    // get the profile
		          profile = ProfileFactory.getProfile(profileIdentity);
		          res = GET_PROFILE_OK;
			}
			catch(SuccessorNotFoundException snfe) {
				res = NO_SUCH_SUCCESSOR;
				profile = null;
		    }
		    catch(ProfileNotFoundException pnfe) {
				res = NO_SUCH_PROFILE;
				profile = null;
		    }
		    catch(RemoteException re) {
		    	if (debug.ON) re.printStackTrace();
				res = GET_PROFILE_FAILED;
				profile = null;
		    }

			// bind profile to session or request
			if (profile != null) {
				// "request", in any case, binds to the request; anything else, including null,
				// binds to the session. Both are skipped under noOverride.
				if (scope != null && scope.equalsIgnoreCase(REQUEST_SCOPE)) {
					if (noOverride == false)
						SessionHelper.putProfileInRequest(req, profile);
				}
				else
					if (noOverride == false)
						SessionHelper.putProfileInSession(req, profile);
			}
		}

		// set profile in page context
		if (profileId != null && profile != null)
			pageContext.setAttribute(profileId, profile);

		// user profiles look up the successor by key; other types use a custom profile
		if (profileType == USER_PROFILE_TYPE)
		{
			// if not a group profile and a successor id pattern was specified and a successor id was specified
			if (profile != null && groupOnly == false && successorKey != null && successorId != null)
			{
			    // Runs for reused and freshly loaded profiles alike; group-only lookups never
			    // fetch a successor. The successor is reloaded by successorKey, and any failure
			    // aborts the page with a JspException.
			    try {
					ProfileWrapper successor = ProfileHelper.getInstance().getProfile(null, successorKey);
				    pageContext.setAttribute(successorId, successor);
			    }
			    catch (Exception e) {
			    	if (debug.ON) e.printStackTrace();
					throw new JspException("Unable to get successor profile", e);
				}
			}
		}
		else
		{
			// if successor id pattern and successor id were specified
			if (profile != null && successorKey != null && successorId != null)
			{
				// Mixed and custom types read the successor as a custom profile keyed by
				// successorName, which equals successorKey here.
				try {
					ProfileWrapper successor = ProfileHelper.getInstance().getCustomProfile(successorName);
		            pageContext.setAttribute(successorId, successor);
				}
				catch (Exception e) {
					if (debug.ON) e.printStackTrace();
					throw new JspException("Unable to get successor profile", e);
				}
			}
		}

		// store resulting logic flow in result variable
		if (result != null)
			pageContext.setAttribute(result, new Integer(res));

		// return from tag, skip body
		return SKIP_BODY;
	}

	public void release() {
		super.release();
		this.profileId = null;
		this.successorId = null;
		this.scope = null;
		this.groupOnly = false;
		this.profileKey = null;
		this.successorKey = null;
    this.profileType = USER_PROFILE_TYPE;
	}

	public String getProfileId() {
		return profileId;
	}

	public void setProfileId(String s) {
		this.profileId = s;
	}

	public String getSuccessorId() {
		return successorId;
	}

	public void setSuccessorId(String s) {
		this.successorId = s;
	}

	public String getProfileKey() {
		return profileKey;
	}

	public void setProfileKey(String s) {
		this.profileKey = s;
	}

	public String getSuccessorKey() {
		return successorKey;
	}

	public void setSuccessorKey(String s) {
		this.successorKey = s;
	}

	public String getGroupOnly()
	{
		return String.valueOf(this.groupOnly);
	}

	public void setGroupOnly(String s)
	{
	  // Only "true", in any case, sets the flag; null and any other text clear it.
	  if (s != null && s.equalsIgnoreCase("true"))
	    this.groupOnly = true;
	  else
	    this.groupOnly = false;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String s) {
		this.scope = s;
	}

	/**
	 * Unlike the other attributes, this one takes a boolean directly.
	 */
	public void setNoOverride(boolean noOverride)
	{
		this.noOverride = noOverride;
	}

	public boolean getNoOverride()
	{
		return this.noOverride;
	}

	public int getProfileType() {
	    return profileType;
	}
	
	public void setProfileType(int profileType) {
	    this.profileType = profileType;
	}

}

/*
 * JSP tag that creates a user, group, mixed or custom profile from its key attributes, binds it to
 * the request or session, and exposes it, and optionally its successor, as page attributes.
 * doStartTag first maps the keys to a primary and a successor name by profile type, clears any
 * bound profile, and creates the new one. It then binds and publishes that profile and stores the
 * outcome code under the inherited result name, always skipping the body. release restores every
 * attribute to its default so a reused instance does not keep earlier values.
 */
package com.bea.p13n.usermgmt.profile.taglib;

import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.profile.CustomProfileIdentity;
import com.bea.p13n.usermgmt.profile.MixedProfileIdentity;
import com.bea.p13n.usermgmt.profile.ProfileType;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.usermgmt.profile.internal.ProfileHelper;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

public class CreateProfileTag extends ResultTag {

  private static final String REQUEST_SCOPE = "request";
  String profileId;
  String successorId;
  String profileKey;
  String successorKey;
  /**
   * Only "request", in any case, binds to the request; null or any other value binds to the
   * session.
   */
  String scope;
	boolean groupOnly;
  /**
   * USER_PROFILE_TYPE by default; MIXED_PROFILE_TYPE and CUSTOM_PROFILE_TYPE select the other
   * creation paths, and any other value ends in CREATE_PROFILE_FAILED.
   */
  int profileType = USER_PROFILE_TYPE;

  private static final Debug debug = Debug.getInstance (CreateProfileTag.class);

  public int doStartTag()
		throws JspException
  {
		int res = CREATE_PROFILE_FAILED;
		ProfileWrapper profile = null;
		HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();

		// parse attributes
		String primaryName = null;
		String successorName = null;
		if (profileType == USER_PROFILE_TYPE)
		{
			// For a group-only user profile the primary name stays null and the key becomes the
			// group name, e.g. profileKey="staff" creates a group profile named staff.
			if (groupOnly)
			{
				// profile key is really the group key
				successorName = profileKey;
			}
			else
			{
				primaryName = profileKey;
				successorName = successorKey;
			}
		}
		else
		{
			primaryName = profileKey;
			successorName = successorKey;
		}

		// remove existing profile from session
		SessionHelper.removeProfile(req);

		// The bound profile was removed just above, so if creation fails or throws, the request is
		// left with no bound profile.
		try
		{
		  // Preset to success (219); the catch below and the unknown-type branch set it back to
		  // CREATE_PROFILE_FAILED (220).
		  res = CREATE_PROFILE_OK;
      if (profileType == USER_PROFILE_TYPE)
      {
	   	  if (groupOnly)
		    {
		       profile = ProfileHelper.getInstance().createGroupProfile(successorName);
		    }
        else if (successorName == null)
		    {
		      profile = ProfileHelper.getInstance().createUserProfile(primaryName);
		    }
				else
				{
						profile = ProfileHelper.getInstance().createUserProfile(primaryName, successorName);
				}
      }
      else if (profileType == MIXED_PROFILE_TYPE)
      {
	 			MixedProfileIdentity mixedProfileIdentity =
		 			new MixedProfileIdentity(ProfileType.REGISTERED, primaryName, successorName);
		     profile = ProfileHelper.getInstance().createMixedProfile(mixedProfileIdentity);
      } else if (profileType == CUSTOM_PROFILE_TYPE)
      {
	 			CustomProfileIdentity customProfileIdentity =
	 	 			new CustomProfileIdentity(primaryName, successorName);
       	profile = ProfileHelper.getInstance().createCustomProfile(customProfileIdentity);

       }
       else
       	res = CREATE_PROFILE_FAILED;
    }
    catch (RemoteException e) {
      // Only RemoteException is turned into a failure code; an unchecked exception from creation
      // leaves this method.
      if (debug.ON) e.printStackTrace();
      res = CREATE_PROFILE_FAILED;
      profile = null;
    }
    if (profile != null) {

      if (scope != null && scope.equalsIgnoreCase(REQUEST_SCOPE))
        SessionHelper.putProfileInRequest(req, profile);
      else
        SessionHelper.putProfileInSession(req, profile);
    }

    // Skipped when creation failed, so profileId is then never set.
    if (profileId != null && profile != null)
      pageContext.setAttribute(profileId, profile);

 		// user profiles look up the successor by key; other types use a custom profile
		if (profileType == USER_PROFILE_TYPE)
		{
			// if not a group profile and a successor id pattern was specified and a successor id was specified
			if (profile != null && groupOnly == false && successorKey != null && successorId != null)
			{
			    // Group-only creation never fetches a successor. Otherwise the successor is loaded
			    // afresh by successorKey with a null first argument, and a failure aborts the page
			    // with a JspException even though the new profile is already bound.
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
				try {
					// Non-user types load the successor as a custom profile, keyed by
					// successorName, which equals successorKey for these types.
					ProfileWrapper successor = ProfileHelper.getInstance().getCustomProfile(successorName);
				    pageContext.setAttribute(successorId, successor);
				}
				catch (Exception e) {
				    if (debug.ON) e.printStackTrace();
					throw new JspException("Unable to get successor profile", e);
				}
			}
		}

    // Stores 219 or 220 as an Integer under the result name.
    if (result != null)
    	pageContext.setAttribute(result, new Integer(res));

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

    public int getProfileType() {
        return profileType;
    }
    public void setProfileType(int pt) {
       profileType = pt;
    }

	public String getGroupOnly()
	{
	  // Returns "true" or "false".
	  return String.valueOf(this.groupOnly);
	}

	public void setGroupOnly(String s)
	{
	  // Only "true", in any case, sets the flag; null or any other text, such as "yes", clears it.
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

}

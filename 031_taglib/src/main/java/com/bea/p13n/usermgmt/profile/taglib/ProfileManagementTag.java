/*
 * Base for the profile tags, holding the numeric status codes they write to result variables and
 * the codes that select a profile type.
 */
package com.bea.p13n.usermgmt.profile.taglib;

import com.bea.p13n.util.debug.Debug;

import javax.servlet.jsp.tagext.TagSupport;

public abstract class ProfileManagementTag extends TagSupport {

  // return values for profile management tags
	public final static int CREATE_PROFILE_OK = 219;
	/**
	 * Status codes span 213 to 221 and the profile-type codes 222 to 224, so the two sets never
	 * share a value.
	 */
	public final static int CREATE_PROFILE_FAILED = 220;
  public final static int CREATE_PROFILE_NO_SUCH_USER = 221;
	public final static int GET_PROFILE_OK = 213;
	public final static int GET_PROFILE_FAILED = 214;
	public final static int NO_SUCH_PROFILE = 215;
  public final static int NO_SUCH_SUCCESSOR = 216;
  public final static int SET_PROPERTY_OK = 217;
  public final static int SET_PROPERTY_FAILED = 218;

  private static final Debug debug = Debug.getInstance (ProfileManagementTag.class);

  // supported profile types for p13n tags
  public static final int MIXED_PROFILE_TYPE = 222;
  public static final int CUSTOM_PROFILE_TYPE = 223;    
  public static final int USER_PROFILE_TYPE = 224;

	public void release()
	{
		super.release();
		// Clears the inherited id so that a reused instance does not keep it.
		id = null;
	}

}

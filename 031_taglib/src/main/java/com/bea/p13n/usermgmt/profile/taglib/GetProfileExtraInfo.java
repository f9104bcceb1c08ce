/*
 * Declares the page scripting variables of the profile-lookup tag: ProfileWrapper variables named
 * by non-blank profileId and successorId, available after the tag ends, plus the inherited result
 * variable.
 */
package com.bea.p13n.usermgmt.profile.taglib;

import java.util.ArrayList;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

public class GetProfileExtraInfo extends ResultTagExtraInfo {

  public VariableInfo[] getVariableInfo(TagData data) {

    VariableInfo resultVI = createResultInfo(data);

    String profileId = data.getAttributeString("profileId");
	String successorId = data.getAttributeString("successorId");

	ArrayList infoList = new ArrayList();
	if(profileId != null && profileId.trim().length() != 0)
	  infoList.add(new VariableInfo(profileId, "com.bea.p13n.usermgmt.profile.ProfileWrapper", true, VariableInfo.AT_END));
	if(successorId != null  && successorId.trim().length() != 0)
      infoList.add(new VariableInfo(successorId, "com.bea.p13n.usermgmt.profile.ProfileWrapper", true, VariableInfo.AT_END));
    if(resultVI != null)
      infoList.add(resultVI);

	int size = infoList.size();
    // Unlike the creation tag's variant, an empty list yields null rather than an empty array.
    if ( size == 0 ) return null;

    return (VariableInfo []) infoList.toArray(new VariableInfo[size]);
  }

}

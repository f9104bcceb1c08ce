/*
 * Declares the page scripting variables of the profile-creation tag: one ProfileWrapper variable
 * for each non-blank profileId and successorId attribute, visible after the tag ends, plus the
 * result variable built by the inherited helper.
 */
package com.bea.p13n.usermgmt.profile.taglib;

import java.util.ArrayList;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

public class CreateProfileExtraInfo extends ResultTagExtraInfo {

  public VariableInfo[] getVariableInfo(TagData data) {

    VariableInfo resultVI = createResultInfo(data);

    String profileId = data.getAttributeString("profileId");
	  String successorId = data.getAttributeString("successorId");

	  ArrayList infoList = new ArrayList();
	  // Names that are null or only whitespace are skipped, so profileId=" " declares nothing.
	  if(profileId != null && profileId.trim().length() != 0)
	    infoList.add(new VariableInfo(profileId, "com.bea.p13n.usermgmt.profile.ProfileWrapper", true, VariableInfo.AT_END));
	  if(successorId != null  && successorId.trim().length() != 0)
      infoList.add(new VariableInfo(successorId, "com.bea.p13n.usermgmt.profile.ProfileWrapper", true, VariableInfo.AT_END));
    if(resultVI != null)
      infoList.add(resultVI);

	  int size = infoList.size();
    // With no variables, an empty array is returned rather than null.
    if ( size == 0 ) return new VariableInfo[0];

    VariableInfo [] infos = (VariableInfo []) infoList.toArray(new VariableInfo[size]);

    return infos;
  }

  /**
   * Any non-null tag data is accepted; attribute values are not checked here.
   */
  public boolean isValid(TagData data) {
	return data != null;
  }

}

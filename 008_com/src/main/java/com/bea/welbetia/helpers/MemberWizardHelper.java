package com.bea.welbetia.helpers;

import com.bea.netuix.application.communities.CommunityMembership;
import com.bea.netuix.application.communities.MembershipCapability;
import com.bea.portlet.GenericURL;
import com.bea.portlet.StandalonePortletURL;
import com.bea.welbetia.CapabilityBean;
import com.bea.welbetia.VisitorStateBean;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;

import wlp.welbetia.msgcat.PortalWelbeTiaLogger;

/**
 * Helper methods for the member wizard pages.
 */
public class MemberWizardHelper {
    /**
     * Helper method to retrieve the updateCapability url
     * @param parameterName param for visitorWindow.jsp/updateCapability.portlet
     * @param membershipStr string reference to an instance of CommunityMembership
     * @param ctx application context in the page
     * @return a GenericURL to an updateCapability url
     */
    public static GenericURL getUpdateCapabilityUrl(String parameterName, String membershipStr, PageContext ctx) {
	// findAttribute searches page, request, session and application scope in that order; a missing
	// attribute yields a null URL.
	CommunityMembership membership = (CommunityMembership)ctx.findAttribute(membershipStr);
	GenericURL iframeUrl = null;
        if(membership != null) {
            iframeUrl = GenericURL.createGenericURL((HttpServletRequest)ctx.getRequest(), 
        	    (HttpServletResponse)ctx.getResponse());
            // The portlet URL built below is passed to this page as its iframeSrc parameter.
            iframeUrl.setContextualPath("/welbeTia/visitorWindow.jsp");
	    StandalonePortletURL url =
		StandalonePortletURL.createStandalonePortletURL(
			(HttpServletRequest)ctx.getRequest(),
			(HttpServletResponse)ctx.getResponse());
	    url.setPortletUri(
		    "/welbeTia/communities/manage/members/updateCapability.portlet");
	    url.addParameter("communityDefinitionId",
		""+membership.getCommunityDefinitionId().getId(), false);
	    url.addParameter(parameterName,""+membership.getMember().getId(), false);
	    url.addParameter("_nfpb", "true");
	    VisitorStateBean bean =
		VisitorStateBean.createVisitorStateBean(
			(HttpServletRequest)ctx.getRequest());
	    // Visitor state must be added before url is turned into a string at the next step, or the
	    // iframe source lacks it.
	    bean.addVisitorState(url);
            iframeUrl.addParameter("iframeSrc", url.toString());
        }
        return iframeUrl;
    }

    /**
     * Returns true if the CommunityMembership has the capability
     * given the membership string and the capability string references
     * @param membershipStr string reference to a CommunityMembership
     * @param capabilityStr string reference to a CapabilityBean
     * @param ctx the context from within the page
     * @return true if the given capability is set
     */
    public static Boolean hasCapability(String membershipStr, String capabilityStr, PageContext ctx) {
	CommunityMembership membership = 
	    (CommunityMembership)ctx.findAttribute(membershipStr);
	boolean hasCap = false;
	if(membership != null) {
	    // When the membership is found, capabilityStr must name a CapabilityBean in scope.
	    CapabilityBean cap = (CapabilityBean)ctx.findAttribute(capabilityStr);
	    hasCap = membership.hasCapability(cap.getCapability());
	} 
	return hasCap;
    }

    /**
     * encodedInvitee is a URL-encoded, tab-separated value; the type is its first field. E.g. "group%09admins"
     * gives "group". With no tab the whole decoded string is returned.
     */
    public static String getInviteeType(String encodedInvitee) {
	String type = null;
	try {
	    String decodedStr = URLDecoder.decode(encodedInvitee, "UTF-8");
	    String[] tokens = decodedStr.split("\t");
	    type = tokens[0];
	} catch (UnsupportedEncodingException e) {
	    // Java guarantees UTF-8 support, so this path does not run in practice and null would be
	    // returned.
	    PortalWelbeTiaLogger.reportDecodingError(e);
	}
	return type;
    }

    /**
     * The name is the last field of the same format; "group%09admins" gives "admins".
     */
    public static String getInviteeName(String encodedInvitee) {
	String name = null;
	try {
	    String decodedStr = URLDecoder.decode(encodedInvitee, "UTF-8");
	    String[] tokens = decodedStr.split("\t");
	    name = tokens[tokens.length-1];
	} catch (UnsupportedEncodingException e) {
	    PortalWelbeTiaLogger.reportDecodingError(e);
	}
	return name;
    }

    public static String getCapabilityDisplayName(String id) {
	MembershipCapability cap = MembershipCapability.getCapability(id);
	String returnVal = null;
	if(cap != null) {
	    returnVal = cap.getDisplayName();
	}
	return returnVal;
    }
    
    /**
     * encode true URL-encodes and false decodes, both as UTF-8; e.g. "a b" becomes "a+b" and back.
     */
    public static String coder(String value, boolean encode) {
	String coded = null;
	String charSetType = "UTF-8";
	try {
	    if(encode) {
		coded = URLEncoder.encode(value, charSetType);
	    } else {
		coded = URLDecoder.decode(value,charSetType);
	    }
	} catch (UnsupportedEncodingException e) {
		e.printStackTrace();
	}
	return coded;
    }
}

/*
 * Builds a portal postback link to one content item's details and renders it as an HTML anchor.
 * The constructor does all the work once: it reads the current page and portlet instance IDs from
 * the request, adds the link parameters, optionally swaps the path, and stores the finished URL in
 * href. getHref returns that string. getAnchorOutput wraps it either as a plain link or, when
 * target equals TARGET_OPENER, as an onclick that points the opening window at it. The two private
 * escapers encode the href and link text for HTML attributes and JavaScript strings.
 */
package com.bea.apps.groupspace.taglib.content;

import com.bea.netuix.servlets.controls.page.PagePresentationContext;
import com.bea.netuix.servlets.controls.portlet.PortletPresentationContext;
import com.bea.portlet.AsyncContentContext;
import com.bea.portlet.PostbackURL;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ContentDetailsLinkHelper {
	
	public static String TARGET_OPENER = "opener";

    private static final String PORTAL_STREAMING_PORTLET_PARAM = "_nfsp";
   
    private String target;
    private String contentId;
    private String contentType;
    private String replacePath;
    private String linkText;
    private String href;
    
    public ContentDetailsLinkHelper(HttpServletRequest request,
			HttpServletResponse response, String contentId, String contentType, String target, String replacePath, 
			String linkText, String portalPath, String desktopPath) {
    	
    	// The push is paired with the pop in the finally block, so the request's async-content
    	// context stays balanced even if building the URL throws.
    	try {
            AsyncContentContext.push(request).setAsyncContentDisabled(true);
    	
            this.contentId = contentId;
            this.contentType = contentType;
            this.target = target;
            this.replacePath = replacePath;
            this.linkText = linkText;

            PagePresentationContext pagePresentationContext = PagePresentationContext.getPagePresentationContext(request);
            PortletPresentationContext portletContext = PortletPresentationContext.getPortletPresentationContext(request);

            PostbackURL contentDetailsUrl = PostbackURL.createPostbackURL(request, response);
            contentDetailsUrl.addParameter("gsLink_linkClicked", "true");
            contentDetailsUrl.addParameter("gsLink_contentType", contentType);
            contentDetailsUrl.addParameter("gsLink_contentId", contentId);
            contentDetailsUrl.addParameter("_nfto", "false");

            // The page and portlet IDs are optional: a missing context or a null instance ID
            // leaves that parameter off instead of failing.
            if (pagePresentationContext != null && pagePresentationContext.getInstanceId() != null) {
            	contentDetailsUrl.addParameter("gsLink_currentPageId", pagePresentationContext.getInstanceId());
            }
            if (portletContext != null && portletContext.getInstanceId() != null) {
            	contentDetailsUrl.addParameter("gsLink_currentPortletId", portletContext.getInstanceId());
            }
            // The streaming-portlet parameter is removed after the other parameters are added, so
            // the link does not carry it even if the postback URL picked it up from the request.
            contentDetailsUrl.removeParameter(PORTAL_STREAMING_PORTLET_PARAM);

            // A null replacePath keeps the path that createPostbackURL produced.
            if(replacePath != null)
            	contentDetailsUrl.setPath(replacePath);
            
            href = contentDetailsUrl.toString();
            
    	} finally {
    		AsyncContentContext.pop(request);
    	}
	}
       
    public String getHref() {
    	if(contentId != null && contentType != null && replacePath != null) {
    	}
        return href;
    }

    public String getAnchorOutput() {    	      
        String anchor = null; 
        if(TARGET_OPENER.equals(target)) {        	               
        	// JavaScript escaping runs first and HTML escaping second, because the browser decodes
        	// the attribute before running the script. For example, a " in the href becomes \" and
        	// then \&quot;.
        	anchor = "<a href='#' onclick='javascript:window.opener.location.href=&quot;" + escapeHtml(escapeJavaScript(href)) + "&quot;;return false;'>" + escapeHtml(linkText) + "</a>";
        } else {        	
        	// Any other target, including null, gives a plain link whose href is HTML-escaped for
        	// the single-quoted attribute.
        	anchor = "<a href='" + escapeHtml(href) + "'>" +
                     escapeHtml(linkText) + "</a>";
        }
        return anchor;
    }

    /**
     * Escapes each character on its own, so an existing entity is encoded again: "&amp;" becomes
     * "&amp;amp;". A null input returns null.
     */
    private static String escapeHtml(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String escapeJavaScript(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '"': sb.append("\\\""); break;
                case '\'': sb.append("\\'"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '<': sb.append("\\u003C"); break;
                case '>': sb.append("\\u003E"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    
   
}

package com.bea.portal.util.servlets.jsp.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class InvalidURLTag extends TagSupport {

	private String url;

	public void setUrl(String theUrl) {
   		this.url = theUrl;
	}

	public String getUrl() {
   		return url;
	}

	// includes the body only when the url is missing or shorter than 4 characters
	public int doStartTag() throws JspException {
		// This uses the same threshold as ValidURLTag, so for any url exactly one of the two tags
		// includes its body.
		if (url != null && (url.length() >= 4))
   			return SKIP_BODY;
   		else
   			return EVAL_BODY_INCLUDE;
	}

	public int doEndTag() throws JspException {
		return EVAL_PAGE;
	}

}

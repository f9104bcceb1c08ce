package com.bea.portal.util.servlets.jsp.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class ValidURLTag extends TagSupport {

	private String url;

	/*
	This tag is for determining if a url is valid.
	It makes sure the url is longer than 3 characters.
	*/

	public void setUrl(String theUrl) {
   		this.url = theUrl;
	}

	public String getUrl() {
   		return url;
	}

	public int doStartTag() throws JspException {
	   	// Null is checked first so that length() is never called on it, and an empty or
	   	// three-character url skips the body.
	   	if (url != null && url.length() > 3) 
   			return EVAL_BODY_INCLUDE;
	   	else
	   		return SKIP_BODY;
	}

	public int doEndTag() throws JspException {
		return EVAL_PAGE;
	}

}

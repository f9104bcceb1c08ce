package com.bea.jsptools.util;

import com.bea.jsptools.laf.SkinImageService;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Custom tag to render the proper URL for a resource taking the current skin
 * in mind. This tag may be used to retrieve image access URL for a particular
 * skin.
 */
public class SkinPathTag extends TagSupport {

	/* PRIVATE STATIC FINAL AND INSTANCE VARIABLES */
	private static final long serialVersionUID = 1L;
	
	private String imageName;
	private String id;

	/* PUBLIC INSTANCE METHODS */
	
	/**
	 * This setter defines the image's path
	 * @param imageName
	 */
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	/**
	 * Identifier to use to store resulting URL
	 * @param id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Resolves the skin URL
	 */
	public int doStartTag() throws JspException {
		// With a null or empty imageName nothing is output or stored.
		if (imageName != null && imageName.length() > 0) {
			try {				
				HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
				String path = SkinImageService.resolve(imageName, request);
				
				// Output path
				if ((id != null) && (id.length() > 0)) {
					pageContext.setAttribute(id, path);
				} else {
					pageContext.getOut().append(path);
				}
			} catch (IOException e) {
				// The IOException is kept as the cause.
				JspException jspe = new JspException();
				jspe.initCause(e);
				throw jspe;
			}
		}
		// The tag body is never evaluated.
		return SKIP_BODY;
	}
}

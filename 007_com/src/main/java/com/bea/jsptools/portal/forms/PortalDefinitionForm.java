package com.bea.jsptools.portal.forms;

import java.io.Serializable;

/**
 * PortalDefinitionForm is a JavaBean that provides access to the
 * common definition values for desktops and portals.
 */
public class PortalDefinitionForm extends PortalResourceForm implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Public constant that other code can use to name the create dialog element.
	 */
	public static final String CREATE_DIV_ID = "createDialog";
	
	/**
	 * partialUrl and uri are separate values. Both are trimmed on set, and neither is derived from
	 * the other.
	 */
	private String partialUrl;
	private String uri;
	
	/**
	 * @return the partialUrl
	 */
	public String getPartialUrl() 
	{
		return partialUrl;
	}
	/**
	 * @param partialUrl the partialUrl to set
	 */
	public void setPartialUrl(String partialUrl) 
	{
		this.partialUrl = trim(partialUrl);
	}
	/**
	 * @return the uri
	 */
	public String getUri() 
	{
		return uri;
	}
	/**
	 * @param uri the uri to set
	 */
	public void setUri(String uri) {
		this.uri = trim(uri);
	}
}

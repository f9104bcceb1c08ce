package com.bea.jsptools.portal.forms;

import com.bea.portal.tools.pageflow.form.Form;

/**
 * ProducerPropertiesForm is a form that provides
 * access to producer properties
 */
public class ProducerPropertiesForm extends Form
{
	
	private static final long serialVersionUID = 1L;
	private String url;
	/**
	 * Both flags are wrapper types with no default, so each reads null until set. Only the URL is
	 * trimmed.
	 */
	private Boolean isStoreRegistrationProperties;
	private Boolean isReRegister;
	
	public String getUrl() 
	{
		return url;
	}
	public void setUrl(String url) 
	{
		this.url = trim(url);
	}
	/**
	 * @return the isStoreRegistrationProperties
	 */
	public Boolean getIsStoreRegistrationProperties() 
	{
		return isStoreRegistrationProperties;
	}
	/**
	 * @param isStoreRegistrationProperties the isStoreRegistrationProperties to set
	 */
	public void setIsStoreRegistrationProperties(Boolean isStoreRegistrationProperties) 
	{
		this.isStoreRegistrationProperties = isStoreRegistrationProperties;
	}
    
	/**
	 * @return the isReRegister
	 */
	public Boolean getIsReRegister() 
	{
		return isReRegister;
	}
	/**
	 * @param isReRegister the isReRegister to set
	 */
	public void setIsReRegister(Boolean isReRegister) 
	{
		this.isReRegister = isReRegister;
	}
}

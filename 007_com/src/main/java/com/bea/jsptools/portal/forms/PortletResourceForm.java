package com.bea.jsptools.portal.forms;

import java.io.Serializable;

/**
 * PortletResourceForm is a JavaBean that provides access to 
 * portlet definition properties
 */
public class PortletResourceForm extends PortalResourceForm implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * These fields are protected so subclasses can read them directly. None has a default, so each
	 * may be null until set.
	 */
	protected Integer themeDefId;
	protected Boolean forkRender;
	protected Boolean renderCacheable;
	protected Integer cacheExpires;

	protected String prefName;
	protected String prefDescription;
	protected Boolean prefModifiable;
	protected Boolean prefMultiValue;

	/**
	 * Gets the theme id
	 * @return the theme Definition id.
	 */
	public Integer getThemeDefId()
	{
		return themeDefId;
	}

	/**
	 * Sets the theme definition id.
	 * @param themeDefId
	 */
	public void setThemeDefId(Integer themeDefId)
	{
		this.themeDefId = themeDefId;
	}

	/**
	 * 
	 * @return the fork render flag. Used to determine if a portlet runs in it's own thread
	 */
	public Boolean isForkRender()
	{
		return forkRender;
	}

	public Boolean getForkRender()
	{
		return forkRender;
	}

	
	/**
	 * The Boolean setters store the value as given, null included. Only the two preference text
	 * setters trim.
	 */
	public void setForkRender(Boolean forkRender)
	{
		this.forkRender = forkRender;
	}

	public Boolean isRenderCacheable()
	{
		return renderCacheable;
	}

	public Boolean getRenderCacheable()
	{
		return renderCacheable;
	}

	
	public void setRenderCacheable(Boolean cacheable)
	{
		this.renderCacheable = cacheable;
	}

	public Integer getCacheExpires()
	{
		return cacheExpires;
	}

	public void setCacheExpires(Integer cacheExpires)
	{
		this.cacheExpires = cacheExpires;
	}

    /**
     * @return Returns the name.
     */
    public String getPrefName()
    {
        return prefName;
    }

    /**
     * @param name The name to set.
     */
    public void setPrefName(String name)
    {
        prefName = trim(name);
    }

    /**
     * @return Returns the description.
     */
    public String getPrefDescription()
    {
        return prefDescription;
    }

    /**
     * @param description The description to set.
     */
    public void setPrefDescription(String description)
    {
        prefDescription = trim(description);
    }

    /**
     * @return Returns the modifiable flag.
     */
    public Boolean isPrefModifiable()
    {
        return prefModifiable;
    }

    public Boolean getPrefModifiable()
    {
        return prefModifiable;
    }

    /**
     * @param modifiable The modifiable flag to set.
     */
    public void setPrefModifiable(Boolean modifiable)
    {
        this.prefModifiable = modifiable;
    }

    /**
     * @return Returns the multiValue.
     */
    public Boolean isPrefMultiValue()
    {
        return prefMultiValue;
    }

    public Boolean getPrefMultiValue()
    {
        return prefMultiValue;
    }

    /**
     * @param multiValue The multiValue to set.
     */
    public void setPrefMultiValue(Boolean multiValue)
    {
        this.prefMultiValue = multiValue;
    }

}

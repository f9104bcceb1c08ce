/*
 * Binds and checks the locale fields (language, country, variant and type) that are set on a
 * portal resource, along with two ids used by selection lists. The setters trim the text fields.
 * validate first applies the inherited title rule and then adds its own rules to the same
 * ActionMessages.
 */
package com.bea.jsptools.portal.forms;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.ExpressionMessage;
import org.apache.beehive.netui.pageflow.Validatable;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessages;

/**
 * LocalizationResourceForm is a JavaBean that provides a 
 * maintenance point for localization properties.
 */
@ResourceBundlePath(bundlePath= "com.bea.jsptools.portal.forms.LocalizationResourceForm")
public class LocalizationResourceForm extends PortalResourceForm implements Validatable
{
	private static final long serialVersionUID = 1L;

    private String country;
	private String language;
	private String variant;
	private String type;
	
	// returned id of the related object - use for selection checkboxes
	// these ids are localizationIntersection ids (login or desktop)
	private Integer localizationIntersectionId;

	// id of the localizationLocale record- used for showing which 
	// locales already are set up on a resource (usually desktop or login)
	private Integer localizationLocaleId;
	
	@Override
	public Integer getLocalizationLocaleId() 
	{
		return localizationLocaleId;
	}

	public void setLocalizationLocaleId(Integer localizationLocaleId) 
	{
		this.localizationLocaleId = localizationLocaleId;
	}

	public Integer getLocalizationIntersectionId() 
	{
		return localizationIntersectionId;
	}

	public void setLocalizationIntersectionId(Integer localizationIntersectionId) 
	{
		this.localizationIntersectionId = localizationIntersectionId;
	}

	public String getType() 
	{
		return type;
	}

	public void setType(String type) 
	{
		this.type = trim(type);
	}

	public String getCountry() 
	{
		return country;
	}

	public void setCountry(String country) 
	{
		this.country = trim(country);
	}

	public String getLanguage() 
	{
		return language;
	}

	public void setLanguage(String language) 
	{
		this.language = trim(language);
	}

	public String getVariant() 
	{
		return variant;
	}

	public void setVariant(String variant) 
	{
		this.variant = trim(variant);
	}

	/**
	 * @see org.apache.beehive.netui.pageflow.Validatable#validate(org.apache.struts.action.ActionMapping, javax.servlet.http.HttpServletRequest, org.apache.struts.action.ActionMessages)
	 */
	@Override
	public void validate(ActionMapping actionMapping, HttpServletRequest request,
			ActionMessages errors)
	{
        super.validate(actionMapping, request, errors);
		// The bundle is taken for LocalizationResourceForm.class rather than getClass(), so a
		// subclass still resolves these error keys here.
		ResourceBundle resourceBundle = ToolsFrameworkUtilities.getResourceBundle(request, LocalizationResourceForm.class);
        // A language is always required, and a value made only of whitespace counts as missing.
        if(language == null || language.trim().equals(""))
		{
			// This local shadows the field and holds the localized message text, not the submitted
			// language.
			String language = resourceBundle.getString("language");
			errors.add("language", new ExpressionMessage(language));
		}

        // A country is required only when a variant is given. For example, language "en" with an
        // empty country and variant "X" adds a country error, while "en" with nothing else passes.
        if(variant != null && !variant.trim().equals(""))
		{
	        if(country == null || country.trim().equals(""))
			{
				String country = resourceBundle.getString("country");
				errors.add("country", new ExpressionMessage(country));
			}
		}
	}


}

/*
 * Backs the wizard step that edits a producer's properties, pairing a selected
 * ProducerSearchResult with the editable handle, vendor, description and registration flags. The
 * constructor resets the bean on creation. getUrlLines reads the WSDL URL of the selected
 * producer, so setProducer must come first. validate requires a non-blank handle and trims it in
 * place. All three wizard-position flags are false, which places this step in the middle of its
 * wizard.
 */
package com.bea.jsptools.portal.forms;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.wizard.WizardBean;
import com.bea.jsptools.portal.helpers.wsrp.AddProducerHelper;
import com.bea.jsptools.portal.helpers.wsrp.ProducerSearchResult;
import com.bea.jsptools.util.Utilities;

import java.text.MessageFormat;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * ProducerPropertiesBean is a JavaBean that provides a 
 * maintenance point for producer properties.
 */
@ResourceBundlePath(bundlePath="com.bea.jsptools.portal.forms.ProducerPropertiesBean")
public class ProducerPropertiesBean extends WizardBean
{

	private static final long serialVersionUID = 1L;

	//--- This is the producer from the search list
	private ProducerSearchResult producer;

	//--- This is the actual values for the producer
	private String producerHandle;
	private String vendor;
	private String description;

	private boolean requiresRegistration;
	private boolean storeRegistrationProperties;

	//---Constructs a ProducerPropertiesBean and invokes reset 
	public ProducerPropertiesBean()
    {
        super();
        
        // reset runs after the superclass constructor, so its state applies to every new bean.
        reset();
    }

    public String getFormId()
    {
        return "producerPropertiesForm";
    }

    
    public ProducerSearchResult getProducer()
    {
        return producer;
    }
	
	public void setProducer(ProducerSearchResult producer)
	{
		this.producer = producer;
	}

	public boolean getRequiresRegistration() 
	{
		return requiresRegistration;
	}
	public void setRequiresRegistration(Boolean requiresRegistration) 
	{
		this.requiresRegistration = booleanValue(requiresRegistration);
	}

	public String getProducerHandle() 
	{
		return producerHandle;
	}
	public void setProducerHandle(String producerHandle) 
	{
		this.producerHandle = trim(producerHandle);
	}
	
	public String getVendor() 
	{
		return vendor;
	}
	public void setVendor(String vendor) 
	{
		this.vendor = trim(vendor);
	}
	
	public String getDescription() 
	{
		return description;
	}
	public void setDescription(String description) 
	{
		this.description = trim(description);
	}


	public List<String> getUrlLines() 
	{
		// Throws if producer is still null, since it is dereferenced directly.
		return AddProducerHelper.displayStringToLines(producer.getWsdlUrl());
	}

	/**
	 * @see com.bea.jsptools.patterns.wizard.WizardBean#validate(javax.servlet.http.HttpServletRequest)
	 */
	@Override
	public boolean validate(HttpServletRequest request)
	{
        // Null fails at once. Otherwise the handle is trimmed and stored back, so validation also
        // normalizes the field.
        boolean result = producerHandle != null;
        
        if(result)
        {
            producerHandle = producerHandle.trim();
            
            // For example, "  " trims to "", the length is 0 and the error is added.
            result = producerHandle.length() != 0;
        }
        
        if (!result)
        {
            String msg = ToolsFrameworkUtilities.getMessage("invalidProducerName", request, getClass());
            // The rejected handle, null or "", is substituted into the message pattern.
            msg = MessageFormat.format(msg, producerHandle);
            Utilities.addErrorMessage(request, msg);
        }
        
        return result;
	}


	public Boolean getIsFirst()
	{
		return false;
	}

	public Boolean getIsLast()
	{
		return false;
	}

	public Boolean getIsFinishable()
	{
		return false;
	}
	
	public Boolean getStoreRegistrationProperties()
	{
		// Autoboxes the primitive, so this getter never returns null.
		return storeRegistrationProperties;
	}
	
	public void setStoreRegistrationProperties(Boolean storeRegistrationProperties)
	{
		// A null from the form is ignored, and the previous value, false unless set, is kept.
		if (null != storeRegistrationProperties)
		{
			this.storeRegistrationProperties = storeRegistrationProperties;
		}
	}
    
	/**
	 * Get the name of the "Store Registration Properties" field.
	 * 
	 * @return the name of the field corresponding to the value 
	 * for "storeRegistrationProperties"
	 */
	public String getStoreRegistrationPropertiesId()
	{
		// This fixed field name must match the name the form uses for the
		// storeRegistrationProperties input.
		return "storeRegProps";
	}
}

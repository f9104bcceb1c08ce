package com.bea.jsptools.usermgmt.forms;

import com.bea.portal.tools.ugm.Property;

/**
 * Form state for editing one profile property. The Property is kept as given, while every String
 * field goes through the inherited trim.
 */
public class ProfileForm extends UgmResourceForm {
	
	private static final long serialVersionUID = 1L;
	private Property property;
	private String propertySetName;
	private String propertyName;
	private String propertyInputName;
	/**
	 * deleteValue and inheritValue are plain flags. Both are false until their setters are called.
	 */
	private boolean deleteValue;
	private String propertyValue;
	private String description;
    private boolean inheritValue;
	/**
	 * @return Returns the property.
	 */
	public Property getProperty() {
		return property;
	}
	/**
	 * @param property The property to set.
	 */
	public void setProperty(Property property) {
		// Stored by reference, with no copy and no trimming, unlike the String fields.
		this.property = property;
	}
	/**
	 * @return Returns the propertySetName.
	 */
	public String getPropertySetName() {
		return propertySetName;
	}
	/**
	 * @param propertySetName The propertySetName to set.
	 */
	public void setPropertySetName(String propertySetName) {
		this.propertySetName = trim(propertySetName);
	}
	/**
	 * @return Returns the propertyName.
	 */
	public String getPropertyName() {
		return propertyName;
	}
	/**
	 * @param propertyName The propertyName to set.
	 */
	public void setPropertyName(String propertyName) {
		this.propertyName = trim(propertyName);
	}
	/**
	 * @return Returns the deleteValue.
	 */
	public boolean isDeleteValue() {
		return deleteValue;
	}
	/**
	 * @param deleteValue The deleteValue to set.
	 */
	public void setDeleteValue(boolean deleteValue) {
		this.deleteValue = deleteValue;
	}
	/**
	 * @return Returns the propertyValue.
	 */
	public String getPropertyValue() {
		return propertyValue;
	}
	/**
	 * @param propertyValue The propertyValue to set.
	 */
	public void setPropertyValue(String propertyValue) {
		this.propertyValue = trim(propertyValue);
	}
	/**
	 * @return Returns the description.
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @param description The description to set.
	 */
	public void setDescription(String description) {
		this.description = trim(description);
	}
	/**
	 * @return Returns the inheritValue.
	 */
	public boolean isInheritValue() {
		return inheritValue;
	}
	/**
	 * @param inheritValue The inheritValue to set.
	 */
	public void setInheritValue(boolean inheritValue) {
		this.inheritValue = inheritValue;
	}
    /**
     * @return Returns the propertyInputName.
     */
    public String getPropertyInputName() {
        return propertyInputName;
    }
    /**
     * @param propertyInputName The propertyInputName to set.
     */
    public void setPropertyInputName(String propertyInputName) {
        this.propertyInputName = trim(propertyInputName);
    }

}

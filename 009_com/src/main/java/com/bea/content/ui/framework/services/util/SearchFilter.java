package com.bea.content.ui.framework.services.util;

/**
 * Interface that defines the basic methods of a search filter
 */
public interface SearchFilter
{
    /**
     * Method to access the operator used for the search filter condition
     * @return String the operator used for the search filter condition
     */
    public String getOperator();

    /**
     * Method to set the operator used for the search filter condition
     * @param operator the operator used for the search filter condition
     */
    public void setOperator(String operator);

    /**
     * Method to access the name of the property for which to filter
     * @return String the name of the property for which to filter
     */
    public String getPropertyDefinitionName();

    /**
     * Method to set the name of the property for which to filter
     * @param propertyDefinitionName the name of the property for which to filter
     */
    public void setPropertyDefinitionName(String propertyDefinitionName);

    /**
     * Method to access the data type of the property for which to filter
     * @return int the data type of the property for which to filter
     */
    public int getPropertyDefinitionType();

    /**
     * Method to set the data type of the property for which to filter
     * @param propertyDefinitionType the data type of the property for which to filter
     */
    public void setPropertyDefinitionType(int propertyDefinitionType);

    /**
     * Returns the raw value of the search filter
     */
    public String getRawValue();

    /**
     * Sets the raw value of the filter
     */
    public void setRawValue(String rawValue);

}

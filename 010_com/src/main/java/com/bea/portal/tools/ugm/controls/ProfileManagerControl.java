package com.bea.portal.tools.ugm.controls;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.property.PropertySet;
import com.bea.p13n.property.PropertyValidationException;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.ugm.Property;

import java.io.Serializable;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import org.apache.beehive.controls.api.bean.ControlInterface;

/**
 * Extends Serializable, so an implementation's non-transient fields must also be serializable for
 * it to serialize.
 */
@ControlInterface()
public interface ProfileManagerControl extends Serializable
{
      /**
         * Get all the property sets for a profile
         *
         * @param username username of the profile to get property sets of
         *
         */
         List<PropertySet> getPropertySets(String username, ResourceContext resourcContext)
            throws ToolsException;

        /**
         * Get all the property sets for a profile in sorted order
         *
         * @param username username of the profile to get property sets of
         * @param ascendingOrder if true get the sorted list in ascending order, otherwise use descending
         *
         */
        List<PropertySet> getSortedPropertySets(String username, boolean ascendingOrder, ResourceContext resourcContext)
            throws ToolsException;

        /**
         * Get all the property sets for a profile, sorted by the input comparator
         *
         * @param username username of the profile to get property sets of
         * @param comparator Comparator to sort by
         *
         */
        List<PropertySet> getSortedPropertySets(String username, Comparator<PropertySet> comparator, ResourceContext resourceContext)
            throws ToolsException;

        /**
         * Retrieves a property based on name
         *  @param username username of the profile to get property sets of
         *  @param locale the locale of the property
         * @param propertySetName the name of the property's owner
         * @param propertyName the name of the property
         *
         */
        Property getProperty(String username, String propertySetName, 
                String propertyName, String locale, ResourceContext resourceContext)
            throws ToolsException, ProfileNotFoundException, P13nControlException;
        
        /**
          * Retrieves a property based on index
          *  @param username username of the profile to get property sets of
          * @param propertySetName the name of the property's owner
          * @param index the index of the property 
          * @param locale the locale of the property
          */
         Property getProperty(String username, String propertySetName, 
         		final int index, final String locale, ResourceContext resourceContext)
             throws ToolsException, ProfileNotFoundException, 
               P13nControlException;
        
         /**
         * Get all the properties of a property set for a profile
         *
         * @param username username of the profile to get property sets of
         * @param propertySetName name of the property's owner
         *
         */
         List<Property> getProperties(String username, String propertySetName, String locale, ResourceContext resourceContext)
            throws ToolsException, ProfileNotFoundException,
                P13nControlException;

        /**
         * Get all the properties of a property set for a profile, sorted by the input comparator
         *
         * @param username username of the profile to get property sets of
         * @param propertySetName name of the property's owner
         *
         */
         List<Property> getProperties(String username, String propertySetName, String locale, Comparator comparator, ResourceContext resourceContext)
            throws ToolsException, ProfileNotFoundException,
                P13nControlException;
        
        /**
         * Retrieves a property value based on name
         *
         * @param username username of the profile to get property sets of
         * @param propertySetName the name of the property's owner
         * @param propertyName the name of the property
         *
         */
        Object getPropertyValue(String username, String propertySetName,
                String propertyName, ResourceContext resourceContext)
            throws ToolsException, ProfileNotFoundException, P13nControlException;


        /**
         * Retrieves the values of a multi-valued property
         *
         * @param username username of the profile to get the values of
         * @param propertySetName the name of the property's owner
         * @param propertyName the name of the property
         *
         */
        List<Object> getPropertyValues(String username,
                String propertySetName, String propertyName, ResourceContext resourceContext)
            throws ToolsException, ProfileNotFoundException, P13nControlException;
    
    
        /**
         * Sets the value of a property
         *
         * @param property the property holding the value to set.
         * @param propertySetName the name of the property's owner
         */
        void setPropertyValue(String username, Property property,
            String propertySetName, ResourceContext resourceContext)
        
            throws ToolsException, ProfileNotFoundException,
                P13nControlException, PropertyValidationException;

        /**
         * Sets the values of several properties
         */
        void setPropertyValues(String username, Collection values,
            String propertySetName, ResourceContext resourceContext)
            throws ToolsException, 
                ProfileNotFoundException, P13nControlException, PropertyValidationException;

        /**
         * removes a property value
         *
         * @param propertyName name of the property to remove the value of.
         */
        void removePropertyValue(String username, String propertySetName,
            String propertyName, ResourceContext resourceContext)
            throws ToolsException, 
                ProfileNotFoundException, P13nControlException;

        /**
         * removes the values of several properties
         */
        void removePropertyValues(String username, Collection values,
            String propertySetName, ResourceContext resourceContext)
            throws ToolsException, 
                ProfileNotFoundException, P13nControlException;    
}

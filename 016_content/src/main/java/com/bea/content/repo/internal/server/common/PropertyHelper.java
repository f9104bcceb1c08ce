package com.bea.content.repo.internal.server.common;

import com.bea.content.repo.internal.client.common.PropertyData;
import com.bea.content.repo.internal.client.common.PropertyValueData;

import java.util.HashMap;

/**
 * A generic utility class to assist in populating property values
 * in property maps keyed by {@link Key}.
 * <p>
 * Properties are considered equal when their property definition id and
 * nested group id are equal (see {@link Key#equals(Object)}).
 * <p> 
 * <b>WARNING:</b> This utility utilizes--and possibly modifies--the values within
 * the supplied map. 
 * </p>
 * 
 */
public class PropertyHelper {
    
    /**
     * Add/combine a property value to a property map.
     * If the supplied <tt>propertyData</tt> exists within propertyValueMap 
     * (using the method described in the class-level documentation), then
     * its values will be added (using {@link PropertyData#addValue(PropertyValueData)}).
     * Otherwise, the supplied data will be inserted into propertyValueMap.
     * @param propertyValueMap the map into which to add propertyData.
     * @param propertyData the PropertyData object to add to propertyValueMap 
     * @return the supplied map.
     */
    public static HashMap<Key, PropertyData> populateProperty(HashMap<Key, PropertyData> propertyValueMap, PropertyData propertyData) {

        // Both lookups build an equal Key, so they find the same stored entry. The supplied values
        // are appended to that stored PropertyData, and the supplied object is not put into the
        // map.
        if (propertyValueMap.containsKey(new Key(propertyData))) {
            for (PropertyValueData data : propertyData.getValues())
                propertyValueMap.get(new Key(propertyData)).addValue(data);
        }
        else {
            // The caller's object itself is stored, so values appended to it later by this method
            // also change the caller's object.
            propertyValueMap.put(new Key(propertyData), propertyData);
        }
        return propertyValueMap;
        
        
    }
    
    /**
     * A generic key used to compare the equality of 2 properties.
     * Both the property definition id and the nested group id are used
     * within the {@link Key#equals(Object)} and {@link Key#hashCode()} methods.
     */
    public static class Key {
        
        /**
         * The property definition id.
         */
        private final Integer propertyDefinitionId;
        
        /**
         * Delimited String containing the propertyGroupIds of the ancestors of properties.
         */
        private final String nestedGroupId;
        
        /**
         * Both ids are copied into the key when it is built. A key already in a map does not
         * follow later changes to the PropertyData.
         */
        Key(PropertyData propertyData) {
            this.propertyDefinitionId = propertyData.getPropertyDefinitionId();
            this.nestedGroupId = propertyData.getNestedGroupId();       
        }

        /** 
         * {@inheritDoc}
         * @see java.lang.Object#equals(java.lang.Object)
         */
        @Override
        public boolean equals(Object o) {

            if (o == this) {
                return true;
            }

            // Keys must be exactly the same class; an instance of a subclass is never equal to one
            // of this class.
            if (o == null || o.getClass() != this.getClass()) {
                return false;
            }

            Key key = (Key) o;

            // Each id is compared null-safely, so two keys that both have a null id in the same
            // position count as equal.
            return (
                    ((propertyDefinitionId == key.propertyDefinitionId) 
                    || ((propertyDefinitionId != null) 
                    && propertyDefinitionId.equals(key.propertyDefinitionId)))
                    
                    &&
                    
                    ((nestedGroupId == key.nestedGroupId) 
                    || ((nestedGroupId != null) 
                    && nestedGroupId.equals(key.nestedGroupId)))
                    );
        }

        /** 
         * {@inheritDoc}
         * @see java.lang.Object#hashCode()
         */
        @Override
        public int hashCode() {

            // Null ids add 0, matching equals. For example, id 5 with group "1.2" gives
            // 31*(31*7+5) + 48565 = 6882 + 48565 = 55447.
            int hash = 7;
            hash = 31 * hash + (null == propertyDefinitionId ? 0 : propertyDefinitionId.hashCode());
            hash = 31 * hash + (null == nestedGroupId ? 0 : nestedGroupId.hashCode());
            return hash;
            
        }
    }

}

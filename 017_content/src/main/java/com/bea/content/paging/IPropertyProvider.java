/*
 * Supplies extra properties of list items for sorting and filtering. getExtendedProperties
 * describes them as bean PropertyDescriptors, and setState selects an item. Each descriptor's read
 * method is then invoked on the provider itself, not on the item. The calls must follow that
 * order, and a provider holds one item at a time.
 */
package com.bea.content.paging;

import com.bea.content.ContentContext;

import java.beans.PropertyDescriptor;
import java.util.Map;
import java.util.Set;

/**
 * Offers properties of list items beyond their own, for sorting and filtering; put a
 * java.util.List of them on the context under {@link #PROPERTY_PROVIDER_KEY}. A property is
 * read by calling the read method of its descriptor on the provider after
 * {@link #setState(ContentContext, Object)} was called with the item.
 */
public interface IPropertyProvider {

    String PROPERTY_PROVIDER_KEY = "com.bea.content.paging.PROPERTY_PROVIDERS";

    /**
     * The item classes this provider offers properties for.
     */
    Set<Class> getSupportedTypes(ContentContext context);

    /**
     * The properties offered for items of the class, by name.
     */
    Map<String, PropertyDescriptor> getExtendedProperties(ContentContext context, Class propertyContainerTypeClass);

    /**
     * Sets the item whose properties are read next.
     */
    void setState(ContentContext context, Object item);

    void reset();
}

/*
 * Declares the comparator that ItemSorter looks up under PROPERTY_SORTER_KEY. For each sort
 * property, the first sorter in that list whose supported types match the first item, and whose
 * sortable properties name the property, gets setState and then compares the two items' values for
 * that property.
 */
package com.bea.content.paging;

import com.bea.content.ContentContext;
import com.bea.content.RepositoryException;

import java.util.Comparator;
import java.util.Locale;
import java.util.Set;

/**
 * Compares the values of the properties it knows (as the property providers give them), for
 * sorting list items; put a java.util.List of them on the context under {@link #PROPERTY_SORTER_KEY}.
 */
public interface IPropertySorter extends Comparator<Object> {

    /**
     * Context parameter key. ItemSorter casts every element of the list stored here to
     * IPropertySorter.
     */
    String PROPERTY_SORTER_KEY = "com.bea.content.paging.PROPERTY_SORTERS";

    /**
     * ItemSorter treats a null set as supporting every item.
     */
    Set<Class> getSupportedTypes(ContentContext context);

    /**
     * The properties the sorter compares items of the class by.
     */
    Set<String> getSortableProperties(ContentContext context, Class propertyContainerTypeClass);

    /**
     * Sets the property and locale the next comparisons are made by.
     */
    void setState(ContentContext context, String propertyName, Locale locale) throws RepositoryException;
}

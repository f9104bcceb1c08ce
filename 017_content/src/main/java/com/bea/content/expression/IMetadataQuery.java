/*
 * Builder interface for metadata criteria: each method names a property, an operator and its
 * values, and returns a criterion that can be joined with others and added to a full text search.
 * Date methods take calendars, which MetadataQueryImpl turns into formatted strings.
 */
package com.bea.content.expression;

import java.util.Calendar;

/**
 * Makes the metadata criteria of full text searches, on system properties or user defined
 * properties (by name).
 */
public interface IMetadataQuery {

    /** The system properties metadata criteria can be on. */
    enum SystemProperty {
        /**
         * Same names as the cm_ constants of FullTextSearch.Parameter; lookups match on the name.
         */
        cm_nodeId, cm_nodeName, cm_path, cm_objectClass, cm_objectClassInstance, cm_createdBy, cm_createdDate,
        cm_modifiedBy, cm_modifiedDate, cm_mimeType, cm_applicationName
    }

    IMetadataQueryParameter buildEquals(SystemProperty property, String value) throws InvalidQueryException;

    IMetadataQueryParameter buildEquals(String propertyName, String value) throws InvalidQueryException;

    IMetadataQueryParameter buildNotEquals(String propertyName, String value) throws InvalidQueryException;

    /**
     * Each array element becomes one value of the criterion.
     */
    IMetadataQueryParameter buildContains(String propertyName, String[] values) throws InvalidQueryException;

    IMetadataQueryParameter buildLike(String propertyName, String pattern) throws InvalidQueryException;

    IMetadataQueryParameter buildLikeIgnoreCase(String propertyName, String pattern) throws InvalidQueryException;

    IMetadataQueryParameter buildBefore(String propertyName, Calendar date) throws InvalidQueryException;

    IMetadataQueryParameter buildAfter(String propertyName, Calendar date) throws InvalidQueryException;

    /**
     * Both bounds are needed; the values hold from, then to.
     */
    IMetadataQueryParameter buildRange(String propertyName, Calendar from, Calendar to) throws InvalidQueryException;
}

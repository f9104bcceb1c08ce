/*
 * Read side of a full text search, plus one way to add metadata criteria after it is built.
 */
package com.bea.content.expression;

/**
 * A full text search: text criteria and metadata criteria, joined with AND or OR.
 */
public interface IFullTextSearch {

    /**
     * The text criteria, or null.
     */
    FullTextQueryParameter getTextCriteria();

    /**
     * The metadata criteria, or null.
     */
    FullTextQueryParameter getMetadataCriteria();

    /**
     * Tells whether a node matching the text or the metadata criteria is found (else both).
     */
    boolean isOr();

    /**
     * In FullTextSearch the new criterion is joined to those already held with AND.
     */
    void addMetadataQuery(IMetadataQueryParameter metadataQuery);
}

/*
 * Metadata criterion handed to FullTextSearch through getParameter; and and or join it to others,
 * and in MetadataQueryParameterImpl they change and return the same object.
 */
package com.bea.content.expression;

/**
 * A metadata criterion of a full text search, made by {@link IMetadataQuery}.
 */
public interface IMetadataQueryParameter {

    FullTextQueryParameter getParameter();

    /**
     * This criterion and the others.
     */
    IMetadataQueryParameter and(IMetadataQueryParameter... others);

    /**
     * This criterion or the others.
     */
    IMetadataQueryParameter or(IMetadataQueryParameter... others);
}

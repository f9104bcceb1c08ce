/*
 * Static factory that hands out a new metadata query or text query on each call; the private
 * constructor blocks instances.
 */
package com.bea.content.expression;

import com.bea.content.expression.internal.MetadataQueryImpl;
import com.bea.content.expression.internal.TextQueryImpl;

/**
 * Gives the makers of the criteria of full text searches.
 */
public class FullTextQueryFactory {

    private FullTextQueryFactory() {
    }

    public static IMetadataQuery getMetadataQuery() {
        return new MetadataQueryImpl();
    }

    public static ITextQuery getTextQuery() {
        return new TextQueryImpl();
    }
}

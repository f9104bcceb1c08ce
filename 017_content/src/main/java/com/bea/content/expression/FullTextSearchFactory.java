/*
 * Static factory with a private constructor: it unwraps the builder criteria into their query
 * parameters and passes them to a new FullTextSearch.
 */
package com.bea.content.expression;

/**
 * Makes full text searches.
 */
public class FullTextSearchFactory {

    private FullTextSearchFactory() {
    }

    /**
     * A full text search of the criteria (either may be null).
     *
     * @param isOr whether a node matching either criteria is found (else both)
     */
    public static IFullTextSearch buildFullTextSearch(IMetadataQueryParameter metadataCriteria,
                                                      ITextQueryParameter textCriteria, boolean isOr) {
        // A null criterion becomes a null slot, so a search may hold only one kind.
        return new FullTextSearch(metadataCriteria == null ? null : metadataCriteria.getParameter(),
                                  textCriteria == null ? null : textCriteria.getParameter(), isOr);
    }
}

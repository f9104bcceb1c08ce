package com.bea.content.capability;

import com.bea.content.spi.flexspi.common.capability.IFeatureCapabilityType;

/**
 * Features of the search manager a repository may support.
 */
public enum SearchFeatureCapability implements IFeatureCapabilityType {
    /** Full text (keyword) search. */
    SearchKeyword,
    /** Indexing the content below a path for full text search. */
    SearchKeywordIndexPath,
    /** Indexing the content of a type for full text search. */
    SearchKeywordIndexType,
    /** Search by property values. */
    SearchMetadata,
    /** The repository keeps its own cache of search results. */
    RepositoryManagedSearchCache
}

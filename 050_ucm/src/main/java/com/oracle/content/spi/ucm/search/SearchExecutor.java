/*
 * Base for the search executors. The constructor gathers the per-repository helpers, and
 * subclasses supply getFolderChildren and getPathIsDocument and fill the package-visible query
 * fields. setSortSpec turns sort criteria into the sort string. Each executor gets its own
 * SearchService but shares the cached PropertyHelper for its repository.
 */
package com.oracle.content.spi.ucm.search;

import com.bea.content.RepositoryException;
import com.bea.content.expression.SortCriteria;
import com.oracle.content.spi.ucm.UCMConstants;
import com.oracle.content.spi.ucm.factory.ObjectClassFactory;

abstract class SearchExecutor implements ISearchExecutor {

	int maxResults;
	String sortSpec;
	// search everything
	String folderChildren = SearchConstants.ROOT_FOLDER;
	boolean pathIsDocument;
	String contentType; // save the searched content type
	// the actual query expression/fts to execute
	String queryText;

	SearchService searchService;
	String repoName;
	PropertyHelper propertyHelper;
	SearchOpUtils searchOpUtils;
	SearchConstants.ObjectClassFilter objectClassFilter;
	ObjectClassFactory ocFactory;

	SearchExecutor(String repoName, SearchConstants.ObjectClassFilter objectClassFilter) throws RepositoryException {
		searchService = new SearchService(repoName);
		this.repoName = repoName;
		this.objectClassFilter = objectClassFilter;
		propertyHelper = PropertyHelper.getInstance(repoName);
		searchOpUtils = SearchOpUtils.getInstance(repoName);
		ocFactory = ObjectClassFactory.getInstance(repoName);
	}

	@Override
	public abstract String getFolderChildren();

	@Override
	public abstract boolean getPathIsDocument();

	@Override
	public String getContentType() {
		return contentType;
	}

	@Override
	public String getQueryString() {
		return queryText;
	}

	// internal sort specification (for use by search service)
	void setSortSpec(SortCriteria[] sortCriteria, UCMConstants.NodeType nodeType) {

		// Null or empty criteria leave sortSpec as "". For example, one ascending cm_nodeName on a
		// DOCUMENT gives "dOriginalName ASC ". Each further criterion appends "field ASC " or
		// "field DESC ", leaving a trailing space.
		StringBuffer cmd = new StringBuffer();
		// if no sort criteria just pass back empty string
		if (sortCriteria == null || sortCriteria.length == 0)
			; else {
			// Any node type other than DOCUMENT uses the folder mapping; a null nodeType with
			// criteria present throws NullPointerException.
			boolean isContent = nodeType.equals(UCMConstants.NodeType.DOCUMENT);
			for (SortCriteria sort : sortCriteria) {
				// convert SPI criteria to Stellent criteria
				String prop = propertyHelper.getStellentProperty(sort.propertyName, isContent);
				cmd.append(prop).append(SearchConstants.SPACE)
						.append(sort.isAscending ? "ASC " : "DESC ");
			}
		}
		sortSpec = cmd.toString();
	}

}

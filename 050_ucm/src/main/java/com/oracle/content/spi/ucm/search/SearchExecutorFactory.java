/*
 * Picks the concrete executor from two choices: the search type decides between expression and
 * full-text executors, and the node type decides between document and folder ones. Only the
 * document executors receive the object-class filter.
 */
package com.oracle.content.spi.ucm.search;

import com.bea.content.RepositoryException;
import com.oracle.content.spi.ucm.UCMConstants;

class SearchExecutorFactory {

	enum SearchType {
		EXPRESSION, FTS
	};

	static ISearchExecutor createSearchExecutor(String repoName, SearchConstants.ObjectClassFilter ocFilter,
			                                    SearchType searchType, UCMConstants.NodeType nodeType)
			                                    throws RepositoryException {
		// Any type other than EXPRESSION gets a full-text executor; a null searchType throws
		// NullPointerException.
		if (searchType.equals(SearchType.EXPRESSION)) {
			return createExpressionExecutor(repoName, ocFilter, nodeType);
		}
		else {
			return createFTSExecutor(repoName, ocFilter, nodeType);
		}
	}

	private static ISearchExecutor createExpressionExecutor(String repoName, SearchConstants.ObjectClassFilter ocFilter,
			                                                UCMConstants.NodeType nodeType) throws RepositoryException {
		// Every non-DOCUMENT node type gets the folder executor, and ocFilter is not used on that
		// path.
		if (nodeType.equals(UCMConstants.NodeType.DOCUMENT)) {
			return new ExpressionDocumentExecutor(repoName, ocFilter);
		}
		else
			return new ExpressionFolderExecutor(repoName);
	}

	private static ISearchExecutor createFTSExecutor(String repoName, SearchConstants.ObjectClassFilter ocFilter,
			                                         UCMConstants.NodeType nodeType) throws RepositoryException {
		if (nodeType.equals(UCMConstants.NodeType.DOCUMENT)) {
			return new FTSDocumentExecutor(repoName, ocFilter);
		}
		else
			return new FTSFolderExecutor(repoName);
	}
}

package com.oracle.content.spi.ucm.search;

import com.bea.content.RepositoryException;
import com.bea.p13n.expression.Expression;

import oracle.stellent.ridc.IdcContext;

/**
 * Interface for converting an Expression String tree into one that is understandable by the content server.
 */
interface ExpressionTranslator {
  /**
   * Converts the passed in Expression tree into a format that is understandable by
   * the content server. For example, equivalent query params for use in the Collection
   * Search service. 
   * 
   * @param idcContext
   * @param expression
   * @return
   * @throws RepositoryException
   */
  String translateExpression(IdcContext idcContext, Expression expression) throws RepositoryException;

	/**
	 * True if the expression is considered to produce a valid search, false otherwise. A search might get
	 * disqualified due to some logic that the implementer uses to make that determination. For example,
	 * the same-level property criteria of a folder search might be invalid, causing the search to be 
	 * disqualified. 
	 * @return
	 */
  boolean qualifiedSearch();
}

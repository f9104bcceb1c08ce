/*
 * Turns a search expression tree into folder query parameters for the content server, building on
 * BaseExpressionTranslator. Each property comparison leaf is formatted by translateProperty or
 * translateDate, and buildQuery joins the leaves as parenthesized groups separated by "&". Folder
 * queries allow only AND branches: NOT and "!=" are rejected. Values are reduced to String, Long
 * or Boolean, then a SearchOpUtils or DateUtils builder formats them according to the property
 * type. The inherited fields propName, value and operator describe the current leaf, and
 * translateProperty rewrites them in place.
 */
package com.oracle.content.spi.ucm.search;

import com.bea.content.RepositoryException;
import com.bea.content.UnsupportedRepositoryOperationException;
import com.bea.content.expression.FullTextSearch;
import com.bea.content.expression.Search;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.util.debug.Debug;
import com.oracle.content.spi.ucm.UCMConstants;
import com.oracle.content.spi.ucm.factory.IDFactory;
import com.oracle.content.spi.ucm.i18n.UCMSPIExceptionTextFormatter;
import com.oracle.content.spi.ucm.search.validator.PathCriteria;
import com.oracle.content.spi.ucm.search.validator.UCMSearchValidationException;
import com.oracle.content.spi.ucm.search.validator.UCMSearchValidator;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.stellent.ridc.IdcContext;

/**
 * Translates the expression tree into UCM query params returnable as a string.
 */
class FolderExpressionTranslator extends BaseExpressionTranslator {

  /** Internationalization */
  private final static UCMSPIExceptionTextFormatter textFormatter = new UCMSPIExceptionTextFormatter();

  /** Tracing */
  private static final Debug debug = Debug.getInstance(FolderExpressionTranslator.class);

  /**
   * Maps comparison operators to date operators; inclusive and exclusive forms merge, so "<" and
   * "<=" both become before, and ">" and ">=" both become after.
   */
  private static final Map<String, FullTextSearch.Operator> dateOperators = new HashMap<String, FullTextSearch.Operator>();
  static {
    dateOperators.put("<", FullTextSearch.Operator.before);
    dateOperators.put("<=", FullTextSearch.Operator.before);
    dateOperators.put(">=", FullTextSearch.Operator.after);
    dateOperators.put(">", FullTextSearch.Operator.after);
    dateOperators.put("=", FullTextSearch.Operator.equals);
    dateOperators.put("==", FullTextSearch.Operator.equals);
  }

  /**
   * Text properties accept only these four operators; any other, such as "<", makes
   * translateProperty throw an invalid-operator error.
   */
  private static final Map<String, FullTextSearch.Operator> textOperatorMap = new HashMap<String, FullTextSearch.Operator>();
  static {
    textOperatorMap.put("==", FullTextSearch.Operator.equals);
    textOperatorMap.put("contains", FullTextSearch.Operator.contains);
    textOperatorMap.put("like", FullTextSearch.Operator.like);
    textOperatorMap.put("likeignorecase", FullTextSearch.Operator.likeignorecase);
  }

  /**
   * @param search
   */
  protected FolderExpressionTranslator(Search search, String repoName,
      SearchConstants.ObjectClassFilter filter) throws RepositoryException {
    super(search, repoName, filter);
  }

  // NOT is not supported for folder searches
  @Override
  protected String translateLogicalNot(IdcContext idcContext, Expression notExp,
      List<String> leaves) throws RepositoryException {
    // Any NOT in a folder expression stops translation with an error.
    throw new RepositoryException(textFormatter.operatorNotUnsupportedForFolderSearch());
  }

  /*
   * Throws an exception if the operator is not "&&"
   */
  protected String getBranchOperator(String op) throws RepositoryException {
    // validateBranchOperator throws for any non-null operator other than "&&", so every returned
    // value means AND and is written as "&".
    validateBranchOperator(null, op);
    return "&";
  }

  @Override
  protected String buildQuery(List<String> leaves, String branchOperator)
      throws RepositoryException {
    // Null or empty leaves are skipped, and a separator goes only between kept leaves; e.g. leaves
    // ["a=1", "", "b=2"] give "(a=1)&(b=2)".
    StringBuilder sb = new StringBuilder();
    Iterator<String> iter = leaves.iterator();
    while (iter.hasNext()) {
      String leaf = iter.next();
      if (leaf != null && leaf.length() > 0) {
        if (sb.length() > 0) {
          sb.append(getBranchOperator(branchOperator));

          // getBranchOperator(branchOperator) always
          // returns "&" for folders.
        }
        sb.append("(").append(leaf).append(")");
      }
    }
    return sb.toString();
  }

  // For folders, throw an exception if there's an "||" operator in the expression, since UCM
  // doesn't support ORs for folders
  @Override
  protected void validateBranchOperator(String propName, String branchOperator)
      throws RepositoryException {
    // A null operator passes, which is why getBranchOperator can be called with null.
    if (branchOperator != null) {
      if (!branchOperator.equals("&&")) {
        throw new RepositoryException(textFormatter.folderCriteriaDoesNotSupportOr(branchOperator));
      }
    }
  }

  @Override
  protected void validatePropertyName(String propName) throws InvalidPropertyException {
    searchOpUtils.validatePropertyName(propName, UCMConstants.NodeType.FOLDER);
  }

  @Override
  protected void validateSearchableProperty(String propName, SearchConstants.ObjectClassFilter filter) throws InvalidPropertyException {
    // System properties skip the searchable check; other names are mapped to the server's folder
    // property name, falling back to the name as given.
    if (!searchOpUtils.isSystemProperty(propName)) {
      String pname = propertyHelper.getStellentFolderProperty(propName);
      if (pname == null) {
        pname = propName;
      }

      // Allow setting of dParentCollectionID in the case of recursive search, we don't want to throw an
      // exception
      if (!pname.equals("dParentCollectionID")) {
        searchOpUtils.validateSearchableProperty(pname, UCMConstants.NodeType.FOLDER);
      }
    }
  }

  @Override
  protected Class getUidClass() {
    // Unique IDs of folders are handled as Long values.
    return Long.class;
  }

  @Override
  protected String translateProperty() throws RepositoryException {
    /*
     * Transforms the stellent search property to the corresponding folder property
     *
     * Throws InvalidPropertyException upon undefined property
     */
    String requestedName = propName;
    // A null mapping means the property has no folder equivalent; returning null drops this leaf
    // instead of raising an error.
    propName = getFolderProperty(requestedName);
    if (propName == null) {
      debug.out("No matching property for " + requestedName + ", skipping as parameter");
      return null;
    }

    // Collection ID properties may be given a hierarchy-style ID containing "/"; it is converted
    // to a collection ID before the value is validated.
    if (propName.equals("dParentCollectionID") || propName.equals("dCollectionID")) {
      String valueText = String.valueOf(value);
      if (valueText.indexOf("/") != -1) {
        // Convert hierarchy id to collection id
        value = IDFactory.getCollectionID(String.valueOf(value));
      }
    }

    // isText is read before validatePropertyValue, which may replace a BigInteger or BigDecimal
    // value with a Long and rejects null, so the toString below always has a value.
    boolean isText = searchOpUtils.isTextProperty(propName);
    validatePropertyValue();

    String folderParams = null;
    String svalue = value.toString();
    if (isText) {
      FullTextSearch.Operator op = textOperatorMap.get(operator);
      if (op == null) {
        throw new RepositoryException(textFormatter.invalidSearchOperator(operator), false);
      }
      // The operator field is rewritten to the enum name, e.g. "==" becomes "equals".
      operator = op.name();

      folderParams = SearchOpUtils.buildFolderTextParams(propName, svalue, op);
    } else if (searchOpUtils.isNumericProperty(propName)) {
      // Single quotes are removed from numeric strings, and a "." selects the double builder; e.g.
      // "'2.5'" becomes 2.5 built as a double, while "'42'" is built as a whole number.
      if (value instanceof String) {
        svalue = svalue.replace("'", "");

        if (svalue.indexOf(".") != -1) {
          // It's a double
          folderParams = SearchOpUtils.buildFolderDoubleParams(propName, svalue, operator);
        } else {
          folderParams = SearchOpUtils.buildFolderNumParams(propName, svalue, operator);
        }
      }

      if (value instanceof Long) {
        folderParams = SearchOpUtils.buildFolderNumParams(propName, (Long) value, operator);
      } else if (value instanceof Double) {
        folderParams = SearchOpUtils.buildFolderDoubleParams(propName, (Double) value, operator);
      }

    } else if (searchOpUtils.isBooleanProperty(propName)) {

      if (value == null) {
        throw new UCMSearchValidationException(textFormatter.nullOrEmptyValue(propName));
      }

      // A boolean value may come as a Long, a Boolean or a String, each with its own builder
      // overload; any other class is rejected.
      if (value instanceof Long) {
        folderParams = SearchOpUtils.buildFolderBooleanParams(propName, (Long) value);
      } else if (value instanceof Boolean) {
        folderParams = SearchOpUtils.buildFolderBooleanParams(propName, (Boolean) value);
      } else if (value instanceof String) {
        folderParams = SearchOpUtils.buildFolderBooleanParams(propName, (String) value);
      } else {
        throw new UCMSearchValidationException(textFormatter.invalidBooleanClass(propName,
            value.getClass().getName()));
      }
    } else {

      // A property that is not text, numeric or boolean cannot be queried on folders.
      throw new UnsupportedRepositoryOperationException(
          textFormatter.unknownPropertyTypeForFolder(propName));
    }

    debug.out(folderParams);
    return folderParams;
  }

  /**
   * Normalizes value in place. Null and "" are rejected. BigInteger and BigDecimal are narrowed to
   * long, so a fraction is dropped (3.7 becomes 3) and a BigInteger beyond the long range keeps
   * only its low 64 bits. Any class other than String, Long or Boolean is rejected.
   */
  private void validatePropertyValue() throws UCMSearchValidationException {
    /*
     * Only validates the value class for un-converted values
     */
    if (value == null) {
      throw new UCMSearchValidationException(textFormatter.nullOrEmptyValue(propName));
    }

    // convert the value into something we can use
    if (value instanceof BigInteger) {
      value = ((BigInteger) value).longValue();
    }

    if (value instanceof BigDecimal) {
      value = ((BigDecimal) value).longValue();
    }

    if (!((value instanceof String) || (value instanceof Long) || (value instanceof Boolean))) {

      String cname = value.getClass().getName();
      throw new UCMSearchValidationException(textFormatter.valueClassNotSupportedForFolders(
          propName, cname));
    }

    if (value instanceof String) {
      String svalue = value.toString();
      if (svalue.equals("")) {
        throw new UCMSearchValidationException(textFormatter.nullOrEmptyValue(propName));
      }
    }
  }

  @Override
  protected String translateDate() throws RepositoryException {
    // Operators missing from dateOperators, such as "!=" or "contains", throw before the property
    // name is looked up.
    FullTextSearch.Operator op = dateOperators.get(operator);
    if (op == null) {
      throw new RepositoryException(textFormatter.invalidSearchOperator(operator), false);
    }

    // The mapped server name replaces propName only when one exists; otherwise the name is used as
    // given.
    String pname = propertyHelper.getStellentFolderProperty(propName);
    if (pname != null) {
      propName = pname;
    }

    // value is cast to Timestamp, so a date leaf must carry one.
    return DateUtils.buildFolderDateParams(propName, (Timestamp) value, op);
  }

  @Override
  protected SearchPathUtils.PathQuery translatePath(IdcContext idcContext, Search search) throws RepositoryException {
    // Folder search, so only first path is allowed to be used
    PathCriteria pc = UCMSearchValidator.getPathCriteria(repoName, search);
    // Returns null when there is no path criteria or it has no paths; exactly one path is allowed,
    // and two or more raise a validation error.
    if (pc != null) {
      List<String> paths = pc.getSearchPaths();

      if (paths != null && paths.size() > 0) {
        // Only one search path is allowed
        if (paths.size() > 1) {
          throw new UCMSearchValidationException(textFormatter.multipleFolderSearchPathsNotAllowed(paths.toString()));
        }

        SearchPathUtils pathUtils = new SearchPathUtils();
        String path = paths.get(0);

        SearchPathUtils.PathQuery pathQuery = pathUtils.buildPathQueryForFolder(idcContext, repoName, path);

        if (debug.ON) {
          debug.out(pathQuery);
        }
        return pathQuery;
      }
    }

    // No path criteria
    return null;
  }

  /**
   * The helper's mapping is used first. Otherwise a name the helper accepts as a folder property
   * is used directly, with xCollectionID renamed to dCollectionID. Otherwise the result is null.
   */
  private String getFolderProperty(String propName) throws InvalidPropertyException {
    String prop = propertyHelper.getStellentFolderProperty(propName);

    if (prop == null) {
      if (propertyHelper.isValidFolderProperty(propName)) {
        if (propName.equals("xCollectionID")) {
          propName = "dCollectionID";
        }
        prop = propName;
      }
    }

    return prop;
  }

  @Override
  protected boolean validProperty(String propertyName) {
    /*
     * Filter out the non-folder properties
     */
    debug.out(propertyName + " against filter " + filter);
	// An unknown folder property is rejected only under the FOLDERS_ONLY or NONE filters; under
	// any other filter it is accepted.
	boolean valid = propertyHelper.isValidFolderProperty(propertyName);
    if (!valid && (filter.equals(SearchConstants.ObjectClassFilter.FOLDERS_ONLY) || filter
        .equals(SearchConstants.ObjectClassFilter.NONE))) {
    return false;
    }

      return true;
  }

  @Override
  protected boolean validOperator(String operator) throws UCMSearchValidationException {
    // "!=" is not allowed
    if (operator.equals("!=")) {
    // "!=" throws instead of returning false; every other operator is accepted.
    throw new UCMSearchValidationException(textFormatter.invalidSearchOperator(operator));
    }
    return true;
  }

  @Override
  protected Set<String> getValidProperties() {
    return propertyHelper.getValidFolderProperties();
  }

  @Override
  protected boolean excludeProperty(String svalue) {
    return excludeProperty("cm_isHierarchy", "cm_isContent", svalue);
  }

  protected boolean includeObjectClass(final String ocName) {
    // "==" or "=" includes only IDC:Folder, and "!=" includes every other class; any other
    // operator leaves includeObjectClass at its previous value.
    if (operator.equals("==") || operator.equals("=")) {
      includeObjectClass = (ocName.equals("IDC:Folder"));
    } else if (operator.equals("!=")) {
      includeObjectClass = (!ocName.equals("IDC:Folder"));
    }
    return includeObjectClass;
  }
}

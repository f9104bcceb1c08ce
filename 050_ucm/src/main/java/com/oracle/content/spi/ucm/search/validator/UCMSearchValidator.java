/*
 * Validates content searches for a repository and caches the result, so a repeated search skips
 * rebuilding its criteria. Parameterized searches are not validated, and every public method
 * returns null for them. Other searches get their criteria from the cache, or build them from the
 * search expression, or from the full-text builder when there is no expression. The criteria are
 * then checked: the object class criteria shrink to the one entry the object class check selects,
 * and at most one path criteria is allowed.
 */
package com.oracle.content.spi.ucm.search.validator;

import com.bea.content.expression.Search;
import com.bea.p13n.util.debug.Debug;
import com.oracle.content.spi.ucm.UCMCacheHelper;
import com.oracle.content.spi.ucm.search.SearchConstants;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A utility class with convenience methods for performing search validations.
 *
 */
public class UCMSearchValidator {
  private static final Debug debug = Debug.getInstance(UCMSearchValidator.class);

  static final String QUERY_PARAM = "QueryParameter";
  static final String PARAMETER_MAP = "ParameterMap";

  static final Set<String> exprOperators = new HashSet<String>();

  static {
    exprOperators.add("==");
    exprOperators.add("!=");
    exprOperators.add("in");
    exprOperators.add("<");
    exprOperators.add("<=");
    exprOperators.add(">");
    exprOperators.add(">=");
    exprOperators.add("contains");
    exprOperators.add("containsall");
    exprOperators.add("containsany");
    exprOperators.add("like");
    exprOperators.add("likeignorecase");
  }

  /**
   * Returns the first path criteria, or null for a parameterized search or when there are none.
   * validateCriteria rejects more than one, so the first is the only one.
   */
  public static PathCriteria getPathCriteria(String repoName, Search search)
    throws UCMSearchValidationException {
    FinalCriteria fc = validateCriteria(repoName, search);
    if (fc == null) {
      return null;
    }
    List<PathCriteria> pc = fc.getPathCriteria();
    return pc.isEmpty() ? null : pc.get(0);
  }

  public static FinalCriteria validateCriteria(String repoName, Search search)
      throws UCMSearchValidationException {

    // Parameterized searches return null without reading or filling the cache.
    if (isParameterizedSearch(search)) {
      return null;
    }

    FinalCriteria criteria = UCMCacheHelper.getCachedSearchCriteria(repoName, search);

    if (criteria != null) {
      // A cached entry already carries its verdict, so an entry marked invalid fails at once
      // without being rebuilt.
      if (!criteria.isValid)
        throw new UCMSearchValidationException(search.toString() + " has invalid search criteria");
    }
    else {
      if (search.getExpression() != null) {
        criteria = ExpressionValidator.buildCriteria(repoName, search);
      } else {
        criteria = FTSValidator.buildCriteria(repoName, search);
      }
  
      try {
        validateCriteria(repoName, search, criteria);
        criteria.isValid = true;
        // Only criteria that pass are cached. On failure the built object is marked invalid and
        // the exception propagates, so the next call rebuilds and checks it again.
        UCMCacheHelper.cacheSearchCriteria(search, criteria, repoName);
      } catch (UCMSearchValidationException e) {
        criteria.isValid = false;
        throw e;
      }
  
      if (debug.ON) {
        debug.out(criteria);
      }
    }
    return criteria;
  }

  /**
   * Looks in the cache first and runs a full validation only on a miss. A null result means a
   * parameterized search.
   */
  public static SearchConstants.ObjectClassFilter getObjectClassFilter(String repoName, Search search) 
      throws UCMSearchValidationException {
    FinalCriteria fc = UCMCacheHelper.getCachedSearchCriteria(repoName, search);
    if (fc == null) {
      fc = validateCriteria(repoName, search);
    }

    return fc == null ? null : fc.getObjectClassFilter();
  }

  public static String getObjectClass(String repoName, Search search)
    throws UCMSearchValidationException {

    FinalCriteria fc = UCMCacheHelper.getCachedSearchCriteria(repoName, search);
    if (fc == null) {
      fc = validateCriteria(repoName, search);
    }

    return getObjectClass(fc);
  }

  /**
   * Returns the object class of the first object class criteria, or null when there are no
   * criteria or the list is null or empty.
   */
  private static String getObjectClass(FinalCriteria fc) {
    if (fc != null) {
      List<ObjectClassCriteria> occ = fc.getObjectClassCriteria();
      if (occ != null && !occ.isEmpty()) {
        ObjectClassCriteria oc = occ.get(0);
        if (debug.ON) debug.out("ObjectClass: ", oc.objectClass);
        return oc.objectClass;
      }
    }

    return null;
  }

  /**
   * Always returns true when it returns; any failure is reported through
   * UCMSearchValidationException.
   */
  private static boolean validateCriteria(String repoName, Search search,
      FinalCriteria finalCriteria)
    throws UCMSearchValidationException {

    List<ObjectClassCriteria> ocCrit = finalCriteria.getObjectClassCriteria();
    int validIndex = ObjectClassCriteria.validate(repoName, finalCriteria, ocCrit);
    // With three object class criteria and a returned index of 1, the list is replaced by a new
    // list holding only the second entry.
    if (ocCrit.size() > 0) {
      // One of the searches are valid
      // Redo the object class criteria with just one object class criteria that is valid
      if (debug.ON) debug.out("Refining ObjectClassCriteria");
      ObjectClassCriteria finalOC = ocCrit.get(validIndex);
      List<ObjectClassCriteria> newOc = new ArrayList<ObjectClassCriteria>();
      newOc.add(finalOC);
      finalCriteria.oc = newOc;
      if (debug.ON) debug.out("Refed ObjectClassCriteria: " + finalCriteria.getObjectClassCriteria());
    }

    List<PathCriteria> pathCriteria = finalCriteria.getPathCriteria();

    if (!pathCriteria.isEmpty()) {
      if (pathCriteria.size() > 1) {
        throw new UCMSearchValidationException("Multiple path criteria are not supported");
 
      }
      PathCriteria pc = pathCriteria.get(0);
      pc.validate(search, finalCriteria, repoName);
    }
    return true;
  }

  /**
   * A search counts as parameterized when either context parameter is set, whatever its value.
   */
  private static boolean isParameterizedSearch(Search search) {
    return (search.getContextParam(QUERY_PARAM) != null) ||
        (search.getContextParam(PARAMETER_MAP) != null);
  }

}

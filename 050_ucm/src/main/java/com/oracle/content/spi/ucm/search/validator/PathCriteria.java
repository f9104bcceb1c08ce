package com.oracle.content.spi.ucm.search.validator;

import com.bea.content.ContentContext;
import com.bea.content.PathHelper;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryRuntimeException;
import com.bea.content.expression.FullTextSearch;
import com.bea.content.expression.FullTextSearch.Operator;
import com.bea.content.expression.Search;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.p13n.util.debug.Debug;
import com.oracle.content.spi.ucm.BridgeHelper;
import com.oracle.content.spi.ucm.i18n.UCMSPIExceptionTextFormatter;
import com.oracle.content.spi.ucm.search.SearchConstants.ObjectClassFilter;
import com.oracle.content.spi.ucm.search.SearchPathUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PathCriteria extends SearchCriteria {

  private static final  UCMSPIExceptionTextFormatter textFormatter =
    new UCMSPIExceptionTextFormatter();
  private static final Debug debug = Debug.getInstance(PathCriteria.class);

  private static final String QUESTION = "?";
  boolean isSetOnMainSearch;
  boolean isRecursive;
  List<String> paths;

  /**
   * Static lookup sets filled once in the static block below; isValidExpressionOperator and
   * isValidFtsOperator only test membership.
   */
  private static Set<String> validExpressionOperators = new HashSet<String>();
  private static Set<Operator> validFtsOperators = new HashSet<Operator>();
  static {
    validExpressionOperators.add("==");
    validExpressionOperators.add("!=");
    validExpressionOperators.add("=");
    validExpressionOperators.add("in");
    validExpressionOperators.add("like");
    validExpressionOperators.add("likeignorecase");
    validFtsOperators.add(FullTextSearch.Operator.likeignorecase);
    validFtsOperators.add(FullTextSearch.Operator.like);
    validFtsOperators.add(FullTextSearch.Operator.equals);
    validFtsOperators.add(FullTextSearch.Operator.notequals);
  }

  /**
   * Used for the main search path: always flagged as main and recursive, compared with "equals"
   * and without a logical operator.
   */
  PathCriteria(String path) {
    super("equals", null);
    this.isSetOnMainSearch = true;
    this.isRecursive = true;
    this.paths = new ArrayList<String>();
    paths.add(path);
  }

  PathCriteria(List<String> paths, String operator, String logicalOp) {
    super(operator, logicalOp);
    this.paths = paths;
  }

  PathCriteria(String path, String operator, String logicalOp) {
    super(operator, logicalOp);
    this.paths = new ArrayList<String>();
    paths.add(path);
  }

  static String getMainSearchPath(Search search, List<PathCriteria> pc)
    throws UCMSearchValidationException
  {
    if (debug.ON) debug.out("Checking for main search path");
    // More than one path throws. A root path also clears the path on the Search object and returns
    // null without adding a criterion.
    String[] paths = search.getSearchPaths();
    if (paths != null && paths.length > 0) {
      if (paths.length > 1) {
        throw new UCMSearchValidationException
          (textFormatter.multipleSearchPathsNotAllowed(search.toString()));
      }
      String path =  paths[0];

      if (pathIsRoot(path)) {
        if (debug.ON) debug.out("Main Search Path is root.  Removing");
        search.setSearchPath(null);
        return null;
      }
      if (debug.ON) debug.out("Main search path: ", path);

      if (!pathIsRoot(path)) {
        String last = PathHelper.getLast(path);
        // Only the last path segment is checked, and only when it contains "*" but does not end
        // with it. E.g. "a*b*c" (second "*") and "a*b?" (contains "?") throw, while "a*b" and
        // "ab*" pass.
        if (last.contains("*") && !last.endsWith("*")) {
          int index = last.indexOf("*");
          if (last.indexOf("*", index + 1) > 0 || last.contains(QUESTION))
            throw new UCMSearchValidationException("Multiple wildcards not allowed on paths");
        }
      }
      PathCriteria pcc = new PathCriteria(path);
      // pc must be a non-null, modifiable list; the new criterion is appended to its end.
      pc.add(pcc);
      return path;
    }
    return null;
  }

  /**
   * NONE and FOLDERS_ONLY filters always throw. A DOCUMENTS_ONLY filter passes only when recursive
   * search is enabled for the repository.
   */
  static void validateMainSearchPath
    (ObjectClassFilter ocFilter, String repoName)
    throws UCMSearchValidationException
  {
    if (ocFilter.equals(ObjectClassFilter.FOLDERS_ONLY) ||
        ocFilter.equals(ObjectClassFilter.NONE)) {
      throw new UCMSearchValidationException(textFormatter.recursivePathNotAllowedForFolders());
    }
    else  {
      boolean canRecurse = BridgeHelper.isRecursiveSearchEnabled(repoName);
      if (ocFilter.equals(ObjectClassFilter.DOCUMENTS_ONLY)&& !canRecurse)
        throw new UCMSearchValidationException(textFormatter.recursiveSearchNotEnabled(repoName));
    }
  }

  static void checkExistingPathCriteria(List<PathCriteria> pc) throws UCMSearchValidationException {
    if (pc == null || pc.isEmpty()) return;
    PathCriteria mainSearchPath = pc.get(0);

    if (mainSearchPath.isSetOnMainSearch) {
      String searchPath = mainSearchPath.getSearchPaths().get(0);
      if (searchPath != null && pathIsRoot(searchPath)) {
        if (debug.ON) debug.out("Main Search path has been set for root."
                                  + "  Removing this as criteria, since it will not be used");
        pc.remove(mainSearchPath);
      }
    }
  }

  public boolean isSetOnMainSearch() {
    return this.isSetOnMainSearch;
  }

  public List<String> getSearchPaths() throws UCMSearchValidationException{
    return paths;
  }

  public String getLogicalOperator() {
    return this.logicalOperator;
  }

  public String getOperator() {
    return this.operator;
  }

  /**
   * Validates the FinalCriteria's whole path list, not just this object, and stores the recursion
   * result on this object. Returns true when this criterion is the main search one or the path is
   * recursive.
   */
  boolean validate(Search search, FinalCriteria finalCriteria, String repoName)
    throws UCMSearchValidationException {
    List<PathCriteria> pathCriteria = finalCriteria.getPathCriteria();
    boolean canRecurse = BridgeHelper.isRecursiveSearchEnabled(repoName);
    // if there is an OR and folders are ever included, throw exception
    // folders cannot be limited to non-dot-star

    ObjectClassFilter ocFilter = finalCriteria.getObjectClassFilter();
    boolean isFTS = search.isFullTextSearch();
    this.isRecursive = validatePathCriteria
      (pathCriteria, finalCriteria.logicalOperators, canRecurse, ocFilter, repoName, isFTS);
    return (isSetOnMainSearch || isRecursive);
  }

  private static boolean validatePathCriteria(
    List<PathCriteria> pathCriteria, List<String> logicalOperators,
    boolean canRecurse, ObjectClassFilter ocFilter,
    String repoName, boolean fixFTS
  ) throws UCMSearchValidationException {

    // null or empty yields non-recursive. Two or more criteria throw with all their paths listed
    // in the message.
    if (pathCriteria == null || pathCriteria.isEmpty()) return false;

    if (pathCriteria.size() > 1) {
      StringBuilder sb = new StringBuilder();
      sb.append("Path criteria (not on main Search object, but in cm_path): ");
      for (PathCriteria pc : pathCriteria) {
        sb.append(pc.paths).append("  ");
      }
      throw new UCMSearchValidationException
        (textFormatter.multipleSearchCriteriaNotAllowed(sb.toString()));
    }
    PathCriteria criteria = pathCriteria.get(0);
    validateOperators(criteria, logicalOperators, ocFilter, repoName);
    List<String> paths = criteria.paths;
    if (paths == null || paths.isEmpty() )
      return false;
    if (paths.size() > 1) {
      for (String cm_path : paths) {
        if (cm_path.endsWith("/*")) {
          throw new UCMSearchValidationException(textFormatter.multipleRecursivePathsNotAllowed(paths.toString()));
        }
      }
    }
    // The loop returns on its first element, so only the first path decides the result. For
    // full-text searches the repository prefix is first handled by fixFtsPath.
    for (String path : paths) {
      if (fixFTS) path = fixFtsPath(path, repoName);
      if (path.endsWith("/*")) {
        // then it is recursive
        if (ocFilter.equals(ObjectClassFilter.DOCUMENTS_ONLY)&& !canRecurse)
          throw new UCMSearchValidationException(textFormatter.recursiveSearchNotEnabled(repoName));
        else if (!ocFilter.equals(ObjectClassFilter.DOCUMENTS_ONLY) &&
                 !(path.equals("/*"))) {
          throw new UCMSearchValidationException(textFormatter.recursivePathNotAllowedForFolders());
        }
        else return true;
      }
      else {
        SearchPathUtils.ensureNoMultipleWildcards(path);
        return false;
      }
    }
    return false;
  }

  /**
   * An OR, either on this criterion or anywhere in the search's logical operators, is allowed only
   * with DOCUMENTS_ONLY. Even then, a path ending in "*" is rejected while recursive search is
   * enabled.
   */
  private static void validateOperators(PathCriteria pc,
                                        List<String> logicalOps,
                                        ObjectClassFilter filter,
                                        String repoName
  )
    throws UCMSearchValidationException
  {
    for (String path : pc.paths) {
      if (opIsOr(pc.logicalOperator)) {
        if (!filter.equals(ObjectClassFilter.DOCUMENTS_ONLY))
          throw new UCMSearchValidationException(textFormatter.searchPathNotAllowedWithOr());
        else {
          // add in recursive check
          boolean recursiveSearch = BridgeHelper.isRecursiveSearchEnabled(repoName);
          if (path.endsWith("*")&& recursiveSearch) {
            throw new UCMSearchValidationException(textFormatter.recursivePathWithORNotSupported(path));
          }
        }
      }
      else if (logicalOps != null) {
        boolean containsOr = logicalOps.contains("OR") || logicalOps.contains("||");
        if (containsOr) {
          if (!filter.equals(ObjectClassFilter.DOCUMENTS_ONLY))
            throw new UCMSearchValidationException(textFormatter.searchPathNotAllowedWithOr());
          else {
            boolean recursiveSearch = BridgeHelper.isRecursiveSearchEnabled(repoName);
            if (path.endsWith("*")&& recursiveSearch) {
              throw new UCMSearchValidationException(textFormatter.recursivePathWithORNotSupported(path));
            }
          }
        }
      }
    }
  }

  @Override
  public String toString() {
    return "Search Paths: " + this.paths.toString() +
      ", operator: " + this.operator +
      ", logicalOp: " + this.logicalOperator;
  }

  static boolean isValidFtsOperator(Operator op) {
     return validFtsOperators.contains(op);
  }

  static boolean isValidExpressionOperator(String op) {
     return validExpressionOperators.contains(op);
  }

  static boolean pathIsRoot(String path) {
    return (path == null ||
            path.length() == 0 ||
            path.equals("/") ||
            path.equals("/*"));
  }

  /**
   * If the first segment is this repository or "*", it is stripped. If it names another repository
   * known to the virtual repository manager, the path is rejected. Otherwise the path is returned
   * unchanged.
   */
  static String fixFtsPath(String path, String ucmRepo) throws UCMSearchValidationException{
    String repoName = PathHelper.getFirst(path);
    if (repoName.equals(ucmRepo)) {
      debug.out("Removing " + ucmRepo + " from path");
      return PathHelper.removeFirst(path);
    }
    else if (repoName.equals("*")) {
      debug.out("Wildcards will include this repo");
      return PathHelper.removeFirst(path);
    }
    else {
      List<String> repoNames = null;
      try {
        repoNames = ContentManagerFactory.getVirtualRepositoryManager().getRepositoryNames(new ContentContext());
      }
      catch (RepositoryException re) {
        // Failure to list repositories surfaces as an unchecked exception carrying only the
        // original's string.
        throw new RepositoryRuntimeException(re.toString());
      }
      if(repoNames.contains(repoName)) {
        throw new UCMSearchValidationException(repoName + " is foreign");
      }
      // not a repository name, the path is kept as is
      else return path;
    }
  }

}

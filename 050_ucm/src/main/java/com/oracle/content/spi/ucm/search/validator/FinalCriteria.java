/*
 * Holds the path criteria, object-class criteria and logical operators gathered for one search,
 * and derives the object-class filter from them. The constructor takes the first object-class
 * criterion's name to set the filter. When a main search path is given, it then has
 * PathCriteria.validateMainSearchPath check that filter against the repository.
 * ObjectClassCriteria.validate can later overwrite the filter through setObjectClassFilter, and
 * PathCriteria.validate reads it back.
 */
package com.oracle.content.spi.ucm.search.validator;

import com.bea.p13n.util.debug.Debug;
import com.oracle.content.spi.ucm.search.SearchConstants;
import com.oracle.content.spi.ucm.search.SearchConstants.ObjectClassFilter;

import java.util.List;

public class FinalCriteria {
  
  private static final Debug debug = Debug.getInstance(FinalCriteria.class);

  List<PathCriteria> pc;
  List<ObjectClassCriteria> oc;
  List<String> logicalOperators;

  boolean isValid;

  SearchConstants.ObjectClassFilter ocFilter = SearchConstants.ObjectClassFilter.NONE;

  FinalCriteria (String repoName, List<PathCriteria> pc, List<ObjectClassCriteria> oc,
                 List<String> logicalOperators, String mainSearchPath)
    throws UCMSearchValidationException
  {
    this.pc = pc;
    this.oc = oc;
    this.logicalOperators = logicalOperators;

    // The field initializer has already set NONE, so only the list decides. A null or empty list
    // leaves NONE, which validateMainSearchPath rejects whenever a main path exists.
    if (ocFilter.equals(ObjectClassFilter.NONE) && oc != null && !oc.isEmpty()) {
      String ocName = oc.get(0).objectClass;
      if (ocName != null) setObjectClassFilter(ocName);
    }

    if (mainSearchPath != null)
      PathCriteria.validateMainSearchPath(ocFilter, repoName);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("\n Final Criteria=> \n ObjectClassCriteria: ");
    sb.append(oc).append("\n PathCriteria: ").append(pc).append("\t Logical operators: ");
    sb.append(logicalOperators).append("\n filter: ");
    sb.append(ocFilter).append("\n");
    return sb.toString();
  }

  List<PathCriteria> getPathCriteria() {
    return pc;
  }

  List<ObjectClassCriteria> getObjectClassCriteria() {
    return oc;
  }

  /**
   * Only the exact name "IDC:Folder" gives FOLDERS_ONLY. Any other name, including
   * "IDC:GlobalProfile", gives DOCUMENTS_ONLY, and null leaves the filter unchanged.
   */
  void setObjectClassFilter(String ocName) {
    if (ocName != null) {
      if (ocName.equals("IDC:Folder")) ocFilter = ObjectClassFilter.FOLDERS_ONLY;
      else ocFilter = ObjectClassFilter.DOCUMENTS_ONLY;
    }
  }

  ObjectClassFilter getObjectClassFilter() {
    return ocFilter;
  }

}

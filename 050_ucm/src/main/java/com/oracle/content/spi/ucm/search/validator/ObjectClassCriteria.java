/*
 * Represents one object-class condition of a search, with its comparison and logical operator,
 * plus a static validator over all such conditions. validate rewrites the supported "!="
 * conditions into "=" on the opposite class and rejects non-AND joins on conditions not flagged by
 * setIsPropertySet. When several classes are given, it picks a single one, checks it with
 * ObjectClassFactory for the repository and passes it to FinalCriteria, which sets the filter from
 * it. If the resulting filter is not DOCUMENTS_ONLY, every logical operator of the search must be
 * an AND.
 */
package com.oracle.content.spi.ucm.search.validator;

import com.bea.content.RepositoryException;
import com.bea.content.RepositoryRuntimeException;
import com.bea.content.expression.FullTextSearch;
import com.bea.p13n.util.debug.Debug;
import com.oracle.content.spi.ucm.factory.ObjectClassFactory;
import com.oracle.content.spi.ucm.i18n.UCMSPIExceptionTextFormatter;
import com.oracle.content.spi.ucm.search.SearchConstants.ObjectClassFilter;

import java.util.List;

class ObjectClassCriteria extends SearchCriteria {

  private static final Debug debug = Debug.getInstance(ObjectClassCriteria.class);

  private static final UCMSPIExceptionTextFormatter textFormatter = new UCMSPIExceptionTextFormatter();

  String objectClass;

  /**
   * While false, the criterion may only have no logical operator or an AND; validate enforces
   * this.
   */
  boolean isPropertySet = false;

  ObjectClassCriteria(String objectClass) {
    super("=", null);
    this.objectClass = objectClass;
  }

  ObjectClassCriteria(String objectClass, String logicalOp) {
    super("=", logicalOp);
    this.objectClass = objectClass;
  }

  ObjectClassCriteria(String objectClass, String operator, String logicalOp) {
    super(operator, logicalOp);
    this.objectClass = objectClass;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("ObjectClass: ").append(objectClass).append(", operator: ").append(operator)
      .append(", logicalOp: ");
    sb.append(logicalOperator).append(", isPropertySet: ").append(isPropertySet);
    return sb.toString();
  }

  void setIsPropertySet() {
    isPropertySet = true;
  }

  /**
   * @param finalCriteria : note primary purpose to set Object Class Filter here
   */
  static int validate(String repoName, FinalCriteria finalCriteria,
                      List<ObjectClassCriteria> criteria)
    throws UCMSearchValidationException
  {
    // Returns before touching FinalCriteria, so its filter stays as the constructor set it.
    if (criteria == null || criteria.isEmpty())
      return -1;

    for (ObjectClassCriteria occ : criteria) {
      if (opIsNotEquals(occ.operator)) {
        String name = occ.objectClass;
        // "!=" is kept only for these two classes and becomes "=" on the other one, e.g. "!=
        // IDC:Folder" turns into "= IDC:GlobalProfile". Any other class compared with "!=" is
        // rejected.
        if (name.equals("IDC:Folder") || name.equals("IDC:GlobalProfile")) {
          occ.operator = "=";
          if (name.equals("IDC:Folder"))
            occ.objectClass = "IDC:GlobalProfile";
          else
            occ.objectClass = "IDC:Folder";
          if (debug.ON) debug.out("Replaced != with =");
        }
        else // not a supported ObjectClass!
          throw new UCMSearchValidationException(textFormatter.invalidObjectClassOperator());
      }

      if (!occ.isPropertySet) { // mainFilters cannot be dealt with for OR capability
        if (occ.logicalOperator != null && !opIsAnd(occ.logicalOperator)){
          throw new UCMSearchValidationException(textFormatter.invalidBooleanOperator("cm_objectClass"));
        }
      }

    }
    // Index of the criterion that replaced a more general "IDC:GlobalProfile"; stays 0 in every
    // other case.
    int validIndex = 0;
    ObjectClassCriteria lastOcc = null;

    // choose one and only one
    if (criteria.size() == 1) {
      lastOcc = criteria.get(0);
    }

    else { // select most specific
      if (debug.ON) debug.out("Multiple ObjectClass criteria were given."
                                + "  Limiting to the one more specific.");
      int i = 0;
      for (ObjectClassCriteria occ : criteria) {
        if (debug.ON) debug.out(occ);
        String name = occ.objectClass;
        String lastName = (lastOcc != null) ? lastOcc.objectClass : null;
        // Trace [GlobalProfile, X]: X differs from GlobalProfile and is not Folder, so X is
        // chosen, validIndex becomes 1 and the loop stops. [X, GlobalProfile] keeps X. Folder
        // paired with GlobalProfile in either order, or two different other classes, throws.
        if (lastName == null || name.equals(lastName)) {
          lastOcc = occ;
        }

        else { // different ObjectClasses
          if (debug.ON) debug.out("Mismatched names.  Last name: " + lastName
                                    + ", name: " + name);
          // Global is more generic
          if (lastName.equals("IDC:GlobalProfile") &&
              !name.equals("IDC:Folder")){
            if (debug.ON) debug.out("Replacing more general "+ lastName+ " with "+ name);
            lastOcc = occ;
            validIndex = i;
            // Stops comparing, so criteria after the chosen one are not checked against it.
            break;
          }
          else if (name.equals("IDC:GlobalProfile") &&
                   !lastName.equals("IDC:Folder")) {
            // the more specific last one is kept
          }
          else
            throw new UCMSearchValidationException(textFormatter.mismatchedObjectClasses(lastName, name));
        }
        i++;
      }
    }


    // now we need to advise the finalCriteria that this is the filter
    String ocName = (lastOcc != null) ? lastOcc.objectClass : null;
    if (debug.ON) debug.out("Final ObjectClass: " + ocName);
    boolean isValidObjectClass = true;

    ObjectClassFactory ocFactory = null;
    try {
      ocFactory = ObjectClassFactory.getInstance(repoName);
      if (ocName != null)
        isValidObjectClass = ocFactory.isObjectClass(ocName);
    }
    catch (RepositoryException re) {
     // Wraps the checked repository failure as an unchecked one, keeping only its string.
     throw new RepositoryRuntimeException(re.toString());
    }

    if (!isValidObjectClass)
      throw new UCMSearchValidationException(ocName + " is not a valid ObjectClass for " + repoName);

    if (!ocFactory.isSearchable(ocName)) {
      throw new UCMSearchValidationException(ocName + " is not searchable");
    }

    // Sets the filter from the chosen name, replacing whatever the FinalCriteria constructor
    // derived.
    finalCriteria.setObjectClassFilter(ocName);

    // validate folder criteria does not have ORs.
    if (ocName != null) {
      ObjectClassFilter ocFilter = finalCriteria.getObjectClassFilter();
      // supported cases:
        // if docsOnly filter, then any logical operator is allowed
        // if foldersOnly becasuse of folders object class or path, & and ANDs,
        // if only folders because of path, & and ANDs
      if (!ocFilter.equals(ObjectClassFilter.DOCUMENTS_ONLY)) {
        List<String> logicalOps = finalCriteria.logicalOperators;
        if (logicalOps != null) {
          for (String logicalOp : logicalOps) {

            if (!SearchCriteria.opIsAnd(logicalOp)) {
              throw new UCMSearchValidationException(textFormatter
                .folderCriteriaDoesNotSupportOr(logicalOp));
            }
          }
        }
      }
    }

    // -1 means no object-class criteria; otherwise 0 or the index chosen above.
    return validIndex;
  }

  /**
   * equals is always accepted. notequals is accepted only for "IDC:Folder", and every other
   * operator returns false.
   */
  static boolean isValidFtsOperator(FullTextSearch.Operator op, String ocName) {
    if (FullTextSearch.Operator.equals.equals(op))
      return true;
    else if (FullTextSearch.Operator.notequals.equals(op) &&
             ocName.equals("IDC:Folder"))
      return true;
    else return false;
  }
}

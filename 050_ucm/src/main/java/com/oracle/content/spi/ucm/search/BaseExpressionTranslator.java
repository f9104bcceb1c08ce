/*
 * Turns a search expression tree into a UCM query string by walking its branch, leaf and
 * logical-not nodes. translateExpression routes each node. A branch collects the query text of its
 * children in a list and hands it to the subclass's buildQuery along with the branch's operator.
 * Each leaf is handled in order: reset, then parseExpression, which checks the leaf and stores its
 * property, comparator and value in fields, then translateFinalValue, which picks a date, path or
 * property translation supplied by the subclass. Those fields, and the disqualifiedLeaf and
 * qualifiedSearch flags, are state shared across the whole walk of one expression.
 */
package com.oracle.content.spi.ucm.search;

import com.bea.content.NoSuchObjectClassException;
import com.bea.content.PathHelper;
import com.bea.content.RepositoryException;
import com.bea.content.expression.ExpressionHelper;
import com.bea.content.expression.InvalidQueryException;
import com.bea.content.expression.PropertyRef;
import com.bea.content.expression.Search;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.util.debug.Debug;
import com.oracle.content.spi.ucm.BridgeHelper;
import com.oracle.content.spi.ucm.factory.ObjectClassFactory;
import com.oracle.content.spi.ucm.i18n.UCMSPIExceptionTextFormatter;
import com.oracle.content.spi.ucm.search.validator.UCMSearchValidationException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.stellent.ridc.IdcContext;

/**
 * Subclasses supply how each kind of leaf and the combined query are rendered, and which
 * properties and operators are allowed.
 */
abstract class BaseExpressionTranslator implements ExpressionTranslator
{
  private static final UCMSPIExceptionTextFormatter textFormatter = new UCMSPIExceptionTextFormatter();

  private static final Debug debug = Debug.getInstance(BaseExpressionTranslator.class);

  /**
   * Starts true. It is cleared when a leaf is disqualified or an "&&" branch is dropped, and set
   * again when a later leaf yields text.
   */
  protected boolean qualifiedSearch = true;
  protected boolean pathIsDocument;
  /**
   * Reset to false for each leaf. It is set when the leaf's qualifier names another repository,
   * its operator is rejected, or a node-type stanza excludes it.
   */
  protected boolean disqualifiedLeaf;
  protected boolean hasInvalidOperator;
  protected boolean includeObjectClass;
  protected boolean recursiveSearch;
  /**
   * propName, operator and value hold the current leaf after parseExpression has run. The subclass
   * translate methods read them, so they are only meaningful between parseExpression and the end
   * of that leaf's translation.
   */
  protected String propName;
  protected String operator;
  protected Object value;
  protected String repoName;
  protected Search search;
  Set<String> propNames = new HashSet<String>();
  protected PropertyHelper propertyHelper;
  protected SearchOpUtils searchOpUtils;
  protected SearchConstants.ObjectClassFilter filter;

  protected abstract SearchPathUtils.PathQuery translatePath(IdcContext paramIdcContext, Search paramSearch)
    throws RepositoryException;

  protected abstract String translateDate()
    throws RepositoryException;

  protected abstract String translateProperty()
    throws RepositoryException;

  protected abstract Class getUidClass();

  protected abstract boolean excludeProperty(String paramString);

  protected abstract boolean validProperty(String paramString);

  protected abstract boolean validOperator(String paramString)
    throws UCMSearchValidationException;

  protected abstract Set<String> getValidProperties();

  protected abstract void validatePropertyName(String paramString)
    throws InvalidPropertyException;

  protected abstract void validateSearchableProperty(String paramString, SearchConstants.ObjectClassFilter paramObjectClassFilter)
    throws InvalidPropertyException;

  protected abstract void validateBranchOperator(String subquery, String paramString)
    throws RepositoryException;

  protected abstract String buildQuery(List<String> paramList, String paramString)
    throws RepositoryException;

  /**
   * Receives the enclosing branch's leaf list, so a negated sub-expression can add its text to
   * that list.
   */
  protected abstract String translateLogicalNot(IdcContext paramIdcContext, Expression paramExpression, List<String> paramList)
    throws RepositoryException;

  /**
   * Looks up the per-repository helpers and the recursive-search setting once, when the translator
   * is built, rather than once per leaf.
   */
  protected BaseExpressionTranslator(Search search, String repoName, SearchConstants.ObjectClassFilter objectClassFilter)
    throws RepositoryException
  {
    this.search = search;
    this.repoName = repoName;
    this.filter = objectClassFilter;
    this.propertyHelper = PropertyHelper.getInstance(repoName);
    this.searchOpUtils = SearchOpUtils.getInstance(repoName);
    this.recursiveSearch = BridgeHelper.isRecursiveSearchEnabled(repoName);
  }

  /**
   * The leaf check comes first and the logical-not check second; anything else is treated as a
   * branch. A top-level negation gets a fresh, empty leaf list.
   */
  @Override
public String translateExpression(IdcContext idcContext, Expression exp)
    throws RepositoryException
  {
    if (ExpressionHelper.isValidLeafNode(exp))
      return translateLeaf(idcContext, exp);
    if (ExpressionHelper.isLogicalNot(exp) != null) {
      return translateLogicalNot(idcContext, exp, new ArrayList<String>());
    }

    return translateBranch(idcContext, exp);
  }

  /**
   * Adds a leaf's non-null text to the enclosing branch's list. A null result from a disqualified
   * leaf leaves qualifiedSearch false, since translateLeaf already cleared it. A null result from
   * an implicit object-class leaf still counts as qualified.
   */
  private String translateLeaf(IdcContext idcContext, Expression exp, List<String> leaves)
    throws RepositoryException
  {
    String leafResponse = translateLeaf(idcContext, exp);
    if (leafResponse == null) {
      if (this.disqualifiedLeaf) {
        return null;
      }
      if (this.includeObjectClass) {
        this.qualifiedSearch = true;
        if (debug.ON) debug.out("Expression matches ObjectClass.  No need to parse this stanza");
      }
    }
    else {
      this.qualifiedSearch = true;
      leaves.add(leafResponse);
    }
    return leafResponse;
  }

  protected String translateLeaf(IdcContext idcContext, Expression exp)
    throws RepositoryException
  {
    // Clears the previous leaf's fields first, so a disqualification or value from an earlier leaf
    // cannot leak into this one.
    reset();
    boolean doSearch = parseExpression(exp);
    if (!doSearch) {
      if (this.disqualifiedLeaf) {
        debug.out("Not translating this leaf (disqualified)");
        this.qualifiedSearch = false;
        return null;
      }
      // Object-class leaves return null here because the object class is applied outside this
      // translation, not as query text.
      if ((this.includeObjectClass) && (
        (this.propName.equals("cm_objectClass")) || 
        (this.propName.equals("cm_objectClassInstance")))) {
        if (debug.ON) debug.out("Not translating this leaf (implicit inclusion of ObjectClass. )");
        return null;
      }
    }
    if (debug.ON) debug.out("Translating...");
    String translateResult = translateFinalValue(idcContext);
    // disqualifiedLeaf is checked again because translation methods can set it; excludeProperty
    // does so.
    if ((translateResult == null) || (this.disqualifiedLeaf))
      return null;
    return translateResult;
  }

  protected String translateBranch(IdcContext idcContext, Expression exp)
    throws RepositoryException
  {
    if (!ExpressionHelper.isValidBranchNode(exp)) {
      throw new RepositoryException(
        textFormatter.invalidExpressionNode("branch", "leaf", exp.toString()), false);
    }

    int subExpressionCount = exp.getSubExpressionCount();

    String branchOperator = ExpressionHelper.getLogicalComparator(exp);

    if (debug.ON) debug.out("------Begin translate branch----- Branch operator: " + branchOperator);

    // Holds the query fragments of the child nodes in order; buildQuery joins them with the branch
    // operator.
    List leaves = new ArrayList();
    boolean isLogicalNot = false;
    for (int i = 0; i < subExpressionCount; i++) {
      Expression subExpression = (Expression)exp.getSubExpression(i);
      isLogicalNot = ExpressionHelper.isLogicalNot(subExpression) != null;
      evaluateSubExpression(idcContext, subExpression, leaves, branchOperator);

      // Under "&&", one child that cannot match this repository makes the whole conjunction
      // unmatchable, so the remaining children are skipped. A negated child does not trigger this.
      if ((!isLogicalNot) && (this.disqualifiedLeaf) && 
        (branchOperator.equals("&&")) && 
        (this.disqualifiedLeaf))
      {
        break;
      }
    }
    if (debug.ON) debug.out("--- End translate branch.  Branch operator: " + branchOperator);

    // For example, in a && b where a's qualifier is "otherRepo/props", the branch returns null and
    // the search is marked unqualified. Under "||", a disqualified child simply adds nothing to
    // the list.
    if ((!isLogicalNot) && (this.disqualifiedLeaf) && (branchOperator.equals("&&"))) {
      this.qualifiedSearch = false;
      return null;
    }

    return buildQuery(leaves, branchOperator);
  }

  private String evaluateSubExpression(IdcContext idcContext, Expression subExpression, List<String> leaves, String branchOperator)
    throws RepositoryException
  {
    if (ExpressionHelper.isValidLeafNode(subExpression)) {
      return translateLeaf(idcContext, subExpression, leaves);
    }

    // A nested branch adds its query to the list only when that query is non-empty; a dropped
    // nested branch contributes nothing.
    if (ExpressionHelper.isValidBranchNode(subExpression)) {
      String query = translateBranch(idcContext, subExpression);
      if ((query != null) && (query.length() > 0)) {
        leaves.add(query);
        return buildQuery(leaves, branchOperator);
      }
      return null;
    }

    if (ExpressionHelper.isLogicalNot(subExpression) != null) {
      return translateLogicalNot(idcContext, subExpression, leaves);
    }
    throw new RepositoryException(
      textFormatter.invalidSearchExpression(subExpression.toString()), false);
  }

  /**
   * Returns true only when the leaf should be turned into query text. It returns false for a
   * disqualified leaf or an object-class leaf, and throws on input that is structurally invalid.
   */
  protected boolean parseExpression(Expression exp)
    throws RepositoryException
  {
    if (!ExpressionHelper.isValidLeafNode(exp)) {
      throw new RepositoryException(
        textFormatter.invalidExpressionNode("leaf", "branch", exp.toString()), false);
    }

    PropertyRef leftOperand = ExpressionHelper.getLeftHandSide(exp);
    if (!repositoryMatches(leftOperand)) {
      if (debug.ON) debug.out("Expression contains qualifier that doesn't match this repository: " + leftOperand.getPropertySet());
      this.disqualifiedLeaf = true;
      return false;
    }

    // Only left operands of type CONTENT get past this call.
    validatePropertyType(leftOperand);
    this.propName = ((String)leftOperand.getPropertyName());

    if (debug.ON) debug.out("Property: " + this.propName);

    this.operator = ExpressionHelper.getComparator(exp);

    if ((this.propName.equals("cm_objectClass")) || 
      (this.propName.equals("cm_objectClassInstance"))) {
      String ocName = (String)ExpressionHelper.getRightHandSide(exp);

      // An unknown object class name fails here, before any operator check.
      if (ObjectClassFactory.getInstance(this.repoName).getObjectClass(ocName) == null) {
        throw new NoSuchObjectClassException(
          textFormatter.invalidObjectClass(ocName));
      }

      // Object-class comparisons must use equality, unless the name compared against is
      // IDC:Folder.
      if ((!this.operator.equals("==")) && (!this.operator.equals("=")) && (!ocName.equals("IDC:Folder")))
      {
        throw new UCMSearchValidationException(
          textFormatter.invalidObjectClassOperator());
      }
    } else if (this.propName.equals("cm_nodeId")) {
      throw new InvalidQueryException(
        textFormatter.propertyNotSupportedInSearchType(this.propName, "expression-based"));
    }

    validatePropertyName(this.propName);

    // cm_path is exempt from the searchable-property check, because translatePath handles it
    // separately.
    if (!this.propName.equals("cm_path")) {
      validateSearchableProperty(this.propName, this.filter);
    }

    if (debug.ON) debug.out("Comparator: ", this.operator);
    // A rejected operator disqualifies the leaf instead of failing the whole search, although
    // validOperator can itself throw.
    if (!validOperator(this.operator)) {
      this.disqualifiedLeaf = true;
      return false;
    }

    this.value = ExpressionHelper.getRightHandSide(exp);
    if (this.value == null) {
      throw new InvalidPropertyException(
        textFormatter.nullOrEmptyValue(this.propName));
    }

    if (debug.ON) debug.out(
        "Value: " + this.value + ", (class = " + this.value.getClass().getName());

    // An empty string is allowed only for cm_path. For every other property it is rejected just
    // like null.
    if ((this.value instanceof String) && 
      (this.value.equals("")) && 
      (!this.propName.equals("cm_path"))) {
      throw new InvalidPropertyException(
        textFormatter.nullOrEmptyValue(this.propName));
    }

    // Node-type properties are rewritten as an object class comparison against folders
    if ((this.propName.equals("cm_isHierarchy")) || 
      (this.propName.equals("cm_isContent")) || 
      (this.propName.equals("cm_objectClassInstance")))
    {
      // The original value is replaced by IDC:Folder. The operator is overridden only for the
      // DOCUMENTS_ONLY ("!=") and FOLDERS_ONLY ("=") filters; otherwise the leaf keeps its own
      // comparator.
      if (this.filter == SearchConstants.ObjectClassFilter.DOCUMENTS_ONLY)
        this.operator = "!=";
      else if (this.filter == SearchConstants.ObjectClassFilter.FOLDERS_ONLY) {
        this.operator = "=";
      }
      this.value = "IDC:Folder";
      this.propName = "cm_objectClass";
    }

    // Returning false with includeObjectClass set makes translateLeaf return null for this leaf.
    // Node-type properties rewritten just above end up here too.
    if (this.propName.equals("cm_objectClass")) {
      if (debug.ON) debug.out("Skipping ObjectClass, will get from UCMSearchValidator");
      return false;
    }

    if ((this.propName.equals("cm_parent_uid")) && (this.value != null)) {
      // The value is cast to String here, so a non-String cm_parent_uid value fails at this point.
      this.value = PathHelper.getLast((String)this.value);
    }

    return true;
  }

  protected String translateFinalValue(IdcContext idcContext)
    throws RepositoryException
  {
    StringBuilder cmd = new StringBuilder();

    // The date check runs first, so a date property is always rendered by translateDate, whatever
    // its name.
    if (DateUtils.isDate(this.repoName, this.propName)) {
      cmd.append(translateDate());
    } else if (this.propName.equals("cm_path")) {
      SearchPathUtils.PathQuery pathQuery = translatePath(idcContext, this.search);
      // A missing path query makes the leaf return null rather than an empty string. A property
      // translation that is null or empty instead gives "".
      if ((pathQuery == null) || (pathQuery.queryText == null)) return null;
      cmd.append(pathQuery.queryText);
    }
    else {
      String translatedProperty = translateProperty();
      if (debug.ON) debug.out("Translated property: ", translatedProperty);
      if ((translatedProperty != null) && (translatedProperty.length() > 0)) cmd.append(translatedProperty);
    }
    String command = cmd.toString();
    if (debug.ON) debug.out("\n\nLeaf Translation: " + command + "\n");
    return command;
  }

  protected void validatePropertyType(PropertyRef leftOperand) throws RepositoryException
  {
    String propType = leftOperand.getPropertyType();
    // Any property type other than CONTENT aborts the search with a non-fatal RepositoryException.
    if (!propType.equals("CONTENT")) {
      if (debug.ON) debug.out("Left operand type: ", propType);
      throw new RepositoryException(
        textFormatter.invalidSearchPropertyType(propType), false);
    }
  }

  /**
   * Helper for subclasses. excludeNodeType sets disqualifiedLeaf itself; this method adds a debug
   * trace and a true return value when that helper reports an exclusion.
   */
  protected boolean excludeProperty(String includeType, String excludeType, String svalue)
  {
    boolean exclude = excludeNodeType(this.propName, this.operator, svalue, includeType, excludeType);
    if (exclude) {
      if (debug.ON) debug.out("\n ================ " + this.propName + this.operator + this.value + " is a disqualifying stanza for searching " + includeType);
      this.disqualifiedLeaf = true;
      return true;
    }
    return false;
  }

  private void reset() {
    this.propName = null;
    this.operator = null;
    this.value = null;
    this.includeObjectClass = true;
    this.disqualifiedLeaf = false;
  }

  /**
   * Compares case-insensitively. For includeType, "= false" or "!= true" disqualifies the leaf;
   * for excludeType, "= true" or "!= false" does. For example, with includeType cm_isContent, the
   * leaf cm_isContent == "false" sets disqualifiedLeaf.
   */
  private boolean excludeNodeType(String property, String operator, String value, String includeType, String excludeType)
  {
    if (property.equalsIgnoreCase(includeType)) {
      if ((operator.equalsIgnoreCase("=")) || (operator.equalsIgnoreCase(
        "==")))
      {
        if (value.equalsIgnoreCase("false"))
          this.disqualifiedLeaf = true;
      }
      if ((operator.equalsIgnoreCase("!=")) && 
        (value.equalsIgnoreCase("true"))) {
        this.disqualifiedLeaf = true;
      }

      return false;
    }if (property.equalsIgnoreCase(excludeType)) {
      if ((operator.equalsIgnoreCase("=")) || (operator.equalsIgnoreCase(
        "==")))
      {
        if (value.equalsIgnoreCase("true"))
          this.disqualifiedLeaf = true;
      }
      if ((operator.equalsIgnoreCase("!=")) && 
        (value.equalsIgnoreCase("false"))) {
        this.disqualifiedLeaf = true;
      }
      return false;
    }

    return false;
  }

  boolean getPathIsDocument() {
    return this.pathIsDocument;
  }

  /**
   * Callers read this after translation to learn whether any part of the expression applies to
   * this repository.
   */
  public boolean qualifiedSearch() {
    return this.qualifiedSearch;
  }

  Set<String> getPropertyNames() {
    return this.propNames;
  }

  /**
   * Only a String qualifier containing "/" is tested, and its first segment must equal repoName
   * exactly. For example, "otherRepo/props" fails against repoName "myRepo", while "props" with no
   * slash always passes.
   */
  private boolean repositoryMatches(PropertyRef propRef) {
    Object propertySet = propRef.getPropertySet();
    if (propertySet instanceof String) {
      String ps = (String)propertySet;
      if (ps.contains("/")) {
        String repo = ps.split("/")[0];
        if (!repo.equals(this.repoName)) {
          if (debug.ON) debug.out(ps + " is not a property from this repository");
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Overwrites propName as a side effect, so it affects whichever leaf is currently being
   * processed.
   */
  private boolean leafIsPath(Expression exp) throws RepositoryException {
    PropertyRef leftOperand = ExpressionHelper.getLeftHandSide(exp);
    this.propName = ((String)leftOperand.getPropertyName());
    return this.propName.equals("cm_path");
  }
}

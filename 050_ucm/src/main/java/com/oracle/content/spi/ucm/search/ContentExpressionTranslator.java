/*
 * Turns the leaves and branches of a content search expression into query text for document
 * searches. The inherited translator calls translateProperty, translateDate, translateLogicalNot
 * and translatePath, and they read and rewrite the shared propName, operator and value fields.
 * getExpressionOp turns an expression operator into a query operator using four static maps that
 * are filled once when the class loads. buildQuery then joins the leaf strings with the translated
 * branch operator. Within a leaf, the operator must be translated before
 * translateSinglePropertyValue runs, because that method compares it against translated forms such
 * as "!=".
 */
package com.oracle.content.spi.ucm.search;

import com.bea.content.RepositoryException;
import com.bea.content.UnsupportedRepositoryOperationException;
import com.bea.content.expression.ExpressionHelper;
import com.bea.content.expression.Search;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.util.debug.Debug;
import com.oracle.content.spi.ucm.BridgeHelper;
import com.oracle.content.spi.ucm.UCMConstants;
import com.oracle.content.spi.ucm.i18n.UCMSPIExceptionTextFormatter;
import com.oracle.content.spi.ucm.search.validator.PathCriteria;
import com.oracle.content.spi.ucm.search.validator.UCMSearchValidationException;
import com.oracle.content.spi.ucm.search.validator.UCMSearchValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.stellent.ridc.IdcContext;

class ContentExpressionTranslator extends BaseExpressionTranslator {

  private static final UCMSPIExceptionTextFormatter textFormatter = new UCMSPIExceptionTextFormatter();
  private static final Debug debug = Debug.getInstance(ContentExpressionTranslator.class);

  /**
   * Starts as "0". translatePath overwrites it when a path query is built, and getFolderChildren
   * returns it.
   */
  private String folderChildren = "0";
  /**
   * The static block fills these maps once, and they are only read after that. Keys are operators
   * (or boolean words) as they appear in the expression, and values are the query-language forms.
   */
  private static Map<String, String> booleanValueMap = new HashMap<String, String>();
  private static Map<String, String> booleanOperatorMap = new HashMap<String, String>();
  private static Map<String, String> textOperatorMap = new HashMap<String, String>();
  private static Map<String, String> numberOperatorMap = new HashMap<String, String>();

  
  ContentExpressionTranslator(IdcContext ctx, Search search, String repoName, SearchConstants.ObjectClassFilter ocFilter) 
      throws RepositoryException {
    // The context argument is not passed on. Only the search, repository name and object class
    // filter go to the inherited constructor.
    super(search, repoName, ocFilter);
  }

  static {
    buildBooleanValueMap();
    buildBooleanOperatorMap();
    buildTextOperatorMap();
    buildNumberOperatorMap();
  }
  
  @Override
  protected Class getUidClass() {
    return String.class;
  }
  
  @Override
  protected String translateLogicalNot(IdcContext ctx, 
                                     Expression notExp, 
                                     List<String> leaves) throws RepositoryException {
    if (debug.ON) {
      debug.out("------- Translate Logical NOT ---------");
    }
    // The operand of the NOT is taken out of notExp. It is then translated as a single leaf or as
    // a whole branch.
    Expression exp = ExpressionHelper.isLogicalNot(notExp);
    String leafResult = null;
    if (ExpressionHelper.isValidLeafNode(exp)) {
      try {
        // If the folder is missing or the path is not a document, the whole NOT returns null and
        // adds nothing to leaves, so the negated condition drops out of the query.
        leafResult = translateLeaf(ctx, exp);
      } catch (FolderNotFoundException e) {
        // this is logical NOT, so a missing folder is ignored
        if (debug.ON) {
          debug.out("Folder for " + exp + ", not found.  Since this is logicalNot, ignoring");
        }
        return null;
      } catch (PathIsNotADocumentException e) {
        // this is logical NOT, so a non-document path is ignored
        if (debug.ON) {
          debug.out(exp + " has non-document path criteria.  Since this is logicalNot, ignoring");
        }
        return null;
      }
    } else {
      leafResult = translateBranch(ctx, exp);
    }
    // Only a non-empty result is wrapped and recorded. For example, "dDocType <matches> `X`"
    // becomes " <NOT> (dDocType <matches> `X`)", which is both added to leaves and returned.
    if (leafResult != null && leafResult != null && leafResult.length() > 0) {
      leafResult = " <NOT> (" + leafResult + ")";
      leaves.add(leafResult);
    }
    return leafResult;
  }

  /**
   * maps a branch operator (&& or ||) to its query form
   */
  protected String getBranchOperator(String operator) {
    if (operator.equals("&&")) {
      return " <and> ";
    }
    if (operator.equals("||")) {
      return " <or> ";
    }
    // Any operator other than && or || fails with an unchecked RuntimeException rather than a
    // RepositoryException.
    throw new RuntimeException(textFormatter.unsupportedSearchOperator(operator));
  }

  @Override
  protected String buildQuery(List<String> leaves, String branchOp) 
      throws RepositoryException {
    String logicalOperator = getBranchOperator(branchOp);
    StringBuilder sb = new StringBuilder();
    Iterator<String> iter = leaves.iterator();
    while (iter.hasNext()) {
      String leaf = iter.next();
      if (debug.ON) {
        debug.out("Leaf: " + leaf + ", operator: " + logicalOperator);
      }
      // Null or empty leaves are skipped so that no operator dangles. For example, leaves ["a",
      // "", "b"] with "&&" give "(a) <and> (b)", and a list of only empty leaves gives "".
      if (leaf != null && leaf.length() > 0) {
        if (sb.length() > 0) {
          sb.append(logicalOperator);
        }
        sb.append("(").append(leaf).append(")");
      }
    }
    return sb.toString();
  }

  @Override
  protected void validateBranchOperator(String propName, String op)
               throws RepositoryException {
    // object class restrictions may only be combined with AND
    if (op != null && !op.equals("&&")) {
      // The rule applies only to the two object class properties, and only when the operator is
      // present and not &&.
      if ((propName!= null && (propName.equals("cm_objectClass") || propName.equals("cm_objectClassInstance")))) {
        throw new RepositoryException(textFormatter.invalidBooleanOperator(propName), false);
      }
    }
  }

  @Override
  protected void validatePropertyName(String name)
                  throws InvalidPropertyException {
    searchOpUtils.validatePropertyName(name, UCMConstants.NodeType.DOCUMENT);
  }

  @Override
  protected void validateSearchableProperty(String name, SearchConstants.ObjectClassFilter ocFilter)
                  throws InvalidPropertyException {
    // System properties are not checked here. Other names are mapped to the server property name
    // when a mapping exists; otherwise the name is checked as given.
    if (!searchOpUtils.isSystemProperty(name)) {
      String pname = propertyHelper.getStellentContentProperty(name);
      if (pname == null) {
        pname = name;
      }
      searchOpUtils.validateSearchableProperty(pname, UCMConstants.NodeType.DOCUMENT);
    }
  }

  @Override
  protected String translateProperty()
                  throws RepositoryException {
    if (debug.ON) {
      debug.out("Translate " + propName + " " + operator + " " +  value);
    }
    // propName is rewritten in place to the server name and recorded in propNames. getExpressionOp
    // and convertNot later read this rewritten field.
    String pname = propertyHelper.getStellentContentProperty(propName);
    if (pname != null) {
      propName = pname;
    }
    propNames.add(propName);
    if (value instanceof List<?>) {
      // List values take their own path, which translates the operator itself. Because of that,
      // the operator must not be translated here first.
      return translateMultiplePropertyValues();
    }
    // Translating here means, for example, that "==" on a numeric property becomes "=" before the
    // clause is built.
    operator = getExpressionOp(propName, operator, value);
    return translateSinglePropertyValue(value.toString(), propName);
  }

  private String translateSinglePropertyValue(String svalue, String propName)
                  throws RepositoryException {
    // For boolean properties only "true" and "false" are rewritten, to "1" and "0"; any other
    // value passes through unchanged. Text properties hand off the whole clause to
    // buildDocumentTextStanza.
    if (searchOpUtils.isBooleanProperty(propName)) {
      if (booleanValueMap.containsKey(svalue)) {
        svalue = booleanValueMap.get(svalue);
      }
    } else if (searchOpUtils.isTextProperty(propName)) {
      return searchOpUtils.buildDocumentTextStanza(propName, svalue, operator);
    } 
    // create translation
    StringBuilder cmd = new StringBuilder();
    // For example, property dID with "==" and value 5 gives "dID = `5`".
    cmd.append(propName).append(" ").append(operator).append(" ").append("`").append(svalue).append("`");
    String command = cmd.toString();

    // special case of != for Stellent
    if (operator.equals("!=")) {
      // For a numeric property, value 5 becomes "(dID > `5`) <OR> (dID < `5`)". For any other
      // property, convertNot negates an equality match instead.
      if (searchOpUtils.isNumericProperty(propName)) {
        cmd = new StringBuilder();
        cmd.append("(").append(propName).append(" ").append(">").append(" ")
           .append("`").append(svalue).append("`").append(")");
        cmd.append(" <OR> ");
        cmd.append("(").append(propName).append(" ").append("<").append(" ")
           .append("`").append(svalue).append("`").append(")");
        command = cmd.toString();
      } else {
        command = convertNot(command);
      }
    }
    return command;
  }

  /**
   * create a grouping for multiple values, joined by AND for containsall
   * and by OR for containsany and in
   */
  private String translateMultiplePropertyValues() 
      throws RepositoryException {
    // The original operator name is copied because the operator field is overwritten on the next
    // line. It later decides AND versus OR, while every value reuses the single translated
    // operator.
    String origOp = new String(operator);
    operator = getExpressionOp(propName, operator, value); // translate operator first time only
    if (debug.ON) {
      debug.out("Value class: ", value.getClass().getName());
    }
    @SuppressWarnings("unchecked")
    List<String> values = (List<String>)value;
    List<String> stanzas = new ArrayList<String>();
    // Every value is translated before the operator check below, so an unsupported operator fails
    // only after all stanzas have been built.
    for (String v : values) {
      stanzas.add(translateSinglePropertyValue(v, propName));
    }
    String andOr;
    // For example, "in" with two values gives "s1 <OR> s2". No parentheses are added around the
    // group, and an empty list gives "".
    if (origOp.equals("containsall")) {
      andOr = " <AND> ";
    } else if (origOp.equals("containsany") || origOp.equals("in")) {
      andOr = " <OR> ";
    } else {
      throw new RepositoryException(textFormatter.unsupportedSearchOperatorMultipleValues(origOp), false);
    }
    StringBuilder cmd = new StringBuilder();
    Iterator<String> iter = stanzas.iterator();
    while (iter.hasNext()) {
      cmd.append(iter.next());
      if (iter.hasNext()) {
        cmd.append(andOr);
      }
    }
    return cmd.toString();
  }

  /**
   * Wraps expression in " <NOT> (...)" and swaps "!=" for the translated equality operator, adding
   * parentheses only where expression lacks them.
   */
  protected String convertNot(String expression)
                  throws RepositoryException {
    // For example, "dDocType != `X`" becomes " <NOT> (dDocType = `X`)". The equality operator is
    // looked up through the current propName and value fields.
    StringBuilder sb = new StringBuilder(" <NOT> ");
    // Only the first and last characters are checked, so input that is already wrapped, such as
    // "(a)", gets no second pair of parentheses.
    if (!expression.startsWith("(")) {
      sb.append("(");
    }
    expression = expression.replace("!=", getExpressionOp(propName, "=", value)); // translate operator
    sb.append(expression);
    if (!expression.endsWith(")")) {
      sb.append(")");
    }
    return sb.toString();
  }

  @Override
  protected String translateDate()
                  throws RepositoryException {
    // make translations
    String pname = propertyHelper.getStellentContentProperty(propName);
    if (pname != null) {
      propName = pname;
    }
    operator = getExpressionOp(propName, operator, value);
    return DateUtils.buildContentExpresssionDate(propName, operator, value);
  }

  @Override
  protected SearchPathUtils.PathQuery translatePath(IdcContext ctx, Search search)
                  throws RepositoryException {
    // When there are no path criteria, this returns null and leaves pathIsDocument and
    // folderChildren unchanged.
    PathCriteria pc = UCMSearchValidator.getPathCriteria(repoName, search);
    if (debug.ON) {
      debug.out(pc);
    }
    if (pc != null) {
      boolean usingOracleText = BridgeHelper.getSearchEngine(repoName).equals(SearchConstants.SearchEngine.ORACLETEXT);
      String operator = pc.getOperator();
      List<String> paths = pc.getSearchPaths();
      SearchPathUtils pathUtils = new SearchPathUtils();
      SearchPathUtils.PathQuery pathQuery = null;
      try {
        // The choice of search engine and whether the path is set on the main search both go to
        // the path query builder.
        pathQuery = pathUtils.buildPathQueryForDocument(ctx, paths, usingOracleText, operator, repoName, pc.isSetOnMainSearch());
      } catch (PathIsNotADocumentException e) {
        if (debug.ON) {
          debug.out(paths + " is not a document.  Disqualify leaf");
        }
        this.disqualifiedLeaf = true;
        return null;
      } catch (FolderNotFoundException e) {
        if (debug.ON) {
          debug.out(paths + " folder not found.  Disqualify leaf");
        }
        this.disqualifiedLeaf = true;
        return null;
      }
      if (pathQuery != null) {
        // These values are kept so that callers can later read the document flag and the folder
        // scope.
        this.pathIsDocument = pathQuery.isDocument;
        this.folderChildren = pathQuery.folderChildren;
      }
      return pathQuery;
    }
    return null;
  }

  @Override
  protected boolean validProperty(String pname) {
    boolean ret = true;
    if (debug.ON) {
      debug.out(pname + " against filter " + this.filter);
    }
    // A property that is not a valid content property is rejected only under the DOCUMENTS_ONLY or
    // NONE filters; every other filter accepts it.
    if (!propertyHelper.isValidContentProperty(pname)) {
      if (filter.equals(SearchConstants.ObjectClassFilter.DOCUMENTS_ONLY) || filter.equals(SearchConstants.ObjectClassFilter.NONE)) { 
        return false;
      }
    }
    return ret;
  }

  protected String getFolderChildren() {
    return this.folderChildren;
  }

  @Override
  protected boolean validOperator(String op)
                  throws UCMSearchValidationException {
    // Stellent operators change depend upon property type, thus validate later
    return true;
  }

  @Override
  protected Set<String> getValidProperties() {
    return propertyHelper.getValidContentProperties();
  }

  @Override
  protected boolean excludeProperty(String svalue) {
    // The decision is delegated to the inherited overload, with the content and hierarchy flag
    // property names.
    return excludeProperty("cm_isContent", 
        "cm_isHierarchy",
        svalue);
  }

  private String getExpressionOp(String propName, String op, Object value)
                  throws RepositoryException {
    String replacement;
    // Maps are chosen by property type: text first, then boolean, then the number map for all
    // others. Text operators go through an extra lookup in searchOpUtils.
    boolean isText = searchOpUtils.isTextProperty(propName);
    if (isText) {
      String textOperator = textOperatorMap.get(op);
      replacement = searchOpUtils.getTextOperator(textOperator);
      if (debug.ON) {
        debug.out(propName + " is text, replacement: " + replacement);
      }
    } else if (searchOpUtils.isBooleanProperty(propName)) {
      replacement = booleanOperatorMap.get(op);
      if (debug.ON) {
        debug.out(propName + " is boolean, replacement: " + replacement);
      }
    } else {
      replacement = numberOperatorMap.get(op);
      if (debug.ON) {
        debug.out(propName + " is NOT text, replacement for " + op + " : " + replacement);
      }
    }
    // A missing mapping throws. For example, "like" on a numeric property has no entry, and a
    // boolean property with an unmapped operator is reported as "number".
    if (replacement == null) {
      if (isText) {
        throw new UnsupportedRepositoryOperationException(
          textFormatter.unsupportedSearchOperatorMap(
              "text", op, textOperatorMap.keySet().toString()));
      }
      throw new UnsupportedRepositoryOperationException(
        textFormatter.unsupportedSearchOperatorMap(
            "number", op, numberOperatorMap.keySet().toString()));
    }
    return replacement;
  }

  private static void buildBooleanValueMap() {
    // Boolean values are sent as 1 and 0.
    booleanValueMap.put("true", "1");
    booleanValueMap.put("false", "0");
  }
  
  private static void buildBooleanOperatorMap() {
    // Boolean properties support only equality.
    booleanOperatorMap.put("==", "<matches>");
    booleanOperatorMap.put("=", "<matches>");
  }
  
  private static void buildTextOperatorMap() {
    // Several expression operators share one query form; for example, contains, containsany and
    // containsall all become <contains>.
    textOperatorMap.put("&&", " <AND> ");
    textOperatorMap.put("contains", "<contains>");
    textOperatorMap.put("containsany", "<contains>");
    textOperatorMap.put("containsall", "<contains>");
    textOperatorMap.put("like", "<substring>");
    textOperatorMap.put("likeignorecase", "<substring>");
    textOperatorMap.put("!=", "<not>");
    textOperatorMap.put("||", " <OR> ");
    textOperatorMap.put("==", "<matches>");
    textOperatorMap.put("=", "<matches>");
    textOperatorMap.put("in", "<matches>");
  }
  
  private static void buildNumberOperatorMap() {
    // Comparison operators map to themselves, and "==" becomes the query's single "=".
    numberOperatorMap.put("<",  "<");
    numberOperatorMap.put(">",  ">");
    numberOperatorMap.put(">=", ">=");
    numberOperatorMap.put("<=", "<=");
    numberOperatorMap.put("!=", "!=");
    numberOperatorMap.put("==", "=");
    numberOperatorMap.put("=", "=");
  }
  
}

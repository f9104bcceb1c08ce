/*
 * Turns the full-text expression of a Search into query input for the content server: a query
 * string when searching documents, or "&"-joined folder parameters when searching folders.
 * parameterizeFts passes each top-level parameter to buildParam. buildParam expands
 * sub-expressions first, skips object-class and wildcard criteria, then builds one stanza per
 * criterion through buildQueryParameter and the folder or content stanza builders.
 * aggregateQueriesIntoFinalQuery joins the stanzas and strips any boolean operator left dangling
 * at either end. Path criteria are resolved by parameterizeSearchPath into a folder index
 * (folderChildren) or a path stanza. The getters only hold results after parameterizeFts has run,
 * and state such as propertyNames and the path flags builds up across calls on one instance.
 */
package com.oracle.content.spi.ucm.search;

import com.bea.content.PathHelper;
import com.bea.content.RepositoryException;
import com.bea.content.expression.FullTextQueryParameter;
import com.bea.content.expression.FullTextSearch;
import com.bea.content.expression.IFullTextSearch;
import com.bea.content.expression.IMetadataQuery;
import com.bea.content.expression.InvalidQueryException;
import com.bea.content.expression.Search;
import com.bea.p13n.util.debug.Debug;
import com.oracle.content.spi.ucm.BridgeHelper;
import com.oracle.content.spi.ucm.UCMConstants;
import com.oracle.content.spi.ucm.i18n.UCMSPIExceptionTextFormatter;
import com.oracle.content.spi.ucm.search.validator.PathCriteria;
import com.oracle.content.spi.ucm.search.validator.UCMSearchValidationException;
import com.oracle.content.spi.ucm.search.validator.UCMSearchValidator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.stellent.ridc.IdcContext;

class FTSParser implements Serializable {
  private final static UCMSPIExceptionTextFormatter textFormatter =
    new UCMSPIExceptionTextFormatter();

  private static final Debug debug = Debug.getInstance(FTSParser.class);

  /**
   * Names of every IMetadataQuery.SystemProperty, filled in the static block; validateUserProperty
   * rejects user property names found here.
   */
  private static final Set<String> systemPropsNames = new HashSet();

  private final Search search;
  /**
   * Captured once from the expression; together with hasMetaCriteria it decides whether a text
   * stanza ends in " <OR> " or " <AND> " so it joins the metadata stanzas that follow.
   */
  private final boolean isOr;
  private final boolean hasMetaCriteria;
  private final String repoName;
  private final IdcContext idcContext;
  private final PropertyHelper propertyHelper;
  private final SearchOpUtils searchOpUtils;
  /**
   * Every content-server property name referenced by a metadata criterion, collected in
   * buildQueryParameter and checked against an object class only after all parameters are built.
   */
  private Set<String> propertyNames = new HashSet();
  private String queryText;
  private String folderParams;
  private String vcrContentType;
  /**
   * Path stanza built by parameterizeSearchPath when the path is not set on the main search; it
   * stays null when there are no path criteria or the path is on the main search.
   */
  private String ftsPathQuery;
  private boolean pathIsDocument;
  /**
   * When true, the path is expressed through folderChildren, not as a stanza, so
   * buildQueryParameter contributes nothing for cm_path.
   */
  private boolean pathIsOnSearch;
  private boolean pathIsInCriteria;
  private boolean pathIsInvalid;
  /**
   * Starts negative; parameterizeFts and aggregateQueriesIntoFinalQuery test it with
   * isLessThanZero to tell whether a folder index has been resolved yet.
   */
  private String folderChildren = "-2";
  private boolean usingOracleTextSearch;


  /**
   * Operators accepted for multi-valued content criteria. A notequals on a text property is routed
   * to buildContentMultiNotTextParam before this set is checked.
   */
  private static Set<FullTextSearch.Operator> validMultiOps = new HashSet();
  /**
   * Comparison symbols for numeric folder criteria; any operator missing here, such as contains,
   * makes buildFolderQueryStanza throw.
   */
  private static Map<FullTextSearch.Operator, String> numericOperatorMap = new HashMap();

  static {
    validMultiOps.add(FullTextSearch.Operator.equals);
    validMultiOps.add(FullTextSearch.Operator.contains);
    validMultiOps.add(FullTextSearch.Operator.containsall);
    validMultiOps.add(FullTextSearch.Operator.notequals);

    numericOperatorMap.put(FullTextSearch.Operator.equals, "=");
    numericOperatorMap.put(FullTextSearch.Operator.notequals, "!=");
    numericOperatorMap.put(FullTextSearch.Operator.greaterthan, ">");
    numericOperatorMap.put(FullTextSearch.Operator.lessthan, "<");


    IMetadataQuery.SystemProperty[] systemProps = IMetadataQuery.SystemProperty.values();
    for (IMetadataQuery.SystemProperty sp : systemProps) {
      systemPropsNames.add(sp.name());
    }
  }


  FTSParser(Search search, String repoName, IdcContext idcContext, String vcrContentType) throws RepositoryException {
    this.search = search;
    this.repoName = repoName;
    this.idcContext = idcContext;
    this.vcrContentType = vcrContentType;
    this.propertyHelper = PropertyHelper.getInstance(repoName);
    this.searchOpUtils = SearchOpUtils.getInstance(repoName);

    FullTextSearch fts = (FullTextSearch) search.getFullTextExpression();
    this.isOr = (fts != null) && fts.isOr();
    this.hasMetaCriteria = (fts != null) && (fts.getMetadataCriteria() != null);
      this.usingOracleTextSearch =
          (BridgeHelper.getSearchEngine(repoName).equals(SearchConstants.SearchEngine.ORACLETEXT));
  }

  /**
   * Builds every stanza, validates the collected property names, then aggregates them into
   * queryText or folderParams, and returns folderChildren, which is still negative if no folder
   * index was found. Calling it again on the same instance would reuse the property names and path
   * flags left by the first call.
   */
  String parameterizeFts(UCMConstants.NodeType nodeType, SearchConstants.ObjectClassFilter filter) throws RepositoryException {
    List<String> queryStanzas = new ArrayList();
    IFullTextSearch ifts = this.search.getFullTextExpression();
    FullTextSearch fts = (FullTextSearch) ifts;
    if (fts != null) {
      Collection<FullTextQueryParameter> params = fts.getAllParameterValues();

      // Parameters are built in the order getAllParameterValues returns them, and each one appends
      // to the shared queryStanzas list.
      for (FullTextQueryParameter param : params) {

        FullTextSearch.BooleanOperator booleanOp = param.getLogicalOperator();
        try {
          buildParam(param, queryStanzas, filter, nodeType, booleanOp);
        } catch (PathIsNotADocumentException e) {
          if (booleanOp == null || booleanOp.equals(FullTextSearch.BooleanOperator.AND)) {
            FullTextSearch.Operator op = param.getOperator();
            if (op == null || !op.equals(FullTextSearch.Operator.notequals)) throw e;
          }
        }
      }
    }

    // Runs after the loop, so an object class picked up by skipParam from any parameter applies,
    // whatever its position. An explicit content type takes precedence, then the folder class for
    // FOLDERS_ONLY, and otherwise the global profile.
    if (propertyNames != null && !propertyNames.isEmpty()) {
      if (this.vcrContentType != null) {
        this.searchOpUtils.validatePropertiesAgainstObjectClass(this.vcrContentType, propertyNames);
      } else if (filter != null && filter.equals(SearchConstants.ObjectClassFilter.FOLDERS_ONLY)) {
        this.searchOpUtils.validatePropertiesAgainstObjectClass("IDC:Folder", propertyNames);
      } else {
        this.searchOpUtils.validatePropertiesAgainstObjectClass("IDC:GlobalProfile", propertyNames);
      }
    }

    // Runs before the main-search fallback below, so its check for path guidance sees
    // folderChildren as it stood after the parameters were built.
    aggregateQueriesIntoFinalQuery(queryStanzas, nodeType);

    // No folder index resolved yet: fall back to the path set on the main search
    if (SearchPathUtils.isLessThanZero(this.folderChildren)) {
      PathCriteria pc = UCMSearchValidator.getPathCriteria(this.repoName, this.search);
      if (pc != null && pc.isSetOnMainSearch()) {
        List<String> paths = pc.getSearchPaths();
        // Only the first path is used; an empty path list would throw IndexOutOfBoundsException
        // here.
        String path = paths.get(0);
        if (path != null) {
          this.folderChildren = SearchPathUtils.getFolderIndexForFolderPath(this.repoName, this.idcContext, path);
        }
      }
    }

    return folderChildren;
  }

    String getFolderChildren() {
        return this.folderChildren;
    }

    String getContentType() {
        return this.vcrContentType;
    }


  boolean getPathIsDocument() {
    return pathIsDocument;
  }

    String getQueryText() {
        return this.queryText;
    }

    String getFolderParams() {
        return folderParams;
    }

    boolean getPathIsInvalid() {
        return pathIsInvalid;
    }

  /**
   * Sub-expressions are built before the parameter itself, so their stanzas come before the
   * parent's in queryStanzas. Skipping is decided afterwards, which means a skipped parent still
   * contributes its children.
   */
  private void buildParam(FullTextQueryParameter param, List<String> queryStanzas, SearchConstants.ObjectClassFilter filter, UCMConstants.NodeType nodeType, FullTextSearch.BooleanOperator operator) throws RepositoryException {


    if (debug.ON) {
      debug.out("Param: " + param + ", operator " + operator);
    }

    evaluateSubExpressions(queryStanzas, param, filter, nodeType);

    if (skipParam(param, nodeType)) {
      if (debug.ON) {
        debug.out("Skipping " + param + " with operator " + operator);
      }
      return;
    }

    if (param.getName().equals(FullTextSearch.Parameter.cm_path) && this.pathIsInvalid &&
      operator.equals(FullTextSearch.BooleanOperator.AND)) {
      throw new PathIsNotADocumentException(param.getValues() + " is not a document path and is ANDed with other critiera");
    }

    // Text criteria are valid only for documents. The trailing join operator is added only when
    // metadata criteria follow, and aggregateQueriesIntoFinalQuery strips it if this ends up being
    // the last stanza.
    if (param.getName().equals(FullTextSearch.Parameter.text)) {
      if (nodeType.equals(UCMConstants.NodeType.DOCUMENT)) {
        String query = buildFtxTextStanza(param.getOperator(), param.getValues());
        if (query != null) {
          if (hasMetaCriteria) {
            if (isOr) {
              query += " <OR> ";
            } else {
              query += " <AND> ";
            }
          }
          queryStanzas.add(query);
        }
      } else {
          throw new FTSNotSupportedException(textFormatter.textSearchNotAllowed());
      }
      return;
    }

    // buildQueryParameter returns either null or a list holding exactly one stanza, so this
    // builder is filled only once.
    StringBuilder qb = new StringBuilder();
    List<String> parameters = buildQueryParameter(param, nodeType);
    // A null result means the parameter adds no stanza: object class, a wildcard user property, or
    // a path expressed through folderChildren.
    if (parameters == null || parameters.size() <= 0) {
      if (nodeType.equals(UCMConstants.NodeType.DOCUMENT)) {
        appendOperator(operator, qb);
      }
      return;
    }

    for (String query : parameters) {
      if (debug.ON) {
        debug.out("%%%%%%%%%%%%%%%%%%%%% query : " + query + ", operator: " + operator);
      }
      if (parameters.size() > 0) qb.append("(");
      qb.append(query);
      if (parameters.size() > 0) qb.append(")");
      // For documents each stanza carries its own trailing operator, for example "(stanza) <AND>
      // ". Folder stanzas get none and are joined with "&" when the stanzas are aggregated.
      if (nodeType.equals(UCMConstants.NodeType.DOCUMENT)) {
        appendOperator(operator, qb);
      }
      queryStanzas.add(qb.toString());
    }

  }


  /**
   * A missing logical operator is treated as AND.
   */
  private void appendOperator(FullTextSearch.BooleanOperator operator, StringBuilder qb) {
    if (operator != null) {
      String op = getOperator(operator);
      qb.append(op);
    } else {
      qb.append(" <AND> ");
    }
  }

  /**
   * Any operator other than AND or OR maps to " <NOT> ".
   */
  private String getOperator(FullTextSearch.BooleanOperator operator) {
    if (operator.equals(FullTextSearch.BooleanOperator.AND)) {
      return " <AND> ";
    } else if (operator.equals(FullTextSearch.BooleanOperator.OR)) {
      return " <OR> ";
    } else {
      return " <NOT> ";
    }
  }

  /**
   * Maps one parameter to a content-server property name and builds its stanza, recording the name
   * in propertyNames. Folder searches reject notequals and multiple values. Multi-valued document
   * criteria whose operator is not a date operator are combined in one stanza.
   */
  private List<String> buildQueryParameter(FullTextQueryParameter param, UCMConstants.NodeType type) throws RepositoryException {
    if (param.getName().equals(FullTextSearch.Parameter.cm_objectClass)) {
      if (debug.ON) {
        debug.out("Already considered this parameter: ", param.getName());
      }
      return null;
    }

    //special case check for path
    List<String> parameters = new ArrayList();

    // Setting pathIsInCriteria counts as path guidance in aggregateQueriesIntoFinalQuery, even
    // when no path stanza is produced.
    if (param.getName().equals(FullTextSearch.Parameter.cm_path)) {
      this.pathIsInCriteria = true;
      parameterizeSearchPath(type);
      if (!this.pathIsOnSearch && this.ftsPathQuery != null) {
        parameters.add(this.ftsPathQuery);
      } else {
        return null;
      }
      return parameters;
    }

    FullTextSearch.Operator op = param.getOperator();
    if (op == null) return null;

    if (type == UCMConstants.NodeType.FOLDER) {
      if (op == FullTextSearch.Operator.notequals) {
        throw new InvalidQueryException(textFormatter.operatorNotUnsupportedForFolderSearch());
      }
    }

    String pname = param.getName().toString();

    // A user property takes its name from getUserPropertyName, and validateUserProperty runs
    // before the special-name checks that follow.
    if (pname.equals(SearchConstants.CM_USER_PROPERTY)) {
      pname = param.getUserPropertyName();
      validateUserProperty(pname);
      if (pname.equals("*")) {
        if (debug.ON) {
          debug.out("Stellent does not support wildcards for metadata properties. Ignoring this metadata criteria.");
        }
        return null;
      } else if (pname.equals("cm_uid")) {
        throw new InvalidQueryException(textFormatter.propertyNotSupportedInSearchType(pname, "full text"));
      } else if (pname.equals("cm_isContent") || pname.equals("cm_isHierarchy")) {
        if (debug.ON) {
          debug.out("Already considered this parameter: ", pname);
        }
        return null;
      }
    } else {
      // Standard parameters are translated by PropertyHelper; the boolean tells it whether the
      // lookup is for documents or folders.
      String propName = param.getName().name();
      pname = this.propertyHelper.getStellentProperty(propName, type.equals(UCMConstants.NodeType.DOCUMENT));
    }
    this.propertyNames.add(pname);



    // Date operators skip the multi-value branch and go to the single-stanza builders, which hand
    // the whole parameter to DateUtils.
    boolean isDate = DateUtils.isDate(op);
    if (!isDate && param.getValues().size() > 1) {
      if (type.equals(UCMConstants.NodeType.FOLDER)) {
        throw new RepositoryException(textFormatter.foldersDoNotSupportMultiValues());
      } else {
        parameters.add(buildContentMultiParams(pname, param));
        return parameters;
      }
    }

    String stanza;
    if (type.equals(UCMConstants.NodeType.FOLDER)) {
      stanza = buildFolderQueryStanza(isDate, pname, param);
    } else {
      stanza = buildContentQueryStanza(isDate, pname, param);
    }

    parameters.add(stanza);
    return parameters;
  }

  /**
   * Chooses the stanza form from the property's type: a date range, a date comparison, text,
   * numeric, or boolean. Any other type throws InvalidPropertyException. Only the first value is
   * used.
   */
  private String buildFolderQueryStanza(boolean isDate, String pname, FullTextQueryParameter param) throws RepositoryException {
    FullTextSearch.Parameter p = param.getName();
    if (p.equals(FullTextSearch.Parameter.text)) {
      throw new FTSNotSupportedException(textFormatter.textSearchNotAllowed());
    }


    boolean isDateRange = param.getOperator().equals(FullTextSearch.Operator.range);
    if (isDateRange) {
      return DateUtils.buildFolderDateRange(param, pname);
    }
    String value = param.getValues().get(0);
    if (isDate) {
      value = DateUtils.buildFtsDateValue(param);
      return DateUtils.buildFolderDateParams(pname, value, param.getOperator());
    } else if (searchOpUtils.isTextProperty(pname)) {
      return SearchOpUtils.buildFolderTextParams(pname, value, param.getOperator());
    } else if (searchOpUtils.isNumericProperty(pname)) {
      String folderOperator = numericOperatorMap.get(param.getOperator());
      if (folderOperator == null) {
        throw new RepositoryException(textFormatter.invalidSearchOperator(param.getOperator().name()));
      }
      // Keeps only the text after the last '/', so "/a/b/42" becomes "42"; a value with no slash
      // is kept whole because lastIndexOf returns -1.
      if (pname.equals("dCollectionID")) {
        value = value.substring(value.lastIndexOf('/') + 1);
      }
      // A decimal point picks the double builder, so "3.5" goes to the double form and "35" to the
      // integer form.
      if (value.contains(".")) {
        return SearchOpUtils.buildFolderDoubleParams(pname, value, folderOperator);
      } else {
        return SearchOpUtils.buildFolderNumParams(pname, value, folderOperator);
      }
    } else if (searchOpUtils.isBooleanProperty(pname)) {
      return SearchOpUtils.buildFolderBooleanParams(pname, value);
    } else {
      throw new InvalidPropertyException(textFormatter.invalidSearchPropertyType(pname));
    }
  }


  /**
   * Each trimmed value becomes "pname op `value`", with special characters wrapped in braces. The
   * pieces are joined with " <or> ", or with " <and> " for containsall. Example: contains with
   * values a and b gives "pname OP `a` <or> pname OP `b`".
   */
  private String buildContentMultiParams(String pname, FullTextQueryParameter param) throws RepositoryException {
    List<String> values = param.getValues();
    FullTextSearch.Operator op = param.getOperator();
    if (op.equals(FullTextSearch.Operator.notequals) && this.searchOpUtils.isTextProperty(pname)) {
      return buildContentMultiNotTextParam(pname, param, values);
    } else if (!validMultiOps.contains(op)) {
      throw new RepositoryException(textFormatter.invalidMultiValuedProperty());
    }

    List<String> stanzas = new ArrayList();

    String stellentOp = this.searchOpUtils.getFtsOp(param, pname, op.name(), false);

    for (String value : values) {
      value = value.trim();
      if (SearchOpUtils.isSpecialChar(value)) {
        value = "{" + value + "}";
      }
      StringBuilder sb = new StringBuilder(pname);
      stanzas.add(sb.append(" ").append(stellentOp).append(" ").append("`").append(value).append("`").toString());
    }

    String ridcOp = " <or> ";
    if (op.equals(FullTextSearch.Operator.containsall)) {
      ridcOp = " <and> ";
    }

    StringBuilder finalStanza = new StringBuilder();
    Iterator<String> iter = stanzas.iterator();
    while (iter.hasNext()) {
      finalStanza.append(iter.next());
      if (iter.hasNext()) {
        finalStanza.append(ridcOp);
      }
    }
    return finalStanza.toString();
  }

  /**
   * Excludes items matching any of the values. Example: values a and b give "( <not> (pname
   * <matches> `a` <or> pname <matches> `b`))".
   */
  private String buildContentMultiNotTextParam(String pname, FullTextQueryParameter param, List<String> values) throws RepositoryException {
    String stellentOp = "<matches>";
    List<String> stanzas = new ArrayList();

    for (String value : values) {
      value = value.trim();
      if (SearchOpUtils.isSpecialChar(value)) {
        value = "{" + value + "}";
      }
      StringBuilder sb = new StringBuilder(pname);
      stanzas.add(sb.append(" ").append(stellentOp).append(" ").append("`").append(value).append("`").toString());
    }

    String ridcOp = " <or> ";
    StringBuilder finalStanza = new StringBuilder("( <not> (");

    Iterator<String> iter = stanzas.iterator();
    while (iter.hasNext()) {
      finalStanza.append(iter.next());
      if (iter.hasNext()) {
        finalStanza.append(ridcOp);
      }
    }

    finalStanza.append("))");
    return finalStanza.toString();
  }

  /**
   * notequals is handled before the range check and before operator validation. Boolean properties
   * always use <matches>, whatever the requested operator. Text properties are built by
   * SearchOpUtils, with dDocName values first reduced by PathHelper.getLast. Only the first value
   * is used.
   */
  private String buildContentQueryStanza(boolean isDate, String pname, FullTextQueryParameter param) throws RepositoryException {

    FullTextSearch.Operator op = param.getOperator();
    if (op.equals(FullTextSearch.Operator.notequals)) {
      return buildContentNotParam(pname, param);
    }

    boolean isDateRange = param.getOperator().equals(FullTextSearch.Operator.range);
    if (isDateRange) {
      return DateUtils.buildFtsContentDateRange(param, pname);
    }

    this.searchOpUtils.validateFtsMetadataOperator(pname, op, isDate);

    String ucmOp = this.searchOpUtils.getFtsOp(param, pname, op.name(), isDate);
    if (ucmOp == null) { //this should never happen
      throw new RuntimeException(textFormatter.invalidSearchOperator(op.toString()));
    }

    StringBuilder sb = new StringBuilder(pname);
    String value = param.getValues().get(0);

    if (searchOpUtils.isTextProperty(pname)) {
      if (pname.equals("dDocName")) {
        value = PathHelper.getLast(value);
      }
      return this.searchOpUtils.buildDocumentTextStanza(pname, value, ucmOp);
    } else if (searchOpUtils.isBooleanProperty(pname)) {
      ucmOp = "<matches>";
    } else if (isDate) {
      value = DateUtils.buildFtsDateValue(param);
    }

    sb.append(" ").append(ucmOp).append(" ").append("`").append(value).append("`");
    return sb.toString();
  }

  /**
   * Only the first value is used. Example: numeric dID with value 5 gives "(dID > `5`) <OR> (dID <
   * `5`)", while a non-numeric property p with value v gives "<not> (p <matches> `v`)".
   */
  private String buildContentNotParam(String pname, FullTextQueryParameter param) {
    String value = param.getValues().get(0);
    StringBuilder cmd = new StringBuilder();

    if (searchOpUtils.isNumericProperty(pname)) {
      //A numeric "not equals" is expressed as greater than or less than the value.
      cmd.append("(").append(pname).append(" ").append(">").append(" ").append("`").append(value).append("`").append(")");
      cmd.append(" <OR> ");
      cmd.append("(").append(pname).append(" ").append("<").append(" ").append("`").append(value).append("`").append(")");
    } else {
      cmd.append("<not>").append(" ").append("(").append(pname).append(" ").append("<matches>").append(" ").append("`").append(value).append("`").append(")");
    }
    return cmd.toString();
  }

  /**
   * Throws for names that belong to system properties, and for cm_isContent and cm_isHierarchy,
   * which are not accepted as full-text user properties.
   */
  private void validateUserProperty(String pname) throws UCMSearchValidationException {
    if (systemPropsNames.contains(pname)) {
      throw new UCMSearchValidationException(textFormatter.notAUserProperty(pname));
    }
    if (pname.equals("cm_isContent") || pname.equals("cm_isHierarchy")) {
      throw new UCMSearchValidationException(textFormatter.notAnFTSProperty(pname));
    }
  }

  /**
   * Skips null parameters, missing values, and criteria whose first value is the wildcard "*".
   * Object-class parameters are always skipped after their class is copied into vcrContentType.
   * cm_isContent is skipped for documents and cm_isHierarchy for folders.
   */
  private boolean skipParam(FullTextQueryParameter param, UCMConstants.NodeType nodeType) throws RepositoryException {
    if (param == null) return true;
    if (param.getName() == null) return true;

    FullTextSearch.Parameter p = param.getName();
    List<String> values = param.getValues();
    // Missing values or a wildcard value are skipped; an empty list is still evaluated
    if (values == null || (values.size() != 0 && values.get(0).equals("*"))) return true;

    if (p.equals(FullTextSearch.Parameter.cm_objectClass) || p.equals(FullTextSearch.Parameter.cm_objectClassInstance)) {
      String ocName = UCMSearchValidator.getObjectClass(this.repoName, this.search);
      if (ocName != null) {
        this.vcrContentType = ocName;
      }

      return true;
    } else if (p.name().equals(SearchConstants.CM_USER_PROPERTY)) {
      String pname = param.getUserPropertyName();
      if (pname.equals("cm_isContent") && nodeType.equals(UCMConstants.NodeType.DOCUMENT)) return true;
      if (pname.equals("cm_isHierarchy") && nodeType.equals(UCMConstants.NodeType.FOLDER)) return true;
    }
    return false;
  }


  /**
   * Sub-expressions of a text parameter are merged into one ftx stanza whose operator comes from
   * the parent's logical operator: OR gives contains, NOT gives notequals, and anything else gives
   * containsall. Other sub-expressions are checked and built one by one with the parent's logical
   * operator. A parameter without sub-expressions only has its values checked here.
   */
  private void evaluateSubExpressions(List<String> queryStanzas, FullTextQueryParameter param, SearchConstants.ObjectClassFilter filter, UCMConstants.NodeType nodeType) throws RepositoryException {
    List<FullTextQueryParameter> subExpressions = param.getSubExpressions();
    FullTextSearch.BooleanOperator operator = param.getLogicalOperator();

    if (subExpressions != null && subExpressions.size() > 0) {
      if (param.getName().equals(FullTextSearch.Parameter.text)) {
        if (debug.ON) {
          debug.out("Text param ", param);
        }

        List<String> textValues = new ArrayList();
        for (FullTextQueryParameter subExpression : subExpressions) {
          textValues.addAll(subExpression.getValues());
        }

        FullTextSearch.Operator op = FullTextSearch.Operator.containsall;
        if (operator.equals(FullTextSearch.BooleanOperator.OR)) {
          op = FullTextSearch.Operator.contains;
        } else if (operator.equals(FullTextSearch.BooleanOperator.NOT)) {
          op = FullTextSearch.Operator.notequals;
        }

        String text = buildFtxTextStanza(op, textValues);
        if (hasMetaCriteria) {
          if (isOr) {
            text += " <OR> ";
          } else {
            text += " <AND> ";
          }
        }
        queryStanzas.add(text);

      } else {
        for (FullTextQueryParameter subExpression : subExpressions) {
          if (subExpression != null) {
            verifyNoNullsOrEmptyValues(subExpression);
            buildParam(subExpression, queryStanzas, filter, nodeType, operator);
          }
        }
      }
    } else {
      verifyNoNullsOrEmptyValues(param);
    }
  }

  /**
   * Runs before skipParam inside buildParam, so a leaf with no values fails here instead of being
   * skipped. isNull and notNull are always rejected, as is a list whose first value is empty.
   */
  private void verifyNoNullsOrEmptyValues(FullTextQueryParameter param) throws InvalidPropertyException {
    if ((param.getSubExpressions() != null) && (param.getSubExpressions().size() > 0)) {
      return;
    }

    FullTextSearch.Operator op = param.getOperator();
    String pname = param.getName().name();

    if (op.equals(FullTextSearch.Operator.isNull) || op.equals(FullTextSearch.Operator.notNull)) {
      throw new InvalidPropertyException(textFormatter.nullOrEmptyValue(pname));
    }

    List<String> values = param.getValues();
    if (values == null || values.isEmpty() || values.get(0).equals("")) {
      throw new InvalidPropertyException(textFormatter.nullOrEmptyValue(pname));
    }

  }

  /**
   * Returns null for an empty list. Values are trimmed and upper-cased, '*' becomes '%', and
   * notequals prefixes each value with '-'. Values are separated by ", " for contains and by a
   * space otherwise. Example, assuming no special characters: contains with " cat" and "do*g"
   * gives "(<ftx>CAT, DO%G</ftx>)". A null value is dropped, but its separator is still written.
   */
  private String buildFtxTextStanza(FullTextSearch.Operator op, List<String> values) throws RepositoryException {
    if (values.isEmpty()) return null;
    SearchOpUtils.validateFtsTextOperator(op);

    if (debug.ON) {
      debug.out(op + " " + values);
    }
    StringBuilder qb = new StringBuilder();

    qb.append("(").append("<ftx>");

    for (Iterator<String> iter = values.iterator(); iter.hasNext(); ) {
      if (op == FullTextSearch.Operator.notequals) {
        qb.append("-");
      }
      String value = iter.next();
      if (value != null) {
        value = value.trim().toUpperCase();
        if (SearchOpUtils.isSpecialChar(value)) {
          value = "{" + value + "}";
        } else if (value.contains("*")) {
          value = value.replace("*", "%");
        }

        qb.append(value);
      }
      if (iter.hasNext()) {
        if (op == FullTextSearch.Operator.contains) {
          qb.append(",").append(" ");
        } else {
          qb.append(" ");
        }
      }
    }

    qb.append("</ftx>").append(")");
    return qb.toString();
  }

  /**
   * Any empty stanza is rejected. With no stanzas and no path information, an object class is
   * required; if one is present, queryText and folderParams stay null. Otherwise document stanzas
   * are concatenated using their own operators, and the last stanza's trailing operator and any
   * leading operator are removed. Example: "(a) <AND> " and "(b) <OR> " give "(a) <AND> (b)".
   */
  private void aggregateQueriesIntoFinalQuery(List<String> queryStanzas, UCMConstants.NodeType nodeType) throws RepositoryException {
    for (String stanza : queryStanzas) {
      if (stanza == null || stanza.equals("")) {
        throw new RepositoryException(textFormatter.emptyQueryStanza(queryStanzas.toString()));
      }
    }

    boolean noQueryText = queryStanzas.isEmpty() || (queryStanzas.get(0).equals(""));
    boolean pathGuidance = true;
    if ((this.ftsPathQuery == null) && (!this.pathIsInCriteria) && (SearchPathUtils.isLessThanZero(this.folderChildren))) {
      pathGuidance = false;
    }
    boolean noGuidance = noQueryText && !pathGuidance;

    if (noGuidance) {
      if (this.vcrContentType == null) {
        throw new RepositoryException(textFormatter.pathOrObjectClassRequired());
      }
    } else {
      StringBuilder stanzas = new StringBuilder();
      for (Iterator<String> iter = queryStanzas.iterator(); iter.hasNext(); ) {
        String stanza = iter.next();
        debug.out("Stanza: ", stanza);

        if (!iter.hasNext()) {
          if (endsWithOperator(stanza)) {
            stanza = removeLastOperator(stanza);
          }
        }
        stanzas.append(stanza);
        if (iter.hasNext()) {
          if (nodeType.equals(UCMConstants.NodeType.FOLDER)) {
            stanzas.append("&");
          }
        }

      }

      if (nodeType.equals(UCMConstants.NodeType.DOCUMENT)) {
        this.queryText = stanzas.toString();
        this.queryText = removeFirstOperator(this.queryText);
      } else {
        this.folderParams = stanzas.toString();
      }
    }
  }


  /**
   * An index of 0 is left alone, so a string made of nothing but the operator is returned
   * unchanged.
   */
  private static String removeLastOperator(String s) {
    int index = -1;
    if (s.endsWith(" <AND> ")) {
      index = s.lastIndexOf(" <AND> ");
    } else if (s.endsWith(" <OR> ")) {
      index = s.lastIndexOf(" <OR> ");
    }
    if (index > 0) {
      s = s.substring(0, index);
    }
    return s;
  }

  /**
   * replaceFirst takes a regex, but these operator strings contain no metacharacters, so they
   * match literally.
   */
  private static String removeFirstOperator(String s) {
    if (s.startsWith(" <AND> ")) {
      return s.replaceFirst(" <AND> ", "");
    } else if (s.startsWith(" <OR> ")) {
      return s.replaceFirst(" <OR> ", "");
    }
    return s;
  }

  private boolean endsWithOperator(String s) {
    return s.endsWith(" <AND> ") || s.endsWith(" <OR> ");
  }


  /**
   * With no path criteria or an empty list, nothing is set and ftsPathQuery stays null. A
   * main-search path gives documents a folder index for the first path, while folders accept only
   * the root. Any other path builds a path query: for documents it also records pathIsDocument and
   * folderChildren, and for folders it allows a single path and no notequals.
   */
  private void parameterizeSearchPath(UCMConstants.NodeType nodeType) throws RepositoryException {
      PathCriteria pathCriteria = UCMSearchValidator.getPathCriteria(this.repoName, this.search);

    if (pathCriteria == null) {
      if (debug.ON) {
        debug.out("No path criteria");
      }
        return;
    }

    List<String> paths = pathCriteria.getSearchPaths();

      if ((paths == null) || (paths.isEmpty())) {
          if (debug.ON) {
              debug.out("No path criteria");
          }
          return;
      }

    paths = SearchPathUtils.fixFtsSearchPaths(paths, this.repoName);

    this.pathIsOnSearch = pathCriteria.isSetOnMainSearch();

    if (this.pathIsOnSearch) {
        String path = paths.get(0);

        if (nodeType.equals(UCMConstants.NodeType.DOCUMENT)) {
            this.folderChildren = SearchPathUtils.getFolderIndex(this.repoName, this.idcContext, path);
        } else {
            if (!SearchPathUtils.pathIsRoot(path)) {
                throw new UCMSearchValidationException(textFormatter.recursivePathNotAllowedForFolders());
            }
        }

    } else {
        SearchPathUtils pathUtils = new SearchPathUtils();
        SearchPathUtils.PathQuery pathQuery;
        if (nodeType.equals(UCMConstants.NodeType.DOCUMENT)) {
            pathQuery = pathUtils.buildPathQueryForDocument(this.idcContext, paths, this.usingOracleTextSearch,
                                                            pathCriteria.getOperator(), this.repoName,
                                                            pathCriteria.isSetOnMainSearch());

            if (pathQuery != null) {
                this.pathIsDocument = pathQuery.isDocument;
                this.folderChildren = pathQuery.folderChildren;
            }
        } else {
            String operator = pathCriteria.getOperator();
            if (operator != null && operator.equals("notequals")) {
                throw new UCMSearchValidationException(textFormatter.searchPathNotAllowedWithNot());
            }

            if (paths.size() > 1) {
                throw new UCMSearchValidationException(textFormatter.multipleFolderSearchPathsNotAllowed(paths.toString()));
            }

            pathQuery = pathUtils.buildPathQueryForFolder(this.idcContext, this.repoName, paths.get(0));
        }
        this.ftsPathQuery = (pathQuery != null) ? pathQuery.queryText : null;
    }
  }
}

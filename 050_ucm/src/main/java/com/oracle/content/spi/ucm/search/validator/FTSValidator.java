package com.oracle.content.spi.ucm.search.validator;

import com.bea.content.expression.FullTextQueryParameter;
import com.bea.content.expression.FullTextSearch;
import com.bea.content.expression.Search;
import com.bea.p13n.util.debug.Debug;
import com.oracle.content.spi.ucm.BridgeHelper;
import com.oracle.content.spi.ucm.i18n.UCMSPIExceptionTextFormatter;
import com.oracle.content.spi.ucm.search.FTSNotSupportedException;
import com.oracle.content.spi.ucm.search.SearchConstants;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class FTSValidator extends UCMSearchValidator {
  
  private static final Debug debug = Debug.getInstance(FTSValidator.class);
  
  private static final UCMSPIExceptionTextFormatter textFormatter =
    new UCMSPIExceptionTextFormatter();

  static FinalCriteria buildCriteria(String repoName, Search search) throws UCMSearchValidationException {
    
    List<PathCriteria> pc = new ArrayList<PathCriteria>();
    String mainSearchPath = PathCriteria.getMainSearchPath(search, pc);
    
    FullTextSearch fts = (FullTextSearch)(Object)search.getFullTextExpression();
    boolean isOr = fts.isOr();
    // hasText means free text is present. The OR restrictions for path and object class below
    // apply only in that case.
    boolean hasText = (fts.getTextCriteria() != null);
    
    // The METADATA engine cannot run free text, so text criteria are rejected up front, before any
    // parameter is read.
    if (hasText && BridgeHelper.getSearchEngine(repoName).equals(SearchConstants.SearchEngine.METADATA)) {
      
      throw new FTSNotSupportedException(textFormatter.ftsNotSupported(repoName));
    }
    
    List<String> logicalOperators = new ArrayList<String>();
    
    // object classes
    List<ObjectClassCriteria> oc = new ArrayList<ObjectClassCriteria>();
    
    Collection<FullTextQueryParameter> params = fts.getAllParameterValues();
    
    // TBD:  What is fturoot param value?  Probably same as mainSearchPath .
    //        Determine whether in "options" string..
    //        use isFolders, isContent, 
   
    for (FullTextQueryParameter param : params) {
      // Top-level parameters start with a null logicalOp; only grouped parameters pass an operator
      // down.
      evaluate(search, param, pc, oc, null, logicalOperators, isOr, hasText);
    }
    
    return new FinalCriteria(repoName, pc, oc, logicalOperators, mainSearchPath);
  }


  private static void evaluate(Search search, 
                               FullTextQueryParameter param, 
                               List<PathCriteria> pc, 
                               List<ObjectClassCriteria> oc, 
                               FullTextSearch.BooleanOperator logicalOp,
                               List<String> logicalOperators,
                               boolean isOr,
                               boolean hasText) throws UCMSearchValidationException {
    
    if (debug.ON) {
      debug.out(param + ", logicalOp: " + logicalOp + ", logicalOperators: "
                + logicalOperators);
    }
    
    // get sub parameters, which are actually sub XParams...
    List<FullTextQueryParameter> subs = param.getSubExpressions();
    
    if (subs != null) {
      
      // get the logical operator
      logicalOp = param.getLogicalOperator();
      
      if (logicalOp != null) {
        logicalOperators.add(logicalOp.name());
      }
      
      for (FullTextQueryParameter sub : subs) {
          
        evaluate(search, sub, pc, oc, logicalOp, logicalOperators, isOr, hasText);
      }
    } 
    
    FullTextSearch.Operator op = param.getOperator();
    String opName = (op != null) ? op.name() : null;
    String logicalOpName = (logicalOp != null) ? logicalOp.name() : null;

    // This is reached for group parameters too, after their children, so a group is still checked
    // as a path or object class parameter.
    FullTextSearch.Parameter parameter = param.getName();
    
    // path criteria       objectClass criteria
    if (parameter.equals(FullTextSearch.Parameter.cm_path)) {
      
      evaluatePath(pc, op, opName, param, logicalOp, logicalOpName, hasText, isOr);
      
    } else if (parameter.equals(FullTextSearch.Parameter.cm_objectClass)
               || parameter.equals(FullTextSearch.Parameter.cm_objectClassInstance)) {
      
      evaluateObjectClass(search, oc, op, opName, param, logicalOp, logicalOpName, hasText, isOr);
    }
    
    // TBD:  properties (custom or std)...
  }

  
  /*
   * Support for:
   *            fts(Content $in X) AND fts(Content $notin [Y,Z]) 
   */
  private static void evaluateObjectClass(Search search, 
                                          List<ObjectClassCriteria> oc, 
                                          FullTextSearch.Operator op, String opName, 
                                          FullTextQueryParameter param, 
                                          FullTextSearch.BooleanOperator logicalOp, 
                                          String logicalOpName, 
                                          boolean hasText, boolean isOr) throws UCMSearchValidationException {
    
    ObjectClassCriteria occ;
    
    if (debug.ON) {
      debug.out("FTS objectClass parameter: " + param + ", logicalOp: " + logicalOp);
    }

    // e.g.: a AND b --> "cm_objectClass Contains X" OR (AND "cm_objectClass Contains Y")

    // for full text search using metadata search engine, 
    // they don't support OR boolean expression but only
    // AND expression, and objectClass criteria is prohibited
    // to be followed in OR exp as well.  Thus, we need to
    // throw an exception in such case.
    
    // for cases that potentially require multiple ObjectClassCriteria, throw exception.
    if (hasText && ((logicalOp != null && !logicalOp.equals(FullTextSearch.BooleanOperator.AND)) 
                    || (logicalOp == null && isOr))) {
      throw new UCMSearchValidationException
        (textFormatter.objectClassCriteriaWithORNotSupported(search.toString()));
    }
    
    // get the values (1-element)
    List<String> values = param.getValues();
    
    // Only the first value is used; any further values are ignored.
    if (values == null || values.isEmpty() || values.get(0) == null || values.get(0).equals("")) {
      throw new UCMSearchValidationException(textFormatter.nullOrEmptyValue("cm_objectClass"));
    }
    
    String ocName = values.get(0);
    
    // check the operator validity, e.g. if in = $in or $notin...
    boolean isValidFtsOperator = ObjectClassCriteria.isValidFtsOperator(op, ocName);
    
    if (!isValidFtsOperator) {
      throw new UCMSearchValidationException(textFormatter.invalidFullTextSearchOperator(param.toString()));
    }
    
    // reverse the ocName and set the logical operator to equals if the FTS operator says so.
    if (op != null && op.equals(FullTextSearch.Operator.notequals)) {
      
      // notequals is turned into equals on the opposite class. For example, notequals IDC:Folder
      // becomes equals IDC:GlobalProfile.
      if (ocName.equals("IDC:Folder")) {
        ocName = "IDC:GlobalProfile";
        
      } else if (ocName.equals("IDC:GlobalProfile")) {
        ocName = "IDC:Folder";
        
      } 
      
      opName = "equals";
    }
     
    occ = new ObjectClassCriteria(ocName, opName, logicalOpName);
    
    oc.add(occ);
  }

  
  private static void evaluatePath(List<PathCriteria> pc, FullTextSearch.Operator op, String opName,
                            FullTextQueryParameter param, FullTextSearch.BooleanOperator logicalOp,
                            String logicalOpName, boolean hasText, boolean isOr) throws UCMSearchValidationException {
    
    // OK --> AND or; ([only one path criteria allowed], or both AND and)
    // validate that there is no path criteria already present, and if not
    // go ahead.  If there is, throw an exception.  No problem if there's
    // folder and/or content criteria
    PathCriteria.checkExistingPathCriteria(pc);
    
    PathCriteria pathCriteria;
    
    List<String> paths;
    
    if (debug.ON) {
      debug.out("FTS path parameter: " + param + ", logicalOp: " + logicalOp);
    }
    
    // for path criteria, they don't support the OR expression, and in this case an
    // exception is thrown.  Such case only happens when the user doesn't specify
    // any other criteria along with the path, since the path criteria is mandatory
    // in the main criteria, which is unambiguous to determine whether the path
    // criteria is specified in AND or OR expression.
    
    // TODO: consider allowing use of AND expressions, with the requirement that the 
    // FTS path specification has the same value as the <URL></URL>
    
    // AND or OR based on logicalOp...
    if (hasText && isOr) {
      throw new UCMSearchValidationException
        (textFormatter.pathCriteriaWithORNotSupported(param.toString()));
    }
    
    // check the operator for validity 
    boolean isValidFtsOperator = PathCriteria.isValidFtsOperator(op);
    
    if (!isValidFtsOperator) {
      throw new UCMSearchValidationException
        (textFormatter.unsupportedSearchOperatorField((op != null) ? op.toString() : "null",
                                                      "cm_path"));
    }
    
    paths = param.getValues();
    
    // Null or empty values add no path criteria and raise no error, unlike object class values.
    if (paths != null && paths.size() > 0) {
      
      pathCriteria = new PathCriteria(paths, opName, logicalOpName);
      
      pc.add(pathCriteria);
    }
  }

}

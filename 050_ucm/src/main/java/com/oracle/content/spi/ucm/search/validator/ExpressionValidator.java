/*
 * Walks a search's boolean expression tree and gathers path criteria, object-class criteria and
 * the logical operators it meets into a FinalCriteria. buildCriteria creates the lists, and
 * evaluateExpression recurses through them depth first. NOT nodes are unwrapped, AND/OR nodes
 * record their operator and hand it to their children, and leaves are sent by property name, or by
 * a "repo/objectClass" property set, to evaluators that append to the shared lists. Because every
 * step mutates the same lists in place, the order of entries follows the tree walk.
 */
package com.oracle.content.spi.ucm.search.validator;

import com.bea.content.RepositoryException;
import com.bea.content.expression.ExpressionHelper;
import com.bea.content.expression.PropertyRef;
import com.bea.content.expression.Search;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.util.debug.Debug;
import com.oracle.content.spi.ucm.factory.ObjectClassFactory;
import com.oracle.content.spi.ucm.i18n.UCMSPIExceptionTextFormatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

class ExpressionValidator extends UCMSearchValidator {
  
  private static final Debug debug = Debug.getInstance(ExpressionValidator.class);  
  
  private static final UCMSPIExceptionTextFormatter textFormatter =
    new UCMSPIExceptionTextFormatter();
  
  /**
   * Returns null when the search has no expression. Even then, the main search path step has
   * already run on the new path list.
   */
  static FinalCriteria buildCriteria(String repoName, Search search) throws UCMSearchValidationException {
    List<PathCriteria> pc = new ArrayList<PathCriteria>();
    
    String mainSearchPath = PathCriteria.getMainSearchPath(search, pc);

    // object classes
    List<ObjectClassCriteria> oc = new ArrayList<ObjectClassCriteria>();
    
    // One entry per AND/OR branch node whose operator is non-null, in walk order and with
    // duplicates kept. For example, AND(OR(a,b),c) yields [AND, OR].
    List<String> logicalOperators = new ArrayList<String>();

    Expression exp = search.getExpression();
    if (exp == null) return null;
    
    evaluateExpression(repoName, exp, pc, oc, null, logicalOperators);
    
    return new FinalCriteria(repoName, pc, oc, logicalOperators, mainSearchPath);
  }


  /**
   * logicalOp is the operator of the nearest enclosing AND/OR node. It is null at the root and
   * directly under a NOT.
   */
  private static void evaluateExpression(String repoName, Expression expr, 
                                         List<PathCriteria> pc, 
                                         List<ObjectClassCriteria> oc, 
                                         String logicalOp,
                                         List<String> logicalOperators) throws UCMSearchValidationException {
    
    // Each recursive call has its own try, so an IllegalArgumentException ends only the node being
    // evaluated and its siblings are still visited. IllegalStateException, such as the one thrown
    // for multiple object classes, is not caught here.
    try {
      
      // [logical] NOT
      Expression e = ExpressionHelper.isLogicalNot(expr);
      // The child is evaluated with a null operator rather than the enclosing one. A leaf under
      // NOT inside an AND therefore carries no logical operator.
      if (e != null) {

        // just pass the actual criteria to the evaluation function, and it 
        // will be properly built there.
        // it appears that we just return the criteria and it pretty
        // much functions as if there was no LOGICAL_NOT
        // TODO: see further consequences of this logic
        evaluateExpression(repoName, e, pc, oc, null, logicalOperators);
      }
      
      // branch node: AND and OR
      else if (ExpressionHelper.isValidBranchNode(expr)) {
        
        // insert the LOGICAL_AND or LOGICAL_OR operator
        logicalOp = ExpressionHelper.getLogicalComparator(expr);
        
        if (logicalOp != null) {
          
          logicalOperators.add(logicalOp);
        }        
        
        int numKids = expr.getSubExpressionCount();
        if (numKids > 0) {

          for (int i = 0; i < numKids; i++) {

            Expression kid = ExpressionHelper.getSubExpression(expr, i);

            if (kid != null) {
              // Children inherit this node's operator. A nested branch replaces it with its own
              // for its subtree.
              evaluateExpression(repoName, kid, pc, oc, logicalOp, logicalOperators);
            }
          }
        }
      } // branch node
      // leaf node
      else if (ExpressionHelper.isValidLeafNode(expr)) {

        // get the property ref and see if cm_path or cm_objectClass
        PropertyRef propRef = ExpressionHelper.getLeftHandSide(expr);
        // A property set takes precedence. The bare property name is used only when no set is
        // given, and a leaf with neither adds nothing.
        Object opset = propRef.getPropertySet();
        
        // e.g: logicalOp: LogicalOperator.LOGICAL_AND, LOGICAL_OR
        // expr: property: cm_path, comparator: equals, value: '/Contributor/'
        if (opset != null) {
            evaluatePropertySet(repoName, propRef, pc, oc, expr, logicalOp);
        } else {
          
          Object o = propRef.getPropertyName();
          
          if (o != null) {
            String pname = o.toString();
            
            evaluateProperty(expr, pname, pc, oc, logicalOp);
          }
        }
        
      }
      
    } catch (IllegalArgumentException ex) {
      
    }
  }

  
  /**
   * Only cm_path, cm_objectClass, cm_objectClassInstance, cm_isHierarchy, cm_isContent and cm_uid
   * produce criteria. Any other name is ignored.
   */
  private static void evaluateProperty(Expression expr, String pname,
                                       List<PathCriteria> pc, 
                                       List<ObjectClassCriteria> oc, 
                                       String logicalOp) throws UCMSearchValidationException {

    if (pname.equals("cm_path")) {
      
      evaluatePath(expr, pc, logicalOp);
      
    } else if (pname.equals("cm_objectClass")
               || pname.equals("cm_objectClassInstance")) {
      
      evaluateObjectClass(expr, oc, logicalOp, false);
      
    } else if (pname.equals("cm_isHierarchy") 
               || pname.equals("cm_isContent")) {
      
      evaluateFlag(expr, oc, logicalOp, pname);
    
    } else if (pname.equals("cm_uid")) {
       
      // The right-hand side is cast to String, so a cm_uid value must be a single string.
      String uid = (String)ExpressionHelper.getRightHandSide(expr);
      
      evaluateUid(uid, oc);
    }
    
  }

  
  /**
   * Only the uid prefix decides the class. For example, "IDC:Folder..." gives IDC:Folder and any
   * other uid gives IDC:GlobalProfile. The criterion uses the constructor defaults, so the
   * enclosing logical operator is not recorded.
   */
  private static void evaluateUid(String uid, List<ObjectClassCriteria> oc) {
    ObjectClassCriteria occ;
    
    if (uid.startsWith("IDC:Folder")) {
      
      occ = new ObjectClassCriteria("IDC:Folder"); // default comparator, logicalOp
      
    } else {
      
      occ = new ObjectClassCriteria("IDC:GlobalProfile"); // default comparator, logicalOp
    }
    
    oc.add(occ);    
  }

  
  // evaluate a property that has a property set reference
  private static void evaluatePropertySet(String repoName, PropertyRef propRef,
                                          List<PathCriteria> pc,
                                          List<ObjectClassCriteria> oc, 
                                          Expression expr, 
                                          String logicalOp) 
    throws UCMSearchValidationException {
    
    String propertySet = (String)propRef.getPropertySet();
    
    // The set is read as "repository/objectClass". For example, "repoA/IDC:Folder" gives
    // repository "repoA" and class "IDC:Folder"; segments after the second are ignored.
    if (propertySet.contains("/")) {
      
      String psRepoName = propertySet.split("/")[0];
      String ocName = propertySet.split("/")[1]; // objectClass name
      String pname = (String)propRef.getPropertyName();
      
      if (debug.ON) debug.out("PropertySet: " + propertySet + ", repoName " + psRepoName
                                + ", objectClass " + ocName + ", propName: " + pname);
      
      // Check whether the repo name is same as the facet id repoName
      if (!psRepoName.equals(repoName)) {
        
        throw new UCMSearchValidationException(textFormatter.repositoryNamesDontMatch(psRepoName, repoName));
        
      } else {
        
        // we have an objectClass indicated by the propertySet reference.
        if (isObjectClass(ocName, repoName)) {
          // The property name itself is not evaluated here. The object class named by the set
          // becomes the criterion, flagged as coming from a property set. If the name is not
          // accepted as an object class, nothing is added.
          evaluateObjectClass(ocName, expr, oc, logicalOp, true);
        }
      }
    } else {
      
      // no repository/objectClass prefix in the property set; evaluate
      // the plain property name.
      String pname = (String)propRef.getPropertyName();
      evaluateProperty(expr, pname, pc, oc, logicalOp);
    }
  }

  
  /**
   * Answers only by whether the lookup throws. The result is true whenever the factory and its
   * isObjectClass call complete without a RepositoryException.
   */
  private static boolean isObjectClass(String ocName, String repoName) {
    try {
    
      ObjectClassFactory ocFactory = ObjectClassFactory.getInstance(repoName); 
      ocFactory.isObjectClass(ocName);
      
    } catch (RepositoryException e) {
      // not specified properly, e.g. the composite field HistLine1Field
      // or Xparam0Field in the case of propertyRef's
      return false;
    }
    return true;
  }


  // evaluate a property whose name is "cm_isHierarchy", "cm_isContent", i.e.
  // identifier for the objectClass
  private static void evaluateFlag(Expression expr, List<ObjectClassCriteria> oc, 
                            String logicalOp, String pname) throws UCMSearchValidationException {
    // Maps a flag to a single class and folds the comparator into the choice. For example,
    // cm_isContent equals false gives IDC:Folder. cm_isHierarchy with a non-equals comparator and
    // true gives IDC:GlobalProfile.
    String comparator = ExpressionHelper.getComparator(expr);
    
    String ocName;
    boolean isTrue = false;
    Object rhs = ExpressionHelper.getRightHandSide(expr);
    
    // Only a Boolean value is accepted. A string such as "true" is rejected with an exception.
    if (rhs instanceof Boolean) {
      
      isTrue = ((Boolean)rhs).booleanValue();
      
    } else {
      // unknown value
      throw new UCMSearchValidationException("Expected boolean value for " + rhs);
    }
    
    if (pname.equals("cm_isContent")) {
      
      // if the comparator is the same as equals, then use the
      // the specification, e.g. true --> content type; false --> folder
      if (SearchCriteria.opIsEquals(comparator)) {
      
        ocName = (isTrue) ? "IDC:GlobalProfile" : "IDC:Folder";
        
      } else {
        
        ocName = (isTrue) ? "IDC:Folder" : "IDC:GlobalProfile";
      }
      
    } else {
      
      // if the comparator is the same as equals, then use the
      // the specification, e.g. true --> folder type; false --> content type
      if (SearchCriteria.opIsEquals(comparator)) {
      
        ocName = (isTrue) ? "IDC:Folder" : "IDC:GlobalProfile";
        
      } else {
        
        ocName = (isTrue) ? "IDC:GlobalProfile" : "IDC:Folder";
      }
          
    }
    
    if (debug.ON) {
      debug.out(pname + ", comparator: " + comparator + ", results in ocName: " + ocName);
    }
    
    // The comparator is always "=" because any negation was already applied when the class was
    // chosen.
    oc.add(new ObjectClassCriteria(ocName, "=",  logicalOp));
  }

  
  // PropertySet and ObjectClass mixed search:
  // evaluate the objectClass, comparator from propertySet.
  private static void evaluateObjectClass(String ocName, Expression expr, 
                                          List<ObjectClassCriteria> oc, 
                                          String logicalOp,
                                          boolean isPropertySet) {
    
    if (debug.ON) debug.out("Evaluate ObjectClass.  Name: " + ocName);
    
    
    ObjectClassCriteria ocCriteria;
    
    String comparator = ExpressionHelper.getComparator(expr);
    
    // exprOperators comes from UCMSearchValidator. A comparator outside it adds no criterion and
    // is only logged.
    if (exprOperators.contains(comparator)) {
      
      if (isPropertySet) {
      
        // In the property-set form the expression's comparator is not stored. The constructor
        // without a comparator is used and the criterion is marked as a property set.
        ocCriteria = new ObjectClassCriteria(ocName, logicalOp);
        ocCriteria.setIsPropertySet();
        
      } else {
        
        ocCriteria = new ObjectClassCriteria(ocName, comparator, logicalOp);
      }
      
      if (debug.ON) debug.out("Created ObjectClassCriteria: " + ocCriteria);
      
      oc.add(ocCriteria);
      
    } else if (debug.ON) {
      
      debug.out(comparator + " not in expression operators " + exprOperators);
    }
  }
  
  
  // evaluate cm_objectClass and cm_objectClassInstance 
  private static void evaluateObjectClass(Expression expr, 
                                          List<ObjectClassCriteria> oc, 
                                          String logicalOp,
                                          boolean isPropertySet) {
    ObjectClassCriteria ocCriteria;
    
    String comparator = ExpressionHelper.getComparator(expr);
    
    if (exprOperators.contains(comparator)) {
      
      // Returns null when the value is neither a String nor a Collection. It throws when the value
      // is a Collection.
      ocCriteria = getObjectClassValues(expr, comparator, logicalOp);
        
      // The only caller in this class passes false, so this branch is not reached from here.
      if (isPropertySet) {
      
        ocCriteria.setIsPropertySet();
      }
      
      if (ocCriteria != null) {
        
        if (debug.ON) debug.out("Adding criteria: " + ocCriteria);
        
        oc.add(ocCriteria);
      }
    } else if (debug.ON) {
      
      debug.out(comparator + " not in expression operators " + exprOperators);
    }
    
  }

  
  private static void evaluatePath(Expression expr, 
                            List<PathCriteria> pc, 
                            String logicalOp) throws UCMSearchValidationException {
    // The criteria are built before the operator check so the error message can include them. An
    // invalid operator throws even when the value produced no criteria.
    String comparator = ExpressionHelper.getComparator(expr);
    PathCriteria pathCriteria = getPathValues(expr, comparator, logicalOp);
    
    boolean validOperator = PathCriteria.isValidExpressionOperator(comparator);
    if (!validOperator) {
        throw new UCMSearchValidationException(comparator + " is not a valid operator for path criteria" + pathCriteria);
    }
    
    // A null result, where the value is neither a String nor a Collection, adds no path criterion
    // but is not an error.
    if (pathCriteria != null) {
      pc.add(pathCriteria);
    }
  }

  //get the value string for the right side of the expression.
  private static PathCriteria getPathValues(Expression expr, String operator, String logicalOp) {
    // A String gives a single-path criterion. A Collection gives a multi-path criterion built from
    // its String elements only, so ["/a", 5, "/b"] becomes ["/a", "/b"]. Any other value gives
    // null.
    Object rhs = ExpressionHelper.getRightHandSide(expr);
    
    if (rhs != null && rhs instanceof String) {
      return new PathCriteria((String)rhs, operator, logicalOp);
    } else if (rhs != null && rhs instanceof Collection) {
        List list;
        // ArrayList and LinkedList are iterated directly. Other collections are first copied into
        // an ArrayList.
        if (rhs instanceof ArrayList || rhs instanceof LinkedList) {
            list = (List)rhs;
        } else {
            list = new ArrayList((Collection)rhs);
        }
      ListIterator it = list.listIterator();
      List<String> paths = new ArrayList<String>();
      while (it.hasNext()) {
        rhs = it.next();
        if (rhs != null && rhs instanceof String) {
          String path = rhs.toString();
          paths.add(path);
        }
      }
      return new PathCriteria(paths, operator, logicalOp);
    }
    return null;
    
  }


  private static ObjectClassCriteria getObjectClassValues(Expression expr, 
                                                          String operator, 
                                                          String logicalOp) {
    Object rhs = ExpressionHelper.getRightHandSide(expr);
    
    if (rhs != null && rhs instanceof String) {
      
      // Only a single class name is allowed on the right side. A collection of names raises
      // IllegalStateException, which evaluateExpression does not catch.
      return new ObjectClassCriteria((String)rhs, operator, logicalOp);
      
    } else if (rhs != null && rhs instanceof Collection) {
      
      throw new IllegalStateException(
          textFormatter.multipleObjectClassesNotAllowed(expr.toString()));
    }
    
    return null;
  }
  
}

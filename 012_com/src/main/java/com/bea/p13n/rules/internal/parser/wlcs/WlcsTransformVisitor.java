/*
 * Turns a parsed WLCS rule tree into expression operator objects, with one visit method per node
 * type. Leaf nodes return their raw text, or a Boolean, number, date or time parsed from that
 * text. Composite nodes read their children through a single iterator, in a fixed sequence of
 * calls, and combine the children's results. Property and shopping-cart lookups become instance or
 * static method calls on a variable. Each Add…Object node becomes a constructor call on the class
 * found under an alias. Call building, alias lookup, debug-info copying and variable creation are
 * inherited from the core transform visitor.
 */
package com.bea.p13n.rules.internal.parser.wlcs;

import com.bea.p13n.content.query.ContentQueryNode;
import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.ast.Node;
import com.bea.p13n.expression.internal.parser.ast.NodeListIterator;
import com.bea.p13n.expression.internal.parser.expression.VariableNode;
import com.bea.p13n.expression.operator.ClassNewInstance;
import com.bea.p13n.expression.operator.Variable;
import com.bea.p13n.i18n.RulesExceptionTextFormatter;
import com.bea.p13n.rules.internal.parser.core.CoreTransformVisitor;
import com.bea.p13n.xml.schema.Date;
import com.bea.p13n.xml.schema.Time;
import com.bea.p13n.xml.schema.TimeInstant;

import java.text.ParseException;
import java.util.Collection;
import java.util.LinkedList;

/**
 * Children are fetched with nextNode(type, flag). Here the flag is 1 for children used without a
 * null check and 0 for most children whose result is checked for null. The calls on each iterator
 * run in a fixed order, so a new child should take its place in that sequence.
 */
public class WlcsTransformVisitor
  extends CoreTransformVisitor
  implements WlcsVisitor
{
  /**
   * Builds a getProperty(propertySet, propertyName) call on the variable named by the first child.
   * A fresh StringBuffer is handed to the variable node's visit, and its contents after that visit
   * are passed as the variable's name.
   */
  public Object visit(GetPropertyNode n, Object data)
    throws AstTraversalException
  {
    String propertySet = null, propertyName = null;
    NodeListIterator childIterator = n.iterateChildren();
    VariableNode varNode = (VariableNode) (Object) childIterator.nextNode(
                             VariableNode.class, 1);
    StringBuffer varNameBuf = new StringBuffer();
    Variable variable = (Variable) varNode.accept(this, varNameBuf);
    PropertySetNode propertySetNode =
      (PropertySetNode) childIterator.nextNode(PropertySetNode.class, 0);
    // The property set child is optional. Without it, the call gets null as its first argument: a
    // rule giving only the property "age" yields getProperty(null, "age").
    if (propertySetNode != null) {
      propertySet = (String) propertySetNode.accept((WlcsVisitor) this, data);
    }
    NameNode nameNode =
      (NameNode) childIterator.nextNode(NameNode.class, 1);
    propertyName = (String) nameNode.accept((WlcsVisitor) this, data);
    return createInstanceMethodCall(n, varNameBuf.toString(), variable,
                                    "getProperty", new Object[]
                                    {propertySet, propertyName});
  }

  /**
   * Property set, name and value nodes carry their value as plain node text, which is returned
   * unchanged.
   */
  public Object visit(PropertySetNode n, Object data)
    throws AstTraversalException
  {
    return getNodeText(n);
  }

  public Object visit(NameNode n, Object data)
    throws AstTraversalException
  {
    return getNodeText(n);
  }

  public Object visit(ValueNode n, Object data)
    throws AstTraversalException
  {
    return getNodeText(n);
  }

  /**
   * Uses the same variable-plus-buffer pattern as the property lookup to produce
   * getCategoryQuantity(category) on the cart variable.
   */
  public Object visit(ShoppingCartGetProductItemCategoryQuantityNode n,
                      Object data) throws AstTraversalException
  {
    NodeListIterator childIterator = n.iterateChildren();
    VariableNode varNode = (VariableNode) (Object) childIterator.nextNode(
                             VariableNode.class, 1);
    StringBuffer varNameBuf = new StringBuffer();
    Variable cart = (Variable) varNode.accept(this, varNameBuf);

    CategoryNode catNode =
      (CategoryNode) childIterator.nextNode(CategoryNode.class, 1);
    // The category text is read with null data, because its visit returns only the node text.
    String category = (String) catNode.accept((WlcsVisitor) this, (Object) null);

    return createInstanceMethodCall(n, varNameBuf.toString(), cart,
                                    "getCategoryQuantity",
                                    new Object[] {category});
  }

  public Object visit(CategoryNode n, Object data)
    throws AstTraversalException
  {
    return getNodeText(n);
  }

  /**
   * Unlike the instance calls, the cart variable is visited with null data and no name buffer. The
   * variable becomes the sole argument of a static getTotal call on the ShoppingCartFacade alias.
   */
  public Object visit(ShoppingCartGetTotalNode n, Object data)
    throws AstTraversalException
  {
    NodeListIterator childIterator = n.iterateChildren();
    VariableNode varNode =
      (VariableNode) (Object) childIterator.nextNode(VariableNode.class, 1);
    Variable cart = (Variable) varNode.accept(this, null);
    return createStaticMethodCall(n, "ShoppingCartFacade", "getTotal",
                                  new Object[] {cart});
  }

  /**
   * Builds a static getProductItemQuantity(cart, sku) call. The cart variable is the first
   * argument and the SKU text the second, matching the order in which the children are read.
   */
  public Object visit(ShoppingCartGetProductItemQuantityNode n, Object data)
    throws AstTraversalException
  {
    NodeListIterator childIterator = n.iterateChildren();
    VariableNode varNode = (VariableNode) (Object) childIterator.nextNode(
                             VariableNode.class, 1);
    Variable cart = (Variable) varNode.accept(this, null);
    SkuNode skuNode =
      (SkuNode) childIterator.nextNode(SkuNode.class, 1);
    String sku = (String) skuNode.accept((WlcsVisitor) this, (Object) null);
    return createStaticMethodCall(n, "ShoppingCartFacade",
                                  "getProductItemQuantity",
                                  new Object[] {cart, sku});
  }

  public Object visit(SkuNode n, Object data)
    throws AstTraversalException
  {
    return getNodeText(n);
  }

  /**
   * Builds a no-argument getClassification call on the variable. Null is passed for the argument
   * array, not an empty array.
   */
  public Object visit(GetClassificationNode n, Object data)
    throws AstTraversalException
  {
    NodeListIterator childIterator = n.iterateChildren();
    VariableNode varNode = (VariableNode) (Object) childIterator.nextNode(
                             VariableNode.class, 1);
    StringBuffer varNameBuf = new StringBuffer();
    Variable variable = (Variable) varNode.accept(this, varNameBuf);
    return createInstanceMethodCall(n, varNameBuf.toString(),
                                    variable, "getClassification", null);
  }

  /**
   * Builds a no-argument getRole call, in the same way as the classification lookup.
   */
  public Object visit(GetRoleNode n, Object data) throws AstTraversalException
  {
    NodeListIterator childIterator = n.iterateChildren();
    VariableNode varNode = (VariableNode) (Object) childIterator.nextNode(
                             VariableNode.class, 1);
    StringBuffer varNameBuf = new StringBuffer();
    Variable variable = (Variable) varNode.accept(this, varNameBuf);
    return createInstanceMethodCall(n, varNameBuf.toString(),
                                    variable, "getRole", null);
  }

  /**
   * Builds a no-argument getEventType call, in the same way as the classification lookup.
   */
  public Object visit(GetEventTypeNode n, Object data)
    throws AstTraversalException
  {
    NodeListIterator childIterator = n.iterateChildren();
    VariableNode varNode = (VariableNode) (Object) childIterator.nextNode(
                             VariableNode.class, 1);
    StringBuffer varNameBuf = new StringBuffer();
    Variable variable = (Variable) varNode.accept(this, varNameBuf);
    return createInstanceMethodCall(n, varNameBuf.toString(),
                                    variable, "getEventType", null);
  }

  /**
   * Builds a constructor call on the "Email" alias with four String parameters, in the order
   * subject, JSP URI, from address, to address. Subject and URI are read without a null check.
   * Either address may be absent, and the constructor then receives null in its place.
   */
  public Object visit(AddEmailObjectNode n, Object data)
    throws AstTraversalException
  {
    NodeListIterator childIterator = n.iterateChildren();
    SubjectNode subjectNode =
      (SubjectNode) childIterator.nextNode(SubjectNode.class, 1);
    String subject = (String) subjectNode.accept((WlcsVisitor) this, data);

    JspUriNode jspUriNode =
      (JspUriNode) childIterator.nextNode(JspUriNode.class, 1);
    String jspUri = (String) jspUriNode.accept((WlcsVisitor) this, data);

    FromAddressNode fromAddressNode =
      (FromAddressNode) childIterator.nextNode(FromAddressNode.class, 0);
    String fromAddress = null;
    if (fromAddressNode != null) {
      fromAddress = (String) fromAddressNode.accept((WlcsVisitor) this, data);
    }

    ToAddressNode toAddressNode =
      (ToAddressNode) childIterator.nextNode(ToAddressNode.class, 0);
    String toAddress = null;
    if (toAddressNode != null) {
      toAddress = (String) toAddressNode.accept((WlcsVisitor) this, data);
    }

    // Types and values are parallel arrays matched position by position, so reordering or adding a
    // parameter means changing both arrays together.
    Class emailClass = getClassForAlias(n, "Email");
    ClassNewInstance newOp = new
      ClassNewInstance(emailClass,
                       new Class [] {String.class, String.class,
                       String.class, String.class},
                       new Object [] {subject, jspUri, fromAddress, toAddress});
    // Attaches the source node's debug info to the new operator. Every constructor-building visit
    // in this class does this before returning.
    propagateDebugInfo(n, newOp);
    return newOp;
  }

  /**
   * Email fields are returned as unparsed node text.
   */
  public Object visit(SubjectNode n, Object data)
    throws AstTraversalException
  {
    return getNodeText(n);
  }

  public Object visit(JspUriNode n, Object data)
    throws AstTraversalException
  {
    return getNodeText(n);
  }

  public Object visit(FromAddressNode n, Object data)
    throws AstTraversalException
  {
    return getNodeText(n);
  }

  public Object visit(ToAddressNode n, Object data)
    throws AstTraversalException
  {
    return getNodeText(n);
  }

  /**
   * The content query child is not visited. The ContentQueryNode itself is passed as the
   * constructor argument of the "ContentQueryAdvice" alias.
   */
  public Object visit(AddContentSelectorObjectNode n, Object data)
    throws AstTraversalException
  {

    NodeListIterator childIterator = n.iterateChildren();
    ContentQueryNode cqNode =
      (ContentQueryNode) childIterator.nextNode(ContentQueryNode.class, 1);

    Class contentQueryAdviceClass = getClassForAlias(n, "ContentQueryAdvice");
    ClassNewInstance newOp = new
      ClassNewInstance(contentQueryAdviceClass,
                       new Class [] {ContentQueryNode.class},
                       new Object [] {cqNode});
    propagateDebugInfo(n, newOp);
    return newOp;
  }

  /**
   * Collects six constructor arguments for the "Placeholders" alias. Placeholder list, weight and
   * content query are read with flag 1. Time-to-live, expiry date and clearing policy stay null
   * when their child is not returned.
   */
  public Object visit(AddPlaceholdersObjectNode n, Object data)
    throws AstTraversalException
  {

    // get placeholders list
    NodeListIterator childIterator = n.iterateChildren();
    PlaceholdersNode placeholdersNode =
      (PlaceholdersNode) childIterator.nextNode(PlaceholdersNode.class, 1);
    Collection placeholdersCollection =
      (Collection) placeholdersNode.accept((WlcsVisitor) this, data);

    // weight
    WeightNode weightNode =
      (WeightNode) childIterator.nextNode(WeightNode.class, 1);
    // The weight is passed as its raw text, not converted to a number.
    String weight = (String) weightNode.accept((WlcsVisitor) this, data);

    // content query
    ContentQueryNode cqNode =
      (ContentQueryNode) childIterator.nextNode(ContentQueryNode.class, 1);

    // ttl - optional
    String ttl = null;
    TimeToLiveNode ttlNode =
      (TimeToLiveNode) childIterator.nextNode(TimeToLiveNode.class, 0);
    if (ttlNode != null) {
      ttl = (String) ttlNode.accept((WlcsVisitor) this, data);
    }

    // expire date - optional
    TimeInstant expDate = null;
    // Unlike the other optional parts, the expiry date is parsed into a TimeInstant by its own
    // visit, so bad date text stops the traversal here.
    ExpireDateNode expDateNode =
      (ExpireDateNode) childIterator.nextNode(ExpireDateNode.class, 0);
    if (expDateNode != null) {
      expDate = (TimeInstant) expDateNode.accept((WlcsVisitor) this, data);
    }

    // clearing policy - optional
    String clearingPolicy = null;
    ClearingPolicyNode clearingPolicyNode =
      (ClearingPolicyNode) childIterator.nextNode(ClearingPolicyNode.class, 0);
    if (clearingPolicyNode != null) {
      clearingPolicy = (String) clearingPolicyNode.accept((WlcsVisitor) this, data);
    }

    Class placeholdersClass = getClassForAlias(n, "Placeholders");
    ClassNewInstance newOp = new
      ClassNewInstance(placeholdersClass,
                       new Class [] {
                       Collection.class, String.class, ContentQueryNode.class,
                       String.class, TimeInstant.class, String.class},
                       new Object [] {
                       placeholdersCollection, weight, cqNode,
                       ttl, expDate, clearingPolicy});
    propagateDebugInfo(n, newOp);
    return newOp;
  }

  /**
   * Gathers the result of each PlaceholderNode child into a new list and skips children of any
   * other type. With no placeholder children, the result is an empty list, not null.
   */
  public Object visit (PlaceholdersNode n, Object data)
    throws AstTraversalException
  {
    LinkedList placeholdersList = new LinkedList();
    NodeListIterator childIterator = n.iterateChildren();
    while (childIterator.hasNext()) {
      Node childNode = (Node) childIterator.next();
      if (childNode instanceof PlaceholderNode) {
        placeholdersList.add(childNode.accept(this, data));
      }
    }
    return placeholdersList;
  }

  public Object visit (PlaceholderNode n, Object data)
  throws AstTraversalException
  {
    return getNodeText(n);
  }

  public Object visit(WeightNode n, Object data)
    throws AstTraversalException
  {
    return getNodeText(n);
  }

  public Object visit(TimeToLiveNode n, Object data)
    throws AstTraversalException
  {
    return getNodeText(n);
  }

  /**
   * Parses the text as a TimeInstant. A ParseException becomes a WlcsTraversalException carrying a
   * formatted message built from the node and text, the node itself, and the original exception as
   * cause.
   */
  public Object visit(ExpireDateNode n, Object data)
    throws AstTraversalException
  {
    String text = getNodeText(n);
    try {
      return TimeInstant.createTimeInstant(text);
    } catch (ParseException pe) {
      throw new WlcsTraversalException((new RulesExceptionTextFormatter()).
                                       textNodeParseException(n, text),
                                       n, pe);
    }
  }

  public Object visit(ClearingPolicyNode n, Object data)
    throws AstTraversalException
  {
    return getNodeText(n);
  }

  /**
   * Builds a "Classifier" constructor call whose single String argument is the name child's text.
   */
  public Object visit(AddClassificationObjectNode n, Object data)
    throws AstTraversalException
  {
    NodeListIterator childIterator = n.iterateChildren();
    NameNode nameNode =
      (NameNode) childIterator.nextNode(NameNode.class, 1);
    String classificationName = (String) nameNode.accept((WlcsVisitor) this, data);

    Class classifierClass = getClassForAlias(n, "Classifier");
    ClassNewInstance newOp =
      new
      ClassNewInstance(classifierClass, new Class[]
                       {String.class},
                       new Object[] {classificationName});
    propagateDebugInfo(n, newOp);
    return newOp;
  }

  /**
   * Builds a "Role" constructor call whose single String argument is the name child's text.
   */
  public Object visit(AddRoleObjectNode n, Object data)
    throws AstTraversalException
  {
    NodeListIterator childIterator = n.iterateChildren();
    NameNode nameNode =
      (NameNode) childIterator.nextNode(NameNode.class, 1);
    String roleName = (String) nameNode.accept((WlcsVisitor) this, data);

    Class roleClass = getClassForAlias(n, "Role");
    ClassNewInstance newOp =
      new
      ClassNewInstance(roleClass, new Class[]
                       {String.class},
                       new Object[] {roleName});
    propagateDebugInfo(n, newOp);
    return newOp;
  }

  /**
   * Builds a "Capability" constructor call with the name text first and the value text second.
   */
  public Object visit(AddCapabilityObjectNode n, Object data)
    throws AstTraversalException
  {
    NodeListIterator childIterator = n.iterateChildren();
    NameNode nameNode =
      (NameNode) childIterator.nextNode(NameNode.class, 1);
    String capabilityName = (String) nameNode.accept((WlcsVisitor) this, data);

    ValueNode valueNode =
      (ValueNode) childIterator.nextNode(ValueNode.class, 1);
    String capabilityValue = (String) valueNode.accept((WlcsVisitor) this, data);

    Class capabilityClass = getClassForAlias(n, "Capability");
    ClassNewInstance newOp =
      new ClassNewInstance(capabilityClass,
                           new Class [] {String.class, String.class},
                           new Object [] {capabilityName, capabilityValue});
    propagateDebugInfo(n, newOp);
    return newOp;
  }

  /**
   * Builds a "Discount" constructor call with the name text first and the description text second.
   */
  public Object visit(AddDiscountObjectNode n, Object data)
    throws AstTraversalException
  {
    NodeListIterator childIterator = n.iterateChildren();
    NameNode nameNode =
      (NameNode) childIterator.nextNode(NameNode.class, 1);
    String discountName = (String) nameNode.accept((WlcsVisitor) this, data);

    DescriptionNode descriptionNode =
      (DescriptionNode) childIterator.nextNode(DescriptionNode.class, 1);
    String discountDescription = (String) descriptionNode.accept((WlcsVisitor) this, data);

    Class discountClass = getClassForAlias(n, "Discount");
    ClassNewInstance newOp =
      new ClassNewInstance(discountClass,
                           new Class [] {String.class, String.class},
                           new Object [] {discountName, discountDescription});
    propagateDebugInfo(n, newOp);
    return newOp;
  }

  public Object visit(DescriptionNode n, Object data)
    throws AstTraversalException
  {
    return getNodeText(n);
  }

  /**
   * Builds the "CatalogQuery" constructor call. The mode is "keyword" when a keyword child is
   * returned. Only if there is none is an expression child looked for, giving "expression". With
   * neither, both mode and argument stay null.
   */
  public Object visit(AddCatalogQueryObjectNode n, Object data)
    throws AstTraversalException
  {
    String variableName = null, modeName = null;
    Object arg = null;
    String catalogManagerName = null;
    // Max results and view size start at 0 and keep that value when their child is not returned.
    // For example, a query with no view size is built with viewSize 0.
    Integer maxResults = new Integer(0), viewSize = new Integer(0);

    NodeListIterator childIterator = n.iterateChildren();

    // mode/arg
    KeywordNode keywordNode = (KeywordNode)
      childIterator.nextNode(KeywordNode.class, 0);
    if (keywordNode != null) {
      modeName = "keyword";
      arg = keywordNode.accept((WlcsVisitor) this, data);
    } else {
      ExpressionNode expressionNode = (ExpressionNode)
        childIterator.nextNode(ExpressionNode.class, 0);
      if (expressionNode != null) {
        modeName = "expression";
        arg = expressionNode.accept((WlcsVisitor) this, data);
      }
    }

    // maximum number of results
    MaxResultsNode maxResultsNode = (MaxResultsNode)
      childIterator.nextNode(MaxResultsNode.class, 0);
    if (maxResultsNode != null)
      maxResults = (Integer)maxResultsNode.accept((WlcsVisitor) this, data);

    // catalog manager name
    CatalogManagerNameNode catalogManagerNameNode = (CatalogManagerNameNode)
      childIterator.nextNode(CatalogManagerNameNode.class, 1);
    // The catalog manager name is null-checked even though it is fetched with flag 1, so it stays
    // null if no child comes back.
    if (catalogManagerNameNode != null)
      catalogManagerName = (String)catalogManagerNameNode.accept((WlcsVisitor) this, data);

    // view size
    ViewSizeNode viewSizeNode = (ViewSizeNode)childIterator.nextNode(ViewSizeNode.class, 0);
    if (viewSizeNode != null)
      viewSize = (Integer)viewSizeNode.accept((WlcsVisitor) this, data);

    Class catalogQueryClass = getClassForAlias(n, "CatalogQuery");
    // The parameter types declare int for both counts while the values are Integer objects. The
    // argument is declared String and holds the keyword or expression text, or null.
    ClassNewInstance newOp =
      new ClassNewInstance(catalogQueryClass,
        new Class [] {String.class, String.class, int.class, String.class, int.class},
        new Object [] {modeName, arg, maxResults, catalogManagerName, viewSize});
    propagateDebugInfo(n, newOp);
    return newOp;
  }

  public Object visit(KeywordNode n, Object data)
    throws AstTraversalException
  {
    return getNodeText(n);
  }

  public Object visit(ExpressionNode n, Object data)
    throws AstTraversalException
  {
    return getNodeText(n);
  }

  /**
   * Converts the text with the Integer constructor, which throws NumberFormatException on
   * non-numeric text; this exception is not caught here. For example, "25" gives 25 and "ten"
   * fails.
   */
  public Object visit(MaxResultsNode n, Object data)
    throws AstTraversalException
  {
    return new Integer(getNodeText(n));
  }

  public Object visit(CatalogManagerNameNode n, Object data)
    throws AstTraversalException
  {
    return getNodeText(n);
  }

  /**
   * Parses the text the same way as max results: "10" gives 10, and non-numeric text throws
   * NumberFormatException.
   */
  public Object visit(ViewSizeNode n, Object data)
    throws AstTraversalException
  {
    return new Integer(getNodeText(n));
  }

  /**
   * Builds a constructor call on the "EndScenario" alias; the empty type and value arrays give a
   * call with no arguments.
   */
  public Object visit(EndScenarioNode n, Object data)
    throws AstTraversalException
  {
    n.iterateChildren();
    Class endScenarioClass = getClassForAlias(n, "EndScenario");
    ClassNewInstance newOp =
      new ClassNewInstance(endScenarioClass, new Class [] {},
                           new Object [] {});
    propagateDebugInfo(n, newOp);
    return newOp;
  }

  /**
   * A literal wraps a typed child. Its first child is visited and that result returned, so the
   * type-specific visits below decide whether the value is a Boolean, String, number, date, time
   * or null.
   */
  public Object visit(LiteralNode n, Object data)
    throws AstTraversalException
  {
    NodeListIterator childIterator = n.iterateChildren();
    return ((Node) childIterator.next()).accept(this, data);
  }

  /**
   * The Boolean constructor yields true only for "true" in any letter case. "TRUE" gives true,
   * while "yes" or "1" give false without any error.
   */
  public Object visit(BooleanNode n, Object data)
    throws AstTraversalException
  {
    return new Boolean(getNodeText(n));
  }

  public Object visit(StringNode n, Object data)
    throws AstTraversalException
  {
    return getNodeText(n);
  }

  /**
   * Numeric literals use the wrapper constructors. On bad text these throw NumberFormatException,
   * not the WlcsTraversalException used for dates. For example, "2.5" gives Double 2.5.
   */
  public Object visit(DoubleNode n, Object data)
    throws AstTraversalException
  {
    return new Double(getNodeText(n));
  }

  /**
   * "12" gives Integer 12, and text outside the int range throws NumberFormatException.
   */
  public Object visit(IntNode n, Object data)
    throws AstTraversalException
  {
    return new Integer(getNodeText(n));
  }

  /**
   * Uses the Long constructor, which accepts values beyond the int range, such as "5000000000".
   */
  public Object visit(LongNode n, Object data)
    throws AstTraversalException
  {
    return new Long(getNodeText(n));
  }

  /**
   * Parses the text as a Date and turns a ParseException into a WlcsTraversalException holding the
   * formatted message, the node and the cause.
   */
  public Object visit(DateNode n, Object data)
    throws AstTraversalException
  {
    String text = getNodeText(n);
    try {
      return Date.createDate(text);
    } catch (ParseException pe) {
      throw new WlcsTraversalException((new RulesExceptionTextFormatter()).
                                       textNodeParseException(n, text),
                                       n, pe);
    }
  }

  /**
   * Parses the text as a Time, wrapping parse failures the same way as dates.
   */
  public Object visit(TimeNode n, Object data)
    throws AstTraversalException
  {
    String text = getNodeText(n);
    try {
      return Time.createTime(text);
    } catch (ParseException pe) {
      throw new WlcsTraversalException((new RulesExceptionTextFormatter()).
                                       textNodeParseException(n, text),
                                       n, pe);
    }
  }

  /**
   * Parses the text as a TimeInstant, wrapping parse failures the same way as dates.
   */
  public Object visit(TimeInstantNode n, Object data)
    throws AstTraversalException
  {
    String text = getNodeText(n);
    try {
      return TimeInstant.createTimeInstant(text);
    } catch (ParseException pe) {
      throw new WlcsTraversalException((new RulesExceptionTextFormatter()).
                                       textNodeParseException(n, text),
                                       n, pe);
    }
  }

  public Object visit(RecurringDateNode n, Object data)
    throws AstTraversalException
  {
    throw new UnsupportedOperationException();
  }

  /**
   * Now and the current time instant use equal alias values, since both constants hold
   * "timeInstant". The two nodes therefore make the identical createVariable call.
   */
  public Object visit(NowNode n, Object data)
    throws AstTraversalException
  {
    return createVariable(n, null, NOW_ALIAS);
  }

  /**
   * Current date, current time and current time instant each become a variable created with null
   * as the second argument and their own alias constant.
   */
  public Object visit(CurrentDateNode n, Object data)
    throws AstTraversalException
  {
    return createVariable(n, null, CURRENT_DATE_ALIAS);
  }

  public Object visit(CurrentTimeNode n, Object data)
    throws AstTraversalException
  {
    return createVariable(n, null, CURRENT_TIME_ALIAS);
  }

  public Object visit(CurrentTimeInstantNode n, Object data)
    throws AstTraversalException
  {
    return createVariable(n, null, CURRENT_TIME_INSTANT_ALIAS);
  }

  /**
   * A null literal evaluates to Java null, which is returned to the caller as the value of this
   * node.
   */
  public Object visit(NullNode n, Object data)
    throws AstTraversalException
  {
    return null;
  }

  /**
   * Alias names passed to createVariable for the current-time nodes. NOW_ALIAS and
   * CURRENT_TIME_INSTANT_ALIAS are equal, so changing one without the other makes the two nodes
   * produce different variables.
   */
  public static final String NOW_ALIAS = "timeInstant";
  public static final String CURRENT_DATE_ALIAS = "date";
  public static final String CURRENT_TIME_ALIAS = "time";
  public static final String CURRENT_TIME_INSTANT_ALIAS = "timeInstant";
}

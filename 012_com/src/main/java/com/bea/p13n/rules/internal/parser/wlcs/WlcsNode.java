/*
 * Gives every element of the rule extensions language a node class and a double-dispatch hook. A
 * static table maps each element name to its class, so a parser can look up which node to build
 * for an element. Once the tree is built, accept passes each node to a visitor: a WlcsVisitor gets
 * the overload for the node's own type, and any other NodeVisitor gets its generic call. Each
 * subclass only has to implement the abstract accept, and a new element needs a subclass, a line
 * in the static block and a method on WlcsVisitor.
 */
package com.bea.p13n.rules.internal.parser.wlcs;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.ast.Node;
import com.bea.p13n.expression.internal.parser.ast.NodeVisitor;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the nodes of the rule extensions language. Each element of that
 * language has its own node class, named after the element
 * (&lt;get-property&gt; is a GetPropertyNode).
 */
public abstract class WlcsNode extends Node
{
    private static final long serialVersionUID = 1L;

    /** Namespace of the rule extensions language (without its version). */
    public static final String NAMESPACE_PREFIX = "http://www.bea.com/servers/p13n/xsd/rules/extensions/";

    /**
     * Element name to node Class. It is written only by the static block during class
     * initialization, so every later lookup sees the full, fixed table. Nothing removes entries.
     */
    private static final Map nodeClasses = new HashMap();

    /**
     * Every element a parser may meet must be listed here; getNodeClass returns null for any name
     * left out. Because this is a HashMap put, registering a name twice keeps only the last class.
     * Two names may share one class, as the closing line does.
     */
    static
    {
        register("get-property", GetPropertyNode.class);
        register("property-set", PropertySetNode.class);
        register("name", NameNode.class);
        register("value", ValueNode.class);
        register("shopping-cart-get-product-item-category-quantity", ShoppingCartGetProductItemCategoryQuantityNode.class);
        register("category", CategoryNode.class);
        register("shopping-cart-get-total", ShoppingCartGetTotalNode.class);
        register("shopping-cart-get-product-item-quantity", ShoppingCartGetProductItemQuantityNode.class);
        register("sku", SkuNode.class);
        register("get-classification", GetClassificationNode.class);
        register("get-role", GetRoleNode.class);
        register("get-event-type", GetEventTypeNode.class);
        register("add-email-object", AddEmailObjectNode.class);
        register("subject", SubjectNode.class);
        register("jsp-uri", JspUriNode.class);
        register("from-address", FromAddressNode.class);
        register("to-address", ToAddressNode.class);
        register("add-content-selector-object", AddContentSelectorObjectNode.class);
        register("add-placeholders-object", AddPlaceholdersObjectNode.class);
        register("placeholders", PlaceholdersNode.class);
        register("placeholder", PlaceholderNode.class);
        register("weight", WeightNode.class);
        register("time-to-live", TimeToLiveNode.class);
        register("expire-date", ExpireDateNode.class);
        register("clearing-policy", ClearingPolicyNode.class);
        register("add-classification-object", AddClassificationObjectNode.class);
        register("add-role-object", AddRoleObjectNode.class);
        register("add-capability-object", AddCapabilityObjectNode.class);
        register("add-discount-object", AddDiscountObjectNode.class);
        register("description", DescriptionNode.class);
        register("add-catalog-query-object", AddCatalogQueryObjectNode.class);
        register("keyword", KeywordNode.class);
        register("expression", ExpressionNode.class);
        register("max-results", MaxResultsNode.class);
        register("catalog-manager-name", CatalogManagerNameNode.class);
        register("view-size", ViewSizeNode.class);
        register("end-scenario", EndScenarioNode.class);
        register("literal", LiteralNode.class);
        register("boolean", BooleanNode.class);
        register("string", StringNode.class);
        register("double", DoubleNode.class);
        register("int", IntNode.class);
        register("long", LongNode.class);
        register("date", DateNode.class);
        register("time", TimeNode.class);
        register("time-instant", TimeInstantNode.class);
        register("recurring-date", RecurringDateNode.class);
        register("now", NowNode.class);
        register("current-date", CurrentDateNode.class);
        register("current-time", CurrentTimeNode.class);
        register("current-time-instant", CurrentTimeInstantNode.class);
        register("null", NullNode.class);
        // <get-property> names its property in a <property> element
        register("property", NameNode.class);
    }

    /**
     * Private, so the table cannot change after class initialization.
     */
    private static void register(String elementName, Class nodeClass)
    {
        nodeClasses.put(elementName, nodeClass);
    }

    /**
     * @return the node class for an element of the extensions language, or
     *         null if there is none.
     */
    public static Class getNodeClass(String elementName)
    {
        // Exact, case-sensitive key match: "get-property" finds GetPropertyNode, while
        // "Get-Property" or an unknown name gives null, which the caller has to handle.
        return (Class) nodeClasses.get(elementName);
    }

    /**
     * Dispatches to the visitor's method for this node type.
     */
    public abstract Object accept(WlcsVisitor visitor, Object data)
        throws AstTraversalException;

    /**
     * A WlcsVisitor gets the call for this node type; any other visitor gets
     * the generic call.
     */
    public Object accept(NodeVisitor visitor, Object data)
        throws AstTraversalException
    {
        // The cast picks the abstract overload, whose subclass body calls the visit method typed
        // for that node, so for example a StringNode reaches visit(StringNode, Object).
        if (visitor instanceof WlcsVisitor)
            return accept((WlcsVisitor) visitor, data);
        // Here this has the static type WlcsNode, so the call binds to whichever NodeVisitor
        // overload fits that type, and a visitor that is not a WlcsVisitor never sees the
        // element-specific node type.
        return visitor.visit(this, data);
    }
}

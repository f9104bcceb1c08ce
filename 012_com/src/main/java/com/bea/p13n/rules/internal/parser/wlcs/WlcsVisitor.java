/*
 * Receives the nodes of the rule extensions language through double dispatch. Each concrete
 * WlcsNode's accept calls visit(this, data), and Java resolves that call at compile time to the
 * overload for the node's own class. That is why there is one method per node class. Whatever a
 * visit method returns becomes the result of accept, and data is the same object the caller handed
 * to accept, so a visitor can pass context down the tree through it. Because it extends
 * NodeVisitor, an implementation must also handle the generic calls that WlcsNode.accept makes for
 * plain visitors. Adding a node class means adding a method here, and every implementation then
 * has to provide it.
 */
package com.bea.p13n.rules.internal.parser.wlcs;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.ast.NodeVisitor;

/**
 * Visitor over the nodes of the rule extensions language (one method per
 * element type).
 */
public interface WlcsVisitor extends NodeVisitor
{
    /**
     * The node's children are reached only if this method visits them; no traversal is made here.
     */
    public Object visit(GetPropertyNode n, Object data)
        throws AstTraversalException;

    public Object visit(PropertySetNode n, Object data)
        throws AstTraversalException;

    /**
     * Called for both <name> and <property> elements, since WlcsNode registers NameNode under both
     * names; an implementation cannot tell them apart by node type.
     */
    public Object visit(NameNode n, Object data)
        throws AstTraversalException;

    public Object visit(ValueNode n, Object data)
        throws AstTraversalException;

    /**
     * The three shopping-cart methods starting here each get a separate node type, so a visitor
     * can treat them differently even though they share a prefix.
     */
    public Object visit(ShoppingCartGetProductItemCategoryQuantityNode n, Object data)
        throws AstTraversalException;

    public Object visit(CategoryNode n, Object data)
        throws AstTraversalException;

    public Object visit(ShoppingCartGetTotalNode n, Object data)
        throws AstTraversalException;

    public Object visit(ShoppingCartGetProductItemQuantityNode n, Object data)
        throws AstTraversalException;

    public Object visit(SkuNode n, Object data)
        throws AstTraversalException;

    public Object visit(GetClassificationNode n, Object data)
        throws AstTraversalException;

    public Object visit(GetRoleNode n, Object data)
        throws AstTraversalException;

    public Object visit(GetEventTypeNode n, Object data)
        throws AstTraversalException;

    /**
     * From here down to ToAddressNode, each element registered in WlcsNode gets its own overload,
     * in the order of the registration table.
     */
    public Object visit(AddEmailObjectNode n, Object data)
        throws AstTraversalException;

    public Object visit(SubjectNode n, Object data)
        throws AstTraversalException;

    public Object visit(JspUriNode n, Object data)
        throws AstTraversalException;

    public Object visit(FromAddressNode n, Object data)
        throws AstTraversalException;

    public Object visit(ToAddressNode n, Object data)
        throws AstTraversalException;

    public Object visit(AddContentSelectorObjectNode n, Object data)
        throws AstTraversalException;

    public Object visit(AddPlaceholdersObjectNode n, Object data)
        throws AstTraversalException;

    public Object visit(PlaceholdersNode n, Object data)
        throws AstTraversalException;

    public Object visit(PlaceholderNode n, Object data)
        throws AstTraversalException;

    public Object visit(WeightNode n, Object data)
        throws AstTraversalException;

    public Object visit(TimeToLiveNode n, Object data)
        throws AstTraversalException;

    public Object visit(ExpireDateNode n, Object data)
        throws AstTraversalException;

    public Object visit(ClearingPolicyNode n, Object data)
        throws AstTraversalException;

    public Object visit(AddClassificationObjectNode n, Object data)
        throws AstTraversalException;

    public Object visit(AddRoleObjectNode n, Object data)
        throws AstTraversalException;

    public Object visit(AddCapabilityObjectNode n, Object data)
        throws AstTraversalException;

    public Object visit(AddDiscountObjectNode n, Object data)
        throws AstTraversalException;

    public Object visit(DescriptionNode n, Object data)
        throws AstTraversalException;

    public Object visit(AddCatalogQueryObjectNode n, Object data)
        throws AstTraversalException;

    public Object visit(KeywordNode n, Object data)
        throws AstTraversalException;

    public Object visit(ExpressionNode n, Object data)
        throws AstTraversalException;

    public Object visit(MaxResultsNode n, Object data)
        throws AstTraversalException;

    public Object visit(CatalogManagerNameNode n, Object data)
        throws AstTraversalException;

    public Object visit(ViewSizeNode n, Object data)
        throws AstTraversalException;

    public Object visit(EndScenarioNode n, Object data)
        throws AstTraversalException;

    /**
     * LiteralNode and the typed value nodes that follow each have their own method; a visitor that
     * converts values must implement all of them.
     */
    public Object visit(LiteralNode n, Object data)
        throws AstTraversalException;

    public Object visit(BooleanNode n, Object data)
        throws AstTraversalException;

    public Object visit(StringNode n, Object data)
        throws AstTraversalException;

    public Object visit(DoubleNode n, Object data)
        throws AstTraversalException;

    public Object visit(IntNode n, Object data)
        throws AstTraversalException;

    public Object visit(LongNode n, Object data)
        throws AstTraversalException;

    public Object visit(DateNode n, Object data)
        throws AstTraversalException;

    public Object visit(TimeNode n, Object data)
        throws AstTraversalException;

    public Object visit(TimeInstantNode n, Object data)
        throws AstTraversalException;

    public Object visit(RecurringDateNode n, Object data)
        throws AstTraversalException;

    /**
     * NowNode and the three current-date/time nodes carry no value of their own, so any value they
     * produce comes from the visitor.
     */
    public Object visit(NowNode n, Object data)
        throws AstTraversalException;

    public Object visit(CurrentDateNode n, Object data)
        throws AstTraversalException;

    public Object visit(CurrentTimeNode n, Object data)
        throws AstTraversalException;

    public Object visit(CurrentTimeInstantNode n, Object data)
        throws AstTraversalException;

    /**
     * Called for the <null> element; what this returns is the result that accept gives for that
     * node.
     */
    public Object visit(NullNode n, Object data)
        throws AstTraversalException;
}

/*
 * Visitor that turns the syntax tree into rule objects. visit is the single entry point. It
 * dispatches variable nodes by type, <rule-set> and <rule> by name within the core namespace, and
 * everything else to visitOperator within the expression namespace. It recurses through
 * visitChildren and propagates the data argument unchanged. Every operator built here, or through
 * the create helpers, gets the source position of its element, which is how Context later reports
 * lines. Type aliases come from a lazily loaded default table shared across the process, layered
 * under a per-visitor table. A null namespace counts as both the core and expression languages.
 */
package com.bea.p13n.rules.internal.parser.core;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.ast.Node;
import com.bea.p13n.expression.internal.parser.ast.NodeListIterator;
import com.bea.p13n.expression.internal.parser.ast.NodeVisitor;
import com.bea.p13n.expression.internal.parser.ast.TextNode;
import com.bea.p13n.expression.internal.parser.expression.VariableNode;
import com.bea.p13n.expression.operator.InstanceMethodCall;
import com.bea.p13n.expression.operator.Operator;
import com.bea.p13n.expression.operator.StaticMethodCall;
import com.bea.p13n.expression.operator.Variable;
import com.bea.p13n.expression.operator.collection.CollectionContains;
import com.bea.p13n.expression.operator.collection.CollectionContainsAll;
import com.bea.p13n.expression.operator.comparative.Equals;
import com.bea.p13n.expression.operator.comparative.GreaterOrEquals;
import com.bea.p13n.expression.operator.comparative.GreaterThan;
import com.bea.p13n.expression.operator.comparative.LessOrEquals;
import com.bea.p13n.expression.operator.comparative.LessThan;
import com.bea.p13n.expression.operator.comparative.NotEquals;
import com.bea.p13n.expression.operator.logical.LogicalAnd;
import com.bea.p13n.expression.operator.logical.LogicalMultiAnd;
import com.bea.p13n.expression.operator.logical.LogicalMultiOr;
import com.bea.p13n.expression.operator.logical.LogicalNot;
import com.bea.p13n.expression.operator.logical.LogicalOr;
import com.bea.p13n.expression.operator.string.StringLike;
import com.bea.p13n.rules.internal.Rule;
import com.bea.p13n.rules.internal.RuleSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Turns the syntax tree of a rule set document into a {@link RuleSet}. This
 * class handles the core rules language (&lt;rule-set&gt;, &lt;rule&gt;,
 * &lt;name&gt;, &lt;description&gt;, &lt;conditions&gt;, &lt;actions&gt;)
 * and the expression languages:
 * <ul>
 * <li>expressions: &lt;and&gt;, &lt;or&gt;, &lt;multi-and&gt;,
 *     &lt;multi-or&gt;, &lt;not&gt;, &lt;equal-to&gt;, &lt;not-equal-to&gt;,
 *     &lt;greater-than&gt;, &lt;greater-than-or-equal-to&gt;,
 *     &lt;less-than&gt;, &lt;less-than-or-equal-to&gt; and
 *     &lt;variable&gt;&lt;type-alias/&gt;&lt;name/&gt;&lt;/variable&gt;</li>
 * <li>string: &lt;like&gt; and &lt;like-ignore-case&gt;</li>
 * <li>collection: &lt;contains&gt; and &lt;contains-all&gt;</li>
 * </ul>
 * Subclasses add the elements of extension languages and use the helper
 * methods to build operators. Type aliases name the Java classes of
 * variables and of the objects actions create; the default aliases are read
 * from type-aliases.properties beside this class.
 */
public class CoreTransformVisitor
    implements NodeVisitor
{
    /** Namespaces of the languages (without their version). */
    public static final String CORE_NAMESPACE_PREFIX = "http://www.bea.com/servers/p13n/xsd/rules/core/";
    /**
     * Also used by RuleSetParser to decide which <variable> elements become VariableNodes.
     */
    public static final String EXPRESSION_NAMESPACE_PREFIX = "http://www.bea.com/servers/p13n/xsd/expression/";

    /**
     * Resolved relative to this class's package by getResourceAsStream.
     */
    private static final String ALIASES_RESOURCE = "type-aliases.properties";

    /**
     * Loaded lazily and shared by every visitor and by Context; it is only read and written inside
     * the synchronized getDefaultAliases.
     */
    private static Properties defaultAliases = null;

    /**
     * Per-visitor table layered over the defaults: a key missing here is looked up in the default
     * table.
     */
    private Properties aliases;

    public CoreTransformVisitor()
    {
        aliases = new Properties(getDefaultAliases());
    }

    /**
     * @return the default aliases (alias to class name).
     */
    public static synchronized Properties getDefaultAliases()
    {
        if (defaultAliases == null) {
            Properties p = new Properties();
            InputStream in = CoreTransformVisitor.class.getResourceAsStream(ALIASES_RESOURCE);
            // A missing resource gives an empty table, and every alias is then unknown.
            if (in != null) {
                try {
                    p.load(in);
                }
                catch (IOException ex) {
                    // Thrown before defaultAliases is assigned, so a failed read leaves it null
                    // and the next call tries loading again.
                    throw new IllegalStateException("Cannot read " + ALIASES_RESOURCE + ": " + ex);
                }
                finally {
                    try { in.close(); } catch (IOException ignore) {}
                }
            }
            defaultAliases = p;
        }
        return defaultAliases;
    }

    /**
     * @return the class bound to the alias, or null if there is none or it
     *         cannot be loaded.
     */
    public static Class resolveAlias(Properties aliases, String alias)
    {
        // getProperty also searches the default layer, so an alias defined only in the defaults
        // resolves through any visitor's table.
        String className = aliases.getProperty(alias);
        if (className == null)
            return null;
        try {
            // Prefers the thread context class loader so classes visible to the calling
            // application resolve, falling back to this class's own loader; loading also
            // initializes the class.
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if (loader == null)
                loader = CoreTransformVisitor.class.getClassLoader();
            // Trimmed because property values may carry trailing white space.
            return Class.forName(className.trim(), true, loader);
        }
        catch (ClassNotFoundException ex) {
            // Missing classes and linkage failures both give null, the same as an undefined alias,
            // so callers report all three as "no class".
            return null;
        }
        catch (LinkageError ex) {
            return null;
        }
    }

    /**
     * Visits a node of the core or expression languages.
     */
    public Object visit(Node n, Object data)
        throws AstTraversalException
    {
        // Checked by type before any namespace test, since RuleSetParser already limited
        // VariableNodes to the proper namespaces.
        if (n instanceof VariableNode)
            return visitVariable((VariableNode) n, data);

        String ns = n.getNamespaceURI();
        String name = n.getName();
        // A core element other than rule-set or rule falls through; with a null namespace it can
        // still match an operator below.
        if (ns == null || ns.startsWith(CORE_NAMESPACE_PREFIX)) {
            if ("rule-set".equals(name))
                return visitRuleSet(n, data);
            if ("rule".equals(name))
                return visitRule(n, data);
        }
        if (ns == null || ns.startsWith(EXPRESSION_NAMESPACE_PREFIX)) {
            Object op = visitOperator(n, data);
            if (op != null)
                return op;
        }
        // Reached when no language claims the element, including operator names given in the core
        // namespace.
        throw new AstTraversalException("Unexpected element " + n
            + (ns != null ? " of namespace " + ns : ""), n, null);
    }

    /**
     * &lt;rule-set&gt;: its &lt;rule&gt; children, in order (a &lt;name&gt; or
     * &lt;description&gt; of the rule set is skipped).
     */
    protected RuleSet visitRuleSet(Node n, Object data)
        throws AstTraversalException
    {
        RuleSet ruleSet = new RuleSet();
        NodeListIterator it = n.iterateChildren();
        while (it.hasNext()) {
            Node child = (Node) it.next();
            // Text between elements is not meaningful in a rule set and is skipped.
            if (child instanceof TextNode)
                continue;
            if ("rule".equals(child.getName()))
                ruleSet.addRule((Rule) child.accept(this, data));
            else if ("description".equals(child.getName()) || "name".equals(child.getName()))
                continue;
            else
                throw new AstTraversalException("Unexpected element " + child + " in " + n, child, null);
        }
        return ruleSet;
    }

    /**
     * &lt;rule&gt;: a name, an optional description, optional conditions (all
     * must hold) and actions.
     */
    protected Rule visitRule(Node n, Object data)
        throws AstTraversalException
    {
        String name = null;
        String description = null;
        List conditions = new ArrayList();
        List actions = new ArrayList();
        NodeListIterator it = n.iterateChildren();
        while (it.hasNext()) {
            Node child = (Node) it.next();
            if (child instanceof TextNode)
                continue;
            String childName = child.getName();
            if ("name".equals(childName))
                name = getNodeText(child);
            else if ("description".equals(childName))
                description = getNodeText(child);
            else if ("conditions".equals(childName))
                conditions.addAll(visitChildren(child, data));
            else if ("actions".equals(childName))
                actions.addAll(visitChildren(child, data));
            else
                throw new AstTraversalException("Unexpected element " + child + " in " + n, child, null);
        }
        // Rules are looked up and reported by name, so a rule without one is rejected.
        if (name == null)
            throw new AstTraversalException("<rule> has no <name> " + n, n, null);

        // No conditions leaves the condition null, which Context treats as always true. One
        // condition is used as is. More are joined in a LogicalMultiAnd that takes the <rule>
        // element's position.
        Object condition = null;
        if (conditions.size() == 1)
            condition = conditions.get(0);
        else if (conditions.size() > 1)
            condition = propagateDebugInfo(n, new LogicalMultiAnd(conditions.toArray()));
        Rule rule = new Rule(name, description, condition, actions.toArray());
        // Kept so run-time errors can fall back to the rule's line when the failing operator has
        // none.
        rule.setLine(n.getLine());
        return rule;
    }

    /**
     * &lt;variable&gt;: a Variable; the name used for it (its name, else its
     * type alias) is appended to data when data is a StringBuffer.
     */
    protected Object visitVariable(VariableNode n, Object data)
        throws AstTraversalException
    {
        String typeAlias = n.getTypeAlias();
        String name = n.getVariableName();
        if (typeAlias == null && name == null)
            throw new AstTraversalException("<variable> needs a <type-alias> or a <name> " + n, n, null);
        // Only checks that the alias is defined; the class itself is loaded at run time by
        // Context.
        if (typeAlias != null && aliases.getProperty(typeAlias) == null)
            throw new AstTraversalException("Unknown type alias '" + typeAlias + "' in " + n, n, null);
        // A caller can pass a StringBuffer to collect variable names; they are appended with no
        // separator.
        if (data instanceof StringBuffer)
            ((StringBuffer) data).append(name != null ? name : typeAlias);
        return createVariable(n, name, typeAlias);
    }

    /**
     * The operators of the expression languages, or null if the element is
     * not one of them.
     */
    protected Object visitOperator(Node n, Object data)
        throws AstTraversalException
    {
        String name = n.getName();
        List args = null;
        Operator op = null;
        // <and> with exactly two operands becomes a binary LogicalAnd; any other count, or
        // <multi-and>, becomes a LogicalMultiAnd. For example, <and> with three children gives a
        // LogicalMultiAnd of three.
        if ("and".equals(name) || "multi-and".equals(name)) {
            args = visitChildren(n, data);
            op = (args.size() == 2 && "and".equals(name))
                ? (Operator) new LogicalAnd(args.get(0), args.get(1))
                : new LogicalMultiAnd(args.toArray());
        }
        else if ("or".equals(name) || "multi-or".equals(name)) {
            args = visitChildren(n, data);
            op = (args.size() == 2 && "or".equals(name))
                ? (Operator) new LogicalOr(args.get(0), args.get(1))
                : new LogicalMultiOr(args.toArray());
        }
        else if ("not".equals(name)) {
            // Unary and binary operators go through the counting overload, so a wrong operand
            // count is rejected before the operator is built.
            args = visitChildren(n, data, 1);
            op = new LogicalNot(args.get(0));
        }
        else if ("equal-to".equals(name)) {
            args = visitChildren(n, data, 2);
            op = new Equals(args.get(0), args.get(1));
        }
        else if ("not-equal-to".equals(name)) {
            args = visitChildren(n, data, 2);
            op = new NotEquals(args.get(0), args.get(1));
        }
        else if ("greater-than".equals(name)) {
            args = visitChildren(n, data, 2);
            op = new GreaterThan(args.get(0), args.get(1));
        }
        else if ("greater-than-or-equal-to".equals(name)) {
            args = visitChildren(n, data, 2);
            op = new GreaterOrEquals(args.get(0), args.get(1));
        }
        else if ("less-than".equals(name)) {
            args = visitChildren(n, data, 2);
            op = new LessThan(args.get(0), args.get(1));
        }
        else if ("less-than-or-equal-to".equals(name)) {
            args = visitChildren(n, data, 2);
            op = new LessOrEquals(args.get(0), args.get(1));
        }
        else if ("like".equals(name)) {
            args = visitChildren(n, data, 2);
            // The third argument is true only for like-ignore-case.
            op = new StringLike(args.get(0), args.get(1), false);
        }
        else if ("like-ignore-case".equals(name)) {
            args = visitChildren(n, data, 2);
            op = new StringLike(args.get(0), args.get(1), true);
        }
        else if ("contains".equals(name)) {
            args = visitChildren(n, data, 2);
            op = new CollectionContains(args.get(0), args.get(1));
        }
        else if ("contains-all".equals(name)) {
            args = visitChildren(n, data, 2);
            op = new CollectionContainsAll(args.get(0), args.get(1));
        }
        // Null tells visit that the element is not an operator, so it reports an unexpected
        // element.
        if (op == null)
            return null;
        return propagateDebugInfo(n, op);
    }

    /**
     * Transforms the element children of n (text children are skipped).
     */
    protected List visitChildren(Node n, Object data)
        throws AstTraversalException
    {
        List list = new ArrayList();
        NodeListIterator it = n.iterateChildren();
        while (it.hasNext()) {
            Node child = (Node) it.next();
            // Text children are skipped, so white space or stray text never becomes an operand.
            if (!(child instanceof TextNode))
                list.add(child.accept(this, data));
        }
        return list;
    }

    /**
     * Transforms the element children of n, which must number count.
     */
    protected List visitChildren(Node n, Object data, int count)
        throws AstTraversalException
    {
        List list = visitChildren(n, data);
        // For example, <equal-to> with three children fails with "takes 2 operand(s), found 3".
        if (list.size() != count) {
            throw new AstTraversalException(n + " takes " + count + " operand(s), found "
                + list.size(), n, null);
        }
        return list;
    }

    /**
     * @return the trimmed character data of a node.
     */
    protected String getNodeText(Node n)
    {
        return n.getText().trim();
    }

    /**
     * @return the class bound to an alias.
     * @exception AstTraversalException if the alias is unknown or its class
     *            cannot be loaded.
     */
    protected Class getClassForAlias(Node n, String alias)
        throws AstTraversalException
    {
        Class cl = resolveAlias(aliases, alias);
        if (cl == null) {
            throw new AstTraversalException("No class available for type alias '" + alias
                + "' (" + aliases.getProperty(alias, "not defined") + ") used by " + n, n, null);
        }
        return cl;
    }

    /**
     * Copies the source position of the node to the operator.
     *
     * @return the operator.
     */
    protected Operator propagateDebugInfo(Node n, Operator op)
    {
        // Mutates and returns the same operator, so callers can wrap a constructor call in it.
        op.setSourcePosition(n.getLine(), n.getColumn());
        return op;
    }

    /**
     * @return a Variable of that name and type alias.
     */
    protected Variable createVariable(Node n, String name, String typeAlias)
    {
        Variable v = new Variable(name, typeAlias);
        propagateDebugInfo(n, v);
        return v;
    }

    /**
     * @return an operator calling the method on the value of the variable.
     */
    protected Operator createInstanceMethodCall(Node n, String variableName, Variable variable,
                                                String methodName, Object[] args)
    {
        return propagateDebugInfo(n, new InstanceMethodCall(variable, methodName, args));
    }

    /**
     * @return an operator calling a static method of the class bound to an alias.
     */
    protected Operator createStaticMethodCall(Node n, String classAlias, String methodName,
                                              Object[] args)
        throws AstTraversalException
    {
        // The alias is resolved now, while transforming, so an unknown class fails parsing rather
        // than a later run.
        return propagateDebugInfo(n, new StaticMethodCall(getClassForAlias(n, classAlias),
                                                          methodName, args));
    }
}

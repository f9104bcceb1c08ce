/*
 * Forward-chaining evaluator over a working memory. One instance is reused through a ContextPool,
 * so callers must call addObject, run, getObjects and release in that order. Each pass tries every
 * rule: a rule gathers the candidate objects for each variable, walks every combination
 * recursively, and fires once for each combination whose condition holds. The fired set records
 * those combinations so later passes skip them. The binding map is shared state that
 * Operator.evaluate reads back through getVariable while it evaluates a condition or action.
 * Expression failures become RulesExpressionException, which carries the rule name and a source
 * line.
 */
package com.bea.p13n.rules.internal.engine;

import com.bea.p13n.common.ObjectFilter;
import com.bea.p13n.expression.EvaluationContext;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.operator.Operator;
import com.bea.p13n.expression.operator.Variable;
import com.bea.p13n.rules.internal.Rule;
import com.bea.p13n.rules.internal.RuleSet;
import com.bea.p13n.rules.internal.parser.core.CoreTransformVisitor;
import com.bea.p13n.rules.manager.RuleResultClassFilter;
import com.bea.p13n.rules.manager.internal.ContextPool;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.xml.schema.Date;
import com.bea.p13n.xml.schema.Time;
import com.bea.p13n.xml.schema.TimeInstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Runs the rules of a rule set over a working memory of objects.
 * <p>
 * The caller adds its input objects, calls {@link #run()}, reads the results
 * with {@link #getObjects(ObjectFilter)} and finally calls {@link #release()}.
 * Each variable of a rule is bound in turn to every object of the working
 * memory that is an instance of the class of its type alias (the variables
 * for the current time instant, date and time are bound to the time the run
 * started when the memory holds no such object). For every binding under
 * which the rule's condition is true the rule fires once: its actions are
 * evaluated and each non-null value is a result of the rule. Results join
 * the working memory, so rules may match the results of other rules; the
 * rules are run again until no rule fires for a new binding.
 */
public class Context implements EvaluationContext
{
    private static final Debug debug = Debug.getInstance(Context.class);

    /** Upper bound of the passes over the rules in one run. */
    private static final int MAX_PASSES = 100;

    private RuleSet ruleSet;
    private ContextPool pool;
    private Properties aliases;

    /**
     * Working memory: the input objects followed by every non-null action result, in the order
     * they were added; candidates are drawn from here.
     */
    private List objects = new ArrayList();
    /**
     * Result records (rule name plus object) in creation order; getObjects reads only this list,
     * never the input objects.
     */
    private List results = new ArrayList();
    /**
     * Maps a variable key (typeAlias:name) to the object bound while one binding is tried; it is
     * empty between tries.
     */
    private Map binding = new HashMap();
    /**
     * Keys of bindings that already fired: the rule followed by one Identity per bound value. This
     * stops a rule from firing twice for the same objects across passes.
     */
    private Set fired = new HashSet();
    /**
     * Per-rule cache of getVariables. reset() keeps it, which fits because a context always serves
     * the same rule set.
     */
    private Map ruleVariables = new HashMap();

    /**
     * Time values captured at the start of each run; they become the default binding for time,
     * date and time-instant variables.
     */
    private TimeInstant now;
    private Date today;
    private Time timeOfDay;

    /**
     * @param ruleSet the rules.
     * @param pool the pool the context returns to on release (may be null).
     */
    public Context(RuleSet ruleSet, ContextPool pool)
    {
        this.ruleSet = ruleSet;
        this.pool = pool;
        // Reads the shared default alias table, so aliases resolve here exactly as the defaults
        // define them.
        this.aliases = CoreTransformVisitor.getDefaultAliases();
    }

    /**
     * Adds an object to the working memory (null is ignored).
     */
    public void addObject(Object o)
    {
        if (o != null)
            objects.add(o);
    }

    /**
     * Adds each of the objects to the working memory.
     */
    public void addObject(Object[] objs)
    {
        if (objs != null) {
            for (int i = 0; i < objs.length; i++)
                addObject(objs[i]);
        }
    }

    /**
     * Runs all rules of the rule set.
     */
    public void run()
        throws RulesExpressionException
    {
        // Runs every rule together, so each rule can match results produced by the others.
        run(ruleSet.getRules());
    }

    /**
     * Runs one rule of the rule set.
     *
     * @exception IllegalArgumentException if the rule set has no such rule.
     */
    public void run(String ruleName)
        throws RulesExpressionException
    {
        Rule rule = ruleSet.getRule(ruleName);
        if (rule == null)
            throw new IllegalArgumentException("No rule '" + ruleName + "' in rule set " + ruleSet.getUri());
        // Only this rule runs, but it still goes through repeated passes and may match its own
        // results.
        run(new Rule[] { rule });
    }

    private void run(Rule[] rules)
        throws RulesExpressionException
    {
        // Captured once per run so every binding within the run sees the same time values.
        long millis = System.currentTimeMillis();
        now = TimeInstant.createTimeInstant(millis);
        today = Date.createDate();
        timeOfDay = Time.createTime();

        // Passes repeat while the previous pass fired some new binding, up to MAX_PASSES, and stop
        // silently at the cap. If rule A produces an object that rule B matches, B fires in the
        // same pass when it follows A in the array, else in the next pass.
        boolean firedAny = true;
        for (int pass = 0; firedAny && pass < MAX_PASSES; pass++) {
            firedAny = false;
            for (int i = 0; i < rules.length; i++) {
                if (runRule(rules[i]))
                    firedAny = true;
            }
        }
        if (debug.ON)
            debug.out("Rule set " + ruleSet.getUri() + " gave " + results.size() + " result(s)");
    }

    /**
     * Tries every binding of the rule's variables.
     *
     * @return true if the rule fired for a new binding.
     */
    private boolean runRule(Rule rule)
        throws RulesExpressionException
    {
        // Candidates are gathered once per rule per pass, so results made while this rule fires
        // are only seen in a later pass.
        List vars = getVariables(rule);
        List[] candidates = new List[vars.size()];
        for (int i = 0; i < candidates.length; i++) {
            candidates[i] = getCandidates(rule, (Variable) vars.get(i));
            // One empty candidate list means no complete binding exists. A rule with no variables
            // gets a single empty binding and fires at most once per context.
            if (candidates[i].isEmpty())
                return false;
        }
        // The values array is reused at every depth of the recursion; each level overwrites its
        // own slot.
        return tryBindings(rule, vars, candidates, 0, new Object[vars.size()]);
    }

    private boolean tryBindings(Rule rule, List vars, List[] candidates, int index, Object[] values)
        throws RulesExpressionException
    {
        // Fills values depth first, one variable per level, so every combination is tried: two
        // variables with 3 and 2 candidates give 3 × 2 = 6 bindings. The result is true if any of
        // them fired.
        if (index < values.length) {
            boolean firedAny = false;
            List list = candidates[index];
            for (int i = 0; i < list.size(); i++) {
                values[index] = list.get(i);
                if (tryBindings(rule, vars, candidates, index + 1, values))
                    firedAny = true;
            }
            return firedAny;
        }

        // The key pairs the rule with the identities of the bound objects, so two equal but
        // distinct objects count as different bindings.
        List key = new ArrayList(values.length + 1);
        key.add(rule);
        for (int i = 0; i < values.length; i++)
            key.add(new Identity(values[i]));
        if (fired.contains(key))
            return false;

        // Keys are built with variableKey, which must match how getVariable forms its key.
        binding.clear();
        for (int i = 0; i < values.length; i++)
            binding.put(variableKey((Variable) vars.get(i)), values[i]);
        try {
            Object condition = Operator.evaluate(rule.getCondition(), this);
            // A rule without a condition fires for every binding. Otherwise only Boolean.TRUE
            // passes, so a null or non-Boolean result rejects the binding.
            if (rule.getCondition() != null && !Boolean.TRUE.equals(condition))
                return false;
            // Recorded before the actions run, so a binding whose action throws is still marked as
            // fired.
            fired.add(key);
            if (debug.ON)
                debug.out("Rule '" + rule.getName() + "' fires for " + binding);
            Object[] actions = rule.getActions();
            for (int i = 0; i < actions.length; i++) {
                Object result = Operator.evaluate(actions[i], this);
                // Null action values are dropped. Every other value becomes a result and joins the
                // working memory, where later passes can match it.
                if (result != null) {
                    results.add(new Result(rule.getName(), result));
                    objects.add(result);
                }
            }
            return true;
        }
        catch (ExpressionException ex) {
            Expression failed = ex.getExpression();
            // Uses the line of the failing operator when the exception names one, otherwise the
            // rule's own line.
            int line = (failed instanceof Operator ? ((Operator) failed).getLine() : rule.getLine());
            throw new RulesExpressionException("Rule '" + rule.getName() + "' of rule set "
                + ruleSet.getUri() + ": " + ex.getMessage(), rule.getName(), line, ex);
        }
        finally {
            // Cleared on every exit path so no stale binding is visible to a later getVariable
            // call.
            binding.clear();
        }
    }

    /**
     * The objects a variable can be bound to.
     */
    private List getCandidates(Rule rule, Variable v)
        throws RulesExpressionException
    {
        // A variable without a type alias leaves cl null and so matches every object in the
        // working memory.
        String alias = v.getTypeAlias();
        List list = new ArrayList();
        Class cl = null;
        if (alias != null) {
            // The alias must map to a loadable class; otherwise the run fails, reporting the
            // variable's line.
            cl = CoreTransformVisitor.resolveAlias(aliases, alias);
            if (cl == null) {
                throw new RulesExpressionException("Rule '" + rule.getName() + "': no class for type alias '"
                    + alias + "'", rule.getName(), v.getLine(), null);
            }
        }
        for (int i = 0; i < objects.size(); i++) {
            Object o = objects.get(i);
            if (cl == null || cl.isInstance(o))
                list.add(o);
        }
        // The run's time values are used only when no object of the class is in memory. The match
        // is on the exact class, so an alias bound to a subclass gets no default.
        if (list.isEmpty() && cl != null) {
            if (cl == TimeInstant.class)
                list.add(now);
            else if (cl == Date.class)
                list.add(today);
            else if (cl == Time.class)
                list.add(timeOfDay);
        }
        return list;
    }

    /**
     * The distinct variables of a rule, in the order they first occur.
     */
    private List getVariables(Rule rule)
    {
        // Computed once per rule and cached, since the expression tree of a rule does not change.
        List vars = (List) ruleVariables.get(rule);
        if (vars == null) {
            // LinkedHashMap keeps first-occurrence order and collapses repeats of the same alias
            // and name into one variable.
            Map found = new LinkedHashMap();
            collectVariables(rule.getCondition(), found);
            Object[] actions = rule.getActions();
            for (int i = 0; i < actions.length; i++)
                collectVariables(actions[i], found);
            vars = new ArrayList(found.values());
            ruleVariables.put(rule, vars);
        }
        return vars;
    }

    private static void collectVariables(Object expr, Map found)
    {
        // Walks the expression tree: a Variable is recorded, any other Expression is searched
        // through its sub-expressions, and any other value (a constant) is ignored.
        if (expr instanceof Variable) {
            Variable v = (Variable) expr;
            String key = variableKey(v);
            if (!found.containsKey(key))
                found.put(key, v);
        }
        else if (expr instanceof Expression) {
            Expression e = (Expression) expr;
            for (int i = 0; i < e.getSubExpressionCount(); i++)
                collectVariables(e.getSubExpression(i), found);
        }
    }

    private static String variableKey(Variable v)
    {
        // A null alias or name appears as the text "null"; alias Customer with name c gives the
        // key Customer:c.
        return v.getTypeAlias() + ":" + v.getName();
    }

    /**
     * Returns the value bound to a variable in the binding being tried.
     */
    public Object getVariable(String name, String typeAlias)
        throws ExpressionException
    {
        String key = typeAlias + ":" + name;
        // An unbound variable is an error rather than null, so a typo in an action fails the run
        // instead of producing a null result.
        if (!binding.containsKey(key))
            throw new ExpressionException("Variable " + key + " is not bound");
        return binding.get(key);
    }

    /**
     * @return the results of the rules that pass the filter (all results when
     *         the filter is null), in the order they were made.
     */
    public Iterator getObjects(ObjectFilter filter)
    {
        String ruleName = null;
        // A RuleResultClassFilter also limits results to its named rule; its accept test is still
        // applied afterwards.
        if (filter instanceof RuleResultClassFilter)
            ruleName = ((RuleResultClassFilter) filter).getRuleName();
        List list = new ArrayList();
        for (int i = 0; i < results.size(); i++) {
            Result r = (Result) results.get(i);
            if (ruleName != null && !ruleName.equals(r.ruleName))
                continue;
            // A null filter keeps every result that passed the rule-name check.
            if (filter == null || filter.accept(r.object))
                list.add(r.object);
        }
        return list.iterator();
    }

    /**
     * Empties the working memory and the results.
     */
    private void reset()
    {
        objects.clear();
        results.clear();
        binding.clear();
        fired.clear();
    }

    /**
     * Resets the context and gives it back to its pool.
     */
    public void release()
    {
        // Reset comes first so the pool never holds a context with leftover objects. The context
        // may be reserved again right after this call, so it must not be used further.
        reset();
        if (pool != null)
            pool.releaseContext(this);
    }

    /** A result and the rule that made it. */
    private static class Result
    {
        String ruleName;
        Object object;

        Result(String ruleName, Object object)
        {
            this.ruleName = ruleName;
            this.object = object;
        }
    }

    /** Compares objects by identity (a binding is the same only for the same objects). */
    private static class Identity
    {
        /**
         * Wraps one bound value so fired-set keys compare by reference, not by equals.
         */
        private Object o;

        Identity(Object o)
        {
            this.o = o;
        }

        public boolean equals(Object other)
        {
            return (other instanceof Identity) && ((Identity) other).o == o;
        }

        public int hashCode()
        {
            // Matches equals, which compares references, so equal but distinct objects hash apart.
            return System.identityHashCode(o);
        }
    }
}

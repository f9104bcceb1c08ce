/*
 * Describes RulesExecutorControlBean to java.beans introspection by listing its operations,
 * properties and event sets explicitly. A static block resolves eight operation methods of the
 * RulesExecutorControl interface by reflection and records each method's parameter names. Each
 * public getter allocates an array of fixed size and passes it, starting at index 0, to a
 * protected init* method that fills it. The length of each array must therefore equal the number
 * of entries its init method writes. A descriptor that cannot be built surfaces as
 * ControlException, and an interface method that cannot be found makes loading this class fail.
 */
package com.bea.p13n.controls.rules;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.runtime.bean.BeanPersistenceDelegate;
import org.apache.beehive.controls.runtime.bean.ControlBeanInfo;

public class RulesExecutorControlBeanBeanInfo extends ControlBeanInfo
{

    /**
     * Method handles resolved once, when the class loads, from the RulesExecutorControl interface;
     * initMethodDescriptors wraps each one in a MethodDescriptor.
     */
    static final Method _setDoFilterMethod;

    static final Method _setFilterClassMethod;

    static final Method _evaluateAllMethod;

    static final Method _evaluateMethod;

    static final Method _setFilterRuleMethod;

    static final Method _evaluateRuleSetMethod;

    static final Method _evaluateRuleMethod;

    static final Method _setFilterClassesMethod;

    /**
     * Maps each resolved Method to its parameter names in declaration order. It is filled only in
     * the static block and read in initMethodDescriptors. Keys are Method objects, so a lookup
     * relies on Method.equals, which compares declaring class, name, parameter types and return
     * type.
     */
    static HashMap _methodParamMap = new HashMap();
    static
    {
        try
        {
            // getMethod finds only public methods whose parameter types match exactly;
            // boolean.class is the primitive type, so a setDoFilter(Boolean) signature would not
            // match and the lookup would throw.
            _setDoFilterMethod = com.bea.p13n.controls.rules.RulesExecutorControl.class.getMethod("setDoFilter", new Class[] {

            boolean.class });

            // The number of names must equal the method's parameter count, because
            // initMethodDescriptors creates one ParameterDescriptor per recorded name rather than
            // per actual parameter.
            _methodParamMap.put(_setDoFilterMethod, new String[]
            { "doFilter" });

            _setFilterClassMethod = com.bea.p13n.controls.rules.RulesExecutorControl.class
                .getMethod("setFilterClass", new Class[] {

                String.class });

            _methodParamMap.put(_setFilterClassMethod, new String[]
            { "filterClass" });

            _evaluateAllMethod = com.bea.p13n.controls.rules.RulesExecutorControl.class.getMethod("evaluateAll",
                new Class[] {

                String.class, Object[].class });

            _methodParamMap.put(_evaluateAllMethod, new String[]
            { "rulesetUri", "inputObjects" });

            // evaluate takes three parameters, so its entry lists three names in the same order as
            // the Class array: rulesetUri, ruleName, inputObjects.
            _evaluateMethod = com.bea.p13n.controls.rules.RulesExecutorControl.class.getMethod("evaluate", new Class[] {

            String.class, String.class, Object[].class });

            _methodParamMap.put(_evaluateMethod, new String[]
            { "rulesetUri", "ruleName", "inputObjects" });

            _setFilterRuleMethod = com.bea.p13n.controls.rules.RulesExecutorControl.class
                .getMethod("setFilterRule", new Class[] {

                String.class });

            _methodParamMap.put(_setFilterRuleMethod, new String[]
            { "ruleName" });

            _evaluateRuleSetMethod = com.bea.p13n.controls.rules.RulesExecutorControl.class
                .getMethod("evaluateRuleSet", new Class[] {

                Object[].class });

            _methodParamMap.put(_evaluateRuleSetMethod, new String[]
            { "inputObjects" });

            _evaluateRuleMethod = com.bea.p13n.controls.rules.RulesExecutorControl.class.getMethod("evaluateRule",
                new Class[] {

                Object[].class });

            _methodParamMap.put(_evaluateRuleMethod, new String[]
            { "inputObjects" });

            // The lookup uses the array type String[].class; if this signature changes in the
            // interface, getMethod throws NoSuchMethodException and the handler below converts it.
            _setFilterClassesMethod = com.bea.p13n.controls.rules.RulesExecutorControl.class.getMethod(
                "setFilterClasses", new Class[] {

                String[].class });

            _methodParamMap.put(_setFilterClassesMethod, new String[]
            { "filterClasses" });

        }
        catch (NoSuchMethodException nsme)
        {
            // Static finals cannot be left unassigned, so any lookup failure aborts class
            // initialization; the first use of this class then fails, and later uses get
            // NoClassDefFoundError from the JVM.
            throw new ExceptionInInitializerError(nsme);
        }
    }

    /**
     * Default constructor.
     */
    public RulesExecutorControlBeanBeanInfo()
    {
        // java.beans.Introspector finds a BeanInfo class by appending "BeanInfo" to the bean class
        // name and instantiates it through this public no-argument constructor.
        super(RulesExecutorControlBean.class);
    }

    /**
     * Lets a subclass describe a different bean class. Its own getters can call the protected
     * init* methods with a nonzero index to append these entries after its own.
     */
    protected RulesExecutorControlBeanBeanInfo(Class beanClass)
    {
        super(beanClass);
    }

    /**
     * Create a bean descriptor for the control class.
     */
    public BeanDescriptor getBeanDescriptor()
    {
        // A new descriptor is built on every call, so a caller that changes it does not affect
        // later calls.
        BeanDescriptor bd = new BeanDescriptor(com.bea.p13n.controls.rules.RulesExecutorControlBean.class);
        bd.setName("RulesExecutorControlBean");
        bd.setDisplayName("RulesExecutorControlBean");
        // java.beans encoders such as XMLEncoder read the "persistenceDelegate" attribute of a
        // bean descriptor to decide how to write instances, so this value governs long-term
        // persistence of the control bean.
        bd.setValue("persistenceDelegate", new BeanPersistenceDelegate());
        return bd;
    }

    /**
     * Create the method descriptors, starting at the given index. Implementation
     * method; do not call directly.
     */
    protected void initMethodDescriptors(MethodDescriptor[] mds, int index)
        throws IntrospectionException
    {

        // setDoFilter
        String[] setDoFilterParams = (String[]) _methodParamMap.get(_setDoFilterMethod);
        // Every block below follows the same pattern. It reads the names recorded in the static
        // block, creates one ParameterDescriptor per name with the name doubling as the display
        // name, then stores the MethodDescriptor at the current index and advances it.
        ParameterDescriptor[] setDoFilter_pds = new ParameterDescriptor[setDoFilterParams.length];

        for (int i = 0; i < setDoFilterParams.length; i++)
        {
            setDoFilter_pds[i] = new ParameterDescriptor();
            setDoFilter_pds[i].setName(setDoFilterParams[i]);
            setDoFilter_pds[i].setDisplayName(setDoFilterParams[i]);
        }
        MethodDescriptor setDoFilterMethodDesc = new MethodDescriptor(_setDoFilterMethod, setDoFilter_pds);
        // index++ stores first and then increments. The eight blocks therefore fill mds[index]
        // through mds[index+7], and an array shorter than index+8 raises
        // ArrayIndexOutOfBoundsException.
        mds[index++] = setDoFilterMethodDesc;

        // setFilterClass
        String[] setFilterClassParams = (String[]) _methodParamMap.get(_setFilterClassMethod);
        ParameterDescriptor[] setFilterClass_pds = new ParameterDescriptor[setFilterClassParams.length];

        for (int i = 0; i < setFilterClassParams.length; i++)
        {
            setFilterClass_pds[i] = new ParameterDescriptor();
            setFilterClass_pds[i].setName(setFilterClassParams[i]);
            setFilterClass_pds[i].setDisplayName(setFilterClassParams[i]);
        }
        MethodDescriptor setFilterClassMethodDesc = new MethodDescriptor(_setFilterClassMethod, setFilterClass_pds);
        mds[index++] = setFilterClassMethodDesc;

        // evaluateAll
        String[] evaluateAllParams = (String[]) _methodParamMap.get(_evaluateAllMethod);
        ParameterDescriptor[] evaluateAll_pds = new ParameterDescriptor[evaluateAllParams.length];

        for (int i = 0; i < evaluateAllParams.length; i++)
        {
            evaluateAll_pds[i] = new ParameterDescriptor();
            evaluateAll_pds[i].setName(evaluateAllParams[i]);
            evaluateAll_pds[i].setDisplayName(evaluateAllParams[i]);
        }
        MethodDescriptor evaluateAllMethodDesc = new MethodDescriptor(_evaluateAllMethod, evaluateAll_pds);
        mds[index++] = evaluateAllMethodDesc;

        // evaluate
        String[] evaluateParams = (String[]) _methodParamMap.get(_evaluateMethod);
        ParameterDescriptor[] evaluate_pds = new ParameterDescriptor[evaluateParams.length];

        for (int i = 0; i < evaluateParams.length; i++)
        {
            evaluate_pds[i] = new ParameterDescriptor();
            evaluate_pds[i].setName(evaluateParams[i]);
            evaluate_pds[i].setDisplayName(evaluateParams[i]);
        }
        MethodDescriptor evaluateMethodDesc = new MethodDescriptor(_evaluateMethod, evaluate_pds);
        // With three recorded names, evaluate gets three ParameterDescriptors, in the order
        // rulesetUri, ruleName, inputObjects.
        mds[index++] = evaluateMethodDesc;

        // setFilterRule
        String[] setFilterRuleParams = (String[]) _methodParamMap.get(_setFilterRuleMethod);
        ParameterDescriptor[] setFilterRule_pds = new ParameterDescriptor[setFilterRuleParams.length];

        for (int i = 0; i < setFilterRuleParams.length; i++)
        {
            setFilterRule_pds[i] = new ParameterDescriptor();
            setFilterRule_pds[i].setName(setFilterRuleParams[i]);
            setFilterRule_pds[i].setDisplayName(setFilterRuleParams[i]);
        }
        MethodDescriptor setFilterRuleMethodDesc = new MethodDescriptor(_setFilterRuleMethod, setFilterRule_pds);
        mds[index++] = setFilterRuleMethodDesc;

        // evaluateRuleSet
        String[] evaluateRuleSetParams = (String[]) _methodParamMap.get(_evaluateRuleSetMethod);
        ParameterDescriptor[] evaluateRuleSet_pds = new ParameterDescriptor[evaluateRuleSetParams.length];

        for (int i = 0; i < evaluateRuleSetParams.length; i++)
        {
            evaluateRuleSet_pds[i] = new ParameterDescriptor();
            evaluateRuleSet_pds[i].setName(evaluateRuleSetParams[i]);
            evaluateRuleSet_pds[i].setDisplayName(evaluateRuleSetParams[i]);
        }
        MethodDescriptor evaluateRuleSetMethodDesc = new MethodDescriptor(_evaluateRuleSetMethod, evaluateRuleSet_pds);
        mds[index++] = evaluateRuleSetMethodDesc;

        // evaluateRule
        String[] evaluateRuleParams = (String[]) _methodParamMap.get(_evaluateRuleMethod);
        ParameterDescriptor[] evaluateRule_pds = new ParameterDescriptor[evaluateRuleParams.length];

        for (int i = 0; i < evaluateRuleParams.length; i++)
        {
            evaluateRule_pds[i] = new ParameterDescriptor();
            evaluateRule_pds[i].setName(evaluateRuleParams[i]);
            evaluateRule_pds[i].setDisplayName(evaluateRuleParams[i]);
        }
        MethodDescriptor evaluateRuleMethodDesc = new MethodDescriptor(_evaluateRuleMethod, evaluateRule_pds);
        mds[index++] = evaluateRuleMethodDesc;

        // setFilterClasses
        String[] setFilterClassesParams = (String[]) _methodParamMap.get(_setFilterClassesMethod);
        ParameterDescriptor[] setFilterClasses_pds = new ParameterDescriptor[setFilterClassesParams.length];

        for (int i = 0; i < setFilterClassesParams.length; i++)
        {
            setFilterClasses_pds[i] = new ParameterDescriptor();
            setFilterClasses_pds[i].setName(setFilterClassesParams[i]);
            setFilterClasses_pds[i].setDisplayName(setFilterClassesParams[i]);
        }
        MethodDescriptor setFilterClassesMethodDesc = new MethodDescriptor(_setFilterClassesMethod, setFilterClasses_pds);
        // After this last store the local index has advanced by eight. The caller does not see the
        // change, because the int is passed by value.
        mds[index++] = setFilterClassesMethodDesc;

    }

    /**
     * Return the method descriptors defined for the control class.
     */
    public MethodDescriptor[] getMethodDescriptors()
    {
        // Length 8 matches the eight blocks in initMethodDescriptors. A larger array would hand
        // trailing null entries to introspection clients.
        MethodDescriptor[] mds = new MethodDescriptor[8];
        try
        {
            initMethodDescriptors(mds, 0);
            return mds;

        }
        catch (IntrospectionException ie)
        {
            // IntrospectionException is checked, so it is rewrapped in the unchecked
            // ControlException to fit the BeanInfo getter, which declares no exceptions.
            throw new ControlException("Unable to create MethodDescriptor", ie);
        }
    }

    /**
     * Create the property descriptors, starting at the given index. Implementation
     * method; do not call directly.
     */
    protected void initPropertyDescriptors(PropertyDescriptor[] pds, int index)
        throws IntrospectionException
    {
        // A PropertyDescriptor built from method names looks those methods up on
        // RulesExecutorControlBean. It throws IntrospectionException if a named method is missing
        // or does not have a getter or setter shape.
        PropertyDescriptor controlImplementation_pd = new PropertyDescriptor("controlImplementation",
            com.bea.p13n.controls.rules.RulesExecutorControlBean.class, "getControlImplementation",
            "setControlImplementation");

        pds[index++] = controlImplementation_pd;

        PropertyDescriptor rulesetUri_pd = new PropertyDescriptor("rulesetUri",
            com.bea.p13n.controls.rules.RulesExecutorControlBean.class, "getRulesetUri", "setRulesetUri");

        pds[index++] = rulesetUri_pd;

        PropertyDescriptor ruleName_pd = new PropertyDescriptor("ruleName",
            com.bea.p13n.controls.rules.RulesExecutorControlBean.class, "getRuleName", "setRuleName");

        pds[index++] = ruleName_pd;

        // A boolean property whose reader uses the is-prefix form that java.beans allows for
        // boolean getters.
        PropertyDescriptor filterResults_pd = new PropertyDescriptor("filterResults",
            com.bea.p13n.controls.rules.RulesExecutorControlBean.class, "isFilterResults", "setFilterResults");

        pds[index++] = filterResults_pd;

        PropertyDescriptor filterClassName_pd = new PropertyDescriptor("filterClassName",
            com.bea.p13n.controls.rules.RulesExecutorControlBean.class, "getFilterClassName", "setFilterClassName");

        pds[index++] = filterClassName_pd;

        PropertyDescriptor filterClassNames_pd = new PropertyDescriptor("filterClassNames",
            com.bea.p13n.controls.rules.RulesExecutorControlBean.class, "getFilterClassNames", "setFilterClassNames");

        pds[index++] = filterClassNames_pd;

        PropertyDescriptor filterRuleName_pd = new PropertyDescriptor("filterRuleName",
            com.bea.p13n.controls.rules.RulesExecutorControlBean.class, "getFilterRuleName", "setFilterRuleName");

        pds[index++] = filterRuleName_pd;

        // A null read-method name makes filterClass write-only: introspection lists it as a
        // property but cannot read it back. The same applies to filterClasses, filterRule and
        // doFilter below.
        PropertyDescriptor filterClass_pd = new PropertyDescriptor("filterClass",
            com.bea.p13n.controls.rules.RulesExecutorControlBean.class, null, "setFilterClass");

        pds[index++] = filterClass_pd;

        PropertyDescriptor filterClasses_pd = new PropertyDescriptor("filterClasses",
            com.bea.p13n.controls.rules.RulesExecutorControlBean.class, null, "setFilterClasses");

        pds[index++] = filterClasses_pd;

        PropertyDescriptor filterRule_pd = new PropertyDescriptor("filterRule",
            com.bea.p13n.controls.rules.RulesExecutorControlBean.class, null, "setFilterRule");

        pds[index++] = filterRule_pd;

        PropertyDescriptor doFilter_pd = new PropertyDescriptor("doFilter",
            com.bea.p13n.controls.rules.RulesExecutorControlBean.class, null, "setDoFilter");

        // Eleven descriptors are written in all, filling pds[index] through pds[index+10].
        pds[index++] = doFilter_pd;
    }

    /**
     * Return the property descriptors defined for the control class.
     */
    public PropertyDescriptor[] getPropertyDescriptors()
    {
        // Length 11 matches the eleven descriptors that initPropertyDescriptors writes from index
        // 0.
        PropertyDescriptor[] pds = new PropertyDescriptor[11];
        try
        {
            initPropertyDescriptors(pds, 0);
            return pds;
        }
        catch (IntrospectionException ie)
        {
            throw new ControlException("Unable to create PropertyDescriptor", ie);
        }
    }

    /**
     * Create the event set descriptors, starting at the given index.
     * Implementation method; do not call directly.
     */
    protected void initEventSetDescriptors(EventSetDescriptor[] esds, int index)
        throws IntrospectionException
    {
    }

    /**
     * Return the event set descriptors defined for the control class.
     */
    public EventSetDescriptor[] getEventSetDescriptors()
    {
        // initEventSetDescriptors writes nothing, so the array is empty. Under the BeanInfo
        // contract, returning an empty array declares that there are no event sets, while
        // returning null would ask the Introspector to run its own analysis.
        EventSetDescriptor[] esds = new EventSetDescriptor[0];
        try
        {
            initEventSetDescriptors(esds, 0);
            return esds;
        }
        catch (IntrospectionException ie)
        {
            throw new ControlException("Unable to create EventSetDescriptor", ie);
        }
    }
}

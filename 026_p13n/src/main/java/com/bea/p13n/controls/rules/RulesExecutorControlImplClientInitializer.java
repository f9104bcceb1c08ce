/*
 * Supplies the nested rulesManager control to a RulesExecutorControlImpl. A static block resolves
 * the private field once and makes it writable by reflection. initialize looks for an existing
 * bean with the field's name in the given context and otherwise creates a
 * RulesManagerEJBControlBean from the field's annotations, then stores the bean in the field.
 */
package com.bea.p13n.controls.rules;

import com.bea.p13n.controls.ejb.rules.RulesManagerEJBControlBean;

import java.lang.reflect.Field;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.Controls;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ClientInitializer;

public class RulesExecutorControlImplClientInitializer extends ClientInitializer
{

    static final Field _rulesManagerField;
    static
    {
        try
        {
            _rulesManagerField = RulesExecutorControlImpl.class.getDeclaredField("rulesManager");
            _rulesManagerField.setAccessible(true);
        }
        catch (NoSuchFieldException nsfe)
        {
            throw new ExceptionInInitializerError(nsfe);
        }
    }

    /**
     * Initialize the nested control fields of the implementation, reusing an
     * existing bean from the context when there is one.
     */
    private static void initializeFields(ControlBeanContext ccc, RulesExecutorControlImpl p)
    {

        try
        {

            String fieldName;
            RulesManagerEJBControlBean __field;

            fieldName = "rulesManager";
            // With a null context the lookup is skipped and a new bean is always created.
            __field = ccc == null ? null : (RulesManagerEJBControlBean) ccc.getBean(fieldName);
            if (__field == null)
            {
                // The field name is passed as the bean's identifier, so the new bean is created in
                // the context under the same name that the lookup above uses.
                __field = Controls.instantiate(
                    com.bea.p13n.controls.ejb.rules.RulesManagerEJBControlBean.class,
                    getAnnotationMap(ccc, _rulesManagerField), ccc, fieldName);
            }
            _rulesManagerField.set(p, __field);

        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            // Checked exceptions are printed and wrapped in ControlException; runtime exceptions
            // pass through unchanged in the clause above.
            ex.printStackTrace();
            throw new ControlException("Initializer failure", ex);
        }
    }

    public static void initialize(ControlBeanContext ccc, RulesExecutorControlImpl p)
    {
        initializeFields(ccc, p);
    }
}

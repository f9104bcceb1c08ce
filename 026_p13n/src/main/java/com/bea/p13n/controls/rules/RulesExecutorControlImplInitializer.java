/*
 * Connects a RulesExecutorControlImpl to the control runtime. initServices requires a
 * ControlBeanContext, registers an adaptor that forwards the context's onCreate and
 * onPropertyChange lifecycle events to the implementation, and stores the context in the
 * implementation's ctrlContext field. resetServices clears that field again. initControls passes
 * the context to RulesExecutorControlImplClientInitializer, which sets up the nested rules-manager
 * control.
 */
package com.bea.p13n.controls.rules;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.io.Serializable;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ControlBean;
import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class RulesExecutorControlImplInitializer extends ImplInitializer
{

    /**
     * Initialize and register bean services implemented in the control's bean class.  
     * Invoked internally at runtime.
     */
    public void initServices(ControlBean ctx, Object p)
    {
        RulesExecutorControlImpl bean = (RulesExecutorControlImpl) p;
        super.initServices(ctx, bean);

        ControlBeanContext context = ctx.getControlBeanContext();
        try
        {
            ControlBeanContext ccc = context;
            // Without a context the implementation could neither receive lifecycle events nor read
            // its property set, so initialization stops here.
            if (ccc == null)
            {
                throw new ControlException("Contextual service " +
                    "org.apache.beehive.controls.api.context.ControlBeanContext is not available");
            }
            // The adaptor holds a reference to this implementation, so the context's events reach
            // it for as long as the listener stays registered.
            ccc.addLifeCycleListener(new CtrlContextLifeCycleEventAdaptor(bean));

            bean.ctrlContext = ccc;
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new ControlException("Contextual service initialization failure", ex);
        }
    }

    /**
     * Invoked internally at runtime to free services held by the bean.
     */
    public void resetServices(ControlBean ctx, Object p)
    {
        RulesExecutorControlImpl bean = (RulesExecutorControlImpl) p;
        super.resetServices(ctx, bean);

        try
        {

            // Once this is cleared, onCreate or refreshProperties would throw NullPointerException
            // if they ran before initServices sets the field again.
            bean.ctrlContext = null;
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new ControlException("Contextual service reset failure", ex);
        }
    }

    /**
     * Initialize and register other controls. Invoked internally at runtime.
     */
    public void initControls(ControlBean ctx, Object p)
    {
        RulesExecutorControlImpl bean = (RulesExecutorControlImpl) p;

        try
        {
            // A null context from the bean is passed on unchanged; the client initializer then
            // creates a new nested bean instead of looking one up.
            RulesExecutorControlImplClientInitializer.initialize(ctx.getControlBeanContext(), bean);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new ControlException("Client event proxy initialization failure", ex);
        }
    }

    /**
     * Adapts ControlBeanContext.LifeCycle callbacks to the implementation's event-handler methods.
     */
    @SuppressWarnings("unused")
    protected static class CtrlContextLifeCycleEventAdaptor
        implements ControlBeanContext.LifeCycle, Serializable
    {

        private static final long serialVersionUID = 1L;

        RulesExecutorControlImpl __bc_impl;

        CtrlContextLifeCycleEventAdaptor(RulesExecutorControlImpl bc_impl)
        {
            __bc_impl = bc_impl;
        }

        public void onCreate()
        {
            __bc_impl.onCreate();
        }

        /**
         * This method never throws PropertyVetoException, so vetoable changes pass through without
         * checks.
         */
        public void onVetoableChange(final PropertyChangeEvent evt) throws PropertyVetoException
        {}

        public void onPropertyChange(final PropertyChangeEvent evt)
        {
            __bc_impl.onPropertyChange(evt);
        }
    }
}

/*
 * Keeps one ControlContext per Context, stored as a context attribute and registered as its end
 * listener, so every control made through getControl is destroyed when the context ends.
 * getControlContext locks the context and getControl locks the ControlContext, and each control
 * interface gets one control, made on first use.
 */
package com.bea.portal.tools.beehive.control;

import com.bea.portal.tools.common.controls.ControlFactoryException;
import com.bea.portal.tools.context.Context;

import global.internal.PageFlowHelper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The controls made for a {@link Context}: one of each control interface, made on first use and
 * released when the context ends.
 */
public final class ControlContext implements Context.EndListener
{
    private static final Logger LOGGER = Logger.getLogger(ControlContext.class.getName());
    private static final String ATTRIBUTE = ControlContext.class.getName();

    private final Map<Class<?>, Object> controls = new LinkedHashMap<Class<?>, Object>();

    private ControlContext()
    {
    }

    /**
     * @param context a context that has not ended
     * @return the controls of the context
     */
    public static ControlContext getControlContext(Context context)
    {
        // Locking the context makes the lookup and creation atomic, so concurrent callers get the
        // same ControlContext. The context's own synchronized methods reenter this lock safely on
        // the same thread.
        synchronized (context)
        {
            ControlContext controlContext = (ControlContext) context.getAttribute(ATTRIBUTE);
            if (controlContext == null)
            {
                controlContext = new ControlContext();
                context.setAttribute(ATTRIBUTE, controlContext);
                // addEndListener throws IllegalStateException on an ended context, which is why
                // the context must not have ended.
                context.addEndListener(controlContext);
            }
            return controlContext;
        }
    }

    /**
     * @param controlInterface the control interface
     * @return the context's control of that interface
     * @throws ControlFactoryException the control could not be made
     */
    public synchronized Object getControl(Class<?> controlInterface)
    {
        Object control = controls.get(controlInterface);
        if (control == null)
        {
            // Controls are made with this class's loader. If making one throws
            // ControlFactoryException, nothing is stored, so the next call tries again.
            control = PageFlowHelper.createControl(ControlContext.class.getClassLoader(), controlInterface);
            controls.put(controlInterface, control);
        }
        return control;
    }

    public void contextEnded(Context context)
    {
        Object[] made;
        synchronized (this)
        {
            // The controls are copied and cleared under the lock and destroyed outside it, so a
            // slow destroy does not hold up getControl. They are destroyed in creation order, as
            // kept by the LinkedHashMap.
            made = controls.values().toArray();
            controls.clear();
        }
        for (Object control : made)
        {
            try
            {
                PageFlowHelper.destroyControl(control);
            }
            catch (ControlFactoryException e)
            {
                // A control that fails to release is logged, and the remaining controls are still
                // destroyed.
                LOGGER.log(Level.WARNING, "Cannot release the control " + control, e);
            }
        }
    }
}

/*
 * Caches one control per interface, made through PageFlowHelper with this class's loader, and
 * destroys them all, in creation order, when destroy is called. Calls made after destroy create
 * fresh controls, which the next destroy releases.
 */
package com.bea.portal.tools.beehive.control;

import com.bea.portal.tools.common.controls.ControlFactoryException;

import global.internal.PageFlowHelper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A control manager that makes its controls through {@link PageFlowHelper}: one of each control
 * interface, made on first use, released by {@link #destroy()}.
 */
public class DefaultControlManager implements ControlManager
{
    private static final Logger LOGGER = Logger.getLogger(DefaultControlManager.class.getName());

    private final Map<Class<?>, Object> controls = new LinkedHashMap<Class<?>, Object>();

    public synchronized Object getControl(Class<?> controlInterface)
    {
        Object control = controls.get(controlInterface);
        if (control == null)
        {
            // If creation throws, nothing is cached, so a later call tries again.
            control = PageFlowHelper.createControl(DefaultControlManager.class.getClassLoader(), controlInterface);
            controls.put(controlInterface, control);
        }
        return control;
    }

    public void destroy()
    {
        Object[] made;
        synchronized (this)
        {
            // Taking a copy and clearing under the lock lets the controls be destroyed without
            // holding it.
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
                // A failure is logged and the loop goes on, so one bad control does not stop the
                // others from being released.
                LOGGER.log(Level.WARNING, "Cannot release the control " + control, e);
            }
        }
    }
}

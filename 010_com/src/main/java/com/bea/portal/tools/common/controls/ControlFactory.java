/*
 * Gives code that has no annotated control field a way to create Beehive controls and release them
 * again. Factory hands out one shared stateless instance. Creation resolves the control class
 * through the interface's own class loader, and release detaches the bean from its bean context.
 * Callers should pair each createControl with a destroyControl once they are done with the
 * control.
 */
package com.bea.portal.tools.common.controls;

import java.beans.beancontext.BeanContext;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.ControlBean;
import org.apache.beehive.controls.api.bean.Controls;

/**
 * Makes and releases controls for code that has no control field of its own.
 */
public interface ControlFactory
{
    /**
     * Makes a control of a control interface (or control bean class), with its default
     * properties.
     *
     * @param controlInterface the control interface
     * @param args creation arguments; the controls here are made without any
     * @return the control
     * @throws ControlException the control could not be made
     */
    Object createControl(Class<?> controlInterface, Object[] args);

    /**
     * Releases a control: takes it out of the bean context holding it.
     *
     * @param control the control; may be null
     * @throws ControlFactoryException the control could not be released
     */
    void destroyControl(Object control) throws ControlFactoryException;

    /**
     * Gives the control factory.
     */
    public static final class Factory
    {
        /**
         * A single stateless instance that every caller shares, so it needs no synchronization.
         */
        private static final ControlFactory FACTORY = new ControlFactory()
        {
            public Object createControl(Class<?> controlInterface, Object[] args)
            {
                try
                {
                    // The args parameter is ignored and null properties are passed, so every
                    // control gets its default properties; a class-loading failure comes back as
                    // the unchecked ControlException.
                    return Controls.instantiate(controlInterface.getClassLoader(), controlInterface.getName(), null);
                }
                catch (ClassNotFoundException e)
                {
                    throw new ControlException("Cannot make the control " + controlInterface.getName(), e);
                }
            }

            public void destroyControl(Object control) throws ControlFactoryException
            {
                // Anything that is not a ControlBean, null included, is ignored without error.
                if (control instanceof ControlBean)
                {
                    try
                    {
                        BeanContext beanContext = ((ControlBean) control).getBeanContext();
                        // A bean outside any bean context has nothing to be removed from.
                        if (beanContext != null)
                        {
                            beanContext.remove(control);
                        }
                    }
                    catch (RuntimeException e)
                    {
                        // Only runtime failures of the removal are wrapped, keeping the cause.
                        throw new ControlFactoryException("Cannot release the control " + control, e);
                    }
                }
            }
        };

        /**
         * Private, so the class only serves the static accessor.
         */
        private Factory()
        {
        }

        public static ControlFactory getControlFactory()
        {
            return FACTORY;
        }
    }
}

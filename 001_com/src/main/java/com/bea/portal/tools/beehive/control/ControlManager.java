package com.bea.portal.tools.beehive.control;

/**
 * Keeps the controls made through it and releases them all at once.
 */
public interface ControlManager
{
    /**
     * @param controlInterface the control interface
     * @return the manager's control of that interface, made on first use
     * @throws com.bea.portal.tools.common.controls.ControlFactoryException the control could not be made
     */
    Object getControl(Class<?> controlInterface);

    /**
     * Releases the controls made through this manager.
     */
    void destroy();
}

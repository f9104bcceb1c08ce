package com.bea.portal.tools.portal;

import com.bea.portal.tools.resource.ResourceManager;

/**
 * The PortalsManager is the one place within the DAI Framework
 * that provides the implementation for executing the <code>PortalFacade</code>'s mutator methods.
 * All processes that wish to invoke a mutator method on a <code>PortalFacade</code>
 * must acquire an <code>PortalsManager</code> instance using the
 * <code>PortalsManager.Factory.getPortalsManager()</code>, and
 * use it to process any <code>ResourceJob</code>s with the actions as desired.
 *
 * For example, the following is the explicit way to obtain an <code>PortalsManager</code>
 * and use it to process a job with a particular <code>ResourceJob</code>
 * <pre>
 *      PortalsManager portalsManager = PortalsManager.Factory.getPortalsManager();
 *      portalsManager.processJob(job);
 * </pre>
 * </p>
 */
public interface PortalsManager
    extends ResourceManager
{

    /**
     * The PortalsManager.Factory is used to create an instance of a PortalsManager.
     */
    public final static class Factory
    {

        /**
         * Return the PortalsManager instance.
         * <p>
         * Alternative:
         * <pre>
         *      PortalsManager portalsManager = PortalsManager.Factory.getPortalsManager();
         * </pre>
         * </p>
         *
         * @return PortalsManager reference
         */
        public static PortalsManager getPortalsManager()
        {
            // The cast throws ClassCastException if whatever is registered under
            // PortalsManager.class does not implement this interface. Every call repeats the
            // registry lookup, so a caller may keep the returned reference instead of asking
            // again.
            return ResourceManager.Factory.getResourceManager(PortalsManager.class);
        }

    }

}

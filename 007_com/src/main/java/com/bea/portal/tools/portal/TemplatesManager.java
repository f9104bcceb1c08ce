package com.bea.portal.tools.portal;

import com.bea.portal.tools.resource.ResourceManager;

/**
 * The TemplatesManager is the one place within the DAI Framework
 * that provides the implementation for executing the universal portal <code>TemplatesFacade</code>'s
 * mutator methods.
 * All processes that wish to invoke a mutator method on a <code>TemplatesFacade</code>
 * must acquire an <code>TemplatesManager</code> instance using the
 * <code>TemplatesManager.Factory.getTemplatesManager()</code>, and
 * use it to process any <code>ResourceJob</code>s with the actions as desired.
 *
 * For example, the following is the explicit way to obtain an <code>TemplatesManager</code>
 * and use it to process a job with a particular <code>ResourceJob</code>
 * <pre>
 *      TemplatesManager definitionsManager = TemplatesManager.Factory.getTemplatesManager();
 *      definitionsManager.processJob(job);
 * </pre>
 * </p>
 */
public interface TemplatesManager 
    extends ResourceManager
{
    
    /**
     * The TemplatesManager.Factory is used to create an instance of a TemplatesManager.
     */
    public final static class Factory
    {
        
        /**
         * Return the TemplatesManager instance.
         * <p>
         * Alternative:
         * <pre>
         *      TemplatesManager definitionsManager = TemplatesManager.Factory.getTemplatesManager();
         * </pre>
         * </p>
         *
         * @return TemplatesManager reference
         */
        public static TemplatesManager getTemplatesManager()
        {
            // The cast throws ClassCastException if whatever is registered under
            // TemplatesManager.class does not implement this interface. Every call repeats the
            // registry lookup, so a caller may keep the returned reference instead of asking
            // again.
            return 
                ResourceManager.Factory.getResourceManager( TemplatesManager.class );
        }
        
    }

}

package com.bea.portal.tools.portal.book;

import com.bea.portal.tools.resource.ResourceManager;

/**
 * The BookDefinitionManager is the one place within the DAI Framework
 * that provides the implementation for executing the <code>BookDefinitionFacade</code>'s
 * mutator methods.
 * All processes that wish to invoke a mutator method on a <code>BookDefinitionFacade</code>
 * must acquire an <code>BookDefinitionManager</code> instance using the
 * <code>BookDefinitionManager.Factory.getBookDefinitionManager()</code>, and
 * use it to process any <code>ResourceJob</code>s with the actions as desired.
 *
 * For example, the following is the explicit way to obtain an <code>BookDefinitionManager</code>
 * and use it to process a job with a particular <code>ResourceJob</code>
 * <pre>
 *      BookDefinitionManager bookDefinitionManager = BookDefinitionManager.Factory.getBookDefinitionManager();
 *      bookDefinitionManager.processJob(job);
 * </pre>
 * </p>
 */
public interface BookDefinitionManager 
    extends ResourceManager
{

    /**
     * The BookDefinitionManager.Factory is used to create an instance of a BookDefinitionManager.
     */
    public final static class Factory
    {
        
        /**
         * Return the BookDefinitionManager instance.
         * <p>
         * Alternative:
         * <pre>
         *      BookDefinitionManager bookDefinitionManager = BookDefinitionManager.Factory.getBookDefinitionManager();
         * </pre>
         * </p>
         *
         * @return BookDefinitionManager reference
         */
        public static BookDefinitionManager getBookDefinitionManager()
        {
            // The cast throws ClassCastException if whatever is registered under
            // BookDefinitionManager.class does not implement this interface. Every call repeats
            // the registry lookup, so a caller may keep the returned reference instead of asking
            // again.
            return 
                ResourceManager.Factory.getResourceManager( BookDefinitionManager.class );
        }
        
    }

}

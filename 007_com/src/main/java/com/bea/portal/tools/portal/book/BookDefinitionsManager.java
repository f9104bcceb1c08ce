package com.bea.portal.tools.portal.book;

import com.bea.portal.tools.resource.ResourceManager;

/**
 * The BookDefinitionsManager is the one place within the DAI Framework
 * that provides the implementation for executing the <code>BookDefinitionsFacade</code>'s
 * mutator methods.
 * All processes that wish to invoke a mutator method on a <code>BookDefinitionsFacade</code>
 * must acquire an <code>BookDefinitionsManager</code> instance using the
 * <code>BookDefinitionsManager.Factory.getBookDefinitionsManager()</code>, and
 * use it to process any <code>ResourceJob</code>s with the actions as desired.
 *
 * For example, the following is the explicit way to obtain an <code>BookDefinitionsManager</code>
 * and use it to process a job with a particular <code>ResourceJob</code>
 * <pre>
 *      BookDefinitionsManager bookDefinitionsManager = BookDefinitionsManager.Factory.getBookDefinitionsManager();
 *      bookDefinitionsManager.processJob(job);
 * </pre>
 * </p>
 */
public interface BookDefinitionsManager 
    extends ResourceManager
{

    /**
     * The BookDefinitionsManager.Factory is used to create an instance of a BookDefinitionsManager.
     */
    public final static class Factory
    {
        
        /**
         * Return the BookDefinitionsManager instance.
         * <p>
         * Alternative:
         * <pre>
         *      BookDefinitionsManager bookDefinitionsManager = BookDefinitionsManager.Factory.getBookDefinitionsManager();
         * </pre>
         * </p>
         *
         * @return BookDefinitionsManager reference
         */
        public static BookDefinitionsManager getBookDefinitionsManager()
        {
            // The cast throws ClassCastException if whatever is registered under
            // BookDefinitionsManager.class does not implement this interface. Every call repeats
            // the registry lookup, so a caller may keep the returned reference instead of asking
            // again.
            return 
                ResourceManager.Factory.getResourceManager( BookDefinitionsManager.class );
        }
        
    }

}

package com.bea.portal.tools.portal.book;

import com.bea.portal.tools.resource.ResourceManager;

/**
 * The BookInstanceManager is the one place within the DAI Framework
 * that provides the implementation for executing the <code>BookInstanceFacade</code>'s
 * mutator methods.
 * All processes that wish to invoke a mutator method on a <code>BookInstanceFacade</code>
 * must acquire an <code>BookInstanceManager</code> instance using the
 * <code>BookInstanceManager.Factory.getBookInstanceManager()</code>, and
 * use it to process any <code>ResourceJob</code>s with the actions as desired.
 * <p/>
 * For example, the following is the explicit way to obtain an <code>BookInstanceManager</code>
 * and use it to process a job with a particular <code>ResourceJob</code>
 * <pre>
 *      BookInstanceManager bookInstanceManager = BookInstanceManager.Factory.getBookInstanceManager();
 *      bookInstanceManager.processJob(job);
 * </pre>
 * </p>
 */
public interface BookInstanceManager
        extends ResourceManager {

    /**
     * The BookInstanceManager.Factory is used to create an instance of a BookInstanceManager.
     */
    public final static class Factory {

        /**
         * Return the BookInstanceManager instance.
         * <p>
         * Alternative:
         * <pre>
         *      BookInstanceManager bookInstanceManager = BookInstanceManager.Factory.getBookInstanceManager();
         * </pre>
         * </p>
         *
         * @return BookInstanceManager reference
         */
        public static BookInstanceManager getBookInstanceManager() {
            // The cast throws ClassCastException if whatever is registered under
            // BookInstanceManager.class does not implement this interface. Every call repeats the
            // registry lookup, so a caller may keep the returned reference instead of asking
            // again.
            return 
                    ResourceManager.Factory.getResourceManager(BookInstanceManager.class);
        }

    }

}

package com.bea.content.folder.internal;

import com.bea.content.RepositoryException;
import com.bea.content.RepositoryRuntimeException;
import com.bea.p13n.events.Event;
import com.bea.p13n.events.EventListener;
import com.bea.p13n.util.debug.Debug;

/**
 * Reacts only to configuration events whose action is "delete content type", evicting the cached
 * folder for that type. All other events are ignored.
 */
public class FolderListener implements EventListener {

    private static final Debug debug = Debug.getInstance(FolderListener.class);
   
    private static final String[] eventTypes =
        { "ContentConfigurationEvent" }
    ;

    public FolderListener() {
        debug.out("\n\n FOLDER listener for " + eventTypes[0]);
    }

    /**
     * Implements <code>getTypes()</code> of <code>EventListener</code>.
     * Returns the event types this listener is registered for.
     * 
     * @see EventListener
     */
    public String[] getTypes() {
    	return eventTypes;
    }

    /**
     * Implements <code>handleEvent()</code> of <code>EventListener</code>.
     * When a content type is deleted, the cached folder for it is removed.
     * 
     * @see EventListener
     */
    public void handleEvent(Event event) {
        Object action = event.getAttribute("action");
        if (action != null) {
            String doAction = (String) action;
            // The action and target attributes must be Strings, or the casts throw
            // ClassCastException.
            if (doAction.equals("delete content type")) {
                debug.out("-----------> ObjectClass deleted, resetting caches.  Event: " + event);                
                Object ocID = event.getAttribute("target");
                Object repo = event.getAttribute("repository");
                // Without a target id nothing is evicted. The repository name may be null and is
                // passed on as is.
                if (ocID != null) {
                    debug.out("Removing ID: " + ocID + " from repo: " + repo);
                    String id = (String) ocID;
                    String repoName = (String) repo;
                    try {
                    	BaseFolderFactory.removeCachedFolder(id, repoName);
                    }catch(RepositoryException ex) {
                    	// handleEvent declares no checked exceptions, so a repository failure is
                    	// rethrown unchecked.
                    	throw new RepositoryRuntimeException("Cannot remove cached folder", ex);
                    }                    
                }
            }
        }
    }
    
    /**
     * Two listeners are equal if they are of the same class.
     */
    @Override
    public boolean equals(Object theOther) {
        // Equality is by class alone, so any two instances of this listener compare equal.
        return (theOther != null 
                && (theOther.getClass()) == this.getClass());
    }
}

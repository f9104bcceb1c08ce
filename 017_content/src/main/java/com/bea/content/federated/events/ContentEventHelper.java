/*
 * Declares the calls the content manager makes to announce node changes, configuration changes,
 * re-index requests and downloads. Only isEventingEnabledOnRepository declares a checked failure;
 * the fire methods declare none, which matches the rule that firing never fails the caller.
 */
package com.bea.content.federated.events;

import com.bea.content.ContentContext;
import com.bea.content.Node;
import com.bea.content.RepositoryException;

import javax.servlet.http.HttpServletRequest;

/**
 * Fires the content events (create, update, delete, configuration, re-index, download) of the
 * content manager, for repositories that have eventing on. A failure to fire an event never
 * reaches the caller.
 */
public interface ContentEventHelper {

    /**
     * Tells whether events are fired for the named repository; this is the one method that may
     * throw RepositoryException.
     */
    boolean isEventingEnabledOnRepository(ContentContext context, String repositoryName) throws RepositoryException;

    void fireCreateContentEvent(ContentContext context, Node node);

    void fireUpdateContentEvent(ContentContext context, Node node, String action, Node destination);

    /**
     * The same update event with pathChanged added, a Boolean that may be null.
     */
    void fireUpdateContentEvent(ContentContext context, Node node, String action, Node destination,
                                Boolean pathChanged);

    void fireDeleteContentEvent(ContentContext context, Node node);

    void fireContentConfigEvent(ContentContext context, String repository, String action, String target,
                                boolean forceEventThrowing);

    void fireReIndexContentEvent(ContentContext context, String repoName, String path, String typeId, String action);

    void fireContentDownloadEvent(ContentContext context, HttpServletRequest request, Node node);
}

package com.bea.content.federated.events;

import com.bea.content.ContentContext;
import com.bea.content.RepositoryException;
import com.bea.content.federated.internal.NodeValidator;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpSession;

/**
 * Contains the methods to create a variety of Content Events.
 */
public class ContentEventFactory {
    /**
     * Constructor for ContentEventFactory. This class can not be instantied.
     */
    private ContentEventFactory() {
    }


    /**
     * This creates a Content Create event
     *
     * @param context         the context in which this call is being made.
     * @param repository      the repository this event came from
     * @param nodeId          the node Id encoded into a string
     * @param nodeName        the node name
     * @param path            the path to the node
     * @param status          the status of the node
     * @param contentType     the node objectClass name
     * @return a ContentCreateEvent object
     * @throws RepositoryException if an error occurs
     */
    public static ContentCreateEvent createContentCreateEvent(ContentContext context,
                                                              String repository,
                                                              String nodeId,
                                                              String nodeName,
                                                              String path,
                                                              String status,
                                                              String contentType)
            throws RepositoryException {
        // Must run before context.getRequest() below, which dereferences the context.
        NodeValidator.validateContext(context);
        // A null argument leaves its key out of the map instead of storing a null value. Readers
        // of the event should treat an absent key as "not given".
        Map<String, String> attributeMap = new HashMap<String, String> ();
        if (repository != null) {
            attributeMap.put("repository",
                    repository);
        }
        if (nodeId != null) {
            attributeMap.put("node-id", nodeId);
        }
        if (nodeName != null) {
            attributeMap.put(
                    "node-name",
                    nodeName);
        }
        if (path != null)
            attributeMap.put("path", path);
        if (status != null) {
            attributeMap.put("status",
                    status);
        }
        if (contentType != null) {
            attributeMap.put("content-type",
                    contentType);
        }
                                                                
        ContentCreateEvent event = null;
        // The request is checked for null before it is passed to isValidWlsRequest. Only a request
        // that passes gives the event a session. Otherwise the event is built from the map alone.
        if (context.getRequest() != null && SecurityHelper.isValidWlsRequest(context.getRequest()))
        {
        	HttpSession httpSession = context.getRequest().getSession();
        	event = new ContentCreateEvent(httpSession, attributeMap);
        }
        else
        {
            event = new ContentCreateEvent(attributeMap);
        }
        return event;
    }

    /**
     * This creates  a Content Config event
     *
     * @param context    the context in which this call is being made.
     * @param repository the repository this event came from
     * @param action     the action taken by the user
     * @param target     the target of the action
     * @return a ContentConfigEvent object
     * @throws RepositoryException if an error occurs
     */
    public static ContentConfigEvent createContentConfigEvent(
            ContentContext context, String repository, String action, String target)
            throws RepositoryException {
        // Validated first; every later step reads the context.
        NodeValidator.validateContext(context);
        // Any of repository, action or target may be null; a null one is left out of the map.
        Map<String, String> attributeMap = new HashMap<String, String> ();
        if (repository != null) {
            attributeMap.put("repository",
                    repository);
        }
        if (action != null) {
            attributeMap.put("action", action);
        }
        if (target != null) {
            attributeMap.put("target", target);
        }

        ContentConfigEvent event = null;
        // Same session rule as the other events: a session is taken only from a present request
        // that passes the check.
        if (context.getRequest() != null && SecurityHelper.isValidWlsRequest(context.getRequest()))
        {
        	HttpSession httpSession = context.getRequest().getSession();
        	event = new ContentConfigEvent(httpSession, attributeMap);
        }
        else
        {
            event = new ContentConfigEvent(attributeMap);
        }
        return event;
    }

    /**
     * This creates a Content Update event
     *
     * @param context         the context in which this call is being made
     * @param repository      the repository this event came from
     * @param nodeId          the node Id encoded into a string
     * @param nodeName        the node name
     * @param path            the path to the node
     * @param status          the status of the node
     * @param destination     the id of the destination node used on a move
     * @param action          the action taken by the user
     * @param contentType     the node objectClass name
     * @return a ContentUpdateEvent object
     * @throws RepositoryException if an error occurs
     */
    public static ContentUpdateEvent createContentUpdateEvent(
            ContentContext context,
            String repository,
            String nodeId,
            String nodeName,
            String path,
            String status,
            String destination,
            String action,
            String contentType)
            throws RepositoryException {
        // Validated first; the request lookup below dereferences the context.
        NodeValidator.validateContext(context);

        // Update events carry destination and action on top of the create attributes. Nulls are
        // dropped key by key.
        Map<String, String> attributeMap = new HashMap<String, String> ();
        if (repository != null) {
            attributeMap.put("repository",
                    repository);
        }
        if (nodeId != null) {
            attributeMap.put("node-id",
                    nodeId);
        }
        if (nodeName != null) {
            attributeMap.put("node-name",
                    nodeName);
        }
        if (path != null) {
            attributeMap.put("path",
                    path);
        }
        if (status != null) {
            attributeMap.put("status",
                    status);
        }
        if (destination != null) {
            attributeMap.put("destination",
                    destination);
        }
        if (action != null) {
            attributeMap.put("action", action);
        }
        if (contentType != null) {
            attributeMap.put("content-type",
                    contentType);
        }
        ContentUpdateEvent event = null;
        if (context.getRequest() != null && SecurityHelper.isValidWlsRequest(context.getRequest()))
        {
        	HttpSession httpSession = context.getRequest().getSession();
        	event = new ContentUpdateEvent(httpSession, attributeMap);
        }
        else
        {
            event = new ContentUpdateEvent(attributeMap);
        }
        return event;
    }
    
    /**
     * This creates a Content Update event that also records whether the path changed
     *
     * @param context         the context in which this call is being made
     * @param repository      the repository this event came from
     * @param nodeId          the node Id encoded into a string
     * @param nodeName        the node name
     * @param path            the path to the node
     * @param status          the status of the node
     * @param destination     the id of the destination node used on a move
     * @param action          the action taken by the user
     * @param contentType     the node objectClass name
     * @param pathChanged     whether the path of the node changed
     * @return a ContentUpdateEvent object
     * @throws RepositoryException if an error occurs
     */
    public static ContentUpdateEvent createContentUpdateEvent(
            ContentContext context,
            String repository,
            String nodeId,
            String nodeName,
            String path,
            String status,
            String destination,
            String action,
            String contentType,
            Boolean pathChanged)
            throws RepositoryException {

    	// Builds the ordinary update event first, so the same null-dropping and session rules
    	// apply.
    	ContentUpdateEvent contentUpdateEvent = createContentUpdateEvent(context,
    			 repository,
    			 nodeId,
    			 nodeName,
    			 path,
    			 status,
    			 destination,
    			 action,
    			 contentType);
    	
    	// This key is the last entry in ContentUpdateEvent's schema keys. It is added after
    	// construction because the base builder has no parameter for it. The Boolean is passed as
    	// given, including null.
    	contentUpdateEvent.setAttribute("updateEventPathChanged", pathChanged);
    	return contentUpdateEvent;
    }    

    /**
     * This creates a Content Delete event
     *
     * @param context         the context in which this call is being made
     * @param repository      the reposity this event came from
     * @param nodeId          the node Id encoded into a string
     * @param nodeName        the node name
     * @param path            the path to the node
     * @param status          the status of the node
     * @param contentType     the node objectClass name
     * @return a ContentDeleteEvent object
     * @throws RepositoryException if an error occurs
     */
    public static ContentDeleteEvent createContentDeleteEvent(
            ContentContext context,
            String repository,
            String nodeId,
            String nodeName,
            String path,
            String status,
            String contentType)
            throws RepositoryException {
        // Validated before the context's request is read below.
        NodeValidator.validateContext(context);
        // Same attribute set as the create event; a null argument leaves its key out.
        Map<String, String> attributeMap = new HashMap<String, String> ();
        if (repository != null) {
            attributeMap.put("repository",
                    repository);
        }
        if (nodeId != null) {
            attributeMap.put("node-id",
                    nodeId);
        }
        if (nodeName != null) {
            attributeMap.put("node-name",
                    nodeName);
        }
        if (path != null) {
            attributeMap.put("path",
                    path);
        }
        if (status != null) {
            attributeMap.put("status",
                    status);
        }
        if (contentType != null) {
            attributeMap.put("content-type",
                    contentType);
        }
        ContentDeleteEvent event = null;
        if (context.getRequest() != null && SecurityHelper.isValidWlsRequest(context.getRequest()))
        {
        	HttpSession httpSession = context.getRequest().getSession();
        	event = new ContentDeleteEvent(httpSession, attributeMap);
        }
        else
        {
            event = new ContentDeleteEvent(attributeMap);
        }
        return event;
    }
    
    /**
     * Re-index events are keyed by repository, path and type rather than by node.
     */
    public static ContentReIndexEvent createContentReIndexeEvent(ContentContext context, String repositoryName,
    		String path, String typeId, String action) throws RepositoryException
    {
        NodeValidator.validateContext(context);
		Map<String, String> attributeMap = new HashMap<String, String> ();
		if(repositoryName != null)
		{
			attributeMap.put("repository", repositoryName);
		}
		if(path != null)
		{
			attributeMap.put("path", path);
		}
		if(typeId != null)
		{
			// The type id goes under "content-type-id", a key separate from "content-type".
			attributeMap.put(ContentReIndexEvent.EVENT_PROPERTY_CONTENT_TYPE_ID, typeId);
		}
		if(action != null)
		{
			attributeMap.put("action", action);
		}
		// Always set, as the current time in milliseconds written as a decimal string.
		attributeMap.put("timestamp", System.currentTimeMillis()+"");

		ContentReIndexEvent event = null;
        // A session is used only when the request is present and passes the server request check.
        if (context.getRequest() != null && SecurityHelper.isValidWlsRequest(context.getRequest()))
        {
         	HttpSession httpSession = context.getRequest().getSession();
         	event = new ContentReIndexEvent(httpSession, attributeMap);
        }
        else
        {
        	event = new ContentReIndexEvent(attributeMap);
        }
        return event;
    }

}

/*
 * Turns repository operations (create, update, delete, configuration, re-index, download) into
 * tracking events and dispatches them through the EventService. Each fire method first rejects
 * missing context or node input, then usually asks isEventingEnabledOnRepository whether the
 * node's repository allows events, builds the event with ContentEventFactory (or ContentUsageEvent
 * for downloads), and dispatches it. The eventing check keeps its answer in instance fields for
 * one repository name at a time, so that state is shared by all fire calls on the same helper. Any
 * Exception raised while building or dispatching is logged through TrackingLogger and not
 * rethrown.
 */
package com.bea.content.federated.events;

import com.bea.content.ContentContext;
import com.bea.content.Node;
import com.bea.content.RepositoryException;
import com.bea.content.federated.IRepositoryConfig;
import com.bea.content.federated.NoRepositoriesDefinedException;
import com.bea.content.federated.internal.delegate.RepositoryHelper;
import com.bea.p13n.events.EventService;
import com.bea.p13n.i18n.TrackingLogger;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.tracking.TrackingEventHelper;
import com.bea.p13n.util.debug.Debug;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

public class ContentEventHelperImpl implements ContentEventHelper {

    private final static Debug DEBUG = Debug.getInstance(ContentEventHelper.class);

    private boolean eventEnabledLookedUp = false; // set once the eventing setting has been looked up; the result is reused for the same repository.
    /**
     * Repository name that the cached eventEnabled value belongs to; null is compared as a name in
     * its own right.
     */
    private String eventEnabledRepositoryName = null;
    /**
     * Cached answer for eventEnabledRepositoryName, only meaningful once eventEnabledLookedUp is
     * true.
     */
    private boolean eventEnabled = false;

    /**
     * Reads the repository's configuration at most once per run of calls with the same name and
     * returns the cached flag otherwise.
     */
    public boolean isEventingEnabledOnRepository(ContentContext context, String repositoryName)
            throws RepositoryException {
        // Only the last name is remembered: calls for repoA, repoA, repoB, repoA perform three
        // lookups, because switching to repoB replaces the cached repoA answer.
        if (!eventEnabledLookedUp || (repositoryName == null ? eventEnabledRepositoryName != null
                : !repositoryName.equals(eventEnabledRepositoryName))) {
            eventEnabledLookedUp = true;
            eventEnabledRepositoryName = repositoryName;

            try {
                IRepositoryConfig repositoryConfig = RepositoryHelper.getRepositoryConfig(repositoryName);
                if (repositoryConfig == null) {
                    DEBUG.out("Repo config not found.  Will not fire event for Repository ", repositoryName);
                    eventEnabled = false;
                }  else {
                    Properties prop = repositoryConfig.getProperties();
                    // A missing property defaults to "true", and the compare is case-sensitive, so
                    // only the exact text "false" disables events; "False" or "no" leave eventing
                    // on.
                    String fireFederatedEvent = prop.getProperty("cm_fireFederatedEvents", "true");
                    if (fireFederatedEvent.equals("false")) {
                        if (DEBUG.ON) DEBUG.out("Eventing not enabled on Repository " + repositoryName);
                        eventEnabled = false;
                    } else {
                        eventEnabled = true;
                    }
                }
            } catch (NoRepositoriesDefinedException nrd) {
                // With no repositories configured at all, events are treated as disabled for this
                // name.
                eventEnabled = false;
            }

        }
        return eventEnabled;
    }

    /**
     * Wraps any failure to obtain the service in a RepositoryException; every fire method catches
     * it and logs it, so callers never see it.
     */
    private EventService getEventService() throws RepositoryException {
        try {
            EventService eventService = TrackingEventHelper.getEventService();
            DEBUG.out("Retrieved EventService.");
            return eventService;
        } catch (Exception ex) {
            DEBUG.out("Failed to get EventService");
            throw new RepositoryException(ex);
        }
    }

    public void fireCreateContentEvent(ContentContext context, Node node) {

        // The id is checked here because the repository name and id string are both read from
        // node.getId() below.
        if (node == null || context == null
                || (node != null && node.getId() == null)) {
            DEBUG.out("No event fired, null context and/or node");
            return;
        }
        try {
            DEBUG.out("Trying to fire createContentEvent for node :", node);
            if (isEventingEnabledOnRepository(context, node.getId().getRepositoryName())) {
                String contentType = null;
                // A node without an object class yields a null content type, and the factory then
                // leaves the "content-type" attribute out of the event.
                if (node.getObjectClass() != null) {
					contentType = node.getObjectClass().getName();
				}
                EventService evtService = getEventService();
                ContentCreateEvent event =
                        ContentEventFactory.createContentCreateEvent(
                        context,
                        node.getId().getRepositoryName(),
                        node.getId().toString(),
                        node.getName(),
                        node.getPath(),
                        String.valueOf(node.getWorkflowStatus()),
                        contentType);
                evtService.dispatchEvent(event);
                DEBUG.out("Fired Event: ", event);
            }
        } catch (java.lang.Exception ex) {
            // Failures are logged with the versioned application name and swallowed, so the
            // content operation that triggered the event continues.
            TrackingLogger.errorFiringEvent(ApplicationHelper.getVersionedAppName(), ex);

        }
    }

    /**
     * Requires a repository name and an action; path and typeId may be null, in which case the
     * factory omits them but still adds a timestamp.
     */
    public void fireReIndexContentEvent(ContentContext context, String repoName,
    		String path, String typeId, String action) {
        if (repoName == null || context == null
                || (repoName != null && action == null)) {
            DEBUG.out("No event fired, null context, repoName, or action");
            return;
        }
        try {
            DEBUG.out("Trying to fire reIndexContentEvent for path :", path);
            if (isEventingEnabledOnRepository(context, repoName)) {
                // result unused: the re-index event is dispatched regardless
            }
            EventService evtService = getEventService();
            ContentReIndexEvent event =
                ContentEventFactory.createContentReIndexeEvent(context, repoName, path, typeId, action);
            evtService.dispatchEvent(event);
            DEBUG.out("Fired Event: ", event);
        } catch (java.lang.Exception ex) {
            TrackingLogger.errorFiringEvent(ApplicationHelper.getVersionedAppName(), ex);
        }
    }

    /**
     * Repository may be null here; the eventing check compares a null name against the cached one,
     * and forceEventThrowing bypasses that check entirely.
     */
    public void fireContentConfigEvent(ContentContext context, String repository, String action, String target,
                                       boolean forceEventThrowing) {

        if (context == null) {
            DEBUG.out("No event fired, null context");
            return;
        }
        try {
            DEBUG.out("Trying to fire contentConfigEvent for repository : ", repository);

            // When forced, the short-circuit skips the lookup, so the cached repository answer is
            // neither read nor updated.
            if (forceEventThrowing || isEventingEnabledOnRepository(context, repository)) {
                EventService evtService = getEventService();
                ContentConfigEvent event =
                        ContentEventFactory.createContentConfigEvent(
                        context,
                        repository,
                        action,
                        target);
                evtService.dispatchEvent(event);
                DEBUG.out("Fired Event: ", event);
            }
        } catch (java.lang.Exception ex) {
            TrackingLogger.errorFiringEvent(ApplicationHelper.getVersionedAppName(), ex);
        }
    }

    /**
     * Records a move or other update; destination is optional and is only used to supply the
     * destination node id.
     */
    public void fireUpdateContentEvent(ContentContext context, Node node, String action, Node destination) {
        if (node == null || context == null
                || (node != null && node.getId() == null)) {
            DEBUG.out("No event fired, null context and/or node");
            return;
        }
        try {
            if (isEventingEnabledOnRepository(context, node.getId().getRepositoryName())) {
                String contentType = null;
                if (node.getObjectClass() != null) {
					contentType = node.getObjectClass().getName();
				}
                String destinationId = null;
                // Without a destination node the id stays null and the factory omits the
                // "destination" attribute.
                if (destination != null) {
					destinationId = destination.getId().toString();
				}
                EventService evtService = getEventService();
                ContentUpdateEvent event =
                        ContentEventFactory.createContentUpdateEvent(
                        context,
                        node.getId().getRepositoryName(),
                        node.getId().toString(),
                        node.getName(),
                        node.getPath(),
                        String.valueOf(node.getWorkflowStatus()),
                        destinationId, action, contentType);
                evtService.dispatchEvent(event);
                DEBUG.out("Fired Event: ", event);
            }
        } catch (java.lang.Exception ex) {
            TrackingLogger.errorFiringEvent(ApplicationHelper.getVersionedAppName(), ex);
        }
    }

    /**
     * Same flow as the four-argument update method, but pathChanged is passed on so the factory
     * can set it as the updateEventPathChanged attribute after building the event.
     */
    public void fireUpdateContentEvent(ContentContext context, Node node, String action, Node destination, Boolean pathChanged) {
        if (node == null || context == null
                || (node != null && node.getId() == null)) {
            DEBUG.out("No event fired, null context and/or node");
            return;
        }
        try {
            if (isEventingEnabledOnRepository(context, node.getId().getRepositoryName())) {
                String contentType = null;
                if (node.getObjectClass() != null) {
					contentType = node.getObjectClass().getName();
                }
                String destinationId = null;
                if (destination != null) {
					destinationId = destination.getId().toString();
                }
                EventService evtService = getEventService();
                // Delegates to the ten-argument factory method, which builds the event through the
                // nine-argument method before adding pathChanged.
                ContentUpdateEvent event =
                		ContentEventFactory.createContentUpdateEvent(
                        context,
                        node.getId().getRepositoryName(),
                        node.getId().toString(),
                        node.getName(),
                        node.getPath(),
                        String.valueOf(node.getWorkflowStatus()),
                        destinationId, action, contentType, pathChanged);
                evtService.dispatchEvent(event);
                DEBUG.out("Fired Event: ", event);
            }
        } catch (java.lang.Exception ex) {
            TrackingLogger.errorFiringEvent(ApplicationHelper.getVersionedAppName(), ex);
        }
    }

    /**
     * Same guard and eventing check as create, producing a delete event with the node's
     * repository, id, name, path, status and content type.
     */
    public void fireDeleteContentEvent(ContentContext context, Node node) {
        if (node == null
                || context == null
                || (node != null && node.getId()
                == null)) {
            DEBUG.out("No event fired, null context and/or node");
            return;
        }
        try {
            if (isEventingEnabledOnRepository(context, node.getId().getRepositoryName())) {
                String contentType = null;
                if (node.getObjectClass() != null) {
					contentType = node.getObjectClass().getName();
				}
                EventService evtService = getEventService();
                ContentDeleteEvent event =
                        ContentEventFactory.createContentDeleteEvent(
                        context,
                        node.getId().getRepositoryName(),
                        node.getId().toString(),
                        node.getName(),
                        node.getPath(),
                        String.valueOf(node.getWorkflowStatus()),
                        contentType);
                evtService.dispatchEvent(event);
                DEBUG.out("Fired Event: ", event);
            }
        } catch (java.lang.Exception ex) {
            TrackingLogger.errorFiringEvent(ApplicationHelper.getVersionedAppName(), ex);
        }
    }

    /**
     * The servlet request is passed straight to ContentUsageEvent rather than through
     * ContentEventFactory, so this path does not use the context's request or session.
     */
    public void fireContentDownloadEvent(ContentContext context, HttpServletRequest request, Node node) {
        if (node == null
                || context == null
                || (node != null && node.getId()
                == null)) {
            DEBUG.out("No event fired, null context and/or node");
            return;
        }
        try {
            if (isEventingEnabledOnRepository(context, node.getId().getRepositoryName())) {
                EventService evtService = getEventService();
                // The action is always the fixed text "DOWNLOAD"; no content type or workflow
                // status is included.
                ContentUsageEvent event =
                        new ContentUsageEvent( request, node.getId().toString(), node.getPath(), node.getName(), node.getId().getRepositoryName(),
                                "DOWNLOAD");
                evtService.dispatchEvent(event);
                DEBUG.out("Fired Event: ", event);
            }
        } catch (java.lang.Exception ex) {
            TrackingLogger.errorFiringEvent(ApplicationHelper.getVersionedAppName(), ex);
        }
    }
}

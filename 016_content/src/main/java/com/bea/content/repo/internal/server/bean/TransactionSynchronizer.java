/*
 * Collects content events during a transaction and dispatches them through the event service only
 * after a successful commit. Callers add events with queueEvent. The transaction manager then
 * calls afterCompletion, which drains the queue in insertion order when the status is
 * STATUS_COMMITTED and leaves it untouched for any other status.
 */
package com.bea.content.repo.internal.server.bean;

import com.bea.content.RepositoryException;
import com.bea.content.repo.internal.client.common.events.ContentCreateEvent;
import com.bea.content.repo.internal.client.common.events.ContentDeleteEvent;
import com.bea.content.repo.internal.client.common.events.ContentEventHelper;
import com.bea.content.repo.internal.client.common.events.ContentUpdateEvent;
import com.bea.p13n.events.Event;
import com.bea.p13n.events.EventService;
import com.bea.p13n.util.debug.Debug;

import java.util.concurrent.ConcurrentLinkedQueue;

import javax.transaction.Status;
import javax.transaction.Synchronization;

/**
 *  Dispatches queued content events once the transaction has committed.
 *  @see Synchronization
 */
public class TransactionSynchronizer
   implements Synchronization
{
    /**
     * A concurrent queue lets events be added while afterCompletion is polling. poll returns null
     * once the queue is empty, which ends the drain loop.
     */
    private ConcurrentLinkedQueue<Event> eventQueue;
    // Key for the Listener in the invocation Environment
    public static final String LISTENER_KEY = "WLP_CM_REPO_TXN_LISTENER";

    private static final Debug DEBUG = Debug
            .getInstance(TransactionSynchronizer.class);

    public TransactionSynchronizer() {
        eventQueue = new ConcurrentLinkedQueue<Event>();
    }

    public void beforeCompletion() {
      // Nothing to do
    }

    public void afterCompletion(int status) {
        Event event = null;
        if (status == Status.STATUS_COMMITTED) {
            // The first event is polled before the service lookup so that, if the lookup or any
            // dispatch throws, event still names the one that failed.
            event = eventQueue.poll();
            try {
                EventService evtService = ContentEventHelper.getEventService();
                while(event != null)
                {
                    evtService.dispatchEvent(event);
                    event = eventQueue.poll();
                }
            } catch (Exception ex) {
              new RepositoryException(ex);

              // Dispatch stops at the first failure and the exception is not rethrown. For a queue
              // A, B, C where B fails, A is delivered, B is logged only when debugging is on, and
              // C stays queued.
              if (DEBUG.ON) {
                  DEBUG.out("Exception while firing content repository event " +
                      ex.getLocalizedMessage());
                  if (event != null &&
                      ((event instanceof ContentCreateEvent) ||
                       (event instanceof ContentDeleteEvent)||
                       (event instanceof ContentUpdateEvent))) {
                      DEBUG.out("   Node name:", event.getAttribute("node-name"));
                      DEBUG.out("   Node Id: ", event.getAttribute("node-id"));
                      DEBUG.out("   Node Path: ", event.getAttribute("path"));
                      DEBUG.out("   Node Type: ",event.getAttribute("content-type"));
                  }
              }
            }
        }
    }

    public void queueEvent(Event event) {
      eventQueue.add(event);
    }
}

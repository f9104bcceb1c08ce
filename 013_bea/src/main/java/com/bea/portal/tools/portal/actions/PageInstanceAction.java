/*
 * Turns page-instance operations into deferred commands that a caller can queue and run later.
 * Each static factory stores a PageInstanceControl and the call's arguments in an anonymous Action
 * subclass, then wraps that in a PageInstanceAction. When doAction is called, the stored arguments
 * go to the matching control method, with the ResourceContext supplied at that moment. toString
 * hands back a readable description of the pending call, so queued work can be logged or shown
 * before it runs.
 */
package com.bea.portal.tools.portal.actions;

import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PageInstanceId;
import com.bea.netuix.application.identifier.PlaceableDefinitionId;
import com.bea.netuix.application.identifier.PlaceableInstanceId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.portal.controls.PageInstanceControl;

/**
 *   A wrapper for actions that can be done to PageInstances.
 *   @exclude
 **/
public class PageInstanceAction extends PortalControlAction {

    /**
     * Private, so instances can only be built through the static factories below; each instance
     * holds exactly one Action.
     */
    private PageInstanceAction (Action action) {
        this.action = action;
    }

    /**
     * The context comes in at execution time and not at factory time, so the same stored action
     * runs against whatever context the caller passes. Any exception from the control method
     * reaches the caller unchanged.
     */
    public void doAction(ResourceContext context) throws Exception {
        action.execute(context);
    }

    /**
     * Delegates to the anonymous Action; for example, a rename to "Home" describes itself as
     * "PageInstanceAction.rename(Home, <page id>, ...)", and any null argument appears as "null".
     */
    public String toString() {
        return action.toString();
    }

    /**
     * Assigned once, by the constructor.
     */
    private Action action;

    /**
     * Each factory method defines its own anonymous subclass of this class, holding the data that
     * one operation needs.
     */
    private static abstract class Action {
        public abstract void execute(ResourceContext context) throws Exception;
    }

    /**
     * Adds a placeable, given by its definition id, to a page instance at the given placeholder
     * and position. The arguments are forwarded in the same order, with the context appended last.
     */
    public static PageInstanceAction addPlaceableToPageInstance(final PageInstanceControl control, final PlaceableDefinitionId placeableId, final int placeholder, final int position, final PageInstanceId pageId, final String webApp, final PortalPath portalPath, final DesktopPath desktopPath) {
        return new PageInstanceAction(new Action() {
            // The fields hold the references that were passed when the factory was called; later
            // calls to execute reuse them unchanged.
            PageInstanceControl con = control;
            PageInstanceId paId = pageId;
            PlaceableDefinitionId pId = placeableId;
            int pl = placeholder;
            int po = position;
            String wa = webApp;
            PortalPath pp = portalPath;
            DesktopPath dp = desktopPath;
            public void execute(ResourceContext context) throws Exception {
                con.addPlaceableToPageInstance( pId, pl, po, paId, wa, pp, dp, context );
            }
            public String toString() {
                return "PageInstanceAction.addPlaceableToPageInstance("+pId+", "+pl+", "+po+", "+paId+", "+wa+", "+pp+", "+dp+")";
            }
        } );
    }

    /**
     * Locks a single placeholder on the page instance; removePlaceholderLock below takes the same
     * arguments and forwards them to the opposite control call.
     */
    public static PageInstanceAction setPlaceholderLock(final PageInstanceControl control, final int placeholder, final PageInstanceId pageId, final String webApp, final PortalPath portalPath, final DesktopPath desktopPath) {
        return new PageInstanceAction(new Action() {
            PageInstanceControl con = control;
            PageInstanceId paId = pageId;
            String wa = webApp;
            int pl = placeholder;
            PortalPath pp = portalPath;
            DesktopPath dp = desktopPath;
            public void execute(ResourceContext context) throws Exception {
                con.setPlaceholderLock( pl, paId, wa, pp, dp, context );
            }
            public String toString() {
                return "PageInstanceAction.setPlaceholderLock("+pl+", "+paId+", "+wa+", "+pp+", "+dp+")";
            }
        } );
    }

    public static PageInstanceAction removePlaceholderLock(final PageInstanceControl control, final int placeholder, final PageInstanceId pageId, final String webApp, final PortalPath portalPath, final DesktopPath desktopPath) {
        return new PageInstanceAction(new Action() {
            PageInstanceControl con = control;
            PageInstanceId paId = pageId;
            String wa = webApp;
            int pl = placeholder;
            PortalPath pp = portalPath;
            DesktopPath dp = desktopPath;
            public void execute(ResourceContext context) throws Exception {
                con.removePlaceholderLock( pl, paId, wa, pp, dp, context );
            }
            public String toString() {
                return "PageInstanceAction.removePlaceholderLock("+pl+", "+paId+", "+wa+", "+pp+", "+dp+")";
            }
        } );
    }

    /**
     * Unlike the add operation, this takes a PlaceableInstanceId, because it moves a placeable
     * that is already on the page to a new placeholder and position.
     */
    public static PageInstanceAction movePlaceableInPageInstance(final PageInstanceControl control, final PlaceableInstanceId placeableId, final int placeholder, final int position, final PageInstanceId pageId, final String webApp, final PortalPath portalPath, final DesktopPath desktopPath) {
        return new PageInstanceAction(new Action() {
            PageInstanceControl con = control;
            PageInstanceId paId = pageId;
            PlaceableInstanceId pId = placeableId;
            int pl = placeholder;
            int po = position;
            String wa = webApp;
            PortalPath pp = portalPath;
            DesktopPath dp = desktopPath;
            public void execute(ResourceContext context) throws Exception {
                con.movePlaceableInPageInstance( pId, pl, po, paId, wa, pp, dp, context );
            }
            public String toString() {
                return "PageInstanceAction.movePlaceableInPageInstance("+pId+", "+pl+", "+po+", "+paId+", "+wa+", "+pp+", "+dp+")";
            }
        } );
    }

    /**
     * No page id or placeholder is taken here; the placeable instance id, web app, portal path and
     * desktop path are all that is passed to the control.
     */
    public static PageInstanceAction removePlaceableFromPageInstance(final PageInstanceControl control, final PlaceableInstanceId placeableId, final String webApp, final PortalPath portalPath, final DesktopPath desktopPath) {
        return new PageInstanceAction(new Action() {
            PageInstanceControl con = control;
            PlaceableInstanceId pId = placeableId;
            String wa = webApp;
            PortalPath pp = portalPath;
            DesktopPath dp = desktopPath;
            public void execute(ResourceContext context) throws Exception {
                con.removePlaceableFromPageInstance( pId, wa, pp, dp, context );
            }
            public String toString() {
                return "PageInstanceAction.removePlaceableFromPageInstance("+pId+", "+", "+wa+", "+pp+", "+dp+")";
            }
        } );
    }

    /**
     * The new title is stored in nt and passed first, ahead of the page id and the location
     * arguments.
     */
    public static PageInstanceAction rename( final PageInstanceControl control, final String newTitle, final PageInstanceId id, final String webApp, final PortalPath portalPath, final DesktopPath desktopPath) {
        return new PageInstanceAction(new Action() {
            PageInstanceControl con = control;
            String nt = newTitle;
            PageInstanceId paId = id;
            String wa = webApp;
            PortalPath pp = portalPath;
            DesktopPath dp = desktopPath;
            public void execute(ResourceContext context) throws Exception {
                con.rename( nt, paId, wa, pp, dp, context );
            }
            public String toString() {
                return "PageInstanceAction.rename("+nt+", "+paId+", "+wa+", "+pp+", "+dp+")";
            }
        } );
    }

}

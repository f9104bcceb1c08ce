package com.bea.portal.tools.portal.actions;

import com.bea.netuix.application.identifier.BookInstanceId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.NavigableDefinitionId;
import com.bea.netuix.application.identifier.NavigableInstanceId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.portal.controls.BookInstanceControl;

/**
 *
 * Portal Control Tool action for book instance editing.
 * 
 */
public class BookInstanceAction extends PortalControlAction {

    /**
     * Operation built by one of the factories. Every factory here also takes the web app, portal
     * path and desktop path that locate the desktop.
     */
    private Action action;

    /**
     * Private so only the static factories below can create instances.
     */
    private BookInstanceAction(Action action) {
        this.action = action;
    }

    /**
     * Produces an action which adds a navigable to a book instance in a desktop
     *
     * @param control                   control targeted
     * @param navigableToAddId          navigable to add
     * @param position                  position in the book for the new navigable
     * @param targetBookId              target book instance id
     * @param webApp                    desktop's web app name
     * @param portalPath                desktop's portal path
     * @param desktopPath               desktop path
     * @return an add navigable action with the given parameters
     */
    public static BookInstanceAction addNavigable(final BookInstanceControl control, final NavigableDefinitionId navigableToAddId,
                    final int position, final BookInstanceId targetBookId, final String webApp,
                    final PortalPath portalPath, final DesktopPath desktopPath) {
        // All seven arguments are captured now and used only when doAction runs. Object arguments
        // are held by reference, not copied.
        return new BookInstanceAction(new Action() {
            BookInstanceControl con = control;
            // Adding takes a navigable definition id, while remove, move and setDefaultNavigable
            // take navigable instance ids.
            NavigableDefinitionId toAddId = navigableToAddId;
            // Position is stored as given; any range checks belong to the control.
            int pos = position;
            BookInstanceId targetId = targetBookId;
            String wa = webApp;
            PortalPath pp = portalPath;
            DesktopPath dp = desktopPath;

            public void execute(ResourceContext context) throws Exception {
                con.addNavigable(toAddId, pos, targetId, wa, pp, dp, context);
            }

            public String toString() {
                // Lists arguments in the order the factory takes them, without the control.
                return "BookInstanceAction.addNavigable(" + toAddId + ", " + pos + ", " + targetId + ", " + wa
                    + ", " + pp + ", " + dp + ")";
            }
        });
    }

    /**
     * Produces an action which removes a navigable instance from a book instance in a desktop
     *
     * @param control                   control targeted
     * @param navigableToRemoveId       navigable instance removed
     * @param parentBookId              book instance holding the navigable
     * @param webApp                    desktop's web app name
     * @param portalPath                desktop's portal path
     * @param desktopPath               desktop path
     * @return a remove instance action with the given parameters
     */
    public static BookInstanceAction removeNavigable(final BookInstanceControl control,
            final NavigableInstanceId navigableToRemoveId, final BookInstanceId parentBookId, final String webApp,
            final PortalPath portalPath, final DesktopPath desktopPath) {
        return new BookInstanceAction(new Action() {
            BookInstanceControl con = control;
            NavigableInstanceId toRemId = navigableToRemoveId;
            BookInstanceId targetId = parentBookId;
            String wa = webApp;
            PortalPath pp = portalPath;
            DesktopPath dp = desktopPath;

            public void execute(ResourceContext context) throws Exception {
                con.removeNavigable(toRemId, targetId, wa, pp, dp, context);
            }

            public String toString() {
                return "BookInstanceAction.removeNavigable(" + toRemId + ", " + targetId + ", " + wa + ", "
                    + pp + ", " + dp + ")";
            }
        });
    }

    /**
     * Produces an action which moves a navigable instance in a book instance in a desktop
     *
     * @param control                   control targeted
     * @param navigableToMoveId         navigable instance moved
     * @param position                  position of the navigable
     * @param parentBookId              book instance holding the navigable
     * @param webApp                    desktop's web app name
     * @param portalPath                desktop's portal path
     * @param desktopPath               desktop path
     * @return a move instance action with the given parameters
     */
    public static BookInstanceAction moveNavigable(final BookInstanceControl control,
           final NavigableInstanceId navigableToMoveId, final int position, final BookInstanceId parentBookId,
           final String webApp, final PortalPath portalPath, final DesktopPath desktopPath) {
        return new BookInstanceAction(new Action() {
            BookInstanceControl con = control;
            NavigableInstanceId id = navigableToMoveId;
            int pos = position;
            BookInstanceId targetId = parentBookId;
            String wa = webApp;
            PortalPath pp = portalPath;
            DesktopPath dp = desktopPath;

            public void execute(ResourceContext context) throws Exception {
                // The same book id fills both book arguments of the control call, so this factory
                // cannot name a different second book.
                con.moveNavigable(id, pos, targetId, targetId, wa, pp, dp, context);
            }

            public String toString() {
                // targetId is printed once, although the control receives it twice.
                return "BookInstanceAction.moveNavigable(" + id + ", " + pos + ", " + targetId + ", " + wa
                    + ", " + pp + ", " + dp + ")";
            }
        });
    }

    /**
     * Produces an action which retitles a book instance in a desktop
     *
     * @param control                   control targeted
     * @param title                     title set
     * @param parentBookId              book instance to retitle
     * @param webApp                    desktop's web app name
     * @param portalPath                desktop's portal path
     * @param desktopPath               desktop path
     * @return a rename action with the given parameters
     */
    public static BookInstanceAction rename(final BookInstanceControl control, final String title,
            final BookInstanceId parentBookId, final String webApp, final PortalPath portalPath, final DesktopPath desktopPath) {
        // The title comes before the book id here, matching the order of the control call.
        return new BookInstanceAction(new Action() {
            BookInstanceControl con = control;
            String t = title;
            BookInstanceId targetId = parentBookId;
            String wa = webApp;
            PortalPath pp = portalPath;
            DesktopPath dp = desktopPath;

            public void execute(ResourceContext context) throws Exception {
                // The title is passed as given; null or empty titles are not checked here.
                con.rename(t, targetId, wa, pp, dp, context);
            }

            public String toString() {
                return "BookInstanceAction.rename(" + t + ", " + targetId + ", " + wa + ", " + pp + ", " + dp + ")";
            }
        });
    }

    /**
     * Produces an action which sets the default navigable for a book instance in a desktop
     *
     * @param control                   control targeted
     * @param navigableId               navigable instance set as default
     * @param bookId                    book instance to modify
     * @param webApp                    desktop's web app name
     * @param portalPath                desktop's portal path
     * @param desktopPath               desktop path
     * @return a set default navigable action with the given parameters
     */
    public static BookInstanceAction setDefaultNavigable(final BookInstanceControl control, final NavigableInstanceId navigableId,
        final BookInstanceId bookId, final String webApp, final PortalPath portalPath, final DesktopPath desktopPath) {
        return new BookInstanceAction(new Action() {
            BookInstanceControl con = control;
            NavigableInstanceId id = navigableId;
            BookInstanceId targetId = bookId;
            String wa = webApp;
            PortalPath pp = portalPath;
            DesktopPath dp = desktopPath;

            public void execute(ResourceContext context) throws Exception {
                con.setDefaultNavigable(id, targetId, wa, pp, dp, context);
            }

            public String toString() {
                return "BookInstanceAction.setDefaultNavigable(" + id + ", " + targetId + ", " + wa + ", "
                    + pp + ", " + dp + ")";
            }
        });
    }

    /**
     * Runs the captured operation. Exceptions from the control propagate to the caller, and each
     * call repeats the operation.
     */
    public void doAction(ResourceContext context) throws Exception {
        action.execute(context);
    }

    /**
     * Gives a call-style description of the operation; null arguments appear as the text null.
     */
    public String toString() {
        return action.toString();
    }

    /**
     * Private contract for the deferred operations created by the factories.
     */
    private abstract static class Action {

        public abstract void execute(ResourceContext context) throws Exception;

    }

}

package com.bea.portal.tools.portal.actions;

import com.bea.netuix.application.identifier.LayoutDefinitionId;
import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.netuix.application.identifier.PlaceableDefinitionId;
import com.bea.netuix.application.identifier.PlaceableInstanceId;
import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.portal.controls.PageDefinitionControl;

/**
 * Portal control action for page definitions. Each static factory captures its arguments in a
 * private Action that calls one PageDefinitionControl method when doAction runs. Nothing touches
 * the portal earlier.
 */
public class PageDefinitionAction extends PortalControlAction {

    /**
     * A factory sets this once through the private constructor, and it is never replaced.
     */
    private Action action;

    /**
     * Private so instances come only from the factories below.
     */
    private PageDefinitionAction(Action action) {
        this.action = action;
    }

    /**
     * Convenience method to produce a page creation action.
     *
     * @see com.bea.portal.tools.portal.controls.PageDefinitionControl#createPageDefinition
     * @param control the control through which the control should be executed
     * @param title the title of the new page
     * @param description the description of the new page
     * @param layoutDefinitionId the layout id for the page
     * @param _public determines if the page is public
     * @param webapp the id of the web app for which to create the page
     * @return an action
     */
    public static PageDefinitionAction createPageDefinition(final PageDefinitionControl control, final String title,
                    final String description, final LayoutDefinitionId layoutDefinitionId, final boolean _public, final String webapp) {
        // Object arguments are held by reference, not copied, and are used only when doAction
        // runs.
        return new PageDefinitionAction(new Action() {

            PageDefinitionControl _control = control;

            String _title = title;

            String _description = description;

            LayoutDefinitionId _layoutDefinitionId = layoutDefinitionId;

            boolean __public = _public;

            String _webapp = webapp;

            public void execute(ResourceContext context) throws Exception {
                // execute returns nothing, so any result of the control call is not kept.
                _control.createPageDefinition(_title, _description, _layoutDefinitionId, __public, _webapp, context);
            }

            public String toString() {
                // Arguments appear in factory order, without the control.
                return "PageDefinitionAction.createPageDefinition(" + _title + ", " + _description + ", "
                                + _layoutDefinitionId + ", " + __public + ", " + _webapp + ")";
            }

        });
    }

    /**
     * Convenience method to produce a delete action.
     *
     * @see com.bea.portal.tools.portal.controls.PageDefinitionControl#deletePageDefinition
     * @param control the control through which the control should be executed
     * @param id the id of the page to delete
     * @param cascadeDelete whether or not to cascade
     * @return an action
     */
    public static PageDefinitionAction deletePageDefinition(final PageDefinitionControl control,
                    final PageDefinitionId id, final boolean cascadeDelete) {
        // This factory and the layout, theme and placeable factories identify the page by id only;
        // they capture no web app.
        return new PageDefinitionAction(new Action() {

            PageDefinitionControl con = control;

            PageDefinitionId pageId = id;

            boolean cascade = cascadeDelete;

            public void execute(ResourceContext context) throws Exception {
                // The cascade flag is fixed when the action is built, and running the action again
                // repeats the same delete.
                con.deletePageDefinition(pageId, cascade, context);
            }

            public String toString() {
                return "PageDefinitionAction.deletePageDefinition(" + pageId + ", " + cascade + ")";
            }

        });
    }

    /**
     * Convenience method to produce an update layout action.
     *
     * @see com.bea.portal.tools.portal.controls.PageDefinitionControl#updatePageDefinitionLayout
     * @param control the control through which the control should be executed
     * @param layoutId the layout to set
     * @param pageId the page to affect
     * @return an action
     */
    public static PageDefinitionAction updatePageDefinitionLayout(final PageDefinitionControl control,
                    final LayoutDefinitionId layoutId, final PageDefinitionId pageId) {
        return new PageDefinitionAction(new Action() {

            PageDefinitionControl con = control;

            PageDefinitionId pagId = pageId;

            LayoutDefinitionId uid = layoutId;

            public void execute(ResourceContext context) throws Exception {
                con.updatePageDefinitionLayout(uid, pagId, context);
            }

            public String toString() {
                return "PageDefinitionAction.updatePageDefinitionLayout(" + uid + ", " + pagId + ")";
            }

        });
    }

    /**
     * Convenience method to produce an update theme action.
     *
     * @see com.bea.portal.tools.portal.controls.PageDefinitionControl#updatePageDefinitionTheme
     * @param control the control through which the control should be executed
     * @param themeId the theme id to be set
     * @param pageId the page to affect
     * @param hidden the hidden flag passed to the control
     * @return an action
     */
    public static PageDefinitionAction updatePageDefinitionTheme(final PageDefinitionControl control,
                    final ThemeDefinitionId themeId, final PageDefinitionId pageId, final boolean hidden) {
        return new PageDefinitionAction(new Action() {

            PageDefinitionControl con = control;

            PageDefinitionId pagId = pageId;

            ThemeDefinitionId uid = themeId;

            boolean isHidden = hidden;

            public void execute(ResourceContext context) throws Exception {
                con.updatePageDefinitionTheme(uid, pagId, isHidden, context);
            }

            public String toString() {
                return "PageDefinitionAction.updatePageDefinitionTheme(" + uid + ", " + pagId + ")";
            }

        });
    }



    /**
     * Convenience method to produce an add placeable action.
     *
     * @see com.bea.portal.tools.portal.controls.PageDefinitionControl#addPlaceableToPageDefinition
     * @param control the control through which the control should be executed
     * @param placeableId the placeable id
     * @param placeholder the placeholder to add to
     * @param position the target position
     * @param pageId the id of the page to modify
     * @return an action
     */
    public static PageDefinitionAction addPlaceableToPageDefinition(final PageDefinitionControl control,
                    final PlaceableDefinitionId placeableId, final int placeholder, final int position,
                    final PageDefinitionId pageId) {
        // Adding takes a placeable definition id, while move and remove take placeable instance
        // ids.
        return new PageDefinitionAction(new Action() {

            PageDefinitionControl con = control;

            PageDefinitionId paId = pageId;

            PlaceableDefinitionId pId = placeableId;

            int pl = placeholder;

            int po = position;

            public void execute(ResourceContext context) throws Exception {
                // Placeholder and position are passed unchecked; the control decides their valid
                // ranges.
                con.addPlaceableToPageDefinition(pId, pl, po, paId, context);
            }

            public String toString() {
                return "PageDefinitionAction.addPlaceableToPageDefinition(" + pId + ", " + pl + ", " + po + ", " + paId
                                + ")";
            }

        });
    }

    /**
     * Convenience method to produce a page def set placeholder lock action
     *
     * @param control the control through which the action should be executed
     * @param placeholder the placeholder to lock
     * @param pageId the page on which to execute the lock
     * @param webApp the portal web app we're operating on
     * @return an action
     */
    public static PageDefinitionAction setPlaceholderLock(final PageDefinitionControl control, final int placeholder,
                    final PageDefinitionId pageId, final String webApp) {
        // The lock operations take a web app along with the page id, unlike the other page
        // factories.
        return new PageDefinitionAction(new Action() {

            PageDefinitionControl con = control;

            PageDefinitionId paId = pageId;

            String wa = webApp;

            int pl = placeholder;

            public void execute(ResourceContext context) throws Exception {
                // The placeholder is the first control argument here, ahead of the page id.
                con.setPlaceholderLock(pl, paId, wa, context);
            }

            public String toString() {
                return "PageDefinitionAction.setPlaceholderLock(" + pl + ", " + paId + ", " + wa + ")";
            }

        });
    }

    /**
     * Convenience method to produce a page def remove placeholder lock action
     *
     * @param control the control through which the action should be executed
     * @param placeholder the placeholder to unlock
     * @param pageId the page on which to remove the lock
     * @param webApp the portal web app we're operating on
     * @return an action
     */
    public static PageDefinitionAction removePlaceholderLock(final PageDefinitionControl control,
                    final int placeholder, final PageDefinitionId pageId, final String webApp) {
        // Mirrors setPlaceholderLock with the same argument order; only the control method
        // differs.
        return new PageDefinitionAction(new Action() {

            PageDefinitionControl con = control;

            PageDefinitionId paId = pageId;

            String wa = webApp;

            int pl = placeholder;

            public void execute(ResourceContext context) throws Exception {
                con.removePlaceholderLock(pl, paId, wa, context);
            }

            public String toString() {
                return "PageDefinitionAction.removePlaceholderLock(" + pl + ", " + paId + ", " + wa + ")";
            }

        });
    }

    /**
     * Convenience method to produce a move placeable action.
     *
     * @see com.bea.portal.tools.portal.controls.PageDefinitionControl#movePlaceableInPageDefinition
     * @param control the control through which the control should be executed
     * @param placeableId the placeable instance id
     * @param placeholder the placeholder to move to
     * @param position the target position
     * @param pageId the id of the page to modify
     * @return an action
     */
    public static PageDefinitionAction movePlaceableInPageDefinition(final PageDefinitionControl control,
                    final PlaceableInstanceId placeableId, final int placeholder, final int position,
                    final PageDefinitionId pageId) {
        return new PageDefinitionAction(new Action() {

            PageDefinitionControl con = control;

            PageDefinitionId paId = pageId;

            PlaceableInstanceId pId = placeableId;

            int pl = placeholder;

            int po = position;

            public void execute(ResourceContext context) throws Exception {
                // The placeholder and position give the destination within the same page.
                con.movePlaceableInPageDefinition(pId, pl, po, paId, context);
            }

            public String toString() {
                return "PageDefinitionAction.movePlaceableInPageDefinition(" + pId + ", " + pl + ", " + po + ", " + paId
                                + ")";
            }

        });
    }

    /**
     * Convenience method to produce a remove placeable action.
     *
     * @see com.bea.portal.tools.portal.controls.PageDefinitionControl#removePlaceableFromPageDefinition
     * @param control the control through which the control should be executed
     * @param placeableId the placeable instance id
     * @param pageId the id of the page to modify
     * @return an action
     */
    public static PageDefinitionAction removePlaceableFromPageDefinition(final PageDefinitionControl control,
                    final PlaceableInstanceId placeableId, final PageDefinitionId pageId) {
        return new PageDefinitionAction(new Action() {

            PageDefinitionControl con = control;

            PageDefinitionId paId = pageId;

            PlaceableInstanceId pId = placeableId;

            public void execute(ResourceContext context) throws Exception {
                // Takes no placeholder or position; only the instance and page ids are passed.
                con.removePlaceableFromPageDefinition(pId, paId, context);
            }

            public String toString() {
                return "PageDefinitionAction.removePlaceableFromPageDefinition(" + pId + ", " + paId + ")";
            }

        });
    }

    /**
     * Runs the captured operation. Exceptions from the control propagate unchanged, and each call
     * repeats the operation.
     */
    public void doAction(ResourceContext context) throws Exception {
        action.execute(context);
    }

    /**
     * Delegates so the text names the page operation and its arguments; null arguments print as
     * the text null.
     */
    public String toString() {
        return action.toString();
    }

    /**
     * Static, so the anonymous operations need no wrapper instance.
     */
    private abstract static class Action {

        public abstract void execute(ResourceContext context) throws Exception;
    }

}

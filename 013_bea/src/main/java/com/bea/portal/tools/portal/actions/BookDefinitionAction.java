package com.bea.portal.tools.portal.actions;

import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.netuix.application.identifier.MenuDefinitionId;
import com.bea.netuix.application.identifier.NavigableDefinitionId;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.portal.controls.BookDefinitionControl;

/**
 * 
 * A portal control action for book definitions.
 * 
 */
public class BookDefinitionAction extends PortalControlAction {

    /**
     * The single deferred operation this wrapper runs; a factory sets it once and it is never
     * replaced.
     */
    private Action action;

    /**
     * Private so instances come only from the static factories, each of which supplies a non-null
     * Action.
     */
    private BookDefinitionAction(Action action) {
        this.action = action;
    }


    /**
     * Convenience method to produce an addNavigable action.
     * 
     * @see com.bea.portal.tools.portal.controls.BookDefinitionControl#addNavigable
     * @param control the control through which the control should be executed
     * @param navigableToAddId the navigable to add
     * @param position the target position
     * @param targetBookId the target book
     * @return an action
     */
    public static BookDefinitionAction addNavigable(final BookDefinitionControl control,
            final NavigableDefinitionId navigableToAddId, final int position,
            final BookDefinitionId targetBookId) {
        // Arguments are captured when the action is built, but the control is not called until
        // doAction runs, so nothing touches the portal here. Object arguments are held by
        // reference, not copied.
        return new BookDefinitionAction(new Action() {

            BookDefinitionControl con = control;

            NavigableDefinitionId toAddId = navigableToAddId;

            int pos = position;

            BookDefinitionId targetId = targetBookId;

            public void execute(ResourceContext context) throws Exception {
                // Position is passed through unchecked; any range handling is left to the control.
                con.addNavigable(toAddId, pos, targetId, context);
            }

            public String toString() {
                // Renders as a call expression in factory argument order; null arguments print as
                // the text null.
                return "BookDefinitionAction.addNavigable(" + toAddId + ", " + pos + ", " + targetId
                        + ")";
            }

        });
    }


    /**
     * Convenience method to produce a removeNavigable action.
     * 
     * @see com.bea.portal.tools.portal.controls.BookDefinitionControl#removeNavigable
     * @param control the control through which the control should be executed
     * @param navigableToRemoveId the navigable to remove
     * @param parentBookId the parent book from which to remove
     * @return an action
     */
    public static BookDefinitionAction removeNavigable(final BookDefinitionControl control,
            final NavigableDefinitionId navigableToRemoveId, final BookDefinitionId parentBookId) {
        return new BookDefinitionAction(new Action() {

            BookDefinitionControl con = control;

            NavigableDefinitionId toRemId = navigableToRemoveId;

            BookDefinitionId targetId = parentBookId;

            public void execute(ResourceContext context) throws Exception {
                con.removeNavigable(toRemId, targetId, context);
            }

            public String toString() {
                return "BookDefinitionAction.removeNavigable(" + toRemId + ", " + targetId + ")";
            }

        });
    }


    /**
     * Convenience method to produce a moveNavigable action.
     * 
     * @see com.bea.portal.tools.portal.controls.BookDefinitionControl#moveNavigable
     * @param control the control through which the control should be executed
     * @param navigableToMoveId the navigable to move
     * @param position the target position
     * @param parentBookId the parent book into which to move
     * @return an action
     */
    public static BookDefinitionAction moveNavigable(final BookDefinitionControl control,
            final NavigableDefinitionId navigableToMoveId, final int position,
            final BookDefinitionId parentBookId) {
        return new BookDefinitionAction(new Action() {

            BookDefinitionControl con = control;

            NavigableDefinitionId id = navigableToMoveId;

            int pos = position;

            BookDefinitionId targetId = parentBookId;

            public void execute(ResourceContext context) throws Exception {
                con.moveNavigable(id, pos, targetId, context);
            }

            public String toString() {
                return "BookDefinitionAction.moveNavigable(" + id + ", " + pos + ", " + targetId
                        + ")";
            }

        });
    }


    /**
     * Convenience method to produce a delete action.
     * 
     * @see com.bea.portal.tools.portal.controls.BookDefinitionControl#deleteBookDefinition
     * @param control the control through which the control should be executed
     * @param id the id of the book to delete
     * @param cascadeDelete whether or not to cascade
     * @return an action
     */
    public static BookDefinitionAction deleteBookDefinition(final BookDefinitionControl control,
            final BookDefinitionId id, final boolean cascadeDelete) {
        return new BookDefinitionAction(new Action() {

            BookDefinitionControl con = control;

            BookDefinitionId targetId = id;

            boolean cascade = cascadeDelete;

            public void execute(ResourceContext context) throws Exception {
                // The cascade flag is fixed when the action is built, so every run of this
                // instance deletes the same way.
                con.deleteBookDefinition(targetId, cascade, context);
            }

            public String toString() {
                return "BookDefinitionAction.deleteBookDefinition(" + targetId + ", " + cascade
                        + ")";
            }

        });
    }


    /**
     * Convenience method to produce a create action.
     * 
     * @see com.bea.portal.tools.portal.controls.BookDefinitionControl#createBookDefinition
     * @param control the control through which the control should be executed
     * @param title the title of the new book
     * @param description the description of the new book
     * @param menuDefinitionId the menu id for the new book
     * @param _public determines if the book is public
     * @param webapp the id of the web app for which to create the book
     * @return an action
     */
    public static BookDefinitionAction createBookDefinition(
            final BookDefinitionControl control, final String title, final String description,
            final MenuDefinitionId menuDefinitionId, final boolean _public, final String webapp) {
        return new BookDefinitionAction(new Action() {

            BookDefinitionControl _control = control;

            String _title = title;

            String _description = description;

            MenuDefinitionId _menuDefinitionId = menuDefinitionId;

            boolean __public = _public;

            String _webapp = webapp;

            public void execute(ResourceContext context) throws Exception {
                // execute returns nothing, so the result of createBookDefinition is discarded and
                // the new book's id cannot be read from this action.
                _control.createBookDefinition(_title, _description, _menuDefinitionId, __public,
                        _webapp, context);
            }

            public String toString() {
                return "BookDefinitionAction.createBookDefinition(" + _title + ", " + _description
                        + ", " + _menuDefinitionId + ", " + __public + ", " + _webapp + ")";
            }

        });
    }

    /**
     * Runs the captured operation against the given context. Exceptions from the control propagate
     * unchanged, and calling this twice repeats the operation.
     */
    public void doAction(ResourceContext context) throws Exception {
        action.execute(context);
    }

    /**
     * Delegates so the text describes the specific operation rather than this wrapper.
     */
    public String toString() {
        return action.toString();
    }

    /**
     * Shared shape for the anonymous operations. Being static, it needs no enclosing wrapper
     * instance.
     */
    private abstract static class Action {

        public abstract void execute(ResourceContext context) throws Exception;

    }

}

package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.netuix.application.instance.PortletInstance;
import com.bea.netuix.application.view.PortletView;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;

import org.apache.beehive.controls.api.bean.ControlInterface;

/**
 * The <code>PortletInstance</code> control exposes operations on portlet instances.
 */
@ControlInterface
public interface PortletInstanceControl 
{
     /**
     * Given a PortletInstanceId identifyting a portlet instance, this method returns a PortletView for that portlet.
     * 
	 * @param portletInstanceId A PortletInstanceId identifying the portlet instance.
	 * @param context An instance of a resource context.
	 * @return PortletView A PortletView for the portlet.
	 * @throws com.bea.portal.tools.common.exceptions.ToolsException
	 *
	 * @common:operation
	 */
	public PortletView getPortletView (PortletInstanceId portletInstanceId, ResourceContext context)
	throws ToolsException;

	/**
	 * Retrieves a PortletInstance value object from a PortletInstnanceId. The PortletInstance is not added
	 * to the container's registry in order to provide value-object semantics.
	 * 
	 * @param portletInstanceId A PortletInstanceId
	 * @param context An instance of a resource context to be used to obtain the user's ID and the portal name for the logged in user.
	 * @return A PortletInstance corresponding to the PortletInstnaceId.
	 * @throws ToolsException
	 * 
	 * @common:operation
	 */
	public PortletInstance getPortletInstance (PortletInstanceId portletInstanceId, ResourceContext context)
	throws ToolsException;
	  
	/**
	 * Using the ThemeId of an existing Theme, this method sets the current portlet instance to the new theme. 
	 * It can be used on portlets on portal and desktop levels.
	 * 
	 * @param themeDefId A ThemeDefinitionId.
	 * @param portletInstanceId A PortletInstanceId.
	 * @param webApp The web application name.
	 * @param portalPath A PortalPath.
     * @param desktopPath A DesktopPath.
	 * @return A PortletInstance object.
	 * @throws com.bea.portal.tools.common.exceptions.ToolsException ToolsException if one arises while 
     *         obtaining the PortletInstnace
     * @throws NotEntitledException
	 * @throws ObjectNotFoundException
	 *
     * @common:operation
     */
    public PortletInstance updateTheme (ThemeDefinitionId themeDefId, PortletInstanceId portletInstanceId,
        String webApp, PortalPath portalPath, DesktopPath desktopPath, ResourceContext context)
        throws ToolsException, NotEntitledException, ObjectNotFoundException;

	/**
     * Moves the PortletInstance to a new location on the Desktop as specified by a DesktopPath. On success, the method 
     * returns the updated PortletInstance instance. 
     * <p>
     * Normally, it is best to call the <code>updatePortletInstance</code> method without the 
     * <code>DesktopDefinitionId</code> parameter because the target desktop view for the move 
     * cannot be deduced at the view level. The only exception to this is when a portlet is moved from 
     * a private desktop view to a public desktop view. In that instance it could be useful to move the portlet 
     * from the user desktop to the desktop definition, which in turn affects all users of the desktop. 
     * This method does not perform any status checks against the <code>DesktopDefinition</code>, such as if the desktop is in editing mode.
     * <p>
	 * @param portletInstance The PortletInstance to be updated.
     * @param optionalDestinationDesktopDefinitionId 
     *        The destination desktop definition ID. This paramater is optional. If NULL is passed the <code>PortletInstance</code> will be
     *        moved to the default, parent or self-referenced desktop definition, depending upon the setting in the 
     *        <code>move-desktop-behavior</code> preference. This parameter should only be used in the case where a portlet is moved from 
     *        a users desktop to the desktop definition and the desktop has not been locked for editing because it will be visible to other
     *        desktops that reference that desktop definition.
     * @param context Resource Context to be used to obtain the portal name for the portlet instance
	 * @return The updated PortletInstance.
     * @throws com.bea.portal.tools.common.exceptions.ToolsException if one arises while
     *         obtaining the PortletInstance.
     * @throws NotEntitledException 
     * @throws ObjectNotFoundException
     *         if the PortletInstance could not be located.
     * 
	 * @common:operation 
	 */
    public PortletInstance updatePortletInstance (PortletInstance portletInstance, DesktopDefinitionId optionalDestinationDesktopDefinitionId, ResourceContext context) 
    throws ToolsException, NotEntitledException, ObjectNotFoundException;

	/**
     * Updates the properties of the specified portlet instance. The portlet instance (<code>com.bea.netuix.application.instance.PortletInstance</code>) in tools maintains the 
     * state of its source PortletInstance at the network level (<code>com.bea.netuix.application.definition.PortletInstance</code>), namely
     * DesktopPath and PortalPath.By allowing the PortletInstance to propagate states to its source in one atomic transaction, Portal 
     * ensures data consistency and integrity.As a result, it is important for the PortletInstance passed into this method to have 
     * all of its properties fully and properly set.  One can obtain the PortletInstance to be modified by calling either the getPortletInstance
     * or getPortletView method of the portlet control.  As simple alternative, one should set the desktop path of the newly created PortletInstance. 
     * <p>
     * To change the portlet preferences, use the <code>PortletPreferencesManagerControl</code> management control from the portlet instance.
	 * @param portletInstance 
     *        The PortletInstance value that should be updated.
	 * @param context The resource context to be used to obtain the portal name for the user performing the update operation.
     * @throws com.bea.portal.tools.common.exceptions.ToolsException if one arises while
     *         obtaining the PortletInstance and while updating it
     * @throws NotEntitledException
     * @throws ObjectNotFoundException if the PortletInstance could not be located.
     * 
	 * @common:operation 
	 */
    public PortletInstance updatePortletInstance (PortletInstance portletInstance, ResourceContext context) 
    throws ToolsException, NotEntitledException, ObjectNotFoundException;

    /**
     * Returns the predecessor of the PortletInstance identified by portletInstanceId
     * <p>
     * @param portletInstanceId 
     *        The portlet instance ID for which the predecessor is returned
     * @param context Resource context to be used to obtain the portal name for the portlet instance
     * @return The predecessor of the portlet instance.
     * @throws ToolsException  if one arises while obtaining the PortletInstance.
     * @throws ObjectNotFoundException if the PortletInstance could not be located.
     *
     * @common:operation
     */
    public PortletInstanceId getPredecessor(PortletInstanceId portletInstanceId, ResourceContext context)
        throws ToolsException, ObjectNotFoundException;

    /**
     * Returns the ids of successors of the PortletInstance identified by portletInstanceId
     * <p>
     * @param portletInstanceId
     *        The portlet instance ID for which the successor is returned
     * @param context Resource context to be used to obtain the portal name for the portlet instance
     * @return The immediate successors of the PortletInstance
     * @throws ToolsException  if one arises while obtaining the immediate successors.
     * @throws ObjectNotFoundException if the PortletInstance could not be located.
     *
     * @common:operation
     */
    public PortletInstanceId[] getSuccessors(PortletInstanceId portletInstanceId, ResourceContext context)
        throws ToolsException, ObjectNotFoundException;

    /**
     * Returns all successors of the PortletInstance identified by portletInstanceId
     * <p>
     * @param portletInstanceId
     *        The portlet instance ID for which the successors are returned
     * @param context Resource context to be used to obtain the portal name for the portlet instance
     * @return All the successors of the PortletInstance in the order of their proximity to the
     *         portlet. The successors that are created first come first in the list.
     * @throws ToolsException  if one arises while obtaining the successors.
     * @throws ObjectNotFoundException if the PortletInstance could not be located.
     *
     * @common:operation
     */
    public PortletInstanceId[] getAllSuccessors(PortletInstanceId portletInstanceId, ResourceContext context)
        throws ToolsException, ObjectNotFoundException;

    /**
     * Creates a successor of the PortletInstance identified by portletInstanceId.
     * The successor is placed in the same container where its predecessor resides
     * <p>
     * @param desktopDefinitionId the desktop definition of the parent or referenced desktop (ie. desktop.xml)
     * @param portletInstanceId
     *        The portlet instance ID for which the successor is created
     * @param context The resource context to be used to obtain the portal name for the user performing the update operation.
     * @return The result of a call to create the successor of the PortletInstance
     * @throws ToolsException  if one arises while creating the successor.
     * @throws NotEntitledException if user does not have edit access
     * @throws ObjectNotFoundException if the PortletInstance could not be located.
     *
     * @common:operation
     */
    public PortletInstanceId createSuccessor(DesktopDefinitionId desktopDefinitionId, PortletInstanceId portletInstanceId, ResourceContext context)
        throws ToolsException, NotEntitledException, ObjectNotFoundException;
}

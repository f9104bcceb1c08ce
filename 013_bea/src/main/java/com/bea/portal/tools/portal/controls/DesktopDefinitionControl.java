package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.exception.DuplicateDefinitionException;
import com.bea.netuix.application.exception.DuplicateObjectException;
import com.bea.netuix.application.exception.MissingDataException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.LookAndFeelDefinitionId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.identifier.ShellDefinitionId;
import com.bea.netuix.application.identifier.TemplateId;
import com.bea.netuix.application.manager.persistence.DesktopSearchCriteria;
import com.bea.netuix.application.transform.disassembler.XmlDisassemblerException;
import com.bea.netuix.application.transform.disassembler.view.ViewDisassemblerException;
import com.bea.netuix.application.view.DesktopView;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.beehive.controls.api.bean.ControlInterface;

/**
 * Controls operating on DesktopDefinitionEntity objects.  Corresponds to 
 * DesktopDefinitionManager.
 */
@ControlInterface ()
public interface DesktopDefinitionControl {

	/**
	 * Retrieves the DesktopView of a desktop located at the specified 
	 * PortalPath and DesktopPath. This will look in the portal repository
	 * for the desktop definition.  If not found, it will then look in the 
	 * WebApp's portal folders.
	 * @param webApp
	 * @param portalPath
	 * @param desktopPath
	 * @param context
	 * @return
	 * @throws ToolsException
	 */
	public DesktopView getDesktopView(
		String 	webApp, 
		PortalPath 	portalPath, 
		DesktopPath desktopPath, 
		ResourceContext context)
		throws ToolsException;
	
	
	/**
	 * Retrieves the DesktopDefinition of a desktop located at the specified 
	 * PortalPath and DesktopPath. This will look in the portal repository
	 * for the desktop definition.  If not found, it will then look in the 
	 * WebApp's portal folders.
	 * @param webApp
	 * @param portalPath
	 * @param desktopPath
	 * @param context
	 * @return
	 * @throws ToolsException
	 */
	public DesktopDefinition getDesktopDefinition(
		String 	webApp, 
		PortalPath 	portalPath, 
		DesktopPath desktopPath, 
		ResourceContext context)
		throws ToolsException;
	
	
	/**
	 * Retrieves the DesktopDefinition for the given DesktopDefinitionId
	 * @param desktopId the DesktopDefinitionId
	 * @param context the ResourceContext
	 * @return a DesktopDefinition for the id
	 * @throws ToolsException
	 */
	public DesktopDefinition getDesktopDefinition(
		DesktopDefinitionId		desktopId,
		ResourceContext 		context)
		throws ToolsException;
	
	
	/**
	 * Retrieves a paged result of the DesktopDefinitions matching the given criteria.
	 * @param pageSize the number of definitions per page
	 * @param criteria the DesktopSearchCriteria
	 * @param context the ResourceContext
	 * @return the matching DesktopDefinitions
	 * @throws ToolsException
	 */
	public SortableFilterablePagedResult<DesktopDefinition> getDesktopDefinitions(
		int						pageSize,
		DesktopSearchCriteria	criteria,
		ResourceContext 		context) 
		throws ToolsException;

	
	/**
	 * Update treeOptimization in the DesktopDefinition at the given PortalPath
	 * and DesktopPath.  This uses webApp, portalPath and desktopPath to get a
	 * DesktopDefinition.  
	 */
	public void updateTreeOptimization(
		boolean 	treeOptimization, 
		String 		webApp, 
		PortalPath 	portalPath, 
		DesktopPath desktopPath, 
		ResourceContext context) 
		throws ToolsException, NotEntitledException, ObjectNotFoundException;
	
	
	/**
	 * Update scrollToWindow in the DesktopDefinition at the given PortalPath
	 * and DesktopPath.  This uses webApp, portalPath and desktopPath to get a
	 * DesktopDefinition.  
	 */
	public void updateScrollToWindow(
		boolean 	scrollToWindow, 
		String 		webApp, 
		PortalPath 	portalPath, 
		DesktopPath desktopPath, 
		ResourceContext context) 
		throws ToolsException, NotEntitledException, ObjectNotFoundException;
	
	
	/**
	 * Update asyncMode in the DesktopDefinition at the given PortalPath
	 * and DesktopPath.  This uses webApp, portalPath and desktopPath to get a
	 * DesktopDefinition.  
	 */
	public void updateAsyncMode(
		DesktopDefinition.AsyncModeType	asyncMode, 
		String 							webApp, 
		PortalPath 	portalPath, 
		DesktopPath desktopPath, 
		ResourceContext context) 
		throws ToolsException, NotEntitledException, ObjectNotFoundException;

	
	/**
	 * Update disconnectedUIRegions in the DesktopDefinition at the given PortalPath
	 * and DesktopPath.  This uses webApp, portalPath and desktopPath to get a
	 * DesktopDefinition.  
	 */
	public void updateDisc(
		boolean disc, 
		String webApp, 
		PortalPath portalPath, 
		DesktopPath desktopPath, 
		ResourceContext context) 
		throws ToolsException, NotEntitledException, ObjectNotFoundException;

	
	/**
	 * Update dynamicVisibilityTags in the DesktopDefinition at the given PortalPath
	 * and DesktopPath.  This uses webApp, portalPath and desktopPath to get a
	 * DesktopDefinition.  
	 */
	public void updateDvt(
		boolean 	dvt, 
		String 		webApp, 
		PortalPath 	portalPath, 
		DesktopPath desktopPath, 
		ResourceContext context) 
		throws ToolsException, NotEntitledException, ObjectNotFoundException;
	
	
	/**
	 * Deletes a desktop definition. This uses webApp, portalPath and desktopPath to get a
	 * DesktopDefinition.  
	 */
	public void deleteDesktopDefinition(
		String 		webApp, 
		PortalPath 	portalPath, 
		DesktopPath desktopPath, 
		boolean 	cascadeDelete, 
		ResourceContext context) 
		throws ToolsException, ObjectInUseException, NotEntitledException, ObjectNotFoundException;
	
	
	/**
	 * Updates the shell in the desktop definition specified by webApp, portalPath,
	 * and desktopPath.
	 */
	public void updateShellInDesktopDefinition(
		ShellDefinitionId 		shellId, 
		String 		webApp, 
		PortalPath 	portalPath, 
		DesktopPath desktopPath, 
		ResourceContext context) 
		throws ToolsException, NotEntitledException, ObjectNotFoundException;
	
	
	/**
	 * Updates the lookAndFeel in the desktop definition specified by webApp, portalPath,
	 * and desktopPath.
	 */
	public void updateLookAndFeelInDesktopDefinition(
		LookAndFeelDefinitionId lookAndFeelId, 
		String 		webApp, 
		PortalPath 	portalPath, 
		DesktopPath desktopPath, 
		ResourceContext context) 
		throws ToolsException, NotEntitledException, ObjectNotFoundException;
	
	
	/**
	 * Updates the primary book in the desktop definition specified by webApp, portalPath,
	 * and desktopPath.
	 */
	public void updatePrimaryBookInDesktopDefinition(
		BookDefinitionId 	primaryBookId, 
		String 		webApp, 
		PortalPath 	portalPath, 
		DesktopPath desktopPath, 
		ResourceContext context) 
		throws ToolsException, NotEntitledException, ObjectNotFoundException;
	
	
	/**
	 * Updates values in the desktop definition.  This requires a desktop definition object.
	 * Typically this would be retrieved via getDesktopDefinition via the ID, then the values
	 * would be set as needed.  
	 */
	public void updateDesktopDefinition(
		DesktopDefinition 	desktopDefinition, 
		ResourceContext 	context) 
		throws ToolsException, NotEntitledException, ObjectNotFoundException;
	

	/**
	 * Creates a new DesktopDefinition with the specified name and description
	 * inside the specified book specified by the webApp, portalPath, and 
	 * desktopPath.
	 * @param desktopName
	 * @param desktopDescription
	 * @param shellId
	 * @param lookAndFeelId
	 * @param primaryBookId
	 * @param webApp
	 * @param portalPath
	 * @param desktopPath
	 * @param context
	 * @return
	 * @throws ToolsException
	 * @throws DuplicateObjectException
	 * @throws NotEntitledException
	 * @throws MissingDataException
	 * @throws ObjectNotFoundException
	 */
	public DesktopDefinition createDesktopDefinition(
			String 						desktopName, 
			String 						desktopDescription, 
			ShellDefinitionId 			shellId, 
			LookAndFeelDefinitionId 	lookAndFeelId, 
			BookDefinitionId 			primaryBookId, 
			String 						webApp, 
			PortalPath 					portalPath, 
			DesktopPath 				desktopPath, 
			ResourceContext context) 
		throws ToolsException, DuplicateObjectException, NotEntitledException, 
			MissingDataException, ObjectNotFoundException;
	
	
	/**
	 * Creates a new Desktop as a template with the specified name and description
	 * inside the specified book specified by the webApp, portalPath, and 
	 * desktopPath.
	 * @param desktopName
	 * @param desktopDescription
	 * @param shellId
	 * @param lookAndFeelId
	 * @param primaryBookId
	 * @param webApp
	 * @param portalPath
	 * @param desktopPath
	 * @param global
	 * @param context
	 * @return
	 * @throws ToolsException
	 * @throws DuplicateObjectException
	 * @throws NotEntitledException
	 * @throws MissingDataException
	 * @throws ObjectNotFoundException
	 */
	public DesktopDefinition createDesktopTemplate(
			String 						desktopName,
			String 						desktopDescription, 
			ShellDefinitionId 			shellId, 
			LookAndFeelDefinitionId 	lookAndFeelId, 
			BookDefinitionId 			primaryBookId,
			String 						webApp, 
			PortalPath 					portalPath, 
			DesktopPath 				desktopPath, 
			boolean 					global, 
			ResourceContext 			context) 
		throws ToolsException, DuplicateObjectException, NotEntitledException, 
			MissingDataException, ObjectNotFoundException;
	
	
	/**
	 * Creates a new Desktop using a specified Desktop template ID
	 * at the location specified by the portalPath and desktopPath.
	 * @param desktopTemplateId
	 * @param portalPath
	 * @param desktopPath
	 * @param title
	 * @param description
	 * @param context
	 * @return
	 * @throws ToolsException
	 * @throws DuplicateObjectException
	 * @throws NotEntitledException
	 * @throws MissingDataException
	 * @throws ObjectNotFoundException
	 */
	public DesktopDefinition createDesktopFromTemplate(
			TemplateId 	desktopTemplateId, 
			PortalPath 	portalPath, 
			DesktopPath desktopPath, 
			String 		title, 
			String 		description, 
			ResourceContext context) 
		throws ToolsException, DuplicateObjectException, NotEntitledException, 
			MissingDataException, ObjectNotFoundException;
	
	
	/**
	 * Get a DesktopView from a desktop XML file in the webApp folder.
	 * @param webApp
	 * @param desktopFile
	 * @param context
	 * @return
	 * @throws IOException
	 * @throws XmlDisassemblerException
	 * @throws FileNotFoundException
	 * @throws ToolsException
	 */
	public DesktopView getDesktopViewFromPortalFile(
			String 		webApp, 
			String 		desktopFile, 
			ResourceContext context) 
		throws IOException, XmlDisassemblerException, FileNotFoundException, ToolsException;
	
	
	/**
	 * The webApp name and portalTemplatePath are required and the portalPath and desktopPath
	 * are optional.  If the desktop definition name is null then the desktop file name is
	 * used. If the desktop definition title is null then the desktop definition name is used.
	 * If the portalPath an desktopPath are null then the desktop definition will be created
	 * based on the portal.xml file. If portal.xml is not found then the desktop definition
	 * will be created in the top shared book.
	 * A DesktopView of the desktop file is loaded so that the ids of the desktop, book, should
	 * they exist, can be retrieved.
	 * @param portalTemplatePath
	 * @param desktopTitle
	 * @param desktopDescription
	 * @param webApp
	 * @param portalPath
	 * @param desktopPath
	 * @param disassemblerAction
	 * @param context
	 * @return
	 * @throws IOException
	 * @throws XmlDisassemblerException
	 * @throws ToolsException
	 * @throws DuplicateObjectException
	 * @throws DuplicateDefinitionException
	 * @throws NotEntitledException
	 * @throws MissingDataException
	 * @throws ObjectNotFoundException
	 */
	public DesktopDefinition createDesktopFromPortalFile(
			String 		portalTemplatePath, 
			String 		desktopTitle, 
			String 		desktopDescription, 
			String 		webApp, 
			PortalPath	portalPath, 
			DesktopPath desktopPath, 
			int 		disassemblerAction, 
			ResourceContext context) 
		throws IOException, ToolsException, DuplicateObjectException, 
			DuplicateDefinitionException, NotEntitledException, 
			MissingDataException, ObjectNotFoundException, XmlDisassemblerException, 
			ViewDisassemblerException;
	
	
	/**
	 * The webApp name and portalTemplatePath are required and the portalPath and desktopPath
	 * are optional.  If the desktop definition name is null then the desktop file name is
	 * used. If the desktop definition title is null then the desktop definition name is used.
	 * If the portalPath an desktopPath are null then the desktop definition will be created
	 * based on the portal.xml file. If portal.xml is not found then the desktop definition
	 * will be created in the top shared book.
	 * A DesktopView of the desktop file is loaded so that the ids of the desktop, book, should
	 * they exist, can be retrieved.
	 * @param portalTemplatePath
	 * @param desktopTitle
	 * @param desktopDescription
	 * @param webApp
	 * @param portalPath
	 * @param desktopPath
	 * @param disassemblerAction
	 * @param global
	 * @param context
	 * @return
	 * @throws IOException
	 * @throws XmlDisassemblerException
	 * @throws ToolsException
	 * @throws DuplicateObjectException
	 * @throws DuplicateDefinitionException
	 * @throws NotEntitledException
	 * @throws MissingDataException
	 * @throws ObjectNotFoundException
	 */
	public DesktopDefinition createDesktopTemplateFromPortalFile(
			String 		portalTemplatePath, 
			String 		desktopTitle, 
			String 		desktopDescription, 
			String 		webApp, 
			PortalPath 	portalPath, 
			DesktopPath desktopPath, 
			int 		disassemblerAction, 
			boolean 	global, 
			ResourceContext context) 
		throws IOException, ToolsException, DuplicateObjectException, 
			DuplicateDefinitionException, NotEntitledException, 
			MissingDataException, ObjectNotFoundException, XmlDisassemblerException, 
			ViewDisassemblerException;


}

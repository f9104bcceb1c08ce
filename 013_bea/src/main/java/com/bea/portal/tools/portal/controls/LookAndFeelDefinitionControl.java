package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.definition.LookAndFeelDefinition;
import com.bea.netuix.application.definition.ThemeDefinition;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.LookAndFeelDefinitionId;
import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;

import org.apache.beehive.controls.api.bean.ControlInterface;

/**
 * This control provides Look and Feel Definition and Theme Definition retrieval
 * and deletion functionality.  
 */
@ControlInterface
public interface LookAndFeelDefinitionControl 
{
    
    /**
     * Return the Look and Feel Definition id for the specified markup type
     * and web app.
     *
     * @param markupName
     * @param webAppName
     * @param context
     * @return the lookandfeel definition id
     * @throws ToolsException
     */
    public LookAndFeelDefinitionId 
    getLookAndFeelDefinitionId( String markupName, 
                                String webAppName, 
                                ResourceContext context )
        throws ToolsException;
    
    /**
     * Returns a filtered, sorted, and paged result of LookAndFeelDefinitions
     * 
     * @param pageSize The maximum number of LookAndFeelDefinitions to get
     * @param criteria A WebAppSearchCriteria used to filter the results
     * @param context The context in which to execute this method
     * @return A SortableFilterablePagedResult with the resulting list
     * @throws ToolsException If a problem occurs getting the list of Look and Feel Definitions.
     */
    public SortableFilterablePagedResult<LookAndFeelDefinition> 
    getLookAndFeelDefinitions( int pageSize,
                               WebAppSearchCriteria criteria,
                               ResourceContext context )
	    throws ToolsException;  
	
	/**
	    * Retrieves a LookAndFeelDefinition based on the specified ID.
	    *
	    * @param id The LookAndFeelDefinitionId of a LookAndFeel Definitions
	    * @param webAppResourceContext The ResourceContext corresponding to the current webapp
	    * @return A corresponding LookAndFeelDefinition
	    * @throws ToolsException If a problem occurs getting the LookAndFeelDefinition.
	    */
	public LookAndFeelDefinition 
    getLookAndFeelDefinition( LookAndFeelDefinitionId id, 
                              ResourceContext webAppResourceContext )
      throws ToolsException;  
	
	  /**
	    * Returns a filtered, sorted, and paged result of Theme Definitions.
	    *
	    * @param pageSize The maximum number of ThemeDefinitions to get
	    * @param criteria The WebAppSearchCriteria used to filter the results 
	    * @param context The context in which to execute this method
	    * @return A SortableFilterablePagedResult with the resulting list
	    * @throws ToolsException  If a problem occurs getting the list of Theme Definitions.
	    */
	public SortableFilterablePagedResult<ThemeDefinition> 
	    getThemeDefinitions( int pageSize, 
                             WebAppSearchCriteria criteria, 
                             ResourceContext context ) 
    throws ToolsException;  
	  
	  
	  /**
	    * Retrieves a ThemeDefinition based on the specified ID.
	    *
	    * @param id The ThemeDefinitionId of a Theme Definitions
	    * @param webAppResourceContext The ResourceContext corresponding to the current webapp
	    * @return A corresponding ThemeDefinition
	    * @throws ToolsException If a problem occurs getting the ThemeDefinition.
	    */
    public ThemeDefinition getThemeDefinition( ThemeDefinitionId id, 
                                               ResourceContext webAppResourceContext )
	    throws ToolsException;  



	/**
	    * Deletes a ThemeDefinition.
	    *
	    * @param id The ThemeDefinitionId of the ThemeDefinition to delete
	    * @param cascadeDelete Whether to delete with cascade
	    * @param context The context in which to execute this method
	    * @throws ObjectInUseException If the object is being used
	    * @throws ToolsException If some other problem occurs
	    * @throws NotEntitledException If there is a security exception
	    * @throws ObjectNotFoundException If no object can be found for the input id
	    */
	public void 
		deleteThemeDefinition( ThemeDefinitionId id, 
		                       boolean cascadeDelete, 
                               ResourceContext context )
		  throws ObjectInUseException, 
           ToolsException, 
           NotEntitledException, 
           ObjectNotFoundException;
	
	/**
	* Deletes a Look And Feel Definition.
  *
  * @param id The LookAndFeelDefinitionId of the Look and Feel Definition to delete
  * @param context The context in which to execute this method
  * @throws ObjectInUseException If the object is being used
  * @throws ToolsException If some other problem occurs
  * @throws NotEntitledException If there is a security exception
  * @throws ObjectNotFoundException If no object can be found for the input id
  */
	public void 
    deleteLookAndFeelDefinition( LookAndFeelDefinitionId id,
                                 ResourceContext context ) 
	  throws ObjectInUseException, ToolsException, NotEntitledException, ObjectNotFoundException;
	
	
}

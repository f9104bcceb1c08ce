package com.bea.portal.tools.im.controls.placeholders;

import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.management.data.repository.MessageException;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.p13n.placeholder.model.PlaceholderModel;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.im.ToolQueryDefinitionModel;

import org.apache.beehive.controls.api.bean.ControlInterface;
import org.apache.xmlbeans.XmlException;

/**
 * The PlaceholderManagerControl provides the functionality for creating and getting 
 * Placeholders.  The APIs in this Control base themselves solely on the URI of the
 * placeholders.
 *
 */
@ControlInterface()
public interface PlaceholderManagerControl
{
  
  /**
   * Gets the Placeholders that are contained in the application.
   * 
   * @param pageSize The Number of Placeholders per page
   * @param context The resource context
   * @return The SortableFilterablePagedResult containing the Placeholders.
   */
  public SortableFilterablePagedResult<PlaceholderModel> getPlaceholders(int pageSize,
                                                                         ResourceContext context)
                                                   throws PersistenceException, PolicyRefException, XmlException;
                                                   
  
  /**
   * Gets the Placeholder names that are contained in the application.
   * 
   * @param pageSize The Number of Placeholders per page
   * @param context The resource context
   * @return The SortableFilterablePagedResult containing the Placeholder names.
   */
  public SortableFilterablePagedResult<String> getPlaceholderNames(int pageSize,
                                                                   ResourceContext context)
                                                          throws PersistenceException, PolicyRefException, XmlException;
  
  
  /**
   * Gets the Placeholders QueryDefinitions that are contained in the placeholder.
   * 
   * @param pm The PlaceholderModel instance
   * @param pageSize The Number of Placeholders per page
   * @param context The resource context
   * @return The SortableFilterablePagedResult containing the Placeholders QueryDefinitions.
   */
  public SortableFilterablePagedResult<ToolQueryDefinitionModel> getQueryDefinitions(PlaceholderModel pm,
                                                                                     int pageSize,
                                                                                     ResourceContext context)
                                                                               throws PersistenceException, PolicyRefException, XmlException;

  
  /** Given the placeholder URI, will return the corresponding Placeholder that resides
  * within the application.
  * @param placeholderUri The URI to the Placeholder
  * @param context The resource context
  * @return The Placeholder with the corresponding URI (or null if not found)
  */
  public PlaceholderModel getPlaceholder(String placeholderUri,
                                         ResourceContext context)
                                  throws PersistenceException, PolicyRefException, XmlException;

  /**
   * Sets the supplied PlaceholderModel.  The placeholder with the model's application instance URI
   * MUST exist for this to succeed.  Otherwise, an IllegalArgumentException will be thrown.
   * 
   * @param model The PlaceholderModel containing the placeholder
   * @param context The resource context
   * @throws IllegalArgumentException
   * @throws MessageException
   * @throws PersistenceException
   * @throws PolicyRefException
   * @throws XmlException
   */
  public void setPlaceholder(PlaceholderModel model,
                             ResourceContext context)
                      throws IllegalArgumentException, MessageException, PersistenceException, PolicyRefException, XmlException;

  
  /**
   * Sets the supplied PlaceholderModel.  If create is true, then if a placeholder 
   * does not exist for the supplied URI, one will be created.
   * 
   * @param placeholderUri The URI of the placeholder.  
   * @param model The PlaceholderModel containing the placeholder
   * @param create Whether to create the placeholder if it does not exist
   * @param context The resource context
   * @throws IllegalArgumentException on null args or operating on a non-existent placeholder if create is false
   * @throws MessageException
   * @throws PersistenceException
   * @throws PolicyRefException
   * @throws XmlException on Schema validation errors.
   */
  public void setPlaceholder(String placeholderUri,
		  					 PlaceholderModel model,
		  					 boolean create,
		  					 ResourceContext context)
                      throws IllegalArgumentException, MessageException, PersistenceException, PolicyRefException, XmlException;

  
}

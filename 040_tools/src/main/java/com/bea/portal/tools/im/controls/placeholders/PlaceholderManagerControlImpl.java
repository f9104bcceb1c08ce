package com.bea.portal.tools.im.controls.placeholders;

import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.MessageException;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.internal.AdminPersistenceHelper;
import com.bea.p13n.management.data.repository.internal.DataItemImpl;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.p13n.placeholder.model.PlaceholderModel;
import com.bea.p13n.placeholder.model.PlaceholderModelDocument;
import com.bea.p13n.placeholder.model.QueryDefinitionModel;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.im.ToolQueryDefinitionModel;
import com.bea.portal.tools.im.controls.IMManager;
import com.bea.portal.tools.pagination.ListPagedResult;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlImplementation;
import org.apache.xmlbeans.XmlError;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

@ControlImplementation(isTransient=true)
public class PlaceholderManagerControlImpl extends IMManager implements PlaceholderManagerControl {

  /**
   * Gets the Placeholders that are contained in the application.
   * 
   * @param pageSize The Number of Placeholders per page
   * @param context The resource context
   * @return The SortableFilterablePagedResult containing the Placeholders.
   * @throws PersistenceException
   * @throws PolicyRefException 
   * @throws XmlException 
   * 
   */
  @Override
  public SortableFilterablePagedResult<PlaceholderModel> getPlaceholders(int pageSize,
		  													             ResourceContext context)
		  										          throws PersistenceException, PolicyRefException, XmlException
  {
    checkResourceContext(context);
    checkArgumentPositive(context, pageSize, "pageSize");
    
    HttpServletRequest request = context.getRequest();
    
    // Reads use a helper obtained without a request. The write in setPlaceholder passes the
    // request.
    AdminPersistenceHelper aph = AdminPersistenceHelper.getInstance(null);
    // The cast selects the String overload of query. A null URI is given here, whereas
    // getPlaceholder passes a specific one.
    List dataItems = aph.query((String)null,
				               "http://www.bea.com/servers/p13n/xsd/placeholder/1.1.1");
    
    // A null query result yields an empty paged result, never null.
    if (dataItems != null)
    {
      List<PlaceholderModel> placeholders = new ArrayList<PlaceholderModel>();
      
      for (Object o : dataItems)
      {
        DataItem di = (DataItem)o;
        String data = di.getData().toString();
        // Stored data is parsed without validation. Schema validation is done only when writing,
        // in setPlaceholder.
        PlaceholderModel pm = PlaceholderModelDocument.parsePlaceholderModel(data, null);  // No need for validation
        
        // The entitlement key is a tab-separated path. A placeholder named promo is checked as
        // "placeholderTopLevelNodeId\tpromo". Placeholders the request cannot view are dropped
        // silently, so paging counts only visible ones.
        if (canView(request, "placeholderTopLevelNodeId" + "\t" + pm.getName()) == false)
        {
          continue;
        }
        
        // The URI comes from the data item, not the parsed XML. setPlaceholder(model, context)
        // relies on it to find the stored item.
        pm.setApplicationInstanceUri(di.getUri());
        placeholders.add(pm);
      }
      
      return new ListPagedResult(PlaceholderModel.class, placeholders, pageSize);
    }
    else
    {
      return new ListPagedResult(PlaceholderModel.class, new ArrayList<PlaceholderModel>(), pageSize);
    }
  }
  
  /**
   * Gets the Placeholder names that are contained in the application.
   * 
   * @param pageSize The Number of Placeholders per page
   * @param context The resource context
   * @return The SortableFilterablePagedResult containing the Placeholder names.
   */
  @Override
  public SortableFilterablePagedResult<String> getPlaceholderNames(int pageSize,
		  														   ResourceContext context)
		  													  throws PersistenceException, PolicyRefException, XmlException
  {
    checkResourceContext(context);
    checkArgumentPositive(context, pageSize, "pageSize");
    
    HttpServletRequest request = context.getRequest();
    
    AdminPersistenceHelper aph = AdminPersistenceHelper.getInstance(null);
    List dataItems = aph.query((String)null,
                               "http://www.bea.com/servers/p13n/xsd/placeholder/1.1.1");
    
    if (dataItems != null)
    {
      List<String> placeholderNames = new ArrayList<String>();
      
      for (Object o : dataItems)
      {
        DataItem di = (DataItem)o;
        String data = di.getData().toString();
        PlaceholderModel pm = PlaceholderModelDocument.parsePlaceholderModel(data, null);  // No need for validation
        
        if (canView(request, "placeholderTopLevelNodeId" + "\t" + pm.getName()) == false)
        {
          continue;
        }
        
        pm.setApplicationInstanceUri(di.getUri());
        // Entries are data item URIs, not placeholder names, and are filtered by the same view
        // check.
        placeholderNames.add(di.getUri());
      }
      
      return new ListPagedResult(String.class, placeholderNames, pageSize);
    }
    else
    {
      return new ListPagedResult(String.class, new ArrayList<String>(), pageSize);
    }
  }
  
  /**
   * Gets the Placeholders QueryDefinitions that are contained in the placeholder.
   * 
   * @param pm The PlaceholderModel instance
   * @param pageSize The Number of Placeholders per page
   * @param context The resource context
   * @return The SortableFilterablePagedResult containing the Placeholders QueryDefinitions.
   */
  @Override
  public SortableFilterablePagedResult<ToolQueryDefinitionModel> getQueryDefinitions(PlaceholderModel pm,
                                                                                     int pageSize,
                                                                                     ResourceContext context)
                                                                              throws PersistenceException, PolicyRefException, XmlException
  {
    checkResourceContext(context);
    checkArgumentNotNull(context, pm, "PlaceholderModel");
    checkArgumentPositive(context, pageSize, "pageSize");

    HttpServletRequest request = context.getRequest();
    
    QueryDefinitionModel[] queries = pm.getQueryDefinitionModels();
    // With no query definitions this returns null, unlike the other list methods, which return an
    // empty result. Callers must check for null.
    if (queries == null)
    {
      return null;
    }

    List<ToolQueryDefinitionModel> queryList = new ArrayList<ToolQueryDefinitionModel>();

    for (int i = 0; i < queries.length; i++)
    {
      QueryDefinitionModel query = queries[i];
      // Unnamed queries skip the entitlement check and are always listed.
      if (query.getName() != null)
      {
        // For example, placeholder promo with query q1 gives
        // "placeholderTopLevelNodeId\tpromo\tq1".
        String tax =
          "placeholderTopLevelNodeId" + "\t" + pm.getName() +
          "\t" + query.getName();
        
        if (canView(request, tax) == false)
        {
          continue;
        }
      }
      
      // i is the index in the full array, so hidden queries leave gaps in the indices handed out.
      ToolQueryDefinitionModel toolQuery = new ToolQueryDefinitionModel(query, i);
      queryList.add(toolQuery);
    }

    return new ListPagedResult(ToolQueryDefinitionModel.class, queryList, pageSize);
  }

  /** Given the placeholder URI, will return the corresponding Placeholder that resides
   * within the application.
   * @param placeholderUri The URI to the Placeholder
   * @param context The resource context
   * @return The Placeholder with the corresponding URI (or null if not found)
   * @throws PolicyRefException 
   * @throws XmlException 
   * @throws PersistenceException 
   */
  @Override
  public PlaceholderModel getPlaceholder(String placeholderUri, ResourceContext context) throws PersistenceException, PolicyRefException, XmlException
  {
    checkResourceContext(context);
    checkArgumentNotNull(context, placeholderUri, "placeholderUri");

    HttpServletRequest request = context.getRequest();
    
    AdminPersistenceHelper aph = AdminPersistenceHelper.getInstance(null);
    List dataItems = aph.query(placeholderUri,
					           "http://www.bea.com/servers/p13n/xsd/placeholder/1.1.1");
    
    // Both "no such URI" and, below, "not viewable" return null, so callers cannot tell them
    // apart.
    if (dataItems == null || dataItems.size() == 0)
    {
      return null;
    }
    
    // Only the first matching item is used.
    DataItem di = (DataItem)(dataItems.get(0));
    String data = di.getData().toString();
    PlaceholderModel pm = PlaceholderModelDocument.parsePlaceholderModel(data, null);  // No need for validation
    
    if (canView(request, "placeholderTopLevelNodeId" + "\t" + pm.getName()) == false)
    {
      return null;
    }
    
    pm.setApplicationInstanceUri(di.getUri());
    
    return pm;
  }
  
  /**
   * Sets the supplied PlaceholderModel.  The placeholder with the model's application instance URI
   * MUST exist for this to succeed.  Otherwise, an IllegalArgumentException will be thrown.
   * 
   * @param model The PlaceholderModel containing the placeholder
   * @param context The resource context
   */
  @Override
  public void setPlaceholder(PlaceholderModel model,
                             ResourceContext context)
					  throws IllegalArgumentException, MessageException, PersistenceException, PolicyRefException, XmlException
  {
    checkResourceContext(context);
    checkArgumentNotNull(context, model, "model");
    
    // A model whose application instance URI was never set reaches the placeholderUri null check
    // in getPlaceholder.
    setPlaceholder(model.getApplicationInstanceUri(), model, false /* don't create */, context);
  }
  
  @Override
  public void setPlaceholder(String placeholderUri,
		  					 PlaceholderModel model,
		  					 boolean create,
		  					 ResourceContext context)
	  			         throws IllegalArgumentException, MessageException, PersistenceException, PolicyRefException, XmlException
  {
    checkResourceContext(context);
    checkArgumentNotNull(context, model, "model");
    
    HttpServletRequest request = context.getRequest();
    
    boolean exists = false;
    
    // Existence is tested through getPlaceholder, which applies canView. A placeholder the request
    // cannot view counts as absent. With create false that throws below, and with create true
    // createDataItem is called for that URI.
    PlaceholderModel pm = getPlaceholder(placeholderUri, context);
    if (pm != null)
    {
      exists = true;
    }
    
    if (exists == false && create == false)
    {
      throw new IllegalArgumentException("There is no placeholder for the URI: " + placeholderUri);
    }
    
    List<XmlError> xmlErrorList = new ArrayList<XmlError>();
    XmlOptions xmlOptions = new XmlOptions();
    xmlOptions.setErrorListener(xmlErrorList);
    // The whole document is validated before anything is persisted. Errors are collected through
    // the listener rather than thrown one at a time.
    boolean valid = model.getRootXmlObject().validate(xmlOptions);
                                   
    if (!valid)
    {
      StringBuilder errorMsg = new StringBuilder();
      for (XmlError error : xmlErrorList)
      {
        // Each message is followed by three newlines.
        errorMsg.append(error.getMessage()).append("\n\n\n");
      }
      throw new XmlException("XML validation failed: " + errorMsg);
    }
    
    // The model is serialised back to XML and stored under the given URI, not under the model's
    // own application instance URI.
    DataItem dataItem = new DataItemImpl(placeholderUri, PlaceholderModelDocument.toString(model));
    AdminPersistenceHelper helper = AdminPersistenceHelper.getInstance(request);
    if (exists)
    {
      helper.updateDataItem(dataItem);
    }
    else
    {
      helper.createDataItem(dataItem);
    }
  }
}

/*
 * Reads rule-model data items from the admin persistence layer and turns those whose URI ends in
 * ".sel" into RuleModel objects. Each model is checked with canManage against a key made of a
 * fixed prefix, a tab and the selector name. Every returned model is stamped with its storage URI.
 * The write path confirms that the target exists and may be managed, validates the model's XML,
 * and then updates or creates the stored item. The two-argument write delegates to the
 * four-argument one.
 */
package com.bea.portal.tools.im.controls.contentselectors;

import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.MessageException;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.internal.AdminPersistenceHelper;
import com.bea.p13n.management.data.repository.internal.DataItemImpl;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.p13n.rules.model.RuleModel;
import com.bea.p13n.rules.model.RuleModelDocument;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.im.controls.IMManager;
import com.bea.portal.tools.pagination.ListPagedResult;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlImplementation;
import org.apache.xmlbeans.XmlError;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/**
 * ContentSelectorManagerControlImpl is the control implementation for ContentSelectorManagerControl.
 */
@ControlImplementation(isTransient = true)
public class ContentSelectorManagerControlImpl extends IMManager implements ContentSelectorManagerControl
{
	/**
	 * The context is checked, and pageSize must pass checkArgumentPositive before anything is
	 * queried.
	 */
	public SortableFilterablePagedResult<RuleModel> getContentSelectors(int pageSize, ResourceContext context) throws PersistenceException, XmlException
	{
		checkResourceContext(context);

		checkArgumentPositive(context, pageSize, "pageSize");
		HttpServletRequest request = context.getRequest();
		// The query uses a null URI and the rule-model namespace; every returned item is filtered
		// below.
		List dataItems = AdminPersistenceHelper.getInstance(null).query(null, "http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1");

		if (dataItems != null)
		{
			List<RuleModel> contentSelectors = new ArrayList<RuleModel>();
			for (Object o : dataItems)
			{
				DataItem di = (DataItem) o;
				// Items with a null URI or any other suffix are skipped.
				if ((di.getUri() != null) && (di.getUri().endsWith(".sel")))
				{
					// A single malformed item throws XmlException and aborts the whole listing.
					RuleModel pm = RuleModelDocument.parseRuleModel(di.getData().toString(), null);
					// For a selector named "Promo", the key is the prefix, a tab, then "Promo".
					// Denied selectors are dropped silently, so the list holds only manageable
					// ones.
					if (!canManage(request, "selectorTopLevelNodeId\t"+pm.getName()))
					{						
							continue;
					}
					// Stamping the URI lets the two-argument setContentSelector later write the
					// model back to the same place.
					pm.setApplicationInstanceUri(di.getUri());	
					contentSelectors.add(pm);
				}
			}
			return new ListPagedResult<RuleModel>(RuleModel.class, contentSelectors, pageSize);
		}
		else
		{
			// A null query result still yields an empty paged result, never null.
			return new ListPagedResult<RuleModel>(RuleModel.class, new ArrayList<RuleModel>(), pageSize);
		}
	}

	public RuleModel getContentSelector(String contentSelectorUri, ResourceContext context) throws PersistenceException, XmlException
	{
		checkResourceContext(context);

		checkArgumentNotNull(context, contentSelectorUri, "contentSelectorUri");
		HttpServletRequest request = context.getRequest();

		List dataItems = AdminPersistenceHelper.getInstance(null).query(contentSelectorUri, "http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1");
		// An empty or null result gives null; with several matches, only the first item is used.
		if ((dataItems == null) || (dataItems.size() == 0))
		{
			return null;
		}

		DataItem di = (DataItem)dataItems.get(0);
		RuleModel rm = RuleModelDocument.parseRuleModel(di.getData().toString(), null);
		
		// A denied selector also returns null, so callers cannot tell it apart from a missing one.
		if (!canManage(request, "selectorTopLevelNodeId\t"+rm.getName()))
		{						
				return null;			
		}
		
		rm.setApplicationInstanceUri(di.getUri());
		return rm;
	}

	public void setContentSelector(RuleModel model, ResourceContext context) throws IllegalArgumentException, MessageException, PersistenceException, XmlException
	{
		checkResourceContext(context);

		checkArgumentNotNull(context, model, "model");
		// The model's own stored URI is used with create false, so this path only updates an
		// existing selector.
		setContentSelector(model.getApplicationInstanceUri(), model, false, context);
	}

	public void setContentSelector(String contentSelectorUri, RuleModel model, boolean create, ResourceContext context) throws IllegalArgumentException, MessageException, PersistenceException, XmlException
	{
		checkResourceContext(context);

		checkArgumentNotNull(context, model, "model");
		HttpServletRequest request = context.getRequest();

		boolean exists = false;
		// getContentSelector returns null for both missing and denied selectors. Re-querying
		// separates the cases: if items exist, the selector is present but unmanageable.
		RuleModel rm = getContentSelector(contentSelectorUri, context);
		if (rm != null)
		{
			exists = true;
		}
		else
		{
			List dataItems = AdminPersistenceHelper.getInstance(null).query(contentSelectorUri, "http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1");
			if ((dataItems != null) && (dataItems.size() > 0))
			{
				throw new IllegalArgumentException("The content selector may not be managed: " + contentSelectorUri);
			}
		}

		if (!exists && !create)
		{
			throw new IllegalArgumentException("There is no content selector for the URI: " + contentSelectorUri);
		}

		// The permission is checked against the incoming model's name as well, which refuses a
		// rename into a name the request may not manage.
		if (!canManage(request, "selectorTopLevelNodeId\t"+model.getName()))
		{
			throw new IllegalArgumentException("The content selector may not be managed: " + model.getName());
		}

		// Validation errors collect in this list, and each message is joined with three newlines
		// into the XmlException text.
		List<XmlError> xmlErrorList = new ArrayList<XmlError>();
		XmlOptions xmlOptions = new XmlOptions();
		xmlOptions.setErrorListener(xmlErrorList);

		boolean valid = model.getRootXmlObject().validate(xmlOptions);
		if (!valid)
		{
			StringBuilder errorMsg = new StringBuilder();
			for (XmlError error : xmlErrorList)
			{
				errorMsg.append(error.getMessage()).append("\n\n\n");
			}
			throw new XmlException("XML validation failed: " + errorMsg.toString());
		}

		// The serialized model is stored under the given URI. Unlike the reads, this helper is
		// obtained with the request.
		DataItem dataItem = new DataItemImpl(contentSelectorUri, RuleModelDocument.toString(model));
		AdminPersistenceHelper helper = AdminPersistenceHelper.getInstance(request);

		// The exists flag decided earlier chooses update over create.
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

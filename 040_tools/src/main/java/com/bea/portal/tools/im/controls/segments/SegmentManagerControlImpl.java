/*
 * Lists, reads and saves user segments, which are stored as rule-model XML in the admin
 * persistence store. The read methods query the store under the rules namespace and keep only URIs
 * ending in .seg. They parse each item into a RuleModel and return it only if the request's user
 * may manage that name, stamping the item's URI onto the model. The write path first calls
 * getSegment to choose between update and create, then validates the model's XML and serializes it
 * into a data item. The ResourceContext supplies the HttpServletRequest used for every permission
 * check and for writes.
 */
package com.bea.portal.tools.im.controls.segments;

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
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlImplementation;
import org.apache.xmlbeans.XmlError;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/**
 * Transient control implementation; the argument checks and canManage are inherited from
 * IMManager.
 */
@ControlImplementation(isTransient = true)
public class SegmentManagerControlImpl
    extends IMManager
    implements SegmentManagerControl
{
    @Override
    public SortableFilterablePagedResult<RuleModel> getSegments(
        int pageSize, ResourceContext context
    ) throws PersistenceException, XmlException
    {
        checkResourceContext(context);
        checkArgumentPositive(context, pageSize, "pageSize");
        HttpServletRequest request = context.getRequest();

        // Reads obtain the helper with a null request, while the write in setSegment passes the
        // real request.
        List dataItems =
            AdminPersistenceHelper.getInstance(
                null
            ).query(null, "http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1");
        if (dataItems != null)
        {
            List segments = new ArrayList();
            for (Iterator iterator = dataItems.iterator(); iterator.hasNext();)
            {
                DataItem di = (DataItem) iterator.next();
                // Items with no URI, or a URI not ending in .seg, are skipped, so other rule files
                // in the same namespace never appear.
                if (di.getUri() != null && di.getUri().endsWith(".seg"))
                {
                    RuleModel pm =
                        RuleModelDocument.parseRuleModel(
                            di.getData().toString(),
                            null
                        );
                    // The permission key is the fixed prefix, a tab character, then the segment
                    // name; a segment named Gold is checked as segmentsTopLevelNodeId, tab, Gold.
                    if (canManage(
                            request,
                            "segmentsTopLevelNodeId\t" + pm.getName()
                        ))
                    {
                        pm.setApplicationInstanceUri(di.getUri());
                        segments.add(pm);
                    }
                }
            }
            // Paging runs over the filtered list only, so page counts include just the segments
            // this user may manage.
            return new ListPagedResult(
                RuleModel.class, segments, pageSize
            );
        }
        else {
            // A null query result gives an empty paged result rather than null.
            return new ListPagedResult(
                RuleModel.class, new ArrayList(), pageSize
            );
        }
    }

    /**
     * Uses the same scan, .seg filter and permission test as getSegments, but only the names are
     * paged.
     */
    @Override
    public SortableFilterablePagedResult<String> getSegmentNames(
        int pageSize, ResourceContext context
    ) throws PersistenceException, XmlException
    {
        checkResourceContext(context);
        checkArgumentPositive(context, pageSize, "pageSize");
        HttpServletRequest request = context.getRequest();

        List dataItems =
            AdminPersistenceHelper.getInstance(
                null
            ).query(null, "http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1");
        if (dataItems != null)
        {
            List segmentNames = new ArrayList();
            for (Iterator iterator = dataItems.iterator(); iterator.hasNext();)
            {
                DataItem di = (DataItem) iterator.next();
                if (di.getUri() != null && di.getUri().endsWith(".seg"))
                {
                    RuleModel rm =
                        RuleModelDocument.parseRuleModel(
                            di.getData().toString(),
                            null
                        );
                    if (canManage(
                            request,
                            "segmentsTopLevelNodeId\t" + rm.getName()
                        ))
                    {
                        rm.setApplicationInstanceUri(di.getUri());
                        segmentNames.add(rm.getName());
                    }
                }
            }
            return new ListPagedResult(
                String.class, segmentNames, pageSize
            );
        }
        else {
            return new ListPagedResult(
                String.class, new ArrayList(), pageSize
            );
        }
    }

    @Override
    public RuleModel getSegment(
        String segmentUri, ResourceContext context
    ) throws PersistenceException, XmlException
    {
        checkResourceContext(context);
        checkArgumentNotNull(context, segmentUri, "segmentUri");
        HttpServletRequest request = context.getRequest();

        List dataItems =
            AdminPersistenceHelper.getInstance(
                null
            ).query(segmentUri, "http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1");
        // If the query returns several items, only the first is used.
        if (dataItems != null && dataItems.size() != 0)
        {
            DataItem di = (DataItem) dataItems.get(0);
            RuleModel rm =
                RuleModelDocument.parseRuleModel(
                    di.getData().toString(), null
                );
            if (canManage(
                request,
                "segmentsTopLevelNodeId\t" + rm.getName()
            ))
            {
                rm.setApplicationInstanceUri(di.getUri());
                return rm;
            }
            else
            {
                return null; // you can't manage this segment
            }
        }
        else {
            return null; // the segment doesn't exist
        }
    }
    
    
    /**
     * Saves the model back to the URI it was loaded from with create set to false, so a model
     * whose URI has no stored segment is rejected.
     */
    @Override
    public void setSegment(
        RuleModel model, ResourceContext context
    ) throws MessageException,
                               PersistenceException,
                               XmlException
    {
        checkResourceContext(context);
        checkArgumentNotNull(context, model, "model");
        setSegment(model.getApplicationInstanceUri(), model, false, context);
    }

    @Override
    public void setSegment(
        String segmentUri, RuleModel model, boolean create, ResourceContext context
    ) throws MessageException, PersistenceException, XmlException
    {
        checkResourceContext(context);
        checkArgumentNotNull(context, model, "model");
        HttpServletRequest request = context.getRequest();

        boolean exists = false;
        // getSegment also returns null when the user cannot manage the segment, so that case
        // counts as not existing here.
        RuleModel rm = getSegment(segmentUri, context);
        if (rm != null)
            exists = true;

        // With create false and nothing found, the method throws before any validation or write.
        if (!exists && create == false)
            throw new IllegalArgumentException(
                "There is no user segment for the URI: " + segmentUri
            );

        List xmlErrorList = new ArrayList();
        XmlOptions xmlOptions = new XmlOptions();
        xmlOptions.setErrorListener(xmlErrorList);
        // The listener collects validation errors in xmlErrorList; each message is followed by
        // three newlines in the exception text.
        boolean valid = model.getRootXmlObject().validate(xmlOptions);
        if (valid == false)
        {
            StringBuilder errorMsg = new StringBuilder();
            for (Iterator it = xmlErrorList.iterator(); it.hasNext();)
            {
                XmlError error = (XmlError) it.next();
                errorMsg.append(error.getMessage()).append("\n\n\n");
            }
            throw new XmlException("XML validation failed: " + errorMsg);
        }
        // The item is stored under the segmentUri argument, not under the model's own application
        // instance URI.
        DataItem dataItem =
            new DataItemImpl(segmentUri, RuleModelDocument.toString(model));
        AdminPersistenceHelper helper =
            AdminPersistenceHelper.getInstance(request);
        // The choice between update and create follows the existence check made through
        // getSegment.
        if (exists == true)
            helper.updateDataItem(dataItem);
        else
            helper.createDataItem(dataItem);
    }
}

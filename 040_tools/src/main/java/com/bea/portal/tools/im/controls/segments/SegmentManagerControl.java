package com.bea.portal.tools.im.controls.segments;

import com.bea.p13n.management.data.repository.MessageException;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.p13n.rules.model.RuleModel;
import com.bea.portal.tools.common.ResourceContext;

import org.apache.beehive.controls.api.bean.ControlInterface;
import org.apache.xmlbeans.XmlException;

/**
 * The JavaBean Control interface for managing segments in IM.
 * @common:control
 *
 */
@ControlInterface ()
public interface SegmentManagerControl {
    /**
     * List all of the segments in the system.
     *
     * @param pageSize how many results you're looking to get per page
     * @param context ResourceContext associated with this request
     * @return list of all the segments in the system
     * @throws XmlException if the segment object model could not be deserialized into java object
     */
    SortableFilterablePagedResult<RuleModel> getSegments(int pageSize, ResourceContext context)
            throws PersistenceException, XmlException;


    /**
     * List the names of all of the segments in the system.
     *
     * @param pageSize how many results you're looking to get per page
     * @param context ResourceContext associated with this request
     * @return list of the names of all the segments in the system
     * @throws XmlException if the segment object model could not be deserialized into java object
     */
    SortableFilterablePagedResult<String> getSegmentNames(int pageSize, ResourceContext context)
            throws PersistenceException, XmlException;


    /**
     * Get the full segment object model related to a given segment URI.
     * @param segmentUri the segment's URI
     * @param context ResourceContext associated with this request
     * @return the segment's object model as represented by the RuleModel XML externalizable java bean
     * @throws XmlException if the segment object model could not be deserialized into java object
     */
    RuleModel getSegment(String segmentUri, ResourceContext context)
            throws PersistenceException, XmlException;


    /**
     * Update an existing segment or create a new segment if it does not exist.
     *
     * @param model RuleModel representing full segment object model
     * @param context ResourceContext associated with this request
     */
    void setSegment(RuleModel model, ResourceContext context)
            throws IllegalArgumentException, MessageException, PersistenceException, XmlException;


    /**
     * Update an existing segment or optionally create a new one.
     *
     * @param segmentUri in the EXACT form of said segment's URI
     * @param model RuleModel representing full segment object model
     * @param create boolean on whether or not method should create a new segment if one cannot be found
     * @param context ResourceContext associated with this request
     */
    void setSegment(String segmentUri, RuleModel model, boolean create, ResourceContext context)
            throws IllegalArgumentException, MessageException, PersistenceException, XmlException;
}

/*
 * Runs workflow definition operations for one content repository: creating, renaming, deleting and
 * reading workflows, keeping the single workflow named "Default" protected and created on demand,
 * and resolving or assigning the workflow that applies to a node or content type. Every operation
 * delegates storage to a workflow persister obtained once from the repository environment, while
 * node and type lookups go through fresh NodeOpsLogic and TypeOpsLogic instances per call.
 * Mutating operations (create, delete, update, and the node and type assignments) fire a
 * ContentConfigEvent through configContentEvent; the binary and default-workflow setters do not.
 * Node and type assignments also flush the affected cache entry before the event is fired.
 */
package com.bea.content.repo.internal.server.logic;

import com.bea.content.DefaultWorkflowException;
import com.bea.content.NoSuchWorkflowException;
import com.bea.content.RepositoryException;
import com.bea.content.WorkflowExistsException;
import com.bea.content.WorkflowInUseException;
import com.bea.content.federated.ContentHelper;
import com.bea.content.internal.server.dao.Environ;
import com.bea.content.repo.i18n.RepoExceptionTextFormatter;
import com.bea.content.repo.internal.client.common.Node;
import com.bea.content.repo.internal.client.common.NodeData;
import com.bea.content.repo.internal.client.common.TypeData;
import com.bea.content.repo.internal.client.common.WorkflowData;
import com.bea.content.repo.internal.client.common.events.ContentConfigEvent;
import com.bea.content.repo.internal.client.common.events.ContentEventHelper;
import com.bea.content.repo.internal.server.common.CacheHelper;
import com.bea.content.repo.internal.server.common.RepoEnviron;
import com.bea.content.repo.internal.server.common.WorkflowDataList;
import com.bea.content.repo.internal.server.persister.IWorkflowPersister;
import com.bea.content.repo.internal.server.persister.PersisterFactory;
import com.bea.content.spi.QueryCriteria;
import com.bea.content.spi.QueryResult;
import com.bea.content.virtual.internal.server.dao.NodeDao;
import com.bea.p13n.events.EventService;
import com.bea.p13n.util.debug.Debug;

import java.io.InputStream;
import java.util.Set;

public class WorkflowOpsLogic {

    /**
     * Repository environment used for the repository name in events and cache flushes and to build
     * the helper logic objects.
     */
    private RepoEnviron env;
    /**
     * Persister bound to env at construction; all workflow reads and writes in this class go
     * through it.
     */
    private IWorkflowPersister wp;

    private static final Debug DEBUG = Debug.getInstance(WorkflowOpsLogic.class);
    private static final RepoExceptionTextFormatter textFormatter = new RepoExceptionTextFormatter();
    /**
     * Sequence name passed to Environ.getSequence whenever a new workflow id is allocated, both in
     * create and when the Default workflow is first stored.
     */
    private static final String SEQUENCE = "WORKFLOW_ID_SEQUENCE";

    public WorkflowOpsLogic(RepoEnviron env)
    {
        this.env = env;
        wp = PersisterFactory.getWorkflowPersister(env);
    }

    /**
     * The existence check runs before the "Default" check, so a request named "Default" when that
     * workflow already exists fails with WorkflowExistsException rather than
     * DefaultWorkflowException. The id is taken from the sequence and set on the caller's object
     * before persisting, and that same object is returned.
     */
    public WorkflowData create(WorkflowData data) throws WorkflowExistsException,
            DefaultWorkflowException, RepositoryException {
        boolean exists = wp.workflowExistsUsingName(data.getName());
        if (exists) {
            throw new WorkflowExistsException(textFormatter.nodeExistsError(data.getName()));
        }
        if(data.getName().equals("Default")) {
            throw new DefaultWorkflowException(textFormatter.defaultWorkflowName());
        }
        else {
            data.setId(new Integer(Environ.getSequence(SEQUENCE)));
            wp.create(data);

            // Fire a ContentConfigEvent
            configContentEvent(env.getRepositoryId().getName(), "create workflow",
                    data.getId().toString());

            return data;
        }
    }

    /**
     * Checks run in order: the id must exist, must not be the Default workflow's id, and must not
     * be assigned to any node type; only then is the event fired and the row deleted.
     */
    public void delete(Integer uid) throws DefaultWorkflowException, RepositoryException {
        if (! wp.workflowExists(uid)) {
            throw new RepositoryException(textFormatter.workflowDoesNotExist());
        }

        WorkflowData ld = wp.retrieveWorkflowByName("Default");

        // Compared as long values because the ids are Integer objects; == on them would compare
        // references.
        if (ld != null && ld.getId().longValue() == uid.longValue()) {
            //This is the default workflow. throw an exception.
            throw new DefaultWorkflowException(textFormatter.defaultWorkflowDelete());
        }
        if (wp.workflowInUseForNodeType(uid))
        {
          throw new WorkflowInUseException(textFormatter.workflowInUse());
        }

        // Fire a ContentConfigEvent
        configContentEvent(env.getRepositoryId().getName(), "delete workflow",
                uid.toString());

        wp.delete(uid);
    }


    /**
     * Both the new name and the stored record's current name are checked against "Default", so the
     * Default workflow can neither be renamed nor have another workflow renamed onto it.
     */
    public WorkflowData update(WorkflowData data) throws RepositoryException {
        if(data.getName().equals("Default")) {
            throw new RepositoryException(textFormatter.defaultWorkflowName());
        }
        WorkflowData workflowData = wp.retrieveWorkflowById(data.getId());

        if (workflowData == null) {
            throw new RepositoryException(textFormatter.workflowDoesNotExist());
        }

        if(workflowData.getName().equals("Default")) {
            throw new RepositoryException(textFormatter.defaultWorkflowName());
        }

        //does the workflow with same name exists

        WorkflowData temp = wp.retrieveWorkflowByName(data.getName());
        // A match on the caller's own id is allowed, so saving a workflow under its unchanged name
        // passes; only a different workflow holding the name is a duplicate.
        if (temp != null) {
          if (temp.getId().longValue() != data.getId().longValue()) {
            throw new WorkflowExistsException(textFormatter.workflowDuplicateName());
          }
        }

        // Fire a ContentConfigEvent
        configContentEvent(env.getRepositoryId().getName(), "update workflow",
                data.getId().toString());

        wp.update(data);
        // The dates come from the record read before the update, so the returned object shows the
        // stored created and modified dates as they were before this call.
        data.setCreatedDate(workflowData.getCreatedDate());
        data.setModifiedDate(workflowData.getModifiedDate());
        return data;
    }

    /**
     * Only the stored record's name is checked, not data's; the returned object is the stored
     * record with just its bytes replaced, so other fields on data are not echoed back.
     */
    public WorkflowData updateBinary(WorkflowData data) throws RepositoryException {
        WorkflowData workflowData = wp.retrieveWorkflowById(data.getId());

        if (workflowData == null) {
            throw new RepositoryException(textFormatter.workflowDoesNotExist());
        }

        if(workflowData.getName().equals("Default")) {
            throw new RepositoryException(textFormatter.defaultWorkflowName());
        }

        wp.updateBinary(data, false);
        workflowData.setData(data.getData());
        return workflowData;
    }


    /**
     * Turns a null persister result into NoSuchWorkflowException, so callers never receive null.
     */
    public WorkflowData findByPrimaryKey(Integer workflowId) throws NoSuchWorkflowException, RepositoryException
    {
        WorkflowData result = wp.retrieveWorkflowById(workflowId);
        if (result == null) {
                throw new NoSuchWorkflowException(textFormatter.workflowNotFound(String.valueOf(workflowId)));
        }
        return result;
    }


    public WorkflowData findByName(String name) throws NoSuchWorkflowException, RepositoryException
    {
        WorkflowData result = wp.retrieveWorkflowByName(name);
        if (result == null) {
                throw new NoSuchWorkflowException(textFormatter.workflowNotFound(name));
        }
        return result;
    }

    /**
     * Creates the Default workflow lazily on first request, loading its definition from a
     * classpath resource through the class loader of env's class, and returns whatever the
     * persister's create returns.
     */
    public WorkflowData getDefaultWorkflow() throws RepositoryException {
        WorkflowData data = wp.retrieveWorkflowByName("Default");
        if(data == null) {
            InputStream is = this.env.getClass().getClassLoader()
                    .getResourceAsStream("com/bea/content/virtual/workflow/schema/default-workflow.xml");
            byte[] bytes= ContentHelper.toByteArray(is);
            data = new WorkflowData(null, "Default", "",  bytes, null, null);
            data.setId(new Integer(Environ.getSequence(SEQUENCE)));
            return wp.create(data);
        }
        else {
            return data;
        }
    }

    /**
     * Creates Default with the given bytes when it is missing, otherwise overwrites only its
     * bytes; the updateBinary flag is true here, whereas updateBinary above passes false. No event
     * is fired.
     */
    public WorkflowData setDefaultWorkflow(byte[] data) throws RepositoryException {
        WorkflowData wData = wp.retrieveWorkflowByName("Default");
        if(wData == null) {
            wData = new WorkflowData(null, "Default", "",  data, null, null);
            wData.setId(new Integer(Environ.getSequence(SEQUENCE)));
            wData = wp.create(wData);
        }
        else {
            wData.setData(data);
            wp.updateBinary(wData, true);
        }
        return wData;
    }


    public QueryResult<WorkflowData> getAllWorkflows(QueryCriteria queryCriteria) throws RepositoryException
    {
        QueryResult<WorkflowData> qr = wp.getAllWorkflows(queryCriteria);
        // Assumes the persister returns a WorkflowDataList, which records whether Default fell
        // within the queried range.
        WorkflowDataList<WorkflowData> l = (WorkflowDataList<WorkflowData>)qr.results();
        if(!l.isDefaultIncluded()) {
            // Default workflow did not fall within the queried range. So add it.
            l.add(getDefaultWorkflow());
        }
        return qr;
    }


    /*
       -- Bulk Ops methods for support - Set Workflow on Nodes/Types, Get Node UID/Type UID within
       -- a workflow.
       */

    public WorkflowData getWorkflowForNode(Integer nodeUid) throws RepositoryException {

        NodeOpsLogic nodeOpsLogic = new NodeOpsLogic(env);

        Node node = nodeOpsLogic.findByPrimaryKey(nodeUid);
        NodeData data = node.getData();
        Integer workflowUid = data.getWorkflowId();
        // Zero is treated the same as null, meaning no workflow set directly on the node.
        if(workflowUid != null && workflowUid.intValue() != 0) {
            DEBUG.out("Workflow was set on Node :" , workflowUid);
            WorkflowData dd = wp.retrieveWorkflowById(workflowUid);
            dd.setInherited(false);
            return dd;
        }
        else {
            Integer typeUid = null;
            com.bea.content.virtual.internal.client.common.NodeData nd = NodeDao.findByPrimaryKey(env, String.valueOf(nodeUid));
            if(nd != null) {
                DEBUG.out("Using virtual node type to determine workflow, vnodeId :", nodeUid);
                try
                {
                    // The virtual node's object class id wins over the node's own type id when it
                    // parses; for example, "abc" throws, is ignored, and typeUid stays null so the
                    // node's type id is used instead.
                    typeUid = Integer.parseInt(nd.getObjectClassId());
                }
                catch(NumberFormatException ne)
                {
                    // ignore
                }
            }
            if(typeUid == null)
            {
                typeUid = data.getTypeId();
            }
            if(typeUid != null && typeUid.intValue() > 0) {
                DEBUG.out("Using node type to determine workflow :" , typeUid);
                WorkflowData dd = getWorkflowForType(typeUid);
                // A null from getWorkflowForType falls through to the path lookup rather than
                // ending the search.
                if(dd != null) {
                    return dd;
                }
            }

            // Get the Workflow uid of this Node's hierarchichal ancestor.
           String path = data.getPath();

           Integer wfId = nodeOpsLogic.getWorkflowId(path);
           if (wfId != null) {
              // The resolved id is written into the in-memory NodeData so the retrieval below can
              // read it from there.
              data.setWorkflowId(wfId);
           }
           DEBUG.out("Workflow ID Obtained : ", wfId);

           // Null means neither the node, its type nor any ancestor has a workflow, and null is
           // returned to the caller.
           if (wfId == null) {
              // if there is no default work flow
              return null;
           }

           WorkflowData dd = wp.retrieveWorkflowById(data.getWorkflowId());
           dd.setInherited(true);
           return dd;
        }
    }

    /**
     * Uses the type's own workflow when non-null and non-zero, otherwise the id found by walking
     * up the type path; isInherited is true only in the second case.
     */
    public WorkflowData getWorkflowForType(Integer typeUid) throws RepositoryException {

         TypeOpsLogic typeOpsLogic = new TypeOpsLogic(env);

         TypeData data = typeOpsLogic.findByPrimaryKey(typeUid).getData();
         boolean isInherited = false;

         if (data.getWorkflowId() == null || data.getWorkflowId().intValue() == 0) {
            // Get the Workflow uid of this type's hierarchichal ancestor.
            String path = data.getPath();
            Integer workflowId = typeOpsLogic.lookupWorkflowId(path);
            if (workflowId != null) {
                data.setWorkflowId(workflowId);
                isInherited = true;
            }
            DEBUG.out("Workflow ID Obtained : ", workflowId);
            // Returns null when no ancestor type carries a workflow either.
            if (workflowId == null) {
                // if there is no default work flow
                return null;
            }
        }

        WorkflowData dd = wp.retrieveWorkflowById(data.getWorkflowId());
        dd.setInherited(isInherited);
        return dd;
     }


     /**
      * Delegates to NodeOpsLogic, returning the UIDs of nodes assigned to the given workflow under
      * the criteria.
      */
     public QueryResult<Integer> getNodeUIDsForWorkflow(Integer uid,
                      QueryCriteria queryCriteria)  throws RepositoryException {

        NodeOpsLogic nodeOpsLogic = new NodeOpsLogic(env);
        return nodeOpsLogic.getNodeUIDsForWorkflow(uid, queryCriteria);

     }
     /**
      * Same delegation for types, through TypeOpsLogic.
      */
     public QueryResult<Integer> getTypeUIDsForWorkflow(Integer uid,
                      QueryCriteria queryCriteria) throws RepositoryException {

        TypeOpsLogic logic = new TypeOpsLogic(env);
        return logic.getTypeUIDsForWorkflow(uid, queryCriteria);

     }

     /**
      * Returns early without a write, cache flush or event when the node already has this exact
      * workflow id. A null workflowUid skips the existence check and is passed on to NodeOpsLogic
      * as is.
      */
     public void setNodeWorkflow(Integer nodeUid, Integer workflowUid) throws RepositoryException {

        // Check whether the workflow Uid already set:
        NodeOpsLogic nodeOpsLogic = new NodeOpsLogic(env);

        Node node = nodeOpsLogic.findByPrimaryKey(nodeUid);
        NodeData data  = node.getData();

        if(data == null) {
                throw new RepositoryException(textFormatter.nodeFindByIdFailed(Long.valueOf(nodeUid.longValue())));
        }

        if (data.getWorkflowId() != null) {
            if (data.getWorkflowId().equals(workflowUid)) {
                // Do nothing
                return;
            }
        }

        if(workflowUid != null) {
            // Check whether the workflow uid refers to a valid Workflow.
            boolean exists = wp.workflowExists(workflowUid);
            if (! exists) {
                throw new RepositoryException(textFormatter.workflowDoesNotExist());
            }
        }

        // Write first, then flush the node's cache entry by id and path, then fire the event with
        // a null target.
        nodeOpsLogic.setNodeWorkflow(nodeUid, workflowUid);

        // Do a smart cache flush of node's cache entry
        CacheHelper.flushNodeCacheEntry(env.getRepositoryId().getName(), nodeUid,
                node.getData().getPath());

        // Fire a ContentConfigEvent
        configContentEvent(env.getRepositoryId().getName(), "update workflow", null);

     }

     /**
      * Mirrors setNodeWorkflow for a content type; its cache entry is flushed by type id and name.
      */
     public void setTypeWorkflow(Integer typeUid, Integer workflowUid) throws RepositoryException {

        // Check whether the workflow Uid already set:
        TypeOpsLogic typeOpsLogic = new TypeOpsLogic(env);
        TypeData data  = typeOpsLogic.findByPrimaryKey(typeUid).getData();

        if(data == null) {
            throw new RepositoryException(textFormatter.typeFindByPrimaryKeyFailed(Long.valueOf(typeUid.longValue())));
        }

        if (data.getWorkflowId() != null) {
            if (data.getWorkflowId().equals(workflowUid)) {
                // Do nothing
                return;
            }
        }

        if(workflowUid != null) {
	        // Check whether the workflow uid refers to a valid Workflow.
	        boolean exists = wp.workflowExists(workflowUid);
	        if (! exists) {
	            throw new RepositoryException(textFormatter.workflowDoesNotExist());
	        }
        }

        typeOpsLogic.setTypeWorkflow(typeUid, workflowUid);

        // Do a smart cache flush of type's cache entry
        CacheHelper.flushTypeCacheEntry(env.getRepositoryId().getName(), typeUid, data.getName());

        // Fire a ContentConfigEvent
        configContentEvent(env.getRepositoryId().getName(), "update workflow", null);

     }

    /**
     * A null document from the persister is reported as a missing workflow.
     */
    public byte[] getWorkflowDocument(Integer workflowUid) throws RepositoryException {

        byte[] doc = wp.getWorkflowDocument(workflowUid);
        if(doc == null) {
           throw new RepositoryException(textFormatter.workflowDoesNotExist());
        }
        return doc;
     }




    /**
     * Every exception is caught and only logged, so a failing event service never fails the
     * repository operation that called this. Dispatch happens on the calling thread, and nothing
     * is sent when eventing is off for the repository.
     */
    private void configContentEvent(String repository, String action, String target) {
        try {
             if (ContentEventHelper.isEventingEnabledOnRepository(repository))
             {
                 EventService evtService = ContentEventHelper.getEventService();
                 // Dispatch synchronously
                 ContentConfigEvent event = new ContentConfigEvent(repository, action, target);
                 evtService.dispatchEvent(event);
                 DEBUG.out("Fired Event: ", event);
             }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            DEBUG.out("Exception while firing Event ", ex.getLocalizedMessage());
        }
     }

    /**
     * Both this and getNativeFilterableProperties return the same persister set, so sortable and
     * filterable native properties are identical.
     */
    public Set<String> getNativeSortableProperties() {
        return wp.getNativeSortableFilterableProperties();
    }

    public Set<String> getNativeFilterableProperties() {
        return wp.getNativeSortableFilterableProperties();
    }



}

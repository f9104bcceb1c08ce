/*
 * Serves in-process callers of the node operations by packing each call's arguments into an Object
 * array and handing them to SessionLocalMethodInvoker.invoke, together with a static
 * MethodDescriptor and an integer method index. The index ties three places together. The first is
 * the index each public method passes. The second is the case in __WL_invoke that unpacks the
 * array and calls the same-named method on a RepoNodeOps_ehgg7y_Intf target. The third is the case
 * in __WL_handleException that rethrows that method's declared exceptions. Container operations
 * such as remove and getEJBLocalHome go straight to the StatelessEJBLocalObject base class, and
 * both serialization hooks throw.
 */
package com.bea.content.repo.internal.server.bean;

import com.bea.content.AuthorizationException;
import com.bea.content.ConstraintViolationException;
import com.bea.content.IContentContext;
import com.bea.content.NoSuchNodeException;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.NoSuchPropertyDefinitionException;
import com.bea.content.NoSuchPropertyException;
import com.bea.content.NodeExistsException;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryId;
import com.bea.content.internal.server.common.NodeReferenceData;
import com.bea.content.repo.internal.client.bean.NodeOps;
import com.bea.content.repo.internal.client.common.Node;
import com.bea.content.spi.QueryCriteria;
import com.bea.content.spi.QueryResult;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.Set;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.RemoveException;

import weblogic.ejb.EJBLocalObject;
import weblogic.ejb.container.interfaces.Invokable;
import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.SessionLocalMethodInvoker;
import weblogic.ejb.container.internal.StatelessEJBLocalObject;
import weblogic.ejb20.interfaces.LocalHandle;

/**
 * Declares Serializable, yet the private writeObject and readObject below throw, so instances
 * cannot go through Java serialization. Invokable is the type that supplies the __WL_invoke and
 * __WL_handleException entry points, whose case numbers must agree with the indices the public
 * methods pass.
 */
public final class RepoNodeOps_ehgg7y_ELOImpl extends StatelessEJBLocalObject implements NodeOps, Serializable, EJBLocalObject, Invokable {
	public RepoNodeOps_ehgg7y_ELOImpl() {
	}

	/**
	 * One public static descriptor exists per exposed method. This class never assigns them; it
	 * only passes each one to the base-class call or invoker call of its matching method.
	 */
	public static MethodDescriptor md_eo_isIdentical_javax_ejb_EJBLocalObject;

	public static MethodDescriptor md_eo_getPrimaryKey;

	public static MethodDescriptor md_eo_getLocalHandle;

	public static MethodDescriptor md_eo_getEJBLocalHome;

	public static MethodDescriptor md_eo_remove;

	public static MethodDescriptor md_eo_create_com_bea_content_repo_internal_client_common_Node;

	public static MethodDescriptor md_eo_getChildren_com_bea_content_RepositoryIdIicom_bea_content_spi_QueryCriteria;

	public static MethodDescriptor md_eo_getProperties_com_bea_content_RepositoryIdIbb;

	public static MethodDescriptor md_eo_getPropertyBytes_com_bea_content_RepositoryIdISb;

	public static MethodDescriptor md_eo_getNodeReferences_com_bea_content_RepositoryIdcom_bea_content_internal_server_common_NodeReferenceData;

	public static MethodDescriptor md_eo_orderBefore_com_bea_content_RepositoryIdIII;

	public static MethodDescriptor md_eo_getNativeFilterableProperties_com_bea_content_RepositoryId;

	public static MethodDescriptor md_eo_getNativeSortableProperties_com_bea_content_RepositoryId;

	public static MethodDescriptor md_eo_getNodes_com_bea_content_RepositoryIdjava_util_Collectioncom_bea_content_spi_QueryCriteriab;

	public static MethodDescriptor md_eo_ping_com_bea_content_RepositoryId;

	public static MethodDescriptor md_eo_getChildrenWithRangeAndQueryCriteria_com_bea_content_RepositoryIdcom_bea_content_IContentContextIiicom_bea_content_spi_QueryCriteria;

	public static MethodDescriptor md_eo_copyNode_com_bea_content_RepositoryIdcom_bea_content_repo_internal_client_common_NodeIb;

	public static MethodDescriptor md_eo_findByPath_com_bea_content_RepositoryIdS;

	public static MethodDescriptor md_eo_update_com_bea_content_repo_internal_client_common_Node;

	public static MethodDescriptor md_eo_hasChildren_com_bea_content_RepositoryIdI;

	public static MethodDescriptor md_eo_getChildrenAsNodeIds_com_bea_content_RepositoryIdIi;

	public static MethodDescriptor md_eo_findByPrimaryKey_com_bea_content_RepositoryIdI;

	public static MethodDescriptor md_eo_delete_com_bea_content_RepositoryIdI;

	/**
	 * The five container operations here delegate to the base class with their own descriptor,
	 * while the business methods below go through SessionLocalMethodInvoker instead.
	 */
	public EJBLocalHome getEJBLocalHome() throws javax.ejb.EJBException {
		return super.getEJBLocalHome(md_eo_getEJBLocalHome);
	}

	public void remove() throws RemoveException {
		super.remove(md_eo_remove);
	}

	public boolean isIdentical(javax.ejb.EJBLocalObject object) throws EJBException {
		return super.isIdentical(md_eo_isIdentical_javax_ejb_EJBLocalObject, object);
	}

	public Object getPrimaryKey() throws EJBException {
		return super.getPrimaryKey(md_eo_getPrimaryKey);
	}

	public LocalHandle getLocalHandle() throws EJBException {
		return super.getLocalHandle(md_eo_getLocalHandle);
	}

	public void operationsComplete() {
		super.operationsComplete();
	}

	/**
	 * Java serialization calls this private hook when writing an instance, so any attempt to
	 * serialize this local reference fails with an EJBException rather than producing a stream.
	 */
	private void writeObject(ObjectOutputStream stream) throws IOException {
		throw new EJBException(
				"Attempt to pass a reference to an EJBLocalObject to a remote client. A local EJB component may only be accessed by clients co-located in the same ear or standalone jar file.");
	}

	/**
	 * Deserialization fails the same way through this hook, so a stream naming this class cannot
	 * be read back into a live instance.
	 */
	private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
		throw new EJBException(
				"Attempt to pass a reference to an EJBLocalObject to a remote client. A local EJB component may only be accessed by clients co-located in the same ear or standalone jar file.");
	}

	/**
	 * Each business method follows one pattern: fill an array whose slot order matches the casts
	 * in the __WL_invoke case for its index, call the invoker, then cast the result back. Here
	 * slot 0 holds the node, and index 1 selects create in both switches.
	 */
	public Node create(Node node) throws AuthorizationException, RepositoryException, NodeExistsException, NoSuchObjectClassException, NoSuchPropertyDefinitionException {
		Object[] args = new Object[1];
		Object __WL_retVal;
		args[0] = node;
		__WL_retVal = SessionLocalMethodInvoker.invoke(this, md_eo_create_com_bea_content_repo_internal_client_common_Node, args, 1,
				"com.bea.content.repo.internal.server.bean.NodeOpsBean.create", null);
		// The Object result is cast to the declared return type, so what case 1 of __WL_invoke
		// returns must be a Node.
		return (Node) __WL_retVal;
	}

	public QueryResult getChildren(RepositoryId repositoryId, Integer nodeId, int mode, QueryCriteria criteria) throws AuthorizationException, RepositoryException, NoSuchNodeException {
		Object[] args = new Object[4];
		Object __WL_retVal;
		args[0] = repositoryId;
		args[1] = nodeId;
		// The int is boxed here and unboxed with intValue() in case 7 of __WL_invoke. If this slot
		// held anything but an Integer, that cast would throw ClassCastException.
		args[2] = Integer.valueOf(mode);
		args[3] = criteria;
		// Index 7 also selects the exception case that rethrows AuthorizationException,
		// RepositoryException and NoSuchNodeException, the same three types this method declares.
		__WL_retVal = SessionLocalMethodInvoker.invoke(this, md_eo_getChildren_com_bea_content_RepositoryIdIicom_bea_content_spi_QueryCriteria, args, 7,
				"com.bea.content.repo.internal.server.bean.NodeOpsBean.getChildren", null);
		return (QueryResult) __WL_retVal;
	}

	public Collection getProperties(RepositoryId repositoryId, Integer nodeId, boolean flag, boolean flag2) throws AuthorizationException, RepositoryException, NoSuchNodeException {
		Object[] args = new Object[4];
		Object __WL_retVal;
		args[0] = repositoryId;
		args[1] = nodeId;
		// Booleans travel as the shared Boolean.TRUE or Boolean.FALSE constants and are read back
		// with booleanValue() in case 11, so both flags keep their order: slot 2 is flag and slot
		// 3 is flag2.
		args[2] = (flag ? Boolean.TRUE : Boolean.FALSE);
		args[3] = (flag2 ? Boolean.TRUE : Boolean.FALSE);
		__WL_retVal = SessionLocalMethodInvoker.invoke(this, md_eo_getProperties_com_bea_content_RepositoryIdIbb, args, 11,
				"com.bea.content.repo.internal.server.bean.NodeOpsBean.getProperties", null);
		return (Collection) __WL_retVal;
	}

	public InputStream getPropertyBytes(RepositoryId repositoryId, Integer nodeId, String propertyName, boolean flag) throws AuthorizationException, NoSuchPropertyException, RepositoryException {
		Object[] args = new Object[4];
		Object __WL_retVal;
		args[0] = repositoryId;
		args[1] = nodeId;
		args[2] = propertyName;
		args[3] = (flag ? Boolean.TRUE : Boolean.FALSE);
		// Index 12 pairs with an exception case that lets AuthorizationException,
		// NoSuchPropertyException and RepositoryException through, matching this method's throws
		// clause.
		__WL_retVal = SessionLocalMethodInvoker.invoke(this, md_eo_getPropertyBytes_com_bea_content_RepositoryIdISb, args, 12,
				"com.bea.content.repo.internal.server.bean.NodeOpsBean.getPropertyBytes", null);
		return (InputStream) __WL_retVal;
	}

	public Collection getNodeReferences(RepositoryId repositoryId, NodeReferenceData data) throws RepositoryException {
		Object[] args = new Object[2];
		Object __WL_retVal;
		args[0] = repositoryId;
		args[1] = data;
		// Case 14 of __WL_handleException rethrows only RepositoryException, the single exception
		// this method declares.
		__WL_retVal = SessionLocalMethodInvoker.invoke(this, md_eo_getNodeReferences_com_bea_content_RepositoryIdcom_bea_content_internal_server_common_NodeReferenceData, args, 14,
				"com.bea.content.repo.internal.server.bean.NodeOpsBean.getNodeReferences", null);
		return (Collection) __WL_retVal;
	}

	public void orderBefore(RepositoryId repositoryId, Integer parentId, Integer childId, Integer beforeId) throws ConstraintViolationException, NoSuchNodeException, AuthorizationException,
			RepositoryException {
		Object[] args = new Object[4];
		Object __WL_retVal;
		args[0] = repositoryId;
		args[1] = parentId;
		args[2] = childId;
		args[3] = beforeId;
		// The method returns void, so the invoker's result is ignored, and case 17 of __WL_invoke
		// returns null after calling orderBefore with the three ids in slot order parent, child,
		// before.
		__WL_retVal = SessionLocalMethodInvoker.invoke(this, md_eo_orderBefore_com_bea_content_RepositoryIdIII, args, 17,
				"com.bea.content.repo.internal.server.bean.NodeOpsBean.orderBefore", null);
		return;
	}

	public Set getNativeFilterableProperties(RepositoryId repositoryId) throws AuthorizationException, RepositoryException {
		Object[] args = new Object[1];
		Object __WL_retVal;
		args[0] = repositoryId;
		// Indices follow no declaration order: this method uses 16 while
		// getNativeSortableProperties, declared after it, uses 15. Swapping them would route each
		// call to the other method.
		__WL_retVal = SessionLocalMethodInvoker.invoke(this, md_eo_getNativeFilterableProperties_com_bea_content_RepositoryId, args, 16,
				"com.bea.content.repo.internal.server.bean.NodeOpsBean.getNativeFilterableProperties", null);
		return (Set) __WL_retVal;
	}

	public Set getNativeSortableProperties(RepositoryId repositoryId) throws AuthorizationException, RepositoryException {
		Object[] args = new Object[1];
		Object __WL_retVal;
		args[0] = repositoryId;
		__WL_retVal = SessionLocalMethodInvoker.invoke(this, md_eo_getNativeSortableProperties_com_bea_content_RepositoryId, args, 15,
				"com.bea.content.repo.internal.server.bean.NodeOpsBean.getNativeSortableProperties", null);
		return (Set) __WL_retVal;
	}

	public QueryResult getNodes(RepositoryId repositoryId, Collection nodeIds, QueryCriteria criteria, boolean flag) throws NoSuchNodeException, AuthorizationException, RepositoryException {
		Object[] args = new Object[4];
		Object __WL_retVal;
		args[0] = repositoryId;
		// The collection is placed in the slot as given and cast back to Collection in case 13.
		args[1] = nodeIds;
		args[2] = criteria;
		args[3] = (flag ? Boolean.TRUE : Boolean.FALSE);
		__WL_retVal = SessionLocalMethodInvoker.invoke(this, md_eo_getNodes_com_bea_content_RepositoryIdjava_util_Collectioncom_bea_content_spi_QueryCriteriab, args, 13,
				"com.bea.content.repo.internal.server.bean.NodeOpsBean.getNodes", null);
		return (QueryResult) __WL_retVal;
	}

	public void ping(RepositoryId repositoryId) throws RepositoryException {
		Object[] args = new Object[1];
		Object __WL_retVal;
		args[0] = repositoryId;
		// Index 0 selects a __WL_invoke case that calls ping and returns null, and an exception
		// case that passes through only RepositoryException.
		__WL_retVal = SessionLocalMethodInvoker.invoke(this, md_eo_ping_com_bea_content_RepositoryId, args, 0, "com.bea.content.repo.internal.server.bean.NodeOpsBean.ping", null);
		return;
	}

	public QueryResult getChildrenWithRangeAndQueryCriteria(RepositoryId repositoryId, IContentContext context, Integer nodeId, int rangeStart, int rangeEnd, QueryCriteria criteria)
			throws AuthorizationException, RepositoryException, NoSuchNodeException {
		Object[] args = new Object[6];
		Object __WL_retVal;
		args[0] = repositoryId;
		// Slot order matters for all six values: case 8 casts slot 1 to IContentContext and slot 2
		// to Integer, so exchanging context and nodeId here would fail with ClassCastException.
		args[1] = context;
		args[2] = nodeId;
		// The range bounds are boxed into slots 3 and 4. For example, rangeStart 0 and rangeEnd 10
		// reach case 8 and are passed on as intValue() 0 and 10.
		args[3] = Integer.valueOf(rangeStart);
		args[4] = Integer.valueOf(rangeEnd);
		args[5] = criteria;
		__WL_retVal = SessionLocalMethodInvoker.invoke(this, md_eo_getChildrenWithRangeAndQueryCriteria_com_bea_content_RepositoryIdcom_bea_content_IContentContextIiicom_bea_content_spi_QueryCriteria, args, 8,
				"com.bea.content.repo.internal.server.bean.NodeOpsBean.getChildrenWithRangeAndQueryCriteria", null);
		return (QueryResult) __WL_retVal;
	}

	public Node copyNode(RepositoryId repositoryId, Node node, Integer nodeId, boolean flag) throws AuthorizationException, NoSuchNodeException, RepositoryException {
		Object[] args = new Object[4];
		Object __WL_retVal;
		args[0] = repositoryId;
		args[1] = node;
		args[2] = nodeId;
		// Slot 3 carries the flag as a Boolean, and case 6 unboxes it before calling copyNode.
		args[3] = (flag ? Boolean.TRUE : Boolean.FALSE);
		__WL_retVal = SessionLocalMethodInvoker.invoke(this, md_eo_copyNode_com_bea_content_RepositoryIdcom_bea_content_repo_internal_client_common_NodeIb, args, 6,
				"com.bea.content.repo.internal.server.bean.NodeOpsBean.copyNode", null);
		return (Node) __WL_retVal;
	}

	public Node findByPath(RepositoryId repositoryId, String path) throws AuthorizationException, RepositoryException {
		Object[] args = new Object[2];
		Object __WL_retVal;
		args[0] = repositoryId;
		args[1] = path;
		__WL_retVal = SessionLocalMethodInvoker.invoke(this, md_eo_findByPath_com_bea_content_RepositoryIdS, args, 5, "com.bea.content.repo.internal.server.bean.NodeOpsBean.findByPath", null);
		return (Node) __WL_retVal;
	}

	public Node update(Node node) throws AuthorizationException, RepositoryException, NoSuchObjectClassException, NoSuchNodeException, NoSuchPropertyDefinitionException {
		Object[] args = new Object[1];
		Object __WL_retVal;
		args[0] = node;
		// Index 2 selects the exception case with five declared types. Together with create's case
		// 1, these are the longest pass-through lists in __WL_handleException.
		__WL_retVal = SessionLocalMethodInvoker.invoke(this, md_eo_update_com_bea_content_repo_internal_client_common_Node, args, 2,
				"com.bea.content.repo.internal.server.bean.NodeOpsBean.update", null);
		return (Node) __WL_retVal;
	}

	public boolean hasChildren(RepositoryId repositoryId, Integer nodeId) throws AuthorizationException, RepositoryException, NoSuchNodeException {
		Object[] args = new Object[2];
		Object __WL_retVal;
		args[0] = repositoryId;
		args[1] = nodeId;
		__WL_retVal = SessionLocalMethodInvoker.invoke(this, md_eo_hasChildren_com_bea_content_RepositoryIdI, args, 10, "com.bea.content.repo.internal.server.bean.NodeOpsBean.hasChildren", null);
		// The target returns a primitive boolean, which case 10 of __WL_invoke autoboxes into its
		// Object result, so it arrives here as a Boolean and is unboxed.
		return ((Boolean) __WL_retVal).booleanValue();
	}

	public Collection getChildrenAsNodeIds(RepositoryId repositoryId, Integer nodeId, int mode) throws AuthorizationException, RepositoryException, NoSuchNodeException {
		Object[] args = new Object[3];
		Object __WL_retVal;
		args[0] = repositoryId;
		args[1] = nodeId;
		// The mode is boxed here and unboxed in case 9 with intValue().
		args[2] = Integer.valueOf(mode);
		__WL_retVal = SessionLocalMethodInvoker.invoke(this, md_eo_getChildrenAsNodeIds_com_bea_content_RepositoryIdIi, args, 9,
				"com.bea.content.repo.internal.server.bean.NodeOpsBean.getChildrenAsNodeIds", null);
		return (Collection) __WL_retVal;
	}

	public Node findByPrimaryKey(RepositoryId repositoryId, Integer nodeId) throws AuthorizationException, RepositoryException, NoSuchNodeException {
		Object[] args = new Object[2];
		Object __WL_retVal;
		args[0] = repositoryId;
		args[1] = nodeId;
		__WL_retVal = SessionLocalMethodInvoker.invoke(this, md_eo_findByPrimaryKey_com_bea_content_RepositoryIdI, args, 4, "com.bea.content.repo.internal.server.bean.NodeOpsBean.findByPrimaryKey",
				null);
		return (Node) __WL_retVal;
	}

	public void delete(RepositoryId repositoryId, Integer nodeId) throws AuthorizationException, RepositoryException, NoSuchNodeException {
		Object[] args = new Object[2];
		Object __WL_retVal;
		args[0] = repositoryId;
		args[1] = nodeId;
		// Index 3 selects delete, whose __WL_invoke case returns null, so nothing is read from the
		// invoker's result.
		__WL_retVal = SessionLocalMethodInvoker.invoke(this, md_eo_delete_com_bea_content_RepositoryIdI, args, 3, "com.bea.content.repo.internal.server.bean.NodeOpsBean.delete", null);
		return;
	}

	/**
	 * Receives the index of the call that failed. If the exception is one of that method's
	 * declared checked types, it is rethrown unchanged. Otherwise the case breaks and the method
	 * returns normally without throwing. Because every match rethrows the same object, the order
	 * of the instanceof tests inside a case does not change the outcome.
	 */
	public void __WL_handleException(int __WL_method_index, java.lang.Throwable __WL_ex) throws Throwable {
		switch (__WL_method_index) {
		// For example, a NoSuchNodeException from getChildren (index 7) is rethrown here, while an
		// IllegalStateException from it falls through to the break.
		case 7:
			if (__WL_ex instanceof com.bea.content.AuthorizationException)
				throw __WL_ex;
			else if (__WL_ex instanceof com.bea.content.RepositoryException)
				throw __WL_ex;
			else if (__WL_ex instanceof com.bea.content.NoSuchNodeException)
				throw __WL_ex;
			break;
		case 11:
			if (__WL_ex instanceof com.bea.content.AuthorizationException)
				throw __WL_ex;
			else if (__WL_ex instanceof com.bea.content.RepositoryException)
				throw __WL_ex;
			else if (__WL_ex instanceof com.bea.content.NoSuchNodeException)
				throw __WL_ex;
			break;
		case 14:
			// getNodeReferences declares only RepositoryException, so this case has a single test.
			if (__WL_ex instanceof com.bea.content.RepositoryException)
				throw __WL_ex;
			break;
		case 13:
			if (__WL_ex instanceof com.bea.content.NoSuchNodeException)
				throw __WL_ex;
			else if (__WL_ex instanceof com.bea.content.AuthorizationException)
				throw __WL_ex;
			else if (__WL_ex instanceof com.bea.content.RepositoryException)
				throw __WL_ex;
			break;
		// orderBefore declares four checked exceptions, and this case tests each of them.
		case 17:
			if (__WL_ex instanceof com.bea.content.ConstraintViolationException)
				throw __WL_ex;
			else if (__WL_ex instanceof com.bea.content.NoSuchNodeException)
				throw __WL_ex;
			else if (__WL_ex instanceof com.bea.content.AuthorizationException)
				throw __WL_ex;
			else if (__WL_ex instanceof com.bea.content.RepositoryException)
				throw __WL_ex;
			break;
		case 15:
			if (__WL_ex instanceof com.bea.content.AuthorizationException)
				throw __WL_ex;
			else if (__WL_ex instanceof com.bea.content.RepositoryException)
				throw __WL_ex;
			break;
		case 16:
			if (__WL_ex instanceof com.bea.content.AuthorizationException)
				throw __WL_ex;
			else if (__WL_ex instanceof com.bea.content.RepositoryException)
				throw __WL_ex;
			break;
		case 8:
			if (__WL_ex instanceof com.bea.content.AuthorizationException)
				throw __WL_ex;
			else if (__WL_ex instanceof com.bea.content.RepositoryException)
				throw __WL_ex;
			else if (__WL_ex instanceof com.bea.content.NoSuchNodeException)
				throw __WL_ex;
			break;
		case 6:
			if (__WL_ex instanceof com.bea.content.AuthorizationException)
				throw __WL_ex;
			else if (__WL_ex instanceof com.bea.content.NoSuchNodeException)
				throw __WL_ex;
			else if (__WL_ex instanceof com.bea.content.RepositoryException)
				throw __WL_ex;
			break;
		case 5:
			if (__WL_ex instanceof com.bea.content.AuthorizationException)
				throw __WL_ex;
			else if (__WL_ex instanceof com.bea.content.RepositoryException)
				throw __WL_ex;
			break;
		case 4:
			if (__WL_ex instanceof com.bea.content.AuthorizationException)
				throw __WL_ex;
			else if (__WL_ex instanceof com.bea.content.RepositoryException)
				throw __WL_ex;
			else if (__WL_ex instanceof com.bea.content.NoSuchNodeException)
				throw __WL_ex;
			break;
		case 3:
			if (__WL_ex instanceof com.bea.content.AuthorizationException)
				throw __WL_ex;
			else if (__WL_ex instanceof com.bea.content.RepositoryException)
				throw __WL_ex;
			else if (__WL_ex instanceof com.bea.content.NoSuchNodeException)
				throw __WL_ex;
			break;
		case 2:
			if (__WL_ex instanceof com.bea.content.AuthorizationException)
				throw __WL_ex;
			else if (__WL_ex instanceof com.bea.content.RepositoryException)
				throw __WL_ex;
			else if (__WL_ex instanceof com.bea.content.NoSuchObjectClassException)
				throw __WL_ex;
			else if (__WL_ex instanceof com.bea.content.NoSuchNodeException)
				throw __WL_ex;
			else if (__WL_ex instanceof com.bea.content.NoSuchPropertyDefinitionException)
				throw __WL_ex;
			break;
		case 1:
			if (__WL_ex instanceof com.bea.content.AuthorizationException)
				throw __WL_ex;
			else if (__WL_ex instanceof com.bea.content.RepositoryException)
				throw __WL_ex;
			else if (__WL_ex instanceof com.bea.content.NodeExistsException)
				throw __WL_ex;
			else if (__WL_ex instanceof com.bea.content.NoSuchObjectClassException)
				throw __WL_ex;
			else if (__WL_ex instanceof com.bea.content.NoSuchPropertyDefinitionException)
				throw __WL_ex;
			break;
		case 9:
			if (__WL_ex instanceof com.bea.content.AuthorizationException)
				throw __WL_ex;
			else if (__WL_ex instanceof com.bea.content.RepositoryException)
				throw __WL_ex;
			else if (__WL_ex instanceof com.bea.content.NoSuchNodeException)
				throw __WL_ex;
			break;
		case 12:
			if (__WL_ex instanceof com.bea.content.AuthorizationException)
				throw __WL_ex;
			else if (__WL_ex instanceof com.bea.content.NoSuchPropertyException)
				throw __WL_ex;
			else if (__WL_ex instanceof com.bea.content.RepositoryException)
				throw __WL_ex;
			break;
		// ping also declares only RepositoryException, so any other exception from it reaches the
		// break.
		case 0:
			if (__WL_ex instanceof com.bea.content.RepositoryException)
				throw __WL_ex;
			break;
		case 10:
			if (__WL_ex instanceof com.bea.content.AuthorizationException)
				throw __WL_ex;
			else if (__WL_ex instanceof com.bea.content.RepositoryException)
				throw __WL_ex;
			else if (__WL_ex instanceof com.bea.content.NoSuchNodeException)
				throw __WL_ex;
			break;
		// An index with no case here throws IllegalArgumentException naming that index, instead of
		// rethrowing the exception it was given.
		default:
			throw new IllegalArgumentException("No method found for index : " + __WL_method_index);
		}
	}

	/**
	 * Reverses the packing done by the public methods: it casts obj to RepoNodeOps_ehgg7y_Intf,
	 * casts or unboxes each slot by position, and calls the method chosen by the index. Methods
	 * returning void yield null, and primitive results such as hasChildren's boolean are autoboxed
	 * into the Object return.
	 */
	public Object __WL_invoke(Object obj, Object[] arr, int __WL_method_index) throws java.lang.Throwable {
		switch (__WL_method_index) {
		// Cases are keyed by index, not by declaration order. A new method needs an unused index
		// here, a matching case in __WL_handleException, and a public method that passes that
		// index.
		case 0:
			((RepoNodeOps_ehgg7y_Intf) obj).ping((RepositoryId) arr[0]);
			return null;
		case 8:
			return ((RepoNodeOps_ehgg7y_Intf) obj).getChildrenWithRangeAndQueryCriteria((RepositoryId) arr[0], (IContentContext) arr[1], (Integer) arr[2], ((Integer) arr[3]).intValue(),
					((Integer) arr[4]).intValue(), (QueryCriteria) arr[5]);
		case 6:
			return ((RepoNodeOps_ehgg7y_Intf) obj).copyNode((RepositoryId) arr[0], (Node) arr[1], (Integer) arr[2], ((Boolean) arr[3]).booleanValue());
		case 5:
			return ((RepoNodeOps_ehgg7y_Intf) obj).findByPath((RepositoryId) arr[0], (String) arr[1]);
		case 2:
			return ((RepoNodeOps_ehgg7y_Intf) obj).update((Node) arr[0]);
		case 10:
			return ((RepoNodeOps_ehgg7y_Intf) obj).hasChildren((RepositoryId) arr[0], (Integer) arr[1]);
		case 9:
			return ((RepoNodeOps_ehgg7y_Intf) obj).getChildrenAsNodeIds((RepositoryId) arr[0], (Integer) arr[1], ((Integer) arr[2]).intValue());
		case 4:
			return ((RepoNodeOps_ehgg7y_Intf) obj).findByPrimaryKey((RepositoryId) arr[0], (Integer) arr[1]);
		case 3:
			((RepoNodeOps_ehgg7y_Intf) obj).delete((RepositoryId) arr[0], (Integer) arr[1]);
			return null;
		case 1:
			return ((RepoNodeOps_ehgg7y_Intf) obj).create((Node) arr[0]);
		case 7:
			return ((RepoNodeOps_ehgg7y_Intf) obj).getChildren((RepositoryId) arr[0], (Integer) arr[1], ((Integer) arr[2]).intValue(), (QueryCriteria) arr[3]);
		case 11:
			return ((RepoNodeOps_ehgg7y_Intf) obj).getProperties((RepositoryId) arr[0], (Integer) arr[1], ((Boolean) arr[2]).booleanValue(), ((Boolean) arr[3]).booleanValue());
		case 12:
			return ((RepoNodeOps_ehgg7y_Intf) obj).getPropertyBytes((RepositoryId) arr[0], (Integer) arr[1], (String) arr[2], ((Boolean) arr[3]).booleanValue());
		case 14:
			return ((RepoNodeOps_ehgg7y_Intf) obj).getNodeReferences((RepositoryId) arr[0], (NodeReferenceData) arr[1]);
		case 17:
			((RepoNodeOps_ehgg7y_Intf) obj).orderBefore((RepositoryId) arr[0], (Integer) arr[1], (Integer) arr[2], (Integer) arr[3]);
			return null;
		case 16:
			return ((RepoNodeOps_ehgg7y_Intf) obj).getNativeFilterableProperties((RepositoryId) arr[0]);
		case 15:
			return ((RepoNodeOps_ehgg7y_Intf) obj).getNativeSortableProperties((RepositoryId) arr[0]);
		case 13:
			return ((RepoNodeOps_ehgg7y_Intf) obj).getNodes((RepositoryId) arr[0], (Collection) arr[1], (QueryCriteria) arr[2], ((Boolean) arr[3]).booleanValue());
		// Any index not listed throws IllegalArgumentException, the same message
		// __WL_handleException uses.
		default:
			throw new IllegalArgumentException("No method found for index : " + __WL_method_index);
		}
	}

}

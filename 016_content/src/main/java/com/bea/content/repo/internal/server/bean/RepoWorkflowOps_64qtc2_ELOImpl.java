/*
 * Local object for a stateless session bean that exposes workflow operations. Each WorkflowOps
 * method packs its arguments into an Object array and passes them to SessionLocalMethodInvoker,
 * along with a static method descriptor, a fixed integer index, the bean method's name and this
 * object as the Invokable. The same index selects the bean call in __WL_invoke and the exception
 * filter in __WL_handleException. The index used in each wrapper, the case numbers in both
 * switches and the argument positions must therefore stay in step. The EJBLocalObject methods
 * forward to the superclass, and Java serialization of this object is refused.
 */
package com.bea.content.repo.internal.server.bean;

import com.bea.content.AuthorizationException;
import com.bea.content.NoSuchWorkflowException;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryId;
import com.bea.content.WorkflowExistsException;
import com.bea.content.repo.internal.client.bean.WorkflowOps;
import com.bea.content.repo.internal.client.common.WorkflowData;
import com.bea.content.spi.QueryCriteria;
import com.bea.content.spi.QueryResult;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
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
 * Serializable is declared only so that writeObject and readObject below can intercept
 * serialization. Every business method is a thin wrapper whose real work happens in the bean
 * reached through __WL_invoke.
 */
public final class RepoWorkflowOps_64qtc2_ELOImpl extends StatelessEJBLocalObject implements WorkflowOps, Serializable, EJBLocalObject, Invokable
{
    // business methods
    public static MethodDescriptor md_eo_create_com_bea_content_RepositoryIdcom_bea_content_repo_internal_client_common_WorkflowData;
    /**
     * This class only reads these static descriptors and never assigns them, so all instances
     * share them. Each wrapper passes exactly one of them to the invoker as the descriptor of that
     * call.
     */
    public static MethodDescriptor md_eo_delete_com_bea_content_RepositoryIdI;
    public static MethodDescriptor md_eo_update_com_bea_content_RepositoryIdcom_bea_content_repo_internal_client_common_WorkflowData;
    public static MethodDescriptor md_eo_updateBinary_com_bea_content_RepositoryIdcom_bea_content_repo_internal_client_common_WorkflowData;
    public static MethodDescriptor md_eo_findByPrimaryKey_com_bea_content_RepositoryIdI;
    public static MethodDescriptor md_eo_findByName_com_bea_content_RepositoryIdS;
    public static MethodDescriptor md_eo_getDefaultWorkflow_com_bea_content_RepositoryId;
    public static MethodDescriptor md_eo_setDefaultWorkflow_com_bea_content_RepositoryIdAy;
    public static MethodDescriptor md_eo_getAllWorkflows_com_bea_content_RepositoryIdcom_bea_content_spi_QueryCriteria;
    public static MethodDescriptor md_eo_getWorkflowForNode_com_bea_content_RepositoryIdI;
    public static MethodDescriptor md_eo_getWorkflowForType_com_bea_content_RepositoryIdI;
    public static MethodDescriptor md_eo_getNodeUIDsForWorkflow_com_bea_content_RepositoryIdIcom_bea_content_spi_QueryCriteria;
    public static MethodDescriptor md_eo_getTypeUIDsForWorkflow_com_bea_content_RepositoryIdIcom_bea_content_spi_QueryCriteria;
    public static MethodDescriptor md_eo_setNodeWorkflow_com_bea_content_RepositoryIdII;
    public static MethodDescriptor md_eo_setTypeWorkflow_com_bea_content_RepositoryIdII;
    public static MethodDescriptor md_eo_getWorkflowDocument_com_bea_content_RepositoryIdI;
    public static MethodDescriptor md_eo_getNativeSortableProperties_com_bea_content_RepositoryId;
    public static MethodDescriptor md_eo_getNativeFilterableProperties_com_bea_content_RepositoryId;

    /**
     * Uses index 0, which makes case 0 of __WL_invoke call create with args[0] as RepositoryId and
     * args[1] as WorkflowData. Case 0 of __WL_handleException lets AuthorizationException and
     * RepositoryException through. The Object result is cast back to WorkflowData.
     */
    public WorkflowData create(RepositoryId p0, WorkflowData p1) throws AuthorizationException,RepositoryException{

        return (WorkflowData)  SessionLocalMethodInvoker.invoke(this, md_eo_create_com_bea_content_RepositoryIdcom_bea_content_repo_internal_client_common_WorkflowData, new Object[]{p0, p1}, 0, "com.bea.content.repo.internal.server.bean.WorkflowOpsBean.create", null);
    }

    /**
     * A void operation on index 1, so the invoker's return value is ignored. Case 1 of __WL_invoke
     * returns null after calling delete.
     */
    public void delete(RepositoryId p0, Integer p1) throws AuthorizationException,RepositoryException{

         SessionLocalMethodInvoker.invoke(this, md_eo_delete_com_bea_content_RepositoryIdI, new Object[]{p0, p1}, 1, "com.bea.content.repo.internal.server.bean.WorkflowOpsBean.delete", null);
    }

    /**
     * Index 2 is the only case whose exception filter also passes WorkflowExistsException,
     * matching the extra type in this method's throws clause.
     */
    public WorkflowData update(RepositoryId p0, WorkflowData p1) throws AuthorizationException,WorkflowExistsException,RepositoryException{

        return (WorkflowData)  SessionLocalMethodInvoker.invoke(this, md_eo_update_com_bea_content_RepositoryIdcom_bea_content_repo_internal_client_common_WorkflowData, new Object[]{p0, p1}, 2, "com.bea.content.repo.internal.server.bean.WorkflowOpsBean.update", null);
    }

    /**
     * Index 3. The argument layout is the same as update, but the filter lets through only
     * AuthorizationException and RepositoryException.
     */
    public WorkflowData updateBinary(RepositoryId p0, WorkflowData p1) throws AuthorizationException,RepositoryException{

        return (WorkflowData)  SessionLocalMethodInvoker.invoke(this, md_eo_updateBinary_com_bea_content_RepositoryIdcom_bea_content_repo_internal_client_common_WorkflowData, new Object[]{p0, p1}, 3, "com.bea.content.repo.internal.server.bean.WorkflowOpsBean.updateBinary", null);
    }

    /**
     * Index 4. NoSuchWorkflowException is declared here and is passed through by case 4 of the
     * filter, as it is for findByName on index 5.
     */
    public WorkflowData findByPrimaryKey(RepositoryId p0, Integer p1) throws AuthorizationException,NoSuchWorkflowException,RepositoryException{

        return (WorkflowData)  SessionLocalMethodInvoker.invoke(this, md_eo_findByPrimaryKey_com_bea_content_RepositoryIdI, new Object[]{p0, p1}, 4, "com.bea.content.repo.internal.server.bean.WorkflowOpsBean.findByPrimaryKey", null);
    }

    /**
     * Index 5. The String name sits at args[1] and is cast back to String in case 5.
     */
    public WorkflowData findByName(RepositoryId p0, String p1) throws AuthorizationException,NoSuchWorkflowException,RepositoryException{

        return (WorkflowData)  SessionLocalMethodInvoker.invoke(this, md_eo_findByName_com_bea_content_RepositoryIdS, new Object[]{p0, p1}, 5, "com.bea.content.repo.internal.server.bean.WorkflowOpsBean.findByName", null);
    }

    /**
     * Index 6 takes a single argument, so the array has length 1 and case 6 reads only args[0].
     */
    public WorkflowData getDefaultWorkflow(RepositoryId p0) throws AuthorizationException,RepositoryException{

        return (WorkflowData)  SessionLocalMethodInvoker.invoke(this, md_eo_getDefaultWorkflow_com_bea_content_RepositoryId, new Object[]{p0}, 6, "com.bea.content.repo.internal.server.bean.WorkflowOpsBean.getDefaultWorkflow", null);
    }

    /**
     * Index 7. The byte array is placed in the Object array as it is and cast back to byte[] in
     * case 7.
     */
    public WorkflowData setDefaultWorkflow(RepositoryId p0, byte[] p1) throws AuthorizationException,RepositoryException{

        return (WorkflowData)  SessionLocalMethodInvoker.invoke(this, md_eo_setDefaultWorkflow_com_bea_content_RepositoryIdAy, new Object[]{p0, p1}, 7, "com.bea.content.repo.internal.server.bean.WorkflowOpsBean.setDefaultWorkflow", null);
    }

    /**
     * Declares only RepositoryException, so case 8 of the filter has a single check; an
     * AuthorizationException arriving here is not rethrown by the filter.
     */
    public QueryResult getAllWorkflows(RepositoryId p0, QueryCriteria p1) throws RepositoryException{

        return (QueryResult)  SessionLocalMethodInvoker.invoke(this, md_eo_getAllWorkflows_com_bea_content_RepositoryIdcom_bea_content_spi_QueryCriteria, new Object[]{p0, p1}, 8, "com.bea.content.repo.internal.server.bean.WorkflowOpsBean.getAllWorkflows", null);
    }

    /**
     * Index 9; index 10 is the same pattern for types rather than nodes.
     */
    public WorkflowData getWorkflowForNode(RepositoryId p0, Integer p1) throws AuthorizationException,RepositoryException{

        return (WorkflowData)  SessionLocalMethodInvoker.invoke(this, md_eo_getWorkflowForNode_com_bea_content_RepositoryIdI, new Object[]{p0, p1}, 9, "com.bea.content.repo.internal.server.bean.WorkflowOpsBean.getWorkflowForNode", null);
    }

    public WorkflowData getWorkflowForType(RepositoryId p0, Integer p1) throws AuthorizationException,RepositoryException{

        return (WorkflowData)  SessionLocalMethodInvoker.invoke(this, md_eo_getWorkflowForType_com_bea_content_RepositoryIdI, new Object[]{p0, p1}, 10, "com.bea.content.repo.internal.server.bean.WorkflowOpsBean.getWorkflowForType", null);
    }

    /**
     * Three arguments on index 11. Case 11 reads args[0], args[1] and args[2] in this order, so
     * reordering the parameters here would break the casts there.
     */
    public QueryResult getNodeUIDsForWorkflow(RepositoryId p0, Integer p1, QueryCriteria p2) throws AuthorizationException,RepositoryException{

        return (QueryResult)  SessionLocalMethodInvoker.invoke(this, md_eo_getNodeUIDsForWorkflow_com_bea_content_RepositoryIdIcom_bea_content_spi_QueryCriteria, new Object[]{p0, p1, p2}, 11, "com.bea.content.repo.internal.server.bean.WorkflowOpsBean.getNodeUIDsForWorkflow", null);
    }

    public QueryResult getTypeUIDsForWorkflow(RepositoryId p0, Integer p1, QueryCriteria p2) throws AuthorizationException,RepositoryException{

        return (QueryResult)  SessionLocalMethodInvoker.invoke(this, md_eo_getTypeUIDsForWorkflow_com_bea_content_RepositoryIdIcom_bea_content_spi_QueryCriteria, new Object[]{p0, p1, p2}, 12, "com.bea.content.repo.internal.server.bean.WorkflowOpsBean.getTypeUIDsForWorkflow", null);
    }

    /**
     * Void operation on index 13. Case 13 of __WL_invoke returns null; index 14 below follows the
     * same pattern.
     */
    public void setNodeWorkflow(RepositoryId p0, Integer p1, Integer p2) throws AuthorizationException,RepositoryException{

         SessionLocalMethodInvoker.invoke(this, md_eo_setNodeWorkflow_com_bea_content_RepositoryIdII, new Object[]{p0, p1, p2}, 13, "com.bea.content.repo.internal.server.bean.WorkflowOpsBean.setNodeWorkflow", null);
    }

    public void setTypeWorkflow(RepositoryId p0, Integer p1, Integer p2) throws AuthorizationException,RepositoryException{

         SessionLocalMethodInvoker.invoke(this, md_eo_setTypeWorkflow_com_bea_content_RepositoryIdII, new Object[]{p0, p1, p2}, 14, "com.bea.content.repo.internal.server.bean.WorkflowOpsBean.setTypeWorkflow", null);
    }

    /**
     * Index 15. The result comes back as Object and is cast to byte[]; a null result passes the
     * cast unchanged.
     */
    public byte[] getWorkflowDocument(RepositoryId p0, Integer p1) throws AuthorizationException,RepositoryException{

        return (byte[])  SessionLocalMethodInvoker.invoke(this, md_eo_getWorkflowDocument_com_bea_content_RepositoryIdI, new Object[]{p0, p1}, 15, "com.bea.content.repo.internal.server.bean.WorkflowOpsBean.getWorkflowDocument", null);
    }

    /**
     * Raw Set result on index 16. This method declares only AuthorizationException, so case 16 of
     * the filter checks that type alone; index 17 is identical.
     */
    public Set getNativeSortableProperties(RepositoryId p0) throws AuthorizationException{

        return (Set)  SessionLocalMethodInvoker.invoke(this, md_eo_getNativeSortableProperties_com_bea_content_RepositoryId, new Object[]{p0}, 16, "com.bea.content.repo.internal.server.bean.WorkflowOpsBean.getNativeSortableProperties", null);
    }

    public Set getNativeFilterableProperties(RepositoryId p0) throws AuthorizationException{

        return (Set)  SessionLocalMethodInvoker.invoke(this, md_eo_getNativeFilterableProperties_com_bea_content_RepositoryId, new Object[]{p0}, 17, "com.bea.content.repo.internal.server.bean.WorkflowOpsBean.getNativeFilterableProperties", null);
    }

    /**
     * Dispatch point reached with the bean instance, the argument array built by a wrapper and
     * that wrapper's index. For example, index 11 casts the bean to the Intf type and calls
     * getNodeUIDsForWorkflow(args[0], args[1], args[2]). An argument of the wrong type fails with
     * ClassCastException, and an index outside 0 to 17 falls to the default case.
     */
    public Object __WL_invoke(Object __WL_bean, Object[] __WL_args, int __WL_methodIndex) throws Throwable {
        switch (__WL_methodIndex) {
            case 0: {
                return ((RepoWorkflowOps_64qtc2_Intf)__WL_bean).create((RepositoryId)__WL_args[0], (WorkflowData)__WL_args[1]);
            }
            case 1: {
                ((RepoWorkflowOps_64qtc2_Intf)__WL_bean).delete((RepositoryId)__WL_args[0], (Integer)__WL_args[1]);
                // Void bean methods still have to produce an Object, so null is returned to keep a
                // single return type for every case.
                return null;
            }
            case 2: {
                return ((RepoWorkflowOps_64qtc2_Intf)__WL_bean).update((RepositoryId)__WL_args[0], (WorkflowData)__WL_args[1]);
            }
            case 3: {
                return ((RepoWorkflowOps_64qtc2_Intf)__WL_bean).updateBinary((RepositoryId)__WL_args[0], (WorkflowData)__WL_args[1]);
            }
            case 4: {
                return ((RepoWorkflowOps_64qtc2_Intf)__WL_bean).findByPrimaryKey((RepositoryId)__WL_args[0], (Integer)__WL_args[1]);
            }
            case 5: {
                return ((RepoWorkflowOps_64qtc2_Intf)__WL_bean).findByName((RepositoryId)__WL_args[0], (String)__WL_args[1]);
            }
            case 6: {
                return ((RepoWorkflowOps_64qtc2_Intf)__WL_bean).getDefaultWorkflow((RepositoryId)__WL_args[0]);
            }
            case 7: {
                return ((RepoWorkflowOps_64qtc2_Intf)__WL_bean).setDefaultWorkflow((RepositoryId)__WL_args[0], (byte[])__WL_args[1]);
            }
            case 8: {
                return ((RepoWorkflowOps_64qtc2_Intf)__WL_bean).getAllWorkflows((RepositoryId)__WL_args[0], (QueryCriteria)__WL_args[1]);
            }
            case 9: {
                return ((RepoWorkflowOps_64qtc2_Intf)__WL_bean).getWorkflowForNode((RepositoryId)__WL_args[0], (Integer)__WL_args[1]);
            }
            case 10: {
                return ((RepoWorkflowOps_64qtc2_Intf)__WL_bean).getWorkflowForType((RepositoryId)__WL_args[0], (Integer)__WL_args[1]);
            }
            case 11: {
                return ((RepoWorkflowOps_64qtc2_Intf)__WL_bean).getNodeUIDsForWorkflow((RepositoryId)__WL_args[0], (Integer)__WL_args[1], (QueryCriteria)__WL_args[2]);
            }
            case 12: {
                return ((RepoWorkflowOps_64qtc2_Intf)__WL_bean).getTypeUIDsForWorkflow((RepositoryId)__WL_args[0], (Integer)__WL_args[1], (QueryCriteria)__WL_args[2]);
            }
            case 13: {
                ((RepoWorkflowOps_64qtc2_Intf)__WL_bean).setNodeWorkflow((RepositoryId)__WL_args[0], (Integer)__WL_args[1], (Integer)__WL_args[2]);
                return null;
            }
            case 14: {
                ((RepoWorkflowOps_64qtc2_Intf)__WL_bean).setTypeWorkflow((RepositoryId)__WL_args[0], (Integer)__WL_args[1], (Integer)__WL_args[2]);
                return null;
            }
            case 15: {
                return ((RepoWorkflowOps_64qtc2_Intf)__WL_bean).getWorkflowDocument((RepositoryId)__WL_args[0], (Integer)__WL_args[1]);
            }
            case 16: {
                return ((RepoWorkflowOps_64qtc2_Intf)__WL_bean).getNativeSortableProperties((RepositoryId)__WL_args[0]);
            }
            case 17: {
                return ((RepoWorkflowOps_64qtc2_Intf)__WL_bean).getNativeFilterableProperties((RepositoryId)__WL_args[0]);
            }
            default: {
                // Reached only when an index has no matching case, which means a wrapper and this
                // switch have drifted apart.
                throw new IllegalArgumentException("No method found for index : "+__WL_methodIndex);
            }
        }
    }

    /**
     * Exception filter keyed by the same indices as __WL_invoke. It rethrows the exception object
     * only when it is an instance of a checked type declared by that method; casting does not
     * change which object is thrown. Anything else leaves the switch through break, and the method
     * returns normally without throwing.
     */
    public void __WL_handleException(int __WL_methodIndex, Throwable __WL_exception) throws Throwable {
        switch (__WL_methodIndex) {
            case 0: {
                if (__WL_exception instanceof com.bea.content.AuthorizationException) {
                    throw (com.bea.content.AuthorizationException)__WL_exception;
                } else if (__WL_exception instanceof com.bea.content.RepositoryException) {
                    throw (com.bea.content.RepositoryException)__WL_exception;
                }
            }
            // Break without throwing, so an exception that matched none of the checks is left to
            // the caller of this method.
            break;
            case 1: {
                if (__WL_exception instanceof com.bea.content.AuthorizationException) {
                    throw (com.bea.content.AuthorizationException)__WL_exception;
                } else if (__WL_exception instanceof com.bea.content.RepositoryException) {
                    throw (com.bea.content.RepositoryException)__WL_exception;
                }
            }
            break;
            case 2: {
                if (__WL_exception instanceof com.bea.content.AuthorizationException) {
                    throw (com.bea.content.AuthorizationException)__WL_exception;
                } else if (__WL_exception instanceof com.bea.content.WorkflowExistsException) {
                    throw (com.bea.content.WorkflowExistsException)__WL_exception;
                } else if (__WL_exception instanceof com.bea.content.RepositoryException) {
                    throw (com.bea.content.RepositoryException)__WL_exception;
                }
            }
            break;
            case 3: {
                if (__WL_exception instanceof com.bea.content.AuthorizationException) {
                    throw (com.bea.content.AuthorizationException)__WL_exception;
                } else if (__WL_exception instanceof com.bea.content.RepositoryException) {
                    throw (com.bea.content.RepositoryException)__WL_exception;
                }
            }
            break;
            case 4: {
                if (__WL_exception instanceof com.bea.content.AuthorizationException) {
                    throw (com.bea.content.AuthorizationException)__WL_exception;
                } else if (__WL_exception instanceof com.bea.content.NoSuchWorkflowException) {
                    throw (com.bea.content.NoSuchWorkflowException)__WL_exception;
                } else if (__WL_exception instanceof com.bea.content.RepositoryException) {
                    throw (com.bea.content.RepositoryException)__WL_exception;
                }
            }
            break;
            case 5: {
                if (__WL_exception instanceof com.bea.content.AuthorizationException) {
                    throw (com.bea.content.AuthorizationException)__WL_exception;
                } else if (__WL_exception instanceof com.bea.content.NoSuchWorkflowException) {
                    throw (com.bea.content.NoSuchWorkflowException)__WL_exception;
                } else if (__WL_exception instanceof com.bea.content.RepositoryException) {
                    throw (com.bea.content.RepositoryException)__WL_exception;
                }
            }
            break;
            case 6: {
                if (__WL_exception instanceof com.bea.content.AuthorizationException) {
                    throw (com.bea.content.AuthorizationException)__WL_exception;
                } else if (__WL_exception instanceof com.bea.content.RepositoryException) {
                    throw (com.bea.content.RepositoryException)__WL_exception;
                }
            }
            break;
            case 7: {
                if (__WL_exception instanceof com.bea.content.AuthorizationException) {
                    throw (com.bea.content.AuthorizationException)__WL_exception;
                } else if (__WL_exception instanceof com.bea.content.RepositoryException) {
                    throw (com.bea.content.RepositoryException)__WL_exception;
                }
            }
            break;
            case 8: {
                // getAllWorkflows declares no AuthorizationException, so only RepositoryException
                // is passed through here.
                if (__WL_exception instanceof com.bea.content.RepositoryException) {
                    throw (com.bea.content.RepositoryException)__WL_exception;
                }
            }
            break;
            case 9: {
                if (__WL_exception instanceof com.bea.content.AuthorizationException) {
                    throw (com.bea.content.AuthorizationException)__WL_exception;
                } else if (__WL_exception instanceof com.bea.content.RepositoryException) {
                    throw (com.bea.content.RepositoryException)__WL_exception;
                }
            }
            break;
            case 10: {
                if (__WL_exception instanceof com.bea.content.AuthorizationException) {
                    throw (com.bea.content.AuthorizationException)__WL_exception;
                } else if (__WL_exception instanceof com.bea.content.RepositoryException) {
                    throw (com.bea.content.RepositoryException)__WL_exception;
                }
            }
            break;
            case 11: {
                if (__WL_exception instanceof com.bea.content.AuthorizationException) {
                    throw (com.bea.content.AuthorizationException)__WL_exception;
                } else if (__WL_exception instanceof com.bea.content.RepositoryException) {
                    throw (com.bea.content.RepositoryException)__WL_exception;
                }
            }
            break;
            case 12: {
                if (__WL_exception instanceof com.bea.content.AuthorizationException) {
                    throw (com.bea.content.AuthorizationException)__WL_exception;
                } else if (__WL_exception instanceof com.bea.content.RepositoryException) {
                    throw (com.bea.content.RepositoryException)__WL_exception;
                }
            }
            break;
            case 13: {
                if (__WL_exception instanceof com.bea.content.AuthorizationException) {
                    throw (com.bea.content.AuthorizationException)__WL_exception;
                } else if (__WL_exception instanceof com.bea.content.RepositoryException) {
                    throw (com.bea.content.RepositoryException)__WL_exception;
                }
            }
            break;
            case 14: {
                if (__WL_exception instanceof com.bea.content.AuthorizationException) {
                    throw (com.bea.content.AuthorizationException)__WL_exception;
                } else if (__WL_exception instanceof com.bea.content.RepositoryException) {
                    throw (com.bea.content.RepositoryException)__WL_exception;
                }
            }
            break;
            case 15: {
                if (__WL_exception instanceof com.bea.content.AuthorizationException) {
                    throw (com.bea.content.AuthorizationException)__WL_exception;
                } else if (__WL_exception instanceof com.bea.content.RepositoryException) {
                    throw (com.bea.content.RepositoryException)__WL_exception;
                }
            }
            break;
            case 16: {
                // Cases 16 and 17 pass only AuthorizationException, the sole checked type the two
                // property methods declare.
                if (__WL_exception instanceof com.bea.content.AuthorizationException) {
                    throw (com.bea.content.AuthorizationException)__WL_exception;
                }
            }
            break;
            case 17: {
                if (__WL_exception instanceof com.bea.content.AuthorizationException) {
                    throw (com.bea.content.AuthorizationException)__WL_exception;
                }
            }
            break;
            default: {
                // Unknown index, handled the same way as the default case in __WL_invoke.
                throw new IllegalArgumentException("No method found for index : "+__WL_methodIndex);
            }
        }
    }

    /**
     * The standard EJBLocalObject operations bypass the index dispatch and call the superclass
     * directly, each with its own descriptor.
     */
    public void remove() throws RemoveException{

                super.remove(md_eo_remove);
    }

    public EJBLocalHome getEJBLocalHome() throws EJBException{

                return super.getEJBLocalHome(md_eo_getEJBLocalHome);
    }

    public LocalHandle getLocalHandle() throws EJBException{

                return super.getLocalHandle(md_eo_getLocalHandle);
    }

    /**
     * Forwards to the superclass with its descriptor; what a stateless bean returns as a key is
     * decided there.
     */
    public Object getPrimaryKey() throws EJBException{

                return super.getPrimaryKey(md_eo_getPrimaryKey);
    }

    /**
     * Forwards the comparison to the superclass together with its descriptor.
     */
    public boolean isIdentical(javax.ejb.EJBLocalObject obj) throws EJBException{

                return super.isIdentical(md_eo_isIdentical_javax_ejb_EJBLocalObject, obj);
    }

    /**
     * Declared after the methods that use them, which Java allows for fields. Like the business
     * descriptors, they are only read in this class.
     */
    public static MethodDescriptor md_eo_isIdentical_javax_ejb_EJBLocalObject;
    public static MethodDescriptor md_eo_remove;
    public static MethodDescriptor md_eo_getEJBLocalHome;
    public static MethodDescriptor md_eo_getLocalHandle;
    public static MethodDescriptor md_eo_getPrimaryKey;

    @Override
    public void operationsComplete() {
        super.operationsComplete();
    }

    /**
     * Every attempt to serialize this local reference throws EJBException, so it cannot be written
     * to a stream even though the class declares Serializable.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        throw new EJBException("Attempt to pass a reference to an EJBLocalObject to a remote client. A local EJB component may only be accessed by clients co-located in the same ear or standalone jar file.");
    }

    /**
     * Deserialization is refused with the same exception, so no copy of a local reference can be
     * rebuilt from a stream.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        throw new EJBException("Attempt to pass a reference to an EJBLocalObject to a remote client. A local EJB component may only be accessed by clients co-located in the same ear or standalone jar file.");
    }

}

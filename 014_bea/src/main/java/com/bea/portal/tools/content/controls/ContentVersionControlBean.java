/*
 * Exposes the content version operations (check-out, check-in, save, revert, version lookups,
 * streams and working-node queries) as a Beehive control bean by wrapping a ContentVersionControl
 * implementation. A static initializer resolves each interface method by reflection once and
 * records its parameter names, which getParameterNames serves to the control runtime. Every public
 * operation follows the same sequence: obtain the implementation with ensureControl, call
 * preInvoke, delegate, then call postInvoke from a finally block with the result or the failure.
 * Checked exceptions the interface declares are rethrown unchanged, and any other checked
 * throwable is wrapped in UndeclaredThrowableException. The control-implementation property and a
 * static property-map cache are shared through the ControlBean base class.
 */
package com.bea.portal.tools.content.controls;

import com.bea.content.AuthenticationException;
import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.NoSuchNodeException;
import com.bea.content.NoSuchPropertyException;
import com.bea.content.RepositoryException;
import com.bea.content.virtual.VirtualNode;
import com.bea.content.virtual.version.Version;
import com.bea.content.virtual.version.VersionableContent;
import com.bea.content.virtual.workflow.JobResult;
import com.bea.p13n.pagination.SortableFilterablePagedResult;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

/**
 * Each interface method is implemented by delegation. The bean adds the control runtime's pre- and
 * post-invocation hooks around each call and applies no business logic of its own.
 */
public class ContentVersionControlBean extends ControlBean
    implements ContentVersionControl
{
    /**
     * Reflected handles to the ContentVersionControl methods, resolved once per class load. The
     * bean passes them to preInvoke, postInvoke and getParameterNames to identify which operation
     * is running. Each overload has its own field because each one resolves to a distinct Method.
     */
    static final Method _checkOutListMethod;
    static final Method _getActivePublishedVersionMethod;
    static final Method _checkOutVersionMethod;
    static final Method _revertMethod;
    static final Method _checkInListMethod;
    static final Method _getVersionHistoryMethod;
    static final Method _saveMethod;
    static final Method _getOnlyAssignedNodesMethod;
    static final Method _getVersionsMethod;
    static final Method _isCheckedOutByCurrentUserVNodeMethod;
    static final Method _getCheckedOutNodesMethod;
    static final Method _getStreamMethod;
    static final Method _getVersionMethod;
    static final Method _isCheckedOutByCurrentUserIdMethod;
    static final Method _getWorkingNodesMethod;
    static final Method _getLatestPublishedVersionMethod;
    static final Method _checkInContentMethod;
    static final Method _getVirtualNodeMethod;
    static final Method _isCheckedOutMethod;
    // parameter names of each control method, served by getParameterNames
    static HashMap<Method,String[]> _methodParamMap = new HashMap<Method,String[]>();
    /**
     * Key for the controlImplementation property of BaseProperties, read and written by
     * getControlImplementation and setControlImplementation.
     */
    public static final PropertyKey ControlImplementationKey;

    static {
        // Any lookup here that fails jumps to the catch block, so the fields assigned after it are
        // never reached and the class cannot initialize.
        try {
            // getMethod matches on the exact erased parameter types, so List.class stands for
            // List<ID>. This lookup finds the list-based checkOut and not the ID/String overload.
            _checkOutListMethod = ContentVersionControl.class.getMethod("checkOut",
                                                                        new Class[] { ContentContext.class,
                                                                                      java.util.List.class   });
            // Names are stored in parameter order, so index i names argument i of the arrays built
            // in the delegating methods, here context then nodeIds.
            _methodParamMap.put(_checkOutListMethod,
                                new String[] { "context",
                                               "nodeIds"   });

            _getActivePublishedVersionMethod = 
                ContentVersionControl.class.getMethod("getActivePublishedVersion",
                                                      new Class[] { java.util.List.class   });
            _methodParamMap.put(_getActivePublishedVersionMethod,
                                new String[] { "versionList"   });

            // Same method name as the list-based checkOut. The ContentContext, ID and String
            // signature selects the overload that checks out a single node at a given version.
            _checkOutVersionMethod = 
                ContentVersionControl.class.getMethod("checkOut", 
                                                      new Class[] { ContentContext.class,
                                                                    ID.class,
                                                                    String.class       });
            _methodParamMap.put(_checkOutVersionMethod,
                                new String[] { "context",
                                               "nodeId",
                                               "version"   });

            _revertMethod = ContentVersionControl.class.getMethod("revert",
                                                                   new Class[] { ContentContext.class,
                                                                                 ID.class                });
            _methodParamMap.put(_revertMethod,
                                new String[] { "context",
                                               "nodeId"   });

            // int.class (not Integer.class) is required here because the interface parameter is a
            // primitive. With the boxed class, getMethod would throw NoSuchMethodException.
            _checkInListMethod = ContentVersionControl.class.getMethod("checkIn",
                                                                       new Class[] { ContentContext.class,
                                                                                     java.util.List.class,
                                                                                     String.class,
                                                                                     int.class           });
            _methodParamMap.put(_checkInListMethod,
                                new String[] { "context",
                                               "nodeIds",
                                               "description",
                                               "endStatus"   });

                                
                                
            // Version history lookup for a single node. The names registered below follow the same
            // context-then-nodeId order used by most single-node operations.
            _getVersionHistoryMethod = ContentVersionControl.class.getMethod("getVersionHistory",
                                                                             new Class[] { ContentContext.class,
                                                                                           ID.class                });
            _methodParamMap.put(_getVersionHistoryMethod,
                                new String[] { "context",
                                               "nodeId"   });

                                
            // The parameter is registered as "id" rather than "nodeId". getParameterNames reports
            // exactly these strings, so anything that looks arguments up by name must use "id" for
            // save.
            _saveMethod = ContentVersionControl.class.getMethod("save",
                                                                new Class[] { ContentContext.class,
                                                                              ID.class,
                                                                              VersionableContent.class });
            _methodParamMap.put(_saveMethod,
                                new String[] { "context",
                                               "id",
                                               "content"   });
            
            _getOnlyAssignedNodesMethod = ContentVersionControl.class.getMethod("getOnlyAssignedNodes",
                                                                                new Class[] { ContentContext.class        });
            _methodParamMap.put(_getOnlyAssignedNodesMethod,
                                new String[] { "context"   });
            
            _getVersionsMethod = ContentVersionControl.class.getMethod("getVersions",
                                                                       new Class[] { ContentContext.class,
                                                                                     ID.class                });
            _methodParamMap.put(_getVersionsMethod,
                                new String[] { "context",
                                               "nodeId"   });
            
            
            // First of the two isCheckedOutByCurrentUser overloads. It takes a VirtualNode plus
            // the servlet request and no ContentContext, so its names start with "vNode".
            _isCheckedOutByCurrentUserVNodeMethod = ContentVersionControl.class.getMethod("isCheckedOutByCurrentUser",
                                                                                          new Class[] { VirtualNode.class,
                                                                                                        HttpServletRequest.class });
            _methodParamMap.put(_isCheckedOutByCurrentUserVNodeMethod,
                                new String[] { "vNode",
                                               "request"   });

            _getCheckedOutNodesMethod = ContentVersionControl.class.getMethod("getCheckedOutNodes",
                                                                              new Class[] { ContentContext.class        });
            _methodParamMap.put(_getCheckedOutNodesMethod,
                                new String[] { "context"   });

            // The second and third arguments are both ID. The registered names, nodeId then
            // propertyId, are the only way the runtime can tell them apart.
            _getStreamMethod = ContentVersionControl.class.getMethod("getStream",
                                                                             new Class[] { ContentContext.class,
                                                                                           ID.class,
                                                                                           ID.class                });
            _methodParamMap.put(_getStreamMethod,
                                new String[] { "context",
                                               "nodeId",
                                               "propertyId"   });
            

            _getVersionMethod = ContentVersionControl.class.getMethod("getVersion",
                                                                      new Class[] { ContentContext.class,
                                                                                    ID.class,
                                                                                    String.class });
            _methodParamMap.put(_getVersionMethod,
                                new String[] { "context",
                                               "nodeId",
                                               "versionName"   });
            
            // Second isCheckedOutByCurrentUser overload, keyed by an ID instead of a VirtualNode.
            // Its Method object differs from the one above, so it gets its own name array.
            _isCheckedOutByCurrentUserIdMethod = ContentVersionControl.class.getMethod("isCheckedOutByCurrentUser",
                                                                                          new Class[] { ID.class,
                                                                                                        HttpServletRequest.class });
            _methodParamMap.put(_isCheckedOutByCurrentUserIdMethod,
                                new String[] { "nodeId",
                                               "request"   });
            
            _getWorkingNodesMethod = ContentVersionControl.class.getMethod("getWorkingNodes",
                                                                           new Class[] { ContentContext.class });
            _methodParamMap.put(_getWorkingNodesMethod,
                                new String[] { "context"   });
            

            _getLatestPublishedVersionMethod = ContentVersionControl.class.getMethod("getLatestPublishedVersion",
                                                                                     new Class[] { ContentContext.class,
                                                                                                   ID.class       });
            _methodParamMap.put(_getLatestPublishedVersionMethod,
                                new String[] { "context",
                                               "nodeId"   });
            
            
            // The checkIn overload for a single node with content. It is distinct from the
            // list-based checkIn resolved earlier, which takes a description and an int end
            // status.
            _checkInContentMethod = ContentVersionControl.class.getMethod("checkIn",
                                                                          new Class[] { ContentContext.class,
                                                                                        ID.class,
                                                                                        VersionableContent.class });
            _methodParamMap.put(_checkInContentMethod,
                                new String[] { "context",
                                               "nodeId",
                                               "content"   });
            
            
            _getVirtualNodeMethod = ContentVersionControl.class.getMethod("getVirtualNode",
                                                                          new Class[] { ContentContext.class,
                                                                                        ID.class   });
            _methodParamMap.put(_getVirtualNodeMethod,
                                new String[] { "context",
                                               "nodeId"   });
            
            _isCheckedOutMethod = ContentVersionControl.class.getMethod("isCheckedOut",
                                                                        new Class[] { ContentContext.class,
                                                                                      ID.class        });
            _methodParamMap.put(_isCheckedOutMethod,
                                new String[] { "context",
                                               "nodeId"   });
            

        }
        catch (NoSuchMethodException e) {
            // The lookup failure becomes a class initialization error. Any later attempt to use
            // the class then fails with NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }

        // This runs only after every method lookup above has succeeded. The static final key is
        // therefore assigned exactly once.
        ControlImplementationKey = new PropertyKey(BaseProperties.class,
                "controlImplementation");
    }
    
    /**
     * Creates the bean for the ContentVersionControl interface inside the given control context
     * with the supplied properties and id.
     */
    public ContentVersionControlBean (ControlBeanContext context, String id,
                                      PropertyMap props)
    {
            this(context, id, props, ContentVersionControl.class);
    }

    /**
     * No-argument form for frameworks that instantiate beans reflectively. Context, id and
     * properties are all null and are left to the ControlBean base to handle.
     */
    public ContentVersionControlBean()
    {       
            this(null, null, null);
    }

    /**
     * Lets a subclass name a different control interface class. The public constructors always
     * pass ContentVersionControl.class.
     */
    protected ContentVersionControlBean(ControlBeanContext ctx, 
                                        String id,
                                        PropertyMap props, 
                                        Class controlClass)
    {
            super(ctx, id, props, controlClass);
    }

    /**
     * Returns the registered names for the methods in the static map. For example, _revertMethod
     * yields {"context", "nodeId"}, and any Method not registered here is resolved by the base
     * class.
     */
    @Override
    protected String[] getParameterNames(Method m)
    {
            if (_methodParamMap.containsKey(m)) {
                return _methodParamMap.get(m);
            }

            return super.getParameterNames(m);
    }

    /**
     * List-based check-out. It returns the JobResult from the implementation, and the same
     * wrapping pattern is repeated by every operation below. AuthorizationException,
     * NoSuchNodeException and RepositoryException are passed through as declared.
     */
    public  JobResult checkOut(ContentContext context, List<ID> nodeIds)
        throws  AuthorizationException, NoSuchNodeException, RepositoryException
    {
        // One array instance goes to both preInvoke and postInvoke, so the hooks see the same
        // argument references in the same order as the registered parameter names.
        Object[] argArray = { context, nodeIds };
        Throwable thrown = null;
        JobResult retval = null;
        // ensureControl is called before the try. If it fails, the exception propagates directly
        // and neither preInvoke nor postInvoke runs.
        ContentVersionControl target = (ContentVersionControl) ensureControl();


        try {
            // preInvoke runs first. If it throws, the target is never called, but the finally
            // block still calls postInvoke with that exception and a null result.
            preInvoke(_checkOutListMethod, argArray);
            retval = target.checkOut(context, nodeIds);
        }
        catch (Throwable t) {
            // Recording the throwable before any rethrow lets the finally block report the failure
            // to postInvoke whichever branch below throws.
            thrown = t;

            // Errors and runtime exceptions are rethrown unchanged because they need no
            // declaration. Only checked throwables reach the type tests that follow.
            if (t instanceof Error) {
                throw (Error) t;
            }

            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }

            if (t instanceof AuthorizationException) {
                throw (AuthorizationException) t;
            }
            
            if (t instanceof NoSuchNodeException) {
                throw (NoSuchNodeException) t;
            }

            if (t instanceof RepositoryException) {
                throw (RepositoryException) t;
            }

            // A checked throwable that the signature does not declare, for example an
            // AuthenticationException raised here, is wrapped. postInvoke still receives the
            // original, unwrapped throwable.
            throw new UndeclaredThrowableException(t);
        }
        finally {
            // retval is still null when the call failed, so postInvoke gets either the real result
            // with a null throwable or null with the throwable.
            Object rv = retval;
            postInvoke(_checkOutListMethod, argArray, rv, thrown);
        }

        return retval;
    }
    
    /**
     * Picks a version out of a list the caller already holds and takes no ContentContext. Because
     * it declares no checked exceptions, every checked throwable from the hooks or the target ends
     * up wrapped.
     */
    public  Version getActivePublishedVersion(List<Version> versionList)
    {
        Object[] argArray = { versionList };
        Throwable thrown = null;
        Version retval = null;
        ContentVersionControl target = (ContentVersionControl) ensureControl();


        try {
            preInvoke(_getActivePublishedVersionMethod, argArray);
            retval = target.getActivePublishedVersion(versionList);
        }
        catch (Throwable t) {
            thrown = t;

            if (t instanceof Error) {
                throw (Error) t;
            }

            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            throw new UndeclaredThrowableException(t);
        }
        finally {
            Object rv = retval;
            postInvoke(_getActivePublishedVersionMethod, argArray, rv, thrown);
        }

        return retval;
    }
    /**
     * Single-node check-out at a named version. The VirtualNode from the implementation is
     * returned as is and also handed to postInvoke.
     */
    public  VirtualNode checkOut (ContentContext context, ID nodeId, String version)
        throws  RepositoryException, AuthorizationException, NoSuchNodeException
    {
        Object[] argArray = { context, nodeId, version };
        Throwable thrown = null;
        VirtualNode retval = null;
        ContentVersionControl target = (ContentVersionControl) ensureControl();


        try {
            preInvoke(_checkOutVersionMethod, argArray);
            retval = target.checkOut(context, nodeId, version);
        }
        catch (Throwable t) {
            thrown = t;

            if (t instanceof Error) {
                throw (Error) t;
            }

            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }

            if (t instanceof RepositoryException) {
                throw (RepositoryException) t;
            }

            if (t instanceof AuthorizationException) {
                throw (AuthorizationException) t;
            }

            if (t instanceof NoSuchNodeException) {
                throw (NoSuchNodeException) t;
            }

            throw new UndeclaredThrowableException(t);
        }
        finally {
            Object rv = retval;
            postInvoke(_checkOutVersionMethod, argArray, rv, thrown);
        }

        return retval;
    }

    /**
     * Has no result, so only the exception path differs from the value-returning wrappers.
     * RepositoryException, AuthorizationException and NoSuchNodeException pass through.
     */
    public  void revert (ContentContext context, ID nodeId)
        throws  RepositoryException, AuthorizationException, NoSuchNodeException
    {
        Object[] argArray = { context, nodeId };
        Throwable thrown = null;
        ContentVersionControl target = (ContentVersionControl) ensureControl();


        try {
            preInvoke(_revertMethod, argArray);
            target.revert(context, nodeId);
        }
        catch (Throwable t) {
            thrown = t;
            
            if (t instanceof Error) {
                throw (Error) t;
            }
            
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            
            if (t instanceof RepositoryException) {
                throw (RepositoryException) t;
            }
            
            if (t instanceof AuthorizationException) {
                throw (AuthorizationException) t;
            }
            
            if (t instanceof NoSuchNodeException) {
                throw (NoSuchNodeException) t;
            }

            throw new UndeclaredThrowableException(t);
        }
        finally {
            // A void operation has nothing to report, so postInvoke always receives null as the
            // return value.
            Object rv = null;
            postInvoke(_revertMethod, argArray, rv, thrown);
        }
    }

    /**
     * List-based check-in. Only RepositoryException is declared, so authorization or missing-node
     * failures that are checked exceptions arrive wrapped in UndeclaredThrowableException unless
     * they are subtypes of RepositoryException.
     */
    public  JobResult checkIn(ContentContext context, List<ID> nodeIds, String description, int endStatus)
        throws  RepositoryException
    {
        // endStatus is autoboxed when placed in the Object array. For example, a value of 3
        // reaches preInvoke as Integer 3 in the fourth slot, matching the registered name
        // "endStatus".
        Object[] argArray = { context, nodeIds, description, endStatus };
        Throwable thrown = null;
        JobResult retval = null;
        ContentVersionControl target = (ContentVersionControl) ensureControl();


        try {
            preInvoke(_checkInListMethod, argArray);
            retval = target.checkIn(context, nodeIds, description, endStatus);
        }
        catch (Throwable t) {
            thrown = t;

            if (t instanceof Error) {
                throw (Error) t;
            }

            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }

            if (t instanceof RepositoryException) {
                throw (RepositoryException) t;
            }

            throw new UndeclaredThrowableException(t);
        }
        finally {
            Object rv = retval;
            postInvoke(_checkInListMethod, argArray, rv, thrown);
        }

        return retval;
    }

    /**
     * Returns the paged, sortable version history for one node. The result object is passed to
     * postInvoke before it is returned to the caller.
     */
    @Override
    public SortableFilterablePagedResult<Version> getVersionHistory(ContentContext context, ID nodeId)
        throws  RepositoryException, AuthorizationException, NoSuchNodeException
    {
        Object[] argArray = { context, nodeId };
        Throwable thrown = null;
        SortableFilterablePagedResult<Version> retval = null;
        ContentVersionControl target = (ContentVersionControl) ensureControl();


        try {
            preInvoke(_getVersionHistoryMethod, argArray);
            retval = target.getVersionHistory(context, nodeId); 
        }
        catch (Throwable t) {
            thrown = t;

            if (t instanceof Error) {
                throw (Error) t;
            }

            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }

            if (t instanceof RepositoryException) {
                throw (RepositoryException) t;
            }

            if (t instanceof AuthorizationException) {
                throw (AuthorizationException) t;
            }
            
            if (t instanceof NoSuchNodeException) {
                throw (NoSuchNodeException) t;
            }

            throw new UndeclaredThrowableException(t);
        }
        finally {
            Object rv = retval;
            postInvoke(_getVersionHistoryMethod, argArray, rv, thrown);
        }

        return retval;
    }

    /**
     * Persists content for a node under the given id. Only RepositoryException is declared, and
     * postInvoke always receives a null result.
     */
    @Override
    public void save(ContentContext context, ID id, VersionableContent content)
        throws  RepositoryException
    {
        Object[] argArray = { context, id, content };
        Throwable thrown = null;
        ContentVersionControl target = (ContentVersionControl) ensureControl();


        try {
            preInvoke(_saveMethod, argArray);
            target.save(context, id, content); 
        }
        catch (Throwable t) {
            thrown = t;

            if (t instanceof Error) {
                throw (Error) t;
            }

            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }

            if (t instanceof RepositoryException) {
                throw (RepositoryException) t;
            }

            throw new UndeclaredThrowableException(t);
        }
        finally {
            Object rv = null;
            postInvoke(_saveMethod, argArray, rv, thrown);
        }
    }

    /**
     * Query that depends only on the context. The paged result comes straight from the
     * implementation, and a failure leaves it null for postInvoke.
     */
    @Override
    public SortableFilterablePagedResult<VirtualNode> getOnlyAssignedNodes(ContentContext context) 
        throws  RepositoryException
    {
        Object[] argArray = { context };
        Throwable thrown = null;
        SortableFilterablePagedResult<VirtualNode> retval = null;
        ContentVersionControl target = (ContentVersionControl) ensureControl();


        try {
            preInvoke(_getOnlyAssignedNodesMethod, argArray);
            retval = target.getOnlyAssignedNodes(context); 
        }
        catch (Throwable t) {
            thrown = t;

            if (t instanceof Error) {
                throw (Error) t;
            }

            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }

            if (t instanceof RepositoryException) {
                throw (RepositoryException) t;
            }

            throw new UndeclaredThrowableException(t);
        }
        finally {
            Object rv = retval;
            postInvoke(_getOnlyAssignedNodesMethod, argArray, rv, thrown);
        }

        return retval;
    }

    /**
     * Returns the plain list of versions for a node rather than a paged result. It declares the
     * same three checked exceptions as getVersionHistory.
     */
    @Override
    public List<Version> getVersions(ContentContext context, ID nodeId)
            throws RepositoryException,
                    AuthorizationException, NoSuchNodeException {
        Object[] argArray = { context, nodeId };
        Throwable thrown = null;
        List<Version> retval = null;
        ContentVersionControl target = (ContentVersionControl) ensureControl();

        try {
            preInvoke(_getVersionsMethod, argArray);
            retval = target.getVersions(context, nodeId);
        } catch (Throwable t) {
            thrown = t;

            if (t instanceof Error) {
                throw (Error) t;
            }

            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }

            if (t instanceof RepositoryException) {
                throw (RepositoryException) t;
            }

            if (t instanceof AuthorizationException) {
                throw (AuthorizationException) t;
            }

            if (t instanceof NoSuchNodeException) {
                throw (NoSuchNodeException) t;
            }

            throw new UndeclaredThrowableException(t);
        } finally {
            Object rv = retval;
            postInvoke(_getVersionsMethod, argArray, rv, thrown);
        }

        return retval;
    }

    /**
     * Checks a node the caller already holds against the user behind the servlet request. Only
     * RepositoryException is declared.
     */
    @Override
    public boolean isCheckedOutByCurrentUser(VirtualNode vNode,
            HttpServletRequest request) throws RepositoryException {
        Object[] argArray = { vNode, request };
        Throwable thrown = null;
        // Starts as false, so if the call fails postInvoke sees false rather than a real answer.
        // The thrown argument is what tells the two cases apart.
        boolean retval = false;
        ContentVersionControl target = (ContentVersionControl) ensureControl();

        try {
            preInvoke(_isCheckedOutByCurrentUserVNodeMethod, argArray);
            retval = target.isCheckedOutByCurrentUser(vNode,request);
        } catch (Throwable t) {
            thrown = t;

            if (t instanceof Error) {
                throw (Error) t;
            }

            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }

            if (t instanceof RepositoryException) {
                throw (RepositoryException) t;
            }

            throw new UndeclaredThrowableException(t);
        } finally {
            // The primitive result is autoboxed to Boolean here because postInvoke takes an Object
            // return value.
            Object rv = retval;
            postInvoke(_isCheckedOutByCurrentUserVNodeMethod, argArray, rv, thrown);
        }

        return retval;
    }

    /**
     * Context-only query that returns a paged result. Apart from the method handle, its failure
     * handling is the same as getOnlyAssignedNodes and getWorkingNodes.
     */
    public  SortableFilterablePagedResult<VirtualNode> getCheckedOutNodes(ContentContext context) 
            throws  RepositoryException  {
        Object[] argArray = { context };
        Throwable thrown = null;
        SortableFilterablePagedResult<VirtualNode> retval = null;
        ContentVersionControl target = (ContentVersionControl) ensureControl();

        try {
            preInvoke(_getCheckedOutNodesMethod, argArray);
            retval = target.getCheckedOutNodes(context); 
        } catch (Throwable t) {
            thrown = t;

            if (t instanceof Error) {
                throw (Error) t;
            }

            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }

            if (t instanceof RepositoryException) {
                throw (RepositoryException) t;
            }

            throw new UndeclaredThrowableException(t);
        } finally {
            Object rv = retval;
            postInvoke(_getCheckedOutNodesMethod, argArray, rv, thrown);
        }

        return retval;
        
    }
     /**
      * Opens a binary property of a node as a stream and returns it to the caller. It is the only
      * operation that passes AuthenticationException and NoSuchPropertyException through,
      * alongside RepositoryException and AuthorizationException.
      */
     public  InputStream getStream(ContentContext context, ID nodeId, ID propertyId)
            throws  RepositoryException, AuthorizationException, AuthenticationException, NoSuchPropertyException {
        Object[] argArray = {context,nodeId,propertyId};
        Throwable thrown = null;
        InputStream retval = null;
        ContentVersionControl target = (ContentVersionControl) ensureControl();


        try {
            preInvoke(_getStreamMethod, argArray);
            retval = target.getStream(context, nodeId, propertyId);
        }
        catch (Throwable t) {
            thrown = t;
            
            if (t instanceof Error) {
                throw (Error) t;
            }
            
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }

            if (t instanceof RepositoryException) {
                throw (RepositoryException) t;
            }
            
            if (t instanceof AuthorizationException) {
                throw (AuthorizationException) t;
            }
            
            if (t instanceof AuthenticationException) {
                throw (AuthenticationException) t;
            }
            
            if (t instanceof NoSuchPropertyException) {
                throw (NoSuchPropertyException) t;
            }

            throw new UndeclaredThrowableException(t);
        }
        finally {
            // The open stream itself is handed to postInvoke as the return value. Closing it is
            // left to whoever receives it from this method.
            Object rv = retval;
            postInvoke(_getStreamMethod, argArray, rv, thrown);
        }

        return retval;
        
     }
     

     /**
      * Looks up one named version of a node. The name string is passed through unchanged and
      * appears third in the argument array, matching "versionName".
      */
     public Version getVersion(ContentContext context, ID nodeId, String versionName) throws RepositoryException, AuthorizationException, NoSuchNodeException {
        Object[] argArray = { context, nodeId, versionName };
        Throwable thrown = null;
        Version retval = null;
        ContentVersionControl target = (ContentVersionControl) ensureControl();


        try {
            preInvoke(_getVersionMethod, argArray);
            retval = target.getVersion(context, nodeId, versionName);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) { throw (Error) t; }
            
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }

            if (t instanceof RepositoryException) {
                throw (RepositoryException) t;
            }
            
            if (t instanceof AuthorizationException) {
                throw (AuthorizationException) t;
            }
            if (t instanceof NoSuchNodeException) {
                throw (NoSuchNodeException) t;
            }

            throw new UndeclaredThrowableException(t);
        }
        finally {
            Object rv = retval;
            postInvoke(_getVersionMethod, argArray, rv, thrown);
        }

        return retval;
        
    }
     
     /**
      * The ID-based counterpart of the VirtualNode overload. The registered names begin with
      * "nodeId", and a failed call reports false to postInvoke as the result.
      */
     public boolean isCheckedOutByCurrentUser(ID nodeId, HttpServletRequest request)  throws RepositoryException {
         Object[] argArray = { nodeId, request };
         Throwable thrown = null;
         boolean retval = false;
         ContentVersionControl target = (ContentVersionControl) ensureControl();

         try {
             preInvoke(_isCheckedOutByCurrentUserIdMethod, argArray);
             retval = target.isCheckedOutByCurrentUser(nodeId,request);
         } catch (Throwable t) {
             thrown = t;

             if (t instanceof Error) {
                 throw (Error) t;
             }

             if (t instanceof RuntimeException) {
                 throw (RuntimeException) t;
             }

             if (t instanceof RepositoryException) {
                 throw (RepositoryException) t;
             }

             throw new UndeclaredThrowableException(t);
         } finally {
             Object rv = retval;
             postInvoke(_isCheckedOutByCurrentUserIdMethod, argArray, rv, thrown);
         }

         return retval;
     }
     
     /**
      * Context-only paged query. It declares only RepositoryException, so other checked failures
      * are wrapped.
      */
     public SortableFilterablePagedResult<VirtualNode> getWorkingNodes(ContentContext context) throws RepositoryException {

         Object[] argArray = { context };
         Throwable thrown = null;
         SortableFilterablePagedResult<VirtualNode> retval = null;
         ContentVersionControl target = (ContentVersionControl) ensureControl();

         try {
             preInvoke(_getWorkingNodesMethod, argArray);
             retval = target.getWorkingNodes(context);
         } catch (Throwable t) {
             thrown = t;

             if (t instanceof Error) {
                 throw (Error) t;
             }

             if (t instanceof RuntimeException) {
                 throw (RuntimeException) t;
             }

             if (t instanceof RepositoryException) {
                 throw (RepositoryException) t;
             }

             throw new UndeclaredThrowableException(t);
         } finally {
             Object rv = retval;
             postInvoke(_getWorkingNodesMethod, argArray, rv, thrown);
         }

         return retval;
     }
     
     /**
      * Returns the latest published version of a node. The type tests for the declared exceptions
      * run in the order AuthorizationException, NoSuchNodeException, then RepositoryException,
      * following the throws clause.
      */
     public  Version getLatestPublishedVersion(ContentContext context, ID nodeId)
    throws  AuthorizationException, NoSuchNodeException, 
                RepositoryException  {
         Object[] argArray = {context,nodeId};
         Throwable thrown = null;
         Version retval = null;
         ContentVersionControl target = (ContentVersionControl) ensureControl();


         try {
             preInvoke(_getLatestPublishedVersionMethod, argArray);
             retval = target.getLatestPublishedVersion(context, nodeId);
         }
         catch (Throwable t) {
             thrown = t;
             
             if (t instanceof Error) { throw (Error) t; }
             
             if (t instanceof RuntimeException) {
                 throw (RuntimeException) t;
             }
             
             if (t instanceof AuthorizationException) {
                 throw (AuthorizationException) t;
             }
             
            if (t instanceof NoSuchNodeException) {
                throw (NoSuchNodeException) t;
            }

             if (t instanceof RepositoryException) {
                 throw (RepositoryException) t;
             }

             throw new UndeclaredThrowableException(t);
         }
         finally {
             Object rv = retval;
             postInvoke(_getLatestPublishedVersionMethod, argArray, rv, thrown);
         }

         return retval;
         
     }

     /**
      * Single-node check-in that carries new content. It has no return value, so postInvoke always
      * receives null, and the three declared checked exceptions pass through.
      */
     public void checkIn(ContentContext context, ID nodeId, VersionableContent content)
             throws RepositoryException, AuthorizationException,
                     NoSuchNodeException {
         Object[] argArray = { context, nodeId, content };
         Throwable thrown = null;
         ContentVersionControl target = (ContentVersionControl) ensureControl();


         try {
             preInvoke(_checkInContentMethod, argArray);
             target.checkIn(context, nodeId,
                     content); 
         }
         catch (Throwable t) {
             thrown = t;

             if (t instanceof Error) {
                 throw (Error) t;
             }

             if (t instanceof RuntimeException) {
                 throw (RuntimeException) t;
             }

             if (t instanceof RepositoryException) {
                 throw (RepositoryException) t;
             }

             if (t instanceof AuthorizationException) {
                 throw (AuthorizationException) t;
             }

             if (t instanceof NoSuchNodeException) {
                 throw (NoSuchNodeException) t;
             }

             throw new UndeclaredThrowableException(t);
         }
         finally {
             Object rv = null;
             postInvoke(_checkInContentMethod, argArray, rv, thrown);
         }
     }
     
     /**
      * Fetches the node for an ID. NoSuchNodeException and RepositoryException are declared, and
      * any other checked throwable, such as an authorization failure, is wrapped unless it is a
      * subtype of one of them.
      */
     public VirtualNode getVirtualNode(ContentContext context, ID nodeId) throws 
     NoSuchNodeException, RepositoryException {

         Object[] argArray = { context, nodeId };
         Throwable thrown = null;
         VirtualNode retval = null;
         ContentVersionControl target = (ContentVersionControl) ensureControl();

         try {
             preInvoke(_getVirtualNodeMethod, argArray);
             retval = target.getVirtualNode(context, nodeId);
         } catch (Throwable t) {
             thrown = t;

             if (t instanceof Error) {
                 throw (Error) t;
             }

             if (t instanceof RuntimeException) {
                 throw (RuntimeException) t;
             }
             if (t instanceof NoSuchNodeException) {
                 throw (NoSuchNodeException) t;
             }

             if (t instanceof RepositoryException) {
                 throw (RepositoryException) t;
             }


             throw new UndeclaredThrowableException(t);
         } finally {
             Object rv = retval;
             postInvoke(_getVirtualNodeMethod, argArray, rv, thrown);
         }

         return retval;
     }

     
     /**
      * Reports whether the node is checked out, without reference to a particular user. A failed
      * call leaves false as the value reported to postInvoke.
      */
     public boolean isCheckedOut(ContentContext context, ID nodeId) throws RepositoryException {

         Object[] argArray = { context, nodeId };
         Throwable thrown = null;
         boolean retval = false;
         ContentVersionControl target = (ContentVersionControl) ensureControl();

         try {
             preInvoke(_isCheckedOutMethod, argArray);
             retval = target.isCheckedOut(context, nodeId);
         } catch (Throwable t) {
             thrown = t;
             if (t instanceof Error) {
                 throw (Error) t;
             }
             if (t instanceof RuntimeException) {
                 throw (RuntimeException) t;
             }

             if (t instanceof RepositoryException) {
                 throw (RepositoryException) t;
             }


             throw new UndeclaredThrowableException(t);
         } finally {
             Object rv = retval;
             postInvoke(_isCheckedOutMethod, argArray, rv, thrown);
         }

         return retval;
     }
     
     /**
      * Synchronized so concurrent setters on the same bean do not interleave their property
      * updates. The value is stored under ControlImplementationKey through the base class.
      */
     public synchronized void setControlImplementation(String value) {
        setControlProperty(ControlImplementationKey, value);
    }

    /**
     * The cast assumes the stored value is a String, which holds for values written by
     * setControlImplementation.
     */
    public String getControlImplementation() {
        return (String) getControlProperty(ControlImplementationKey);
    }

    /**
     * Returns the static cache, so every instance of this bean class shares one property-map
     * cache.
     */
    protected Map getPropertyMapCache()
    {
        return annotCache;
    }

    /* cache of property instances */
    private static ConcurrentHashMap annotCache = new ConcurrentHashMap();

    /**
     * Fixed serialization id for the bean. The static caches and Method handles are not part of
     * the serialized state.
     */
    private static final long serialVersionUID = 1L;
}

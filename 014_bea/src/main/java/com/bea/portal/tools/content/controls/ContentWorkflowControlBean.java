/*
 * Wraps a content-workflow control implementation so that each ContentWorkflowControl operation
 * passes through the Beehive control runtime. A static initializer resolves a Method object for
 * each interface operation and records that operation's parameter names. Each public method then
 * obtains the implementation through ensureControl and calls preInvoke with the matching Method
 * and the packed arguments. It then forwards the call to the implementation and, in a finally
 * block, calls postInvoke with the result and any thrown value. Checked exceptions the interface
 * declares are rethrown unchanged; any other checked exception is wrapped. The bean also exposes
 * the controlImplementation property and a property-map cache shared by all instances.
 */
package com.bea.portal.tools.content.controls;

import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.DefaultWorkflowException;
import com.bea.content.ID;
import com.bea.content.NoSuchWorkflowException;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.RepositoryException;
import com.bea.content.WorkflowExistsException;
import com.bea.content.WorkflowInUseException;
import com.bea.content.virtual.version.Version;
import com.bea.content.virtual.workflow.Workflow;
import com.bea.p13n.pagination.SortableFilterablePagedResult;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

/**
 * The bean holds no instance fields of its own: arguments, results and exceptions live in locals,
 * and the only data it defines is the static tables below, filled once when the class loads.
 */
public class ContentWorkflowControlBean extends ControlBean implements ContentWorkflowControl {
    /**
     * Each Method field identifies one interface operation to preInvoke and postInvoke. Overloaded
     * operations (getWorkflow, save, getAllWorkflows, getNodesForWorkflow, getTypesForWorkflow)
     * get separate fields, told apart by their parameter-type arrays, so each wrapper must pass
     * the field for its own overload.
     */
    static final Method hasCreateCapabilityMethod;
    static final Method getNodesForWorkflowMethod;
    static final Method hasViewCapabilityMethod;
    static final Method getDefaultWorkflowMethod;
    static final Method getAllWorkflowsMethod;
    static final Method hasUpdateCapabilityMethod;
    static final Method saveMethod;
    static final Method getStreamMethod;
    static final Method hasDeleteCapabilityMethod;
    static final Method getWorkflowByIdMethod;
    static final Method setDefaultWorkflowMethod;
    static final Method getWorkflowByNameMethod;
    static final Method getAllAssociableWorkflowsMethod;
    static final Method setNodeWorkflowMethod;
    static final Method getAllWorkflowsPagedMethod;
    static final Method addWorkflowMethod;
    static final Method getTypesForWorkflowMethod;
    static final Method getWorkflowForNodeMethod;
    static final Method removeMethod;
    static final Method getNodesForWorkflowPagedMethod;
    static final Method saveDataMethod;
    static final Method getStatusOptionsMethod;
    static final Method hasAssociateCapabilityMethod;
    static final Method setTypeWorkflowMethod;
    static final Method getWorkflowForTypeMethod;
    static final Method getWorkflowOrDefaultWorkflowForNodeMethod;
    static final Method getStatusOptionsMapMethod;
    static final Method getTypesForWorkflowPagedMethod;
    /**
     * Maps each resolved Method to its parameter-name array; it is written only during static
     * initialization and only read afterwards, by getParameterNames.
     */
    static HashMap methodParamMap;
    /**
     * Key under which the controlImplementation property is stored, scoped to the BaseProperties
     * annotation type.
     */
    public static final PropertyKey ControlImplementationKey;
    /**
     * Property-map cache returned by getPropertyMapCache; being static, it is shared by all
     * instances of this bean.
     */
    private static ConcurrentHashMap annotCache;

    static {
        // The map must exist before the try block below, since every lookup puts into it straight
        // away.
        methodParamMap = new HashMap();

        // Resolve each interface method and record its parameter names for the control runtime.
        try {
            // getMethod finds only public members, here those of the interface, and the Class
            // array must match the declared parameter types exactly. Changing an interface
            // signature without changing this array makes class initialization fail.
            hasCreateCapabilityMethod = ContentWorkflowControl.class.getMethod("hasCreateCapability", new Class[]{ContentContext.class, String.class, Workflow.class});
            // Each put keys on the Method just resolved, so the name array must have one entry per
            // parameter, in the same order as the Class array above it.
            methodParamMap.put(hasCreateCapabilityMethod, new String[]{"context", "repositoryName", "workflow"});

            getNodesForWorkflowMethod = ContentWorkflowControl.class.getMethod("getNodesForWorkflow", new Class[]{ContentContext.class, ID.class});
            methodParamMap.put(getNodesForWorkflowMethod, new String[]{"context", "workflowId"});

            hasViewCapabilityMethod = ContentWorkflowControl.class.getMethod("hasViewCapability", new Class[]{ContentContext.class, String.class, Workflow.class});
            methodParamMap.put(hasViewCapabilityMethod, new String[]{"context", "repositoryName", "workflow"});

            getDefaultWorkflowMethod = ContentWorkflowControl.class.getMethod("getDefaultWorkflow", new Class[]{ContentContext.class, String.class});
            methodParamMap.put(getDefaultWorkflowMethod, new String[]{"context", "repositoryName"});

            getAllWorkflowsMethod = ContentWorkflowControl.class.getMethod("getAllWorkflows", new Class[]{ContentContext.class, String.class});
            methodParamMap.put(getAllWorkflowsMethod, new String[]{"context", "repositoryName"});

            hasUpdateCapabilityMethod = ContentWorkflowControl.class.getMethod("hasUpdateCapability", new Class[]{ContentContext.class, String.class, Workflow.class});
            methodParamMap.put(hasUpdateCapabilityMethod, new String[]{"context", "repositoryName", "workflow"});

            saveMethod = ContentWorkflowControl.class.getMethod("save", new Class[]{ContentContext.class, ID.class, String.class, String.class});
            methodParamMap.put(saveMethod, new String[]{"context", "id", "name", "comment"});

            getStreamMethod = ContentWorkflowControl.class.getMethod("getStream", new Class[]{ContentContext.class, ID.class});
            methodParamMap.put(getStreamMethod, new String[]{"context", "workflowId"});

            hasDeleteCapabilityMethod = ContentWorkflowControl.class.getMethod("hasDeleteCapability", new Class[]{ContentContext.class, String.class, Workflow.class});
            methodParamMap.put(hasDeleteCapabilityMethod, new String[]{"context", "repositoryName", "workflow"});

            // Same method name as getWorkflowByNameMethod below; the (ContentContext, ID)
            // signature selects the lookup by identifier.
            getWorkflowByIdMethod = ContentWorkflowControl.class.getMethod("getWorkflow", new Class[]{ContentContext.class, ID.class});
            methodParamMap.put(getWorkflowByIdMethod, new String[]{"context", "id"});

            // Names are positional: the third argument of setDefaultWorkflow is reported to the
            // runtime as "data".
            setDefaultWorkflowMethod = ContentWorkflowControl.class.getMethod("setDefaultWorkflow", new Class[]{ContentContext.class, String.class, byte[].class});
            methodParamMap.put(setDefaultWorkflowMethod, new String[]{"context", "repositoryName", "data"});

            // The (ContentContext, String, String) signature selects the lookup by repository and
            // name rather than by ID.
            getWorkflowByNameMethod = ContentWorkflowControl.class.getMethod("getWorkflow", new Class[]{ContentContext.class, String.class, String.class});
            methodParamMap.put(getWorkflowByNameMethod, new String[]{"context", "repositoryName", "name"});

            // Integer.TYPE is the Class for primitive int, matching an int pageSize parameter;
            // Integer.class would not match, and getMethod would throw NoSuchMethodException.
            getAllAssociableWorkflowsMethod = ContentWorkflowControl.class.getMethod("getAllAssociableWorkflows", new Class[]{ContentContext.class, String.class, Integer.TYPE});
            methodParamMap.put(getAllAssociableWorkflowsMethod, new String[]{"context", "repositoryName", "pageSize"});

            setNodeWorkflowMethod = ContentWorkflowControl.class.getMethod("setNodeWorkflow", new Class[]{ContentContext.class, ID.class, ID.class});
            methodParamMap.put(setNodeWorkflowMethod, new String[]{"context", "nodeId", "workflowId"});

            // Differs from getAllWorkflowsMethod only by the trailing int, which selects the paged
            // overload returning a SortableFilterablePagedResult.
            getAllWorkflowsPagedMethod = ContentWorkflowControl.class.getMethod("getAllWorkflows", new Class[]{ContentContext.class, String.class, Integer.TYPE});
            methodParamMap.put(getAllWorkflowsPagedMethod, new String[]{"context", "repositoryName", "pageSize"});

            // Names are matched to arguments by position, so the fifth argument of addWorkflow is
            // reported as "data", while the wrapper's own parameter is named stream.
            addWorkflowMethod = ContentWorkflowControl.class.getMethod("addWorkflow", new Class[]{ContentContext.class, String.class, String.class, String.class, byte[].class});
            methodParamMap.put(addWorkflowMethod, new String[]{"context", "repositoryName", "name", "comment", "data"});

            getTypesForWorkflowMethod = ContentWorkflowControl.class.getMethod("getTypesForWorkflow", new Class[]{ContentContext.class, ID.class});
            methodParamMap.put(getTypesForWorkflowMethod, new String[]{"context", "workflowId"});

            getWorkflowForNodeMethod = ContentWorkflowControl.class.getMethod("getWorkflowForNode", new Class[]{ContentContext.class, ID.class});
            methodParamMap.put(getWorkflowForNodeMethod, new String[]{"context", "nodeId"});

            removeMethod = ContentWorkflowControl.class.getMethod("remove", new Class[]{ContentContext.class, ID.class});
            methodParamMap.put(removeMethod, new String[]{"context", "id"});

            // The trailing int picks the paged overload of getNodesForWorkflow, so its name array
            // gains a third entry, pageSize.
            getNodesForWorkflowPagedMethod = ContentWorkflowControl.class.getMethod("getNodesForWorkflow", new Class[]{ContentContext.class, ID.class, Integer.TYPE});
            methodParamMap.put(getNodesForWorkflowPagedMethod, new String[]{"context", "workflowId", "pageSize"});

            // Second save overload: a byte array in place of the name and comment, hence three
            // names instead of four.
            saveDataMethod = ContentWorkflowControl.class.getMethod("save", new Class[]{ContentContext.class, ID.class, byte[].class});
            methodParamMap.put(saveDataMethod, new String[]{"context", "id", "data"});

            // Here the node and version come first and the context last, unlike most other
            // operations; the name array follows that order.
            getStatusOptionsMethod = ContentWorkflowControl.class.getMethod("getStatusOptions", new Class[]{Node.class, Version.class, ContentContext.class});
            methodParamMap.put(getStatusOptionsMethod, new String[]{"node", "version", "contentContext"});

            hasAssociateCapabilityMethod = ContentWorkflowControl.class.getMethod("hasAssociateCapability", new Class[]{ContentContext.class, String.class, Workflow.class});
            methodParamMap.put(hasAssociateCapabilityMethod, new String[]{"context", "repositoryName", "workflow"});

            setTypeWorkflowMethod = ContentWorkflowControl.class.getMethod("setTypeWorkflow", new Class[]{ContentContext.class, ID.class, ID.class});
            methodParamMap.put(setTypeWorkflowMethod, new String[]{"context", "typeId", "workflowId"});

            getWorkflowForTypeMethod = ContentWorkflowControl.class.getMethod("getWorkflowForType", new Class[]{ContentContext.class, ID.class});
            methodParamMap.put(getWorkflowForTypeMethod, new String[]{"context", "typeId"});

            // This operation names its context parameter "contentContext" rather than "context";
            // the runtime sees whatever string is recorded here.
            getWorkflowOrDefaultWorkflowForNodeMethod = ContentWorkflowControl.class.getMethod("getWorkflowOrDefaultWorkflowForNode", new Class[]{ContentContext.class, Node.class});
            methodParamMap.put(getWorkflowOrDefaultWorkflowForNodeMethod, new String[]{"contentContext", "node"});

            getStatusOptionsMapMethod = ContentWorkflowControl.class.getMethod("getStatusOptionsMap", new Class[]{Node.class, Version.class, ContentContext.class});
            methodParamMap.put(getStatusOptionsMapMethod, new String[]{"node", "version", "contentContext"});

            // Paged form of getTypesForWorkflow, resolved separately from
            // getTypesForWorkflowMethod by the extra int parameter.
            getTypesForWorkflowPagedMethod = ContentWorkflowControl.class.getMethod("getTypesForWorkflow", new Class[]{ContentContext.class, ID.class, Integer.TYPE});
            methodParamMap.put(getTypesForWorkflowPagedMethod, new String[]{"context", "workflowId", "pageSize"});
        } catch (NoSuchMethodException noMethod) {
            // A failed lookup aborts class initialization; under standard JVM rules, later
            // attempts to use the class then fail with NoClassDefFoundError.
            throw new ExceptionInInitializerError(noMethod);
        }

        ControlImplementationKey = new PropertyKey(BaseProperties.class, "controlImplementation");
        // Starts empty; this class itself never adds to it, and only hands it out through
        // getPropertyMapCache.
        annotCache = new ConcurrentHashMap();
    }

    /**
     * Public constructor; it fixes the control interface to ContentWorkflowControl and passes the
     * context, instance name and property map through unchanged.
     */
    public ContentWorkflowControlBean(ControlBeanContext bcc, String name, PropertyMap pm) {
        this(bcc, name, pm, ContentWorkflowControl.class);
    }

    /**
     * Passes null for the context, name and property map; it reaches the base constructor through
     * the three-argument one, so the control interface is still ContentWorkflowControl.
     */
    public ContentWorkflowControlBean() {
        this(null, null, null);
    }

    /**
     * Protected so a subclass can supply a different control interface class while reusing the
     * wrapper methods here.
     */
    protected ContentWorkflowControlBean(ControlBeanContext bcc, String name, PropertyMap pm, Class cls) {
        super(bcc, name, pm, cls);
    }

    /**
     * Returns the recorded names for any resolved Method and defers to the base class otherwise.
     * For example, given saveMethod it returns context, id, name, comment. The lookup relies on
     * Method equality (declaring class, name and parameter types), so an equal Method obtained
     * elsewhere also matches.
     */
    protected String[] getParameterNames(Method method) {
        return methodParamMap.containsKey(method) ? (String[])methodParamMap.get(method) : super.getParameterNames(method);
    }

    /**
     * Forwards the create-permission check to the implementation; the code here only relays the
     * boolean and adds the runtime hooks around it.
     */
    public boolean hasCreateCapability(ContentContext context, String repositoryName, Workflow workflow) throws AuthorizationException {
        // Arguments are packed in declaration order, so index i lines up with name i from
        // getParameterNames.
        Object[] argArray = new Object[]{context, repositoryName, workflow};
        Throwable thrown = null;
        // Called before the try block, so if obtaining the implementation fails, neither preInvoke
        // nor postInvoke runs for this call.
        ContentWorkflowControl target = (ContentWorkflowControl)this.ensureControl();
        // Starts at false so postInvoke has a defined value to receive when preInvoke or the
        // target throws before assignment.
        boolean _retVal = false;

        try {
            // Runs inside the try block, so an exception from preInvoke is handled exactly like
            // one from the target: it is recorded and still reaches postInvoke.
            this.preInvoke(hasCreateCapabilityMethod, argArray);
            _retVal = target.hasCreateCapability(context, repositoryName, workflow);
        } catch (Throwable t) {
            thrown = t;
            // Errors and unchecked exceptions go out first and unchanged, since they may leave any
            // method without being declared.
            if (t instanceof Error) {
                throw (Error)t;
            }

            if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }

            // The one checked exception this method declares. For example, if the target throws
            // AuthorizationException, the same object is rethrown, and postInvoke sees false as
            // the result and that exception as thrown.
            if (t instanceof AuthorizationException) {
                throw (AuthorizationException)t;
            }

            // Any other checked exception cannot leave a method that does not declare it, so it is
            // wrapped; callers reach the original through getUndeclaredThrowable or getCause.
            throw new UndeclaredThrowableException(t);
        } finally {
            // Runs on success, after each rethrow above, and also when preInvoke itself threw;
            // thrown is null only when the whole call succeeded.
            this.postInvoke(hasCreateCapabilityMethod, argArray, _retVal, thrown);
        }

        // Reached only when nothing was thrown, so the value is the target's own result.
        return _retVal;
    }

    /**
     * Unpaged lookup of the nodes tied to a workflow; the array comes straight from the
     * implementation.
     */
    public Node[] getNodesForWorkflow(ContentContext context, ID workflowId) throws RepositoryException {
        Object[] argArray = new Object[]{context, workflowId};
        Throwable thrown = null;
        ContentWorkflowControl target = (ContentWorkflowControl)this.ensureControl();
        Node[] _retVal = null;

        try {
            this.preInvoke(getNodesForWorkflowMethod, argArray);
            _retVal = target.getNodesForWorkflow(context, workflowId);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }

            if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }

            // RepositoryException is the only checked type declared here, so it alone passes
            // through unwrapped; any other checked type becomes an UndeclaredThrowableException.
            if (t instanceof RepositoryException) {
                throw (RepositoryException)t;
            }

            throw new UndeclaredThrowableException(t);
        } finally {
            // If the target failed, _retVal still holds its initial null, which is what postInvoke
            // receives as the result.
            this.postInvoke(getNodesForWorkflowMethod, argArray, _retVal, thrown);
        }

        return _retVal;
    }

    /**
     * Same shape as hasCreateCapability, keyed by hasViewCapabilityMethod; passing another
     * operation's Method would hand preInvoke and postInvoke the wrong operation and parameter
     * names.
     */
    public boolean hasViewCapability(ContentContext context, String repositoryName, Workflow workflow) throws AuthorizationException {
        Object[] argArray = new Object[]{context, repositoryName, workflow};
        Throwable thrown = null;
        ContentWorkflowControl target = (ContentWorkflowControl)this.ensureControl();
        boolean _retVal = false;

        try {
            this.preInvoke(hasViewCapabilityMethod, argArray);
            _retVal = target.hasViewCapability(context, repositoryName, workflow);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }

            if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }

            if (t instanceof AuthorizationException) {
                throw (AuthorizationException)t;
            }

            throw new UndeclaredThrowableException(t);
        } finally {
            this.postInvoke(hasViewCapabilityMethod, argArray, _retVal, thrown);
        }

        return _retVal;
    }

    /**
     * Returns whatever the implementation gives for the named repository; this wrapper performs no
     * null check of its own.
     */
    public Workflow getDefaultWorkflow(ContentContext context, String repositoryName) throws RepositoryException {
        Object[] argArray = new Object[]{context, repositoryName};
        Throwable thrown = null;
        ContentWorkflowControl target = (ContentWorkflowControl)this.ensureControl();
        Workflow _retVal = null;

        try {
            this.preInvoke(getDefaultWorkflowMethod, argArray);
            _retVal = target.getDefaultWorkflow(context, repositoryName);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }

            if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }

            if (t instanceof RepositoryException) {
                throw (RepositoryException)t;
            }

            throw new UndeclaredThrowableException(t);
        } finally {
            this.postInvoke(getDefaultWorkflowMethod, argArray, _retVal, thrown);
        }

        return _retVal;
    }

    /**
     * Returns the full result as an array, unlike the overload taking pageSize further down, which
     * returns a paged result.
     */
    public Workflow[] getAllWorkflows(ContentContext context, String repositoryName) throws RepositoryException {
        Object[] argArray = new Object[]{context, repositoryName};
        Throwable thrown = null;
        ContentWorkflowControl target = (ContentWorkflowControl)this.ensureControl();
        Workflow[] _retVal = null;

        try {
            this.preInvoke(getAllWorkflowsMethod, argArray);
            _retVal = target.getAllWorkflows(context, repositoryName);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }

            if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }

            if (t instanceof RepositoryException) {
                throw (RepositoryException)t;
            }

            throw new UndeclaredThrowableException(t);
        } finally {
            this.postInvoke(getAllWorkflowsMethod, argArray, _retVal, thrown);
        }

        return _retVal;
    }

    /**
     * The boolean result is autoboxed when handed to postInvoke, so the runtime receives a Boolean
     * object rather than a primitive.
     */
    public boolean hasUpdateCapability(ContentContext context, String repositoryName, Workflow workflow) throws AuthorizationException {
        Object[] argArray = new Object[]{context, repositoryName, workflow};
        Throwable thrown = null;
        ContentWorkflowControl target = (ContentWorkflowControl)this.ensureControl();
        boolean _retVal = false;

        try {
            this.preInvoke(hasUpdateCapabilityMethod, argArray);
            _retVal = target.hasUpdateCapability(context, repositoryName, workflow);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }

            if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }

            if (t instanceof AuthorizationException) {
                throw (AuthorizationException)t;
            }

            throw new UndeclaredThrowableException(t);
        } finally {
            this.postInvoke(hasUpdateCapabilityMethod, argArray, _retVal, thrown);
        }

        return _retVal;
    }

    /**
     * Has no result, so postInvoke receives null as the result on every path, whether or not the
     * save succeeded.
     */
    public void save(ContentContext context, ID id, String name, String comment) throws RepositoryException {
        Object[] argArray = new Object[]{context, id, name, comment};
        Throwable thrown = null;
        ContentWorkflowControl target = (ContentWorkflowControl)this.ensureControl();

        try {
            this.preInvoke(saveMethod, argArray);
            target.save(context, id, name, comment);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }

            if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }

            if (t instanceof RepositoryException) {
                throw (RepositoryException)t;
            }

            throw new UndeclaredThrowableException(t);
        } finally {
            // Declared inside the finally block because a void method has no result variable of
            // its own.
            Object _retVal = null;
            this.postInvoke(saveMethod, argArray, _retVal, thrown);
        }
    }

    /**
     * The byte array from the implementation is returned to the caller and passed to postInvoke
     * without this wrapper copying it.
     */
    public byte[] getStream(ContentContext context, ID workflowId) throws RepositoryException {
        Object[] argArray = new Object[]{context, workflowId};
        Throwable thrown = null;
        ContentWorkflowControl target = (ContentWorkflowControl)this.ensureControl();
        byte[] _retVal = null;

        try {
            this.preInvoke(getStreamMethod, argArray);
            _retVal = target.getStream(context, workflowId);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }

            if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }

            if (t instanceof RepositoryException) {
                throw (RepositoryException)t;
            }

            throw new UndeclaredThrowableException(t);
        } finally {
            this.postInvoke(getStreamMethod, argArray, _retVal, thrown);
        }

        return _retVal;
    }

    /**
     * Same shape as the other capability checks, keyed by hasDeleteCapabilityMethod.
     */
    public boolean hasDeleteCapability(ContentContext context, String repositoryName, Workflow workflow) throws AuthorizationException {
        Object[] argArray = new Object[]{context, repositoryName, workflow};
        Throwable thrown = null;
        ContentWorkflowControl target = (ContentWorkflowControl)this.ensureControl();
        boolean _retVal = false;

        try {
            this.preInvoke(hasDeleteCapabilityMethod, argArray);
            _retVal = target.hasDeleteCapability(context, repositoryName, workflow);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }

            if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }

            if (t instanceof AuthorizationException) {
                throw (AuthorizationException)t;
            }

            throw new UndeclaredThrowableException(t);
        } finally {
            this.postInvoke(hasDeleteCapabilityMethod, argArray, _retVal, thrown);
        }

        return _retVal;
    }

    /**
     * Looks up a workflow by its ID, keyed by getWorkflowByIdMethod so the runtime can tell it
     * apart from the by-name overload.
     */
    public Workflow getWorkflow(ContentContext context, ID id) throws NoSuchWorkflowException, RepositoryException {
        Object[] argArray = new Object[]{context, id};
        Throwable thrown = null;
        ContentWorkflowControl target = (ContentWorkflowControl)this.ensureControl();
        Workflow _retVal = null;

        try {
            this.preInvoke(getWorkflowByIdMethod, argArray);
            _retVal = target.getWorkflow(context, id);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }

            if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }

            // Each declared type is tested and rethrown as the same object, so the order of these
            // two tests does not change what the caller receives.
            if (t instanceof NoSuchWorkflowException) {
                throw (NoSuchWorkflowException)t;
            }

            if (t instanceof RepositoryException) {
                throw (RepositoryException)t;
            }

            throw new UndeclaredThrowableException(t);
        } finally {
            this.postInvoke(getWorkflowByIdMethod, argArray, _retVal, thrown);
        }

        return _retVal;
    }

    /**
     * Forwards the repository name and byte data to the implementation; the array placed in
     * argArray is the same object the target receives.
     */
    public void setDefaultWorkflow(ContentContext context, String repositoryName, byte[] data) throws RepositoryException {
        Object[] argArray = new Object[]{context, repositoryName, data};
        Throwable thrown = null;
        ContentWorkflowControl target = (ContentWorkflowControl)this.ensureControl();

        try {
            this.preInvoke(setDefaultWorkflowMethod, argArray);
            target.setDefaultWorkflow(context, repositoryName, data);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }

            if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }

            if (t instanceof RepositoryException) {
                throw (RepositoryException)t;
            }

            throw new UndeclaredThrowableException(t);
        } finally {
            Object _retVal = null;
            this.postInvoke(setDefaultWorkflowMethod, argArray, _retVal, thrown);
        }
    }

    /**
     * Lookup by repository name and workflow name, keyed by getWorkflowByNameMethod; it declares
     * the same two checked exceptions as the ID overload.
     */
    public Workflow getWorkflow(ContentContext context, String repositoryName, String name) throws NoSuchWorkflowException, RepositoryException {
        Object[] argArray = new Object[]{context, repositoryName, name};
        Throwable thrown = null;
        ContentWorkflowControl target = (ContentWorkflowControl)this.ensureControl();
        Workflow _retVal = null;

        try {
            this.preInvoke(getWorkflowByNameMethod, argArray);
            _retVal = target.getWorkflow(context, repositoryName, name);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }

            if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }

            if (t instanceof NoSuchWorkflowException) {
                throw (NoSuchWorkflowException)t;
            }

            if (t instanceof RepositoryException) {
                throw (RepositoryException)t;
            }

            throw new UndeclaredThrowableException(t);
        } finally {
            this.postInvoke(getWorkflowByNameMethod, argArray, _retVal, thrown);
        }

        return _retVal;
    }

    /**
     * pageSize is autoboxed into argArray as an Integer and passed to the target as is, so zero or
     * negative sizes are left to the implementation.
     */
    public SortableFilterablePagedResult<Workflow> getAllAssociableWorkflows(ContentContext context, String repositoryName, int pageSize) throws RepositoryException {
        Object[] argArray = new Object[]{context, repositoryName, pageSize};
        Throwable thrown = null;
        ContentWorkflowControl target = (ContentWorkflowControl)this.ensureControl();
        SortableFilterablePagedResult<Workflow> _retVal = null;

        try {
            this.preInvoke(getAllAssociableWorkflowsMethod, argArray);
            _retVal = target.getAllAssociableWorkflows(context, repositoryName, pageSize);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }

            if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }

            if (t instanceof RepositoryException) {
                throw (RepositoryException)t;
            }

            throw new UndeclaredThrowableException(t);
        } finally {
            this.postInvoke(getAllAssociableWorkflowsMethod, argArray, _retVal, thrown);
        }

        return _retVal;
    }

    /**
     * Both IDs share the same type, so swapping nodeId and workflowId would still compile; callers
     * must keep node first, workflow second.
     */
    public void setNodeWorkflow(ContentContext context, ID nodeId, ID workflowId) throws RepositoryException {
        Object[] argArray = new Object[]{context, nodeId, workflowId};
        Throwable thrown = null;
        ContentWorkflowControl target = (ContentWorkflowControl)this.ensureControl();

        try {
            this.preInvoke(setNodeWorkflowMethod, argArray);
            target.setNodeWorkflow(context, nodeId, workflowId);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }

            if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }

            if (t instanceof RepositoryException) {
                throw (RepositoryException)t;
            }

            throw new UndeclaredThrowableException(t);
        } finally {
            Object _retVal = null;
            this.postInvoke(setNodeWorkflowMethod, argArray, _retVal, thrown);
        }
    }

    /**
     * Keyed by getAllWorkflowsPagedMethod rather than getAllWorkflowsMethod, so the parameter
     * names the runtime sees include pageSize.
     */
    public SortableFilterablePagedResult<Workflow> getAllWorkflows(ContentContext context, String repositoryName, int pageSize) throws RepositoryException {
        Object[] argArray = new Object[]{context, repositoryName, pageSize};
        Throwable thrown = null;
        ContentWorkflowControl target = (ContentWorkflowControl)this.ensureControl();
        SortableFilterablePagedResult<Workflow> _retVal = null;

        try {
            this.preInvoke(getAllWorkflowsPagedMethod, argArray);
            _retVal = target.getAllWorkflows(context, repositoryName, pageSize);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }

            if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }

            if (t instanceof RepositoryException) {
                throw (RepositoryException)t;
            }

            throw new UndeclaredThrowableException(t);
        } finally {
            this.postInvoke(getAllWorkflowsPagedMethod, argArray, _retVal, thrown);
        }

        return _retVal;
    }

    /**
     * Declares three checked exceptions, each passed through unchanged. For example, a
     * WorkflowExistsException from the target reaches the caller as the same object, and
     * postInvoke receives a null result.
     */
    public Workflow addWorkflow(ContentContext context, String repositoryName, String name, String comment, byte[] stream) throws WorkflowExistsException, DefaultWorkflowException, RepositoryException {
        Object[] argArray = new Object[]{context, repositoryName, name, comment, stream};
        Throwable thrown = null;
        ContentWorkflowControl target = (ContentWorkflowControl)this.ensureControl();
        Workflow _retVal = null;

        try {
            this.preInvoke(addWorkflowMethod, argArray);
            _retVal = target.addWorkflow(context, repositoryName, name, comment, stream);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }

            if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }

            if (t instanceof WorkflowExistsException) {
                throw (WorkflowExistsException)t;
            }

            if (t instanceof DefaultWorkflowException) {
                throw (DefaultWorkflowException)t;
            }

            if (t instanceof RepositoryException) {
                throw (RepositoryException)t;
            }

            throw new UndeclaredThrowableException(t);
        } finally {
            this.postInvoke(addWorkflowMethod, argArray, _retVal, thrown);
        }

        return _retVal;
    }

    /**
     * Unpaged list of object classes linked to a workflow, returned as the array the
     * implementation produced.
     */
    public ObjectClass[] getTypesForWorkflow(ContentContext context, ID workflowId) throws RepositoryException {
        Object[] argArray = new Object[]{context, workflowId};
        Throwable thrown = null;
        ContentWorkflowControl target = (ContentWorkflowControl)this.ensureControl();
        ObjectClass[] _retVal = null;

        try {
            this.preInvoke(getTypesForWorkflowMethod, argArray);
            _retVal = target.getTypesForWorkflow(context, workflowId);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }

            if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }

            if (t instanceof RepositoryException) {
                throw (RepositoryException)t;
            }

            throw new UndeclaredThrowableException(t);
        } finally {
            this.postInvoke(getTypesForWorkflowMethod, argArray, _retVal, thrown);
        }

        return _retVal;
    }

    /**
     * Declares both AuthorizationException and RepositoryException, so either reaches the caller
     * unwrapped.
     */
    public Workflow getWorkflowForNode(ContentContext context, ID nodeId) throws AuthorizationException, RepositoryException {
        Object[] argArray = new Object[]{context, nodeId};
        Throwable thrown = null;
        ContentWorkflowControl target = (ContentWorkflowControl)this.ensureControl();
        Workflow _retVal = null;

        try {
            this.preInvoke(getWorkflowForNodeMethod, argArray);
            _retVal = target.getWorkflowForNode(context, nodeId);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }

            if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }

            if (t instanceof AuthorizationException) {
                throw (AuthorizationException)t;
            }

            if (t instanceof RepositoryException) {
                throw (RepositoryException)t;
            }

            throw new UndeclaredThrowableException(t);
        } finally {
            this.postInvoke(getWorkflowForNodeMethod, argArray, _retVal, thrown);
        }

        return _retVal;
    }

    /**
     * Void with three declared checked exceptions; postInvoke receives a null result whether or
     * not the removal succeeded.
     */
    public void remove(ContentContext context, ID id) throws DefaultWorkflowException, WorkflowInUseException, RepositoryException {
        Object[] argArray = new Object[]{context, id};
        Throwable thrown = null;
        ContentWorkflowControl target = (ContentWorkflowControl)this.ensureControl();

        try {
            this.preInvoke(removeMethod, argArray);
            target.remove(context, id);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }

            if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }

            if (t instanceof DefaultWorkflowException) {
                throw (DefaultWorkflowException)t;
            }

            if (t instanceof WorkflowInUseException) {
                throw (WorkflowInUseException)t;
            }

            if (t instanceof RepositoryException) {
                throw (RepositoryException)t;
            }

            throw new UndeclaredThrowableException(t);
        } finally {
            Object _retVal = null;
            this.postInvoke(removeMethod, argArray, _retVal, thrown);
        }
    }

    /**
     * Paged counterpart of getNodesForWorkflow; the int pageSize is boxed into argArray like the
     * other paged wrappers.
     */
    public SortableFilterablePagedResult<Node> getNodesForWorkflow(ContentContext context, ID workflowId, int pageSize) throws RepositoryException {
        Object[] argArray = new Object[]{context, workflowId, pageSize};
        Throwable thrown = null;
        ContentWorkflowControl target = (ContentWorkflowControl)this.ensureControl();
        SortableFilterablePagedResult<Node> _retVal = null;

        try {
            this.preInvoke(getNodesForWorkflowPagedMethod, argArray);
            _retVal = target.getNodesForWorkflow(context, workflowId, pageSize);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }

            if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }

            if (t instanceof RepositoryException) {
                throw (RepositoryException)t;
            }

            throw new UndeclaredThrowableException(t);
        } finally {
            this.postInvoke(getNodesForWorkflowPagedMethod, argArray, _retVal, thrown);
        }

        return _retVal;
    }

    /**
     * Overload of save taking byte data instead of a name and comment; it is keyed by
     * saveDataMethod, so the runtime records the names context, id, data.
     */
    public void save(ContentContext context, ID id, byte[] data) throws RepositoryException {
        Object[] argArray = new Object[]{context, id, data};
        Throwable thrown = null;
        ContentWorkflowControl target = (ContentWorkflowControl)this.ensureControl();

        try {
            this.preInvoke(saveDataMethod, argArray);
            target.save(context, id, data);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }

            if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }

            if (t instanceof RepositoryException) {
                throw (RepositoryException)t;
            }

            throw new UndeclaredThrowableException(t);
        } finally {
            Object _retVal = null;
            this.postInvoke(saveDataMethod, argArray, _retVal, thrown);
        }
    }

    /**
     * Parameter order is node, version, context; both argArray and the recorded names follow it.
     */
    public List<String> getStatusOptions(Node node, Version version, ContentContext contentContext) throws RepositoryException {
        Object[] argArray = new Object[]{node, version, contentContext};
        Throwable thrown = null;
        ContentWorkflowControl target = (ContentWorkflowControl)this.ensureControl();
        List<String> _retVal = null;

        try {
            this.preInvoke(getStatusOptionsMethod, argArray);
            _retVal = target.getStatusOptions(node, version, contentContext);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }

            if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }

            if (t instanceof RepositoryException) {
                throw (RepositoryException)t;
            }

            throw new UndeclaredThrowableException(t);
        } finally {
            this.postInvoke(getStatusOptionsMethod, argArray, _retVal, thrown);
        }

        return _retVal;
    }

    /**
     * Same shape as the other capability checks, keyed by hasAssociateCapabilityMethod.
     */
    public boolean hasAssociateCapability(ContentContext context, String repositoryName, Workflow workflow) throws AuthorizationException {
        Object[] argArray = new Object[]{context, repositoryName, workflow};
        Throwable thrown = null;
        ContentWorkflowControl target = (ContentWorkflowControl)this.ensureControl();
        boolean _retVal = false;

        try {
            this.preInvoke(hasAssociateCapabilityMethod, argArray);
            _retVal = target.hasAssociateCapability(context, repositoryName, workflow);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }

            if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }

            if (t instanceof AuthorizationException) {
                throw (AuthorizationException)t;
            }

            throw new UndeclaredThrowableException(t);
        } finally {
            this.postInvoke(hasAssociateCapabilityMethod, argArray, _retVal, thrown);
        }

        return _retVal;
    }

    /**
     * Mirrors setNodeWorkflow with a type ID in place of a node ID; both IDs share one type, so
     * their order must be kept by callers.
     */
    public void setTypeWorkflow(ContentContext context, ID typeId, ID workflowId) throws RepositoryException {
        Object[] argArray = new Object[]{context, typeId, workflowId};
        Throwable thrown = null;
        ContentWorkflowControl target = (ContentWorkflowControl)this.ensureControl();

        try {
            this.preInvoke(setTypeWorkflowMethod, argArray);
            target.setTypeWorkflow(context, typeId, workflowId);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }

            if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }

            if (t instanceof RepositoryException) {
                throw (RepositoryException)t;
            }

            throw new UndeclaredThrowableException(t);
        } finally {
            Object _retVal = null;
            this.postInvoke(setTypeWorkflowMethod, argArray, _retVal, thrown);
        }
    }

    /**
     * Declares AuthorizationException as well as RepositoryException; both pass through unchanged.
     */
    public Workflow getWorkflowForType(ContentContext context, ID typeId) throws AuthorizationException, RepositoryException {
        Object[] argArray = new Object[]{context, typeId};
        Throwable thrown = null;
        ContentWorkflowControl target = (ContentWorkflowControl)this.ensureControl();
        Workflow _retVal = null;

        try {
            this.preInvoke(getWorkflowForTypeMethod, argArray);
            _retVal = target.getWorkflowForType(context, typeId);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }

            if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }

            if (t instanceof AuthorizationException) {
                throw (AuthorizationException)t;
            }

            if (t instanceof RepositoryException) {
                throw (RepositoryException)t;
            }

            throw new UndeclaredThrowableException(t);
        } finally {
            this.postInvoke(getWorkflowForTypeMethod, argArray, _retVal, thrown);
        }

        return _retVal;
    }

    /**
     * Takes the Node object rather than its ID and forwards it unchanged; the workflow returned
     * comes entirely from the implementation.
     */
    public Workflow getWorkflowOrDefaultWorkflowForNode(ContentContext contentContext, Node node) throws RepositoryException {
        Object[] argArray = new Object[]{contentContext, node};
        Throwable thrown = null;
        ContentWorkflowControl target = (ContentWorkflowControl)this.ensureControl();
        Workflow _retVal = null;

        try {
            this.preInvoke(getWorkflowOrDefaultWorkflowForNodeMethod, argArray);
            _retVal = target.getWorkflowOrDefaultWorkflowForNode(contentContext, node);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }

            if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }

            if (t instanceof RepositoryException) {
                throw (RepositoryException)t;
            }

            throw new UndeclaredThrowableException(t);
        } finally {
            this.postInvoke(getWorkflowOrDefaultWorkflowForNodeMethod, argArray, _retVal, thrown);
        }

        return _retVal;
    }

    /**
     * Same arguments and order as getStatusOptions, but keyed by getStatusOptionsMapMethod and
     * returning the implementation's map as is.
     */
    public Map<Integer, String> getStatusOptionsMap(Node node, Version version, ContentContext contentContext) throws RepositoryException {
        Object[] argArray = new Object[]{node, version, contentContext};
        Throwable thrown = null;
        ContentWorkflowControl target = (ContentWorkflowControl)this.ensureControl();
        Map<Integer, String> _retVal = null;

        try {
            this.preInvoke(getStatusOptionsMapMethod, argArray);
            _retVal = target.getStatusOptionsMap(node, version, contentContext);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }

            if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }

            if (t instanceof RepositoryException) {
                throw (RepositoryException)t;
            }

            throw new UndeclaredThrowableException(t);
        } finally {
            this.postInvoke(getStatusOptionsMapMethod, argArray, _retVal, thrown);
        }

        return _retVal;
    }

    /**
     * Paged counterpart of getTypesForWorkflow; pageSize is boxed into argArray before preInvoke.
     */
    public SortableFilterablePagedResult<ObjectClass> getTypesForWorkflow(ContentContext context, ID workflowId, int pageSize) throws RepositoryException {
        Object[] argArray = new Object[]{context, workflowId, pageSize};
        Throwable thrown = null;
        ContentWorkflowControl target = (ContentWorkflowControl)this.ensureControl();
        SortableFilterablePagedResult<ObjectClass> _retVal = null;

        try {
            this.preInvoke(getTypesForWorkflowPagedMethod, argArray);
            _retVal = target.getTypesForWorkflow(context, workflowId, pageSize);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }

            if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }

            if (t instanceof RepositoryException) {
                throw (RepositoryException)t;
            }

            throw new UndeclaredThrowableException(t);
        } finally {
            this.postInvoke(getTypesForWorkflowPagedMethod, argArray, _retVal, thrown);
        }

        return _retVal;
    }

    /**
     * Synchronized, so concurrent setters on one bean run one at a time; the getter below is not
     * synchronized.
     */
    public synchronized void setControlImplementation(String value) {
        this.setControlProperty(ControlImplementationKey, value);
    }

    /**
     * Casts the stored property to String; the cast holds as long as the value was stored through
     * setControlImplementation.
     */
    public String getControlImplementation() {
        return (String)this.getControlProperty(ControlImplementationKey);
    }

    private static final long serialVersionUID = 1L;

    /**
     * Hands the base class the one static annotCache, so all instances of this bean share a single
     * property-map cache.
     */
    protected Map getPropertyMapCache() {
        return annotCache;
    }
}

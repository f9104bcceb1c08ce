/*
 * Wraps a CommunityContextControl implementation in an Apache Beehive ControlBean, so that each
 * community, member and membership operation passes through the bean's pre- and post-invocation
 * steps. A static initializer looks up each interface Method once, by its exact parameter types.
 * It also records that Method's parameter names in a shared map, which getParameterNames serves.
 * Every interface method follows the same order: pack the arguments into an array, obtain the
 * implementation through ensureControl, call preInvoke, delegate, and then call postInvoke in a
 * finally block with the result and any Throwable. Errors, runtime exceptions and each method's
 * declared checked exceptions are rethrown unchanged, and any other Throwable is wrapped in
 * UndeclaredThrowableException. The bean also exposes a controlImplementation property and returns
 * one static map as the property map cache for all of its instances.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.communities.CommunityMember;
import com.bea.netuix.application.communities.CommunityMembership;
import com.bea.netuix.application.communities.MemberMembershipCriteria;
import com.bea.netuix.application.communities.MembershipCapability;
import com.bea.netuix.application.communities.exception.CommunityCallbackException;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.exception.DuplicateObjectException;
import com.bea.netuix.application.exception.IllegalOperationException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.identifier.CommunityURI;
import com.bea.netuix.servlets.manager.communities.CommunityContext;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.p13n.url.GenericURL;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

/**
 * Each interface method is implemented by delegating to the object that ensureControl returns.
 * Apart from what the ControlBean base keeps, this class declares only static state: the Method
 * handles, the parameter-name map and the annotation cache.
 */
public class CommunityContextControlBean
    extends ControlBean
    implements CommunityContextControl
{
    /**
     * Handle for the getCommunityContext overload that takes a CommunityDefinitionId. The three
     * getCommunityContext overloads each have their own field because every call passes its own
     * Method to preInvoke and postInvoke, and the name alone would not tell them apart.
     */
    static final Method getCommunityContextByIdMethod;
    static final Method updateLastAccessDateMethod;
    static final Method getCommunityMethod;
    static final Method disableMemberMethod;
    static final Method createMemberMethod;
    static final Method deactivateCommunityMethod;
    static final Method disableMembershipMethod;
    static final Method addMembershipCapabilityMethod;
    /**
     * Handle for the three-argument updateCommunity overload, the one with the boolean callback
     * flag. updateCommunityMethod below holds the two-argument overload.
     */
    static final Method updateCommunityWithCallbackMethod;
    static final Method getMemberMethod;
    static final Method activateMemberMethod;
    /**
     * Handle for the getCommunityContext overload keyed by a CommunityURI instead of a
     * CommunityDefinitionId.
     */
    static final Method getCommunityContextByUriMethod;
    static final Method disablePersonalPagesMethod;
    static final Method removeMembershipMethod;
    /**
     * Handle for the getCommunityContext overload that takes only a ResourceContext.
     */
    static final Method getCommunityContextMethod;
    static final Method getMemberCommunityMembershipsMethod;
    static final Method removeMembershipCapabilityMethod;
    static final Method enablePersonalPagesMethod;
    static final Method getMemberMembershipCriteriaMethod;
    static final Method getMembershipMethod;
    static final Method updateCommunityMethod;
    static final Method removeMemberMethod;
    static final Method isMembershipActiveMethod;
    static final Method setCommunityExpirationDateMethod;
    static final Method getCommunityURLMethod;
    /**
     * Maps each handle above to its parameter names in declaration order. It is filled only in the
     * static initializer and read only by getParameterNames. The keys are Method objects, so a
     * lookup matches only a Method with the same declaring class, name and parameter types.
     */
    static HashMap<Method,String[]> _methodParamMap = new HashMap<Method,String[]>();

    static {
        // Each lookup calls getMethod on the interface with the exact parameter classes, so
        // overloads resolve separately. For example, getCommunityContext(CommunityDefinitionId,
        // ResourceContext) and getCommunityContext(CommunityURI, ResourceContext) end up in
        // different fields.
        try {
            getCommunityContextByIdMethod = CommunityContextControl.class.getMethod("getCommunityContext", new Class[]{CommunityDefinitionId.class,ResourceContext.class});
            // The names are positional: index 0 names the first parameter. "communityId" therefore
            // pairs with args[0] in the matching delegating method, and "context" pairs with
            // args[1].
            _methodParamMap.put(getCommunityContextByIdMethod, new String[]{"communityId","context"});
            updateLastAccessDateMethod = CommunityContextControl.class.getMethod("updateLastAccessDate", new Class[]{ResourceContext.class});
            _methodParamMap.put(updateLastAccessDateMethod, new String[]{"context"});
            getCommunityMethod = CommunityContextControl.class.getMethod("getCommunity", new Class[]{ResourceContext.class});
            _methodParamMap.put(getCommunityMethod, new String[]{"context"});
            disableMemberMethod = CommunityContextControl.class.getMethod("disableMember", new Class[]{ResourceContext.class});
            _methodParamMap.put(disableMemberMethod, new String[]{"context"});
            // Primitive parameters must be looked up with Boolean.TYPE rather than Boolean.class.
            // A boxed class would not match the boolean signature, and getMethod would throw
            // NoSuchMethodException.
            createMemberMethod = CommunityContextControl.class.getMethod("createMember", new Class[]{Boolean.TYPE,Boolean.TYPE,ResourceContext.class});
            _methodParamMap.put(createMemberMethod, new String[]{"active","external","context"});
            deactivateCommunityMethod = CommunityContextControl.class.getMethod("deactivateCommunity", new Class[]{ResourceContext.class});
            _methodParamMap.put(deactivateCommunityMethod, new String[]{"context"});
            disableMembershipMethod = CommunityContextControl.class.getMethod("disableMembership", new Class[]{ResourceContext.class});
            _methodParamMap.put(disableMembershipMethod, new String[]{"context"});
            addMembershipCapabilityMethod = CommunityContextControl.class.getMethod("addMembershipCapability", new Class[]{MembershipCapability.class,ResourceContext.class});
            _methodParamMap.put(addMembershipCapabilityMethod, new String[]{"capability","context"});
            // This lookup is distinguished from the two-argument updateCommunity at the
            // updateCommunityMethod assignment only by the extra Boolean.TYPE in the middle
            // position.
            updateCommunityWithCallbackMethod = CommunityContextControl.class.getMethod("updateCommunity", new Class[]{CommunityDefinition.class,Boolean.TYPE,ResourceContext.class});
            _methodParamMap.put(updateCommunityWithCallbackMethod, new String[]{"communityDefinition","invokeCallbackClass","context"});
            getMemberMethod = CommunityContextControl.class.getMethod("getMember", new Class[]{ResourceContext.class});
            _methodParamMap.put(getMemberMethod, new String[]{"context"});
            activateMemberMethod = CommunityContextControl.class.getMethod("activateMember", new Class[]{ResourceContext.class});
            _methodParamMap.put(activateMemberMethod, new String[]{"context"});
            getCommunityContextByUriMethod = CommunityContextControl.class.getMethod("getCommunityContext", new Class[]{CommunityURI.class,ResourceContext.class});
            _methodParamMap.put(getCommunityContextByUriMethod, new String[]{"communityUri","context"});
            disablePersonalPagesMethod = CommunityContextControl.class.getMethod("disablePersonalPages", new Class[]{ResourceContext.class});
            _methodParamMap.put(disablePersonalPagesMethod, new String[]{"context"});
            removeMembershipMethod = CommunityContextControl.class.getMethod("removeMembership", new Class[]{ResourceContext.class});
            _methodParamMap.put(removeMembershipMethod, new String[]{"context"});
            getCommunityContextMethod = CommunityContextControl.class.getMethod("getCommunityContext", new Class[]{ResourceContext.class});
            _methodParamMap.put(getCommunityContextMethod, new String[]{"context"});
            // Integer.TYPE matches the primitive int pageSize parameter. The recorded names keep
            // the order criteria, pageSize, context.
            getMemberCommunityMembershipsMethod = CommunityContextControl.class.getMethod("getMemberCommunityMemberships", new Class[]{MemberMembershipCriteria.class,Integer.TYPE,ResourceContext.class});
            _methodParamMap.put(getMemberCommunityMembershipsMethod, new String[]{"criteria","pageSize","context"});
            removeMembershipCapabilityMethod = CommunityContextControl.class.getMethod("removeMembershipCapability", new Class[]{MembershipCapability.class,ResourceContext.class});
            _methodParamMap.put(removeMembershipCapabilityMethod, new String[]{"capability","context"});
            enablePersonalPagesMethod = CommunityContextControl.class.getMethod("enablePersonalPages", new Class[]{ResourceContext.class});
            _methodParamMap.put(enablePersonalPagesMethod, new String[]{"context"});
            getMemberMembershipCriteriaMethod = CommunityContextControl.class.getMethod("getMemberMembershipCriteria", new Class[]{ResourceContext.class});
            _methodParamMap.put(getMemberMembershipCriteriaMethod, new String[]{"context"});
            getMembershipMethod = CommunityContextControl.class.getMethod("getMembership", new Class[]{ResourceContext.class});
            _methodParamMap.put(getMembershipMethod, new String[]{"context"});
            updateCommunityMethod = CommunityContextControl.class.getMethod("updateCommunity", new Class[]{CommunityDefinition.class,ResourceContext.class});
            _methodParamMap.put(updateCommunityMethod, new String[]{"communityDefinition","context"});
            removeMemberMethod = CommunityContextControl.class.getMethod("removeMember", new Class[]{ResourceContext.class});
            _methodParamMap.put(removeMemberMethod, new String[]{"context"});
            isMembershipActiveMethod = CommunityContextControl.class.getMethod("isMembershipActive", new Class[]{ResourceContext.class});
            _methodParamMap.put(isMembershipActiveMethod, new String[]{"context"});
            setCommunityExpirationDateMethod = CommunityContextControl.class.getMethod("setCommunityExpirationDate", new Class[]{Date.class,ResourceContext.class});
            _methodParamMap.put(setCommunityExpirationDateMethod, new String[]{"expirationDate","context"});
            // Looks up getCommunityURL with its servlet response, CommunityURI and context
            // parameters. The recorded name for the CommunityURI is "community", not
            // "communityUri".
            getCommunityURLMethod = CommunityContextControl.class.getMethod("getCommunityURL", new Class[]{HttpServletResponse.class,CommunityURI.class,ResourceContext.class});
            _methodParamMap.put(getCommunityURLMethod, new String[]{"response","community","context"});
        } catch (NoSuchMethodException e) {
            // If the interface lacks any of the looked-up signatures, class initialization fails
            // with ExceptionInInitializerError, and the bean class cannot be used at all. Throwing
            // here also satisfies Java's definite-assignment rule for the static final handles.
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Builds a bean inside the given bean context, with the given nested id and initial
     * properties. CommunityContextControl is fixed as its control interface.
     */
    public CommunityContextControlBean(ControlBeanContext ctx, String nestedId, PropertyMap props)
    {
        this(ctx, nestedId, props, CommunityContextControl.class);
    }

    /**
     * Passes null for the bean context, nested id and property map. How those nulls are handled is
     * left to the ControlBean base constructor.
     */
    public CommunityContextControlBean() { this(null,null,null);  }

    /**
     * Lets a subclass supply a different control interface class. Both public constructors funnel
     * into this one with CommunityContextControl.class.
     */
    protected CommunityContextControlBean(ControlBeanContext ctx,
                                          String nestedId, PropertyMap props,
                                          Class control)
    {
        super(ctx, nestedId, props, control);
    }

    /**
     * Returns the parameter names recorded for the control's methods,
     * falling back to the superclass for any other method.
     */
    @Override
    protected String[] getParameterNames(Method m)
    {
        // A Method not recorded here is passed to the superclass. This includes one declared by
        // ControlBean, or one reflected from a class other than CommunityContextControl, because
        // Method equality includes the declaring class.
        if(_methodParamMap.containsKey(m))
            return _methodParamMap.get(m);
        else
            return super.getParameterNames(m);
    }

    /**
     * Returns the community context for a definition id by delegating to the implementation
     * between preInvoke and postInvoke. No checked exceptions are declared, so a checked Throwable
     * from the call reaches the caller only wrapped in UndeclaredThrowableException.
     */
    @Override
    public CommunityContext getCommunityContext(  CommunityDefinitionId communityId,  ResourceContext context)
    {
        // args holds the arguments in the same order as the names recorded for this Method, so
        // each value can be paired with its name.
        Object[] args = new Object[] { communityId,context,  };
        Throwable thrownException = null;
        // ensureControl runs before the try. If it fails to supply the implementation, the failure
        // propagates directly, and neither preInvoke nor postInvoke runs for this call.
        CommunityContextControl target = (CommunityContextControl)ensureControl();
        CommunityContext retval = null;
        try {
            // preInvoke sits inside the try. If it throws, the target is never called, but the
            // finally block still calls postInvoke with a null result and that exception.
            preInvoke(getCommunityContextByIdMethod, args);

            retval = target.getCommunityContext(communityId,context);
        } catch (Throwable t) {
            // The Throwable is saved before any rethrow so that the finally block can hand it to
            // postInvoke.
            thrownException = t;
            // Rethrows Error and RuntimeException unchanged; only a checked Throwable falls
            // through to the wrapping on the next line but one.
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;            
            throw new UndeclaredThrowableException(t);
        } finally {
            // On success thrownException is null and retval holds the result. On failure retval is
            // still null, and the exception is supplied alongside it.
            postInvoke(getCommunityContextByIdMethod, args, retval,
                       thrownException);
        }
        return retval;
    }

    /**
     * Returns the long produced by the implementation's updateLastAccessDate for the context.
     * retval starts at 0, so a failed call hands 0 to postInvoke. For example, if the target
     * throws ObjectNotFoundException, postInvoke receives 0 and that exception, and the caller
     * receives the same ObjectNotFoundException unchanged.
     */
    @Override
    public long updateLastAccessDate(  ResourceContext context)
         throws com.bea.netuix.application.exception.ObjectNotFoundException, com.bea.portal.tools.common.exceptions.ToolsException , java.lang.IllegalStateException
    {
        Object[] args = new Object[] { context,  };
        Throwable thrownException = null;
        CommunityContextControl target = (CommunityContextControl)ensureControl();
        long retval = 0;
        try {
            preInvoke(updateLastAccessDateMethod, args);

            retval = target.updateLastAccessDate(context);
        } catch (Throwable t) {
            thrownException = t;
            // IllegalStateException is itself a RuntimeException, so it leaves through the
            // RuntimeException check on the next line. The later type checks handle
            // ObjectNotFoundException and ToolsException.
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;
              if (t instanceof com.bea.netuix.application.exception.ObjectNotFoundException) throw (com.bea.netuix.application.exception.ObjectNotFoundException)t;
              if (t instanceof com.bea.portal.tools.common.exceptions.ToolsException) throw (com.bea.portal.tools.common.exceptions.ToolsException)t;
              if (t instanceof java.lang.IllegalStateException) throw (java.lang.IllegalStateException)t;
            // Only a checked Throwable outside the throws clause reaches this line. Wrapping it
            // keeps the method within its declared exceptions.
            throw new UndeclaredThrowableException(t);
        } finally {
            postInvoke(updateLastAccessDateMethod, args, retval,
                       thrownException);
        }
        return retval;
    }

    /**
     * Returns the CommunityDefinition that the implementation resolves for the context. No checked
     * exceptions are declared, so a checked Throwable from the target surfaces only as
     * UndeclaredThrowableException.
     */
    @Override
    public CommunityDefinition getCommunity(  ResourceContext context)
    {
        Object[] args = new Object[] { context,  };
        Throwable thrownException = null;
        CommunityContextControl target = (CommunityContextControl)ensureControl();
        CommunityDefinition retval = null;
        try {
            preInvoke(getCommunityMethod, args);

            retval = target.getCommunity(context);
        } catch (Throwable t) {
            thrownException = t;
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;            
            throw new UndeclaredThrowableException(t);
        } finally {
            postInvoke(getCommunityMethod, args, retval,
                       thrownException);
        }
        return retval;
    }

    /**
     * Void operation, so there is no result to keep. postInvoke receives null as the return value
     * whether the call succeeds or fails, and thrownException alone tells the two cases apart.
     */
    @Override
    public void disableMember(  ResourceContext context)
         throws com.bea.netuix.application.exception.ObjectNotFoundException, com.bea.portal.tools.common.exceptions.ToolsException
    {
        Object[] args = new Object[] { context,  };
        Throwable thrownException = null;
        CommunityContextControl target = (CommunityContextControl)ensureControl();
        try {
            preInvoke(disableMemberMethod, args);

            // The target call is the only step between preInvoke and the finally block, so
            // postInvoke follows directly after it.
            target.disableMember(context);
        } catch (Throwable t) {
            thrownException = t;
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;
              // ObjectNotFoundException and ToolsException are the checked types this method
              // declares. Each is rethrown as itself so callers can catch it by type.
              if (t instanceof com.bea.netuix.application.exception.ObjectNotFoundException) throw (com.bea.netuix.application.exception.ObjectNotFoundException)t;
              if (t instanceof com.bea.portal.tools.common.exceptions.ToolsException) throw (com.bea.portal.tools.common.exceptions.ToolsException)t;
            throw new UndeclaredThrowableException(t);
        } finally {
            postInvoke(disableMemberMethod, args, null,
                       thrownException);
        }
    }

    /**
     * Creates a member through the implementation from the two flags and the context, and returns
     * what the implementation returns. A failed call leaves retval null when it reaches
     * postInvoke.
     */
    @Override
    public CommunityMember createMember(  boolean active,  boolean external,  ResourceContext context)
         throws com.bea.portal.tools.common.exceptions.ToolsException , com.bea.netuix.application.exception.DuplicateObjectException , com.bea.netuix.application.exception.NotEntitledException
    {
        // The booleans are autoboxed into args. For active=true and external=false the array is
        // {Boolean.TRUE, Boolean.FALSE, context}, matching the names "active", "external",
        // "context".
        Object[] args = new Object[] { active,external,context,  };
        Throwable thrownException = null;
        CommunityContextControl target = (CommunityContextControl)ensureControl();
        CommunityMember retval = null;
        try {
            preInvoke(createMemberMethod, args);

            retval = target.createMember(active,external,context);
        } catch (Throwable t) {
            thrownException = t;
            // Error and RuntimeException are checked first, then the three declared checked types:
            // ToolsException, DuplicateObjectException and NotEntitledException. A duplicate
            // member thus reaches the caller as DuplicateObjectException, not wrapped.
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;
              if (t instanceof com.bea.portal.tools.common.exceptions.ToolsException) throw (com.bea.portal.tools.common.exceptions.ToolsException)t;
              if (t instanceof com.bea.netuix.application.exception.DuplicateObjectException) throw (com.bea.netuix.application.exception.DuplicateObjectException)t;
              if (t instanceof com.bea.netuix.application.exception.NotEntitledException) throw (com.bea.netuix.application.exception.NotEntitledException)t;
            throw new UndeclaredThrowableException(t);
        } finally {
            postInvoke(createMemberMethod, args, retval,
                       thrownException);
        }
        return retval;
    }

    /**
     * Delegates deactivateCommunity for the context. Its throws clause lists six exceptions, two
     * of them unchecked, and each one, CommunityCallbackException included, reaches the caller
     * unwrapped.
     */
    @Override
    public void deactivateCommunity(  ResourceContext context)
         throws java.lang.IllegalArgumentException, com.bea.netuix.application.exception.ObjectNotFoundException, com.bea.netuix.application.exception.NotEntitledException, com.bea.netuix.application.communities.exception.CommunityCallbackException, com.bea.portal.tools.common.exceptions.ToolsException , java.lang.IllegalStateException
    {
        Object[] args = new Object[] { context,  };
        Throwable thrownException = null;
        CommunityContextControl target = (CommunityContextControl)ensureControl();
        try {
            preInvoke(deactivateCommunityMethod, args);

            target.deactivateCommunity(context);
        } catch (Throwable t) {
            thrownException = t;
            if (t instanceof Error) throw (Error)t;
            // IllegalArgumentException and IllegalStateException are RuntimeExceptions, so they
            // leave here. The checked types ObjectNotFoundException, NotEntitledException,
            // CommunityCallbackException and ToolsException are matched by the lines after.
            if (t instanceof RuntimeException) throw (RuntimeException)t;
              if (t instanceof java.lang.IllegalArgumentException) throw (java.lang.IllegalArgumentException)t;
              if (t instanceof com.bea.netuix.application.exception.ObjectNotFoundException) throw (com.bea.netuix.application.exception.ObjectNotFoundException)t;
              if (t instanceof com.bea.netuix.application.exception.NotEntitledException) throw (com.bea.netuix.application.exception.NotEntitledException)t;
              if (t instanceof com.bea.netuix.application.communities.exception.CommunityCallbackException) throw (com.bea.netuix.application.communities.exception.CommunityCallbackException)t;
              if (t instanceof com.bea.portal.tools.common.exceptions.ToolsException) throw (com.bea.portal.tools.common.exceptions.ToolsException)t;
              if (t instanceof java.lang.IllegalStateException) throw (java.lang.IllegalStateException)t;
            throw new UndeclaredThrowableException(t);
        } finally {
            // postInvoke runs even when preInvoke or the target throws, and always with null as
            // the return value because the method is void.
            postInvoke(deactivateCommunityMethod, args, null,
                       thrownException);
        }
    }

    /**
     * Delegates disableMembership for the context with no result. ToolsException and
     * ObjectNotFoundException are rethrown as declared, and IllegalStateException passes as a
     * runtime exception.
     */
    @Override
    public void disableMembership(  ResourceContext context)
         throws com.bea.portal.tools.common.exceptions.ToolsException , com.bea.netuix.application.exception.ObjectNotFoundException, java.lang.IllegalStateException
    {
        Object[] args = new Object[] { context,  };
        Throwable thrownException = null;
        CommunityContextControl target = (CommunityContextControl)ensureControl();
        try {
            preInvoke(disableMembershipMethod, args);

            target.disableMembership(context);
        } catch (Throwable t) {
            thrownException = t;
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;
              if (t instanceof com.bea.portal.tools.common.exceptions.ToolsException) throw (com.bea.portal.tools.common.exceptions.ToolsException)t;
              if (t instanceof com.bea.netuix.application.exception.ObjectNotFoundException) throw (com.bea.netuix.application.exception.ObjectNotFoundException)t;
              if (t instanceof java.lang.IllegalStateException) throw (java.lang.IllegalStateException)t;
            throw new UndeclaredThrowableException(t);
        } finally {
            postInvoke(disableMembershipMethod, args, null,
                       thrownException);
        }
    }

    /**
     * Forwards capability and context to the implementation's addMembershipCapability. The bean
     * adds no check of its own, so whether a null or duplicate capability is accepted is decided
     * by the implementation.
     */
    @Override
    public void addMembershipCapability(  MembershipCapability capability,  ResourceContext context)
         throws com.bea.portal.tools.common.exceptions.ToolsException , com.bea.netuix.application.exception.ObjectNotFoundException, java.lang.IllegalArgumentException, java.lang.IllegalStateException
    {
        // args is {capability, context}, matching the names "capability","context" recorded for
        // addMembershipCapabilityMethod.
        Object[] args = new Object[] { capability,context,  };
        Throwable thrownException = null;
        CommunityContextControl target = (CommunityContextControl)ensureControl();
        try {
            preInvoke(addMembershipCapabilityMethod, args);

            target.addMembershipCapability(capability,context);
        } catch (Throwable t) {
            thrownException = t;
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;
              if (t instanceof com.bea.portal.tools.common.exceptions.ToolsException) throw (com.bea.portal.tools.common.exceptions.ToolsException)t;
              if (t instanceof com.bea.netuix.application.exception.ObjectNotFoundException) throw (com.bea.netuix.application.exception.ObjectNotFoundException)t;
              if (t instanceof java.lang.IllegalArgumentException) throw (java.lang.IllegalArgumentException)t;
              if (t instanceof java.lang.IllegalStateException) throw (java.lang.IllegalStateException)t;
            throw new UndeclaredThrowableException(t);
        } finally {
            postInvoke(addMembershipCapabilityMethod, args, null,
                       thrownException);
        }
    }

    /**
     * Three-argument overload that forwards the definition, the invokeCallbackClass flag and the
     * context, and returns the definition the implementation returns. It is bracketed with
     * updateCommunityWithCallbackMethod rather than updateCommunityMethod, so the pre- and
     * post-invocation steps see which overload ran. Its throws clause adds
     * CommunityCallbackException to those of the two-argument form.
     */
    @Override
    public CommunityDefinition updateCommunity(  CommunityDefinition communityDefinition,  boolean invokeCallbackClass,  ResourceContext context)
         throws com.bea.netuix.application.exception.ObjectNotFoundException, com.bea.netuix.application.exception.NotEntitledException, com.bea.netuix.application.exception.IllegalOperationException, com.bea.netuix.application.exception.ObjectInUseException, com.bea.portal.tools.common.exceptions.ToolsException , java.lang.IllegalStateException, com.bea.netuix.application.communities.exception.CommunityCallbackException
    {
        // invokeCallbackClass is autoboxed to a Boolean at index 1, which is the position named
        // "invokeCallbackClass".
        Object[] args = new Object[] { communityDefinition,invokeCallbackClass,context,  };
        Throwable thrownException = null;
        CommunityContextControl target = (CommunityContextControl)ensureControl();
        CommunityDefinition retval = null;
        try {
            preInvoke(updateCommunityWithCallbackMethod, args);

            retval = target.updateCommunity(communityDefinition,invokeCallbackClass,context);
        } catch (Throwable t) {
            thrownException = t;
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;
              if (t instanceof com.bea.netuix.application.exception.ObjectNotFoundException) throw (com.bea.netuix.application.exception.ObjectNotFoundException)t;
              if (t instanceof com.bea.netuix.application.exception.NotEntitledException) throw (com.bea.netuix.application.exception.NotEntitledException)t;
              if (t instanceof com.bea.netuix.application.exception.IllegalOperationException) throw (com.bea.netuix.application.exception.IllegalOperationException)t;
              if (t instanceof com.bea.netuix.application.exception.ObjectInUseException) throw (com.bea.netuix.application.exception.ObjectInUseException)t;
              if (t instanceof com.bea.portal.tools.common.exceptions.ToolsException) throw (com.bea.portal.tools.common.exceptions.ToolsException)t;
              if (t instanceof java.lang.IllegalStateException) throw (java.lang.IllegalStateException)t;
              // CommunityCallbackException is the last checked type tested.
              // ObjectNotFoundException, NotEntitledException, IllegalOperationException,
              // ObjectInUseException and ToolsException are matched before it, so a Throwable that
              // is an instance of more than one of them is rethrown at the first match.
              if (t instanceof com.bea.netuix.application.communities.exception.CommunityCallbackException) throw (com.bea.netuix.application.communities.exception.CommunityCallbackException)t;
            throw new UndeclaredThrowableException(t);
        } finally {
            postInvoke(updateCommunityWithCallbackMethod, args, retval,
                       thrownException);
        }
        return retval;
    }

    /**
     * Returns the implementation's CommunityMember for the context. postInvoke receives a null
     * retval both when the target returns null and when it throws, so the post-invocation step
     * must read thrownException to tell those cases apart.
     */
    @Override
    public CommunityMember getMember(  ResourceContext context)
    {
        Object[] args = new Object[] { context,  };
        Throwable thrownException = null;
        CommunityContextControl target = (CommunityContextControl)ensureControl();
        CommunityMember retval = null;
        try {
            preInvoke(getMemberMethod, args);

            retval = target.getMember(context);
        } catch (Throwable t) {
            thrownException = t;
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;            
            throw new UndeclaredThrowableException(t);
        } finally {
            postInvoke(getMemberMethod, args, retval,
                       thrownException);
        }
        return retval;
    }

    /**
     * Delegates activateMember for the context. ObjectNotFoundException and ToolsException come
     * back unwrapped, as in disableMember, which has the same throws clause.
     */
    @Override
    public void activateMember(  ResourceContext context)
         throws com.bea.netuix.application.exception.ObjectNotFoundException, com.bea.portal.tools.common.exceptions.ToolsException
    {
        Object[] args = new Object[] { context,  };
        Throwable thrownException = null;
        CommunityContextControl target = (CommunityContextControl)ensureControl();
        try {
            preInvoke(activateMemberMethod, args);

            target.activateMember(context);
        } catch (Throwable t) {
            thrownException = t;
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;
              if (t instanceof com.bea.netuix.application.exception.ObjectNotFoundException) throw (com.bea.netuix.application.exception.ObjectNotFoundException)t;
              if (t instanceof com.bea.portal.tools.common.exceptions.ToolsException) throw (com.bea.portal.tools.common.exceptions.ToolsException)t;
            throw new UndeclaredThrowableException(t);
        } finally {
            postInvoke(activateMemberMethod, args, null,
                       thrownException);
        }
    }

    /**
     * Same flow as the id-based overload, but keyed by a CommunityURI and bracketed with
     * getCommunityContextByUriMethod. The args array is {communityUri, context}.
     */
    @Override
    public CommunityContext getCommunityContext(  CommunityURI communityUri,  ResourceContext context)
    {
        Object[] args = new Object[] { communityUri,context,  };
        Throwable thrownException = null;
        CommunityContextControl target = (CommunityContextControl)ensureControl();
        CommunityContext retval = null;
        try {
            preInvoke(getCommunityContextByUriMethod, args);

            retval = target.getCommunityContext(communityUri,context);
        } catch (Throwable t) {
            thrownException = t;
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;            
            throw new UndeclaredThrowableException(t);
        } finally {
            postInvoke(getCommunityContextByUriMethod, args, retval,
                       thrownException);
        }
        return retval;
    }

    /**
     * Delegates disablePersonalPages for the context. ObjectNotFoundException,
     * NotEntitledException and ToolsException are rethrown as declared, and IllegalStateException
     * passes through the RuntimeException check.
     */
    @Override
    public void disablePersonalPages(  ResourceContext context)
         throws com.bea.netuix.application.exception.ObjectNotFoundException, com.bea.netuix.application.exception.NotEntitledException, com.bea.portal.tools.common.exceptions.ToolsException , java.lang.IllegalStateException
    {
        Object[] args = new Object[] { context,  };
        Throwable thrownException = null;
        CommunityContextControl target = (CommunityContextControl)ensureControl();
        try {
            preInvoke(disablePersonalPagesMethod, args);

            target.disablePersonalPages(context);
        } catch (Throwable t) {
            thrownException = t;
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;
              if (t instanceof com.bea.netuix.application.exception.ObjectNotFoundException) throw (com.bea.netuix.application.exception.ObjectNotFoundException)t;
              if (t instanceof com.bea.netuix.application.exception.NotEntitledException) throw (com.bea.netuix.application.exception.NotEntitledException)t;
              if (t instanceof com.bea.portal.tools.common.exceptions.ToolsException) throw (com.bea.portal.tools.common.exceptions.ToolsException)t;
              if (t instanceof java.lang.IllegalStateException) throw (java.lang.IllegalStateException)t;
            throw new UndeclaredThrowableException(t);
        } finally {
            postInvoke(disablePersonalPagesMethod, args, null,
                       thrownException);
        }
    }

    /**
     * Delegates removeMembership for the context. This method has the same throws clause and
     * rethrow order as disableMembership, only bracketed with removeMembershipMethod.
     */
    @Override
    public void removeMembership(  ResourceContext context)
         throws com.bea.portal.tools.common.exceptions.ToolsException , com.bea.netuix.application.exception.ObjectNotFoundException, java.lang.IllegalStateException
    {
        Object[] args = new Object[] { context,  };
        Throwable thrownException = null;
        CommunityContextControl target = (CommunityContextControl)ensureControl();
        try {
            preInvoke(removeMembershipMethod, args);

            target.removeMembership(context);
        } catch (Throwable t) {
            thrownException = t;
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;
              if (t instanceof com.bea.portal.tools.common.exceptions.ToolsException) throw (com.bea.portal.tools.common.exceptions.ToolsException)t;
              if (t instanceof com.bea.netuix.application.exception.ObjectNotFoundException) throw (com.bea.netuix.application.exception.ObjectNotFoundException)t;
              if (t instanceof java.lang.IllegalStateException) throw (java.lang.IllegalStateException)t;
            throw new UndeclaredThrowableException(t);
        } finally {
            postInvoke(removeMembershipMethod, args, null,
                       thrownException);
        }
    }

    /**
     * Context-only overload of getCommunityContext. It declares no checked exceptions, and a null
     * retval reaches postInvoke whenever the target throws.
     */
    @Override
    public CommunityContext getCommunityContext(  ResourceContext context)
    {
        Object[] args = new Object[] { context,  };
        Throwable thrownException = null;
        CommunityContextControl target = (CommunityContextControl)ensureControl();
        CommunityContext retval = null;
        try {
            preInvoke(getCommunityContextMethod, args);

            retval = target.getCommunityContext(context);
        } catch (Throwable t) {
            thrownException = t;
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;            
            throw new UndeclaredThrowableException(t);
        } finally {
            postInvoke(getCommunityContextMethod, args, retval,
                       thrownException);
        }
        return retval;
    }

    /**
     * Returns a sortable, filterable paged result of memberships for the given criteria, page size
     * and context. ToolsException and NotEntitledException are rethrown as declared.
     */
    @Override
    public SortableFilterablePagedResult<CommunityMembership> getMemberCommunityMemberships(  MemberMembershipCriteria criteria,  int pageSize,  ResourceContext context)
         throws com.bea.portal.tools.common.exceptions.ToolsException , com.bea.netuix.application.exception.NotEntitledException
    {
        // pageSize is autoboxed, so a call with pageSize 20 places Integer 20 at args[1]. The
        // value is passed on unchanged, and any rule for zero or negative sizes is left to the
        // implementation.
        Object[] args = new Object[] { criteria,pageSize,context,  };
        Throwable thrownException = null;
        CommunityContextControl target = (CommunityContextControl)ensureControl();
        SortableFilterablePagedResult<CommunityMembership> retval = null;
        try {
            preInvoke(getMemberCommunityMembershipsMethod, args);

            retval = target.getMemberCommunityMemberships(criteria,pageSize,context);
        } catch (Throwable t) {
            thrownException = t;
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;
              if (t instanceof com.bea.portal.tools.common.exceptions.ToolsException) throw (com.bea.portal.tools.common.exceptions.ToolsException)t;
              if (t instanceof com.bea.netuix.application.exception.NotEntitledException) throw (com.bea.netuix.application.exception.NotEntitledException)t;
            throw new UndeclaredThrowableException(t);
        } finally {
            postInvoke(getMemberCommunityMembershipsMethod, args, retval,
                       thrownException);
        }
        return retval;
    }

    /**
     * Counterpart of addMembershipCapability. It forwards the same {capability, context} pair and
     * rethrows the same exception types, but is bracketed with removeMembershipCapabilityMethod.
     */
    @Override
    public void removeMembershipCapability(  MembershipCapability capability,  ResourceContext context)
         throws com.bea.portal.tools.common.exceptions.ToolsException , com.bea.netuix.application.exception.ObjectNotFoundException, java.lang.IllegalArgumentException, java.lang.IllegalStateException
    {
        Object[] args = new Object[] { capability,context,  };
        Throwable thrownException = null;
        CommunityContextControl target = (CommunityContextControl)ensureControl();
        try {
            preInvoke(removeMembershipCapabilityMethod, args);

            target.removeMembershipCapability(capability,context);
        } catch (Throwable t) {
            thrownException = t;
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;
              if (t instanceof com.bea.portal.tools.common.exceptions.ToolsException) throw (com.bea.portal.tools.common.exceptions.ToolsException)t;
              if (t instanceof com.bea.netuix.application.exception.ObjectNotFoundException) throw (com.bea.netuix.application.exception.ObjectNotFoundException)t;
              if (t instanceof java.lang.IllegalArgumentException) throw (java.lang.IllegalArgumentException)t;
              if (t instanceof java.lang.IllegalStateException) throw (java.lang.IllegalStateException)t;
            throw new UndeclaredThrowableException(t);
        } finally {
            postInvoke(removeMembershipCapabilityMethod, args, null,
                       thrownException);
        }
    }

    /**
     * Delegates enablePersonalPages for the context. Its exception handling mirrors
     * disablePersonalPages, including the rethrow order.
     */
    @Override
    public void enablePersonalPages(  ResourceContext context)
         throws com.bea.netuix.application.exception.ObjectNotFoundException, com.bea.netuix.application.exception.NotEntitledException, com.bea.portal.tools.common.exceptions.ToolsException , java.lang.IllegalStateException
    {
        Object[] args = new Object[] { context,  };
        Throwable thrownException = null;
        CommunityContextControl target = (CommunityContextControl)ensureControl();
        try {
            preInvoke(enablePersonalPagesMethod, args);

            target.enablePersonalPages(context);
        } catch (Throwable t) {
            thrownException = t;
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;
              if (t instanceof com.bea.netuix.application.exception.ObjectNotFoundException) throw (com.bea.netuix.application.exception.ObjectNotFoundException)t;
              if (t instanceof com.bea.netuix.application.exception.NotEntitledException) throw (com.bea.netuix.application.exception.NotEntitledException)t;
              if (t instanceof com.bea.portal.tools.common.exceptions.ToolsException) throw (com.bea.portal.tools.common.exceptions.ToolsException)t;
              if (t instanceof java.lang.IllegalStateException) throw (java.lang.IllegalStateException)t;
            throw new UndeclaredThrowableException(t);
        } finally {
            postInvoke(enablePersonalPagesMethod, args, null,
                       thrownException);
        }
    }

    /**
     * Returns the criteria object the implementation builds for the context. NotEntitledException
     * is the only checked exception declared, so it is the only checked type rethrown as itself.
     */
    @Override
    public MemberMembershipCriteria getMemberMembershipCriteria(  ResourceContext context)
         throws com.bea.netuix.application.exception.NotEntitledException
    {
        Object[] args = new Object[] { context,  };
        Throwable thrownException = null;
        CommunityContextControl target = (CommunityContextControl)ensureControl();
        MemberMembershipCriteria retval = null;
        try {
            preInvoke(getMemberMembershipCriteriaMethod, args);

            retval = target.getMemberMembershipCriteria(context);
        } catch (Throwable t) {
            thrownException = t;
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;
              if (t instanceof com.bea.netuix.application.exception.NotEntitledException) throw (com.bea.netuix.application.exception.NotEntitledException)t;
            throw new UndeclaredThrowableException(t);
        } finally {
            postInvoke(getMemberMembershipCriteriaMethod, args, retval,
                       thrownException);
        }
        return retval;
    }

    /**
     * Returns the implementation's CommunityMembership for the context. No checked exceptions are
     * declared, so any checked Throwable is wrapped.
     */
    @Override
    public CommunityMembership getMembership(  ResourceContext context)
    {
        Object[] args = new Object[] { context,  };
        Throwable thrownException = null;
        CommunityContextControl target = (CommunityContextControl)ensureControl();
        CommunityMembership retval = null;
        try {
            preInvoke(getMembershipMethod, args);

            retval = target.getMembership(context);
        } catch (Throwable t) {
            thrownException = t;
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;            
            throw new UndeclaredThrowableException(t);
        } finally {
            postInvoke(getMembershipMethod, args, retval,
                       thrownException);
        }
        return retval;
    }

    /**
     * Two-argument overload of updateCommunity, bracketed with updateCommunityMethod. It rethrows
     * the same checked types as the three-argument form except CommunityCallbackException, which
     * would be wrapped here if it occurred.
     */
    @Override
    public CommunityDefinition updateCommunity(  CommunityDefinition communityDefinition,  ResourceContext context)
         throws com.bea.netuix.application.exception.ObjectNotFoundException, com.bea.netuix.application.exception.NotEntitledException, com.bea.netuix.application.exception.IllegalOperationException, com.bea.netuix.application.exception.ObjectInUseException, com.bea.portal.tools.common.exceptions.ToolsException , java.lang.IllegalStateException
    {
        // args is {communityDefinition, context}, two entries against the three in the callback
        // overload. This matches the two names recorded for updateCommunityMethod.
        Object[] args = new Object[] { communityDefinition,context,  };
        Throwable thrownException = null;
        CommunityContextControl target = (CommunityContextControl)ensureControl();
        CommunityDefinition retval = null;
        try {
            preInvoke(updateCommunityMethod, args);

            retval = target.updateCommunity(communityDefinition,context);
        } catch (Throwable t) {
            thrownException = t;
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;
              if (t instanceof com.bea.netuix.application.exception.ObjectNotFoundException) throw (com.bea.netuix.application.exception.ObjectNotFoundException)t;
              if (t instanceof com.bea.netuix.application.exception.NotEntitledException) throw (com.bea.netuix.application.exception.NotEntitledException)t;
              if (t instanceof com.bea.netuix.application.exception.IllegalOperationException) throw (com.bea.netuix.application.exception.IllegalOperationException)t;
              if (t instanceof com.bea.netuix.application.exception.ObjectInUseException) throw (com.bea.netuix.application.exception.ObjectInUseException)t;
              if (t instanceof com.bea.portal.tools.common.exceptions.ToolsException) throw (com.bea.portal.tools.common.exceptions.ToolsException)t;
              if (t instanceof java.lang.IllegalStateException) throw (java.lang.IllegalStateException)t;
            throw new UndeclaredThrowableException(t);
        } finally {
            postInvoke(updateCommunityMethod, args, retval,
                       thrownException);
        }
        return retval;
    }

    /**
     * Delegates removeMember for the context. Success gives postInvoke a null result and a null
     * exception; failure gives a null result and the Throwable.
     */
    @Override
    public void removeMember(  ResourceContext context)
         throws com.bea.netuix.application.exception.ObjectNotFoundException, com.bea.portal.tools.common.exceptions.ToolsException
    {
        Object[] args = new Object[] { context,  };
        Throwable thrownException = null;
        CommunityContextControl target = (CommunityContextControl)ensureControl();
        try {
            preInvoke(removeMemberMethod, args);

            target.removeMember(context);
        } catch (Throwable t) {
            thrownException = t;
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;
              if (t instanceof com.bea.netuix.application.exception.ObjectNotFoundException) throw (com.bea.netuix.application.exception.ObjectNotFoundException)t;
              if (t instanceof com.bea.portal.tools.common.exceptions.ToolsException) throw (com.bea.portal.tools.common.exceptions.ToolsException)t;
            throw new UndeclaredThrowableException(t);
        } finally {
            postInvoke(removeMemberMethod, args, null,
                       thrownException);
        }
    }

    /**
     * Returns whether the implementation reports the membership as active. retval starts false, so
     * a failed call hands false to postInvoke along with the exception. The primitive result is
     * autoboxed when it is passed.
     */
    @Override
    public boolean isMembershipActive(  ResourceContext context)
         throws java.lang.IllegalStateException
    {
        Object[] args = new Object[] { context,  };
        Throwable thrownException = null;
        CommunityContextControl target = (CommunityContextControl)ensureControl();
        boolean retval = false;
        try {
            preInvoke(isMembershipActiveMethod, args);

            retval = target.isMembershipActive(context);
        } catch (Throwable t) {
            thrownException = t;
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;
              if (t instanceof java.lang.IllegalStateException) throw (java.lang.IllegalStateException)t;
            throw new UndeclaredThrowableException(t);
        } finally {
            postInvoke(isMembershipActiveMethod, args, retval,
                       thrownException);
        }
        return retval;
    }

    /**
     * Forwards expirationDate as given, without a null or range check here, so any rule for null
     * or past dates rests with the implementation. The throws clause includes
     * IllegalOperationException along with ObjectNotFoundException, NotEntitledException and
     * ToolsException.
     */
    @Override
    public void setCommunityExpirationDate(  Date expirationDate,  ResourceContext context)
         throws java.lang.IllegalArgumentException, com.bea.netuix.application.exception.ObjectNotFoundException, com.bea.netuix.application.exception.NotEntitledException, com.bea.netuix.application.exception.IllegalOperationException, com.bea.portal.tools.common.exceptions.ToolsException , java.lang.IllegalStateException
    {
        // args is {expirationDate, context}, matching the names "expirationDate","context"
        // recorded in the static initializer.
        Object[] args = new Object[] { expirationDate,context,  };
        Throwable thrownException = null;
        CommunityContextControl target = (CommunityContextControl)ensureControl();
        try {
            preInvoke(setCommunityExpirationDateMethod, args);

            target.setCommunityExpirationDate(expirationDate,context);
        } catch (Throwable t) {
            thrownException = t;
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;
              if (t instanceof java.lang.IllegalArgumentException) throw (java.lang.IllegalArgumentException)t;
              if (t instanceof com.bea.netuix.application.exception.ObjectNotFoundException) throw (com.bea.netuix.application.exception.ObjectNotFoundException)t;
              if (t instanceof com.bea.netuix.application.exception.NotEntitledException) throw (com.bea.netuix.application.exception.NotEntitledException)t;
              if (t instanceof com.bea.netuix.application.exception.IllegalOperationException) throw (com.bea.netuix.application.exception.IllegalOperationException)t;
              if (t instanceof com.bea.portal.tools.common.exceptions.ToolsException) throw (com.bea.portal.tools.common.exceptions.ToolsException)t;
              if (t instanceof java.lang.IllegalStateException) throw (java.lang.IllegalStateException)t;
            throw new UndeclaredThrowableException(t);
        } finally {
            postInvoke(setCommunityExpirationDateMethod, args, null,
                       thrownException);
        }
    }

    /**
     * Returns the GenericURL the implementation builds from the servlet response, the community
     * URI and the context. The response is placed in args like any other argument, so the pre- and
     * post-invocation steps see it at index 0.
     */
    @Override
    public GenericURL getCommunityURL(  HttpServletResponse response,  CommunityURI community,  ResourceContext context)
    {
        Object[] args = new Object[] { response,community,context,  };
        Throwable thrownException = null;
        CommunityContextControl target = (CommunityContextControl)ensureControl();
        GenericURL retval = null;
        try {
            preInvoke(getCommunityURLMethod, args);

            retval = target.getCommunityURL(response,community,context);
        } catch (Throwable t) {
            thrownException = t;
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;            
            throw new UndeclaredThrowableException(t);
        } finally {
            postInvoke(getCommunityURLMethod, args, retval,
                       thrownException);
        }
        return retval;
    }

    /**
     * Property key for the "controlImplementation" property under BaseProperties. The getter and
     * setter below read and write this property on the bean through it.
     */
    public static final PropertyKey ControlImplementationKey =
        new PropertyKey(BaseProperties.class, "controlImplementation");

    /**
     * Stores the implementation name as a control property through ControlBean's
     * setControlProperty. The setter is synchronized on the bean instance.
     */
    public synchronized void setControlImplementation(String controlImplementation) {
        this.setControlProperty(ControlImplementationKey, controlImplementation);
    }

    /**
     * Reads the property back and casts it to String. A value of any other type stored under this
     * key would fail here with ClassCastException.
     */
    public String getControlImplementation() {
        return (String)this.getControlProperty(ControlImplementationKey);
    }
    /**
     * One ConcurrentHashMap for every instance of this bean class, created when the class is
     * loaded and never replaced.
     */
    private static ConcurrentHashMap annotationCache = new ConcurrentHashMap();
    /**
     * Returns the shared static map as the property map cache, so whatever ControlBean caches
     * through it is reused by all instances of this class instead of being kept per bean.
     */
    protected Map getPropertyMapCache()
    {
        return (Map)annotationCache;
    }

    /**
     * Fixed serialization version for this bean class, used when instances are serialized and
     * deserialized.
     */
    private static final long serialVersionUID = 1L;

}

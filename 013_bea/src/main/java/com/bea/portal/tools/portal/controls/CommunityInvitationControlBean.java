/*
 * Wraps the invitation control so that every CommunityInvitationControl call passes through the
 * Beehive ControlBean lifecycle before it reaches the implementation. A static block resolves one
 * reflective Method per interface operation and records that method's parameter names, and
 * getParameterNames hands those names to the base class. Each public method packs its arguments
 * into an array, gets the target from ensureControl, calls preInvoke, forwards the call, and in a
 * finally block passes the result and any throwable to postInvoke. The control-implementation
 * property and a class-wide property map cache are stored through the base class.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.communities.InvitationSearchCriteria;
import com.bea.netuix.application.communities.invitations.Invitation;
import com.bea.netuix.application.communities.invitations.InvitationDetails;
import com.bea.netuix.application.communities.invitations.InvitationStatus;
import com.bea.netuix.application.communities.invitations.InviteeIterator;
import com.bea.netuix.application.communities.invitations.spi.CommunityInviter;
import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.identifier.InviteeId;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

public class CommunityInvitationControlBean extends ControlBean implements CommunityInvitationControl {
    /*
     * Utility variables for tracking Method objects for each method in the interface
     */
    static final Method removeInvitationMethod;
    /**
     * First of three getInvitation overloads; the three Method fields differ only in the parameter
     * types used to look them up in the static block.
     */
    static final Method getInvitationByCommunityMethod;
    static final Method getInvitationByValidationTextMethod;
    static final Method getInvitationByInviteeMethod;
    static final Method getInvitationsMethod;
    static final Method cleanupAllInactiveInvitationsMethod;
    static final Method consumeInvitationMethod;
    static final Method cleanupInactiveInvitationsMethod;
    static final Method inviteToCommunityMethod;


    /**
     * Keyed by the Method fields above. Each name array must list names in the same order as the
     * Class array used to look up that method, so that names line up with parameters by position.
     */
    static HashMap<Method, String[]> methodParamMap = new HashMap<Method, String[]>();

    static {
        // All nine lookups run once, at class load. A signature that does not exactly match the
        // interface makes getMethod throw, which aborts the whole block.
        try {
            removeInvitationMethod = CommunityInvitationControl.class.getMethod(
                    "removeInvitation", new Class[] { InviteeId.class, ResourceContext.class });

            methodParamMap.put(removeInvitationMethod,
                new String[] { "inviteeId", "context"});

            getInvitationByCommunityMethod = CommunityInvitationControl.class.getMethod(
                    "getInvitation", new Class[] { CommunityDefinitionId.class, String.class, ResourceContext.class });

            methodParamMap.put(getInvitationByCommunityMethod,
                new String[] { "communityId", "wlsUserName", "context"});

            getInvitationByValidationTextMethod = CommunityInvitationControl.class.getMethod(
                    "getInvitation", new Class[] { String.class, ResourceContext.class });

            methodParamMap.put(getInvitationByValidationTextMethod,
                new String[] { "validationText", "context"});

            getInvitationByInviteeMethod = CommunityInvitationControl.class.getMethod(
                    "getInvitation", new Class[] { InviteeId.class, ResourceContext.class });

            methodParamMap.put(getInvitationByInviteeMethod,
                new String[] { "inviteeId", "context"});

            // Integer.TYPE is the primitive int class, which matches the int pageSize parameter;
            // looking up Integer.class would not find the method.
            getInvitationsMethod = CommunityInvitationControl.class.getMethod(
                    "getInvitations", new Class[] { Integer.TYPE, InvitationSearchCriteria.class, ResourceContext.class });

            methodParamMap.put(getInvitationsMethod,
                new String[] { "pageSize", "criteria", "context"});

            cleanupAllInactiveInvitationsMethod = CommunityInvitationControl.class.getMethod(
                    "cleanupAllInactiveInvitations", new Class[] { ResourceContext.class });

            methodParamMap.put(cleanupAllInactiveInvitationsMethod,
                new String[] { "context"});

            consumeInvitationMethod = CommunityInvitationControl.class.getMethod(
                    "consumeInvitation", new Class[] { InviteeId.class, InvitationStatus.class, ResourceContext.class });

            methodParamMap.put(consumeInvitationMethod,
                new String[] { "inviteeId", "toStatus", "context"});

            cleanupInactiveInvitationsMethod = CommunityInvitationControl.class.getMethod(
                    "cleanupInactiveInvitations", new Class[] { CommunityDefinitionId.class, ResourceContext.class });

            methodParamMap.put(cleanupInactiveInvitationsMethod,
                new String[] { "communityId", "context"});

            // CommunityInviter[].class and Boolean.TYPE match the array parameter and the
            // primitive boolean parameter of inviteToCommunity.
            inviteToCommunityMethod = CommunityInvitationControl.class.getMethod(
                    "inviteToCommunity", new Class[] { InviteeIterator.class, InvitationDetails.class, CommunityInviter[].class, Boolean.TYPE, ResourceContext.class });

            methodParamMap.put(inviteToCommunityMethod,
                new String[] { "invitees", "invitationDetails", "communityInviters", "synchronous", "context"});

        }
        catch (NoSuchMethodException e) {
            // The lookup failure is turned into ExceptionInInitializerError because the final
            // Method fields could not be assigned. The class then cannot be used at all.
            throw new ExceptionInInitializerError(e);
        }
    };

    
    /**
     * Key under which the control implementation string is kept in the bean's property map; the
     * two accessors near the end of the class read and write it.
     */
    public static final PropertyKey ControlImplementationKey = new PropertyKey(BaseProperties.class, "controlImplementation");
    /**
     * Static, so every instance of this bean class shares it through getPropertyMapCache. A
     * ConcurrentHashMap lets instances use it at the same time without outside locking.
     */
    private static ConcurrentHashMap annotationCache = new ConcurrentHashMap();
    
    /** If serialized, marks the serial version for compatibility.
        This value should be incremented if the class is changed incompatibly. */
    private static final long serialVersionUID = 1L;

    /**
     * Binds the bean to CommunityInvitationControl as its control interface.
     */
    public CommunityInvitationControlBean(ControlBeanContext context, String id, PropertyMap props) {
        this(context, id, props, CommunityInvitationControl.class);
    }
    
    /**
     * Passes a null context, id and property map through to the base constructor.
     */
    public CommunityInvitationControlBean() {
        this(null, null, null);
    } 
    
    /**
     * Lets a subclass name a different control class while reusing this bean's dispatch methods.
     */
    protected CommunityInvitationControlBean(ControlBeanContext context, String id, PropertyMap props, Class controlClass) {
        super(context, id, props, controlClass);
    }
    
    /**
     * Returns the recorded names for the nine interface methods. Any other Method falls back to
     * the base class lookup.
     */
    protected String[] getParameterNames(Method method) {
        if(methodParamMap.containsKey(method)) {
            return methodParamMap.get(method);
        } else {
            return super.getParameterNames(method);
        }
    }
    
    public void removeInvitation(InviteeId inviteeId, ResourceContext context) 
        throws ToolsException
    {
        Object argArray[] = {
            inviteeId,
            context,
        };
        Throwable thrown = null;
        // ensureControl is called outside the try, so if it throws, neither preInvoke nor
        // postInvoke runs for this call.
        CommunityInvitationControl target = (CommunityInvitationControl)ensureControl();
        try {
            // preInvoke runs before the target is called. If preInvoke throws, the catch below
            // handles that exception and it still reaches postInvoke.
            preInvoke(removeInvitationMethod,argArray);
            target.removeInvitation(inviteeId,context);
        }
        catch (Throwable t) {
            // The throwable is recorded before it is rethrown so that the finally block can pass
            // it to postInvoke. Errors, runtime exceptions and ToolsException propagate unchanged.
            // Any other checked throwable is wrapped in UndeclaredThrowableException, because this
            // method may declare only ToolsException.
            thrown = t;
            if (t instanceof Error) throw (Error)t;
            else if (t instanceof RuntimeException) throw (RuntimeException)t;
            else if (t instanceof ToolsException) throw (ToolsException)t;
            else throw new UndeclaredThrowableException(t);
        } finally {
            // Void operations report a null result to postInvoke.
            final Object rv = null;
            postInvoke(removeInvitationMethod,argArray,rv,thrown);
        }
    }
    
    /**
     * Overload keyed on community and user name. The argument array and the Method passed to
     * preInvoke and postInvoke must both match this signature so the hooks see the right call.
     */
    public Invitation getInvitation(CommunityDefinitionId communityId, String wlsUserName, ResourceContext context) 
        throws ToolsException
    {
        Object argArray[] = {
            communityId,
            wlsUserName,
            context,
        };
        Throwable thrown = null;
        CommunityInvitationControl target = (CommunityInvitationControl)ensureControl();
        Invitation retval = null;
        try {
            preInvoke(getInvitationByCommunityMethod,argArray);
            retval = target.getInvitation(communityId,wlsUserName,context);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) throw (Error)t;
            else if (t instanceof RuntimeException) throw (RuntimeException)t;
            else if (t instanceof ToolsException) throw (ToolsException)t;
            else throw new UndeclaredThrowableException(t);
        } finally {
            // rv stays null when the target threw, because retval is assigned only after a normal
            // return.
            final Object rv = retval;
            postInvoke(getInvitationByCommunityMethod,argArray,rv,thrown);
        }
        return retval;
    }
    
    /**
     * Overload keyed on validation text; it uses its own Method object even though the name
     * matches the other overloads.
     */
    public Invitation getInvitation(String validationText, ResourceContext context) 
        throws ToolsException
    {
        Object argArray[] = {
            validationText,
            context,
        };
        Throwable thrown = null;
        CommunityInvitationControl target = (CommunityInvitationControl)ensureControl();
        Invitation retval = null;
        try {
            preInvoke(getInvitationByValidationTextMethod,argArray);
            retval = target.getInvitation(validationText,context);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) throw (Error)t;
            else if (t instanceof RuntimeException) throw (RuntimeException)t;
            else if (t instanceof ToolsException) throw (ToolsException)t;
            else throw new UndeclaredThrowableException(t);
        } finally {
            final Object rv = retval;
            postInvoke(getInvitationByValidationTextMethod,argArray,rv,thrown);
        }
        return retval;
    }
    
    /**
     * Overload keyed on invitee id, distinguished from the validation-text form only by the type
     * of its first parameter.
     */
    public Invitation getInvitation(InviteeId inviteeId, ResourceContext context) 
        throws ToolsException
    {
        Object argArray[] = {
            inviteeId,
            context,
        };
        Throwable thrown = null;
        CommunityInvitationControl target = (CommunityInvitationControl)ensureControl();
        Invitation retval = null;
        try {
            preInvoke(getInvitationByInviteeMethod,argArray);
            retval = target.getInvitation(inviteeId,context);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) throw (Error)t;
            else if (t instanceof RuntimeException) throw (RuntimeException)t;
            else if (t instanceof ToolsException) throw (ToolsException)t;
            else throw new UndeclaredThrowableException(t);
        } finally {
            final Object rv = retval;
            postInvoke(getInvitationByInviteeMethod,argArray,rv,thrown);
        }
        return retval;
    }
    
    public SortableFilterablePagedResult<Invitation> getInvitations(int pageSize, InvitationSearchCriteria criteria, ResourceContext context) 
        throws ToolsException
    {
        // pageSize is autoboxed to Integer so that it can sit in the Object array.
        Object argArray[] = {
            pageSize,
            criteria,
            context,
        };
        Throwable thrown = null;
        CommunityInvitationControl target = (CommunityInvitationControl)ensureControl();
        SortableFilterablePagedResult<Invitation> retval = null;
        try {
            preInvoke(getInvitationsMethod,argArray);
            retval = target.getInvitations(pageSize,criteria,context);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) throw (Error)t;
            else if (t instanceof RuntimeException) throw (RuntimeException)t;
            else if (t instanceof ToolsException) throw (ToolsException)t;
            else throw new UndeclaredThrowableException(t);
        } finally {
            final Object rv = retval;
            postInvoke(getInvitationsMethod,argArray,rv,thrown);
        }
        return retval;
    }
    
    /**
     * Takes only the context, so the argument array passed to the hooks has a single element.
     */
    public void cleanupAllInactiveInvitations(ResourceContext context) 
        throws ToolsException
    {
        Object argArray[] = {
            context,
        };
        Throwable thrown = null;
        CommunityInvitationControl target = (CommunityInvitationControl)ensureControl();
        try {
            preInvoke(cleanupAllInactiveInvitationsMethod,argArray);
            target.cleanupAllInactiveInvitations(context);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) throw (Error)t;
            else if (t instanceof RuntimeException) throw (RuntimeException)t;
            else if (t instanceof ToolsException) throw (ToolsException)t;
            else throw new UndeclaredThrowableException(t);
        } finally {
            final Object rv = null;
            postInvoke(cleanupAllInactiveInvitationsMethod,argArray,rv,thrown);
        }
    }
    
    /**
     * Unlike the other void-style operations, this one returns a status, and that status is passed
     * to postInvoke as the result.
     */
    public InvitationStatus consumeInvitation(InviteeId inviteeId, InvitationStatus toStatus, ResourceContext context) 
        throws ToolsException
    {
        Object argArray[] = {
            inviteeId,
            toStatus,
            context,
        };
        Throwable thrown = null;
        CommunityInvitationControl target = (CommunityInvitationControl)ensureControl();
        InvitationStatus retval = null;
        try {
            preInvoke(consumeInvitationMethod,argArray);
            retval = target.consumeInvitation(inviteeId,toStatus,context);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) throw (Error)t;
            else if (t instanceof RuntimeException) throw (RuntimeException)t;
            else if (t instanceof ToolsException) throw (ToolsException)t;
            else throw new UndeclaredThrowableException(t);
        } finally {
            final Object rv = retval;
            postInvoke(consumeInvitationMethod,argArray,rv,thrown);
        }
        return retval;
    }
    
    /**
     * Same wrapping as the other operations, with a null result reported because the method
     * returns nothing.
     */
    public void cleanupInactiveInvitations(CommunityDefinitionId communityId, ResourceContext context) 
        throws ToolsException
    {
        Object argArray[] = {
            communityId,
            context,
        };
        Throwable thrown = null;
        CommunityInvitationControl target = (CommunityInvitationControl)ensureControl();
        try {
            preInvoke(cleanupInactiveInvitationsMethod,argArray);
            target.cleanupInactiveInvitations(communityId,context);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) throw (Error)t;
            else if (t instanceof RuntimeException) throw (RuntimeException)t;
            else if (t instanceof ToolsException) throw (ToolsException)t;
            else throw new UndeclaredThrowableException(t);
        } finally {
            final Object rv = null;
            postInvoke(cleanupInactiveInvitationsMethod,argArray,rv,thrown);
        }
    }
    
    public void inviteToCommunity(InviteeIterator invitees, InvitationDetails invitationDetails, CommunityInviter[] communityInviters, boolean synchronous, ResourceContext context) 
        throws ToolsException
    {
        // synchronous is boxed explicitly with Boolean.valueOf for the Object array, while the
        // primitive value is passed to the target.
        Object argArray[] = {
            invitees,
            invitationDetails,
            communityInviters,
            Boolean.valueOf(synchronous),
            context,
        };
        Throwable thrown = null;
        CommunityInvitationControl target = (CommunityInvitationControl)ensureControl();
        try {
            preInvoke(inviteToCommunityMethod,argArray);
            target.inviteToCommunity(invitees,invitationDetails,communityInviters,synchronous,context);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) throw (Error)t;
            else if (t instanceof RuntimeException) throw (RuntimeException)t;
            else if (t instanceof ToolsException) throw (ToolsException)t;
            else throw new UndeclaredThrowableException(t);
        } finally {
            final Object rv = null;
            postInvoke(inviteToCommunityMethod,argArray,rv,thrown);
        }
    }
    
    /**
     * Synchronized, unlike the getter below; the value is written through setControlProperty under
     * ControlImplementationKey.
     */
    public synchronized void setControlImplementation( String value ) {
        setControlProperty(ControlImplementationKey, value);
    }
    /**
     * Casts whatever is stored under ControlImplementationKey to String.
     */
    public String getControlImplementation() {
        return (String)getControlProperty(ControlImplementationKey);
    }

    /**
     * @see org.apache.beehive.controls.runtime.bean.ControlBean#getPropertyMapCache()
     */
    protected Map getPropertyMapCache() {
        // Hands the base class the static annotationCache, so all instances of this bean share one
        // cache.
        return annotationCache;
    }
    
}

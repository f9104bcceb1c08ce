/*
 * Delegates community member and membership operations, such as reading, activating, disabling and
 * removing members and memberships and adding or removing membership capabilities, to a control
 * implementation obtained from the Beehive ControlBean base class. Each public operation follows
 * one pattern: it packs its arguments into an array, gets the implementation through
 * ensureControl, calls preInvoke, forwards the call, then always calls postInvoke with the result
 * or the thrown error. A static initializer resolves one reflective Method per interface
 * operation; those Method objects key both the pre/post hooks and a parameter-name table. Property
 * values and the shared property-map cache live in static and base-class state.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.communities.CommunityMember;
import com.bea.netuix.application.communities.CommunityMembership;
import com.bea.netuix.application.communities.MembershipCapability;
import com.bea.netuix.application.communities.MembershipCriteria;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.identifier.CommunityMemberId;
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

public class CommunityMemberControlBean extends ControlBean implements CommunityMemberControl
{
   /**
    * One reflective handle per operation of CommunityMemberControl, resolved once at class load.
    * Each wrapper passes its own handle to preInvoke and postInvoke so the hooks can tell which
    * operation is running; overloaded operations get separate handles told apart by parameter
    * types.
    */
   static final Method disableMemberMethod;
   static final Method getMembershipByIdMethod;
   static final Method getMembershipByUsernameMethod;
   static final Method removeCommunityMembershipMethod;
   static final Method getCommunityMembershipsByCriteriaMethod;
   static final Method getCommunityMembershipsByCommunityIdMethod;
   static final Method disableMembershipMethod;
   static final Method addMembershipCapabilityMethod;
   static final Method getMemberByUserIdMethod;
   static final Method activateMemberMethod;
   static final Method activateMembershipMethod;
   static final Method getMemberByIdMethod;
   static final Method removeMembershipCapabilityMethod;
   static final Method removeMemberMethod;

   /**
    * Maps each resolved Method to the names of its parameters, in declaration order, so
    * getParameterNames can answer without reading names from compiled classes. It is filled only
    * in the static initializer and then only read.
    */
   static HashMap<Method, String[]> methodParamMap = new HashMap<Method, String[]>();

   /**
    * Resolves all fourteen handles before any instance exists; the order does not matter, but each
    * lookup must match the interface signature exactly, including parameter types, or the class
    * will not initialize.
    */
   static
   {
      try
      {
         // The Class array must list the exact parameter types; a lookup of
         // disableMember(CommunityMemberId, ResourceContext) finds only that signature, and each
         // put right after it registers the names in the same order as those types.
         disableMemberMethod = CommunityMemberControl.class.getMethod("disableMember", new Class[]{com.bea.netuix.application.identifier.CommunityMemberId.class, com.bea.portal.tools.common.ResourceContext.class});
         methodParamMap.put(disableMemberMethod, new String[]{"id", "context"});
         // getMembership is overloaded, so this handle is found by its (CommunityMemberId,
         // CommunityDefinitionId, ResourceContext) types while the next lookup takes the
         // String-first variant; swapping the type arrays would cross the name tables of the two
         // overloads.
         getMembershipByIdMethod = CommunityMemberControl.class.getMethod("getMembership", new Class[]{com.bea.netuix.application.identifier.CommunityMemberId.class, com.bea.netuix.application.identifier.CommunityDefinitionId.class, com.bea.portal.tools.common.ResourceContext.class});
         methodParamMap.put(getMembershipByIdMethod, new String[]{"mId", "cId", "context"});
         getMembershipByUsernameMethod = CommunityMemberControl.class.getMethod("getMembership", new Class[]{java.lang.String.class, com.bea.netuix.application.identifier.CommunityDefinitionId.class, com.bea.portal.tools.common.ResourceContext.class});
         methodParamMap.put(getMembershipByUsernameMethod, new String[]{"username", "cId", "context"});
         removeCommunityMembershipMethod = CommunityMemberControl.class.getMethod("removeCommunityMembership", new Class[]{com.bea.netuix.application.identifier.CommunityMemberId.class, com.bea.netuix.application.identifier.CommunityDefinitionId.class, com.bea.portal.tools.common.ResourceContext.class});
         methodParamMap.put(removeCommunityMembershipMethod, new String[]{"communityMemberId", "communityDefinitionId", "context"});
         // The first parameter is the primitive int, so int.class is needed here; Integer.class
         // would not match and the lookup would throw NoSuchMethodException.
         getCommunityMembershipsByCriteriaMethod = CommunityMemberControl.class.getMethod("getCommunityMemberships", new Class[]{int.class, com.bea.netuix.application.communities.MembershipCriteria.class, com.bea.portal.tools.common.ResourceContext.class});
         methodParamMap.put(getCommunityMembershipsByCriteriaMethod, new String[]{"pageSize", "criteria", "context"});
         // Same name as the criteria overload, told apart only by CommunityDefinitionId as the
         // second parameter type.
         getCommunityMembershipsByCommunityIdMethod = CommunityMemberControl.class.getMethod("getCommunityMemberships", new Class[]{int.class, com.bea.netuix.application.identifier.CommunityDefinitionId.class, com.bea.portal.tools.common.ResourceContext.class});
         methodParamMap.put(getCommunityMembershipsByCommunityIdMethod, new String[]{"pageSize", "communityId", "context"});
         disableMembershipMethod = CommunityMemberControl.class.getMethod("disableMembership", new Class[]{com.bea.netuix.application.identifier.CommunityMemberId.class, com.bea.netuix.application.identifier.CommunityDefinitionId.class, com.bea.portal.tools.common.ResourceContext.class});
         methodParamMap.put(disableMembershipMethod, new String[]{"mId", "cId", "context"});
         addMembershipCapabilityMethod = CommunityMemberControl.class.getMethod("addMembershipCapability", new Class[]{com.bea.netuix.application.identifier.CommunityMemberId.class, com.bea.netuix.application.identifier.CommunityDefinitionId.class, com.bea.netuix.application.communities.MembershipCapability.class, com.bea.portal.tools.common.ResourceContext.class});
         methodParamMap.put(addMembershipCapabilityMethod, new String[]{"mId", "cId", "capability", "context"});
         // getMember is also overloaded: this handle takes a String user id, and the one resolved
         // further down takes a CommunityMemberId.
         getMemberByUserIdMethod = CommunityMemberControl.class.getMethod("getMember", new Class[]{java.lang.String.class, com.bea.portal.tools.common.ResourceContext.class});
         methodParamMap.put(getMemberByUserIdMethod, new String[]{"userId", "context"});
         activateMemberMethod = CommunityMemberControl.class.getMethod("activateMember", new Class[]{com.bea.netuix.application.identifier.CommunityMemberId.class, com.bea.portal.tools.common.ResourceContext.class});
         methodParamMap.put(activateMemberMethod, new String[]{"id", "context"});
         activateMembershipMethod = CommunityMemberControl.class.getMethod("activateMembership", new Class[]{com.bea.netuix.application.identifier.CommunityMemberId.class, com.bea.netuix.application.identifier.CommunityDefinitionId.class, com.bea.portal.tools.common.ResourceContext.class});
         methodParamMap.put(activateMembershipMethod, new String[]{"mId", "cId", "context"});
         getMemberByIdMethod = CommunityMemberControl.class.getMethod("getMember", new Class[]{com.bea.netuix.application.identifier.CommunityMemberId.class, com.bea.portal.tools.common.ResourceContext.class});
         methodParamMap.put(getMemberByIdMethod, new String[]{"memberId", "context"});
         removeMembershipCapabilityMethod = CommunityMemberControl.class.getMethod("removeMembershipCapability", new Class[]{com.bea.netuix.application.identifier.CommunityMemberId.class, com.bea.netuix.application.identifier.CommunityDefinitionId.class, com.bea.netuix.application.communities.MembershipCapability.class, com.bea.portal.tools.common.ResourceContext.class});
         methodParamMap.put(removeMembershipCapabilityMethod, new String[]{"mId", "cId", "capability", "context"});
         removeMemberMethod = CommunityMemberControl.class.getMethod("removeMember", new Class[]{com.bea.netuix.application.identifier.CommunityMemberId.class, com.bea.portal.tools.common.ResourceContext.class});
         methodParamMap.put(removeMemberMethod, new String[]{"id", "context"});

      }
      catch (NoSuchMethodException nsme)
      {
         // A missing or changed interface method makes class initialization fail, and any later
         // attempt to use the class in the same loader then fails with NoClassDefFoundError rather
         // than running with a null handle.
         throw new ExceptionInInitializerError(nsme);
      }
   }

   /**
    * Returns the registered names for the fourteen handled operations, for example {"mId", "cId",
    * "capability", "context"} for addMembershipCapability, and defers to the ControlBean base
    * class for any other Method it is asked about.
    */
   protected String[] getParameterNames(Method method)
   {
      if (methodParamMap.containsKey(method))
         return methodParamMap.get(method);
      else
         return super.getParameterNames(method);
   }

   /**
    * Key under which the controlImplementation property is stored and read in the bean's property
    * map; it is scoped to the BaseProperties annotation type.
    */
   public static final PropertyKey ControlImplementationKey = new PropertyKey(BaseProperties.class, "controlImplementation");

   /**
    * Standard constructor: binds the bean to the given context, id and initial properties and
    * fixes CommunityMemberControl as the control interface type.
    */
   public CommunityMemberControlBean(ControlBeanContext context, String id, PropertyMap props)
   {
      this(context, id, props, CommunityMemberControl.class);
   }

   /**
    * No-argument form with a null context, id and property map, all handed straight to the
    * ControlBean base constructor.
    */
   public CommunityMemberControlBean()
   {
      this(null, null, null);
   }

   /**
    * Lets a subclass supply a different control interface class while reusing this bean's wrappers
    * and initialization.
    */
   protected CommunityMemberControlBean(ControlBeanContext context, String id, PropertyMap props, Class controlClass)
   {
      super(context, id, props, controlClass);
   }

   /**
    * @see CommunityMemberControl#disableMember(com.bea.netuix.application.identifier.CommunityMemberId, com.bea.portal.tools.common.ResourceContext)
    */
   public void disableMember(CommunityMemberId id, ResourceContext context) throws ObjectNotFoundException, ToolsException
   {
      // Arguments are packed in the same order as the names registered for disableMemberMethod, so
      // index 0 lines up with "id" and index 1 with "context".
      Object argArray[] = {id, context};
      Throwable interceptorThrow = null;
      final Object retVal;
      // Obtained before the try block, so a failure here skips both preInvoke and postInvoke.
      final CommunityMemberControl stub = (CommunityMemberControl)ensureControl();
      try
      {
         // preInvoke sits inside the try, so an exception it raises is caught below and postInvoke
         // still runs with that exception recorded.
         preInvoke(disableMemberMethod, argArray);
         stub.disableMember(id, context);
      }
      catch (final Throwable thr)
      {
         // The throwable is saved before rethrow so that the finally block can hand it to
         // postInvoke. Errors and runtime exceptions pass through unchanged, then the declared
         // checked types; any other checked throwable is wrapped in UndeclaredThrowableException
         // because the signature cannot declare it.
         interceptorThrow = thr;
         if (thr instanceof Error)
            throw (Error)thr;
         if (thr instanceof RuntimeException)
            throw (RuntimeException)thr;
         if (thr instanceof ObjectNotFoundException)
            throw (ObjectNotFoundException)thr;
         if (thr instanceof ToolsException)
            throw (ToolsException)thr;
         else
            throw new UndeclaredThrowableException(thr);
      }
      finally
      {
         // retVal is final and assigned only here so it is definitely set on both the normal and
         // the exceptional path; void operations always report null to postInvoke.
         retVal = null;
         postInvoke(disableMemberMethod, argArray, retVal, interceptorThrow);
      }
   }

   /**
    * @see CommunityMemberControl#getMembership(com.bea.netuix.application.identifier.CommunityMemberId, com.bea.netuix.application.identifier.CommunityDefinitionId, com.bea.portal.tools.common.ResourceContext)
    */
   public CommunityMembership getMembership(CommunityMemberId mId, CommunityDefinitionId cId, ResourceContext context) throws ToolsException
   {
      // Identifies the member by CommunityMemberId, which is why it is paired with
      // getMembershipByIdMethod rather than the username handle.
      Object argArray[] = {mId, cId, context};
      Throwable interceptorThrow = null;
      final Object retVal;
      final CommunityMemberControl stub = (CommunityMemberControl)ensureControl();
      // Starts at null so that, if the call throws, postInvoke is given null as the result
      // alongside the exception.
      CommunityMembership retval = null;
      try
      {
         preInvoke(getMembershipByIdMethod, argArray);
         retval = stub.getMembership(mId, cId, context);
      }
      catch (final Throwable thr)
      {
         // Only ToolsException is declared, so any other checked throwable, including
         // ObjectNotFoundException, reaches the caller wrapped in UndeclaredThrowableException.
         interceptorThrow = thr;
         if (thr instanceof Error)
            throw (Error)thr;
         if (thr instanceof RuntimeException)
            throw (RuntimeException)thr;
         if (thr instanceof ToolsException)
            throw (ToolsException)thr;
         else
            throw new UndeclaredThrowableException(thr);
      }
      finally
      {
         // Copies the result into the final retVal inside finally, so postInvoke sees the returned
         // membership on success and null on failure.
         retVal = (Object)retval;
         postInvoke(getMembershipByIdMethod, argArray, retVal, interceptorThrow);
      }
      return retval;
   }

   /**
    * @see CommunityMemberControl#getMembership(java.lang.String, com.bea.netuix.application.identifier.CommunityDefinitionId, com.bea.portal.tools.common.ResourceContext)
    */
   public CommunityMembership getMembership(String username, CommunityDefinitionId cId, ResourceContext context) throws ToolsException
   {
      // Username-based overload; it must use getMembershipByUsernameMethod so hooks see the
      // parameter names {"username", "cId", "context"}.
      Object argArray[] = {username, cId, context};
      Throwable interceptorThrow = null;
      final Object retVal;
      final CommunityMemberControl stub = (CommunityMemberControl)ensureControl();
      CommunityMembership retval = null;
      try
      {
         preInvoke(getMembershipByUsernameMethod, argArray);
         retval = stub.getMembership(username, cId, context);
      }
      catch (final Throwable thr)
      {
         // Same rethrow order as the id-based overload: Error, RuntimeException, ToolsException,
         // then wrapping for anything else.
         interceptorThrow = thr;
         if (thr instanceof Error)
            throw (Error)thr;
         if (thr instanceof RuntimeException)
            throw (RuntimeException)thr;
         if (thr instanceof ToolsException)
            throw (ToolsException)thr;
         else
            throw new UndeclaredThrowableException(thr);
      }
      finally
      {
         retVal = (Object)retval;
         postInvoke(getMembershipByUsernameMethod, argArray, retVal, interceptorThrow);
      }
      return retval;
   }

   /**
    * @see CommunityMemberControl#removeCommunityMembership(com.bea.netuix.application.identifier.CommunityMemberId, com.bea.netuix.application.identifier.CommunityDefinitionId, com.bea.portal.tools.common.ResourceContext)
    */
   public void removeCommunityMembership(CommunityMemberId communityMemberId, CommunityDefinitionId communityDefinitionId, ResourceContext context) throws ToolsException, ObjectNotFoundException
   {
      // Arguments follow the registered names {"communityMemberId", "communityDefinitionId",
      // "context"}.
      Object argArray[] = {communityMemberId, communityDefinitionId, context};
      Throwable interceptorThrow = null;
      final Object retVal;
      final CommunityMemberControl stub = (CommunityMemberControl)ensureControl();
      try
      {
         preInvoke(removeCommunityMembershipMethod, argArray);
         stub.removeCommunityMembership(communityMemberId, communityDefinitionId, context);
      }
      catch (final Throwable thr)
      {
         // Both ToolsException and ObjectNotFoundException pass through unwrapped; any other
         // checked throwable is wrapped.
         interceptorThrow = thr;
         if (thr instanceof Error)
            throw (Error)thr;
         if (thr instanceof RuntimeException)
            throw (RuntimeException)thr;
         if (thr instanceof ToolsException)
            throw (ToolsException)thr;
         if (thr instanceof ObjectNotFoundException)
            throw (ObjectNotFoundException)thr;
         else
            throw new UndeclaredThrowableException(thr);
      }
      finally
      {
         // Void operation, so postInvoke always receives a null result here.
         retVal = null;
         postInvoke(removeCommunityMembershipMethod, argArray, retVal, interceptorThrow);
      }
   }

   /**
    * @see CommunityMemberControl#getCommunityMemberships(int, com.bea.netuix.application.communities.MembershipCriteria, com.bea.portal.tools.common.ResourceContext)
    */
   public SortableFilterablePagedResult<CommunityMembership> getCommunityMemberships(int pageSize, MembershipCriteria criteria, ResourceContext context) throws ToolsException
   {
      // The int pageSize is autoboxed to an Integer in the argument array handed to the hooks.
      Object argArray[] = {pageSize, criteria, context};
      Throwable interceptorThrow = null;
      final Object retVal;
      final CommunityMemberControl stub = (CommunityMemberControl)ensureControl();
      // Holds the paged result; it stays null if the implementation throws, and that null is what
      // postInvoke receives.
      SortableFilterablePagedResult<CommunityMembership> retval = null;
      try
      {
         preInvoke(getCommunityMembershipsByCriteriaMethod, argArray);
         // Forwards to the criteria overload; a null criteria is passed through as is.
         retval = stub.getCommunityMemberships(pageSize, criteria, context);
      }
      catch (final Throwable thr)
      {
         interceptorThrow = thr;
         if (thr instanceof Error)
            throw (Error)thr;
         if (thr instanceof RuntimeException)
            throw (RuntimeException)thr;
         if (thr instanceof ToolsException)
            throw (ToolsException)thr;
         else
            throw new UndeclaredThrowableException(thr);
      }
      finally
      {
         retVal = (Object)retval;
         postInvoke(getCommunityMembershipsByCriteriaMethod, argArray, retVal, interceptorThrow);
      }
      return retval;
   }

   /**
    * @see CommunityMemberControl#getCommunityMemberships(int, com.bea.netuix.application.identifier.CommunityDefinitionId, com.bea.portal.tools.common.ResourceContext)
    */
   public SortableFilterablePagedResult<CommunityMembership> getCommunityMemberships(int pageSize, CommunityDefinitionId communityId, ResourceContext context) throws ToolsException
   {
      // Community-id overload of the paged lookup, again boxing pageSize for the hooks.
      Object argArray[] = {pageSize, communityId, context};
      Throwable interceptorThrow = null;
      final Object retVal;
      final CommunityMemberControl stub = (CommunityMemberControl)ensureControl();
      SortableFilterablePagedResult<CommunityMembership> retval = null;
      try
      {
         preInvoke(getCommunityMembershipsByCommunityIdMethod, argArray);
         // The declared type of communityId picks the CommunityDefinitionId overload on the
         // implementation.
         retval = stub.getCommunityMemberships(pageSize, communityId, context);
      }
      catch (final Throwable thr)
      {
         interceptorThrow = thr;
         if (thr instanceof Error)
            throw (Error)thr;
         if (thr instanceof RuntimeException)
            throw (RuntimeException)thr;
         if (thr instanceof ToolsException)
            throw (ToolsException)thr;
         else
            throw new UndeclaredThrowableException(thr);
      }
      finally
      {
         retVal = (Object)retval;
         postInvoke(getCommunityMembershipsByCommunityIdMethod, argArray, retVal, interceptorThrow);
      }
      return retval;
   }

   /**
    * @see CommunityMemberControl#disableMembership(com.bea.netuix.application.identifier.CommunityMemberId, com.bea.netuix.application.identifier.CommunityDefinitionId, com.bea.portal.tools.common.ResourceContext)
    */
   public void disableMembership(CommunityMemberId mId, CommunityDefinitionId cId, ResourceContext context) throws ObjectNotFoundException, ToolsException
   {
      // Arguments line up with {"mId", "cId", "context"} registered for disableMembershipMethod.
      Object argArray[] = {mId, cId, context};
      Throwable interceptorThrow = null;
      final Object retVal;
      final CommunityMemberControl stub = (CommunityMemberControl)ensureControl();
      try
      {
         preInvoke(disableMembershipMethod, argArray);
         stub.disableMembership(mId, cId, context);
      }
      catch (final Throwable thr)
      {
         // ObjectNotFoundException and ToolsException pass through; any other checked throwable is
         // wrapped in UndeclaredThrowableException.
         interceptorThrow = thr;
         if (thr instanceof Error)
            throw (Error)thr;
         if (thr instanceof RuntimeException)
            throw (RuntimeException)thr;
         if (thr instanceof ObjectNotFoundException)
            throw (ObjectNotFoundException)thr;
         if (thr instanceof ToolsException)
            throw (ToolsException)thr;
         else
            throw new UndeclaredThrowableException(thr);
      }
      finally
      {
         retVal = null;
         postInvoke(disableMembershipMethod, argArray, retVal, interceptorThrow);
      }
   }

   /**
    * @see CommunityMemberControl#addMembershipCapability(com.bea.netuix.application.identifier.CommunityMemberId, com.bea.netuix.application.identifier.CommunityDefinitionId, com.bea.netuix.application.communities.MembershipCapability, com.bea.portal.tools.common.ResourceContext)
    */
   public void addMembershipCapability(CommunityMemberId mId, CommunityDefinitionId cId, MembershipCapability capability, ResourceContext context) throws ToolsException, IllegalArgumentException, ObjectNotFoundException
   {
      // Four arguments, matching {"mId", "cId", "capability", "context"}; the capability sits at
      // index 2.
      Object argArray[] = {mId, cId, capability, context};
      Throwable interceptorThrow = null;
      final Object retVal;
      final CommunityMemberControl stub = (CommunityMemberControl)ensureControl();
      try
      {
         preInvoke(addMembershipCapabilityMethod, argArray);
         stub.addMembershipCapability(mId, cId, capability, context);
      }
      catch (final Throwable thr)
      {
         // Records the failure for postInvoke before any rethrow, so the finally block reports it
         // whatever branch is taken.
         interceptorThrow = thr;
         if (thr instanceof Error)
            throw (Error)thr;
         if (thr instanceof RuntimeException)
            throw (RuntimeException)thr;
         if (thr instanceof ToolsException)
            throw (ToolsException)thr;
         if (thr instanceof IllegalArgumentException)
            throw (IllegalArgumentException)thr;
         if (thr instanceof ObjectNotFoundException)
            throw (ObjectNotFoundException)thr;
         else
            throw new UndeclaredThrowableException(thr);
      }
      finally
      {
         retVal = null;
         postInvoke(addMembershipCapabilityMethod, argArray, retVal, interceptorThrow);
      }
   }

   /**
    * @see CommunityMemberControl#getMember(java.lang.String, com.bea.portal.tools.common.ResourceContext)
    */
   public CommunityMember getMember(String userId, ResourceContext context) throws ToolsException
   {
      // String-keyed overload of getMember, paired with getMemberByUserIdMethod.
      Object argArray[] = {userId, context};
      Throwable interceptorThrow = null;
      final Object retVal;
      final CommunityMemberControl stub = (CommunityMemberControl)ensureControl();
      CommunityMember retval = null;
      try
      {
         preInvoke(getMemberByUserIdMethod, argArray);
         retval = stub.getMember(userId, context);
      }
      catch (final Throwable thr)
      {
         // Only ToolsException is declared; any other checked throwable is wrapped.
         interceptorThrow = thr;
         if (thr instanceof Error)
            throw (Error)thr;
         if (thr instanceof RuntimeException)
            throw (RuntimeException)thr;
         if (thr instanceof ToolsException)
            throw (ToolsException)thr;
         else
            throw new UndeclaredThrowableException(thr);
      }
      finally
      {
         // postInvoke gets the returned member, or null if the lookup threw.
         retVal = (Object)retval;
         postInvoke(getMemberByUserIdMethod, argArray, retVal, interceptorThrow);
      }
      return retval;
   }

   /**
    * @see CommunityMemberControl#activateMember(com.bea.netuix.application.identifier.CommunityMemberId, com.bea.portal.tools.common.ResourceContext)
    */
   public void activateMember(CommunityMemberId id, ResourceContext context) throws ObjectNotFoundException, ToolsException
   {
      // Arguments line up with {"id", "context"} registered for activateMemberMethod.
      Object argArray[] = {id, context};
      Throwable interceptorThrow = null;
      final Object retVal;
      final CommunityMemberControl stub = (CommunityMemberControl)ensureControl();
      try
      {
         preInvoke(activateMemberMethod, argArray);
         stub.activateMember(id, context);
      }
      catch (final Throwable thr)
      {
         // Same pass-through order as disableMember: Error, RuntimeException,
         // ObjectNotFoundException, ToolsException.
         interceptorThrow = thr;
         if (thr instanceof Error)
            throw (Error)thr;
         if (thr instanceof RuntimeException)
            throw (RuntimeException)thr;
         if (thr instanceof ObjectNotFoundException)
            throw (ObjectNotFoundException)thr;
         if (thr instanceof ToolsException)
            throw (ToolsException)thr;
         else
            throw new UndeclaredThrowableException(thr);
      }
      finally
      {
         retVal = null;
         postInvoke(activateMemberMethod, argArray, retVal, interceptorThrow);
      }
   }

   /**
    * @see CommunityMemberControl#activateMembership(com.bea.netuix.application.identifier.CommunityMemberId, com.bea.netuix.application.identifier.CommunityDefinitionId, com.bea.portal.tools.common.ResourceContext)
    */
   public void activateMembership(CommunityMemberId mId, CommunityDefinitionId cId, ResourceContext context) throws ObjectNotFoundException, ToolsException
   {
      // Membership-scoped activation takes both member and community ids, matching
      // activateMembershipMethod.
      Object argArray[] = {mId, cId, context};
      Throwable interceptorThrow = null;
      final Object retVal;
      final CommunityMemberControl stub = (CommunityMemberControl)ensureControl();
      try
      {
         preInvoke(activateMembershipMethod, argArray);
         stub.activateMembership(mId, cId, context);
      }
      catch (final Throwable thr)
      {
         interceptorThrow = thr;
         if (thr instanceof Error)
            throw (Error)thr;
         if (thr instanceof RuntimeException)
            throw (RuntimeException)thr;
         if (thr instanceof ObjectNotFoundException)
            throw (ObjectNotFoundException)thr;
         if (thr instanceof ToolsException)
            throw (ToolsException)thr;
         else
            throw new UndeclaredThrowableException(thr);
      }
      finally
      {
         retVal = null;
         postInvoke(activateMembershipMethod, argArray, retVal, interceptorThrow);
      }
   }

   /**
    * @see CommunityMemberControl#getMember(com.bea.netuix.application.identifier.CommunityMemberId, com.bea.portal.tools.common.ResourceContext)
    */
   public CommunityMember getMember(CommunityMemberId memberId, ResourceContext context) throws ToolsException
   {
      // CommunityMemberId-keyed overload of getMember; its handle maps to the names {"memberId",
      // "context"}.
      Object argArray[] = {memberId, context};
      Throwable interceptorThrow = null;
      final Object retVal;
      final CommunityMemberControl stub = (CommunityMemberControl)ensureControl();
      CommunityMember retval = null;
      try
      {
         preInvoke(getMemberByIdMethod, argArray);
         retval = stub.getMember(memberId, context);
      }
      catch (final Throwable thr)
      {
         // Any checked throwable other than ToolsException comes back wrapped in
         // UndeclaredThrowableException.
         interceptorThrow = thr;
         if (thr instanceof Error)
            throw (Error)thr;
         if (thr instanceof RuntimeException)
            throw (RuntimeException)thr;
         if (thr instanceof ToolsException)
            throw (ToolsException)thr;
         else
            throw new UndeclaredThrowableException(thr);
      }
      finally
      {
         retVal = (Object)retval;
         postInvoke(getMemberByIdMethod, argArray, retVal, interceptorThrow);
      }
      return retval;
   }

   /**
    * @see CommunityMemberControl#removeMembershipCapability(com.bea.netuix.application.identifier.CommunityMemberId, com.bea.netuix.application.identifier.CommunityDefinitionId, com.bea.netuix.application.communities.MembershipCapability, com.bea.portal.tools.common.ResourceContext)
    */
   public void removeMembershipCapability(CommunityMemberId mId, CommunityDefinitionId cId, MembershipCapability capability, ResourceContext context) throws ToolsException, IllegalArgumentException, ObjectNotFoundException
   {
      // Same argument layout as addMembershipCapability, but reported to the hooks under
      // removeMembershipCapabilityMethod.
      Object argArray[] = {mId, cId, capability, context};
      Throwable interceptorThrow = null;
      final Object retVal;
      final CommunityMemberControl stub = (CommunityMemberControl)ensureControl();
      try
      {
         preInvoke(removeMembershipCapabilityMethod, argArray);
         stub.removeMembershipCapability(mId, cId, capability, context);
      }
      catch (final Throwable thr)
      {
         // The throwable is saved first so that postInvoke still receives it after the rethrow.
         interceptorThrow = thr;
         if (thr instanceof Error)
            throw (Error)thr;
         if (thr instanceof RuntimeException)
            throw (RuntimeException)thr;
         if (thr instanceof ToolsException)
            throw (ToolsException)thr;
         if (thr instanceof IllegalArgumentException)
            throw (IllegalArgumentException)thr;
         if (thr instanceof ObjectNotFoundException)
            throw (ObjectNotFoundException)thr;
         else
            throw new UndeclaredThrowableException(thr);
      }
      finally
      {
         retVal = null;
         postInvoke(removeMembershipCapabilityMethod, argArray, retVal, interceptorThrow);
      }
   }

   /**
    * @see CommunityMemberControl#removeMember(com.bea.netuix.application.identifier.CommunityMemberId, com.bea.portal.tools.common.ResourceContext)
    */
   public void removeMember(CommunityMemberId id, ResourceContext context) throws ObjectNotFoundException, ToolsException
   {
      // Arguments line up with {"id", "context"} registered for removeMemberMethod.
      Object argArray[] = {id, context};
      Throwable interceptorThrow = null;
      final Object retVal;
      final CommunityMemberControl stub = (CommunityMemberControl)ensureControl();
      try
      {
         preInvoke(removeMemberMethod, argArray);
         stub.removeMember(id, context);
      }
      catch (final Throwable thr)
      {
         // ObjectNotFoundException and ToolsException pass through; anything else checked is
         // wrapped.
         interceptorThrow = thr;
         if (thr instanceof Error)
            throw (Error)thr;
         if (thr instanceof RuntimeException)
            throw (RuntimeException)thr;
         if (thr instanceof ObjectNotFoundException)
            throw (ObjectNotFoundException)thr;
         if (thr instanceof ToolsException)
            throw (ToolsException)thr;
         else
            throw new UndeclaredThrowableException(thr);
      }
      finally
      {
         retVal = null;
         postInvoke(removeMemberMethod, argArray, retVal, interceptorThrow);
      }
   }

   /**
    * Synchronized so that concurrent setters on one bean do not interleave their writes to the
    * property map.
    */
   public synchronized void setControlImplementation(String value)
   {
      setControlProperty(ControlImplementationKey, value);
   }

   public String getControlImplementation()
   {
      // Casts the stored value to String; a non-String value under this key would raise
      // ClassCastException, and an unset property gives whatever the base class returns.
      return (String)getControlProperty(ControlImplementationKey);
   }

   private static final long serialVersionUID = 1L;

   /**
    * Returns the property map cache shared by all instances of this bean class.
    * @return Map
    */
   protected Map getPropertyMapCache()
   {
      // Returns a static map, so every instance of this bean class shares one cache rather than
      // each keeping its own.
      return annotCache;
   }

   /**
    * A ConcurrentHashMap, because the shared cache can be read and filled by instances on
    * different threads without extra locking.
    */
   private static ConcurrentHashMap annotCache = new ConcurrentHashMap();

}

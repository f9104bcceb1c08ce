/*
 * Exposes a CommunityVisitorContextControl implementation as a Beehive control bean, routing every
 * interface call through the ControlBean invocation hooks. Each public business method boxes its
 * arguments into an array and obtains the implementation from ensureControl. Inside a try it calls
 * preInvoke, forwards to the implementation, and calls postInvoke from a finally block with the
 * result and whatever was thrown. The static initializer resolves a reflective Method handle and
 * the parameter names for each interface method once per class load, and it gives four setter
 * methods a transaction interceptor list. Control properties go through a property key and an
 * annotation cache that all instances share.
 */
package com.bea.welbetia.controls;

import com.bea.netuix.application.communities.CommunityMember;
import com.bea.netuix.application.communities.CommunityMembership;
import com.bea.netuix.application.communities.CommunityMembershipCriteria;
import com.bea.netuix.application.communities.MemberMembershipCriteria;
import com.bea.netuix.application.communities.MembershipCapability;
import com.bea.netuix.application.communities.exception.CommunityCallbackException;
import com.bea.netuix.application.communities.invitations.Invitation;
import com.bea.netuix.application.communities.messaging.MessagingAddress;
import com.bea.netuix.application.communities.messaging.MessagingAddressType;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.exception.DuplicateObjectException;
import com.bea.netuix.application.exception.IllegalOperationException;
import com.bea.netuix.application.exception.MissingDataException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.identifier.CommunityMemberId;
import com.bea.netuix.application.identifier.CommunityURI;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.InviteeId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.p13n.property.PropertyValidationException;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;
import org.apache.beehive.controls.runtime.bean.InterceptorUtils;
import org.apache.beehive.controls.spi.svc.InterceptorPivotException;

/**
 * Each business method follows one template, so a change to the calling pattern has to be made in
 * all of them. Because the class implements the interface, the compiler checks that every
 * signature here exists there. The getMethod lookups in the static block check the other direction
 * when the class loads.
 */
public class CommunityVisitorContextControlBean extends ControlBean implements CommunityVisitorContextControl {
   /**
    * These Method constants identify the call in preInvoke, postInvoke and _methodParamMap. They
    * are looked up on the interface type in the static block, and each is final and assigned
    * exactly once there.
    */
   static final Method _setDisplayNameMethod;
   static final Method _createCommunityMethod;
   static final Method _removeCommunityMembershipMethod;
   /**
    * The numeric suffix separates overloads of one name: 1 is the CommunityMembershipCriteria
    * variant and 0 is the MemberMembershipCriteria variant.
    */
   static final Method _getCommunityMemberships1Method;
   static final Method _createMemberMethod;
   /**
    * Overload 1 takes a MessagingAddressType.PrimaryType and the request. Overload 0, declared
    * below, takes a CommunityMember, a MessagingAddressType and the request.
    */
   static final Method _getPrimaryMessagingAddress1Method;
   /**
    * Overload 0 finds a definition by CommunityDefinitionId, and overload 1 finds it by
    * CommunityURI.
    */
   static final Method _getCommunityDefinition0Method;
   static final Method _setTitleAndDescriptionMethod;
   static final Method _getInvitationsMethod;
   static final Method _createMembershipMethod;
   static final Method _activateCommunityMethod;
   static final Method _getDisplayNameMethod;
   static final Method _setPrimaryMessagingAddressMethod;
   static final Method _getCommunityMemberships0Method;
   static final Method _setLocationAndAccessMethod;
   static final Method _getMembershipMethod;
   static final Method _getMemberMethod;
   static final Method _setDisplayNameAndPrimaryMessagingAddressMethod;
   static final Method _getPrimaryMessagingAddress0Method;
   static final Method _hasCommunityMembershipMethod;
   static final Method _deleteCommunityMethod;
   static final Method _getCommunityDefinition1Method;
   static final Method _addCapabilityMethod;
   static final Method _setStatusAndExpirationMethod;
   static final Method _removeInvitationMethod;
   static final Method _removeCapabilityMethod;
   static final Method _createCommunityFromTemplateMethod;
   /**
    * Maps each Method constant to its declared parameter names, in parameter order, for
    * getParameterNames. Within this class it is written only in the static block. After class
    * initialisation the unsynchronised HashMap is only read here.
    */
   static HashMap<Method, String[]> _methodParamMap = new HashMap<>();
   /**
    * Interceptor name arrays for the four methods that pass an interceptor list to preInvoke and
    * postInvoke. Every other method uses the two-argument hooks and names no interceptors.
    */
   private static String[] _setTitleAndDescriptionMethodInterceptors;
   private static String[] _setLocationAndAccessMethodInterceptors;
   private static String[] _setDisplayNameAndPrimaryMessagingAddressMethodInterceptors;
   private static String[] _setStatusAndExpirationMethodInterceptors;
   /**
    * Key for the controlImplementation property declared on BaseProperties.
    * setControlImplementation and getControlImplementation read and write the control property
    * through it.
    */
   public static final PropertyKey ControlImplementationKey;
   /**
    * Raw-typed map handed out by getPropertyMapCache. Because it is static, every instance of this
    * bean class shares one cache.
    */
   private static ConcurrentHashMap annotCache;
   private static final long serialVersionUID = 1L;

   static {
      // Each lookup names the exact parameter types in declaration order. If the interface renames
      // a method, or changes or reorders a parameter type, getMethod throws NoSuchMethodException
      // and the catch below fails class initialisation.
      try {
         _setDisplayNameMethod = CommunityVisitorContextControl.class.getMethod("setDisplayName", HttpServletRequest.class, String.class);
         // The names array must line up position by position with the getMethod types: here index
         // 0 is the request and index 1 is the value.
         _methodParamMap.put(_setDisplayNameMethod, new String[]{"request", "value"});
         _createCommunityMethod = CommunityVisitorContextControl.class.getMethod("createCommunity", CommunityDefinition.class, HttpServletRequest.class);
         _methodParamMap.put(_createCommunityMethod, new String[]{"def", "request"});
         _removeCommunityMembershipMethod = CommunityVisitorContextControl.class.getMethod("removeCommunityMembership", CommunityMemberId.class, CommunityDefinitionId.class, HttpServletRequest.class);
         _methodParamMap.put(_removeCommunityMembershipMethod, new String[]{"cMemberId", "cDefinitionId", "request"});
         // Integer.TYPE is int.class, which matches the primitive int pageSize. Integer.class
         // would not match and would make the lookup fail.
         _getCommunityMemberships1Method = CommunityVisitorContextControl.class.getMethod("getCommunityMemberships", Integer.TYPE, CommunityMembershipCriteria.class, HttpServletRequest.class);
         _methodParamMap.put(_getCommunityMemberships1Method, new String[]{"pageSize", "criteria", "request"});
         // Boolean.TYPE stands for the primitive boolean parameters active and external, which are
         // the second and third arguments.
         _createMemberMethod = CommunityVisitorContextControl.class.getMethod("createMember", String.class, Boolean.TYPE, Boolean.TYPE, HttpServletRequest.class);
         _methodParamMap.put(_createMemberMethod, new String[]{"user", "active", "external", "request"});
         _getPrimaryMessagingAddress1Method = CommunityVisitorContextControl.class.getMethod("getPrimaryMessagingAddress", MessagingAddressType.PrimaryType.class, HttpServletRequest.class);
         _methodParamMap.put(_getPrimaryMessagingAddress1Method, new String[]{"type", "request"});
         _getCommunityDefinition0Method = CommunityVisitorContextControl.class.getMethod("getCommunityDefinition", CommunityDefinitionId.class, HttpServletRequest.class);
         _methodParamMap.put(_getCommunityDefinition0Method, new String[]{"id", "request"});
         _setTitleAndDescriptionMethod = CommunityVisitorContextControl.class.getMethod("setTitleAndDescription", CommunityDefinitionId.class, String.class, String.class, HttpServletRequest.class);
         _methodParamMap.put(_setTitleAndDescriptionMethod, new String[]{"communityId", "title", "description", "request"});
         _getInvitationsMethod = CommunityVisitorContextControl.class.getMethod("getInvitations", CommunityDefinitionId.class, HttpServletRequest.class);
         _methodParamMap.put(_getInvitationsMethod, new String[]{"defId", "request"});
         _createMembershipMethod = CommunityVisitorContextControl.class.getMethod("createMembership", CommunityDefinitionId.class, CommunityMemberId.class, HttpServletRequest.class);
         _methodParamMap.put(_createMembershipMethod, new String[]{"defId", "memberId", "request"});
         _activateCommunityMethod = CommunityVisitorContextControl.class.getMethod("activateCommunity", CommunityDefinitionId.class, Date.class, HttpServletRequest.class);
         _methodParamMap.put(_activateCommunityMethod, new String[]{"id", "date", "request"});
         _getDisplayNameMethod = CommunityVisitorContextControl.class.getMethod("getDisplayName", HttpServletRequest.class);
         _methodParamMap.put(_getDisplayNameMethod, new String[]{"request"});
         _setPrimaryMessagingAddressMethod = CommunityVisitorContextControl.class.getMethod("setPrimaryMessagingAddress", MessagingAddress.class, HttpServletRequest.class);
         _methodParamMap.put(_setPrimaryMessagingAddressMethod, new String[]{"messagingAddress", "request"});
         // The arguments are the same as for overload 1 above except the criteria type, so this is
         // the only lookup that tells the two apart.
         _getCommunityMemberships0Method = CommunityVisitorContextControl.class.getMethod("getCommunityMemberships", Integer.TYPE, MemberMembershipCriteria.class, HttpServletRequest.class);
         _methodParamMap.put(_getCommunityMemberships0Method, new String[]{"pageSize", "criteria", "request"});
         // Seven parameters: three primitive booleans between the id and the two strings. The
         // names array below follows that exact order.
         _setLocationAndAccessMethod = CommunityVisitorContextControl.class.getMethod("setLocationAndAccess", CommunityDefinitionId.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, String.class, String.class, HttpServletRequest.class);
         _methodParamMap.put(_setLocationAndAccessMethod, new String[]{"communityId", "isPublic", "registrationEnabled", "personalPagesEnabled", "registrationUri", "errorUri", "request"});
         _getMembershipMethod = CommunityVisitorContextControl.class.getMethod("getMembership", CommunityMemberId.class, CommunityDefinitionId.class, HttpServletRequest.class);
         _methodParamMap.put(_getMembershipMethod, new String[]{"memberId", "defId", "request"});
         _getMemberMethod = CommunityVisitorContextControl.class.getMethod("getMember", HttpServletRequest.class);
         _methodParamMap.put(_getMemberMethod, new String[]{"request"});
         // The request comes first in this signature, unlike most others here, so the names array
         // starts with "request".
         _setDisplayNameAndPrimaryMessagingAddressMethod = CommunityVisitorContextControl.class.getMethod("setDisplayNameAndPrimaryMessagingAddress", HttpServletRequest.class, String.class, MessagingAddress.class);
         _methodParamMap.put(_setDisplayNameAndPrimaryMessagingAddressMethod, new String[]{"request", "displayName", "msgAddress"});
         // The type here is the outer MessagingAddressType, not its nested PrimaryType. That is
         // what keeps this lookup distinct from overload 1.
         _getPrimaryMessagingAddress0Method = CommunityVisitorContextControl.class.getMethod("getPrimaryMessagingAddress", CommunityMember.class, MessagingAddressType.class, HttpServletRequest.class);
         _methodParamMap.put(_getPrimaryMessagingAddress0Method, new String[]{"member", "type", "request"});
         _hasCommunityMembershipMethod = CommunityVisitorContextControl.class.getMethod("hasCommunityMembership", HttpServletRequest.class);
         _methodParamMap.put(_hasCommunityMembershipMethod, new String[]{"request"});
         _deleteCommunityMethod = CommunityVisitorContextControl.class.getMethod("deleteCommunity", CommunityDefinitionId.class, Boolean.TYPE, HttpServletRequest.class);
         _methodParamMap.put(_deleteCommunityMethod, new String[]{"id", "cascade", "request"});
         _getCommunityDefinition1Method = CommunityVisitorContextControl.class.getMethod("getCommunityDefinition", CommunityURI.class, HttpServletRequest.class);
         _methodParamMap.put(_getCommunityDefinition1Method, new String[]{"communityUri", "request"});
         _addCapabilityMethod = CommunityVisitorContextControl.class.getMethod("addCapability", CommunityMemberId.class, CommunityDefinitionId.class, MembershipCapability.class, HttpServletRequest.class);
         _methodParamMap.put(_addCapabilityMethod, new String[]{"id", "defId", "cap", "request"});
         _setStatusAndExpirationMethod = CommunityVisitorContextControl.class.getMethod("setStatusAndExpiration", CommunityDefinitionId.class, Boolean.TYPE, Date.class, HttpServletRequest.class);
         _methodParamMap.put(_setStatusAndExpirationMethod, new String[]{"communityId", "active", "expirationDate", "request"});
         _removeInvitationMethod = CommunityVisitorContextControl.class.getMethod("removeInvitation", InviteeId.class, HttpServletRequest.class);
         _methodParamMap.put(_removeInvitationMethod, new String[]{"id", "request"});
         _removeCapabilityMethod = CommunityVisitorContextControl.class.getMethod("removeCapability", CommunityMemberId.class, CommunityDefinitionId.class, MembershipCapability.class, HttpServletRequest.class);
         _methodParamMap.put(_removeCapabilityMethod, new String[]{"id", "defId", "cap", "request"});
         // The request is the fourth parameter and desktopPath the last. The names array mirrors
         // that order instead of putting the request at the end.
         _createCommunityFromTemplateMethod = CommunityVisitorContextControl.class.getMethod("createCommunityFromTemplate", CommunityDefinitionId.class, LocalizationResource.class, PortalPath.class, HttpServletRequest.class, DesktopPath.class);
         _methodParamMap.put(_createCommunityFromTemplateMethod, new String[]{"id", "communityLocalizationResource", "portalPath", "request", "desktopPath"});
      } catch (NoSuchMethodException e) {
         // Converts the checked lookup failure into an initializer error, so the class fails to
         // initialise. Under standard JVM rules, later attempts to use it then get
         // NoClassDefFoundError.
         throw new ExceptionInInitializerError(e);
      }

      // Only these four methods are assigned the TransactionInterceptor, by class-name string
      // rather than by class reference. The string has to match the interceptor's fully qualified
      // name.
      _setTitleAndDescriptionMethodInterceptors = new String[]{"com.bea.control.interceptors.TransactionInterceptor"};
      _setLocationAndAccessMethodInterceptors = new String[]{"com.bea.control.interceptors.TransactionInterceptor"};
      _setDisplayNameAndPrimaryMessagingAddressMethodInterceptors = new String[]{"com.bea.control.interceptors.TransactionInterceptor"};
      _setStatusAndExpirationMethodInterceptors = new String[]{"com.bea.control.interceptors.TransactionInterceptor"};
      // The prioritized result is stored back into each field, so preInvoke and postInvoke later
      // receive the list in the order InterceptorUtils returns.
      _setTitleAndDescriptionMethodInterceptors = InterceptorUtils.prioritizeInterceptors(_setTitleAndDescriptionMethodInterceptors);
      _setLocationAndAccessMethodInterceptors = InterceptorUtils.prioritizeInterceptors(_setLocationAndAccessMethodInterceptors);
      _setDisplayNameAndPrimaryMessagingAddressMethodInterceptors = InterceptorUtils.prioritizeInterceptors(_setDisplayNameAndPrimaryMessagingAddressMethodInterceptors);
      _setStatusAndExpirationMethodInterceptors = InterceptorUtils.prioritizeInterceptors(_setStatusAndExpirationMethodInterceptors);
      // ControlImplementationKey is static final, so this must be its only assignment, and it has
      // to happen inside the static block.
      ControlImplementationKey = new PropertyKey(BaseProperties.class, "controlImplementation");
      // Starts out empty. Entries are added only through whatever code uses the map returned by
      // getPropertyMapCache.
      annotCache = new ConcurrentHashMap();
   }

   /**
    * Lets a caller pass its own control interface class to ControlBean. The public constructors
    * below fix it to CommunityVisitorContextControl.
    */
   protected CommunityVisitorContextControlBean(ControlBeanContext beanContext, String fieldName, PropertyMap props, Class controlIntf) {
      super(beanContext, fieldName, props, controlIntf);
   }

   /**
    * Passes CommunityVisitorContextControl.class as the control interface, so the bean is typed to
    * the interface that the static Method handles come from.
    */
   public CommunityVisitorContextControlBean(ControlBeanContext beanContext, String fieldName, PropertyMap props) {
      this(beanContext, fieldName, props, CommunityVisitorContextControl.class);
   }

   /**
    * Passes null for the context, field name and property map, leaving ControlBean to handle a
    * bean created without any of them.
    */
   public CommunityVisitorContextControlBean() {
      this(null, null, null);
   }

   /**
    * Returns the names recorded in the static block when the Method is one of this interface's
    * methods. For any other Method, such as one declared outside this interface, it defers to
    * ControlBean. Example: for _setDisplayNameMethod it returns {"request", "value"}.
    */
   protected String[] getParameterNames(Method m) {
      return _methodParamMap.containsKey(m) ? _methodParamMap.get(m) : super.getParameterNames(m);
   }

   /**
    * Forwards a display-name change for the visitor in the request. Its declared checked
    * exceptions are RemoteException, ProfileNotFoundException and PropertyValidationException.
    */
   public void setDisplayName(HttpServletRequest request, String value) throws RemoteException, ProfileNotFoundException, PropertyValidationException {
      // The argument array is the same object handed to both preInvoke and postInvoke, so both
      // hooks see the same values.
      Object[] argArray = new Object[]{request, value};
      Throwable thrown = null;
      // ensureControl runs before the try. If it fails, neither preInvoke nor postInvoke runs for
      // this call.
      CommunityVisitorContextControl target = (CommunityVisitorContextControl)this.ensureControl();

      try {
         // If preInvoke throws, the target call is skipped, but the catch still records the
         // throwable and the finally still reports it to postInvoke.
         this.preInvoke(_setDisplayNameMethod, argArray);
         target.setDisplayName(request, value);
      } catch (Throwable t) {
         thrown = t;
         if (t instanceof Error) {
            throw (Error)t;
         }

         if (t instanceof RuntimeException) {
            throw (RuntimeException)t;
         }

         if (t instanceof RemoteException) {
            throw (RemoteException)t;
         }

         if (t instanceof ProfileNotFoundException) {
            throw (ProfileNotFoundException)t;
         }

         if (t instanceof PropertyValidationException) {
            throw (PropertyValidationException)t;
         }

         // Only a checked throwable that this method does not declare reaches this line. Wrapping
         // it keeps the method within its throws clause.
         throw new UndeclaredThrowableException(t);
      } finally {
         // Void method, so postInvoke always receives a null return value, whether the call
         // succeeded or failed.
         Object rv = null;
         this.postInvoke(_setDisplayNameMethod, argArray, rv, thrown);
      }

   }

   /**
    * Creates a community from the given definition and returns the resulting CommunityDefinition.
    * Six checked exception types are passed through unchanged.
    */
   public CommunityDefinition createCommunity(CommunityDefinition def, HttpServletRequest request) throws CommunityCallbackException, RemoteException, DuplicateObjectException, NotEntitledException, MissingDataException, ObjectNotFoundException {
      Object[] argArray = new Object[]{def, request};
      Throwable thrown = null;
      CommunityVisitorContextControl target = (CommunityVisitorContextControl)this.ensureControl();
      // Stays null if the call throws. For example, on a DuplicateObjectException, postInvoke gets
      // rv null and the exception as thrown, and the exception then propagates to the caller.
      CommunityDefinition retval = null;

      try {
         this.preInvoke(_createCommunityMethod, argArray);
         retval = target.createCommunity(def, request);
      } catch (Throwable t) {
         thrown = t;
         if (t instanceof Error) {
            throw (Error)t;
         }

         if (t instanceof RuntimeException) {
            throw (RuntimeException)t;
         }

         if (t instanceof CommunityCallbackException) {
            throw (CommunityCallbackException)t;
         }

         if (t instanceof RemoteException) {
            throw (RemoteException)t;
         }

         if (t instanceof DuplicateObjectException) {
            throw (DuplicateObjectException)t;
         }

         if (t instanceof NotEntitledException) {
            throw (NotEntitledException)t;
         }

         if (t instanceof MissingDataException) {
            throw (MissingDataException)t;
         }

         if (t instanceof ObjectNotFoundException) {
            throw (ObjectNotFoundException)t;
         }

         throw new UndeclaredThrowableException(t);
      } finally {
         // rv holds retval as it stands when the finally block runs: the returned definition on
         // success, or null on failure.
         Object rv = retval;
         this.postInvoke(_createCommunityMethod, argArray, rv, thrown);
      }

      return retval;
   }

   /**
    * Removes a member's membership in a community definition. RemoteException,
    * NotEntitledException and ObjectNotFoundException pass through, and any other checked
    * throwable is wrapped.
    */
   public void removeCommunityMembership(CommunityMemberId cMemberId, CommunityDefinitionId cDefinitionId, HttpServletRequest request) throws RemoteException, NotEntitledException, ObjectNotFoundException {
      Object[] argArray = new Object[]{cMemberId, cDefinitionId, request};
      Throwable thrown = null;
      CommunityVisitorContextControl target = (CommunityVisitorContextControl)this.ensureControl();

      try {
         this.preInvoke(_removeCommunityMembershipMethod, argArray);
         target.removeCommunityMembership(cMemberId, cDefinitionId, request);
      } catch (Throwable t) {
         thrown = t;
         if (t instanceof Error) {
            throw (Error)t;
         }

         if (t instanceof RuntimeException) {
            throw (RuntimeException)t;
         }

         if (t instanceof RemoteException) {
            throw (RemoteException)t;
         }

         if (t instanceof NotEntitledException) {
            throw (NotEntitledException)t;
         }

         if (t instanceof ObjectNotFoundException) {
            throw (ObjectNotFoundException)t;
         }

         throw new UndeclaredThrowableException(t);
      } finally {
         Object rv = null;
         this.postInvoke(_removeCommunityMembershipMethod, argArray, rv, thrown);
      }

   }

   /**
    * Paged membership query filtered by CommunityMembershipCriteria. It is the overload keyed by
    * _getCommunityMemberships1Method.
    */
   public SortableFilterablePagedResult<CommunityMembership> getCommunityMemberships(int pageSize, CommunityMembershipCriteria criteria, HttpServletRequest request) throws NotEntitledException, RemoteException {
      // The int pageSize is autoboxed to an Integer in the argument array. For example, pageSize
      // 20 is stored as Integer.valueOf(20).
      Object[] argArray = new Object[]{pageSize, criteria, request};
      Throwable thrown = null;
      CommunityVisitorContextControl target = (CommunityVisitorContextControl)this.ensureControl();
      SortableFilterablePagedResult<CommunityMembership> retval = null;

      try {
         // This overload must use the 1 handle. Passing _getCommunityMemberships0Method would
         // report the wrong signature and parameter names to the hooks.
         this.preInvoke(_getCommunityMemberships1Method, argArray);
         retval = target.getCommunityMemberships(pageSize, criteria, request);
      } catch (Throwable t) {
         thrown = t;
         if (t instanceof Error) {
            throw (Error)t;
         }

         if (t instanceof RuntimeException) {
            throw (RuntimeException)t;
         }

         if (t instanceof NotEntitledException) {
            throw (NotEntitledException)t;
         }

         if (t instanceof RemoteException) {
            throw (RemoteException)t;
         }

         throw new UndeclaredThrowableException(t);
      } finally {
         Object rv = retval;
         this.postInvoke(_getCommunityMemberships1Method, argArray, rv, thrown);
      }

      return retval;
   }

   /**
    * Creates a community member for the given user with active and external flags, and returns it,
    * or propagates one of its three declared checked exceptions.
    */
   public CommunityMember createMember(String user, boolean active, boolean external, HttpServletRequest request) throws DuplicateObjectException, NotEntitledException, RemoteException {
      // active and external are autoboxed to Boolean in the argument array, in the same order as
      // the names array.
      Object[] argArray = new Object[]{user, active, external, request};
      Throwable thrown = null;
      CommunityVisitorContextControl target = (CommunityVisitorContextControl)this.ensureControl();
      CommunityMember retval = null;

      try {
         this.preInvoke(_createMemberMethod, argArray);
         retval = target.createMember(user, active, external, request);
      } catch (Throwable t) {
         thrown = t;
         if (t instanceof Error) {
            throw (Error)t;
         }

         if (t instanceof RuntimeException) {
            throw (RuntimeException)t;
         }

         if (t instanceof DuplicateObjectException) {
            throw (DuplicateObjectException)t;
         }

         if (t instanceof NotEntitledException) {
            throw (NotEntitledException)t;
         }

         if (t instanceof RemoteException) {
            throw (RemoteException)t;
         }

         throw new UndeclaredThrowableException(t);
      } finally {
         Object rv = retval;
         this.postInvoke(_createMemberMethod, argArray, rv, thrown);
      }

      return retval;
   }

   /**
    * Looks up the visitor's primary messaging address of a PrimaryType for the request. Its hook
    * handle is _getPrimaryMessagingAddress1Method.
    */
   public MessagingAddress getPrimaryMessagingAddress(MessagingAddressType.PrimaryType type, HttpServletRequest request) throws RemoteException, NotEntitledException {
      Object[] argArray = new Object[]{type, request};
      Throwable thrown = null;
      CommunityVisitorContextControl target = (CommunityVisitorContextControl)this.ensureControl();
      MessagingAddress retval = null;

      try {
         this.preInvoke(_getPrimaryMessagingAddress1Method, argArray);
         retval = target.getPrimaryMessagingAddress(type, request);
      } catch (Throwable t) {
         thrown = t;
         if (t instanceof Error) {
            throw (Error)t;
         }

         if (t instanceof RuntimeException) {
            throw (RuntimeException)t;
         }

         if (t instanceof RemoteException) {
            throw (RemoteException)t;
         }

         if (t instanceof NotEntitledException) {
            throw (NotEntitledException)t;
         }

         throw new UndeclaredThrowableException(t);
      } finally {
         Object rv = retval;
         this.postInvoke(_getPrimaryMessagingAddress1Method, argArray, rv, thrown);
      }

      return retval;
   }

   /**
    * Fetches a community definition by id. RemoteException is the only declared checked exception,
    * so any other checked throwable from the hooks or the target leaves wrapped.
    */
   public CommunityDefinition getCommunityDefinition(CommunityDefinitionId id, HttpServletRequest request) throws RemoteException {
      Object[] argArray = new Object[]{id, request};
      Throwable thrown = null;
      CommunityVisitorContextControl target = (CommunityVisitorContextControl)this.ensureControl();
      CommunityDefinition retval = null;

      try {
         this.preInvoke(_getCommunityDefinition0Method, argArray);
         retval = target.getCommunityDefinition(id, request);
      } catch (Throwable t) {
         thrown = t;
         if (t instanceof Error) {
            throw (Error)t;
         }

         if (t instanceof RuntimeException) {
            throw (RuntimeException)t;
         }

         if (t instanceof RemoteException) {
            throw (RemoteException)t;
         }

         throw new UndeclaredThrowableException(t);
      } finally {
         Object rv = retval;
         this.postInvoke(_getCommunityDefinition0Method, argArray, rv, thrown);
      }

      return retval;
   }

   /**
    * Updates a community's title and description under the interceptor list set up in the static
    * block. It handles an interceptor pivot in addition to the usual exception template.
    */
   public void setTitleAndDescription(CommunityDefinitionId communityId, String title, String description, HttpServletRequest request) throws RemoteException, ObjectNotFoundException, NotEntitledException, IllegalOperationException, ObjectInUseException, CommunityCallbackException {
      Object[] argArray = new Object[]{communityId, title, description, request};
      Throwable thrown = null;
      CommunityVisitorContextControl target = (CommunityVisitorContextControl)this.ensureControl();
      // Stays null unless an interceptor pivots. postInvoke receives it, along with the
      // interceptor list, to learn which interceptor, if any, short-circuited the call.
      String pivotedInterceptor = null;

      try {
         // The three-argument preInvoke also takes this method's prioritized interceptor names.
         this.preInvoke(_setTitleAndDescriptionMethod, argArray, _setTitleAndDescriptionMethodInterceptors);
         target.setTitleAndDescription(communityId, title, description, request);
      } catch (InterceptorPivotException pivot) {
         pivotedInterceptor = pivot.getInterceptorName();
         return;
      } catch (Throwable t) {
         thrown = t;
         if (t instanceof Error) {
            throw (Error)t;
         }

         if (t instanceof RuntimeException) {
            throw (RuntimeException)t;
         }

         if (t instanceof RemoteException) {
            throw (RemoteException)t;
         }

         if (t instanceof ObjectNotFoundException) {
            throw (ObjectNotFoundException)t;
         }

         if (t instanceof NotEntitledException) {
            throw (NotEntitledException)t;
         }

         if (t instanceof IllegalOperationException) {
            throw (IllegalOperationException)t;
         }

         if (t instanceof ObjectInUseException) {
            throw (ObjectInUseException)t;
         }

         if (t instanceof CommunityCallbackException) {
            throw (CommunityCallbackException)t;
         }

         throw new UndeclaredThrowableException(t);
      } finally {
         Object rv = null;
         // postInvoke gets the interceptor list and the pivot name as well. In the pivot case,
         // thrown is null and pivotedInterceptor names the interceptor.
         this.postInvoke(_setTitleAndDescriptionMethod, argArray, rv, thrown, _setTitleAndDescriptionMethodInterceptors, pivotedInterceptor);
      }

   }

   /**
    * Returns a paged result of invitations for a community definition, or propagates
    * NotEntitledException or RemoteException.
    */
   public SortableFilterablePagedResult<Invitation> getInvitations(CommunityDefinitionId defId, HttpServletRequest request) throws NotEntitledException, RemoteException {
      Object[] argArray = new Object[]{defId, request};
      Throwable thrown = null;
      CommunityVisitorContextControl target = (CommunityVisitorContextControl)this.ensureControl();
      SortableFilterablePagedResult<Invitation> retval = null;

      try {
         this.preInvoke(_getInvitationsMethod, argArray);
         retval = target.getInvitations(defId, request);
      } catch (Throwable t) {
         thrown = t;
         if (t instanceof Error) {
            throw (Error)t;
         }

         if (t instanceof RuntimeException) {
            throw (RuntimeException)t;
         }

         if (t instanceof NotEntitledException) {
            throw (NotEntitledException)t;
         }

         if (t instanceof RemoteException) {
            throw (RemoteException)t;
         }

         throw new UndeclaredThrowableException(t);
      } finally {
         Object rv = retval;
         this.postInvoke(_getInvitationsMethod, argArray, rv, thrown);
      }

      return retval;
   }

   /**
    * Adds a member to a community definition without returning anything. DuplicateObjectException
    * is declared for the duplicate case and passes through unchanged.
    */
   public void createMembership(CommunityDefinitionId defId, CommunityMemberId memberId, HttpServletRequest request) throws DuplicateObjectException, RemoteException, NotEntitledException {
      Object[] argArray = new Object[]{defId, memberId, request};
      Throwable thrown = null;
      CommunityVisitorContextControl target = (CommunityVisitorContextControl)this.ensureControl();

      try {
         this.preInvoke(_createMembershipMethod, argArray);
         target.createMembership(defId, memberId, request);
      } catch (Throwable t) {
         thrown = t;
         if (t instanceof Error) {
            throw (Error)t;
         }

         if (t instanceof RuntimeException) {
            throw (RuntimeException)t;
         }

         if (t instanceof DuplicateObjectException) {
            throw (DuplicateObjectException)t;
         }

         if (t instanceof RemoteException) {
            throw (RemoteException)t;
         }

         if (t instanceof NotEntitledException) {
            throw (NotEntitledException)t;
         }

         throw new UndeclaredThrowableException(t);
      } finally {
         Object rv = null;
         this.postInvoke(_createMembershipMethod, argArray, rv, thrown);
      }

   }

   /**
    * Activates a community as of the given Date. Five checked exception types are declared,
    * beginning with CommunityCallbackException.
    */
   public void activateCommunity(CommunityDefinitionId id, Date date, HttpServletRequest request) throws CommunityCallbackException, RemoteException, NotEntitledException, ObjectNotFoundException, IllegalOperationException {
      Object[] argArray = new Object[]{id, date, request};
      Throwable thrown = null;
      CommunityVisitorContextControl target = (CommunityVisitorContextControl)this.ensureControl();

      try {
         this.preInvoke(_activateCommunityMethod, argArray);
         target.activateCommunity(id, date, request);
      } catch (Throwable t) {
         thrown = t;
         if (t instanceof Error) {
            throw (Error)t;
         }

         if (t instanceof RuntimeException) {
            throw (RuntimeException)t;
         }

         if (t instanceof CommunityCallbackException) {
            throw (CommunityCallbackException)t;
         }

         if (t instanceof RemoteException) {
            throw (RemoteException)t;
         }

         if (t instanceof NotEntitledException) {
            throw (NotEntitledException)t;
         }

         if (t instanceof ObjectNotFoundException) {
            throw (ObjectNotFoundException)t;
         }

         if (t instanceof IllegalOperationException) {
            throw (IllegalOperationException)t;
         }

         throw new UndeclaredThrowableException(t);
      } finally {
         Object rv = null;
         this.postInvoke(_activateCommunityMethod, argArray, rv, thrown);
      }

   }

   /**
    * Returns the visitor's display name as a String, or null only if the target returns null. When
    * the call throws, postInvoke sees rv null.
    */
   public String getDisplayName(HttpServletRequest request) throws RemoteException, ProfileNotFoundException {
      Object[] argArray = new Object[]{request};
      Throwable thrown = null;
      CommunityVisitorContextControl target = (CommunityVisitorContextControl)this.ensureControl();
      String retval = null;

      try {
         this.preInvoke(_getDisplayNameMethod, argArray);
         retval = target.getDisplayName(request);
      } catch (Throwable t) {
         thrown = t;
         if (t instanceof Error) {
            throw (Error)t;
         }

         if (t instanceof RuntimeException) {
            throw (RuntimeException)t;
         }

         if (t instanceof RemoteException) {
            throw (RemoteException)t;
         }

         if (t instanceof ProfileNotFoundException) {
            throw (ProfileNotFoundException)t;
         }

         throw new UndeclaredThrowableException(t);
      } finally {
         Object rv = retval;
         this.postInvoke(_getDisplayNameMethod, argArray, rv, thrown);
      }

      return retval;
   }

   /**
    * Sets the visitor's primary messaging address. Unlike
    * setDisplayNameAndPrimaryMessagingAddress, it runs without the interceptor list.
    */
   public void setPrimaryMessagingAddress(MessagingAddress messagingAddress, HttpServletRequest request) throws RemoteException, PropertyValidationException, NotEntitledException {
      Object[] argArray = new Object[]{messagingAddress, request};
      Throwable thrown = null;
      CommunityVisitorContextControl target = (CommunityVisitorContextControl)this.ensureControl();

      try {
         this.preInvoke(_setPrimaryMessagingAddressMethod, argArray);
         target.setPrimaryMessagingAddress(messagingAddress, request);
      } catch (Throwable t) {
         thrown = t;
         if (t instanceof Error) {
            throw (Error)t;
         }

         if (t instanceof RuntimeException) {
            throw (RuntimeException)t;
         }

         if (t instanceof RemoteException) {
            throw (RemoteException)t;
         }

         if (t instanceof PropertyValidationException) {
            throw (PropertyValidationException)t;
         }

         if (t instanceof NotEntitledException) {
            throw (NotEntitledException)t;
         }

         throw new UndeclaredThrowableException(t);
      } finally {
         Object rv = null;
         this.postInvoke(_setPrimaryMessagingAddressMethod, argArray, rv, thrown);
      }

   }

   /**
    * Paged membership query filtered by MemberMembershipCriteria, the overload keyed by
    * _getCommunityMemberships0Method. Apart from the criteria type and the handle, it is the same
    * as the earlier overload.
    */
   public SortableFilterablePagedResult<CommunityMembership> getCommunityMemberships(int pageSize, MemberMembershipCriteria criteria, HttpServletRequest request) throws NotEntitledException, RemoteException {
      Object[] argArray = new Object[]{pageSize, criteria, request};
      Throwable thrown = null;
      CommunityVisitorContextControl target = (CommunityVisitorContextControl)this.ensureControl();
      SortableFilterablePagedResult<CommunityMembership> retval = null;

      try {
         this.preInvoke(_getCommunityMemberships0Method, argArray);
         retval = target.getCommunityMemberships(pageSize, criteria, request);
      } catch (Throwable t) {
         thrown = t;
         if (t instanceof Error) {
            throw (Error)t;
         }

         if (t instanceof RuntimeException) {
            throw (RuntimeException)t;
         }

         if (t instanceof NotEntitledException) {
            throw (NotEntitledException)t;
         }

         if (t instanceof RemoteException) {
            throw (RemoteException)t;
         }

         throw new UndeclaredThrowableException(t);
      } finally {
         Object rv = retval;
         this.postInvoke(_getCommunityMemberships0Method, argArray, rv, thrown);
      }

      return retval;
   }

   /**
    * Sets a community's public flag, registration and personal-page switches, and registration and
    * error URIs under the interceptor list. On a pivot it returns without calling the target.
    */
   public void setLocationAndAccess(CommunityDefinitionId communityId, boolean isPublic, boolean registrationEnabled, boolean personalPagesEnabled, String registrationUri, String errorUri, HttpServletRequest request) throws RemoteException, ObjectNotFoundException, NotEntitledException, IllegalOperationException, ObjectInUseException, CommunityCallbackException {
      // The three booleans are boxed into positions 1 to 3 of the argument array, matching
      // "isPublic", "registrationEnabled" and "personalPagesEnabled" in the names array.
      Object[] argArray = new Object[]{communityId, isPublic, registrationEnabled, personalPagesEnabled, registrationUri, errorUri, request};
      Throwable thrown = null;
      CommunityVisitorContextControl target = (CommunityVisitorContextControl)this.ensureControl();
      String pivotedInterceptor = null;

      try {
         this.preInvoke(_setLocationAndAccessMethod, argArray, _setLocationAndAccessMethodInterceptors);
         target.setLocationAndAccess(communityId, isPublic, registrationEnabled, personalPagesEnabled, registrationUri, errorUri, request);
      } catch (InterceptorPivotException pivot) {
         // The pivot records the interceptor's name and returns normally. No exception is
         // reported, so the caller cannot tell from the return alone that the target was skipped.
         pivotedInterceptor = pivot.getInterceptorName();
         return;
      } catch (Throwable t) {
         thrown = t;
         if (t instanceof Error) {
            throw (Error)t;
         }

         if (t instanceof RuntimeException) {
            throw (RuntimeException)t;
         }

         if (t instanceof RemoteException) {
            throw (RemoteException)t;
         }

         if (t instanceof ObjectNotFoundException) {
            throw (ObjectNotFoundException)t;
         }

         if (t instanceof NotEntitledException) {
            throw (NotEntitledException)t;
         }

         if (t instanceof IllegalOperationException) {
            throw (IllegalOperationException)t;
         }

         if (t instanceof ObjectInUseException) {
            throw (ObjectInUseException)t;
         }

         if (t instanceof CommunityCallbackException) {
            throw (CommunityCallbackException)t;
         }

         throw new UndeclaredThrowableException(t);
      } finally {
         Object rv = null;
         this.postInvoke(_setLocationAndAccessMethod, argArray, rv, thrown, _setLocationAndAccessMethodInterceptors, pivotedInterceptor);
      }

   }

   /**
    * Fetches one membership by member id and definition id. RemoteException and
    * NotEntitledException pass through, and other checked throwables are wrapped.
    */
   public CommunityMembership getMembership(CommunityMemberId memberId, CommunityDefinitionId defId, HttpServletRequest request) throws RemoteException, NotEntitledException {
      Object[] argArray = new Object[]{memberId, defId, request};
      Throwable thrown = null;
      CommunityVisitorContextControl target = (CommunityVisitorContextControl)this.ensureControl();
      CommunityMembership retval = null;

      try {
         this.preInvoke(_getMembershipMethod, argArray);
         retval = target.getMembership(memberId, defId, request);
      } catch (Throwable t) {
         thrown = t;
         if (t instanceof Error) {
            throw (Error)t;
         }

         if (t instanceof RuntimeException) {
            throw (RuntimeException)t;
         }

         if (t instanceof RemoteException) {
            throw (RemoteException)t;
         }

         if (t instanceof NotEntitledException) {
            throw (NotEntitledException)t;
         }

         throw new UndeclaredThrowableException(t);
      } finally {
         Object rv = retval;
         this.postInvoke(_getMembershipMethod, argArray, rv, thrown);
      }

      return retval;
   }

   /**
    * Returns the community member for the visitor in the request, forwarding only the request to
    * the target.
    */
   public CommunityMember getMember(HttpServletRequest request) throws RemoteException, NotEntitledException {
      Object[] argArray = new Object[]{request};
      Throwable thrown = null;
      CommunityVisitorContextControl target = (CommunityVisitorContextControl)this.ensureControl();
      CommunityMember retval = null;

      try {
         this.preInvoke(_getMemberMethod, argArray);
         retval = target.getMember(request);
      } catch (Throwable t) {
         thrown = t;
         if (t instanceof Error) {
            throw (Error)t;
         }

         if (t instanceof RuntimeException) {
            throw (RuntimeException)t;
         }

         if (t instanceof RemoteException) {
            throw (RemoteException)t;
         }

         if (t instanceof NotEntitledException) {
            throw (NotEntitledException)t;
         }

         throw new UndeclaredThrowableException(t);
      } finally {
         Object rv = retval;
         this.postInvoke(_getMemberMethod, argArray, rv, thrown);
      }

      return retval;
   }

   /**
    * Sets the display name and the primary messaging address in one call under the interceptor
    * list. Here the request is the first argument.
    */
   public void setDisplayNameAndPrimaryMessagingAddress(HttpServletRequest request, String displayName, MessagingAddress msgAddress) throws RemoteException, ProfileNotFoundException, PropertyValidationException, NotEntitledException {
      Object[] argArray = new Object[]{request, displayName, msgAddress};
      Throwable thrown = null;
      CommunityVisitorContextControl target = (CommunityVisitorContextControl)this.ensureControl();
      String pivotedInterceptor = null;

      try {
         // Uses this method's own interceptor array. Sharing another method's field would run the
         // right interceptor only because all four lists currently hold the same name.
         this.preInvoke(_setDisplayNameAndPrimaryMessagingAddressMethod, argArray, _setDisplayNameAndPrimaryMessagingAddressMethodInterceptors);
         target.setDisplayNameAndPrimaryMessagingAddress(request, displayName, msgAddress);
      } catch (InterceptorPivotException pivot) {
         pivotedInterceptor = pivot.getInterceptorName();
         return;
      } catch (Throwable t) {
         thrown = t;
         if (t instanceof Error) {
            throw (Error)t;
         }

         if (t instanceof RuntimeException) {
            throw (RuntimeException)t;
         }

         if (t instanceof RemoteException) {
            throw (RemoteException)t;
         }

         if (t instanceof ProfileNotFoundException) {
            throw (ProfileNotFoundException)t;
         }

         if (t instanceof PropertyValidationException) {
            throw (PropertyValidationException)t;
         }

         if (t instanceof NotEntitledException) {
            throw (NotEntitledException)t;
         }

         throw new UndeclaredThrowableException(t);
      } finally {
         Object rv = null;
         this.postInvoke(_setDisplayNameAndPrimaryMessagingAddressMethod, argArray, rv, thrown, _setDisplayNameAndPrimaryMessagingAddressMethodInterceptors, pivotedInterceptor);
      }

   }

   /**
    * Looks up the primary messaging address of a given member for a MessagingAddressType. This is
    * overload 0, and its first argument is a CommunityMember rather than the request.
    */
   public MessagingAddress getPrimaryMessagingAddress(CommunityMember member, MessagingAddressType type, HttpServletRequest request) throws RemoteException, NotEntitledException {
      Object[] argArray = new Object[]{member, type, request};
      Throwable thrown = null;
      CommunityVisitorContextControl target = (CommunityVisitorContextControl)this.ensureControl();
      MessagingAddress retval = null;

      try {
         this.preInvoke(_getPrimaryMessagingAddress0Method, argArray);
         retval = target.getPrimaryMessagingAddress(member, type, request);
      } catch (Throwable t) {
         thrown = t;
         if (t instanceof Error) {
            throw (Error)t;
         }

         if (t instanceof RuntimeException) {
            throw (RuntimeException)t;
         }

         if (t instanceof RemoteException) {
            throw (RemoteException)t;
         }

         if (t instanceof NotEntitledException) {
            throw (NotEntitledException)t;
         }

         throw new UndeclaredThrowableException(t);
      } finally {
         Object rv = retval;
         this.postInvoke(_getPrimaryMessagingAddress0Method, argArray, rv, thrown);
      }

      return retval;
   }

   /**
    * Reports whether the visitor has a community membership. The primitive result is boxed when it
    * is handed to postInvoke.
    */
   public boolean hasCommunityMembership(HttpServletRequest request) throws RemoteException, NotEntitledException {
      Object[] argArray = new Object[]{request};
      Throwable thrown = null;
      CommunityVisitorContextControl target = (CommunityVisitorContextControl)this.ensureControl();
      // The default false is what postInvoke receives when the target throws. For example, a
      // NotEntitledException gives postInvoke rv Boolean.FALSE along with the exception.
      boolean retval = false;

      try {
         this.preInvoke(_hasCommunityMembershipMethod, argArray);
         retval = target.hasCommunityMembership(request);
      } catch (Throwable t) {
         thrown = t;
         if (t instanceof Error) {
            throw (Error)t;
         }

         if (t instanceof RuntimeException) {
            throw (RuntimeException)t;
         }

         if (t instanceof RemoteException) {
            throw (RemoteException)t;
         }

         if (t instanceof NotEntitledException) {
            throw (NotEntitledException)t;
         }

         throw new UndeclaredThrowableException(t);
      } finally {
         // Assigning the boolean to Object autoboxes it, so postInvoke receives Boolean.TRUE or
         // Boolean.FALSE.
         Object rv = retval;
         this.postInvoke(_hasCommunityMembershipMethod, argArray, rv, thrown);
      }

      return retval;
   }

   /**
    * Deletes a community by id, with a cascade flag that is boxed into the argument array.
    * ObjectInUseException is checked first among the declared checked types.
    */
   public void deleteCommunity(CommunityDefinitionId id, boolean cascade, HttpServletRequest request) throws ObjectInUseException, RemoteException, NotEntitledException, ObjectNotFoundException, IllegalOperationException, CommunityCallbackException {
      Object[] argArray = new Object[]{id, cascade, request};
      Throwable thrown = null;
      CommunityVisitorContextControl target = (CommunityVisitorContextControl)this.ensureControl();

      try {
         this.preInvoke(_deleteCommunityMethod, argArray);
         target.deleteCommunity(id, cascade, request);
      } catch (Throwable t) {
         thrown = t;
         if (t instanceof Error) {
            throw (Error)t;
         }

         if (t instanceof RuntimeException) {
            throw (RuntimeException)t;
         }

         if (t instanceof ObjectInUseException) {
            throw (ObjectInUseException)t;
         }

         if (t instanceof RemoteException) {
            throw (RemoteException)t;
         }

         if (t instanceof NotEntitledException) {
            throw (NotEntitledException)t;
         }

         if (t instanceof ObjectNotFoundException) {
            throw (ObjectNotFoundException)t;
         }

         if (t instanceof IllegalOperationException) {
            throw (IllegalOperationException)t;
         }

         if (t instanceof CommunityCallbackException) {
            throw (CommunityCallbackException)t;
         }

         throw new UndeclaredThrowableException(t);
      } finally {
         Object rv = null;
         this.postInvoke(_deleteCommunityMethod, argArray, rv, thrown);
      }

   }

   /**
    * Fetches a community definition by CommunityURI. Like overload 0, it declares only
    * RemoteException, so other checked throwables are wrapped.
    */
   public CommunityDefinition getCommunityDefinition(CommunityURI communityUri, HttpServletRequest request) throws RemoteException {
      Object[] argArray = new Object[]{communityUri, request};
      Throwable thrown = null;
      CommunityVisitorContextControl target = (CommunityVisitorContextControl)this.ensureControl();
      CommunityDefinition retval = null;

      try {
         this.preInvoke(_getCommunityDefinition1Method, argArray);
         retval = target.getCommunityDefinition(communityUri, request);
      } catch (Throwable t) {
         thrown = t;
         if (t instanceof Error) {
            throw (Error)t;
         }

         if (t instanceof RuntimeException) {
            throw (RuntimeException)t;
         }

         if (t instanceof RemoteException) {
            throw (RemoteException)t;
         }

         throw new UndeclaredThrowableException(t);
      } finally {
         Object rv = retval;
         this.postInvoke(_getCommunityDefinition1Method, argArray, rv, thrown);
      }

      return retval;
   }

   /**
    * Grants a MembershipCapability to a member within a community definition. The argument order
    * matches the names {"id", "defId", "cap", "request"}.
    */
   public void addCapability(CommunityMemberId id, CommunityDefinitionId defId, MembershipCapability cap, HttpServletRequest request) throws NotEntitledException, RemoteException, ObjectNotFoundException {
      Object[] argArray = new Object[]{id, defId, cap, request};
      Throwable thrown = null;
      CommunityVisitorContextControl target = (CommunityVisitorContextControl)this.ensureControl();

      try {
         this.preInvoke(_addCapabilityMethod, argArray);
         target.addCapability(id, defId, cap, request);
      } catch (Throwable t) {
         thrown = t;
         if (t instanceof Error) {
            throw (Error)t;
         }

         if (t instanceof RuntimeException) {
            throw (RuntimeException)t;
         }

         if (t instanceof NotEntitledException) {
            throw (NotEntitledException)t;
         }

         if (t instanceof RemoteException) {
            throw (RemoteException)t;
         }

         if (t instanceof ObjectNotFoundException) {
            throw (ObjectNotFoundException)t;
         }

         throw new UndeclaredThrowableException(t);
      } finally {
         Object rv = null;
         this.postInvoke(_addCapabilityMethod, argArray, rv, thrown);
      }

   }

   /**
    * Sets a community's active flag and expiration Date under the interceptor list. A pivot
    * returns early, and postInvoke is told which interceptor pivoted.
    */
   public void setStatusAndExpiration(CommunityDefinitionId communityId, boolean active, Date expirationDate, HttpServletRequest request) throws RemoteException, ObjectNotFoundException, NotEntitledException, IllegalOperationException, ObjectInUseException, CommunityCallbackException {
      Object[] argArray = new Object[]{communityId, active, expirationDate, request};
      Throwable thrown = null;
      CommunityVisitorContextControl target = (CommunityVisitorContextControl)this.ensureControl();
      String pivotedInterceptor = null;

      try {
         // The interceptor array passed here must be the same one passed to postInvoke below, so
         // that both hooks see one list.
         this.preInvoke(_setStatusAndExpirationMethod, argArray, _setStatusAndExpirationMethodInterceptors);
         target.setStatusAndExpiration(communityId, active, expirationDate, request);
      } catch (InterceptorPivotException pivot) {
         pivotedInterceptor = pivot.getInterceptorName();
         return;
      } catch (Throwable t) {
         thrown = t;
         if (t instanceof Error) {
            throw (Error)t;
         }

         if (t instanceof RuntimeException) {
            throw (RuntimeException)t;
         }

         if (t instanceof RemoteException) {
            throw (RemoteException)t;
         }

         if (t instanceof ObjectNotFoundException) {
            throw (ObjectNotFoundException)t;
         }

         if (t instanceof NotEntitledException) {
            throw (NotEntitledException)t;
         }

         if (t instanceof IllegalOperationException) {
            throw (IllegalOperationException)t;
         }

         if (t instanceof ObjectInUseException) {
            throw (ObjectInUseException)t;
         }

         if (t instanceof CommunityCallbackException) {
            throw (CommunityCallbackException)t;
         }

         throw new UndeclaredThrowableException(t);
      } finally {
         Object rv = null;
         this.postInvoke(_setStatusAndExpirationMethod, argArray, rv, thrown, _setStatusAndExpirationMethodInterceptors, pivotedInterceptor);
      }

   }

   /**
    * Removes an invitation identified by an InviteeId. NotEntitledException and RemoteException
    * are the only checked exceptions that pass through unwrapped.
    */
   public void removeInvitation(InviteeId id, HttpServletRequest request) throws NotEntitledException, RemoteException {
      Object[] argArray = new Object[]{id, request};
      Throwable thrown = null;
      CommunityVisitorContextControl target = (CommunityVisitorContextControl)this.ensureControl();

      try {
         this.preInvoke(_removeInvitationMethod, argArray);
         target.removeInvitation(id, request);
      } catch (Throwable t) {
         thrown = t;
         if (t instanceof Error) {
            throw (Error)t;
         }

         if (t instanceof RuntimeException) {
            throw (RuntimeException)t;
         }

         if (t instanceof NotEntitledException) {
            throw (NotEntitledException)t;
         }

         if (t instanceof RemoteException) {
            throw (RemoteException)t;
         }

         throw new UndeclaredThrowableException(t);
      } finally {
         Object rv = null;
         this.postInvoke(_removeInvitationMethod, argArray, rv, thrown);
      }

   }

   /**
    * Removes a MembershipCapability from a member within a community definition. It mirrors
    * addCapability in arguments and declared exceptions.
    */
   public void removeCapability(CommunityMemberId id, CommunityDefinitionId defId, MembershipCapability cap, HttpServletRequest request) throws NotEntitledException, RemoteException, ObjectNotFoundException {
      Object[] argArray = new Object[]{id, defId, cap, request};
      Throwable thrown = null;
      CommunityVisitorContextControl target = (CommunityVisitorContextControl)this.ensureControl();

      try {
         this.preInvoke(_removeCapabilityMethod, argArray);
         target.removeCapability(id, defId, cap, request);
      } catch (Throwable t) {
         thrown = t;
         if (t instanceof Error) {
            throw (Error)t;
         }

         if (t instanceof RuntimeException) {
            throw (RuntimeException)t;
         }

         if (t instanceof NotEntitledException) {
            throw (NotEntitledException)t;
         }

         if (t instanceof RemoteException) {
            throw (RemoteException)t;
         }

         if (t instanceof ObjectNotFoundException) {
            throw (ObjectNotFoundException)t;
         }

         throw new UndeclaredThrowableException(t);
      } finally {
         Object rv = null;
         this.postInvoke(_removeCapabilityMethod, argArray, rv, thrown);
      }

   }

   /**
    * Creates a community from a template definition, a localization resource, and portal and
    * desktop paths, and returns the new definition. Six checked exception types pass through.
    */
   public CommunityDefinition createCommunityFromTemplate(CommunityDefinitionId id, LocalizationResource communityLocalizationResource, PortalPath portalPath, HttpServletRequest request, DesktopPath desktopPath) throws DuplicateObjectException, RemoteException, NotEntitledException, MissingDataException, ObjectNotFoundException, CommunityCallbackException {
      // The argument array keeps the parameter order, with the request fourth, matching the names
      // array recorded for this method.
      Object[] argArray = new Object[]{id, communityLocalizationResource, portalPath, request, desktopPath};
      Throwable thrown = null;
      CommunityVisitorContextControl target = (CommunityVisitorContextControl)this.ensureControl();
      CommunityDefinition retval = null;

      try {
         this.preInvoke(_createCommunityFromTemplateMethod, argArray);
         retval = target.createCommunityFromTemplate(id, communityLocalizationResource, portalPath, request, desktopPath);
      } catch (Throwable t) {
         thrown = t;
         if (t instanceof Error) {
            throw (Error)t;
         }

         if (t instanceof RuntimeException) {
            throw (RuntimeException)t;
         }

         if (t instanceof DuplicateObjectException) {
            throw (DuplicateObjectException)t;
         }

         if (t instanceof RemoteException) {
            throw (RemoteException)t;
         }

         if (t instanceof NotEntitledException) {
            throw (NotEntitledException)t;
         }

         if (t instanceof MissingDataException) {
            throw (MissingDataException)t;
         }

         if (t instanceof ObjectNotFoundException) {
            throw (ObjectNotFoundException)t;
         }

         if (t instanceof CommunityCallbackException) {
            throw (CommunityCallbackException)t;
         }

         throw new UndeclaredThrowableException(t);
      } finally {
         Object rv = retval;
         this.postInvoke(_createCommunityFromTemplateMethod, argArray, rv, thrown);
      }

      return retval;
   }

   /**
    * Writes the controlImplementation property through ControlBean. The setter is synchronized on
    * the bean instance, while the getter below is not.
    */
   public synchronized void setControlImplementation(String value) {
      this.setControlProperty(ControlImplementationKey, value);
   }

   /**
    * Reads the property back through the same key and casts it to String, so a non-String value
    * stored under that key would fail the cast here.
    */
   public String getControlImplementation() {
      return (String)this.getControlProperty(ControlImplementationKey);
   }

   /**
    * Supplies ControlBean with the static annotCache, so every instance of this bean class reads
    * and writes one shared map.
    */
   protected Map getPropertyMapCache() {
      return annotCache;
   }
}

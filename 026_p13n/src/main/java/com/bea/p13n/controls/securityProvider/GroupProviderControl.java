package com.bea.p13n.controls.securityProvider;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.security.management.OperationNotSupportedException;
import com.bea.p13n.usermgmt.GroupAlreadyExistsException;
import com.bea.p13n.usermgmt.InvalidGroupnameException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.io.Serializable;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;

import org.apache.beehive.controls.api.bean.ControlInterface;
import org.apache.beehive.controls.api.properties.PropertySet;

/**
 * A Beehive control interface, so callers normally get an implementation through the controls
 * framework rather than constructing one. It extends Serializable so controls held in serializable
 * containers can be written out with them. Every operation may throw
 * OperationNotSupportedException, because the underlying provider may support only part of this
 * set. Callers must handle that case even for read-only queries. The lists returned are raw,
 * untyped lists.
 */
@ControlInterface
public interface GroupProviderControl extends Serializable {
   /**
    * List of parent groups for a group
    *
    * @param groupName name of group
    * @return List
    * @throws OperationNotSupportedException when a provider does not support this operation.
    */
   List getParentGroupNames(String groupName) throws OperationNotSupportedException;

   /**
    * Obtain a list of group names in the store
    *
    * @return List
    * @throws OperationNotSupportedException when a provider does not support this operation.
    */
   List getAllGroupNames()
           throws OperationNotSupportedException;

   /**
    * Obtain a list of group names for a user
    *
    * @param username name of user
    * @return List
    * @throws OperationNotSupportedException when a provider does not support this operation.
    */
   List getGroupNamesForUser(String username) throws OperationNotSupportedException;

   /**
    * Add a group to a group
    *
    * @param groupName       the group name to add
    * @param parentGroupName the parent group to add the group to
    * @throws OperationNotSupportedException when a provider does not support this operation.
    */
   void addGroupToGroup(String groupName, String parentGroupName)

           throws OperationNotSupportedException;

   /**
    * Add a user to a group
    *
    * @param username  name of user
    * @param groupName name of group to add user to
    * @throws OperationNotSupportedException when a provider does not support this operation.
    */
   void addUserToGroup(String username, String groupName)

           throws OperationNotSupportedException;

   /**
    * Create a group object.
    *
    * @param theGroupName name of group
    * @return ProfileWrapper for the created group
    * @throws GroupAlreadyExistsException, InvalidGroupnameException, OperationNotSupportedException, P13nControlException
    */
   ProfileWrapper createGroup(String theGroupName)
           throws GroupAlreadyExistsException, InvalidGroupnameException, OperationNotSupportedException, P13nControlException;

   /**
    * Obtain a list of child groups for a group
    *
    * @param groupName name of group
    * @return List
    * @throws OperationNotSupportedException when a provider does not support this operation.
    */
   List getChildGroupNames(String groupName) throws OperationNotSupportedException;

   /**
    * Obtain a list of group names which have no parents
    *
    * @return List
    * @throws OperationNotSupportedException when a provider does not support this operation.
    */
   List getTopLevelGroupNames() throws OperationNotSupportedException;

   /**
    * check to see if a group by this name exists
    *
    * @param groupName name of group
    * @return boolean
    * @throws OperationNotSupportedException when a provider does not support this operation.
    */
   boolean groupExists(String groupName) throws OperationNotSupportedException;

   /**
    * Is this a group that we don't want to delete? we have to protect certian groups from accidental removal.
    *
    * @param groupName name of group
    * @return boolean
    * @throws OperationNotSupportedException
    */
   boolean isDeletableGroup(String groupName) throws OperationNotSupportedException;

   /**
    * is this group a descendent of another group?
    *
    * @param groupName         name of group to check parents of
    * @param ancestorGroupName name of group which may be ancestor
    * @return boolean
    * @throws OperationNotSupportedException when a provider does not support this operation.
    */
   boolean isDescendent(String groupName, String ancestorGroupName) throws OperationNotSupportedException;

   /**
    * Is this user a member of the group?
    *
    * @param username    name of user
    * @param groupName   name of group to check membership of
    * @param recursively should we look at all child groups
    * @return boolean
    * @throws OperationNotSupportedException when a provider does not support this operation.
    */
   boolean isMemberOfGroup(String username, String groupName, boolean recursively)
           throws OperationNotSupportedException;

   /**
    * Remove a group
    *
    * @param groupName name of group
    * @throws OperationNotSupportedException when a provider does not support this operation.
    * @throws InvalidGroupnameException
    */
   void removeGroup(String groupName)
           throws InvalidGroupnameException, OperationNotSupportedException;

   /**
    * Remove a group from a parent group
    *
    * @param groupName       the group name to remove
    * @param parentGroupName the parent group to remove the group from
    */
   void removeGroupFromGroup(String groupName, String parentGroupName)
           throws OperationNotSupportedException;

   /**
    * Remove a user from a group
    *
    * @param username  name of user
    * @param groupName name of group to remove user from
    */
   void removeUserFromGroup(String username, String groupName)
           throws OperationNotSupportedException;

   /**
    * Obtain a list of user names in a group
    */
   List getUsernamesForGroup(String groupName) throws OperationNotSupportedException;

   /**
    * Obtain a limited list of user names in a group
    */
   List getUsernamesForGroupLimited(String groupName, String startUsername, int maxResults) throws OperationNotSupportedException;

   /**
    * Beehive reads property sets by reflection when the control is built, so this annotation must
    * keep RUNTIME retention. Without it, values placed on a control field or implementation type
    * would be silently ignored and the defaults used instead. It may be placed on a declared
    * control field, to configure that one instance, or on a type, to configure every instance of
    * it; no other target is allowed.
    */
   @Target({ElementType.FIELD, ElementType.TYPE})
   @Retention(RetentionPolicy.RUNTIME)
   @PropertySet
   public  @interface GroupProviderParams {
      // This names the authentication provider the control works against. The default applies
      // whenever the annotation is absent or leaves this element out, so changing it changes the
      // provider for every control that does not set one. A name that matches no configured
      // provider is not checked here.
      String atnProvider() default "SQLAuthenticator";
   }
}

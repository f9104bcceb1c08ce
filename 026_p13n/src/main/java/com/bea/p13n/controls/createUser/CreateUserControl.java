package com.bea.p13n.controls.createUser;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.io.Serializable;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlInterface;
import org.apache.beehive.controls.api.properties.PropertySet;

/**
 * This user control provides the functionality for creating a new registered
 * user.   Given a username and a password, it creates a new user entity within
 * the system's user management database.   It also sets the new user as the current
 * user in the session. The control also has several configuration fields
 * that can be controlled via the
 * standard annotation interface
 */
@ControlInterface()
public interface CreateUserControl
extends Serializable
{

    /**
     * This method will create a new user in the system's user management
     * database with the supplied name and password.  It is also responsible
     * for creating the appropriate ProfileWrapper entity and migrating the
     * current anonymous profile state over to the new registered profile.
     * @param username The name of the new user to be created.
     * @param password The password associated with the new user.
     * @param request The httpServletRequest object used for maintaining
     * the HTTPSession.
     * @return The ProfileWrapper for the newly created user.
     */
   public ProfileWrapper createUser(
      String username, String password, HttpServletRequest request)
   throws P13nControlException;


   /**
    * The CreateUserParams annotation is a descriptor of the variables
    * exposed by the annotation interface for this control.
    */
   @PropertySet
   @Target({ElementType.FIELD, ElementType.TYPE})
   @Retention(RetentionPolicy.RUNTIME)
   public @interface CreateUserParams
   {
      // When false, createUser stops once the user is created and the other three flags are never
      // passed on.
      public boolean doPostProcess() default true;

      // This flag and the next two are passed to SessionHelper.postCreateUser only when
      // doPostProcess is true.
      public boolean saveAnonymous() default true;

      public boolean fireEvent() default true;

      // Like saveAnonymous and fireEvent, this only takes effect when doPostProcess is true.
      public boolean login() default true;
   }

}

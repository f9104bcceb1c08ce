/*
 * Declares a Beehive control interface for user-account work: checking that a user exists, listing
 * user names that match a search expression, creating a user with or without an HTTP request,
 * removing a user and changing a password. Every operation can throw
 * OperationNotSupportedException, and the create, remove and password operations add their own
 * user-management exceptions. The nested UserProviderParams annotation is the property set for the
 * control, and UserProviderControlBean exposes each of its members through a PropertyKey with a
 * getter and a setter.
 */
package com.bea.p13n.controls.securityProvider;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;

import org.apache.beehive.controls.api.bean.ControlInterface;
import org.apache.beehive.controls.api.properties.PropertySet;

/**
 * Marked as a control interface so the Beehive runtime can bind it to an implementation; extending
 * Serializable lets control instances be serialized with their holders.
 */
@ControlInterface()
public interface UserProviderControl extends java.io.Serializable {

    public boolean userExists(String username) throws com.bea.p13n.security.management.OperationNotSupportedException;

    /**
     * Get an List of all users in the system matching a search expression (can be a wildcard).
     *
     * @param searchExpression expression the user names are matched against.
     * @param limit    number of users to return.
     * @return the matching user names.
     */
    public List getUserNames(String searchExpression, int limit)
            throws com.bea.p13n.security.management.OperationNotSupportedException;

    /**
     * Unlike createUserSimple, this variant takes the current servlet request and may also throw
     * LoginException.
     */
    public void createUser(String username, String pwd, javax.servlet.http.HttpServletRequest request)
            throws com.bea.p13n.usermgmt.UserAlreadyExistsException,
            com.bea.p13n.usermgmt.InvalidUsernameException, javax.security.auth.login.LoginException,
            com.bea.p13n.usermgmt.InvalidPasswordException,
            com.bea.p13n.security.management.OperationNotSupportedException;

    public void createUserSimple(String username, String pwd)
            throws com.bea.p13n.usermgmt.UserAlreadyExistsException,
            com.bea.p13n.usermgmt.InvalidUsernameException,
            com.bea.p13n.usermgmt.InvalidPasswordException,
            com.bea.p13n.security.management.OperationNotSupportedException;

    public void removeUser(String username)
            throws com.bea.p13n.usermgmt.InvalidUsernameException,
            com.bea.p13n.security.management.OperationNotSupportedException;

    public void setPassword(String username, String pwd)
            throws com.bea.p13n.usermgmt.InvalidPasswordException,
            com.bea.p13n.security.management.OperationNotSupportedException;
   

    /* Props */
    @Target({ElementType.FIELD, ElementType.TYPE})
    @Retention(RetentionPolicy.RUNTIME)
    @PropertySet()
    public @interface UserProviderParams {

        // Authentication provider name, read by UserProviderControlBean.getAtnProvider; the string
        // shown is used when no annotation value or setter supplies another.
        String atnProvider() default "SQLAuthenticator";

        // This flag and the three below all default to true; the bean reads each through an isX
        // getter that unboxes the stored Boolean.
        boolean doPostProcess() default true;

        boolean saveAnonymous() default true;

        boolean fireEvent() default true;

        boolean login() default true;
    }
}

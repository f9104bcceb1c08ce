/*
 * Registers a new portal user from the signup form. process checks j_username, j_password and
 * password2 against the configured length bounds and confirms the passwords match. It then
 * publishes the username and password as request attributes in the security namespace, creates the
 * user through a UserManager bean, and adds the user to the default group unless that group is
 * Everyone. The EJB homes and the resolved default group are looked up lazily, cached in instance
 * fields, and guarded by synchronized accessors. User-level problems become
 * InvalidFormDataException; infrastructure problems become ProcessingException.
 */
package com.bea.portal.appflow.processor.security;

import com.bea.p13n.appflow.exception.ProcessingException;
import com.bea.p13n.appflow.webflow.InputProcessorSupport;
import com.bea.p13n.appflow.webflow.forms.InvalidFormDataException;
import com.bea.p13n.appflow.webflow.forms.MinMaxExpression;
import com.bea.p13n.appflow.webflow.forms.ValidatedForm;
import com.bea.p13n.appflow.webflow.forms.ValidatedFormFactory;
import com.bea.p13n.appflow.webflow.forms.ValidatedValues;
import com.bea.p13n.appflow.webflow.forms.ValidatedValuesFactory;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.usermgmt.GroupManager;
import com.bea.p13n.usermgmt.GroupManagerHome;
import com.bea.p13n.usermgmt.InvalidPasswordException;
import com.bea.p13n.usermgmt.InvalidUsernameException;
import com.bea.p13n.usermgmt.UserAlreadyExistsException;
import com.bea.p13n.usermgmt.UserManager;
import com.bea.p13n.usermgmt.UserManagerConstants;
import com.bea.p13n.usermgmt.UserManagerHome;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.appflow.PortalRequest;
import com.bea.portal.appflow.processor.AbstractPortalProcessor;
import com.bea.portal.i18n.PortalAppflowExceptionTextFormatter;
import com.bea.portal.i18n.PortalAppflowLogger;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Creates a new user
 * 
 * 
 */
public class UserProcessor extends AbstractPortalProcessor
{
    private static final String USER_MANAGER_JNDI_NAME =
            ApplicationHelper.getApplicationName() + ".BEA_personalization.UserManager";
    private static final String GROUP_MANAGER_JNDI_NAME =
            ApplicationHelper.getApplicationName() + ".BEA_personalization.GroupManager";

    private static final PortalAppflowExceptionTextFormatter textFormatter = new PortalAppflowExceptionTextFormatter();

    /**
     * Cached after the first successful lookup. A failed lookup leaves the field null, so the next
     * call tries again.
     */
    private UserManagerHome userManagerHome = null;
    private GroupManagerHome groupManagerHome = null;

    /**
     * getDefaultUserGroup resolves this once per instance and never refreshes it, so this instance
     * does not see a later change to the configured group.
     */
    private String defaultUserGroup = null;

    private static Debug debug = Debug.getInstance(UserProcessor.class );

    /*
     * (non-Javadoc)
     * 
     * @see com.bea.portal.appflow.processor.AbstractPortalProcessor#process(javax.servlet.http.HttpServletRequest,
     *      javax.servlet.http.HttpServletResponse,
     *      com.bea.portal.appflow.PortalRequest,
     *      java.lang.Object)
     */
    public Object process( HttpServletRequest request, HttpServletResponse response,
            PortalRequest portalRequest, Object requestContext ) throws ProcessingException,
            InvalidFormDataException
    {
        if ( debug.ON )
        {
            debug.out("Validating the new user form");
        }

        // Get username and password from the form
        ValidatedValues vValues = ValidatedValuesFactory.getValidatedValues(request);
        ValidatedForm vForm = ValidatedFormFactory.getValidatedForm();
        // One expression is reused for all three fields. Each validate call receives it right
        // after set: username bounds for the first field, password bounds for the other two.
        MinMaxExpression minMax = new MinMaxExpression();

        String username = vForm.validate(vValues, "com.bea.p13n.appflow.webflow.forms.internal.StringValidator", SecurityConstants.J_USERNAME, minMax.set(Security.getMinUsernameLen( request ), Security.getMaxUsernameLen( request )));
        String password = vForm.validate(vValues, "com.bea.p13n.appflow.webflow.forms.internal.StringValidator", SecurityConstants.J_PASSWORD, minMax.set(Security.getMinPasswordLen( request ), Security.getMaxPasswordLen( request )));
        String password2 = vForm.validate(vValues, "com.bea.p13n.appflow.webflow.forms.internal.StringValidator", SecurityConstants.PASSWORD_2, minMax.set(Security.getMinPasswordLen( request ), Security.getMaxPasswordLen( request )));

        // There was something odd. Don't even bother checking the stuff
        // below, just go directly to the failure flow
        if ( vValues.getInvalidFieldCount() > 0 )
        {
            throw new InvalidFormDataException( textFormatter.invalidFields() );
        }

        // This is reached only after all three fields passed validation. equals is exact, so
        // passwords that differ only in case are rejected.
        if ( !password.equals( password2 ) )
        {
            throw new InvalidFormDataException( textFormatter.passwordsNotSame() );
        }

        // These are stored before the user is created, so the attributes stay set even when
        // creation below fails with a form error.
        InputProcessorSupport.setRequestAttribute(SecurityConstants.J_USERNAME, username,
                SecurityConstants.SECURITY_WEBFLOW_NAMESPACE, requestContext, InputProcessorSupport
                        .getPipelineSession(request));
        InputProcessorSupport.setRequestAttribute(SecurityConstants.J_PASSWORD, password,
                SecurityConstants.SECURITY_WEBFLOW_NAMESPACE, requestContext, InputProcessorSupport
                        .getPipelineSession(request));

        // A null configured profile type and an empty one both lead to null being passed to
        // createUser.
        String userProfileType = Security.getDefaultUserProfileType(request);
        if (userProfileType != null && userProfileType.length() > 0) {
            createNewUser( username, password, userProfileType );
        } else {
            createNewUser(username, password, null);
        }

        // Everyone is skipped, whether it was configured or substituted by getDefaultUserGroup.
        // Any other group name returned there was confirmed to exist when it was resolved.
        String groupname = getDefaultUserGroup( request );
        if ( !UserManagerConstants.EVERYONE_USERGROUP_NAME.equals( groupname ) )
        {
            addUserToGroup( username, groupname );

            if ( debug.ON )
            {
                debug.out("Successfully added: " + username + " to  "
                        + groupname);
            }
        }

        // Set only after the user was created and any group add succeeded.
        request.setAttribute( SecurityConstants.USER_CREATED, "true" );

        return SecurityConstants.SUCCESS;
    }

    //********************** Utility Methods ********************//

    /**
     * Create a new user using the UserMangerEjb
     * 
     * @param username
     * @param password
     * @param userProfileType
     * @throws ProcessingException
     * @throws InvalidFormDataException
     */
    private void createNewUser( String username, String password, String userProfileType )
            throws ProcessingException
    {
        // createNewUser declares only ProcessingException yet throws InvalidFormDataException, so
        // that exception must be a ProcessingException subtype or unchecked. A new bean is created
        // per call from the cached home. A duplicate name, a rejected username or a rejected
        // password becomes a form error, while create and remote failures keep their cause.
        UserManager userManager = null;
        try
        {
            userManager = getUserManagerHome().create();
            userManager.createUser( username, password, userProfileType );
        }
        catch ( CreateException ce )
        {
            throw new ProcessingException( textFormatter.failedToCreateUserManager(), ce );
        }
        catch ( RemoteException re )
        {
            throw new ProcessingException( textFormatter.remoteException(), re );
        }
        catch ( UserAlreadyExistsException uaee )
        {
            throw new InvalidFormDataException( textFormatter.userAlreadyExists() );
        }
        catch ( InvalidUsernameException iue )
        {
            throw new InvalidFormDataException( textFormatter.invalidUserName() );
        }
        catch (InvalidPasswordException ipe)
        {
            throw new InvalidFormDataException( textFormatter.invalidPassword() );
        }
    }

    /**
     * Add the user to the provide group
     * 
     * @param username
     * @param groupname
     * @throws ProcessingException
     */
    private void addUserToGroup( String username, String groupname ) throws ProcessingException
    {
        // The manager takes the group name first, then the user. Any failure here happens after
        // the user already exists and is reported as ProcessingException.
        GroupManager groupManager = null;
        try
        {
            groupManager = getGroupManagerHome().create();
            groupManager.addUserToGroup( groupname, username );
        }
        catch ( CreateException ce )
        {
            throw new ProcessingException( textFormatter.failedToCreateGroupManager(), ce );
        }
        catch ( RemoteException re )
        {
            throw new ProcessingException( textFormatter.failedToAddUserToGroup(), re );
        }
    }

    /**
     * Get the user's default group that they will be added to
     * 
     * @param request
     * @return
     * @throws ProcessingException
     */
    private synchronized String getDefaultUserGroup( HttpServletRequest request )
            throws ProcessingException
    {
        // For example, if the configured group Staff does not exist, it is logged and Everyone is
        // cached, so later requests neither recheck nor log again. If the group manager cannot be
        // created or queried, the exception leaves the field null and the next request retries.
        if ( defaultUserGroup == null )
        {
            // Starting from Everyone means a configuration of Everyone needs no group manager
            // call.
            String group = UserManagerConstants.EVERYONE_USERGROUP_NAME;

            String groupname = Security.getDefaultUserGroup( request );
            if ( !UserManagerConstants.EVERYONE_USERGROUP_NAME.equals( groupname ) )
            {
                try
                {
                    GroupManager groupManager = getGroupManagerHome().create();
                	boolean groupExist = groupManager.groupExists( groupname ); 
                	if (groupExist)
                	{
                		group = groupname;
                	}
                	else
                	{
						PortalAppflowLogger.defaultPortalUserGroupIsInvalid(groupname);
                	}
                }
                catch ( CreateException ce )
                {
                    throw new ProcessingException( textFormatter.failedToCreateGroupManager(), ce );
                }
                catch ( RemoteException re )
                {
                    throw new ProcessingException( textFormatter.failedToFindIfGroupIsValid( groupname ), re );
                }
            }

            // Reached only when no exception was thrown, so only a fully resolved answer is
            // cached.
            defaultUserGroup = group;
        }

        // Logged on every call, including calls that return the cached value.
        if ( debug.ON )
        {
            debug.out("Default portal user group is: " + defaultUserGroup);
        }

        return defaultUserGroup;
    }

    /**
     * Synchronized on the instance, like the other lazy accessors, so concurrent requests do not
     * race while filling the cached field.
     */
    private synchronized UserManagerHome getUserManagerHome() throws ProcessingException
    {
        if ( userManagerHome == null )
        {
            try
            {
                userManagerHome = (UserManagerHome)JndiHelper.lookupNarrow(
                        USER_MANAGER_JNDI_NAME, UserManagerHome.class );
            }
            catch ( NamingException ne )
            {
                throw new ProcessingException( textFormatter.failedToLookupUserManager(USER_MANAGER_JNDI_NAME), ne );
            }
        }

        return userManagerHome;
    }

    /**
     * @return GroupManagerHome
     */
    private synchronized GroupManagerHome getGroupManagerHome() throws ProcessingException
    {
        // Follows the same lazy pattern as getUserManagerHome, and both addUserToGroup and
        // getDefaultUserGroup use it.
        if ( groupManagerHome == null )
        {
            try
            {
                groupManagerHome = (GroupManagerHome)JndiHelper.lookupNarrow(
                        GROUP_MANAGER_JNDI_NAME, GroupManagerHome.class);
            }
            catch ( NamingException ne )
            {
                throw new ProcessingException( textFormatter.failedToLookupGroupManager(GROUP_MANAGER_JNDI_NAME), ne );
            }
        }
        return groupManagerHome;
    }

} // end of UserProcessor

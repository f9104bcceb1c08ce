/*
 * Changes the password of the currently authenticated user. process reads the remote user, checks
 * the password1 and password2 fields against the configured length bounds, and confirms they
 * match. It then calls setPassword, which obtains a UserManager through JNDI and applies the
 * change. Lookup and remote failures surface as ProcessingException, while bad or mismatched input
 * surfaces as InvalidFormDataException, so callers can tell user errors from system errors.
 */
package com.bea.portal.appflow.processor.security;

import com.bea.p13n.appflow.exception.ProcessingException;
import com.bea.p13n.appflow.webflow.forms.InvalidFormDataException;
import com.bea.p13n.appflow.webflow.forms.MinMaxExpression;
import com.bea.p13n.appflow.webflow.forms.ValidatedForm;
import com.bea.p13n.appflow.webflow.forms.ValidatedFormFactory;
import com.bea.p13n.appflow.webflow.forms.ValidatedValues;
import com.bea.p13n.appflow.webflow.forms.ValidatedValuesFactory;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.usermgmt.InvalidPasswordException;
import com.bea.p13n.usermgmt.UserManager;
import com.bea.p13n.usermgmt.UserManagerHome;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.appflow.PortalRequest;
import com.bea.portal.appflow.processor.AbstractPortalProcessor;
import com.bea.portal.i18n.PortalAppflowExceptionTextFormatter;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 
 *         This processor will change the user's existing password to on specified on
 *         the input form.
 */
public class SetPasswordFormProcessor extends AbstractPortalProcessor
{
    /**
     * Computed once at class load from the application name, so every instance in the application
     * uses the same JNDI entry.
     */
    private static final String USER_MANAGER_JNDI_NAME =
            ApplicationHelper.getApplicationName() + ".BEA_personalization.UserManager";

    private static final PortalAppflowExceptionTextFormatter textFormatter = new PortalAppflowExceptionTextFormatter();

    private static Debug debug = Debug.getInstance(SetPasswordFormProcessor.class);

    public SetPasswordFormProcessor()
    {
        super(true);
    }

    public Object process( HttpServletRequest request, HttpServletResponse response,
            PortalRequest portalRequest, Object requestContext ) throws ProcessingException
    {
        if ( debug.ON )
        {
            debug.out("Change password form");
        }

        // This is null when the request carries no authenticated user, and the change is then
        // refused.
        String username = request.getRemoteUser();

        if ( username == null )
        {
            throw new ProcessingException( textFormatter.userNotLoggedIn() );
        }

        // Retrieve the validated password from the form
        ValidatedValues vValues = ValidatedValuesFactory.getValidatedValues(request);
        ValidatedForm vForm = ValidatedFormFactory.getValidatedForm();
        // The fields are not checked against the initial 1..80 bounds. Each validate call below
        // first sets the configured password limits.
        MinMaxExpression minMax = new MinMaxExpression(1,80);

        // Both fields use the same bounds. Failures are counted in vValues and checked together
        // below.
        String password1 = vForm.validate(vValues, "com.bea.p13n.appflow.webflow.forms.internal.StringValidator", SecurityConstants.PASSWORD_1, minMax.set(Security.getMinPasswordLen( request ), Security.getMaxPasswordLen( request )));
        String password2 = vForm.validate(vValues, "com.bea.p13n.appflow.webflow.forms.internal.StringValidator", SecurityConstants.PASSWORD_2, minMax.set(Security.getMinPasswordLen( request ), Security.getMaxPasswordLen( request )));

        if ( vValues.getInvalidFieldCount() > 0 )
        {
            throw new InvalidFormDataException( textFormatter.invalidFields() );
        }

        // String.equals is exact, so passwords that differ only in case count as a mismatch.
        if ( !password1.equals( password2 ) )
        {
            throw new InvalidFormDataException( textFormatter.passwordsNotSame() );
        }

        setPassword( username, password1 );

        return SecurityConstants.SUCCESS;
    }

    /**
     * Looks up the UserManager home and creates a bean on every call, with no caching. Naming,
     * create and remote failures become ProcessingException with the cause attached. A password
     * the UserManager rejects becomes InvalidFormDataException and is reported as a form error.
     */
    private void setPassword( String username, String password ) throws ProcessingException,
            InvalidFormDataException
    {
        UserManager userManager = null;
        UserManagerHome userManagerHome = null;
        try
        {
            userManagerHome = (UserManagerHome)JndiHelper.lookupNarrow(
                    USER_MANAGER_JNDI_NAME, UserManagerHome.class);
            userManager = userManagerHome.create();
            userManager.setPassword( username, password );
        }
        catch ( NamingException ne )
        {
            throw new ProcessingException( textFormatter.failedToLookupUserManager(USER_MANAGER_JNDI_NAME), ne );
        }
        catch ( CreateException ce )
        {
            throw new ProcessingException( textFormatter.failedToCreateUserManager(), ce );
        }
        catch ( RemoteException re )
        {
            throw new ProcessingException( textFormatter.remoteException(), re );
        }
        catch (InvalidPasswordException ipe)
        {
            throw new InvalidFormDataException( textFormatter.invalidPassword() );
        }
    }

} // end of SetPasswordFormProcessor

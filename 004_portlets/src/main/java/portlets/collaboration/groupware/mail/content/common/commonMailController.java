/*
 * Serves as the abstract base page flow for the mail controllers, turning account and connection
 * exceptions thrown by their actions into error pages. The controller annotation maps each caught
 * exception type to a handler. NoAccountsException goes straight to the no-accounts page flow,
 * while PortletException, MissingConnectionPropertiesException and ConnectionException all end in
 * handleSelectedAccountException. That handler picks a localized message from the exception or its
 * nested cause, builds an ErrorModel with the user's preferences, keeps it in m_errorPageModel and
 * forwards to the account error page, where getErrorPageModel exposes it. Causes it does not
 * recognise are rethrown instead.
 */
package portlets.collaboration.groupware.mail.content.common;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.netuix.servlets.controls.window.WindowCapabilities;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.LoginException;
import com.evtavel.collab.beacm.CmMailAuthenticationFailedException;
import com.evtavel.collab.beacm.CmMailConnectException;
import com.evtavel.collab.beacm.CmMailUnknownHostException;
import com.evtavel.collab.util.NestedException;

import java.net.SocketException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.ConnectionProperty;
import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.content.commonController;
import portlets.collaboration.common.exception.ConnectionException;
import portlets.collaboration.common.exception.MissingConnectionPropertiesException;
import portlets.collaboration.common.exception.NoAccountsException;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.model.AbstractModel;
import portlets.collaboration.common.model.ErrorModel;
import portlets.collaboration.common.pref.FacadePreferences;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.CollabProvider;

/**
 * common base for the mail controllers.
 * handles account and connection errors for them.
 */

@Jpf.Controller
(
		loginRequired = true,
		
		catches =
		{
			@Jpf.Catch(type = PortletException.class, method = "handleSelectedAccountException"),
			@Jpf.Catch(type = MissingConnectionPropertiesException.class, method = "handleMissingPropertiesException"),
			@Jpf.Catch(type = ConnectionException.class, method = "handleConnectionException"),
			@Jpf.Catch(type = NoAccountsException.class, method = "handleNoAccountException")
		},

		forwards =
		{
				@Jpf.Forward(name = "errorReturnAction", path="/portlets/collaboration/groupware/mail/content/begin.do"),
			
				@Jpf.Forward(name = "accountError", path="/portlets/collaboration/groupware/mail/content/accounts/accountError/accountError.jsp"),
			
				@Jpf.Forward(name = "noAccount", path="/portlets/collaboration/groupware/mail/content/accounts/noAccounts/noAccountsController.jpf")
		},
		
		multipartHandler=Jpf.MultipartHandler.memory

)


public abstract class commonMailController extends commonController
{

	// Holds the ErrorModel from the most recent handleSelectedAccountException call; it is null
	// until one has run and is overwritten by each later error.
	protected AbstractModel m_errorPageModel;


	// Builds no error model; the noAccount forward hands control to the no-accounts page flow.
	@Jpf.ExceptionHandler()
	public Forward handleNoAccountException(NoAccountsException ex, String actionName, String message, Object form)
	{
	    Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] { "commonMailController", "handleNoAccountException()" });

	    // forward to the no accounts page flow
	    return new Forward("noAccount");
	}


	// Maps an account exception to a localized message and shows it on the account error page. ex
	// must be a PortletException, since it is cast before any type test. Its nested exception
	// decides the message, and a cause that matches none of the branches rethrows the original ex.
	@Jpf.ExceptionHandler(
	        forwards =
	        {
	        })
	public Forward handleSelectedAccountException(Exception ex, String actionName, String message, Object form)
		throws PortletException, Exception
	{
	    Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] { "commonMailController", "handleSelectedAccountException()" });
	    Log.getLogger().log(ex, PortletLogPrototype.DEV_DEBUG);
	    
	    String sErrorMessage = "";
		Locale locale = getPortletLocale();
		ResourceBundle bundle = ResourceBundle.getBundle("portlets.collaboration.wlp-groupware-resources", locale);
		Throwable t = ((PortletException) ex).getNestedException();
		
		// if there is no nested exception, check for missing conn props
		if (t == null)
		{
			// With no nested cause, only missing connection properties produce text; any other
			// PortletException without a cause still reaches the error page, just with no message
			// added here.
			if (ex instanceof MissingConnectionPropertiesException)
			{
		    	sErrorMessage = bundle.getString("options.manage_accounts.text.missing_conn_props");
		    	String sErrorPrefix = bundle.getString("options.manage_accounts.text.missing_conn_props_prefix");
		    	ConnectionProperty[] missingConnProps = ((MissingConnectionPropertiesException) ex).getConnectionProperties();
				
		    	// A null or empty property array leaves just the base text.
		    	if (missingConnProps != null && missingConnProps.length > 0)
		    	{
		    		for (int i = 0; i < missingConnProps.length; i++)
		    		{
						// Appends the prefix and the localized property name once per property, so
						// missing properties A and B give base text, prefix, A, prefix, B.
						sErrorMessage += sErrorPrefix + missingConnProps[i].getUserName(locale);
		    		}
		    	}
			}	
			
		}
		// check for particular connection errors
		else if (isConnectException(t))
		{
			 // This test runs before the other cause types, so a socket failure wrapped in a
			 // CollaborationException gets the connection message rather than falling through to
			 // the CollaborationException branch below.
			 sErrorMessage = bundle.getString("options.manage_accounts.text.connection_error");
		}
		else if (t instanceof CmMailUnknownHostException)
		{
			sErrorMessage = bundle.getString("options.manage_accounts.text.unknown_host_error");
		}
		else if (t instanceof CmMailAuthenticationFailedException)
		{
			sErrorMessage = bundle.getString("options.manage_accounts.text.not_authenticated_error");
		}
		else if (t instanceof NumberFormatException)
		{
		    sErrorMessage = bundle.getString("options.manage_accounts.text.number_format_error");
		    // The parse error's own message is appended after the localized text.
		    sErrorMessage += ((NumberFormatException)t).getMessage();   
		}
		else if (t instanceof CollaborationException)
		{
		    // Only a LoginException nested inside the CollaborationException yields a message,
		    // taken from its user text; anything else rethrows ex.
		    Throwable ce = ((CollaborationException) t).getNestedException();

		    if (ce instanceof LoginException)
			sErrorMessage = ((LoginException)ce).getUserMessage();
		    else	    
		    {
				throw (PortletException) ex;	    	
		    }
		}	
		else
		{
			throw (PortletException) ex;
		}
		
		// Preferences come from the PortletSession stored in the HTTP session under the portlet
		// definition label. When there is no context, no label or no stored session,
		// FacadePreferences over the user profile is used instead.
		GeneralPreferences commonPrefs = null;
		PortletSession portletSession = null;
		HttpServletRequest request = getRequest();
		ProfileWrapper userProfileWrapper = CollabProvider.getProfileWrapper(request);
		PortletBackingContext context = PortletBackingContext.getPortletBackingContext(request);
		try
		{
		    String sID = null;
		    if(null != context)
			sID = context.getDefinitionLabel();
		    
		    if (null != sID)
		    	portletSession = (PortletSession) request.getSession().getAttribute(sID); 
		    
		    if (null == portletSession)
			    commonPrefs = new FacadePreferences(userProfileWrapper);
		    else
		    	commonPrefs	= portletSession.getCommonPreferences(userProfileWrapper, context);
		    
		}
		catch (PortletException e)
		{
		    // the error page is still shown without preferences
		}
		
		// The same message serves as exception text, resolution and user message, while the stack
		// trace of ex is kept as the exception detail; commonPrefs is null here if the preference
		// lookup threw.
		ErrorModel errorModel = new ErrorModel(ex, commonPrefs);
		errorModel.setExceptionMessage(sErrorMessage);
		errorModel.setUserResolution(sErrorMessage);
		errorModel.setUserMessage(sErrorMessage);
		errorModel.setException(getStackTraceString(ex));
		
		// Stored on the controller so getErrorPageModel can return it while the accountError page
		// renders.
		m_errorPageModel = errorModel;		
		    
		// forward to the account error page so that error message may be displayed
		return new Forward("accountError");
	}
	
	/**
	 * Look deep into exception to see if the cause was some sort of connection exception.
	 */
	private boolean isConnectException(Throwable t)
	{
		boolean rv = false;
		
		// A CmMailConnectException matches at once; otherwise only CollaborationException chains
		// are searched, so any other type returns false.
		if (t instanceof CmMailConnectException)
		{
			rv = true;
		}
		// look deeper into exception
		else
		{
			if (t instanceof CollaborationException)
			{
				// The walk starts at t itself and stops at the first SocketException or at a null
				// link.
				Throwable temp = t;
				// go through nested exceptions and look for a socket exception
				while (temp != null && !rv)
				{
					if (temp instanceof SocketException)
					{
						rv = true;
						break;
					}
					// NestedException types carry their inner exception through
					// getNestedException, so that link is followed in preference to getCause.
					if (temp instanceof NestedException)
					{
						temp = ((NestedException)temp).getNestedException();
					}
					else
					{
						temp = temp.getCause();
					}
				}
			}
		}
		
		return rv;	
	}
	
	
	/**
	 * catch missing connection propertes
	 */
	@Jpf.ExceptionHandler()
	public Forward handleMissingPropertiesException(MissingConnectionPropertiesException ex, String actionName, String message, Object form)
		throws PortletException, Exception
	{
		// Delegates so missing properties share the message building above, where the property
		// names are listed.
		return handleSelectedAccountException(ex, actionName, message, form);
	}


	@Jpf.ExceptionHandler()
	public Forward handleConnectionException(ConnectionException ex, String actionName, String message, Object form)
		throws PortletException, Exception
	{
		// Reuses the same handler; the message then depends on the ConnectionException's nested
		// cause.
		return handleSelectedAccountException(ex, actionName, message, form);
	}

	
	/**
	 * Tell the backing portlet to go into Edit mode.
	 * Called to allow user to manage her list of accounts. 
	 * @return the view/page to be printed.
	 */
	@Jpf.Action(forwards = { @Jpf.Forward(name = "success", navigateTo = Jpf.NavigateTo.currentPage) } )
	protected Forward editAccountsAction() throws PortletException
	{
	    // Queues a change of the portlet window to EDIT mode through the backing context, then
	    // re-shows the current page.
	    PortletBackingContext pbc = PortletBackingContext.getPortletBackingContext(getRequest());
	    pbc.setupModeChangeEvent(WindowCapabilities.EDIT.getName());

	    return new Forward("success");
	}
	
	
	// Returns null until an account error has been handled.
	public AbstractModel getErrorPageModel()
	{
	    Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] { "commonMailController", "getErrorPageModel()" });
	    return m_errorPageModel;
	}
	
	/**
	 * Return to the Last Track point
	 * @return the view/page to be printed.
	 */
	@Override
	@Jpf.Action(forwards = { @Jpf.Forward(name = "success",
			   					  		  navigateTo = Jpf.NavigateTo.previousPage
			   		    )})
	public Forward returnAction()
	{
	    // Adds only entry logging; the move to the previous page comes from the annotation and the
	    // base returnAction.
	    Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] { "commonMailController", "returnAction()" });
	    return super.returnAction();
	}

	
}

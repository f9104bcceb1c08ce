/*
 * Abstract page-flow controller for book definitions. Its annotations make the book form's title a
 * required field, and it leaves getResources to subclasses. It supplies menu and theme maps for
 * the create and update pages and deletes the book definitions a user selects. deleteBooks reads
 * id strings from the outer request, parses them and builds one delete action per id. It runs them
 * as one batch through portalControl, then forwards to getResources.do so the list is requested
 * again. The four control fields are read by these methods but are not assigned anywhere in this
 * class.
 */
package lorraZo.definitions.books;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.portal.forms.BookResourceForm;
import com.bea.jsptools.portal.helpers.BookHelper;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.portal.tools.common.ControlAction;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.portal.actions.BookDefinitionAction;
import com.bea.portal.tools.portal.controls.BookDefinitionControl;
import com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl;
import com.bea.portal.tools.portal.controls.MenuDefinitionControl;
import com.bea.portal.tools.portal.controls.PortalControl;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Map;
import java.util.ResourceBundle;

import javax.ejb.CreateException;
import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.common.books.BaseBookController;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Title is the only validated property of BookResourceForm. A missing title produces the
 * error.required message from the Validation bundle, with titleRequired.displayName as the field
 * label.
 */
@ResourceBundlePath(bundlePath = "wlp.tools.lorraZo.definitions.books.browse.BrowseController")
@Jpf.Controller( validatableBeans={
        @Jpf.ValidatableBean( type=BookResourceForm.class,
		        validatableProperties={
                @Jpf.ValidatableProperty(
				        propertyName="title",
				        displayNameKey = "titleRequired.displayName",
				        validateRequired=@Jpf.ValidateRequired( enabled=true,
				                                                messageKey="error.required")
                ) }) },
				messageBundles={ @Jpf.MessageBundle(bundlePath = "com.bea.jsptools.util.Validation")})
public abstract class BaseBookDefinitionsController
    extends BaseBookController
{
    public static final String DIALOG_ID_CREATE_BOOK = "createBookDialog";

    // These controls back the menu, theme and delete calls below; they are only read here, never
    // assigned.
    protected BookDefinitionControl 	bookControl;
	protected PortalControl				portalControl;
	protected MenuDefinitionControl 	menuControl;
	protected LookAndFeelDefinitionControl themeControl;
	private static final long serialVersionUID = 1L;

	
    /**
     * This method is used for the getResources Action.  Subclasses init the
     * results and handle sorting and paging of those results.
     * 
     * @param theForm
     *      The ActionForm representing the search form.
     * @return Forward to browse view after processing completes
     */
    @Override
    @Jpf.Action()
    public abstract Forward getResources(BookResourceForm theForm);
    
    
	/**
	 * Method available for use that fetches the available menus
	 * for the create and update pages of books
	 * 
	 * @return map of available menus. Ids with empty Names are
	 *         possible if menu does not resolve
	 */
	public Map getAvailableMenus()
	{
	    // The menu lookup is scoped to the current web application taken from the session, and it
	    // is localized with the request locale.
	    Map returnMap = BookHelper.getAvailableMenus(menuControl,
	                                                 Utilities.getCurrentWebApp(this.getSession()),
												     this.getRequest().getLocale(),
											    	 this.getRequest());
	    return returnMap;
	}

	/**
	 * Method available for use that fetches the available themes
	 * for the create and update pages of books
	 * 
	 * @return map of available themes. Ids with empty Names are
	 *         possible if theme does not resolve
	 */
	public Map getAvailableThemes()
	{
	    // Unlike menus, themes are resolved through a ResourceContext built from the request with
	    // the false flag, rather than through the locale.
	    Map returnMap = BookHelper.getAvailableThemes(themeControl,
	                                                  Utilities.getCurrentWebApp(this.getSession()),
												      ResourceContext.createResourceContext(this.getRequest(), 
												    		  								false));
	    return returnMap;
	}
	
    // Every path, whether success, parse failure or any caught exception, ends in the success
    // forward to getResources.do. Outcomes reach the page only as messages or attributes set on
    // the outer request.
    @Jpf.Action( forwards = { 
            @Jpf.Forward( name = "success", 
                    path = "getResources.do") } )
    protected Forward deleteBooks(BookResourceForm form)
    {
        HttpServletRequest  outerRequest    = this.getOuterRequest();
        HttpServletRequest	request			= this.getRequest();
        // The bundle is looked up for BaseBookDefinitionsController.class rather than the runtime
        // subclass. The keys bookResName, failedIds, deleteBookSuccess and cascadeDeleteBookError
        // are all read from it.
        ResourceBundle     resourceBundle  = 
            ToolsFrameworkUtilities.getResourceBundle(request,
            		BaseBookDefinitionsController.class);
        String      bookResName     = 
            resourceBundle.getString("bookResName");
        // The localized resource name is the single token passed into every logged and reported
        // delete error below.
        String[]    tokens          = new String[] { bookResName };

        // Boolean needed to be sent into call to deleteBookDefinition
        Boolean cascadeDelete = Boolean.parseBoolean(outerRequest.getParameter("cascadeDelete")); 
        
        // Ids come from repeated resourceIds parameters. With none present the array has length
        // zero, no actions are built, executeActions still runs on an empty list, and the success
        // message reports 0.
        String	requestParam[]	= outerRequest.getParameterValues("resourceIds");
        int[]	resourceIds     = new int[requestParam == null ? 0 : requestParam.length];
        try 
        {
            // One unparsable id cancels the whole batch. Parsing still continues so that each bad
            // value is logged, but only the failedIds error is shown and nothing is deleted. For
            // example, ids 12, x and 7 log x and delete neither 12 nor 7.
            boolean     failedIds       = false;
            if (requestParam != null)
            {
                for(int i = 0; i < requestParam.length ; i++)
                {
                    try
                    {
                        resourceIds[i] = Integer.parseInt(requestParam[i]);
                    }
                    catch(NumberFormatException nfex)
                    {
                        PortalAdminToolsLogger.numberFormatException(
                                requestParam[i], nfex);
                        failedIds = true;
                    }
                }
            }
            if (failedIds)
            {
                String  errorMsg    = 
                    resourceBundle.getString("failedIds");
                Utilities.addErrorMessage(
                        outerRequest, errorMsg);
            }
            else
            {

                // Each id gets its own delete action carrying the same cascade flag. The list is
                // executed in a single executeActions call.
                ArrayList<ControlAction>     actions  = new ArrayList<ControlAction>();
                
                for(int i = 0; i < resourceIds.length; i++)
                {
                    actions.add(
                            BookDefinitionAction.deleteBookDefinition(
                                    bookControl, 
                                    new BookDefinitionId(
                                            resourceIds[i]),
                                            (boolean) cascadeDelete));
                
                }
                // The context is built from the inner request, but its web application is
                // overridden with the one stored in the session.
                ResourceContext context = 
                    ResourceContext.createResourceContext(request, false);
                context.setWebApp(Utilities
                        .getCurrentWebApp(this.getSession()));
                
                portalControl.executeActions(actions, context);            
                String  msgTemplate     = 
                    resourceBundle.getString("deleteBookSuccess");
                // The count is the number of ids requested, not a value returned by
                // executeActions. Deleting ids 4, 9 and 15 formats deleteBookSuccess with 3.
                String message = MessageFormat.format(msgTemplate, 
                        (Object[])new String[] { 
                        Integer.toString(resourceIds.length) });
                // Paged results on the outer request are cleared only after a successful delete,
                // before the forward to getResources.do.
                PagedResultService
                    .Factory
                    .getInstance()
                    .clearPagedResults(outerRequest);
                setRefilterOverride();
                Utilities.addSuccessMessage(outerRequest, message);                
            }
        }
        catch (NamingException e)
        {
            String key = PortalAdminToolsLogger
                .deleteDefinitionNamingException(tokens[0]);
            ToolsFrameworkUtilities.reportError(outerRequest, key,
                "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[])tokens);
        }
        catch (CreateException e)
        {
            String key = PortalAdminToolsLogger
                    .deleteDefinitionCreateException(tokens[0]);
            ToolsFrameworkUtilities.reportError(outerRequest, key,
                    "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[])tokens);
        }
        catch (EntitlementsException e)
        {
            String key = PortalAdminToolsLogger
                    .deleteDefinitionEntitlementsException(tokens[0]);
            ToolsFrameworkUtilities.reportError(outerRequest, key,
                    "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[])tokens);
        }
        catch (RemoteException e)
        {
            String key = PortalAdminToolsLogger
                    .deleteDefinitionRemoteException(tokens[0]);
            ToolsFrameworkUtilities.reportError(outerRequest, key,
                    "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[])tokens);
        }
        catch (ObjectInUseException e)
        {
        	// When a book is in use without cascade, the request gets toggleDialog set to
        	// cascadeDeleteDialog and the original id strings, so the page can offer a cascading
        	// retry. If cascade was already requested, only an error message is added.
        	if (cascadeDelete) {
        		String message = resourceBundle.getString("cascadeDeleteBookError");
        		Utilities.addErrorMessage(outerRequest, message);
        	}
        	else {
	            outerRequest.setAttribute("toggleDialog", "cascadeDeleteDialog");
	            outerRequest.setAttribute("resourceIds", requestParam);
        	}
        }
        catch (NotEntitledException e)
        {
            String key = PortalAdminToolsLogger
                    .deleteDefinitionNotEntitledException(tokens[0]);
            ToolsFrameworkUtilities.reportError(outerRequest, key,
                    "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[])tokens);
        }
        catch (ObjectNotFoundException e)
        {
            String key = 
            	PortalAdminToolsLogger
            		.deleteDefinitionObjectNotFoundException(
            				tokens[0]);
            ToolsFrameworkUtilities.reportError(outerRequest, key,
                    "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[])tokens);
        }
        catch (Exception e)
        {
            // Any other exception is logged through portalAdminError with an empty message and
            // reported with the same resource-name token.
            String  key = 
            	PortalAdminToolsLogger
            		.portalAdminError("", e);
            ToolsFrameworkUtilities.reportError(outerRequest, key,
                    "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", 
                    (Object[])tokens);
        }
        // The submitted form travels with the forward to getResources.do.
        return createActionForward("success", form);
    
    }
    
    // Entry action that forwards straight to getResources.do, so the first view is the subclass's
    // resource listing.
    @Jpf.Action( forwards = { 
            @Jpf.Forward( name = "success", 
                    path = "getResources.do") } )
    public Forward begin()
    {
        return createActionForward("success");
    }
	
}

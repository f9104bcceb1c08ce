package lorraZo.definitions.books.details;

import com.bea.jsptools.portal.forms.BookResourceForm;
import com.bea.jsptools.portal.helpers.BookHelper;
import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.netuix.application.view.BookView;
import com.bea.portal.tools.common.ResourceContext;

import java.util.Map;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.definitions.books.BaseBookDefinitionsController;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 *
 * Show Details of a Book Definition.
 * Controller Bean for Page Flow.
 */
@Jpf.Controller
public class DetailsController
	extends BaseBookDefinitionsController
{
	// -------------------------------------------------------------------------
	// Members of ControllerBean_details
	// -------------------------------------------------------------------------

	/**
	 * Standard Implementation 
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Get Book Definition Information
	 * @param form Book Resource Form
	 * @return Forward to the following destinations:
	 * <ul>
	 * <li>success</li> to details.jsp
	 * <li>invalidBookDefId</li> to index.jsp
	 * </ul>
	 */
	@Override
	@Jpf.Action(
		forwards =
		{
			@Jpf.Forward(name = "success",
				path = "details.jsp",
				actionOutputs =
				{
					@Jpf.ActionOutput(name = "book", type = BookView.class),
					@Jpf.ActionOutput(name = "availableMenus", type = Map.class),
					@Jpf.ActionOutput(name = "availableThemes", type = Map.class)
				}),
			@Jpf.Forward(name = "invalidBookDefId", path = "index.jsp")
		})
	public Forward getResources(BookResourceForm form)
	{
		// The selected BookDefinitionId from the TreeView selection
		int bookDefId = 0;		// Populated from below
		// selectedBookId throws NumberFormatException when the selected tree node id is not
		// numeric. The failure is logged against that node id and goes back to index.jsp, so no
		// lookup is ever made with the placeholder id 0.
		try
		{
			bookDefId = BookHelper.selectedBookId(getSession());
		}
		catch (NumberFormatException e)
		{
			PortalAdminToolsLogger.numberFormatException(BookHelper.selectedNodeId(getSession()), e);
			return createActionForward("invalidBookDefId");
		}
		ResourceContext context = ResourceContext.createResourceContext(getRequest(), false);
		BookView view = BookHelper.getBookView(bookControl,
			new BookDefinitionId(bookDefId), context);
		// A null view means the definition could not be read. Stop here so doShowDetails is never
		// handed a null view.
		if (view == null)
			return createActionForward("error");
		// Forward to the next page
		return BookHelper.doShowDetails(view, menuControl, themeControl, context, true, this);
	}

    /**
     * Update Book Resource appearance details.
     * @param form Book Resource Form
     * @return Makes a call to getResources.do
     */
    @Jpf.Action(
        forwards =
        {
            @Jpf.Forward(name = "success", path = "getResources.do")
        })
    protected Forward updateAppearance(BookResourceForm form)
    {
        // Same id handling as getResources. A non-numeric selection is logged and leaves before
        // anything is updated.
        int bookDefId = 0;        // Populated from below
        try
        {
            bookDefId = BookHelper.selectedBookId(getSession());
        }
        catch (NumberFormatException nfe)
        {
            PortalAdminToolsLogger.numberFormatException(BookHelper.selectedNodeId(getSession()), nfe);
            return createActionForward("invalidBookDefId");
        }
        ResourceContext context = ResourceContext.createResourceContext(getRequest(), false);
        // The declared success forward is getResources.do, so after the update the details are
        // read again rather than shown from the form.
        return BookHelper.doUpdateAppearance(bookControl, new BookDefinitionId(bookDefId), 
        		form, context);
    }
    

	/**
	 * Backing Bean initialization.
	 * This method is annotated as an action so that we can return a forward 
	 * to the <code>getResources.do</code>, simulating a request when the page 
	 * is first requested.
	 * @return Forward to "success"
	 */
	@Override
	@Jpf.Action(
		forwards = {@Jpf.Forward(name = "success", path = "getResources.do")})
	public Forward begin()
	{
		// Going through getResources.do on first entry loads the page the same way as every later
		// request.
		return createActionForward("success");
	}
}

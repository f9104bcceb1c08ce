/*
 * Page-flow controller that shows the details of the book instance selected in the admin tree and
 * applies appearance changes to it. Both getResources and updateAppearance take the portal and
 * desktop paths from the tree's selected taxonomy, and the web app and book instance id from the
 * session, then hand the work to BookHelper. An unparsable book id in the session is logged and
 * sends the user to the invalidBookInstId forward. After an appearance update, success goes back
 * to getResources.do, so the details page is rebuilt from the updated book; begin also starts
 * there.
 */
package lorraZo.instances.books.details;

import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.forms.BookResourceForm;
import com.bea.jsptools.portal.helpers.BookHelper;
import com.bea.jsptools.portal.util.PortalUtilities;
import com.bea.netuix.application.identifier.BookInstanceId;
import com.bea.netuix.application.view.BookView;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.portal.controls.BookInstanceControl;
import com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl;
import com.bea.portal.tools.portal.controls.MenuDefinitionControl;

import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.common.books.BaseBookController;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Displays the details of the currently selected book instance
 *
 */
@Jpf.Controller
public class DetailsController extends BaseBookController {
    @SuppressWarnings("compatibility:3318363336090514851")
    private static final long serialVersionUID = 1L;
    /**
     * The three controls are passed to BookHelper: bookControl to load or update the book,
     * menuControl and themeControl to doShowDetails, whose page receives availableMenus and
     * availableThemes.
     */
    protected BookInstanceControl bookControl;
    protected MenuDefinitionControl menuControl;
    protected LookAndFeelDefinitionControl themeControl;

  /**
   * Get all the session parameters and the form parameters and pass it to
   * helper for further processing  
   * @param fm
   * @return Forward
   */
    @Override
    @Jpf.Action(
        forwards={
            @Jpf.Forward(
                name = "success", 
                path = "details.jsp",
                actionOutputs = {
                    @Jpf.ActionOutput(name = "book", type = BookView.class),
                    @Jpf.ActionOutput(name = "availableMenus", type = Map.class),
                    @Jpf.ActionOutput(name = "availableThemes", type = Map.class)
                }
            ),
            @Jpf.Forward(
                name = "invalidBookInstId",
                path = "index.jsp"
            )
        }
    )
    public Forward getResources(BookResourceForm fm){
        // Stays null only until one of the two branches below picks the forward.
        Forward result = null;
        HttpSession session = this.getSession();
        // Placeholder; it is either replaced by the parsed session id or the method returns early.
        int bookInstId = 0;
        
        TreeStateBean tsb = TreeStateBean.getTreeStateBean(getRequest());
        String portalPath = PortalUtilities.getPortalPath(tsb.getSelectedTaxonomy());
        String desktopPath = PortalUtilities.getDesktopPath( tsb.getSelectedTaxonomy(), getRequest());
        String currentWebApp = BookHelper.currentWebApp(session);
        
        // selectedBookId throws NumberFormatException when the id kept in the session is not a
        // number; the selected node id is logged so the bad value can be traced.
        try {
            bookInstId = BookHelper.selectedBookId(session);
        }
        catch (NumberFormatException e) {
            PortalAdminToolsLogger.numberFormatException(
                BookHelper.selectedNodeId(getSession()), e
            );
            return createActionForward("invalidBookInstId");
        }

        ResourceContext context = ResourceContext.createResourceContext(this.getRequest(), false);
        // The view is looked up by instance id within the current web app, portal and desktop; a
        // null result means no book was found for that combination.
        BookView bv = BookHelper.getBookView(bookControl, new BookInstanceId(bookInstId), currentWebApp, portalPath, desktopPath, context);
        
        if (bv != null){
          // The controller itself is passed so the helper can build the success forward with the
          // book, menus and themes as action outputs.
          result = BookHelper.doShowDetails(bv,menuControl,themeControl, context, false, this);
        }
        else {
          result = createActionForward("error");
        }
        return result;
    }

  /**
   * Update the appearance for the selected book
   * @param fm
   * @return Forward
   */
    @Jpf.Action(
        forwards={
            @Jpf.Forward(
                name = "success", 
                path = "getResources.do"
            )
        }
    )
    protected Forward updateAppearance(BookResourceForm fm) {
        HttpSession session = this.getSession();
        int bookInstId = 0;
        
        TreeStateBean tsb = TreeStateBean.getTreeStateBean(getRequest());
        String portalPath = PortalUtilities.getPortalPath(tsb.getSelectedTaxonomy());
        String desktopPath = PortalUtilities.getDesktopPath( tsb.getSelectedTaxonomy(), getRequest());
        String currentWebApp = BookHelper.currentWebApp(session);
        
        try {
            bookInstId = BookHelper.selectedBookId(session);
        }
        catch (NumberFormatException e) {
            PortalAdminToolsLogger.numberFormatException(
                BookHelper.selectedNodeId(getSession()), e
            );
            return createActionForward("invalidBookInstId");
        }

        ResourceContext context = ResourceContext.createResourceContext(this.getRequest(),false);
        // The form carries the submitted appearance values; the helper both saves them and chooses
        // the forward, which on success returns to getResources.do.
        return BookHelper.doUpdateAppearance(bookControl, new BookInstanceId(bookInstId), currentWebApp, portalPath, desktopPath, fm, context);
    }
  
    @Jpf.Action(
        forwards={
            @Jpf.Forward(name = "success", path = "getResources.do")
        }
    )
    public Forward begin() {
        return createActionForward("success");
    }
}

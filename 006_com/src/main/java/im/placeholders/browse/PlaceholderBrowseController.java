package im.placeholders.browse;

import com.bea.jsptools.interaction.placeholders.PlaceholderTreeBuilder;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.placeholder.model.PlaceholderModel;
import com.bea.portal.tools.im.controls.placeholders.PlaceholderManagerControl;

import im.placeholders.BasePlaceholder;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.xmlbeans.XmlException;

/**
 * PlaceholderBrowseController manages the presentation
 * of the Placeholder Browse tool.
 */
@Jpf.Controller

public class PlaceholderBrowseController extends BasePlaceholder {

    private static final long serialVersionUID = 1L;

    /**
     * Resource bundle path for the Placeholder Browse tool.
     */
    public static final String I18N_FILE = "wlp.tools.im.placeholders.browse.PlaceholderBrowse";


    /**
     * Forwards to the browse action.
     */
    @Jpf.Action(forwards = {@Jpf.Forward(name = "success",
            path = "browse.do")
    })
    protected Forward begin() {
        // Goes straight to the browse action, which builds the tree data before the page renders.
        return createActionForward("success");
    }


    /**
     * Sets up the placeholders paged result used to render the placeholders tree.
     *
     * @return the Forward object for the browsePlaceholders.jsp page, or
     *         "error" if the paged result could not be set up
     */
    @Jpf.Action(forwards =
        {@Jpf.Forward(name = "success", path = "browsePlaceholders.jsp")})
    protected Forward browse() {
        HttpServletRequest request = getRequest();
        String returnValue = "success";
        PlaceholderManagerControl placeholderManager =
            (PlaceholderManagerControl)getControl(PlaceholderManagerControl.class);
        try {
            // Fills the cached placeholders paged result the tree renders from.
            // getCurrentPlaceholder searches this cache before listing all placeholders.
            PlaceholderTreeBuilder.setupPlaceholdersPagedResult(placeholderManager, request);
        } catch (PersistenceException e) {
            // Each failure is reported on the request and answered with the "error" forward
            // instead of the tree page.
            Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
            returnValue = "error";
        }
        catch (PolicyRefException e) {
            Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
            returnValue = "error";
        }
        catch (XmlException e) {
            Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
            returnValue = "error";
        }
        return createActionForward(returnValue);
    }


    /**
     * Returns the paged result associated with the cache of tree data representing
     * placeholder names.
     */
    public static PagedResult<PlaceholderModel> getPagedResult(HttpServletRequest request) {
        // Returns the cache filled by browse(), the same one getCurrentPlaceholder searches first.
        return PlaceholderTreeBuilder.getCachedPlaceholdersPagedResult(request);
    }


    /**
     * Gets the key used to find the placeholders paged result.
     */
    public static String getPagedResultKey() {
        return PlaceholderTreeBuilder.getPlaceholdersPagedResultKey();
    }


}

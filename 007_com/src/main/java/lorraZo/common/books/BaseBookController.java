package lorraZo.common.books;

import com.bea.jsptools.portal.forms.BookResourceForm;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

/**
 * This is the base class for the provisioning book and the book definitions controller.
 */

@Jpf.Controller
public class BaseBookController extends BasePortal<BookResourceForm> {
    /**
     * Paged result key for book results
     */
    public static final String BOOK_CONTENT_PAGED_RESULT_KEY = "contents";

    /**
     * Paged result key for the book results sort dialog
     */
    public static final String BOOK_CONTENT_PAGED_RESULT_SORT_DIALOG_KEY = "contentsSortDialog";

    /**
     * Paged result key for book search results
     */
    public static final String BOOK_CONTENT_SEARCH_PAGED_RESULT_KEY = "addSearchResults";

    /**
     * Paged result key for book view results
     */
    public static final String BOOK_VIEW_PAGED_RESULT_KEY = "bookViewPagedResults";

    /**
     * The action called from the first link contained in the begin jsp file
     */
    @Override
    @Jpf.Action(forwards = {
        @Jpf.Forward(name = "success", path = "begin.do") })
    public Forward view()
    {
        // "success" is declared above to forward to begin.do.
        return createActionForward("success");
    }

    /**
     * Subclasses will implement this method, implementing the getResources logic
     * 
     * @param form
     *            action form
     * @return next page to view
     */
    @Override
    public Forward getResources(BookResourceForm form)
    {
        // No forward is produced here. Controllers that extend this one override it with their own
        // result logic, and a null return gives no forward.
        return null;
    }
    
    private static final long serialVersionUID = 1L;
}

/*
 * Lets a user browse the books or pages offered by the WSRP producer selected in a tree and add
 * one of them. The navigable type (book or page) comes from a per-request delegate. The offered
 * list is fetched from producerManager in pages of PAGE_SIZE and cached in PagedResultService
 * under a type-specific key on the outer request, so the many getters the JSP calls share one
 * result. Pagination actions only record a command in currentCmd, which getPage later applies to
 * the cached result. updateNavigables adds the chosen handle and then clears the paged-result
 * service for the request.
 */
package lorraZo.definitions.portletProducers.navigables.add;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.forms.NavigablesResourceForm;
import com.bea.jsptools.portal.helpers.wsrp.NavigableTypes;
import com.bea.jsptools.portal.helpers.wsrp.NavigablesControllerDelegate;
import com.bea.jsptools.portal.helpers.wsrp.NavigablesControllerDelegate.MissingNavigableTypeException;
import com.bea.jsptools.portal.helpers.wsrp.NavigablesControllerDelegate.NavigablesController;
import com.bea.jsptools.portal.helpers.wsrp.ProducerManagerControl;
import com.bea.jsptools.portal.helpers.wsrp.ProducerManagerControl.NavigableView;
import com.bea.jsptools.portal.helpers.wsrp.ProducerManagerControl.WsrpListPagedResult;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.util.ThrowableUtilities;
import com.bea.wsrp.config.ProducerInfo;
import com.bea.wsrp.consumer.management.producer.ProducerManagerException;

import global.internal.AbstractBaseController;

import java.net.URISyntaxException;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.core.urls.MutableURI;
import org.apache.beehive.netui.core.urls.URIContext;
import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.NotLoggedInException;
import org.apache.beehive.netui.pageflow.PageFlowUtils;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

@Jpf.Controller(loginRequired = true, catches = @Jpf.Catch(type = NotLoggedInException.class, path = "/login/LoginController.jpf"))
@ResourceBundlePath(bundlePath = 
"wlp.tools.lorraZo.definitions.producers.navigables.add.AddNavigableController")
public class AddNavigableController extends AbstractBaseController
    implements NavigablesController
{
    private static final long    serialVersionUID            = 1L;
    /**
     * Format arguments are the zero-based page index (%1$s, the option value) and the display
     * label (%2$s); getPageNumberOptions fills them.
     */
    private static final String  OPTION_TEMPLATE             = 
        "<option value='%1$s'>%2$s</option>";
    private static final String  OPTION_TEMPLATE_SELECTED    = 
        "<option value='%1$s' SELECTED>%2$s</option>";
    
    /**
     * Sent to the producer manager as the page size and also used to compute the range labels in
     * getPageNumberOptions, so both places assume the same page length.
     */
    private static final int     PAGE_SIZE                   = 10;
    
    /**
     * Request parameter that updateNavigables reads for the handle of the navigable to add; when
     * it is absent nothing is added.
     */
    public static final String   SELECTED_HANDLE             = "selectedHandle";
    public static final String   DIALOG_ID                   = "addNavigableDialogId";
    /**
     * Request parameter read only for the RANDOM command, holding the zero-based page index to
     * jump to.
     */
    public static final String   PAGE_INDEX                  = "pIndex";
    
    private static final String  PAGE_ADD_NAVIGABLE          = "addNavigable.jsp";
    private static final String  PAGE_RELOAD                 = 
        "../../common/reload.jsp";
    
    /**
     * URLs built with this context separate their query parameters with "&amp;", so the string can
     * go straight into HTML markup.
     */
    private static final URIContext URI_CTX = new URIContext();
    static {
        URI_CTX.setUseAmpEntity(true);
    }

    /**
     * Set by the pagination actions and read by getPage when the page is rendered; null means
     * redisplay the current page. updateNavigables resets it, while the type-switching actions
     * leave it unchanged.
     */
    private transient PaginationCmd currentCmd;

    private ProducerManagerControl producerManager;

    public static enum PaginationCmd
    {
        NEXT, PREVIOUS, RANDOM;
    }

    public AddNavigableController()
    {
        super();
    }

    @Override
    public boolean isBookType()
        throws MissingNavigableTypeException
    {
        // The delegate is looked up from the current request on every call, so the type always
        // reflects the request rather than any field of this controller.
        return NavigablesControllerDelegate.Factory.getInstance(getRequest()).isBookType();
    }

    @Override
    public NavigableTypes getNavType()
        throws MissingNavigableTypeException
    {
        NavigablesControllerDelegate delegate = NavigablesControllerDelegate.Factory.getInstance(getRequest());
        return delegate.getNavType();
    }

    @Override
    public void setNavigableTypeInRequest(NavigableTypes type)
    {
        NavigablesControllerDelegate delegate = NavigablesControllerDelegate.Factory.getInstance(getRequest());
        delegate.setNavigableTypeInRequest(type);
    }
    
    /**
     * Returns the cached result for the current type's key if there is one; otherwise
     * setupNavigables fetches it and stores it under the same key. Only the first call for a key
     * reaches the producer, and the later getter calls reuse that object and its page position.
     */
    private PagedResult<NavigableView> getNavigables() throws MissingNavigableTypeException, ProducerManagerException
    {
        HttpServletRequest outerRequest = getOuterRequest();
        
        PagedResultService service = PagedResultService.Factory.getInstance();
        
        String key = getNavType().getAvailablePagedResultKey(outerRequest);
        PagedResult<NavigableView> navigables = service.getPagedResult(outerRequest, key);
        
        if (navigables == null)
        {
            navigables = setupNavigables();
        }
        
        return navigables;
    }

    /**
     * Returns 0 when no result could be obtained, for example when setupNavigables produced null.
     */
    public Integer getTotalCount() throws ProducerManagerException, MissingNavigableTypeException
    {
        PagedResult result = getNavigables();
        int count = 0;
        if (result != null)
        {
            count = getNavigables().getTotalItemCount();
        }
        
        return count;
    }
    
    /**
     * Builds one option per page, with labels of PAGE_SIZE items each, except the last, which ends
     * at the total count. Example: 23 items in 3 pages give "1-10", "11-20" and "21-23" with
     * values 0, 1 and 2, and the option whose index equals the current page number is marked
     * SELECTED. Options are separated by CRLF. The result is an empty string when there are no
     * items.
     */
    public String getPageNumberOptions() throws ProducerManagerException, MissingNavigableTypeException
    {
        StringBuilder options = new StringBuilder();
        PagedResult result = getNavigables();
        if (result != null && result.getTotalItemCount() > 0)
        {
            int pageStart = 0;
            int currentPage = result.getCurrentPageNumber();
            for (int i = 0; i < result.getPageCount(); i++)
            {
                String label;
                if ((i + 1) == result.getPageCount())
                {
                    label = (pageStart + 1) + "-" + result.getTotalItemCount();
                }
                else
                {
                    label = (pageStart + 1) + "-" + (pageStart + PAGE_SIZE);
                }
                
                if (currentPage == i)
                {
                    options.append(String.format(OPTION_TEMPLATE_SELECTED, i, label));
                }
                else
                {
                    options.append(String.format(OPTION_TEMPLATE, i, label));
                }
                options.append("\r\n");
                pageStart += PAGE_SIZE;
            }
        }
        
        return options.toString();
    }
    
    /**
     * The selected tree node's label is used as the producer handle. A missing selection and an
     * unknown producer both end in ProducerManagerException. The assert only takes effect when
     * assertions are enabled.
     */
    private ProducerInfo getProducerInfo() throws ProducerManagerException
    {
        ProducerInfo info = null;
        TreeStateBean bean = TreeStateBean.getTreeStateBean(getRequest());
        assert(bean != null) : "Failed to get a valid TreeStateBean";
        
        String producerHandle = bean.getSelectedNodeLabel();
        if (producerHandle != null) {
            info = producerManager.getProducer(producerHandle, Utilities.getCurrentWebApp(getSession()));
        }
        if (info == null) {
            throw new ProducerManagerException("Cannot create a ProducerInfo object");
        }
        return info;
    }
    
    /**
     * True only when a result exists and it reports a following page; getPrevious below applies
     * the same rule to the preceding page.
     */
    public Boolean getNext() throws ProducerManagerException, MissingNavigableTypeException
    {
        Boolean hasNext = Boolean.FALSE;
        if (getNavigables() != null && getNavigables().hasNextPage())
        {
            hasNext = Boolean.TRUE;
        }
        return hasNext;
    }
    
    public Boolean getPrevious() throws ProducerManagerException, MissingNavigableTypeException
    {
        Boolean hasPrevious = Boolean.FALSE;
        if (getNavigables() != null && getNavigables().hasPreviousPage())
        {
            hasPrevious = Boolean.TRUE;
        }
        return hasPrevious;
    }
    
    /**
     * Applies the pending pagination command to the cached result and returns that page's items,
     * or null when the move is not possible.
     */
    public Iterator<NavigableView> getPage() throws MissingNavigableTypeException
    {
        HttpServletRequest outerRequest = getOuterRequest();
        Iterator<NavigableView> page = null;
        try
        {
            if (getNavigables() != null) 
            {
                // With no command, the page already current is shown again, or the first page is
                // fetched when the current page number is negative.
                if (currentCmd != null)
                {
                    switch (currentCmd)
                    {
                        case NEXT:
                            if (getNavigables().hasNextPage())
                            {
                                page = getNavigables().nextPage();
                            }
                            break;
                            
                        case PREVIOUS:
                            if (getNavigables().hasPreviousPage())
                            {
                                page = getNavigables().previousPage();
                            }
                            break;
                            
                        case RANDOM:
                            // A missing or non-numeric pIndex is ignored, leaving page null.
                            String pageIndexStr = outerRequest.getParameter(PAGE_INDEX);
                            if (pageIndexStr != null)
                            {
                                try
                                {
                                    int pageIndex = Integer.parseInt(pageIndexStr);
                                    page = getNavigables().getPage(pageIndex);
                                }
                                catch (NumberFormatException e)
                                {
                                    ThrowableUtilities.ignored(e);
                                }
                            }
                            break;
                    }
                }
                else
                {
                    int pageNum = getNavigables().getCurrentPageNumber();
                    if (pageNum > -1)
                    {
                        page = getNavigables().getPage(pageNum);
                    }
                    else if (getNavigables().hasNextPage())
                    {
                        page = getNavigables().nextPage();
                    }
                }
            }
        }
        catch (ProducerManagerException e)
        {
            // Wrapped unchecked because this getter declares only MissingNavigableTypeException.
            throw new RuntimeException(e);
        }
        
        return page;
    }
    
    /**
     * Any exception while loading the list, including a missing navigable type, counts as
     * unavailable. The exception is stored as a request attribute so the page can show it. A
     * successful call also fills the cache.
     */
    public boolean getServerIsAvailable()
    {
        boolean available = true;
        try
        {
            getNavigables();
        }
        catch (Exception e)
        {
            available = false;
            HttpServletRequest outerRequest = getOuterRequest();
            outerRequest.setAttribute("isServerAvailableException", e);
        }
        return available;
    }

    /**
     * Convenience method for getting a NetUI url for invoking e.g. pagedResultNext().
     * @return The URi for pagedResultNext()
     * @throws URISyntaxException Returned from NetUI.
     */
    public String getNextUri()
        throws URISyntaxException, MissingNavigableTypeException
    {
        return getPaginationControlUri("pagedResultNext");
    }

    /**
     * Convenience method for getting a NetUI url for invoking e.g. pagedResultPrevious().
     * @return The URi for pagedResultPrevious()
     * @throws URISyntaxException Returned from NetUI.
     */
    public String getPreviousUri()
        throws URISyntaxException, MissingNavigableTypeException
    {
        return getPaginationControlUri("pagedResultPrevious");
    }

    /**
     * Builds the action URL and adds the navigableType parameter, so the following request still
     * knows which type is being browsed. URI_CTX makes the query separators "&amp;" for direct use
     * in HTML.
     */
    private String getPaginationControlUri(String direction)
        throws URISyntaxException, MissingNavigableTypeException
    {
        MutableURI uri = PageFlowUtils.getActionURI(getServletContext(), getRequest(), getResponse(), direction);
        String type = getNavType().toString();
        uri.addParameter("navigableType", type, false );
        return uri.getURIString(URI_CTX);

    }
    
    /**
     * Asks the producer manager for the offered books or pages of the selected producer, PAGE_SIZE
     * per page, and caches the result under the current type's key. When the type is neither BOOK
     * nor PAGE, results stays null and null is what gets stored.
     */
    @SuppressWarnings("unchecked")
    private PagedResult<NavigableView> setupNavigables()
        throws ProducerManagerException, MissingNavigableTypeException
    {
        PagedResult<NavigableView> results = null;
        NavigableTypes selectedType = getNavType();
        if (selectedType != null)
        {
            ProducerInfo info = getProducerInfo();
            switch (selectedType)
            {
                case BOOK:
                    
                    results = (PagedResult<NavigableView>) producerManager.getOfferedBooks(PAGE_SIZE, 
                            info.getProducerHandle(),
                            Utilities.getCurrentWebApp(getSession()), 
                            getRequest(), 
                            getResponse(), 
                            getServletContext());
                    break;
                    
                case PAGE:
                    results = (PagedResult<NavigableView>) producerManager.getOfferedPages(PAGE_SIZE, 
                            info.getProducerHandle(),
                            Utilities.getCurrentWebApp(getSession()),
                            getRequest(), 
                            getResponse(),
                            getServletContext());
                    break;
            }
            
            HttpServletRequest outerRequest = getOuterRequest();
            PagedResultService service = PagedResultService.Factory.getInstance();
            String key = getNavType().getAvailablePagedResultKey(outerRequest);
            service.setPagedResult(outerRequest, key, results);
        }
        
        return results;
    }
    
    /**
     * The pagination actions only record which move to make; the page actually changes when the
     * forwarded JSP calls getPage.
     */
    @Jpf.Action(forwards = {
            @Jpf.Forward(name = "success", path = PAGE_ADD_NAVIGABLE) }
    )
    public Forward pagedResultNext() 
    {
        this.currentCmd = PaginationCmd.NEXT;
        return createActionForward("success");
    }
    
    
    @Jpf.Action(forwards = {
            @Jpf.Forward(name = "success", path = PAGE_ADD_NAVIGABLE) }
    )
    public Forward pagedResultPrevious() 
    {
        this.currentCmd = PaginationCmd.PREVIOUS;
        return createActionForward("success");
    }
    
    @Jpf.Action(forwards = {
            @Jpf.Forward(name = "success", path = PAGE_ADD_NAVIGABLE) }
    )
    public Forward pagedResultRandom() 
    {
        this.currentCmd = PaginationCmd.RANDOM;
        return createActionForward("success");
    }

    /**
     * Records BOOK as the request's navigable type before rendering the add page; setPageType
     * below does the same with PAGE.
     */
    @Override
    @Jpf.Action(forwards = {
            @Jpf.Forward(name = "success", path = PAGE_ADD_NAVIGABLE) }
    )
    public Forward setBookType(NavigablesResourceForm form)
    {
        setNavigableTypeInRequest(NavigableTypes.BOOK);
        return createActionForward("success");
    }

    @Override
    @Jpf.Action(forwards = {
            @Jpf.Forward(name = "success", path = PAGE_ADD_NAVIGABLE) })
    public Forward setPageType(NavigablesResourceForm form)
    {
        setNavigableTypeInRequest(NavigableTypes.PAGE);
        return createActionForward("success");
    }

    /**
     * Resets the pending command and takes the producer handle from the tree selection.
     */
    @Jpf.Action(forwards = {
            @Jpf.Forward(name = "success", path = PAGE_RELOAD) }
    )
    public Forward updateNavigables()
    {
        this.currentCmd = null;
        HttpServletRequest outerRequest = getOuterRequest();
        TreeStateBean bean = TreeStateBean.getTreeStateBean(getRequest());
        String producerHandle = bean.getSelectedNodeLabel();
        String handle = outerRequest.getParameter(SELECTED_HANDLE);
        
        Forward forward;
        try
        {
            PagedResult<NavigableView> navigables = getNavigables();
            
            // The cached list is cast to WsrpListPagedResult because addNavigable takes that type.
            // The add happens only when a handle was submitted, but the list is loaded either way,
            // so a load failure still leads to the error forward.
            if (handle != null)
            {
                @SuppressWarnings("unchecked")
                WsrpListPagedResult<ProducerManagerControl.NavigableView> narrowedNavigables = 
                    (WsrpListPagedResult<ProducerManagerControl.NavigableView>) navigables;
                producerManager.addNavigable(producerHandle,  handle, narrowedNavigables, getRequest());
            }
            forward = createActionForward("success");
        }
        catch (Exception e)
        {
            // Any failure is kept under the "exception" request attribute and the "error" forward
            // is chosen instead of "success".
            outerRequest.setAttribute("exception", e);
            forward = createActionForward("error");
        }
        
        // Runs on both success and failure, so the next listing fetches fresh data rather than the
        // cached pages.
        PagedResultService.Factory.getInstance().clear(getRequest());
        
        return forward;
    }
}

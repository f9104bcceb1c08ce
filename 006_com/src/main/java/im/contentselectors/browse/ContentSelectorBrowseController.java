/*
 * Page-flow controller, requiring login, that lists content selectors. begin and view both forward
 * to browse.do. There, browse builds a paged result of content selectors through the manager
 * control and shows browseContentSelectors.jsp, or uses the error forward if setup fails. The
 * static helpers let pages read that cached result and its key afterwards.
 */
package im.contentselectors.browse;

import com.bea.jsptools.interaction.contentselectors.ContentSelectorTreeBuilder;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.rules.model.RuleModel;
import com.bea.portal.tools.im.controls.contentselectors.ContentSelectorManagerControl;

import global.GlobalController;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.xmlbeans.XmlException;

@Jpf.Controller(loginRequired = true)
public class ContentSelectorBrowseController
    extends  GlobalController
{

    private static final long serialVersionUID = 1L;

    public static final String I18N_FILE =
        "wlp.tools.im.contentselectors.browse.ContentSelectorBrowse";

    /**
     * Default action for the controller
     */
    @Jpf.Action( forwards =
    {
        @Jpf.Forward(name = "success",
            path = "browse.do")
    })
    protected Forward begin()
    {
        return createActionForward( "success" );
    }

    @Jpf.Action( forwards =
        {
            @Jpf.Forward(name = "success",
                path = "browse.do")
        })
        protected Forward view()
        {
            // Second entry point with the same forward as begin.
            return createActionForward( "success" );
        }
        @Jpf.Action( forwards =
        {
            @Jpf.Forward(name = "success",
                    path = "browseContentSelectors.jsp")
        })
    protected Forward browse()
    {
        HttpServletRequest req = this.getRequest();    
        
        // Stays success unless one of the catch blocks below replaces it.
        String retVal = "success";
    
        ContentSelectorManagerControl cmc =
        (ContentSelectorManagerControl) getControl(ContentSelectorManagerControl.class);
    
        try
        {
            // Stores the paged result in the cache that getPagedResult later reads; no action
            // output is passed to the page here.
            ContentSelectorTreeBuilder.setupContentSelectorsPagedResult(cmc, req);
                         
        }
        catch(PersistenceException e)
        {
            // Both checked exceptions are reported on the request rather than thrown, and each
            // selects the error forward.
            Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, req);
            retVal = "error";
        }
        catch(XmlException e)
        {
            Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, req);
            retVal = "error";
        }
    
        return createActionForward(retVal);
    }

    public static PagedResult<RuleModel> getPagedResult(HttpServletRequest req)
    {
    // As this setup should already have happened in browse, the paged
    // result will have been cached, so we just retrieve it now (using a
    // static method in ContentSelectorTreeBuilder which handles key
    // generation, etc. internally)
        return ContentSelectorTreeBuilder.getCachedContentSelectorsPagedResult(req);
    }

    /**
     * Takes no request, unlike getPagedResult, because the tree builder produces this key without
     * one.
     */
    public static String getPagedResultKey()
    {
        String pagedResultKey = ContentSelectorTreeBuilder.getContentSelectorsPagedResultKey();
        return pagedResultKey;
    }

}

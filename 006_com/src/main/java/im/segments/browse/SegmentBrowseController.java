package im.segments.browse;

import com.bea.jsptools.interaction.segments.SegmentTreeBuilder;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.rules.model.RuleModel;

import im.segments.BaseSegment;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.xmlbeans.XmlException;

/**
 * The Class SegmentBrowseController manages the browsing of segments.
 */
@Jpf.Controller()
public class SegmentBrowseController extends BaseSegment {
    private static final long serialVersionUID = 1L;

    /**
     * The resource bundle for this pageflow.
     */
    public static final String I18N_FILE = "wlp.tools.im.segments.browse.SegmentBrowse";

    /**
     * Begin is the entry point to the pageflow.
     *
     * @return The forward.
     */
    @Jpf.Action(
            forwards = {
                    @Jpf.Forward(
                            name = "success",
                            path = "browse.do"
                    )
            }
    )
    protected Forward begin() {
        // Always forwards to browse.do, which builds the segment list.
        return createActionForward("success");
    }

    /**
     * Browse segments.
     *
     * @return The forward.
     */
    @Jpf.Action(
            forwards = {
                    @Jpf.Forward(
                            name = "success",
                            path = "browseSegments.jsp"
                    )
            }
    )
    protected Forward browse() {
        HttpServletRequest request = getRequest();
        String returnValue = "success";
        try {
            // Builds the segments paged result that getPagedResult and
            // BaseSegment.findSegmentModel later read back through getCachedSegmentsPagedResult.
            SegmentTreeBuilder.setupSegmentsPagedResult(segmentControl, request);
        } catch (PersistenceException p) {
            Utilities.reportErrorAndLogStackTrace(p.getLocalizedMessage(),
                    p, request);
            // Both failures are reported on the request and route to the error forward.
            returnValue = "error";
        } catch (XmlException xe) {
            Utilities.reportErrorAndLogStackTrace(xe.getLocalizedMessage(),
                    xe, request);
            returnValue = "error";
        }
        return createActionForward(returnValue);
    }

    /**
     * Gets the cached segment paged result.
     *
     * @param request the request
     * @return the cached segment paged result
     */
    public static PagedResult<RuleModel> getPagedResult(HttpServletRequest request) {
        // Static delegation keeps this page flow and SegmentTreeBuilder on the same cached result.
        return SegmentTreeBuilder.getCachedSegmentsPagedResult(request);
    }

    /**
     * Gets the key for the segments paged result.
     *
     * @return the paged result key
     */
    public static String getPagedResultKey() {
        // The key comes from SegmentTreeBuilder, so it always matches the key used when the result
        // was cached.
        return SegmentTreeBuilder.getSegmentsPagedResultKey();
    }
}

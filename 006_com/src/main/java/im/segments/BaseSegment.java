package im.segments;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.interaction.segments.SegmentTreeBuilder;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.rules.model.RuleModel;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.im.controls.segments.SegmentManagerControl;

import im.BaseInteraction;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.MessageFormat;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.Control;
import org.apache.xmlbeans.XmlException;

/**
 * The Class BaseSegment is the base class for all Segment Manager
 * Pageflows.
 */
@ResourceBundlePath(bundlePath = "wlp.tools.im.segments.BaseSegment")
public class BaseSegment extends BaseInteraction {
    private static final long serialVersionUID = 1L;

    protected BaseSegment() {
        super();
    }

    @Control
    protected SegmentManagerControl segmentControl;

    /**
     * Returns the current segment the user is managing.
     *
     * @return The segments model.
     * @throws UnsupportedEncodingException
     * @throws PersistenceException
     * @throws XmlException
     */
    protected RuleModel getCurrentSegment()
            throws UnsupportedEncodingException, PersistenceException, XmlException {
        HttpServletRequest request = getRequest();
        // The taxonomy parameter is read from the outer request, while the tree state bean comes
        // from this page flow's own request.
        HttpServletRequest outerRequest = getOuterRequest();

        //get the taxonomy by first looking for the taxonomy parameter url, else
        //if not exists get the selectedTaxonomy from the tree state bean.
        String taxonomy = null;
        // The URL parameter takes precedence over the tree state and is URL-decoded as UTF-8.
        String taxonomyParam = outerRequest.getParameter("taxonomy");
        if (taxonomyParam != null) {
            taxonomy = URLDecoder.decode(taxonomyParam, "UTF-8");
        } else {
            TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);
            taxonomy = tsBean.getSelectedTaxonomy();
        }
        // The taxonomy is tab-delimited, and element 1 is used as the segment name. For example,
        // "Segments\tGold" splits to ["Segments", "Gold"] and looks up "Gold".
        String[] taxes = taxonomy.split("\t");
        if (taxes.length < 2) {
            return null;
        }
        RuleModel ruleModel = findSegmentModel(request, taxes);
        // A missing model is reported on the request, but null is still returned, so every caller
        // must handle null.
        if (ruleModel == null) {
            String msgTemplate = ToolsFrameworkUtilities.getMessage("missingSegmentRuleModelTemplate",
                    request, BaseSegment.class);
            String selectedSegmentName = taxes[1];
            String msg = MessageFormat.format(msgTemplate, selectedSegmentName);
            Utilities.reportErrorAndLogStackTrace(msg, new ToolsException(msg), request);
        }

        return ruleModel;
    }

    /**
     * Find the ruleModel object based on the Name.
     *
     * @param request
     * @param taxes
     * @return The segment model.
     * @throws PersistenceException
     * @throws XmlException
     */
    protected RuleModel findSegmentModel(HttpServletRequest request, String[] taxes)
            throws PersistenceException, XmlException {
        //first try to find the requested segment in the cached segments. If not there look in all the system segments.
        String selectedSegmentName = taxes[1];
        PagedResult<RuleModel> segmentsPR = SegmentTreeBuilder.
                getCachedSegmentsPagedResult(request);
        assert segmentsPR != null : "null page iterator";
        Iterator<RuleModel> currentPage = Utilities.getCurrentPage(segmentsPR);
        RuleModel ruleModel = null;
        // The labelled block lets a match skip the rest of the cached page.
        outerLoop:
        {
            if (currentPage != null) {
                while (currentPage.hasNext()) {
                    RuleModel testRuleModel = currentPage.next();
                    String testSegmentName = testRuleModel.getName();
                    if (testSegmentName.equals(selectedSegmentName)) {
                        ruleModel = testRuleModel;
                        break outerLoop;
                    }
                }
            }
        }
        // Fallback scan over all segments, fetched ten per page, stopping after the page that
        // holds the first match.
        if (ruleModel == null) {
            ResourceContext resourceContext = ResourceContext.createResourceContext(request, false); 
            PagedResult<RuleModel> allSegmentsPR = segmentControl.getSegments(10, resourceContext);
            boolean found = false;
            while (allSegmentsPR.hasNextPage()) {
                Iterator<RuleModel> page = allSegmentsPR.nextPage();
                while (page.hasNext()) {
                    RuleModel testRuleModel = page.next();
                    String testSegmentName = testRuleModel.getName();
                    if (testSegmentName.equals(selectedSegmentName)) {
                        ruleModel = testRuleModel;
                        found = true;
                        break;
                    }
                }
                if (found)
                    break;
            }
        }
        return ruleModel;
    }
}

/*
 * Page flow controller for a popup that copies the segment being edited. The copy action renames
 * the current rule model, saves it under the global classifications folder and refreshes the paged
 * segment tree. It then forwards, checking for a post-back URL. Any exception is logged and shown
 * as a failed update message, not rethrown.
 */
package im.segments.popupsAndButtons;

import com.bea.jsptools.interaction.segments.SegmentCopyForm;
import com.bea.jsptools.interaction.segments.SegmentTreeBuilder;
import com.bea.p13n.rules.model.RuleModel;
import com.bea.portal.tools.common.ResourceContext;

import im.segments.BaseSegment;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import wlp.tools.msgcat.PortalAdminToolsLogger;

@Jpf.Controller
public class PopupButtonController extends BaseSegment {

	private static final long serialVersionUID = 1L;

	@Jpf.Action(forwards={@Jpf.Forward(name="success",path="begin.do")})
	protected org.apache.beehive.netui.pageflow.Forward copySegment(SegmentCopyForm form) {

		HttpServletRequest req = this.getOuterRequest();
		ResourceContext rc = ResourceContext.createResourceContext(req, false);
		Forward fwd = createActionForward( "success" );
		String name = form.getName();
		String desc = form.getDescription();

		try {
			// Save the current segment under the new name as a global classification
			RuleModel segment = getCurrentSegment();
			// The returned model itself is changed here, not a copy of it.
			segment.setName( name );
			segment.setDescription( desc );
			// The path comes from the form name, so name "vip" gives
			// /segments/GlobalClassifications/vip.seg; the name is not checked for null or empty
			// first.
			segmentControl.setSegment("/segments/GlobalClassifications/"+ name +".seg", segment, true, rc);
			SegmentTreeBuilder.refreshSegmentsPagedResult(segmentControl, req);

		} catch ( Exception e ) {
			PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);

			addUpdatedMessage( false, e.getLocalizedMessage() );
		}

		// Reached after both success and failure, so the caller gets the same forward either way.
		return checkForPostBackUrl( fwd, req );
	}
	
	
	@Jpf.Action
	public Forward begin()
	{
		// Returns null, so this action supplies no forward of its own.
		return null;
	}
}

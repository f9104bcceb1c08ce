package portlets.wlp.contentpresenter.config.savetype;

import com.bea.content.ui.framework.info.IContentUIPortletInfo;
import com.bea.content.ui.framework.services.ContentManagementService;
import com.bea.content.ui.framework.services.PortletManagementService;

import org.apache.beehive.controls.api.bean.Control;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.wlp.contentpresenter.config.step.PresenterStepBaseController;

/**
 * The Jpf Controller for the Configuration Wizard step that sets the save
 * type
 * 
 */
@Jpf.Controller(forwards = { @Jpf.Forward(name = "setSaveType", path = "setSaveType.jsp") })
public class SetSaveTypeController extends PresenterStepBaseController {
	private static final long serialVersionUID = 1L; // Required for
														// serialization

	@Override
	protected String getForwardName() {
		return "setSaveType";
	}

	// SetSaveTypeControllerClientInitializer finds this field by the name "cmService" and sets it,
	// so renaming it makes that class fail to initialize.
	@Control
	protected ContentManagementService cmService;

	/**
	 * This jpf method enables or disables the save to library selection.
	 * 
	 * @return boolean
	 */
	public boolean getDisabledSaveToLibrary() {
		IContentUIPortletInfo portletInfo = PortletManagementService
				.getContentUIPortletInfo(getRequest());
		// The remote check runs first and short-circuits, so the entitlement info is only
		// consulted for local portlets.
		return (getIsRemotePresenterPortlet() || !portletInfo
				.getEntitlementInfo().canSaveToLibrary());
	}

	/**
	 * This jpf method disables the save to page option if this is a remote
	 * presenter portlet
	 * 
	 * @return boolean
	 */
	public boolean getDisabledSaveToPage() {
		return getIsRemotePresenterPortlet();
	}
	
	/**
	 * This jpf method enables or disables the create library checkbox selection
	 * if the user is not entitled to create a library
	 * 
	 * @return boolean
	 */
	public boolean getDisabledCreateLibrary() {
		IContentUIPortletInfo portletInfo = PortletManagementService
				.getContentUIPortletInfo(getRequest());
		// The create library checkbox is disabled whenever the entitlement info denies creating a
		// library.
		return !portletInfo.getEntitlementInfo().canCreateLibrary();
	}

	/**
	 * This jpf method returns 'multiple items' or 'single item' based on the
	 * selected radio button from SetSingleMulti
	 * 
	 * @return String the single item or multiple items label
	 */
	public String getConfiguredContentQuantity() {
		String multiContentSelected = getMessageResources("SingleMulti")
				.getMessage("multiple.items.label");
		String singleContentSelected = getMessageResources("SingleMulti")
				.getMessage("single.item.label");
		String rv = null;
		// Any content type other than SINGLE, including one not yet set, shows the multiple items
		// label.
		if (getIsSingleContentItem()) {
			rv = singleContentSelected;
		} else {
			rv = multiContentSelected;
		}
		return rv;
	}

	@Override
	protected ContentManagementService getCMControl() {
		// Hands the injected control to the base class, which skips node and type lookups while
		// this returns null.
		return cmService;
	}
	
	@Override
	public boolean getConfiguredWithDeletedNodes() {
		// This step always reports false, whatever the base-class flag holds.
		return false;
	}
}

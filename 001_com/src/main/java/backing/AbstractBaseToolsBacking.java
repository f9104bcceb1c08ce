package backing;

import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.netuix.servlets.controls.content.backing.AbstractJspBacking;
import com.bea.portal.tools.portlet.orb.PortletORB;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceIDBuilder;
import com.bea.portal.tools.resource.ResourceIDException;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.UnknownResourceID;
import com.bea.portal.tools.ui.tree.ResourcePath;
import com.bea.portal.tools.ui.tree.TreeSelectListener;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Turns the _wtru request parameter into a resource id and broadcasts it once per request as a
 * tree selection to listening portlets.
 */
public abstract class AbstractBaseToolsBacking extends AbstractJspBacking {

	private static final long serialVersionUID = 1L;
    private static final String EVENT_FIRED = "_wt_event_fired";

    /* (non-Javadoc)
	 * @see com.bea.netuix.servlets.controls.content.backing.JspBacking#handlePostbackData(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public boolean handlePostbackData(HttpServletRequest request,
			HttpServletResponse response) {
		ResourceID resourceID = null;
		try {
			// A missing or empty _wtru yields null, so nothing is narrowed or broadcast.
			resourceID = createResourceID(request, response, request.getParameter("_wtru"));
			if (null != resourceID) {
				resourceID = narrowResourceID(request, response, resourceID);
			}
		} catch (ResourceIDException ride) {
			// The exception is only logged and not rethrown. The postback still completes and
			// returns false.
			ride.printStackTrace(System.err);
		}
		if (null != resourceID) {
			// Unknown resource ids are ignored and fire no selection event.
			if (resourceID instanceof UnknownResourceID) {
			} else {
				/*
				 * The request attribute keyed by the resource id marks the
				 * selection event as already fired, so it is broadcast only
				 * once per request.
				 */
				String prev = (String) request.getAttribute(resourceID.toString());
				if ((prev == null) || (! prev.equals(EVENT_FIRED))) {
					request.setAttribute(resourceID.toString(), EVENT_FIRED);
					// the selection replaces the tree's: its taxonomy is derived anew from the resource id
					TreeStateBean.clearTreeStateBean(request);
					// fire the selected event
					PortletORB portletORB = PortletORB.getPortletORB(request, response);
					ResourceType resourceType = resourceID.getResourceType();
					ResourcePath resourcePath = new ResourcePath(new ResourceID[]{ resourceID });
			        portletORB.getBroadcastPortletHandle().narrow(TreeSelectListener.class).selected(resourcePath, resourceType, resourceID);					
				}
			}
		}
		return false; // never result in a save
	}

    /**
     * Called by handlePostbackData(...) to narrow the resource
     */
	public abstract ResourceID narrowResourceID(HttpServletRequest request,
			HttpServletResponse response, ResourceID resourceID);

	/**
	 * Returns null for a null or empty URN. Otherwise the id is built from the parsed URN.
	 */
	protected ResourceID createResourceID(HttpServletRequest request, HttpServletResponse response, String resourceURN) {
        if ((null != resourceURN) && (resourceURN.length() > 0)) {
            // Create the resource ID
            ResourceIDBuilder rsrcIDBuilder = new ResourceIDBuilder();
            rsrcIDBuilder.parseResourceURN(resourceURN);
            return rsrcIDBuilder.createResourceID();
        }
        return null;
    }
}

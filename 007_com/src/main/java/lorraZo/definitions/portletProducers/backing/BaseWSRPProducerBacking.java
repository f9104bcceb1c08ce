/*
 * Backing base for pages about one WSRP producer; it narrows the resource ID it receives to the
 * single-producer ID type.
 */
package lorraZo.definitions.portletProducers.backing;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.portal.wsrp.producer.WSRPProducerID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BaseWSRPProducerBacking extends AbstractBaseToolsBacking {

	private static final long serialVersionUID = 1L;

	public ResourceID narrowResourceID(HttpServletRequest request,
			HttpServletResponse response, ResourceID resourceID) {
		// Only the resource ID is used; the request and response are ignored.
		return ResourceID.narrow( WSRPProducerID.class, resourceID );
	}
}

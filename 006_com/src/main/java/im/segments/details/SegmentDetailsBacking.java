/*
 * Narrows a general resource identifier to the single-segment identifier type, so this backing for
 * the details view deals with ids of that type through its tools base class.
 */
package im.segments.details;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.interaction.segment.SegmentID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SegmentDetailsBacking extends AbstractBaseToolsBacking {
    private static final long serialVersionUID = 1L;

    public ResourceID narrowResourceID(HttpServletRequest request, HttpServletResponse response, ResourceID id) {
        return ResourceID.narrow(SegmentID.class, id);
    }

}

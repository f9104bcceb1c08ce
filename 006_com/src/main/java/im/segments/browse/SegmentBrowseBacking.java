/*
 * Narrows a general resource identifier to the segments identifier type, so this backing for the
 * browse view deals with ids of that type through its tools base class.
 */
package im.segments.browse;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.interaction.segment.SegmentsID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SegmentBrowseBacking extends AbstractBaseToolsBacking {
    private static final long serialVersionUID = 1L;

    public ResourceID narrowResourceID(HttpServletRequest request, HttpServletResponse response, ResourceID id) {
        return ResourceID.narrow(SegmentsID.class, id);
    }

}

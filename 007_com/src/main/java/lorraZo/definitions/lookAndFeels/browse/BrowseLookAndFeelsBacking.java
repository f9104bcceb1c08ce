/*
 * Narrows incoming resource ids for the look and feel browse page to the collection id type:
 * narrowResourceID hands the given id and LookAndFeelsID.class to ResourceID.narrow and returns
 * what that call gives back.
 */
package lorraZo.definitions.lookAndFeels.browse;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.portal.laf.LookAndFeelsID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 
 * @using backing.AbstractBaseToolsBacking
 *
 */
public class BrowseLookAndFeelsBacking extends AbstractBaseToolsBacking {
    /** Required for Serializable objects. */
    private static final long serialVersionUID = 1L;

    @Override
    public ResourceID narrowResourceID(HttpServletRequest request, HttpServletResponse response, ResourceID id) {
        return (ResourceID.narrow(LookAndFeelsID.class, id));
    }

}

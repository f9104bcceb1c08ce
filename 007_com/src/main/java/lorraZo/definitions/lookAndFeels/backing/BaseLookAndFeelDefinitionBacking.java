/*
 * Narrows incoming resource ids to the single look and feel id type for the backings that extend
 * this one: narrowResourceID hands the given id and LookAndFeelID.class to ResourceID.narrow and
 * returns what that call gives back.
 */
package lorraZo.definitions.lookAndFeels.backing;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.portal.laf.LookAndFeelID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 
 * @using backing.AbstractBaseToolsBacking
 *
 */
public class BaseLookAndFeelDefinitionBacking extends AbstractBaseToolsBacking {
    /** Required for Serializable objects. */
    private static final long serialVersionUID = 1L;

    @Override
    public ResourceID narrowResourceID(HttpServletRequest request, HttpServletResponse response, ResourceID id) {
        return (ResourceID.narrow(LookAndFeelID.class, id));
    }
}

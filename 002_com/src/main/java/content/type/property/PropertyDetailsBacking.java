/*
 * Narrows the resource ID handed to this backing into a PropertyDefinitionID, so the page works
 * with property definition IDs.
 */
package content.type.property;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.content.type.PropertyDefinitionID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PropertyDetailsBacking extends AbstractBaseToolsBacking {
    private static final long serialVersionUID = 1L;
    
    public ResourceID narrowResourceID(HttpServletRequest request,
                                       HttpServletResponse response,
                                       ResourceID baseID) {
        
        // Delegates to ResourceID.narrow with PropertyDefinitionID as the target class.
        return ResourceID.narrow(PropertyDefinitionID.class, baseID);
    }
    
}

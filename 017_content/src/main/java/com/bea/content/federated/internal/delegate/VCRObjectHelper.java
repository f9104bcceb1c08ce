/*
 * Fills in the missing types of properties handed in by callers, taking them from the definitions
 * of their object class before the properties go on to a repository. The public method looks the
 * object class up once, and the private map walks the properties, recursing into nested values
 * with a name prefix so that a child is matched by its qualified name.
 */
package com.bea.content.federated.internal.delegate;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.ObjectClass;
import com.bea.content.Property;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.Value;

/**
 * Prepares the objects callers hand to the content manager for the repositories.
 */
public class VCRObjectHelper {

    private VCRObjectHelper() {
    }

    /**
     * Gives each property whose type is not set (-1) the type of its definition in the object
     * class (nested properties by their qualified name <code>container.child</code>).
     *
     * @return the properties (changed in place)
     */
    public static Property[] mapPropertiesFromObjectClass(ID objectClassId, Property[] properties)
        throws RepositoryException {
        // There is nothing to map without a class id that has a uid, or without properties, so the
        // array comes back as it was.
        if (objectClassId == null || properties == null || !objectClassId.hasUid()) {
            return properties;
        }
        ObjectClass oc = ObjectClassLogic.getObjectClass(new ContentContext(), objectClassId);
        map(oc, properties, "");
        return properties;
    }

    private static void map(ObjectClass oc, Property[] properties, String prefix) throws RepositoryException {
        for (Property p : properties) {
            if (p == null || p.getName() == null) {
                continue;
            }
            // At the top level the prefix is empty, so names are used as given. Nested under
            // prefix address., a child city is looked up as address.city, unless its name already
            // starts with the prefix; the bare name is tried next.
            String name = p.getName().startsWith(prefix) ? p.getName() : prefix + p.getName();
            PropertyDefinition pd = oc.getPropertyDefinition(name);
            if (pd == null) {
                pd = oc.getPropertyDefinition(p.getName());
            }
            if (pd != null && p.getType() == PropertyDefinition.UNDEFINED) {
                p.setType(pd.getType());
            }
            for (Value v : p.getValues()) {
                if (v != null && v.getNestedValue() != null) {
                    map(oc, v.getNestedValue(), (pd != null ? pd.getName() : p.getName()) + ".");
                }
            }
        }
    }
}

package com.bea.content.cmis.rest.converters;

import com.bea.content.AuthorizationException;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.Property;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;

import weblogic.utils.encoders.BASE64Decoder;

/**
 * Helper code for Converters between Content and CMIS to deal with Binary types of Properties.
 * CMIS has a primary-content property for binary specific ObjectClasses.
 * For ObjectClasses in Content, with more that one Binary type property, the primary property
 * matches the CMIS primary-content property.
 * <p><b>Be very cautious in using this ! It's only for very tight couplings. </b>
 *
 */
public class BinaryPropertyHelper
{
    private static final Debug debug = Debug.getInstance(BinaryPropertyHelper.class);

    /**
     * Get the binary Property of this Node.
     * @param node
     * @return Property or null if no binary property
     * @throws RepositoryException
     */
    public static Property getBinaryProperty(Node node)
        throws RepositoryException
    {
        // A null object class gives a null definition, so this method then returns null.
        PropertyDefinition pd = getBinaryPropertyDefinition(node.getObjectClass());
        if (pd == null)
            return null;
        Property[] binaryProperties = node.getProperties(pd.getName());
        // Only the first value is returned when the property holds several.
        Property binaryProperty = binaryProperties[0];
        return binaryProperty;
    }

    /**
     * Check if the ObjectClass has a binary {@link PropertyDefinition}
     * @param oc
     * @return TRUE is yes
     */
    public static boolean hasBinaryPropertyDefinition(ObjectClass oc) {
        try {
            // An AuthorizationException while reading definitions counts as having none.
            return (null != getBinaryPropertyDefinition(oc));
        }
        catch (AuthorizationException e) {
            return false;
        }
    }
    
    /**
     * Getting the primary binary {@link PropertyDefinition} for this {@link ObjectClass}.
     * @param oc
     * @return Primary BinaryProperty Definition or null if contains none
     * @throws AuthorizationException
     */
    public static PropertyDefinition getBinaryPropertyDefinition(ObjectClass oc)
        throws AuthorizationException
    {
        if (oc != null) {
            // The primary definition wins when its type code is 5. Otherwise the first definition
            // with that code, in declared order, is returned.
            PropertyDefinition ppd = oc.getPrimaryPropertyDefinition();
            if (ppd != null && ppd.getType() == PropertyDefinition.BINARY)
                return ppd;
            for (PropertyDefinition pd: oc.getPropertyDefinitions()) {
                if (pd.getType() == PropertyDefinition.BINARY)
                    return pd;
            }
        }
        return null;
    }

    /**
     * Is this the primary Binary Property ?
     * @param oc
     * @param prop
     * @return TRUE is primary property
     */
    public static boolean isPrimaryBinaryProperty(ObjectClass oc,
                                                   Property prop)
    {
        try {
            // An authorization failure is logged and counts as not primary. The names are
            // compared, not the objects.
            PropertyDefinition pd = getBinaryPropertyDefinition(oc);
            return pd != null && pd.getName().equals(prop.getName());
        }
        catch (AuthorizationException e) {debug.out(e);}
        return false;
    }
    
    /**
     * Decode a Base64 encoded string into bytes.
     * @param encoded Base64 text to be decoded
     * @return decoded byte array
     * @throws RepositoryException 
     */
    public static byte[] base64Decode(String encoded)
        throws RepositoryException
    {
        try {
            // An IOException from the decoder is wrapped, so callers only handle
            // RepositoryException.
            return new BASE64Decoder().decodeBuffer(encoded);
        } catch (IOException e) {throw new RepositoryException(e);}
    }
    
    /**
     * Static helpers only; no instances.
     */
    private BinaryPropertyHelper() {
    }

}

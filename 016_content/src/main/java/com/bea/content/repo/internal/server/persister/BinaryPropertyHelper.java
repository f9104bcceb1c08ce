package com.bea.content.repo.internal.server.persister;

import com.bea.content.BinaryHelper;
import com.bea.content.PropertyDefinition;
import com.bea.content.internal.server.common.SizeInputStream;
import com.bea.content.repo.internal.client.common.PropertyData;
import com.bea.content.repo.internal.client.common.PropertyValueData;
import com.bea.p13n.util.debug.Debug;

import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Computes sizes and checksums for dirty binary property values from the streams they were written
 * through. The PropertyValueData objects are changed in place, and only the owning PropertyData
 * objects are returned.
 */
public class BinaryPropertyHelper {
    private static final Debug debug = Debug.getInstance(BinaryPropertyHelper.class);

    /**
     * Sets the binary size and checksum on the values of the dirty binary properties, so they can
     * then be sent to the code which manipulates the table.
     *
     * @param properties the properties of a NodeData object that have been modified
     * @return the binary properties whose values were updated
     */
    public static List<PropertyData> updateBinaryPropertyChecksums(Collection<PropertyData> properties) {
        debug.here();

        // A null collection gives an empty, modifiable list, so callers such as createNode can
        // test size() without a null check.
        if (properties == null) {
            debug.out("No binary properties to update");
            return new ArrayList<PropertyData>();
        }
        /*PropertyValueData might change its binary checksum value during the lifetime of the
         *PropertyValueData so it is not eligible for a Set. Therefore we use a Set of PropertyData
         *and calculate the binary checksum in a subloop over each PropertyData.
         */
        Set<PropertyData> binaryPropSet = new HashSet<PropertyData>();
        for (PropertyData property : properties) {
            debug.out(property);

            // Null entries are skipped instead of failing the whole batch.
            if (property == null)
                continue;

            // type 5 is the binary property type
            if (property.getType() == PropertyDefinition.BINARY && property.isDirty()
                    && property.getValues() != null) {

                List<PropertyValueData> propValueDataList = property.getValues();

                for (PropertyValueData propValueData : propValueDataList) {
                    if (propValueData != null && propValueData.getBinaryValue() != null &&
                        !propValueData.isChecksumManuallySet()) {

                        InputStream binaryStream = propValueData.getBinaryValue();

                        // The binary value must be a SizeInputStream wrapping a DigestInputStream,
                        // otherwise these casts throw ClassCastException.
                        SizeInputStream sizeInputStream = (SizeInputStream) binaryStream;

                        long binarySize = sizeInputStream.getSize();
                        propValueData.setBinarySize((int) binarySize);
                        
                        // The checksum comes from the digest state at this point, so it covers
                        // only the bytes already read through the stream.
                        DigestInputStream digestInputStream = (DigestInputStream) sizeInputStream.getDecoratedStream();
                        MessageDigest digest = digestInputStream.getMessageDigest();
                        String checksum = BinaryHelper.getChecksum(digest);
                        
                        propValueData.setBinaryChecksum(checksum);
                        debug.out("propValueData now " + propValueData);

                        // The set keeps a property with several updated values from being returned
                        // more than once.
                        binaryPropSet.add(property);
                    }
                }
            }
        }
        // The order of the list is not defined, because it is copied from a HashSet.
        List<PropertyData> binaryProperties = new ArrayList<PropertyData>(binaryPropSet);
        return binaryProperties;
    }
}

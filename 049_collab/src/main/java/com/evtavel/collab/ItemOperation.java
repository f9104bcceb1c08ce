/*
 * Describes an item operation by an int ID, an internal name and the classes of its operands.
 * checkOperandTypes compares an invocation's argument array with those classes. On a mismatch it
 * throws CollaborationRuntimeException with the expected and found type lists. updateDigest feeds
 * a marker, the name, the ID and the operand class names into a MessageDigest in a fixed order.
 * Both constructors store a non-null operand array, so the other methods index it without null
 * checks.
 */
package com.evtavel.collab;

import com.evtavel.collab.impl.CollabResourceBundle;
import com.evtavel.collab.spi.Context;
import com.evtavel.collab.util.DigestUtility;
import com.evtavel.collab.util.IDigestSupport;
import com.evtavel.collab.util.StringUtility;

import java.security.MessageDigest;

public class ItemOperation implements IDigestSupport {
    /**
     * Four-byte marker fed first into the digest; its bytes differ from the markers used by Key
     * and QueryProfile.
     */
    private static final byte [] MAGIC_ITEM_OPERATION = new byte [] {0x27, (byte)0xF1, 0x2A, 0x2D};
    private int m_iID;
    private Class [] m_operandTypes;
    private String m_sInternalName;

    /**
     * Shared zero-length array used for operations without operands, so m_operandTypes is never
     * null after construction.
     */
    private static final Class [] NO_OPERANDS = new Class[0];

    /**
     * Creates an operation that takes no operands.
     */
    public ItemOperation(int iID, String sInternalName) {
        m_iID = iID;
        m_operandTypes = NO_OPERANDS;
        m_sInternalName = sInternalName;
    }

    /**
     * A null operandTypes is treated like an empty array, giving an operation that takes no
     * operands.
     */
    public ItemOperation(int iID, Class [] operandTypes, String sInternalName) {
        m_iID = iID;
        if (null == operandTypes) {
            m_operandTypes = NO_OPERANDS;
        } else {
            m_operandTypes = operandTypes;
        }
        m_sInternalName = sInternalName;
    }

    public String getInternalName() {
        return m_sInternalName;
    }

    public int getIntValue() {
        return m_iID;
    }

    public Class[] getOperandTypes() {
        return m_operandTypes;
    }

    /**
     * Throws a CollaborationRuntimeException if the types in paramObjArray
     * do not match the operand types of this operation.
     * @param paramObjArray Array of parameters passed to an item operation invocation
     */
    public final void checkOperandTypes(Context context,
                                  Object [] paramObjArray)
            throws CollaborationRuntimeException {
        int iParamCount;
        // A null argument array counts as zero arguments, so an operation with no operands accepts
        // either null or an empty array.
        if (null == paramObjArray) {
            iParamCount = 0;
        } else {
            iParamCount = paramObjArray.length;
        }
        // The count is checked before the loop so that the loop can index both arrays with the
        // same i without running past either one. Example: operands {String}, arguments {} gives
        // the wrong-number message.
        if (m_operandTypes.length != iParamCount) {
            String sExpectedTypes =
                getOperandTypesString();
            String sFoundTypes =
                getParamTypesString(paramObjArray);
            throw new CollaborationRuntimeException(context,
                CollabResourceBundle.ITEMOPERATION_CHECKOPERANDTYPES_WRONGNUMBER_EXCEPTION,
                new Object [] {sExpectedTypes, sFoundTypes});
        }
        for (int i = 0; i < iParamCount; i++) {
            // A null argument matches any operand type. A non-null argument must be an instance of
            // the operand class or a subclass. Example: operand Object with "x" passes; operand
            // Integer with "x" throws the wrong-type message.
            if (null != paramObjArray[i] &&
                !m_operandTypes[i].isAssignableFrom(paramObjArray[i].getClass())) {
                String sExpectedTypes =
                    getOperandTypesString();
                String sFoundTypes =
                    getParamTypesString(paramObjArray);
                throw new CollaborationRuntimeException(context,
                    CollabResourceBundle.ITEMOPERATION_CHECKOPERANDTYPES_WRONGTYPE_EXCEPTION,
                    new Object [] {sExpectedTypes, sFoundTypes});
            }
        }
    }

    /**
     * Builds the "found" list for error messages: "none" for a null array and "null" for each null
     * element.
     */
    private String getParamTypesString(Object [] paramObjArray) {
        if (null == paramObjArray) {
            return "none";
        }

        String [] sParamTypeStrings = new String[paramObjArray.length];
        for (int i = 0; i < paramObjArray.length; i++) {
            if (null == paramObjArray[i]) {
                sParamTypeStrings[i] = "null";
            } else {
                sParamTypeStrings[i] = paramObjArray[i].getClass().getName();
            }
        }
        return StringUtility.getCommaSeparatedList(sParamTypeStrings, false);
    }

    /**
     * Builds the "expected" list from the operand class names, in declared order.
     */
    private String getOperandTypesString() {
        String [] sOperandTypeStrings = new String[m_operandTypes.length];
        for (int i = 0; i < m_operandTypes.length; i++) {
            sOperandTypeStrings[i] = m_operandTypes[i].getName();
        }
        return StringUtility.getCommaSeparatedList(sOperandTypeStrings,
                                                   false);
    }

    /**
     * Example: name "copy" and ID 255 give "{operation name=copy;id=0xff}". A negative ID prints
     * as eight hex digits.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("{");
        buf.append("operation name=");
        buf.append(getInternalName());
        buf.append(";id=0x");
        buf.append(Integer.toHexString(m_iID));
        buf.append("}");
        return buf.toString();
    }
    /**
      * Updates the digest with the name, ID and operand type names.
      *
      * @param digest <code>MessageDigest</code>
      */
    public void updateDigest(MessageDigest digest) {
        
       // The order marker, name, ID, operand names is part of the digest value, so reordering
       // these calls changes every digest produced.
       DigestUtility.updateDigestObject(digest, MAGIC_ITEM_OPERATION);
       DigestUtility.updateDigestString(digest,getInternalName());
       DigestUtility.updateDigestInt(digest,getIntValue());
       // Operand class names are fed in declared order, so two operations that differ only in
       // operand order digest differently.
       Class [] classes =  getOperandTypes();
       if (null != classes) {
           for( int i = 0; i < classes.length; i++) {
                   DigestUtility.updateDigestString(digest,classes[i].getName());
           }
       }
    }
}

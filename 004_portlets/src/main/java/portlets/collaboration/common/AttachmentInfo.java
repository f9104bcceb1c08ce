package portlets.collaboration.common;

import java.io.Serializable;

/**
 * A class that houses each attachment for a given message.
 */
public class AttachmentInfo implements Serializable {

    // The attachment type
    private Type m_type = Type.FILE;
    // The ID of the message that this attachment corresponds to
    private String m_sMessageID;
    // The index of the attachment
    private int m_iIndex;
    // The name of the attachment
    private String m_sName;
    // The size of the attachment
    private int m_iSize;
    // The ID of the attachment provided by the provider
    private String m_sAttachmentID = "";
    // The arguments to be used in the attachment string
    private String m_messageArgs[] = new String[2];

    /**
     * Constructor. Initialize the full attachment info values.
     *
     * @param type
     *            The attachment type
     * @param sMessageID
     *            The message ID
     * @param iIndex
     *            The index of the attachment
     * @param sName
     *            The name of the attachment
     * @param iSize
     *            The size of the attachment
     */
    protected AttachmentInfo(Type type, String sMessageID, int iIndex, String sName, int iSize) {

        m_type = type;
        m_sMessageID = sMessageID;
        m_iIndex = iIndex;
        m_sName = sName;
        m_iSize = iSize;

        // The message arguments are fixed here from name and size, e.g. name "a.txt" and size 2048
        // give {"a.txt", "2048"}; later changes elsewhere do not refresh them.
        m_messageArgs[0] = m_sName;
        m_messageArgs[1] = Integer.toString(m_iSize);
    }

    /**
     * Constructor. Initialize the full attachment info values.
     *
     * @param type
     *            The attachment type
     * @param sMessageID
     *            The message ID
     * @param iIndex
     *            The index of the attachment
     * @param sName
     *            The name of the attachment
     * @param iSize
     *            The size of the attachment
     * @param sAttachmentID
     *            The ID of the attachment
     */
    protected AttachmentInfo(Type type, String sMessageID, int iIndex, String sName, int iSize, String sAttachmentID) {

        // The chained constructor fills the message arguments first; the attachment ID only
        // replaces the "" default afterwards.
        this(type, sMessageID, iIndex, sName, iSize);
        m_sAttachmentID = sAttachmentID;
    }

    /**
     * Constructor. Initialize the full attachment info values of the type {@link Type#FILE}.
     *
     * @param sMessageID
     *            The message ID
     * @param iIndex
     *            The index of the attachment
     * @param sName
     *            The name of the attachment
     * @param iSize
     *            The size of the attachment
     */
    public AttachmentInfo(String sMessageID, int iIndex, String sName, int iSize) {

        // Type defaults to FILE on these public constructors; only subclasses can choose
        // EMBEDDED_MESSAGE.
        this(Type.FILE, sMessageID, iIndex, sName, iSize);
    }

    /**
     * Constructor. Initialize the full attachment info values of the type {@link Type#FILE}.
     *
     * @param sMessageID
     *            The message ID
     * @param iIndex
     *            The index of the attachment
     * @param sName
     *            The name of the attachment
     * @param iSize
     *            The size of the attachment
     * @param sAttachmentID
     *            The ID of the attachment
     */
    public AttachmentInfo(String sMessageID, int iIndex, String sName, int iSize,
                          String sAttachmentID) {

        this(Type.FILE, sMessageID, iIndex, sName, iSize, sAttachmentID);
    }

    /**
     * @return the type of attachment
     */
    public Type getType() {

        return m_type;
    }

    /**
     * @return the attachment m_sName.
     */
    public String getName() {

        return m_sName;
    }

    /**
     * @return the message ID.
     *
     * @see #AttachmentInfo(Type, String, int, String, int)
     */
    public String getMessageID() {

        return m_sMessageID;
    }

    /**
     * @return the index of the attachment.
     */
    public int getIndex() {

        return m_iIndex;
    }

    /**
     * @return the size of the attachment.
     */
    public int getSize() {

        return m_iSize;
    }

    /**
     * @return the ID of the attachment
     */
    public String getAttachmentID() {

        return m_sAttachmentID;
    }

    /**
     * @return integer value for the size
     */
    public int getSizeinKiloBytes() {

        int sizekb = 0;
        // Integer division truncates, e.g. 1500 bytes gives 1 and 1023 bytes gives 0.
        if (getSize() != 0) {
            sizekb = getSize() / 1024;
        }

        return sizekb;

    }

    /**
     * @return Array of arguments for the file m_sName and size
     */
    public String[] getMessageArgs() {

        // Returns the internal array itself, so a caller that changes an element changes it for
        // every later caller.
        return m_messageArgs;
    }

    /*
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {

        StringBuffer buf = new StringBuffer();

        buf.append(" [info=");
        // hashCode is not overridden here, so this is an identity hash and differs between
        // otherwise identical infos.
        buf.append(hashCode());
        buf.append(";messageID=");
        buf.append(m_sMessageID);
        buf.append(";index=");
        buf.append(m_iIndex);
        buf.append(";name=");
        buf.append(m_sName);
        buf.append(";type=");
        buf.append(m_type);
        buf.append(";size=");
        buf.append(m_iSize);
        buf.append("]");

        return buf.toString();
    }

    /**
     * The type of attachment.
     */
    public static class Type implements Serializable {

        private int m_iValue;

        /**
         * These int values are what getValue returns and what equals compares.
         */
        public static final int VALUE_FILE = 0;
        public static final int VALUE_EMBEDDED_MESSAGE = 1;

        /**
         * attachment is a file
         */
        public static final Type FILE = new Type(VALUE_FILE);

        /**
         * attachment is an embedded Message
         */
        public static final Type EMBEDDED_MESSAGE = new Type(VALUE_EMBEDDED_MESSAGE);

        /**
         * Constructor
         */
        private Type(int iValue) {

            // The constructor is private, so FILE and EMBEDDED_MESSAGE are the only instances
            // created in this class.
            m_iValue = iValue;
        }

        /**
         * @return int value for this Type.
         */
        public int getValue() {

            return m_iValue;
        }

        /**
         * @see java.lang.Object#equals(Object)
         */
        @Override
        public boolean equals(Object o) {

            // Compares by int value rather than identity, so a copy produced by deserialization
            // still equals its constant.
            if (o instanceof Type) {
                Type other = (Type) o;
                if (other.getValue() == getValue()) {
                    return true;
                }
            }
            return false;
        }

        /**
         * @see java.lang.Object#toString()
         */
        @Override
        public String toString() {

            StringBuffer buf = new StringBuffer();

            buf.append(" [attach_type=");
            buf.append(hashCode());
            buf.append(";type=");
            buf.append(m_iValue);
            buf.append("] ");

            return buf.toString();
        }

    }

}

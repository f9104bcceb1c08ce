package portlets.collaboration.common;

import java.io.InputStream;
import java.io.Serializable;

/**
 * This class is to store a file name with its input stream in the session.
 *
 */

public class AttachmentDTO implements Serializable {

    private String m_sName;
    /**
     * Transient, so the stream is not serialized; if the session is serialized and restored,
     * getInputStream returns null while the name survives.
     */
    private transient InputStream m_inputStream;

    /**
     * This constructor is to store the attachmentDTO in session.
     * @param sName
     * the attachment name.
     * @param inputStream
     * the inputStream to the attachment.
     */

    public AttachmentDTO(String sName, InputStream inputStream) {
        m_sName = sName;
        m_inputStream = inputStream;
    }

    /**
     * This method is to get the attachment name.
     * @return the attachment name.
     */

    public String getName() {
        return m_sName;
    }

    /**
     * This method is to get the attachment inputStream.
     * @return the InputStream.
     */

    public InputStream getInputStream() {
        return m_inputStream;
    }

}

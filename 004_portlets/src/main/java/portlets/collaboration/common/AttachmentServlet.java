package portlets.collaboration.common;

import com.evtavel.collab.util.IoUtility;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

import javax.activation.MimetypesFileTypeMap;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;


/**
 * This class is a servlet to be used to download the attachments.
 */

public class AttachmentServlet extends HttpServlet implements Serializable
{

    /**
     * This method is to stream the input stream to output stream. This method
     * will display the fileName in the download display box with extension.
     *
     * @param request
     * The HttpServletRequest instance containing the form values.
     * @param response
     * The HttpServletResponse instance for returning the download information.
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response)
                     throws ServletException, IOException
    {
        // Get the output stream
        OutputStream outputStream = response.getOutputStream();

        // Retrieve the data from the session
        AttachmentDTO adto = (AttachmentDTO)request.getSession().getAttribute("attachmentDTO");
        if (adto == null) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }

        // From attachmentDTO get inputStream and the attachment name
        InputStream inputStream = adto.getInputStream();
        // Requires an AttachmentDTO under "attachmentDTO" in the session. The name drives both the
        // content type, guessed from its extension, and the escaped file name in the header.
        String sFileName = adto.getName();

        // Get the output stream
        outputStream = response.getOutputStream();

        // We're sending back a byte stream. Where the download box will pop-up
        response.setContentType(new MimetypesFileTypeMap().getContentType(sFileName));

        // Set the file name
        response.setHeader("Content-Disposition",
                           "attachment; filename=\"" + escapeFilename(sFileName) + "\";");

        // Make sure we trigger a refresh for the file -- don't cache
        response.setHeader("Expires", "-1");

        // If no input stream was returned we got a null source but that's
        // a legitimate case.
        if (inputStream != null) {

            // Get it all
            IoUtility.copyStream(inputStream, outputStream, -1, true, true);
        }

        //This will remove the data from the session
        request.getSession().setAttribute("attachmentDTO", null);
        // The attribute is cleared after copying, so each stored attachment is served once and a
        // repeated request finds nothing.
        request.getSession().removeAttribute("attachmentDTO");
    }

    /**
     * This is a private method to format the filename to be displayed in the download box.
     *
     * @param sFilename
     * @return
     */
    private static String escapeFilename(String sFilename)
    {
        // create the buffer to store the escaped file m_sName
        StringBuffer buffer = new StringBuffer();

        // get the characters from the original file m_sName
        char[] chars = sFilename.toCharArray();
        // Works per UTF-16 char: ASCII is kept or percent-encoded, and wider chars become two or
        // three UTF-8 bytes.
        for (int i = 0; i < chars.length; i++) {

            // get the character
            int iValue = chars[i];

            // only the lower 7 bits are used. the upper 9 bits are zero
            if ((iValue & 0xff80) == 0) {
                // Backslash and slash are replaced by the chars 0xF8FE and 0xF8FF, appended
                // unencoded, so no path separator reaches the header.
                switch (iValue) {
                case '\\':
                    iValue = 0xf8fe;
                    break;
                case '/':
                    iValue = 0xf8ff;
                    break;
                case '.':
                    break;
                default:
                    // Any other ASCII that is not a letter, digit or '.' is percent-encoded, e.g.
                    // a space becomes "%20".
                    if (((iValue < '0') || (iValue > '9')) && ((iValue < 'A') || (iValue > 'Z'))
                        && ((iValue < 'a') || (iValue > 'z'))) {
                        // percent-encode the character
                        buffer.append("%");
                        buffer.append(byteToHex((byte) iValue));
                        continue;
                    }
                    break;
                }
                buffer.append((char) iValue);
            } // use the lower 11 bits
            else if ((iValue & 0xf800) == 0) {
                // encoding in utf-8
                buffer.append("%");
                // Two-byte form, e.g. 'é' (0xE9) gives "%C3%A9".
                buffer.append(byteToHex((byte) ((iValue >> 6) | 0xc0)));
                buffer.append("%");
                buffer.append(byteToHex((byte) ((iValue & 0x3f) | 0x80)));
            } // use the lower 16 bits
            else {
                // encoding in utf-8
                buffer.append("%");
                // Three-byte form, e.g. '€' (0x20AC) gives "%E2%82%AC".
                buffer.append(byteToHex((byte) ((iValue >> 12) | 0xe0)));
                buffer.append("%");
                buffer.append(byteToHex((byte) (((iValue >> 6) & 0x3f) | 0x80)));
                buffer.append("%");
                buffer.append(byteToHex((byte) ((iValue & 0x3f) | 0x80)));
            }

        }

        return buffer.toString();
    }

    /**
     * This method is used by {@link #escapeFilename} method to format the filename.
     *
     * @param data
     * @return
     */
    private static String byteToHex(byte data)
    {

        StringBuffer buf = new StringBuffer();
        // The byte is sign-extended when promoted, so each nibble is masked, e.g. (byte) 0xC3
        // gives "C3".
        buf.append(toHexChar(data >>> 4 & 0x0F));
        buf.append(toHexChar(data & 0x0F));

        return buf.toString();
    }

    /**
     * This method is used by {@link #byteToHex} method to format the filename.
     *
     * @param i
     * @return
     */
    private static char toHexChar(int i)
    {

        // Expects 0 to 15; 10 to 15 map to uppercase 'A' to 'F'.
        if ((0 <= i) && (i <= 9)) {
            return (char) ('0' + i);
        }
        else {
            return (char) ('A' + (i - 10));
        }
    }
}
//~ End Of Class

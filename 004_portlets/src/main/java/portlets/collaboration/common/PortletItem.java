/*
 * Holds the shared state of a collaboration item (dates, attachment details, plain and HTML
 * bodies, content type and an index) and turns the body into forms for display. getBodyForDisplay
 * uses the stored HTML when the content type is HTML and that HTML is not blank. Otherwise it
 * falls back to getBodyTextAsHtml, which runs each plain-text line through StringUtility and joins
 * the lines with <br>. getBodyForPreview strips tags and &nbsp; from the plain text and shortens
 * it through getString and prettyTruncate. setContentType accepts only the two supported type
 * strings, so the content type stays one of them.
 */
package portlets.collaboration.common;

import com.evtavel.collab.util.StringUtility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;

public abstract class PortletItem extends CollabItem
{
    protected Date            m_dateLastModified;
    protected Date            m_dateCreated;
    protected int             m_iAttachmentCount;
    /**
     * Stays -1 until setIndex is called.
     */
    protected int             m_iIndex            = -1;
    protected boolean         m_bHasAttachment;

    // only for html tags within the body of a message
    private static final Pattern HTML_REGEX_PATTERN = Pattern.compile("<[^>]+>");

    // in conjuction with html tags, &nbsp; characters will enjoin words
    private static final Pattern SPACE_REGEX_PATTERN = Pattern.compile("&nbsp;");

    protected String          m_sBodyText;
    protected String          m_sBodyHtml;
    /**
     * This default makes getBodyForDisplay treat an item as HTML until setContentType is given
     * "plain/text".
     */
    protected String          m_sContentType      = "html/text";

    private static final String m_sContentTypeHTML = "html/text";
    private static final String m_sContentTypePLAIN = "plain/text";
    /**
     * setContentType accepts only the values in this list.
     */
    private static final String[] m_supportedContentTypes = { m_sContentTypeHTML, m_sContentTypePLAIN };
    /**
     * Starts as an empty array rather than null, and setAttachmentInfoArray refuses null. The
     * getter hands out this same array reference.
     */
    protected AttachmentInfo[] m_attachmentInfoArray = new AttachmentInfo[0];
    
    protected PortletItem() {}
    
    protected PortletItem(String sID)
    {
        super(sID);
    }
    
    public Date getDateCreated()
    {
        return m_dateCreated;
    }

    public void setDateCreated(Date dateCreated)
    {
        m_dateCreated = dateCreated;
    }

    public Date getDateLastModified()
    {
        return m_dateLastModified;
    }

    public void setDateLastModified(Date dateLastModified)
    {
        m_dateLastModified = dateLastModified;
    }

    public boolean getHasAttachment()
    {
        return m_bHasAttachment;
    }

    public void setHasAttachment(boolean bHasAttachment)
    {
        m_bHasAttachment = bHasAttachment;
    }

    public int getAttachmentCount()
    {
        return m_iAttachmentCount;
    }

    public void setAttachmentCount(int iAttachmentCount)
    {
        m_iAttachmentCount = iAttachmentCount;
    }

    public AttachmentInfo[] getAttachmentInfoArray()
    {
        return m_attachmentInfoArray;
    }
    
    public void setAttachmentInfoArray(AttachmentInfo[] attachmentInfoArray)
    {
        if (attachmentInfoArray == null)
            throw new IllegalArgumentException("'item attachment info array' may not be null");
        
        m_attachmentInfoArray = attachmentInfoArray;
    }

    /**
     * Null or empty input is returned unchanged. Any other string goes through prettyTruncate with
     * "..." as the postfix; a 60-character string with iLength 50 becomes its first 47 characters
     * plus "...".
     */
    public String getString(String sString, int iLength)
    {
        if (sString != null && sString.length() > 0)
        {
            sString = prettyTruncate(sString, "...", iLength);
            return sString;
        }

        return sString;
    }

     /**
      * Gets the text body escaped so it's ready for HTML display
      *
      * @return The modified string
      */
    public String getBodyTextEscaped()
    {
        String sBodyText = "";

        // Reads the HTML body for the HTML content type and the plain body for any other type.
        String sContentType = getContentType();

        if (getContentTypeHTML().equals(sContentType))
        {
            sBodyText = getBodyHtml();
        }
        else
        {
            sBodyText = getBodyText();
        }

        // Bail if the body text wasn't jammed into the respective member variables
        if (sBodyText == null)
            return "";

        try
        {
            StringWriter writer = new StringWriter();
            BufferedReader reader = new BufferedReader(new StringReader(sBodyText));

            String sLine = null;

            // readLine drops line terminators, so every line, including the last, is rewritten
            // ending in "\n".
            while (null != (sLine = reader.readLine()))
            {
                // Only existing entities are changed, so "&lt;" renders as the literal text "&lt;"
                // instead of "<". Raw angle brackets are left as they are.
                sLine = StringUtility.substituteAll(sLine, "&lt;", "&amp;lt;");
                sLine = StringUtility.substituteAll(sLine, "&gt;", "&amp;gt;");

                writer.write(sLine);
                writer.write("\n");
            }

            reader.close();
            sBodyText = writer.toString();

        }
        catch (IOException io)
        {
            // On failure sBodyText still holds the unescaped body, and that is what gets returned.
            Log.getLogger().log(io, PortletLogPrototype.PORTLET_ITEM_GET_BODY_TEXT_AS_HTML_LOG);
        }

        return sBodyText;

    }

    public String getBodyText()
    {
        return m_sBodyText;
    }

    public void setBodyText(String sBody)
    {
        m_sBodyText = sBody;
    }

    public String getBodyTextAsHtml()
    {
        // Always reads the plain-text body, whatever the content type.
        String sBodyText = getBodyText();
        
        if (sBodyText == null)
            return "";
        
        try
        {
            StringWriter writer = new StringWriter();
            BufferedReader reader = new BufferedReader(new StringReader(sBodyText));
            
            String sLine = null;

            while (null != (sLine = reader.readLine()))
            {
                // &nbsp; becomes an ordinary space before escapeAndProcessLinks sees the line.
                sLine = StringUtility.substituteAll(sLine, "&nbsp;", " ");
                
                writer.write(StringUtility.escapeAndProcessLinks(sLine));
                // A <br> follows every line, including the last, so "a\nb" yields two lines, each
                // ending in <br>.
                writer.write("<br>");
            }
            
            reader.close();
            sBodyText = writer.toString();
            
        } 
        catch (IOException io)
        {
            Log.getLogger().log(io, PortletLogPrototype.PORTLET_ITEM_GET_BODY_TEXT_AS_HTML_LOG);
        }
        
        return sBodyText;

    }
    
    /**
     * Determines the best way to present this body to an HTML page 
     * returns a HTML formatted version of the message body 
     */
    public String getBodyForDisplay()
    {
        // Safe to call equals here because m_sContentType starts non-null and setContentType never
        // assigns null.
        if (getContentType().equals(getContentTypeHTML()))
        {
            String sBodyHtml = getBodyHtml();
            
            if (StringUtility.isBlank(sBodyHtml))
            {
                // if there's no body HTML, as returned by the backend,
                // treat it as text and escape any HTML, process links etc.
                sBodyHtml = getBodyTextAsHtml();
            }

            return sBodyHtml;
        }
        else
        {
            return getBodyTextAsHtml();
        } 
    }
     
     /**
      * Determines the plain text to display as a preview of the body
      *
      * @return The string
      */
    public String getBodyForPreview()
    {
        // Truncate the string
        int iLength = 50;
        // The preview is built from the plain-text body, not the HTML body.
        String sPreviewBody = getBodyText();
        String rv = sPreviewBody;

        if (null != rv)
        {
            // The contains checks skip the regex work when there is no '<' or '&'. For example,
            // "<b>Hi</b>&nbsp;there" becomes "Hi there".
            if (rv.contains("<"))
            {
                // strip out all HTML tags
                Matcher htmlMatcher = HTML_REGEX_PATTERN.matcher(rv);
                rv = htmlMatcher.replaceAll("");
            }
            
            if (rv.contains("&"))
            {
                // replace &nbsp; with spaces
                Matcher spaceMatcher = SPACE_REGEX_PATTERN.matcher(rv);
                rv = spaceMatcher.replaceAll(" ");
            }
            
            // if text is longer than the allowed table cell space, trim it
            if (rv.length() > iLength)
            {
                // Reached only when the text is over 50 characters, so the result is 47 characters
                // plus "...", 50 in total.
                rv = getString(rv, iLength);
            }
        }

        return rv;
    }

    public String getBodyHtml()
    {
        return m_sBodyHtml;
    }

    public void setBodyHtml(String sBodyHtml)
    {
        m_sBodyHtml = sBodyHtml;
    }

    public String getContentType()
    {
        return m_sContentType;
    }

    public static String getContentTypeHTML()
    {
        return m_sContentTypeHTML;
    }
    
    public static String getContentTypePLAIN()
    {
        return m_sContentTypePLAIN;
    }
    
    public void setContentType(String contentType)
    {
        // Null, empty, unknown or differently cased values such as "HTML/text" are ignored, and
        // the previous type is kept.
        if (contentType != null && contentType.length() > 0)
        {
            boolean bValidType = false;

            // The loop stops at the first match because bValidType is part of the loop condition.
            for (int i = 0; i < m_supportedContentTypes.length && !bValidType; i++)
            {
                if (m_supportedContentTypes[i].equals(contentType))
                {
                    bValidType = true;
                    m_sContentType = contentType;
                }
            }
        }
    }
    
    /**
     * Returns sStr unchanged when it fits with room for the postfix. Otherwise it returns exactly
     * iLength characters ending in sPostfix. iLength must be at least the postfix length, or
     * substring throws.
     */
    protected static String prettyTruncate(String sStr, String sPostfix, int iLength)
    {
        int iPostfixLength = sPostfix.length();
        
        int iStrLength = sStr.length();

        String sTruncated = sStr;
        // Truncate only if the string plus the postfix exceeds the allowed length.
        if (iStrLength + iPostfixLength > iLength)
        {
            sTruncated = sStr.substring(0, iLength - iPostfixLength) + sPostfix;
        }

        return sTruncated;
    }
  
    public int getIndex()
    {
        return m_iIndex;
    }
    
    public void setIndex(int iIndex)
    {
        m_iIndex = iIndex;
    }
    
}

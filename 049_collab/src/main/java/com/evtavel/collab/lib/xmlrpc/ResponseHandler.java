/*
 * Parses an XML response with SAX into a list of pooled Response objects, each holding ParamItems
 * with string values. startElement opens a response or item from its attributes, characters
 * gathers text into a growable buffer, and endElement turns that text into values. Values come
 * either from value child elements or, when the item's size attribute is 0 or absent, from the
 * item's own text, and are base64-decoded when encode is true. The current response and item are
 * shared between callbacks, so items must sit inside a response element. recycle recycles every
 * collected response and returns the handler itself to the pool.
 */
package com.evtavel.collab.lib.xmlrpc;

import com.evtavel.collab.lib.pool.IPoolable;
import com.evtavel.collab.lib.pool.ObjectFactory;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;
import com.evtavel.collab.util.Base64;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ResponseHandler extends DefaultHandler implements IPoolable {
    /**
     * Completed responses in document order; getResponses exposes them read-only.
     */
    private List m_responses;
    private Response m_response;
    private ParamItem m_item;
    /**
     * Taken from the current item's encode attribute; it also applies to that item's value
     * elements.
     */
    private boolean m_bEncoded;
    private static final int INITIAL_BUFSIZE = 256;
    /**
     * Text can arrive in several characters() calls, so it builds up here. The index is reset to 0
     * at the start of every element and at the end of an item or a value.
     */
    private char[] m_data = new char[ResponseHandler.INITIAL_BUFSIZE];
    private int m_iDataIndex;
    /**
     * The current item's size attribute; 0 means the item's own text is its single value.
     */
    private int m_iItemSize=0;

    public ResponseHandler() {
        super();
        m_responses = new LinkedList();
        m_iDataIndex = 0;
    }

    /**
     * If the pool fails, the error is only printed and m_response keeps whatever it held before.
     */
    public void startResponse(int iType) {
        try {
            // The instance comes from the pool, not from a constructor.
            m_response = (Response) ObjectFactory.i().getInstance(Response.class);
            m_response.setType(iType);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startItem(String sName, int iType, boolean bExists) {
        try {
            m_item = (ParamItem) ObjectFactory.i().getInstance(ParamItem.class);
            // A pooled item may still carry the values of an earlier use, so it is cleared first.
            m_item.reset();
            m_item.setName(sName);
            m_item.setType(iType);
            m_item.setExists(bExists);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addValue(String sValue) {
        m_item.addValue(sValue);
    }

    /**
     * Relies on startResponse having run for the enclosing response element.
     */
    public void endItem() {
        m_response.addItem(m_item);
    }

    public void endResponse() {
        m_responses.add(m_response);
    }


    public List getResponses() {
        return Collections.unmodifiableList(m_responses);
    }

    //////////////////////////////////////////////////////////////////////
    // Overridden methods required for ContentHandler
    public void startElement(String uri, String sLocalName, String sQName, Attributes attrs) {
        m_iDataIndex = 0;
        // Both names are checked so the match works whether or not the parser is namespace-aware.
        if (sLocalName.equals("response") || sQName.equals("response")) {
            // A missing or non-numeric type makes parseInt throw, which ends the parse.
            startResponse(Integer.parseInt(attrs.getValue("type")));
        }
        else if (sLocalName.equals("item") || sQName.equals("item")) {
            boolean bExists;

            m_iItemSize = 0;

            // For example, size="3" means values arrive in value elements; an absent or
            // non-numeric size leaves 0.
            try {
                m_iItemSize = Integer.parseInt(attrs.getValue("size"));
            }
            catch (Exception e) {
                // Ignore, assume size 0.
            }

            String sExists = attrs.getValue("exists");
            if (null != sExists) {
                bExists = Boolean.valueOf(sExists).booleanValue();
            }
            else {
                bExists = true;
            }

            String sEncoded = attrs.getValue("encode");
            if (null != sEncoded) {
                m_bEncoded = Boolean.valueOf(sEncoded).booleanValue();
            }
            else {
                m_bEncoded = false;
            }

            startItem(attrs.getValue("name"), Integer.parseInt(attrs.getValue("type")), bExists);
        }
    }

    public void characters(char[] data, int iStart, int iLength) {
        // Example: with 256 slots, index 250 and 20 new chars, 270 > 256, so the buffer grows to
        // max(276, 512) = 512. Old length plus iLength is never less than the space needed.
        if (m_iDataIndex + iLength > m_data.length) {
            char[] newBuf = new char[Math.max(m_data.length + iLength, m_data.length * 2)];
            System.arraycopy(m_data, 0, newBuf, 0, m_data.length);
            m_data = newBuf;
        }

        // A single character is stored directly instead of through arraycopy.
        if (1 == iLength) {
            m_data[m_iDataIndex++] = data[iStart];
        } else {
            System.arraycopy(data, iStart, m_data, m_iDataIndex, iLength);
            m_iDataIndex += iLength;
        }
    }

    public void endElement(String uri, String sLocalName, String sQName) {
        String sValue;

        if (sLocalName.equals("item") || sQName.equals("item")) {
            if (m_iItemSize == 0) {
                sValue = new String(m_data, 0, m_iDataIndex);
                if (m_bEncoded) {
                    sValue = base64Decode(sValue);
                }

                addValue(sValue);
            }
            endItem();
            // Clearing here keeps the item's text out of the next element's value.
            m_iDataIndex = 0;
            m_iItemSize = 0;
        }
        if (sLocalName.equals("value") || sQName.equals("value")) {
            // Each value element adds one value to the current item, decoded with that item's
            // encode flag.
            sValue = new String(m_data, 0, m_iDataIndex);
            if (m_bEncoded) {
                sValue = base64Decode(sValue);
            }

            addValue(sValue);
            m_iDataIndex = 0;
        } else if (sLocalName.equals("response") || sQName.equals("response")) {
            endResponse();
        }
    }


    private static String base64Decode(String sBase64) {
        String sReturn;

        try {
            // Null or empty input gives "" without calling the decoder.
            if (null == sBase64 || sBase64.equals("")) {
                sReturn = "";
            }
            else {
                // Base64 text is ASCII; the decoded bytes are read as UTF-8, and an unsupported
                // encoding yields "".
                sReturn = new String(Base64.base64Decode(sBase64.getBytes("US-ASCII")), "UTF-8");
            }
        } catch (UnsupportedEncodingException uee) {
            sReturn = "";
        }

        return sReturn;
    }

    private static boolean isBlank(String str) {
        return (str == null || str.length() == 0);
    }

    public void reset() {
        // Only empties the list; the responses themselves are not recycled here.
        m_responses.clear();
    }

    public void recycle() {
        // Each response goes back to its pool before the handler does; the list itself is not
        // cleared.
        final Iterator it = m_responses.iterator();
        while (it.hasNext()) {
            ((Response) it.next()).recycle();
        }
        ObjectFactory.i().putInstance(this);
    }

}

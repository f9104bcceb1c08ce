package com.evtavel.collab.groupware;

import java.io.Serializable;

import javax.servlet.http.HttpServletResponse;

/**
 The default implementation of {@link IEmbeddedImageListener}.

 This implementation builds the image URL from the servlet name, the ID
 parameter name and the item ID.

 @see IEmbeddedImageListener
 */
public class DefaultEmbeddedImageListener implements IEmbeddedImageListener, Serializable
{
   private static final String DEFAULT_SERVLET_NAME = "inline.embeddedimage";
   private static final String DEFAULT_ID_NAME = "attach_id";

   private String m_sServletName = DEFAULT_SERVLET_NAME;
   private String m_sIDParamName = DEFAULT_ID_NAME;

   /**
    * Optional. When it is set, getImageUrl passes the URL through encodeURL, which may add a
    * session ID for clients without cookies.
    */
   private HttpServletResponse m_response = null;

   /**
    Create a new DefaultEmbeddedImageListener.
    */
   public DefaultEmbeddedImageListener()
   {
      this(DEFAULT_SERVLET_NAME);
   }

   /**
    * The name is stored as given. A null name would be appended as the text "null".
    */
   public DefaultEmbeddedImageListener(String sServletName)
   {
      m_sServletName = sServletName;
   }

   public void setServletName(String sServletName)
   {
      m_sServletName = sServletName;
   }

   public void setIDParamName(String sIDParamName)
   {
      m_sIDParamName = sIDParamName;
   }

   public void setResponse(HttpServletResponse response)
   {
      m_response = response;
   }

   /**
    Returns the URL used to fetch an embedded image.

    The URL returned is constructed as follows:
 <code><pre>
 &lt;servlet name&gt;?&lt;id param name&gt;=&lt;item id&gt;
 </pre></code>

    If a response is set, the URL is encoded with it.

    @param sID the ID of the item to get the embedded image for.
    @return a URL that can be used to fetch an embedded image.
    */
   public String getImageUrl(String sID)
   {
      // 128 is only the initial capacity, and longer URLs grow the buffer. The ID is appended
      // unchanged. For example, the defaults with ID 42 give "inline.embeddedimage?attach_id=42".
      StringBuffer buf = new StringBuffer(128);
      buf.append(m_sServletName);
      buf.append('?');
      buf.append(m_sIDParamName);
      buf.append('=');
      buf.append(sID);

      if (null != m_response)
      {
         return m_response.encodeURL(buf.toString());
      }
      else
      {
         return buf.toString();
      }
   }

}

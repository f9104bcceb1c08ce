package com.bea.content.manager.servlets.jsp.taglib;

import com.bea.content.RepositoryException;
import com.bea.content.federated.internal.ContentContextHelper;

import java.security.Principal;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Note: this is slightly different than the JSTL. In
 * the JSTL, the id attribute is a "tag variable" and is
 * set by the tag during the lifetime of the tag instantiation.
 * We use the JSP ID atribute instead (per the API) and let
 * the JSP code set the value by using the page context (getAttribute())
 */
public abstract class BaseTag extends TagSupport {

    protected boolean failOnError = false;
    protected boolean useCache = false;
    protected String cacheScope = "session";
    protected String cacheId = null; // optional for ID
    protected long cacheTimeout = -1;

  // The default content context for this is "visitor"
    private String contentContextType;
    
    /**
     * Restores the same defaults as the field initializers, so a pooled tag instance reused by the
     * container starts from a clean state.
     */
    public void release() {
        super.release();
        id = null;
        failOnError = false;
        useCache = false;
        cacheScope = "session";
        cacheId = null;
        cacheTimeout = -1;
    }

  /**
   * getSession(true) creates a session when none exists. Returns null only when the request is not
   * an HttpServletRequest.
   */
  public HttpSession getHttpSession()
  {
    try {
        return ((HttpServletRequest) pageContext.getRequest()).getSession(true);
    } catch (ClassCastException ex) {}

    return null;
  }

  public String getFailOnError() {
    return String.valueOf(failOnError);
  }

  /**
   * Only "true", ignoring case, gives true. Null, "yes" or "1" all give false.
   */
  public void setFailOnError(String s) {
    if (s == null)
      failOnError = false;
    // Set to true only if "true" passed in
    else if("true".equalsIgnoreCase(s))
      failOnError = true;
    else
      failOnError =false;
  }

  public void setFailOnError(boolean b) {
    failOnError = b;
  }

  public String getUseCache() {
    return String.valueOf(useCache);
  }

  public void setUseCache(String s) {
    if (s == null) {
      useCache = false;
    }
    // Set to true only if "true" passed in
    else if("true".equalsIgnoreCase(s)) {
      useCache = true;
    } else {
      useCache = false;
    }
  }

  public void setUseCache(boolean b) {
    useCache = b;
  }

  public String getCacheScope() {
    return cacheScope;
  }

  public void setCacheScope(String s) {
    cacheScope = s;
  }

    /**
     * Falls back to the tag id, so caching works with only id set. Null only when both are null.
     */
    public String getCacheId() {
        return (cacheId != null) ? cacheId:getId();
    }

  public void setCacheId(String s) {
    cacheId = s;
  }

  public String getCacheTimeout() {
    return String.valueOf(cacheTimeout);
  }

  /**
   * Null or unparseable text gives -1. For example, "5000" gives 5000 and "abc" gives -1.
   */
  public void setCacheTimeout(String v) {
    try {
        if (v == null) {
            cacheTimeout = -1;
        } else {
            Long l = Long.valueOf(v);
            cacheTimeout = l.longValue();
        }
    }
    catch(Exception ex) {
        cacheTimeout = -1;
    }
  }

  public void setCacheTimeout(long l) {
    cacheTimeout = l;
  }

  // Returns the name of the request's user principal, or null if there is none
  public String getUserId() {
    String userId = null;
    ServletRequest req = pageContext.getRequest();
    if (req instanceof HttpServletRequest) {
      HttpServletRequest hreq = (HttpServletRequest) req;
      Principal p = hreq.getUserPrincipal();
      userId = (p != null) ? p.getName():null;
    }
    return userId;
  }

    /**
     * Parses "a=1;b=2" into {a=1, b=2}. Only the first '=' splits, so "k=x=y" maps k to "x=y".
     * Tokens with no '=', an empty name or an empty value are dropped, so "a=;=2;c" gives an empty
     * map. A later duplicate name overwrites an earlier one. Null input gives null and "" gives an
     * empty map.
     */
    public static Map toDictionary(String in) {
        if (in == null) return null;

        StringTokenizer toker = new StringTokenizer(in, ";");
        String token = null;
        int index = 0;
        String name = null;
        String value = null;
        Map d = new HashMap();

        while(toker.hasMoreTokens()) {
            token = toker.nextToken();
            index = token.indexOf('=');
            if (index < 0)
                continue;

            name = token.substring(0,index);
            value = token.substring(index+1);
            if (name.length() > 0 && value.length() > 0)
                d.put(name, value);
        }
        return d;
    }

    /**
     * Used to set the value of the cm content context on a per tag basis.
     * If not set, can be asked for the context by other enclosing tags
     */
    public void setContextType(String contextTypeValue) throws JspTagException {
        
        // Null or blank clears the value so getContextType falls back to "visitor". Other values
        // are stored as returned by the validator, and a rejection surfaces as JspTagException.
        if (contextTypeValue != null && contextTypeValue.trim().length() != 0) {
            try {
                this.contentContextType  = ContentContextHelper.validateContextTypeValue(contextTypeValue);
            } catch (RepositoryException re) {
                throw new JspTagException(re);
            }
        } else {
            this.contentContextType  = null;
        }
    }

    public String getContextType() {
        if (contentContextType == null) {
            return "visitor";
        } else {
            return contentContextType;
        }
    }
}

package com.bea.jsptools.patterns.clipboard;

import com.bea.jsptools.common.Service;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Clipboard service for managing a clipboard.  
 * 
 * Clipboards, which are composed of one or more objects to be operated upon by a
 * specific operation (e.g. Cut, Copy), are managed in the user session.  Each
 * clipboard is accessed by supplying a String key.
 * 
 * A front-end clipboard manager and abstract Clipboard superclass allows for
 * different persistence mechanisms and clipboard contents.
 */
public interface ClipboardService
{

  /**
   * Clears a specified clipboard for a session.
   * 
   * @param request  HttpServletRequest for access to the user session.
   * @param key      String clipboard key (editor type or some other specified value).
   */
  public void clearClipboard(HttpServletRequest request, String key);
  
  /**
   * Gets a specified clipboard for a session.
   * 
   * @param request  HttpServletRequest for access to the user session.
   * @param key      String clipboard key (editor type or some other specified value).
   */
  public Clipboard getClipboard(HttpServletRequest request, String key);
  
  /**
   * Sets a specified clipboard for a session.
   * 
   * @param request    HttpServletRequest for access to the user session.
   * @param key        String clipboard key (editor type or some other specified value).
   * @param clipboard  Clipboard contents.
   */
  public void setClipboard(HttpServletRequest request, String key, Clipboard clipboard);

  
  /**
   * Clipboard Service Factory.
   * 
   * Provides the default session-based implementation.
   */
  public static class Factory
  {
    /**
     * Get the instance of the ClipboardService implementation.
     * 
     * @return  ClipboardService instance.
     */
    public static ClipboardService getInstance()
    {
      return _instance;
    }
    
    private Factory()
    {
    }

    /**
     * Created once when Factory is initialized, so every caller shares one instance; all clipboard
     * state lives in the sessions.
     */
    private static ClipboardService _instance =
        new DefaultClipboardService();
  }
  
  /**
   * Default ClipboardService implementation, using the user session to persist
   * the user clipboards.
   */
  static class DefaultClipboardService extends Service<ClipboardService>
      implements ClipboardService
  {
    protected DefaultClipboardService()
    {
    }

    /**
     * Clears a specified clipboard for a session.
     * 
     * @param request  HttpServletRequest for access to the user session.
     * @param key      String clipboard key (editor type or some other specified value).
     */
    public void clearClipboard(HttpServletRequest request, String key)
    {
      // Storing null removes the session attribute, as the Servlet API defines, so a later
      // getClipboard returns null.
      setClipboard(request, key, null);
    }
    
    /**
     * Gets a specified clipboard for a session.
     * 
     * @param request  HttpServletRequest for access to the user session.
     * @param key      String clipboard key (editor type or some other specified value).
     */
    public Clipboard getClipboard(HttpServletRequest request, String key)
    {
      // getSession() creates a session when none exists, so even a read can start one.
      HttpSession session = request.getSession();
      // Returns null when nothing was stored under the key; a non-Clipboard value under the same
      // attribute name throws ClassCastException.
      return (Clipboard)session.getAttribute(makeSessionKey(key));
    }
    
    /**
     * Sets a specified clipboard for a session.
     * 
     * @param request    HttpServletRequest for access to the user session.
     * @param key        String clipboard key (editor type or some other specified value).
     * @param clipboard  Clipboard contents.
     */
    public void setClipboard(HttpServletRequest request, String key, Clipboard clipboard)
    {
      HttpSession session = request.getSession();
      // The stored Clipboard is Serializable, which sessions need if they are persisted or
      // replicated.
      session.setAttribute(makeSessionKey(key), clipboard);
    }
    
    private String makeSessionKey(String key)
    {
      // The prefix keeps clipboards apart from other session attributes. Key "editor" becomes
      // "clipboardService_editor", and a null key becomes "clipboardService_null".
      return CLIPBOARD_SESSION_PREFIX + '_' + key;
    }
    
    private static final String CLIPBOARD_SESSION_PREFIX  = "clipboardService";

  }
  

  
}

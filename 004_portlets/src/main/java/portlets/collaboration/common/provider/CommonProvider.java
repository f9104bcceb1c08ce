/*
 * Base class for portlet providers. It keeps a groupware connection alive for each user and
 * performs item and attachment operations through that connection. Most public operations first
 * call validateGroupwareSession. That method picks a current account (the first one if none is
 * set), refreshes an existing provider session once more than 30 seconds have passed, or builds
 * connection property values and asks SessionManager to create a new session. The attachment
 * operations then act only for the two BEA CM provider types. Per-account data is cached in the
 * HTTP session under keys made of a prefix plus an account ID, and updateAccount clears these
 * before reconfiguring an account.
 */
package portlets.collaboration.common.provider;

import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IAttachment;
import com.evtavel.collab.IAttachmentSource;
import com.evtavel.collab.IAttachmentSupport;
import com.evtavel.collab.IItem;
import com.evtavel.collab.IRootContainer;
import com.evtavel.collab.InputStreamAttachmentSource;
import com.evtavel.collab.Key;
import com.evtavel.collab.beacm.ICmSession;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import portlets.collaboration.common.Account;
import portlets.collaboration.common.AttachmentInfo;
import portlets.collaboration.common.ConnectionPropertyValue;
import portlets.collaboration.common.IConnectionPropertyValue;
import portlets.collaboration.common.PortletResourceBundle;
import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.c11n.DefaultAccountListener;
import portlets.collaboration.common.c11n.IAccountListener;
import portlets.collaboration.common.exception.NoAccountsException;
import portlets.collaboration.common.exception.NotLoggedInException;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;

/**
 * The class declares only constants and no instance fields, so serializing a subclass stores no
 * state from this level.
 */
public abstract class CommonProvider implements Serializable
{

  /**
   * Each prefix is joined directly to an account ID. For example, the inbox prefix plus "a1" gives
   * "evtavel.collaboration.folder.inbox_id.a1", so each account in one HTTP session gets its own
   * key.
   */
  private static final String ATTRIBUTE_FOLDER_NAMES = "evtavel.collaboration.folder_names.";
  private static final String ATTRIBUTE_FOLDER_INBOX_ID = "evtavel.collaboration.folder.inbox_id.";
  private static final String ATTRIBUTE_FOLDER_ROOT_ID = "evtavel.collaboration.folder.root_id.";
  private static final String ATTRIBUTE_FOLDER_SENT_ID = "evtavel.collaboration.folder.sent_id.";
  private static final String ATTRIBUTE_FOLDER_DRAFTS_ID = "evtavel.collaboration.folder.drafts_id.";
  private static final String ATTRIBUTE_FOLDER_TRASH_ID = "evtavel.collaboration.folder.trash_id.";
  private static final String ATTRIBUTE_FOLDER_OUTBOX_ID = "evtavel.collaboration.folder.outbox_id.";
  private static final String ATTRIBUTE_EXCHANGE_CONTACT_CACHE = "evtavel.collaboration.exchange.contact_cache";
  private static final String ATTRIBUTE_EXCHANGE_TASK_CACHE = "evtavel.collaboration.exchange.task_cache";
  /**
   * Unlike the folder keys, this mapping key is not removed by
   * clearAllAccountHttpSessionAttributes, so an account's folder-node map survives updateAccount.
   */
  private static final String ATTRIBUTE_COLLAB_FOLDER_NODE_MAPPING = "evtavel.collaboration.folder_node_mapping";


  /*
   *  This method ensures that a good session exists.
   */
  protected ProviderSession validateGroupwareSession (PortletSession session,
                                                      HttpServletRequest req)
    throws PortletException
  {
    Log.getLogger ().log (PortletLogPrototype.METHOD_ENTRY, new Object[]{"CommonProvider", "validateGroupwareSession()"});
    ProviderSession providerSession = null;

    try
    {
      // get the accounts
      Account[] accounts = session.getAccounts ().getAccounts ();

      // A null or empty account list stops here with NoAccountsException, because nothing below
      // can run without an account.
      if ((accounts == null) || (accounts.length <= 0))
      {
        throw new NoAccountsException ();
      }

      Account currentAccount = session.getCurrentAccount ();

      // If no current account has been chosen yet, the first configured account becomes current
      // and is stored on the portlet session, so later calls reuse it.
      if (currentAccount == null)
      {
        currentAccount = accounts[0];

        session.setCurrentAccount (currentAccount);
      }

      providerSession = currentAccount.getProviderSession ();
      boolean bValid = true;

      // get the additional connection property values
      IAccountListener accountListener = session.getAccounts ().getListener ();
      IConnectionPropertyValue[] additionalPropertyValues = null;
      ProfileWrapper wrapper = null;
      // A failure to read the profile is only printed. The wrapper then stays null and is handed
      // to the listener as null.
      try
      {
        wrapper = getProfileWrapper (req);
      } catch (Exception e)
      {
        e.printStackTrace ();
      }

      // The listener's extra values are computed on every call, even when the existing session
      // turns out to be usable.
      additionalPropertyValues =
              accountListener
              .getAdditionalConnectionPropertyValues (req, session, currentAccount, wrapper);

      // A missing provider session, or one holding no underlying session object, forces a new
      // session to be created below.
      if ((providerSession == null) || (!providerSession.isValid ()))
      {
        bValid = false;
      }

      // check() is true only once more than 30000 ms have passed since the last reset. For
      // example, a call 31 s after creation refreshes, and a call at 10 s does not. For the BEA CM
      // types, getSession(req) attaches the current request to the underlying session again, and
      // resetCheck starts the next 30-second window.
      if (bValid && providerSession.check ())
      {
        switch (session.getProviderType ().getValue ())
        {
          case ProviderType.VALUE_BEA_CM:
          case ProviderType.VALUE_BEA_CM_MAIL:
          {
            providerSession.getSession (req);
            break;
          }
        }
        providerSession.resetCheck ();
      }

      // if invalid then initialize
      if (!bValid)
      {
        // Property values come from the account itself. A null result becomes an empty array so
        // the listener values can still be appended.
        IConnectionPropertyValue[] values = currentAccount.getConnectionPropertyValues (req, wrapper);
        if (null == values)
          values = new IConnectionPropertyValue[0];

        // now append the additional property values
        values =
                DefaultAccountListener
                .appendConnectionPropertyValues (values, additionalPropertyValues);

        // The profile is fetched again here without the try/catch used above, so a failure at this
        // point propagates to the caller.
        ProfileWrapper userProfileWrapper = getProfileWrapper (req);

        SessionManager.createSession (userProfileWrapper, currentAccount, values,
                                      req, session.getTrace ());

        // The account is asked again because the reference read earlier was null or invalid.
        providerSession = currentAccount.getProviderSession ();
      }
      return providerSession;
    }
    catch (PortletException ge)
    {
      throw ge;
    }
  }


  /**
   * Gets the ProfileWrapper for the current user
   */
  public static ProfileWrapper getProfileWrapper (HttpServletRequest req)
  {
    Log.getLogger ().log (PortletLogPrototype.METHOD_ENTRY, new Object[]{"CommonProvider", "getProfileWrapper()"});
    return SessionHelper.getProfile (req);
  }


  /**
   * Reads the trace preference from the profile. Boolean.valueOf yields true only for "true" in
   * any letter case, so null, any other text, or any exception (including one from a null
   * profileWrapper) leaves tracing off.
   */
  private boolean getTrace (ProfileWrapper profileWrapper)
  {
    Log.getLogger ().log (PortletLogPrototype.METHOD_ENTRY, new Object[]{"CommonProvider", "getTrace()"});
    boolean bTrace = false;

    try
    {
      String sValue =
              (String) profileWrapper
              .getProperty ("EvtavelCollaborationPropertySet",
              "collab_cm.groupware.preference.provider.trace");
      bTrace = Boolean.valueOf (sValue).booleanValue ();
    }
    catch (Exception e)
    {
      e.printStackTrace ();
    }

    return (bTrace);
  }


  /**
   * Get the username for the current user, according to the request.
   *
   * @param req The current request.
   * @return userName The userName
   * @throws NotLoggedInException if the username is not a valid non-empty String.
   */
  protected static String getUserName (HttpServletRequest req) throws NotLoggedInException
  {
    Log.getLogger ().log (PortletLogPrototype.METHOD_ENTRY, new Object[]{"CommonProvider", "getUserName()"});
    String sUser = null;
    try
    {
      // For a request with no authenticated user, getUserPrincipal returns null, and the resulting
      // exception is turned into NotLoggedInException.
      sUser = req.getUserPrincipal ().getName ();
    }
    // the principal is missing if the user is not logged in
    catch (Throwable th)
    {
      throw new NotLoggedInException ("'username' may not be null");
    }
    // Surrounding whitespace is dropped first, so a name such as "  " trims to empty and is
    // rejected like a missing one.
    sUser = sUser.trim ();
    if (sUser.length () <= 0)
    {
      throw new NotLoggedInException ("'username' may not be null");
    }
    return sUser;
  }


  /**
   * Initializes a session with the current account of the
   * portlet session.
   *
   * @param session     The portlet session object.
   */
  protected void initializeSession (HttpSession httpSession,
                                    HttpServletRequest req,
                                    ProfileWrapper profileWrapper,
                                    PortletSession session)
    throws PortletException
  {
    Log.getLogger ().log (PortletLogPrototype.METHOD_ENTRY, new Object[]{"CollabProvider", "initializeSession()"});
    try
    {
      // get the current and other accounts
      Account[] accounts = session.getAccounts ().getAccounts ();
      Account currentAccount = session.getCurrentAccount ();
      Account[] otherAccounts = null;
      IAccountListener accountListener = null;
      IConnectionPropertyValue[] additionalPropertyValues = null;

      // The trace flag is stored on the portlet session before any session is created, because
      // createSession below reads it back through session.getTrace().
      session.setTrace (getTrace (profileWrapper));

      if ((accounts != null) && (accounts.length > 0))
      {
        List nonDefaultAccounts = new LinkedList ();

        // Collects every account whose isDefault() is false, keeping their original order.
        for (int i = 0; i < accounts.length; i++)
        {
          if (!accounts[i].isDefault ())
          {
            nonDefaultAccounts.add (accounts[i]);
          }
        }

        otherAccounts = new Account[nonDefaultAccounts.size ()];
        otherAccounts = (Account[]) nonDefaultAccounts.toArray (otherAccounts);
      }
      // Without a current account no groupware session is created here. validateGroupwareSession
      // picks the first account when none is set.
      if (currentAccount != null)
      {
        // set up the current account connection properties
        IConnectionPropertyValue[] values =
                currentAccount.getConnectionPropertyValues (req, profileWrapper);

        // get the additional connection property values
        accountListener = session.getAccounts ().getListener ();
        additionalPropertyValues =
                accountListener.getAdditionalConnectionPropertyValues (req, session,
                                                                       currentAccount, profileWrapper);

        // now append the additional property values
        values =
                DefaultAccountListener.appendConnectionPropertyValues (values,
                                                                       additionalPropertyValues);

        try
        {
          SessionManager.createSession (profileWrapper, currentAccount, values, req,
                                        session.getTrace ());
        } catch (PortletException ge)
        {
        }
      }
    }
    catch (PortletException ge)
    {
      throw ge;
    }
  }


  /**
   * Builds the key by plain concatenation of prefix and account ID, in the same way as
   * setHttpSessionAttribute and clearAllAccountHttpSessionAttributes.
   */
  private Object getHttpSessionAttribute (HttpSession httpSession,
                                          String sAttribute,
                                          String sAccountID)
  {
    Log.getLogger ().log (PortletLogPrototype.METHOD_ENTRY, new Object[]{"CollabProvider", "getHttpSessionAttribute()"});
    return httpSession.getAttribute (sAttribute + sAccountID);
  }


  private void setHttpSessionAttribute (HttpSession httpSession,
                                        String sAttribute,
                                        String sAccountID,
                                        Object value)
  {
    Log.getLogger ().log (PortletLogPrototype.METHOD_ENTRY, new Object[]{"CollabProvider", "setHttpSessionAttribute()"});
    httpSession.setAttribute (sAttribute + sAccountID, value);
  }


  /**
   * Removes the nine per-account entries so that stale folder IDs and caches of a reconfigured
   * account are not reused. removeAttribute ignores names that are not present.
   */
  private static void clearAllAccountHttpSessionAttributes (HttpSession httpSession,
                                                            String sAccountID)
  {
    Log.getLogger ().log (PortletLogPrototype.METHOD_ENTRY, new Object[]{"CollabProvider", "clearAllAccountHttpSessionAttributes()"});
    httpSession.removeAttribute (ATTRIBUTE_FOLDER_NAMES + sAccountID);
    httpSession.removeAttribute (ATTRIBUTE_FOLDER_INBOX_ID + sAccountID);
    httpSession.removeAttribute (ATTRIBUTE_FOLDER_ROOT_ID + sAccountID);
    httpSession.removeAttribute (ATTRIBUTE_FOLDER_SENT_ID + sAccountID);
    httpSession.removeAttribute (ATTRIBUTE_FOLDER_DRAFTS_ID + sAccountID);
    httpSession.removeAttribute (ATTRIBUTE_FOLDER_TRASH_ID + sAccountID);
    httpSession.removeAttribute (ATTRIBUTE_FOLDER_OUTBOX_ID + sAccountID);
    httpSession.removeAttribute (ATTRIBUTE_EXCHANGE_CONTACT_CACHE + sAccountID);
    httpSession.removeAttribute (ATTRIBUTE_EXCHANGE_TASK_CACHE + sAccountID);
  }


  public void updateAccount (PortletSession session,
                             HttpServletRequest req,
                             ProfileWrapper profileWrapper,
                             Account account,
                             IConnectionPropertyValue[] values,
                             boolean openSession)
    throws PortletException
  {
    Log.getLogger ().log (PortletLogPrototype.METHOD_ENTRY, new Object[]{"CollabProvider", "updateAccount()"});
    try
    {
      // getSession() creates an HTTP session if none exists, so the clearing below always has a
      // session to act on.
      HttpSession httpSession = req.getSession ();

      clearAllAccountHttpSessionAttributes (httpSession, account.getID ());

      // set the connection property values
      IConnectionPropertyValue[] tmpValues =
              ConnectionPropertyValue.copyValues (values);

      // get the additional connection property values
      IAccountListener accountListener = session.getAccounts ().getListener ();
      IConnectionPropertyValue[] additionalPropertyValues =
              accountListener.getAdditionalConnectionPropertyValues (req, session,
                                                                     account, profileWrapper);

      // now append the additional property values
      tmpValues =
              DefaultAccountListener.appendConnectionPropertyValues (tmpValues,
                                                                     additionalPropertyValues);

      // The account keeps only the caller's values. The listener's additions go only into
      // tmpValues, which are used for the session created below.
      account.setConnectionPropertyValues (req, profileWrapper, values);

      // With openSession false, the account is updated and its cached entries are cleared, but no
      // connection is made.
      if (openSession)
      {
        SessionManager.createSession (profileWrapper, account, tmpValues, req,
                                      session.getTrace ());
      }
    }
    catch (PortletException ge)
    {
      throw ge;
    }
  }


  public void updateAccount (PortletSession session,
                             HttpServletRequest req,
                             ProfileWrapper profileWrapper,
                             Account account,
                             IConnectionPropertyValue[] values)
    throws PortletException
  {
    // Delegates with openSession set to true, so this form always opens a session after updating
    // the account.
    updateAccount (session, req, profileWrapper, account, values, true);
  }


  public void deleteItem (IRootContainer rootContainer, String sItemID)
    throws PortletException
  {
    Log.getLogger ().log (PortletLogPrototype.METHOD_ENTRY, new Object[]{"CollabProvider", "deleteItem()"});
    try
    {
      IItem item = rootContainer.getItemByID (sItemID);

      // An ID that matches no item is ignored without error.
      if (null != item)
        item.delete ();
    }
    catch (CollaborationException ce)
    {
      // A CollaborationException is wrapped with the generic nested-exception message, as in the
      // other operations here.
      throw new PortletException (ce, PortletResourceBundle.GENERIC_NESTED_EXCEPTION);
    }
  }


  public void commitItem (PortletSession session,
                          HttpServletRequest req,
                          IItem item)
    throws PortletException
  {
    Log.getLogger ().log (PortletLogPrototype.METHOD_ENTRY, new Object[]{"CollabProvider", "commitItem()"});
    try
    {
      // Validation runs first so that a missing or invalid provider session is recreated before
      // the item is committed. The returned session itself is not needed.
      validateGroupwareSession (session, req);

      item.commit ();
    }
    catch (CollaborationException ce)
    {
      throw new PortletException (ce, PortletResourceBundle.GENERIC_NESTED_EXCEPTION);
    }
    catch (PortletException ge)
    {
      throw ge;
    }
  }


  public int addAttachment (PortletSession session,
                            HttpServletRequest req,
                            String sItemID,
                            String sFileName,
                            String sContentType,
                            InputStream is,
                            int iSize)
    throws PortletException
  {
    Log.getLogger ().log (PortletLogPrototype.METHOD_ENTRY, new Object[]{"CollabProvider", "addAttachment()"});
    // iPosition is not reassigned anywhere, so callers receive -1 whenever no exception is thrown.
    int iPosition = -1;
    try
    {
      ProviderSession providerSession = validateGroupwareSession (session, req);

      switch (session.getProviderType ().getValue ())
      {
        case ProviderType.VALUE_BEA_CM:
        case ProviderType.VALUE_BEA_CM_MAIL:
        {
          try
          {
            // The cast to ICmSession depends on the provider type checked above. The item is
            // looked up in the forum root container, whereas the attachment readers use the
            // default root container.
            ICmSession cmSession = (ICmSession) providerSession.getSession (req);
            InputStreamAttachmentSource isas = new InputStreamAttachmentSource (is, sFileName,
                                                                                iSize);
            IItem item = cmSession.getForumRootContainer ().getItemByID (sItemID);

            // Items that do not support attachments, and IDs that match nothing (null fails
            // instanceof), are skipped without error.
            if (item instanceof IAttachmentSupport)
            {
              ((IAttachmentSupport) item).addAttachment (isas);
            }
          }
          catch (CollaborationException ce)
          {
            throw new PortletException (ce, PortletResourceBundle.GENERIC_NESTED_EXCEPTION);
          }

          break;
        }
      }

      return (iPosition);
    }
    catch (PortletException ge)
    {
      throw ge;
    }
  }


  public InputStream getAttachmentAsStream (PortletSession session,
                                            HttpServletRequest req,
                                            AttachmentInfo info)
    throws PortletException
  {
    Log.getLogger ().log (PortletLogPrototype.METHOD_ENTRY, new Object[]{"CollabProvider", "getAttachmentAsStream()"});
    InputStream is = null;

    try
    {
      ProviderSession providerSession = validateGroupwareSession (session, req);

      // For provider types other than the two BEA CM values the switch does nothing, and null is
      // returned.
      switch (session.getProviderType ().getValue ())
      {
        case ProviderType.VALUE_BEA_CM:
        case ProviderType.VALUE_BEA_CM_MAIL:
        {
          try
          {
            // The fetch profile limits what is loaded to ID, item class, parent ID, name and size.
            IItem attachment =
                    providerSession.getSession (req).getDefaultRootContainer ()
                    .getItemByID (info.getAttachmentID (),
                                  new FetchProfile (new Key[]{IItem.ID, IItem.ITEM_CLASS,
                IItem.PARENT_ID, IAttachment.NAME,
                IAttachment.SIZE}));

            // Only items that are attachment sources provide a stream. A null item or any other
            // kind leaves is null, which triggers the exception below.
            if (attachment instanceof IAttachmentSource)
            {
              is = ((IAttachmentSource) attachment).getInputStream ();
            }

            if (is == null)
            {
              // The message carries the found item's ID, or the requested ID when no item was
              // found.
              throw new PortletException (PortletResourceBundle.COLLAB_PROVIDER_GET_ATTACHMENT_AS_STREAM_EXCEPTION, (attachment != null) ? attachment.getID () : info.getAttachmentID ());
            }
          }
          catch (CollaborationException ce)
          {
            throw new PortletException (ce, PortletResourceBundle.GENERIC_NESTED_EXCEPTION);
          }
          catch (IOException ioe)
          {

            ioe.printStackTrace ();
          }
        }
      }

      return (is);
    }
    catch (PortletException ge)
    {
      throw ge;
    }
  }


  public AttachmentInfo getAttachmentInfo (PortletSession session,
                                           HttpServletRequest req,
                                           String sItemID,
                                           int iIndex)
    throws PortletException
  {
    Log.getLogger ().log (PortletLogPrototype.METHOD_ENTRY, new Object[]{"CollabProvider", "getAttachmentInfo()"});
    AttachmentInfo info = null;

    try
    {
      ProviderSession providerSession = validateGroupwareSession (session, req);

      switch (session.getProviderType ().getValue ())
      {
        case ProviderType.VALUE_BEA_CM:
        case ProviderType.VALUE_BEA_CM_MAIL:
        {
          try
          {
            // ATTACHMENTS is requested together with ID and class, so the attachment list comes
            // from this single lookup.
            Key[] keys = {IItem.ID, IItem.ITEM_CLASS, IAttachmentSupport.ATTACHMENTS};
            IItem item = providerSession.getSession (req).getDefaultRootContainer ()
                                 .getItemByID (sItemID, new FetchProfile (keys));

            if (item != null && item instanceof IAttachmentSupport)
            {
              IAttachmentSupport iasupport = (IAttachmentSupport) item;
              // iIndex is passed straight to getAttachment and kept in the AttachmentInfo. This
              // matches the positions from 0 that getAttachmentInfoArray assigns.
              IAttachment attachment = iasupport.getAttachment (iIndex);

              info =
                      new AttachmentInfo (sItemID, iIndex, attachment.getName (),
                                          attachment.getSize (), attachment.getID ());
            }
          }
          catch (CollaborationException ce)
          {
            throw new PortletException (ce, PortletResourceBundle.GENERIC_NESTED_EXCEPTION);
          }
        }
      }

      // Returns null when the item is missing, does not support attachments, or the provider type
      // is not one of the BEA CM values.
      return (info);
    }
    catch (PortletException ge)
    {
      throw ge;
    }
  }


  public AttachmentInfo[] getAttachmentInfoArray (PortletSession session,
                                                  HttpServletRequest req,
                                                  String sItemID)
    throws PortletException
  {
    Log.getLogger ().log (PortletLogPrototype.METHOD_ENTRY, new Object[]{"CollabProvider", "getAttachmentInfoArray()"});
    // Starts as an empty array, which is returned when the item has no attachment support or the
    // provider type is not a BEA CM one.
    AttachmentInfo[] info = new AttachmentInfo[0];

    try
    {
      ProviderSession providerSession = validateGroupwareSession (session, req);

      switch (session.getProviderType ().getValue ())
      {
        case ProviderType.VALUE_BEA_CM:
        case ProviderType.VALUE_BEA_CM_MAIL:
        {
          try
          {
            Key[] keys =
                    {IItem.ID, IItem.ITEM_CLASS, IAttachmentSupport.ATTACHMENTS};
            IItem item =
                    providerSession.getSession (req).getDefaultRootContainer ()
                    .getItemByID (sItemID, new FetchProfile (keys));

            if (item instanceof IAttachmentSupport)
            {
              IAttachmentSupport iasupport = (IAttachmentSupport) item;

              // The array is sized by getAttachmentCount and filled in iteration order, so each
              // entry's index is its position. For example, three attachments get indexes 0, 1 and
              // 2.
              info = new AttachmentInfo[((IAttachmentSupport) item).getAttachmentCount ()];

              int i = 0;

              for (IAttachment attachment : iasupport.getAttachments ())
              {
                info[i] =
                        new AttachmentInfo (sItemID, i, attachment.getName (),
                                            attachment.getSize (), attachment.getID ());
                i++;
              }
            }
          }
          catch (CollaborationException ce)
          {
            throw new PortletException (ce, PortletResourceBundle.GENERIC_NESTED_EXCEPTION);
          }
        }
      }

      return (info);
    }
    catch (PortletException ge)
    {
      throw ge;
    }
  }


  /**
   * Gets a map of foldernames to foldersnodes.
   * The mapping is maintained at the HTTP session level
   * for the current account.
   */
  public Map getFolderNodeMap (PortletSession session, HttpServletRequest req)
    throws PortletException
  {
    Log.getLogger ().log (PortletLogPrototype.METHOD_ENTRY, new Object[]{"CollabProvider", "getFolderNodeMap()"});
    // Validation also guarantees that a current account is set (or throws), which the
    // getCurrentAccount call below relies on.
    validateGroupwareSession (session, req);

    String sCurrentAccountID = session.getCurrentAccount ().getID ();

    // The key is the mapping prefix joined directly to the account ID, so each account in the HTTP
    // session has its own map.
    Map folderNodesMap = (Map) getHttpSessionAttribute (req
                                                        .getSession (),
                                                        ATTRIBUTE_COLLAB_FOLDER_NODE_MAPPING,
                                                        sCurrentAccountID);
    if (folderNodesMap == null)
    {
      // The map is created on first use and wrapped as synchronized, so concurrent requests that
      // share the HTTP session can use the same instance.
      folderNodesMap = Collections.synchronizedMap (new HashMap ());
      setHttpSessionAttribute (req.getSession (),
                               ATTRIBUTE_COLLAB_FOLDER_NODE_MAPPING,
                               sCurrentAccountID, folderNodesMap);
    }
    return (folderNodesMap);
  }

}

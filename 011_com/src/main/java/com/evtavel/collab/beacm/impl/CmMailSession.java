/*
 * Wraps a JavaMail session for one CmStub-backed collaboration session and uses it to send, reply
 * to, forward and delete mail. The constructor reads settings from the context, builds the
 * JavaMail session and test-connects to the incoming store, then registers with CmMailTimerManager
 * for periodic retrieval. sendMessage commits the item first, then turns it into a MIME message
 * and sends it through Transport. reply, replyAll and forward create new
 * uncommitted-then-committed items in a container by copying properties from the original, and
 * send nothing. The JavaMail Session sits in a transient field and is rebuilt on demand, and close
 * (also run from finalize) unregisters the instance from the timer manager.
 */
package com.evtavel.collab.beacm.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IAttachment;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.IItem;
import com.evtavel.collab.Key;
import com.evtavel.collab.PropertyMissingException;
import com.evtavel.collab.beacm.CmMailAuthenticationFailedException;
import com.evtavel.collab.beacm.CmMailConnectException;
import com.evtavel.collab.beacm.CmMailUnknownHostException;
import com.evtavel.collab.beacm.ICmMailMessage;
import com.evtavel.collab.beacm.ICmMailRetrievalStatus;
import com.evtavel.collab.beacm.log.Log;
import com.evtavel.collab.groupware.IMailMessage;
import com.evtavel.collab.groupware.IMailRecipient;
import com.evtavel.collab.groupware.ImportanceEnum;
import com.evtavel.collab.groupware.RecipientType;
import com.evtavel.collab.groupware.RecipientTypeEnum;
import com.evtavel.collab.groupware.Sender;
import com.evtavel.collab.groupware.impl.MailMessageImpl;
import com.evtavel.collab.impl.ContainerImpl;
import com.evtavel.collab.log.DefaultLogEntryPrototype;
import com.evtavel.collab.log.LogLevel;
import com.evtavel.collab.messaging.IRecipient;
import com.evtavel.collab.spi.Context;
import com.evtavel.collab.util.StringUtility;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.TimeZone;

import javax.activation.DataHandler;
import javax.mail.AuthenticationFailedException;
import javax.mail.Authenticator;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

public class CmMailSession implements Serializable {

  /**
   * Folder that deleteMessage opens and searches for the message to delete.
   */
  public static final String FOLDER_INBOX = "INBOX";
  /**
   * Used when beacm.mail_retrieve_interval is not set; registerTimerListener skips registration
   * for values of zero or less.
   */
  private static final long DEFAULT_RETRIEVAL_INTERVAL = 300000;

  /**
   * Source of the Context (session properties, logger, session) and of item operations such as
   * moveItem, loadProperties and copyItemProperties.
   */
  private CmStub m_stub;
  /**
   * Filled by getJavamailSession before the store test, so it is set even when that test fails and
   * the constructor throws.
   */
  private Properties m_javamailSessionProperties;

  /**
   * Not serialized, so it is null after deserialization; getJavamailSession then rebuilds it from
   * the context's current session properties.
   */
  private transient Session m_javamailSession = null;

  private static final String MAIL_PROTOCOL_SMTP = "smtp";
  private static final String MAIL_PROTOCOL_SMTPS = "smtps";

  private static final String MAIL_PROTOCOL_IMAP = "imap";
  private static final String MAIL_PROTOCOL_IMAPS = "imaps";
  private static final String MAIL_PROTOCOL_POP3 = "pop3";
  private static final String MAIL_PROTOCOL_POP3S = "pop3s";

  /**
   * Protocol after validateProtocol, e.g. "imap" with SSL becomes "imaps"; also the middle part of
   * the mail.<protocol>.* property keys.
   */
  private String m_sIncomingProtocol;
  private String m_sDisplayFrom;
  /**
   * May be null or blank; getFromInternetAddress then derives an address from the outgoing user
   * and host.
   */
  private String m_sFromAddress;

  private String m_sRootPath;

  /**
   * When false, deleteMessage returns at once and messages stay on the server.
   */
  private boolean m_bDeleteFromServer = false;

  private long m_lRetrievalInterval = DEFAULT_RETRIEVAL_INTERVAL;

  /**
   * Reads the root path, interval and delete flag, then builds the session with a store test.
   * Because the test throws on bad host or credentials, a failing session is never registered with
   * the timer manager.
   */
  public CmMailSession(CmStub stub) throws CollaborationException {
    m_stub = stub;
    m_sRootPath = (String) m_stub.getContext().getSessionProperty("beacm.repository_root_path");
    m_lRetrievalInterval = m_stub.getContext().getLongSessionProperty("beacm.mail_retrieve_interval",
        DEFAULT_RETRIEVAL_INTERVAL);
    m_bDeleteFromServer = m_stub.getContext()
        .getBooleanSessionProperty("beacm.mail_delete_from_server", false);

    getJavamailSession(true);
    registerTimerListener(m_lRetrievalInterval);
  }

  /**
   * An interval of zero or less means no periodic retrieval, so the timer manager never learns of
   * this session.
   */
  private void registerTimerListener(long lInterval) throws CollaborationException {
    if (lInterval <= 0) {
      return;
    }
    CmMailTimerManager.getInstance().registerSession(this, lInterval);
  }

  /**
   * Called from close; registration is keyed by this instance.
   */
  private void unregisterTimerListener() throws CollaborationException {
    CmMailTimerManager.getInstance().unregisterSession(this);
  }

  /**
   * Status is held by the timer manager per registered session, not by this class.
   */
  public ICmMailRetrievalStatus getCmMailRetrievalStatus() throws CollaborationException {
    return CmMailTimerManager.getInstance().getCmMailRetrievalStatus(this);
  }

  /**
   * Builds the session once and caches it; later calls return the cached session at once, so
   * bConnectStore only matters on the first build after construction or deserialization. Example:
   * protocol "pop3" with SSL becomes "pop3s" with default port 995 unless beacm.mail_incoming_port
   * overrides it, giving keys mail.pop3s.host, mail.pop3s.port and the SSL socket factory keys.
   */
  public Session getJavamailSession(boolean bConnectStore) throws CollaborationException {
    if (m_javamailSession != null) {
      return m_javamailSession;
    }

    m_stub.getContext().getLogger().log(LogLevel.DEBUG, "Initializing javamail session...");

    boolean bDebug = m_stub.getContext().getBooleanSessionProperty("beacm.mail_debug",
        false);

    String sIncomingHost = (String) m_stub.getContext()
        .getSessionProperty("beacm.mail_incoming_host");
    m_sIncomingProtocol = (String) m_stub.getContext()
        .getSessionProperty("beacm.mail_incoming_protocol");
    boolean bIncomingSsl = m_stub.getContext()
        .getBooleanSessionProperty("beacm.mail_incoming_ssl", false);
    // Only the incoming protocol gets the SSL mapping; the outgoing protocol is used exactly as
    // configured.
    m_sIncomingProtocol = validateProtocol(m_sIncomingProtocol, bIncomingSsl);

    String sUsername = (String) m_stub.getContext()
        .getSessionProperty("beacm.mail_username");
    String sPassword = (String) m_stub.getContext()
        .getSessionProperty("beacm.mail_password");

    String sOutgoingHost = (String) m_stub.getContext()
        .getSessionProperty("beacm.mail_outgoing_host");
    String sOutgoingProtocol = (String) m_stub.getContext()
        .getSessionProperty("beacm.mail_outgoing_protocol");
    String sOutgoingUsername = (String) m_stub.getContext()
        .getSessionProperty("beacm.mail_outgoing_username");
    String sOutgoingPassword = (String) m_stub.getContext()
        .getSessionProperty("beacm.mail_outgoing_password");

    // Unknown protocol names give -1, which becomes the port default when no explicit port is set.
    int iDefaultIncomingPort = CmMailSession.getDefaultPort(m_sIncomingProtocol);
    int iDefaultOutgoingPort = CmMailSession.getDefaultPort(sOutgoingProtocol);
    int iIncomingPort = m_stub.getContext()
        .getIntegerSessionProperty("beacm.mail_incoming_port", iDefaultIncomingPort);
    int iOutgoingPort = m_stub.getContext()
        .getIntegerSessionProperty("beacm.mail_outgoing_port", iDefaultOutgoingPort);

    m_sDisplayFrom = (String) m_stub.getContext().getSessionProperty("beacm.mail_display_from");
    m_sFromAddress = (String) m_stub.getContext().getSessionProperty("beacm.mail_from_address");

    // A fresh Properties object per build; getJavamailSessionProperties hands out this same
    // object.
    m_javamailSessionProperties = new Properties();

    // common specifications
    if (m_sFromAddress != null) {
      m_javamailSessionProperties.setProperty("mail.from", m_sFromAddress);
    }
    m_javamailSessionProperties.setProperty("mail.user", sUsername);
    m_javamailSessionProperties.setProperty("mail.debug", String.valueOf(bDebug));

    // store specifications
    m_javamailSessionProperties.setProperty("mail.store.protocol", m_sIncomingProtocol);
    // Host and port keys are built from the protocol name, so they only take effect under the
    // protocol that the store actually uses.
    m_javamailSessionProperties.setProperty("mail." + m_sIncomingProtocol + ".host", sIncomingHost);
    m_javamailSessionProperties.setProperty("mail." + m_sIncomingProtocol + ".port", String.valueOf(iIncomingPort));

    // transport specifications
    m_javamailSessionProperties.setProperty("mail.transport.protocol", sOutgoingProtocol);
    m_javamailSessionProperties.setProperty("mail." + sOutgoingProtocol + ".host", sOutgoingHost);
    m_javamailSessionProperties.setProperty("mail." + sOutgoingProtocol + ".port", String.valueOf(iOutgoingPort));
    // The auth flag makes the transport request credentials, which the Authenticator from
    // createJavamailSession then supplies as the outgoing pair.
    if (!StringUtility.isBlank(sOutgoingUsername)) {
      m_javamailSessionProperties.setProperty("mail." + sOutgoingProtocol + ".auth", "true");
    }

    // The SSL socket factory with fallback disabled makes a failed SSL handshake an error instead
    // of a retry over a plain socket.
    if (bIncomingSsl) {
      m_stub.getContext().getLogger().log(LogLevel.DEBUG, "Setup of javamail session with incoming SSL...");

      m_javamailSessionProperties.setProperty("mail." + m_sIncomingProtocol + ".socketFactory.class",
          "javax.net.ssl.SSLSocketFactory");
      m_javamailSessionProperties.setProperty("mail." + m_sIncomingProtocol + ".socketFactory.fallback", "false");
    }

    m_javamailSession = createJavamailSession(m_javamailSessionProperties, sOutgoingProtocol, sOutgoingUsername, sOutgoingPassword,
        sUsername, sPassword);

    // The store is opened only to prove the host, port and credentials work; it is closed again in
    // finally and not kept.
    if (bConnectStore) {
      Store store = null;
      try {
        // test if we can connect to the store
        store = m_javamailSession.getStore();
        store.connect();
      } catch (AuthenticationFailedException afe) {
        throw new CmMailAuthenticationFailedException(afe, m_stub.getContext(),
            CmResourceBundle.MAIL_SESSION_EXCEPTION_AUTHENTICATION);
      } catch (MessagingException e) {
        // The cause chained in the MessagingException picks the exception type: unknown host,
        // refused connection, or a generic CollaborationException for anything else.
        Exception nestedException = e.getNextException();
        if (nestedException instanceof UnknownHostException) {
          throw new CmMailUnknownHostException(e, m_stub.getContext(), CmResourceBundle.MAIL_SESSION_EXCEPTION_UNKNOWN_HOST);
        } else if (nestedException instanceof ConnectException) {
          throw new CmMailConnectException(e, m_stub.getContext(), CmResourceBundle.MAIL_SESSION_EXCEPTION_CONNECT);
        } else {
          throw new CollaborationException(e, m_stub.getContext(), CmResourceBundle.MAIL_SESSION_EXCEPTION_MESSAGING);
        }
      } finally {
        // Any failure while closing is swallowed so it cannot hide the exception thrown from the
        // try block.
        try {
          store.close();
          store = null;
        } catch (Exception e) {
        }
      }
    }

    return m_javamailSession;
  }

  /**
   * Session.getInstance creates a new Session each call. The Authenticator returns the outgoing
   * credentials when the requesting protocol equals sOutgoingProtocol exactly (case-sensitive),
   * and the incoming pair otherwise. With outgoing "smtp", a transport login under "smtp" gets the
   * outgoing user, while a store login under "imaps" gets the incoming one.
   */
  public static Session createJavamailSession(final Properties javamailSessionProperties, final String sOutgoingProtocol,
      final String sOutgoingUsername, final String sOutgoingPassword, final String sUsername, final String sPassword) {
    return Session.getInstance(javamailSessionProperties, new Authenticator() {
      protected PasswordAuthentication getPasswordAuthentication() {
        if (sOutgoingProtocol.equals(getRequestingProtocol())) {
          return new PasswordAuthentication(sOutgoingUsername, sOutgoingPassword);
        }
        return new PasswordAuthentication(sUsername, sPassword);
      }
    });
  }

  public String getIncomingProtocol() {
    return m_sIncomingProtocol;
  }

  public String getRootPath() {
    return m_sRootPath;
  }

  /**
   * Always reads through the stub, so it reflects whatever context the stub holds at call time.
   */
  public Context getContext() {
    return m_stub.getContext();
  }

  /**
   * Names match case-insensitively, and only "imap", "pop3" and "smtp" gain an "s" when bSsl is
   * true. Any other value, including one already ending in "s", comes back unchanged, as does
   * every value when bSsl is false.
   */
  private static String validateProtocol(String sProtocol, boolean bSsl) {
    if (sProtocol.equalsIgnoreCase("imap")) {
      if (bSsl) {
        sProtocol = "imaps";
      }
    } else if (sProtocol.equalsIgnoreCase("pop3")) {
      if (bSsl) {
        sProtocol = "pop3s";
      }
    } else if (sProtocol.equalsIgnoreCase("smtp")) {
      if (bSsl) {
        sProtocol = "smtps";
      }
    }
    return sProtocol;
  }

  /**
   * Returns the live Properties held by this instance, not a copy.
   */
  public Properties getJavamailSessionProperties() {
    return m_javamailSessionProperties;
  }

  /**
   * Standard ports per protocol, matched case-insensitively; -1 for any name not listed.
   */
  private static int getDefaultPort(String sProtocol) {
    int iPort = -1;
    if (sProtocol.equalsIgnoreCase("smtp")) {
      iPort = 25;
    } else if (sProtocol.equalsIgnoreCase("smtps")) {
      iPort = 465;
    } else if (sProtocol.equalsIgnoreCase("imap")) {
      iPort = 143;
    } else if (sProtocol.equalsIgnoreCase("imaps")) {
      iPort = 993;
    } else if (sProtocol.equalsIgnoreCase("pop3")) {
      iPort = 110;
    } else if (sProtocol.equalsIgnoreCase("pop3s")) {
      iPort = 995;
    }
    return iPort;
  }

  /**
   * Only unregisters from the timer manager; the cached JavaMail Session stays in place.
   */
  public void close() throws CollaborationException {
    Log.getLogger().log(LogLevel.DEBUG, "CmMailSession.close() " + hashCode());
    unregisterTimerListener();
  }

  /**
   * Delegates to the timer manager, which tracks retrieval per registered session.
   */
  public void cancelCmMailRetrieval() throws CollaborationException {
    CmMailTimerManager.getInstance().cancelCmMailRetrieval(this);

  }

  /**
   * Sends the message without moving it into a container.
   * 
   * @throws CollaborationException
   */
  public void sendMessage(CmMailMessageImpl msg) throws CollaborationException {
    sendMessage(msg, null);
  }

  /**
   * Null entries are skipped, and each personal name is encoded as UTF-8. No recipients of the
   * type gives an empty array.
   */
  private InternetAddress[] getAddressesByType(final MailMessageImpl message, RecipientType type)
      throws CollaborationException, UnsupportedEncodingException {
    IMailRecipient[] recips = message.getRecipientsByType(type);
    final List<InternetAddress> addrsList = new ArrayList<InternetAddress>();
    for (int i = 0; i < recips.length; i++) {
      final IMailRecipient recip = recips[i];
      if (recip != null) {
        addrsList.add(new InternetAddress(recip.getAddress(), recip.getName(), "UTF-8"));
      }
    }
    InternetAddress[] addrs = addrsList.toArray(new InternetAddress[0]);
    return addrs;
  }

  /**
   * Fallback address is outgoing username + '@' + outgoing host, e.g. user "u" and host "h" give
   * "u@h". A null display name becomes "" so the InternetAddress constructor gets a string.
   */
  private InternetAddress getFromInternetAddress() throws CollaborationException, UnsupportedEncodingException {
    String sFromAddress = m_sFromAddress;
    if (StringUtility.isBlank(sFromAddress)) {
      final String sOutgoingUser = (String) m_stub.getContext()
          .getSessionProperty("beacm.mail_outgoing_username");
      final String sOutgoingSvr = (String) m_stub.getContext()
          .getSessionProperty("beacm.mail_outgoing_host");

      sFromAddress = sOutgoingUser + '@' + sOutgoingSvr;
    }

    return new InternetAddress(sFromAddress, (m_sDisplayFrom == null) ? "" : m_sDisplayFrom, "UTF-8");
  }

  /**
   * Does nothing unless deletion is enabled and the item has a non-blank Message-Id. Otherwise it
   * opens a new store connection, opens INBOX read-write and scans every message, flagging the
   * first whose Message-Id header equals the item's ID. folder.close(true) expunges, so the
   * message is removed at close. A missing match or a MessagingException is logged, not thrown.
   */
  public void deleteMessage(final CmMailMessageImpl msg) throws CollaborationException {
    if (!m_bDeleteFromServer) {
      return;
    }

    String sMessageID = msg.getMessageID();
    if (StringUtility.isBlank(sMessageID)) {
      return;
    }

    m_stub.getContext().getLogger().log(CmLogEntryPrototype.CMMAILSESSION_MESSAGE_DELETE, sMessageID);
    Store store = null;
    Folder folder = null;
    try {
      // getJavamailSession(false) avoids a second test connection, since a store is connected
      // right after.
      store = getJavamailSession(false).getStore();
      store.connect();
      folder = store.getFolder(CmMailSession.FOLDER_INBOX);
      folder.open(Folder.READ_WRITE);

      Message[] msgs = folder.getMessages();
      Message messageDelete = null;
      for (int i = 0; (msgs != null) && (i < msgs.length); i++) {
        Message m = msgs[i];
        String sID = CmMailSession.getMessageID(m);

        if (!sMessageID.equals(sID)) {
          continue;
        }

        messageDelete = m;
        break;
      }

      if (messageDelete == null) {
        m_stub.getContext().getLogger().log(CmLogEntryPrototype.CMMAILSESSION_MESSAGE_DELETE_EXCEPTION, sMessageID);
      } else {
        messageDelete.setFlag(Flags.Flag.DELETED, true);
      }

    } catch (MessagingException me) {
      m_stub.getContext().getLogger().log(me, CmLogEntryPrototype.CMMAILSESSION_MESSAGE_DELETE_EXCEPTION, sMessageID);
    } finally {

      try {
        folder.close(true);
      } catch (Exception e) {
      }
      try {
        store.close();
      } catch (Exception e) {
      }
    }

  }

  /**
   * Stamps sender fields and sent date, makes sure a body exists, and commits the item (placing it
   * in container if given) before the MIME message is built. A failed send therefore still leaves
   * the item saved. The cached session is used without a store test, and the message is sent
   * through Transport.
   */
  public void sendMessage(CmMailMessageImpl msg, ContainerImpl container) throws CollaborationException {
    Date now = new Date();
    // The session is cast to CmSessionImpl; a null time zone keeps the plain new Date().
    TimeZone tz = ((CmSessionImpl) m_stub.getContext().getSession()).getTimeZone();
    if (null != tz) {
      Calendar calendar = Calendar.getInstance(tz);
      now = calendar.getTime();
    }
    msg.setProperty(IMailMessage.SENDER_ADDRESS, m_sFromAddress);
    msg.setProperty(IMailMessage.SENDER_NAME, m_sDisplayFrom);
    msg.setProperty(IMailMessage.SENT_DATE, now);

    // Get Body & BodyHtml
    boolean bMissingBody = true;

    try {
      if (msg.getBody() != null) {
        bMissingBody = false;
      }
    } catch (PropertyMissingException pme) {
    }

    try {
      if (msg.getBodyHtml() != null) {
        bMissingBody = false;
      }
    } catch (PropertyMissingException pme) {
    }

    if (bMissingBody) {
      msg.setBody("");
    }

    // DISPLAY_FROM is the formatted address with its display name, e.g. "Name <u@h>".
    try {
      InternetAddress inetAddress = getFromInternetAddress();
      if (null != inetAddress) {
        msg.setProperty(IMailMessage.DISPLAY_FROM, inetAddress.toString());
      }
    } catch (UnsupportedEncodingException uee) {
      throw new CollaborationException(uee, m_stub.getContext(), CmResourceBundle.SEND_MESSAGE_EXCEPTION);
    }

    // PARENT_ID is set before commit so the stored item already points at the target container
    // when moveItem runs.
    if (container != null) {
      msg.setProperty(IItem.PARENT_ID, container.getID());
      msg.commit();
      m_stub.moveItem(msg, container);
    } else {
      msg.commit();
    }

    try {
      MimeMessage m = new MimeMessage(getJavamailSession(false));

      // Built again here; the same value is reused for the read-receipt header.
      final InternetAddress fromAddr = getFromInternetAddress();
      m.setFrom(fromAddr);

      m.setRecipients(Message.RecipientType.TO, getAddressesByType(msg, RecipientTypeEnum.TO));
      m.setRecipients(Message.RecipientType.CC, getAddressesByType(msg, RecipientTypeEnum.CC));
      m.setRecipients(Message.RecipientType.BCC, getAddressesByType(msg, RecipientTypeEnum.BCC));

      String sSubject = msg.getSubject();
      if (sSubject != null) {
        m.setSubject(sSubject, "UTF-8");
      }

      // Uses a fresh Date for the MIME header, separate from the SENT_DATE stored on the item
      // above.
      m.setSentDate(new Date());

      // Normal is the default; only VALUE_LOW and VALUE_HIGH change all three headers, so any
      // other value or a missing property sends Normal.
      String sPriorityVal = "3 (Normal)";
      String sMSMailPriorityVal = "Normal";
      String sImportanceVal = "Normal";

      try {
        if (msg.getImportance() != null) {
          switch (msg.getImportance().getIntValue()) {
          case ImportanceEnum.VALUE_LOW: // Low
          {
            sPriorityVal = "2 (Low)";
            sMSMailPriorityVal = "Low";
            sImportanceVal = "Low";
            break;
          }

          case ImportanceEnum.VALUE_HIGH: // High
          {
            sPriorityVal = "1 (High)";
            sMSMailPriorityVal = "High";
            sImportanceVal = "High";
            break;
          }
          }
        }
      } catch (PropertyMissingException pme) {
        m_stub.getContext().getLogger().log(LogLevel.DEBUG, "Importance property missing");
      }

      m.setHeader("Importance", sImportanceVal);
      m.setHeader("X-Priority", sPriorityVal);
      m.setHeader("X-MSMail-Priority", sMSMailPriorityVal);

      try {
        // Receipts are requested back to the sending address; a missing property means no header.
        if (msg.isReadReceiptRequested()) {
          m.setHeader("Disposition-Notification-To", fromAddr.getAddress());
        }
      } catch (PropertyMissingException pme) {
      }

      // Text and HTML parts go into this alternative multipart; when there are attachments, it is
      // wrapped (unless empty) in a mixed multipart alongside the attachment parts.
      MimeMultipart multipart = new MimeMultipart("alternative");

      try {
        // The plain part is added before the HTML part. In multipart/alternative the last part is
        // the one a capable client prefers, so HTML wins where it can be shown.
        if (msg.getBody() != null) {

          MimeBodyPart bodyPart = new MimeBodyPart();
          String sBody = msg.getBody();
          bodyPart.setContent(sBody, "text/plain;charset=utf-8");

          multipart.addBodyPart(bodyPart);
        }
      } catch (PropertyMissingException pme) {
        m_stub.getContext().getLogger().log(LogLevel.DEBUG, "Body property missing");
      }

      try {
        if (msg.getBodyHtml() != null) {
          MimeBodyPart bodyHtmlPart = new MimeBodyPart();
          String sBodyHtml = msg.getBodyHtml();

          bodyHtmlPart.setContent(sBodyHtml, "text/html;charset=utf-8");
          multipart.addBodyPart(bodyHtmlPart);
        }
      } catch (PropertyMissingException pme) {
        m_stub.getContext().getLogger().log(LogLevel.DEBUG, "BodyHtml property missing");
      }

      // With attachments, the alternative multipart becomes the first part of a mixed multipart,
      // followed by one part per attachment. Each attachment is wrapped in a DataHandler, and its
      // filename is RFC 2047 encoded as UTF-8; if encoding fails, the raw name is kept and the
      // failure logged. A PropertyMissingException from hasAttachment sends the alternative
      // multipart alone.
      try {
        if (msg.hasAttachment()) {
          MimeMultipart mixed = new MimeMultipart("mixed");
          if (multipart.getCount() > 0) {
            MimeBodyPart alternativePart = new MimeBodyPart();
            alternativePart.setContent(multipart);
            mixed.addBodyPart(alternativePart);
          }
          multipart = mixed;
          IAttachment[] atts = msg.getAttachments();
          for (IAttachment att : atts) {
            // The cast requires every attachment on this message to be an ICmAttachment.
            ICmAttachment cmAtt = (ICmAttachment) att;
            MimeBodyPart attachmentPart = new MimeBodyPart();
            DataHandler dh = new DataHandler(cmAtt);
            attachmentPart.setDataHandler(dh);
            String sFilename = att.getName();
            try {
              sFilename = MimeUtility.encodeText(sFilename, "UTF-8", null);
            } catch (java.io.UnsupportedEncodingException usee) {
              Log.getLogger().log(usee, CmLogEntryPrototype.CMMAILSESSION_UTF_ENCODING_EXCEPTION, new Object[] { sFilename });
            }
            attachmentPart.setFileName(sFilename);
            multipart.addBodyPart(attachmentPart);
          }
        }
      } catch (PropertyMissingException pme) {
      }

      // Sets whichever multipart is current: the mixed one when attachments were added, otherwise
      // the alternative one.
      m.setContent(multipart);

      // Sends with the session the message was built on; when the auth flag is set, login uses the
      // outgoing credentials from the Authenticator.
      Transport.send(m);
    } catch (UnsupportedEncodingException uee) {
      throw new CollaborationException(uee, m_stub.getContext(), CmResourceBundle.SEND_MESSAGE_EXCEPTION);
    } catch (MessagingException me) {
      throw new CollaborationException(me, m_stub.getContext(), CmResourceBundle.SEND_MESSAGE_EXCEPTION);
    }
  }

  /**
   * Loads the profile keys and the sender, then creates a new message in mailContainer. It copies
   * the default properties except recipients, ID, display lists and read-receipt flag. Sender
   * fields are set to our address and the only TO recipient is the original sender. The item is
   * committed and returned, not sent.
   */
  public ICmMailMessage reply(CmMailMessageImpl origMessage, IContainer mailContainer, FetchProfile profile)
      throws CollaborationException {
    if (profile != null) {
      m_stub.loadProperties(origMessage, profile.getKeys());
    }

    // load sender
    m_stub.loadProperties(origMessage, new Key[] { IMailMessage.SENDER_ADDRESS, IMailMessage.SENDER_NAME });
    // The sender is loaded explicitly because reading origMessage.getSender below needs it even
    // when the profile omits it.
    try {
      CmMailMessageImpl newMessage = (CmMailMessageImpl) mailContainer.add(ICmMailMessage.CLASS, false);
      m_stub.copyItemProperties(origMessage, ICmMailMessage.CLASS.getDefaultKeys(),
          new Key[] { ICmMailMessage.RECIPIENTS, IItem.ID, IMailMessage.DISPLAY_TO, IMailMessage.DISPLAY_CC,
              IMailMessage.DISPLAY_BCC, IMailMessage.READ_RECEIPT_REQUESTED }, true, newMessage);

      // Set explicitly, since the flag is excluded from the copy and the new item should not ask
      // for a receipt.
      newMessage.setReadReceiptRequested(false);

      final InternetAddress fromAddr = getFromInternetAddress();
      newMessage.setProperty(IMailMessage.DISPLAY_FROM, fromAddr.toString());
      newMessage.setProperty(IMailMessage.SENDER_NAME, fromAddr.getPersonal());
      newMessage.setProperty(IMailMessage.SENDER_ADDRESS, fromAddr.getAddress());

      String origSenderAddress = origMessage.getSender().getAddress();
      String origSenderName = origMessage.getSender().getName();

      // Formatting through InternetAddress gives the same "Name <address>" form that DISPLAY_FROM
      // uses.
      InternetAddress toAddress = new InternetAddress(origSenderAddress, origSenderName, "UTF-8");
      newMessage.setProperty(IMailMessage.DISPLAY_TO, toAddress.toString());
      newMessage.addRecipient(RecipientTypeEnum.TO, toAddress.getAddress(), toAddress.getPersonal());

      newMessage.setProperty(IItem.PARENT_ID, mailContainer.getID());
      newMessage.commit();

      return newMessage;
    } catch (UnsupportedEncodingException uee) {
      throw new CollaborationException(uee, m_stub.getContext(), CmResourceBundle.REPLY_MESSAGE_EXCEPTION);
    }
  }

  /**
   * Like reply, but the recipients are rebuilt. CC and BCC are copied unchanged; TO and any other
   * type keep every entry except one whose SMTP address equals our from address
   * (case-insensitive). The original sender is then appended to TO. Example: TO = me, A; CC = B;
   * sender C gives TO = A, C and CC = B. Display strings are built from the same lists.
   */
  public ICmMailMessage replyAll(final CmMailMessageImpl origMessage, IContainer mailContainer, FetchProfile profile)
      throws CollaborationException {
    if (profile != null) {
      m_stub.loadProperties(origMessage, profile.getKeys());
    }

    // Recipients must be loaded here, because getRecipients below reads them from the original.
    m_stub.loadProperties(origMessage,
        new Key[] { ICmMailMessage.RECIPIENTS, IMailMessage.SENDER_ADDRESS, IMailMessage.SENDER_NAME });

    try {
      CmMailMessageImpl newMessage = (CmMailMessageImpl) mailContainer.add(ICmMailMessage.CLASS, false);
      m_stub.copyItemProperties(origMessage, ICmMailMessage.CLASS.getDefaultKeys(),
          new Key[] { IItem.ID, ICmMailMessage.RECIPIENTS, IMailMessage.READ_RECEIPT_REQUESTED }, true, newMessage);

      newMessage.setReadReceiptRequested(false);

      final InternetAddress fromAddr = getFromInternetAddress();
      newMessage.setProperty(IMailMessage.DISPLAY_FROM, fromAddr.toString());
      newMessage.setProperty(IMailMessage.SENDER_NAME, fromAddr.getPersonal());
      newMessage.setProperty(IMailMessage.SENDER_ADDRESS, fromAddr.getAddress());

      IRecipient[] recips = origMessage.getRecipients();
      List<InternetAddress> displayTo = new ArrayList<InternetAddress>();
      List<InternetAddress> displayCC = new ArrayList<InternetAddress>();
      List<InternetAddress> displayBCC = new ArrayList<InternetAddress>();

      // Set all recipients
      for (int i = 0; i < recips.length; i++) {
        IMailRecipient mailRecip = (IMailRecipient) recips[i];

        switch (mailRecip.getType().getIntValue()) {
        case RecipientTypeEnum.VALUE_CC: // CC
        {
          newMessage.addRecipient(RecipientTypeEnum.CC, mailRecip.getAddress(), mailRecip.getName());
          displayCC.add(new InternetAddress(mailRecip.getAddress(), mailRecip.getName(), "UTF-8"));
          break;
        }

        case RecipientTypeEnum.VALUE_BCC: // BCC
        {
          newMessage.addRecipient(RecipientTypeEnum.BCC, mailRecip.getAddress(), mailRecip.getName());
          displayBCC.add(new InternetAddress(mailRecip.getAddress(), mailRecip.getName(), "UTF-8"));
          break;
        }

        default: // TO
          // in the reply all case we don't want to add the mailbox to the list of recipients so we don't send ourself.
          String sSmtp = mailRecip.getSmtpAddress();
          // A null SMTP address cannot be compared, so that recipient is always kept.
          if (null == sSmtp || !sSmtp.equalsIgnoreCase(fromAddr.getAddress())) {
            newMessage.addRecipient(RecipientTypeEnum.TO, mailRecip.getAddress(), mailRecip.getName());
            displayTo.add(new InternetAddress(mailRecip.getAddress(), mailRecip.getName(), "UTF-8"));
          }
          break;

        }
      }

      Sender sender = origMessage.getSender();
      final String sFromAddress = sender.getAddress();
      final String sFrom = sender.getName();

      // set sender as last receipient so it appears last
      newMessage.addRecipient(RecipientTypeEnum.TO, sFromAddress, sFrom);
      displayTo.add(new InternetAddress(sFromAddress, sFrom, "UTF-8"));

      // InternetAddress.toString joins the list into one comma-separated header-style string.
      newMessage.setProperty(IMailMessage.DISPLAY_TO, InternetAddress.toString(displayTo.toArray(new InternetAddress[0])));
      newMessage.setProperty(IMailMessage.DISPLAY_CC, InternetAddress.toString(displayCC.toArray(new InternetAddress[0])));
      newMessage.setProperty(IMailMessage.DISPLAY_BCC, InternetAddress.toString(displayBCC.toArray(new InternetAddress[0])));

      newMessage.setProperty(IItem.PARENT_ID, mailContainer.getID());
      newMessage.commit();

      return newMessage;
    } catch (UnsupportedEncodingException uee) {
      throw new CollaborationException(uee, m_stub.getContext(), CmResourceBundle.REPLY_ALL_MESSAGE_EXCEPTION);
    }
  }

  /**
   * Copies the same properties as reply but adds no recipients. It sets our sender fields and
   * commits, then copies the original's attachments onto the committed item.
   * UnsupportedEncodingException is an IOException, so an address encoding failure is reported as
   * a forward failure as well.
   */
  public ICmMailMessage forward(final CmMailMessageImpl origMessage, IContainer mailContainer, final FetchProfile profile)
      throws CollaborationException {
    if (profile != null) {
      m_stub.loadProperties(origMessage, profile.getKeys());
    }
    try {
      CmMailMessageImpl newMessage = (CmMailMessageImpl) mailContainer.add(ICmMailMessage.CLASS, false);
      m_stub.copyItemProperties(origMessage, ICmMailMessage.CLASS.getDefaultKeys(),
          new Key[] { ICmMailMessage.RECIPIENTS, IItem.ID, IMailMessage.DISPLAY_TO, IMailMessage.DISPLAY_CC,
              IMailMessage.DISPLAY_BCC, IMailMessage.READ_RECEIPT_REQUESTED }, true, newMessage);

      newMessage.setReadReceiptRequested(false);

      final InternetAddress fromAddr = getFromInternetAddress();
      newMessage.setProperty(IMailMessage.DISPLAY_FROM, fromAddr.toString());
      newMessage.setProperty(IMailMessage.SENDER_NAME, fromAddr.getPersonal());
      newMessage.setProperty(IMailMessage.SENDER_ADDRESS, fromAddr.getAddress());
      newMessage.setProperty(IItem.PARENT_ID, mailContainer.getID());
      newMessage.commit();

      CmStub.copyAttachments(origMessage, newMessage);

      return newMessage;
    } catch (IOException ioe) {
      throw new CollaborationException(ioe, m_stub.getContext(), CmResourceBundle.FORWARD_MESSAGE_EXCEPTION);
    }
  }

  /**
   * Returns the first Message-Id header value, or null when the header is absent; deleteMessage
   * compares items against this value.
   */
  public static String getMessageID(Message msg) throws MessagingException {
    String[] ids = msg.getHeader("Message-Id");
    if (ids != null && ids.length > 0) {
      return ids[0];
    }
    return null;
  }

  ///////////////////////////////////////////////////////////////////////////
  // Overridden Object Methods
  ///////////////////////////////////////////////////////////////////////////

  @Override
  protected void finalize() {
    // close runs here so that a session dropped without close still leaves the timer manager. Any
    // exception is logged at debug level and not rethrown.
    try {
      close();
    } catch (Exception e) {
      Log.getLogger().log(e, DefaultLogEntryPrototype.DEFAULT_DEBUG);
    }
  }

}

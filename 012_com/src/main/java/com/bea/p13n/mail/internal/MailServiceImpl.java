/*
 * Provides a session-bean mail service that either sends a message at once through JavaMail or
 * stores it under a named batch in database tables. A stored batch can later be read back, sent or
 * deleted. Stored messages span MAIL_BATCH, MAIL_BATCH_ENTRY, MAIL_MESSAGE, MAIL_ADDRESS and
 * MAIL_HEADER: addToBatch writes them, and sendBatch and getMessagesInBatch rebuild MailMessage
 * objects by grouping the rows of one union query by message id. sendBatch passes each rebuilt
 * message through sendMail and deletes the batch only when none was rejected. The JavaMail
 * session, the DataSource and the four id sequencers are created lazily on first use and cached in
 * the bean instance. Message bodies can also be produced by rendering a JSP through
 * JSPMailGenerator after its URL is reduced to a path.
 */
package com.bea.p13n.mail.internal;

import com.bea.p13n.common.P13nProduct;
import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.mail.MailMessage;
import com.bea.p13n.mail.MailRecipients;
import com.bea.p13n.mail.MailServiceException;
import com.bea.p13n.mail.ServletResults;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.Database;
import com.bea.p13n.util.jdbc.DatabaseFactory;
import com.bea.p13n.util.jdbc.JdbcHelper;
import com.bea.p13n.util.jdbc.Sequencer;
import com.bea.p13n.util.jdbc.SequencerFactory;
import com.bea.p13n.wpsconfig.MailServiceBean;
import com.bea.p13n.wpsconfig.WpsConfigHelper;

import java.io.IOException;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Session bean implementation of the mail service.
 *
 */
public class MailServiceImpl implements SessionBean {

    private static final Debug debug = Debug.getInstance(MailServiceImpl.class);
    /**
     * Values written to MAIL_ADDRESS.SEND_TYPE by addToBatch and matched exactly when rows are
     * read back; a stored type other than these three is dropped on read.
     */
    private static final String TO_TYPE = "TO";
    private static final String CC_TYPE = "CC";
    private static final String BCC_TYPE = "BCC";
    /**
     * Name of the JNDI environment entry, looked up under java:comp/env/, used when the
     * configuration bean supplies no SMTP host.
     */
    private static final String SMTP_HOST_KEY = "smtpHost";
    private static final String MAIL_PREFIX = "mail.";
    /**
     * Header key used to find a charset; the lookup in the headers map is an exact, case-sensitive
     * key match, so a differently cased key yields no charset.
     */
    private static final String CONTENT_TYPE = "Content-Type";

    /**
     * Built once per bean instance by getMailSession and reused for every send.
     */
    private Session mailSession = null;

    private SessionContext sessionContext = null;
    /**
     * Resolved from JNDI on the first getConnection call and cached after that.
     */
    private DataSource dataSource = null;

    private boolean enableOrderByWorkaroundForClobs = false;
    // Used to generate unique ids
    private Sequencer messageIdSequencer;
    /**
     * Each sequencer is created on first use by its getNext...Id method and reused for later ids
     * of that kind.
     */
    private Sequencer batchIdSequencer;
    private Sequencer headerIdSequencer;
    private Sequencer addressIdSequencer;

    /**
     * Runs the core-product license check each time the container instantiates the bean, before
     * any lifecycle callback.
     */
    public MailServiceImpl() {
        LicenseHelper.getInstance().checkLicense(P13nProduct.CORE);
    }

    /**
     * Lifecycle callbacks do no work; the mail session, data source and sequencers are acquired
     * lazily by their getters instead.
     */
    public void ejbCreate() {
    }

    public void ejbActivate() {
    }


    public void ejbRemove() {
    }

    public void ejbPassivate() {
    }


    /**
     * Keeps the container-supplied context, which subclasses read through getSessionContext;
     * nothing else in this class reads it.
     */
    public void setSessionContext(SessionContext ctx) {
        sessionContext = ctx;
    }

    protected SessionContext getSessionContext() {
        return sessionContext;
    }

    /**
     * Wraps the four strings into a MailMessage with a single To address and no CC, BCC or
     * headers, then takes the full sendMail path, so the same validation and exceptions apply.
     */
    public void sendMail(String to, String from, String subject, String text)
        throws IllegalArgumentException, MailServiceException {
        MailMessage message = new MailMessage();
        MailRecipients recipients = new MailRecipients();
        recipients.setToAddress(to);
        message.setRecipients(recipients);
        message.setFrom(from);
        message.setSubject(subject);
        message.setMessageText(text);
        sendMail(message);
    }

    /**
     * Validates recipients and sender, builds a MimeMessage and hands it to Transport.send.
     * Validation and session lookup run before the try block, so a bad address or a missing SMTP
     * host reaches the caller as IllegalArgumentException rather than being wrapped. Every failure
     * after that, including address parsing, is printed and wrapped in MailServiceException.
     * Unlike addToBatch, this method rejects a null sender.
     */
    public void sendMail(MailMessage message)
        throws IllegalArgumentException, MailServiceException {
        MailRecipients recipients = message.getRecipients();
        validateMailRecipients(recipients);

        String from = message.getFrom();
        if (!isValidAddress(from)) {
            throw new IllegalArgumentException("Must provide a valid 'from' address.");
        }

        // Throws IllegalArgumentException when no SMTP host is configured; sendBatch catches that
        // type per message, so a missing host marks the batch unsuccessful instead of ending the
        // send loop.
        Session session = getMailSession();
        try {
            MimeMessage msg = new MimeMessage(session);
            String messageText = message.getMessageText();
            String subject = message.getSubject();
            Map headers = message.getHeaders();

            //get charset param if present
            String charset = null;
            String contentType = null;
            // Check charest from header
            if (headers != null) {
                // A charset parameter in an explicit Content-Type header is used to encode the
                // sender's personal name and the subject; without one, JavaMail defaults apply.
                contentType = (String) headers.get(CONTENT_TYPE);
                if (contentType != null) {
                    if (debug.ON) {
                        debug.out("Getting charset from content-type header");
                    }
                    charset = JSPMailGenerator.getCharsetFromContentType(contentType);
                }
            }

            // Only the first parsed address becomes the sender, so a comma-separated 'from' keeps
            // just its first entry. When a charset is known the address is rebuilt so its personal
            // name is encoded in it; if the extracted charset is UTF-8, the display name is
            // encoded as UTF-8.
            InternetAddress[] fromArray = InternetAddress.parse(from);
            InternetAddress fromAddress = fromArray[0];
            if (charset != null) {
                InternetAddress tmpFrom =
                    new InternetAddress(fromAddress.getAddress(), fromAddress.getPersonal(), charset);
                fromAddress = tmpFrom;
            }
            msg.setFrom(fromAddress);

            // Assuming the check for valid addr was made
            String[] toAddresses = recipients.getToAddresses();
            // The To addresses were validated as present and non-empty, so no null check is needed
            // here; each InternetAddress constructor throws AddressException on text it cannot
            // parse, which the catch below wraps.
            InternetAddress[] iToAddresses = new InternetAddress[toAddresses.length];
            for (int i = 0; i < toAddresses.length; i++) {
                // of course, we could use charset here too;
                iToAddresses[i] = new InternetAddress(toAddresses[i]);
            }
            msg.setRecipients(Message.RecipientType.TO, iToAddresses);

            // CC
            String[] ccAddresses = recipients.getCcAddresses();
            // CC and BCC are optional: a null or empty array leaves that recipient type unset on
            // the message.
            if (ccAddresses != null && ccAddresses.length > 0) {
                InternetAddress[] iCcAddresses = new InternetAddress[ccAddresses.length];
                for (int i = 0; i < ccAddresses.length; i++) {
                    // of course, we could use charset here too;
                    iCcAddresses[i] = new InternetAddress(ccAddresses[i]);
                }
                msg.setRecipients(Message.RecipientType.CC, iCcAddresses);
            }

            // BCC
            String[] bccAddresses = recipients.getBccAddresses();
            if (bccAddresses != null && bccAddresses.length > 0) {
                InternetAddress[] iBccAddresses = new InternetAddress[bccAddresses.length];
                for (int i = 0; i < bccAddresses.length; i++) {
                    iBccAddresses[i] = new InternetAddress(bccAddresses[i]);
                }
                msg.setRecipients(Message.RecipientType.BCC, iBccAddresses);
            }

            // A null body is sent as empty text so the message always has content; setText also
            // sets a plain-text content type, which a Content-Type entry in headers overwrites
            // further down.
            if (messageText != null) {
                msg.setText(messageText);
            } else {
                msg.setText("");
            }

            // The subject is encoded with the header's charset when one was found, matching the
            // encoding used for the sender's name.
            if (charset != null) {
                msg.setSubject(message.getSubject(), charset);
            } else {
                msg.setSubject(message.getSubject());
            }

            // Custom headers are applied after body and subject, so setHeader replaces any
            // same-named header set above, including the Content-Type from setText.
            if (headers != null && headers.size() > 0) {
                Iterator iter = headers.keySet().iterator();
                while (iter.hasNext()) {
                    String name = (String) iter.next();
                    String value = (String) headers.get(name);
                    msg.setHeader(name, value);
                }
            }

            // Stamps the current time and sends synchronously; the static Transport.send connects,
            // sends and closes for this one message.
            msg.setSentDate(new Date());
            Transport.send(msg);
        } catch (MessagingException mex) {
            mex.printStackTrace();
            throw new MailServiceException(mex);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MailServiceException(e);
        }

    }


    /**
     * Stores a message under the named batch instead of sending it. The batch row is found by name
     * or created with a new id. The message row, its body, one MAIL_ADDRESS row per recipient, one
     * MAIL_HEADER row per header and finally the MAIL_BATCH_ENTRY link are then inserted on one
     * connection. Any failure, including a SQLException or a sequencer error, is wrapped in
     * MailServiceException; this method removes no rows already inserted before the failure.
     */
    public void addToBatch(MailMessage message, String batch)
        throws IllegalArgumentException, MailServiceException {
        MailRecipients recipients = message.getRecipients();
        validateMailRecipients(recipients);

        String from = message.getFrom();
        // A null sender is allowed when batching; sendMail rejects such a message when the batch
        // is sent, and that rejection keeps sendBatch from deleting the batch.
        if (from != null && !isValidAddress(from)) {
            throw new IllegalArgumentException("Must provide a valid 'from' address.");
        }

        // Checked after recipient validation, so an invalid address is reported before a missing
        // batch name.
        if (batch == null || batch.length() == 0) {
            throw new IllegalArgumentException("Must provide a batch name");
        }


        Connection conn = null;
        PreparedStatement checkBatchStmt = null;
        ResultSet checkBatchResults = null;
        PreparedStatement createBatchStmt = null;
        PreparedStatement insertMsgStmt = null;
        PreparedStatement updateMsgStmt = null;
        PreparedStatement insertAddressStmt = null;
        PreparedStatement insertHeaderStmt = null;
        PreparedStatement insertInBatchStmt = null;

        try {
            // Start by validating we have a batch
            conn = getConnection();
            long batchId = -1L;

            checkBatchStmt = conn.prepareStatement("SELECT BATCH_ID FROM MAIL_BATCH WHERE BATCH_NAME = ?");
            checkBatchStmt.setString(1, batch);
            checkBatchResults = checkBatchStmt.executeQuery();

            // An existing batch reuses its id; otherwise a new id comes from the batch sequencer,
            // and the insert must report exactly one row or the call fails.
            if (checkBatchResults.next()) {
                batchId = checkBatchResults.getLong(1);
            } else {
                batchId = getNextBatchId();
                createBatchStmt = conn.prepareStatement("INSERT INTO MAIL_BATCH (BATCH_ID, BATCH_NAME) VALUES (?, ?)");
                createBatchStmt.setLong(1, batchId);
                createBatchStmt.setString(2, batch);
                if (createBatchStmt.executeUpdate() != 1) {
                    throw new SQLException("Unable to create email batch: " + batch);
                }
            }

            // Database wraps CLOB handling for the database behind this connection; it supplies
            // both the empty-CLOB initializer and the locator used below.
            Database database = DatabaseFactory.getInstance(conn);

            // Now create the message
            long messageId = getNextMessageId();
            insertMsgStmt = conn.prepareStatement("INSERT INTO MAIL_MESSAGE " +
                "(MESSAGE_ID, FROM_ADDRESS, SUBJECT, MESSAGE_TEXT ) VALUES " +
                "(?, ?, ?, ?)");
            insertMsgStmt.setLong(1, messageId);
            insertMsgStmt.setString(2, from);
            insertMsgStmt.setString(3, message.getSubject());
            String messageText = message.getMessageText();
            // The message row is first inserted with the database's empty-CLOB initializer in
            // place of the text, because the body is written afterwards through a CLOB locator;
            // messageText is held until then.
            insertMsgStmt.setString(4, database.getEmptyClobInitializer());
            int count = insertMsgStmt.executeUpdate();

            // Now write the message text through the clob locator

            Clob clob = database.getClobLocator(conn,
                "MAIL_MESSAGE",
                "MESSAGE_TEXT",
                "MESSAGE_ID = '" + messageId + "'");
            // The update is prepared with the message id already bound as parameter 2, leaving
            // parameter 1 for setClob to fill with the text.
            updateMsgStmt = conn.prepareStatement("UPDATE MAIL_MESSAGE SET MESSAGE_TEXT = ? WHERE MESSAGE_ID = ?");
            updateMsgStmt.setLong(2, messageId);

            if (debug.ON) {
                debug.out("Got Clob Locator...");
            }

            // When setClob returns true the text was only bound and the UPDATE must be run here;
            // when it returns false no execute is needed.
            boolean executeRequired = database.setClob(updateMsgStmt, 1, clob, messageText);

            if (executeRequired) {
                if (debug.ON) {
                    debug.out("Execute required on statement, since delegate not being used.");
                }
                count = updateMsgStmt.executeUpdate();
            }

            // Insert addresses
            insertAddressStmt = conn.prepareStatement("INSERT INTO MAIL_ADDRESS " +
                "(MAIL_ADDRESS_ID, MESSAGE_ID, SEND_TYPE, ADDRESS) VALUES " +
                "(?, ?, ?, ?)");

            // "TO" addresses
            String[] toAddresses = recipients.getToAddresses();
            // One row per address, each with its own id from the address sequencer; the null guard
            // sits in the loop condition, so a null array inserts nothing. The CC and BCC loops
            // below follow the same pattern with their own type tag.
            for (int i = 0; toAddresses != null && i < toAddresses.length; i++) {
                long id = getNextAddressId();
                insertAddressStmt.setLong(1, id);
                insertAddressStmt.setLong(2, messageId);
                insertAddressStmt.setString(3, TO_TYPE);
                insertAddressStmt.setString(4, toAddresses[i]);
                count = insertAddressStmt.executeUpdate();
            }

            // "CC" addresses
            String[] ccAddresses = recipients.getCcAddresses();
            for (int i = 0; ccAddresses != null && i < ccAddresses.length; i++) {
                long id = getNextAddressId();
                insertAddressStmt.setLong(1, id);
                insertAddressStmt.setLong(2, messageId);
                insertAddressStmt.setString(3, CC_TYPE);
                insertAddressStmt.setString(4, ccAddresses[i]);
                count = insertAddressStmt.executeUpdate();
            }

            // "BCC" addresses
            String[] bccAddresses = recipients.getBccAddresses();
            for (int i = 0; bccAddresses != null && i < bccAddresses.length; i++) {
                long id = getNextAddressId();
                insertAddressStmt.setLong(1, id);
                insertAddressStmt.setLong(2, messageId);
                insertAddressStmt.setString(3, BCC_TYPE);
                insertAddressStmt.setString(4, bccAddresses[i]);
                count = insertAddressStmt.executeUpdate();
            }


            // Headers
            Map headers = message.getHeaders();
            // The header statement is prepared only when headers exist; otherwise insertHeaderStmt
            // stays null through the finally block.
            if (headers != null && headers.size() > 0) {
                insertHeaderStmt = conn.prepareStatement("INSERT INTO MAIL_HEADER " +
                    "(HEADER_ID, MESSAGE_ID, HEADER_NAME, HEADER_VALUE) VALUES " +
                    "(?, ?, ?, ?)");

                Iterator iter = headers.keySet().iterator();
                while (iter.hasNext()) {
                    String name = (String) iter.next();
                    String value = (String) headers.get(name);
                    long id = getNextHeaderId();

                    insertHeaderStmt.setLong(1, id);
                    insertHeaderStmt.setLong(2, messageId);
                    insertHeaderStmt.setString(3, name);
                    insertHeaderStmt.setString(4, value);
                    count = insertHeaderStmt.executeUpdate();
                }
            }

            // The entry row linking batch and message is written last; sendBatch,
            // getMessagesInBatch, getBatchSize and deleteBatch all find a batch's messages only
            // through this link.
            insertInBatchStmt = conn.prepareStatement("INSERT INTO MAIL_BATCH_ENTRY " +
                "(BATCH_ID, MESSAGE_ID) VALUES " +
                "(?, ?)");
            insertInBatchStmt.setLong(1, batchId);
            insertInBatchStmt.setLong(2, messageId);
            count = insertInBatchStmt.executeUpdate();


        } catch (Exception sqle) {
            // @todo This should be a more specific exception
            throw new MailServiceException(sqle);
        } finally {
            // Statements are closed one by one, and the result set, its statement and the
            // connection are closed together last, so the connection is released after everything
            // opened on it.
            JdbcHelper.close(insertInBatchStmt);
            JdbcHelper.close(insertHeaderStmt);
            JdbcHelper.close(insertAddressStmt);
            JdbcHelper.close(insertMsgStmt);
            JdbcHelper.close(updateMsgStmt);
            JdbcHelper.close(createBatchStmt);
            JdbcHelper.close(checkBatchResults, checkBatchStmt, conn);
        }
    }


    /**
     * Rebuilds every stored message of the batch, sends each through sendMail, then deletes the
     * batch when delete is true and no message was rejected. A message rejected with
     * IllegalArgumentException is logged and skipped. A MailServiceException from sending, or a
     * SQLException, ends the method at once, so later messages are not sent and nothing is
     * deleted.
     */
    public void sendBatch(String batch, boolean delete)
        throws MailServiceException {

        // Determine if we're using using a workaround to retrieve CLOBs
        boolean enableOrderByWorkaroundForClobs = false;
        // The CLOB workaround flag is read from configuration on each call; with no configuration
        // bean it stays false and bodies are fetched in the main query.
        MailServiceBean bean = WpsConfigHelper.getMailService();
        if (bean != null) {
            enableOrderByWorkaroundForClobs = bean.getEnableOrderByWorkaroundForClobs();
        }
        debug.out("clobWorkaround=", enableOrderByWorkaroundForClobs);


        // Assume, if we were able to create and close the connection, that batch
        // delete can continue.  If trouble is encounterd, set flag to false to not
        // do the batch delete.
        boolean successful = true;

        Connection conn = null;
        PreparedStatement getMessageStmt = null;
        ResultSet getMessageResults = null;

        Connection conn2 = null;
        PreparedStatement getMessageTextStmt = null;
        ResultSet getMessageTextResult = null;
        ArrayList messageList = new ArrayList();
        try {
            // Get the connection
            conn = getConnection();
            // Default form: one UNION ALL query returns one row per address and one per header,
            // each carrying the message's sender, subject and body, with a literal in column 6
            // naming the row kind. ORDER BY MID keeps all rows of a message adjacent, which the
            // grouping loop below depends on. A message needs at least one address or header row
            // to appear at all.
            if (!enableOrderByWorkaroundForClobs) {
                getMessageStmt = conn.prepareStatement("SELECT MBE.MESSAGE_ID AS MID, " +
                    "MM.FROM_ADDRESS, " +
                    "MM.SUBJECT, " +
                    "MA.SEND_TYPE, " +
                    "MA.ADDRESS, " +
                    "'ADDRESS', " +
                    "MM.MESSAGE_TEXT " +
                    "FROM MAIL_MESSAGE MM, " +
                    "MAIL_BATCH_ENTRY MBE, " +
                    "MAIL_BATCH MB, " +
                    "MAIL_ADDRESS MA " +
                    "WHERE MB.BATCH_NAME = ? " +
                    "AND MBE.BATCH_ID = MB.BATCH_ID " +
                    "AND MM.MESSAGE_ID = MBE.MESSAGE_ID " +
                    "AND MA.MESSAGE_ID = MBE.MESSAGE_ID " +
                    "UNION ALL " +
                    "SELECT MBE.MESSAGE_ID AS MID, " +
                    "MM.FROM_ADDRESS, " +
                    "MM.SUBJECT, " +
                    "MH.HEADER_NAME, " +
                    "MH.HEADER_VALUE, " +
                    "'HEADER', " +
                    "MM.MESSAGE_TEXT " +
                    "FROM MAIL_MESSAGE MM, " +
                    "MAIL_BATCH_ENTRY MBE, " +
                    "MAIL_BATCH MB, " +
                    "MAIL_HEADER MH " +
                    "WHERE MB.BATCH_NAME = ? " +
                    "AND MBE.BATCH_ID = MB.BATCH_ID " +
                    "AND MM.MESSAGE_ID = MBE.MESSAGE_ID " +
                    "AND MH.MESSAGE_ID = MBE.MESSAGE_ID " +
                    "ORDER BY MID");
            } else {
                // Workaround form: the same union without the MESSAGE_TEXT column, plus a second
                // statement on a separate connection that reads each body by message id while the
                // main result set is still open.
                getMessageStmt = conn.prepareStatement("SELECT MBE.MESSAGE_ID AS MID, " +
                    "MM.FROM_ADDRESS, " +
                    "MM.SUBJECT, " +
                    "MA.SEND_TYPE, " +
                    "MA.ADDRESS, " +
                    "'ADDRESS' " +
                    "FROM MAIL_MESSAGE MM, " +
                    "MAIL_BATCH_ENTRY MBE, " +
                    "MAIL_BATCH MB, " +
                    "MAIL_ADDRESS MA " +
                    "WHERE MB.BATCH_NAME = ? " +
                    "AND MBE.BATCH_ID = MB.BATCH_ID " +
                    "AND MM.MESSAGE_ID = MBE.MESSAGE_ID " +
                    "AND MA.MESSAGE_ID = MBE.MESSAGE_ID " +
                    "UNION ALL " +
                    "SELECT MBE.MESSAGE_ID AS MID, " +
                    "MM.FROM_ADDRESS, " +
                    "MM.SUBJECT, " +
                    "MH.HEADER_NAME, " +
                    "MH.HEADER_VALUE, " +
                    "'HEADER' " +
                    "FROM MAIL_MESSAGE MM, " +
                    "MAIL_BATCH_ENTRY MBE, " +
                    "MAIL_BATCH MB, " +
                    "MAIL_HEADER MH " +
                    "WHERE MB.BATCH_NAME = ? " +
                    "AND MBE.BATCH_ID = MB.BATCH_ID " +
                    "AND MM.MESSAGE_ID = MBE.MESSAGE_ID " +
                    "AND MH.MESSAGE_ID = MBE.MESSAGE_ID " +
                    "ORDER BY MID");

                conn2 = getConnection();
                getMessageTextStmt = conn2.prepareStatement("SELECT " +
                    "MESSAGE_TEXT " +
                    "FROM MAIL_MESSAGE " +
                    "WHERE MESSAGE_ID = ?");
            }
            // Both halves of the union filter on the batch name, so it is bound twice.
            getMessageStmt.setString(1, batch);
            getMessageStmt.setString(2, batch);
            getMessageResults = getMessageStmt.executeQuery();
            // lastMessageId starts at -1 so the first row's id differs and opens a new message.
            long lastMessageId = -1L;
            boolean newMessage = true;
            MailMessage message = null;
            ArrayList toAddresses = null;
            ArrayList ccAddresses = null;
            ArrayList bccAddresses = null;
            // Grouping example: rows (5, ADDRESS TO), (5, HEADER), (7, ADDRESS TO) give message 5
            // with one To address and one header; the third row's id change sends message 5 and
            // starts message 7, which is sent after the loop.
            while (getMessageResults.next()) {
                long messageId = getMessageResults.getLong(1);
                newMessage = (messageId != lastMessageId);
                lastMessageId = messageId;

                // If we need to create a new message object
                if (newMessage) {
                    // On an id change the finished previous message gets its collected recipients
                    // and is sent; an IllegalArgumentException, such as one caused by a null
                    // stored sender, only clears the success flag.
                    if (message != null) {
                        // Send last message built
                        MailRecipients recipients = createRecipients(toAddresses, ccAddresses, bccAddresses);
                        message.setRecipients(recipients);
                        try {
                            sendMail(message);
                        } catch (IllegalArgumentException e) {
                            successful = false;
                            e.printStackTrace();
                        }
                    }
                    // Sender, subject and body are taken from the first row of each message only;
                    // the join repeats the same values on its other rows.
                    message = new MailMessage();
                    toAddresses = new ArrayList();
                    ccAddresses = new ArrayList();
                    bccAddresses = new ArrayList();

                    Database database = DatabaseFactory.getInstance(conn);

                    // From
                    message.setFrom(getMessageResults.getString(2));

                    // text
                    if (!enableOrderByWorkaroundForClobs) {
                        // We expect it was fetched from the previous query
                        message.setMessageText(database.getClob(getMessageResults, 7));
                    } else {
                        // If the clob was not obtained in the first statement
                        if (debug.ON) {
                            debug.out("Using second statement to fetch email bodies");
                        }
                        // The second statement is reused per message with a new id; its result set
                        // is closed right after reading, so only one is open at a time. With no
                        // body row, the message text stays unset.
                        getMessageTextStmt.setLong(1, messageId);
                        getMessageTextResult = getMessageTextStmt.executeQuery();
                        if (getMessageTextResult.next()) {
                            message.setMessageText(database.getClob(getMessageTextResult, 1));
                        }
                        JdbcHelper.close(getMessageTextResult);
                    }
                    message.setSubject(getMessageResults.getString(3));
                }

                // Process either address or header
                String recordType = getMessageResults.getString(6);
                // The literal is trimmed because the union can return the shorter 'HEADER' padded
                // with trailing blanks to the width of 'ADDRESS'.
                recordType = recordType.trim();
                if ("ADDRESS".equals(recordType)) {
                    String type = getMessageResults.getString(4);
                    String address = getMessageResults.getString(5);
                    if (TO_TYPE.equals(type)) {
                        toAddresses.add(address);
                    } else if (CC_TYPE.equals(type)) {
                        ccAddresses.add(address);
                    } else if (BCC_TYPE.equals(type)) {
                        bccAddresses.add(address);
                    }
                } else if ("HEADER".equals(recordType)) {
                    // Header rows reuse columns 4 and 5 for header name and value.
                    message.addHeader(getMessageResults.getString(4),
                        getMessageResults.getString(5));
                }
            }

            // The loop sends a message only when the next one starts, so the last one is sent
            // here; an empty batch leaves message null and sends nothing.
            if (message != null) {
                // Send last message built
                MailRecipients recipients = createRecipients(toAddresses, ccAddresses, bccAddresses);
                message.setRecipients(recipients);
                try {
                    sendMail(message);
                } catch (IllegalArgumentException e) {
                    successful = false;
                    e.printStackTrace();
                }
            }
        } catch (SQLException sqle) {
            throw new MailServiceException(sqle);
        } finally {
            JdbcHelper.close(getMessageResults, getMessageStmt, conn);
            // The second connection exists only in workaround mode, so it is closed only then.
            if (enableOrderByWorkaroundForClobs) {
                JdbcHelper.close(getMessageTextResult, getMessageTextStmt, conn2);
            }
        }

        // Deletion also runs for an empty or unknown batch name, because successful starts true
        // and only a rejected message clears it.
        if (successful && delete) {
            deleteBatch(batch);
        }

    }

    /**
     * Removes all rows of the named batch in child-to-parent order. Headers, addresses and
     * messages are found through MAIL_BATCH_ENTRY, so the entries and finally the batch row must
     * be deleted after them; deleting the entries first would leave those rows unreachable. An
     * unknown name deletes nothing and raises no error.
     */
    public void deleteBatch(String batch)
        throws MailServiceException {

        Connection conn = null;
        PreparedStatement delHeaderStmt = null;
        PreparedStatement delAddressStmt = null;
        PreparedStatement delMessageStmt = null;
        PreparedStatement delEntryStmt = null;
        PreparedStatement delBatchStmt = null;
        try {
            // Get the connection
            conn = getConnection();

            delHeaderStmt = conn.prepareStatement("DELETE FROM MAIL_HEADER WHERE " +
                "MESSAGE_ID IN " +
                "( SELECT MESSAGE_ID FROM MAIL_BATCH_ENTRY, MAIL_BATCH " +
                "WHERE MAIL_BATCH.BATCH_NAME = ? " +
                "AND MAIL_BATCH_ENTRY.BATCH_ID = MAIL_BATCH.BATCH_ID )");
            delHeaderStmt.setString(1, batch);
            delHeaderStmt.executeUpdate();

            delAddressStmt = conn.prepareStatement("DELETE FROM MAIL_ADDRESS WHERE " +
                "MESSAGE_ID IN " +
                "( SELECT MESSAGE_ID FROM MAIL_BATCH_ENTRY, MAIL_BATCH " +
                "WHERE MAIL_BATCH.BATCH_NAME = ? " +
                "AND MAIL_BATCH_ENTRY.BATCH_ID = MAIL_BATCH.BATCH_ID )");
            delAddressStmt.setString(1, batch);
            delAddressStmt.executeUpdate();

            delMessageStmt = conn.prepareStatement("DELETE FROM MAIL_MESSAGE WHERE " +
                "MESSAGE_ID IN " +
                "( SELECT MESSAGE_ID FROM MAIL_BATCH_ENTRY, MAIL_BATCH " +
                "WHERE MAIL_BATCH.BATCH_NAME = ? " +
                "AND MAIL_BATCH_ENTRY.BATCH_ID = MAIL_BATCH.BATCH_ID )");
            delMessageStmt.setString(1, batch);
            delMessageStmt.executeUpdate();

            delEntryStmt = conn.prepareStatement("DELETE FROM MAIL_BATCH_ENTRY WHERE " +
                "BATCH_ID IN " +
                "( SELECT BATCH_ID FROM MAIL_BATCH WHERE BATCH_NAME = ? )");
            delEntryStmt.setString(1, batch);
            delEntryStmt.executeUpdate();

            delBatchStmt = conn.prepareStatement("DELETE FROM MAIL_BATCH WHERE " +
                "BATCH_NAME = ?");
            delBatchStmt.setString(1, batch);
            delBatchStmt.executeUpdate();


        } catch (SQLException sqle) {
            throw new MailServiceException(sqle);
        } finally {
            JdbcHelper.close(delBatchStmt);
            JdbcHelper.close(delEntryStmt);
            JdbcHelper.close(delMessageStmt);
            JdbcHelper.close(delAddressStmt);
            JdbcHelper.close(null, delHeaderStmt, conn);
        }

    }

    /**
     * Uses the same grouping as sendBatch but collects the rebuilt messages instead of sending
     * them, so no address validation or sending takes place. With getText false the body column
     * and the second connection are skipped, and messages carry no text. With getText true the
     * CLOB workaround flag chooses between the joined body column and a per-message query. SQL
     * errors are wrapped in MailServiceException.
     */
    public ArrayList getMessagesInBatch(String batch, boolean getText)
        throws MailServiceException {
        ArrayList messageList = new ArrayList();
        Connection conn = null;
        PreparedStatement getMessageStmt = null;
        ResultSet getMessageResults = null;

        // Determine if we're using using a workaround to retrieve CLOBs
        boolean enableOrderByWorkaroundForClobs = false;
        MailServiceBean bean = WpsConfigHelper.getMailService();
        if (bean != null) {
            enableOrderByWorkaroundForClobs = bean.getEnableOrderByWorkaroundForClobs();
        }
        if (debug.ON) {
            debug.out("clobWorkaround=", enableOrderByWorkaroundForClobs);
        }

        Connection conn2 = null;
        PreparedStatement getMessageTextStmt = null;
        ResultSet getMessageTextResult = null;
        try {
            // Get the connection
            conn = getConnection();

            if (getText) {
                if (!enableOrderByWorkaroundForClobs) {
                    // This statement fetches the CLOBs as well
                    getMessageStmt = conn.prepareStatement("SELECT MBE.MESSAGE_ID AS MID, " +
                        "MM.FROM_ADDRESS,  " +
                        "MM.SUBJECT, " +
                        "MA.SEND_TYPE, " +
                        "MA.ADDRESS, " +
                        "'ADDRESS', " +
                        "MM.MESSAGE_TEXT " +
                        "FROM MAIL_MESSAGE MM, " +
                        "MAIL_BATCH_ENTRY MBE, " +
                        "MAIL_BATCH MB, " +
                        "MAIL_ADDRESS MA " +
                        "WHERE MB.BATCH_NAME = ? " +
                        "AND MBE.BATCH_ID = MB.BATCH_ID " +
                        "AND MM.MESSAGE_ID = MBE.MESSAGE_ID " +
                        "AND MA.MESSAGE_ID = MBE.MESSAGE_ID " +
                        "UNION ALL " +
                        "SELECT MBE.MESSAGE_ID AS MID, " +
                        "MM.FROM_ADDRESS, " +
                        "MM.SUBJECT, " +
                        "MH.HEADER_NAME, " +
                        "MH.HEADER_VALUE, " +
                        "'HEADER', " +
                        "MM.MESSAGE_TEXT " +
                        "FROM MAIL_MESSAGE MM, " +
                        "MAIL_BATCH_ENTRY MBE, " +
                        "MAIL_BATCH MB, " +
                        "MAIL_HEADER MH " +
                        "WHERE MB.BATCH_NAME = ? " +
                        "AND MBE.BATCH_ID = MB.BATCH_ID " +
                        "AND MM.MESSAGE_ID = MBE.MESSAGE_ID " +
                        "AND MH.MESSAGE_ID = MBE.MESSAGE_ID " +
                        "ORDER BY MID");
                } else {
                    // CLOBs are fetched by a second statement on a second connection
                    getMessageStmt = conn.prepareStatement("SELECT MBE.MESSAGE_ID AS MID, " +
                        "MM.FROM_ADDRESS,  " +
                        "MM.SUBJECT, " +
                        "MA.SEND_TYPE, " +
                        "MA.ADDRESS, " +
                        "'ADDRESS' " +
                        "FROM MAIL_MESSAGE MM, " +
                        "MAIL_BATCH_ENTRY MBE, " +
                        "MAIL_BATCH MB, " +
                        "MAIL_ADDRESS MA " +
                        "WHERE MB.BATCH_NAME = ? " +
                        "AND MBE.BATCH_ID = MB.BATCH_ID " +
                        "AND MM.MESSAGE_ID = MBE.MESSAGE_ID " +
                        "AND MA.MESSAGE_ID = MBE.MESSAGE_ID " +
                        "UNION ALL " +
                        "SELECT MBE.MESSAGE_ID AS MID, " +
                        "MM.FROM_ADDRESS, " +
                        "MM.SUBJECT, " +
                        "MH.HEADER_NAME, " +
                        "MH.HEADER_VALUE, " +
                        "'HEADER' " +
                        "FROM MAIL_MESSAGE MM, " +
                        "MAIL_BATCH_ENTRY MBE, " +
                        "MAIL_BATCH MB, " +
                        "MAIL_HEADER MH " +
                        "WHERE MB.BATCH_NAME = ? " +
                        "AND MBE.BATCH_ID = MB.BATCH_ID " +
                        "AND MM.MESSAGE_ID = MBE.MESSAGE_ID " +
                        "AND MH.MESSAGE_ID = MBE.MESSAGE_ID " +
                        "ORDER BY MID");

                    conn2 = getConnection();
                    getMessageTextStmt = conn2.prepareStatement("SELECT " +
                        "MESSAGE_TEXT " +
                        "FROM MAIL_MESSAGE " +
                        "WHERE MESSAGE_ID = ?");
                }
            } else {
                // Just the addresses
                getMessageStmt = conn.prepareStatement("SELECT MBE.MESSAGE_ID AS MID, " +
                    "MM.FROM_ADDRESS,  " +
                    "MM.SUBJECT, " +
                    "MA.SEND_TYPE, " +
                    "MA.ADDRESS, " +
                    "'ADDRESS' " +
                    "FROM MAIL_MESSAGE MM, " +
                    "MAIL_BATCH_ENTRY MBE, " +
                    "MAIL_BATCH MB, " +
                    "MAIL_ADDRESS MA " +
                    "WHERE MB.BATCH_NAME = ? " +
                    "AND MBE.BATCH_ID = MB.BATCH_ID " +
                    "AND MM.MESSAGE_ID = MBE.MESSAGE_ID " +
                    "AND MA.MESSAGE_ID = MBE.MESSAGE_ID " +
                    "UNION ALL " +
                    "SELECT MBE.MESSAGE_ID AS MID, " +
                    "MM.FROM_ADDRESS, " +
                    "MM.SUBJECT, " +
                    "MH.HEADER_NAME, " +
                    "MH.HEADER_VALUE, " +
                    "'HEADER' " +
                    "FROM MAIL_MESSAGE MM, " +
                    "MAIL_BATCH_ENTRY MBE, " +
                    "MAIL_BATCH MB, " +
                    "MAIL_HEADER MH " +
                    "WHERE MB.BATCH_NAME = ? " +
                    "AND MBE.BATCH_ID = MB.BATCH_ID " +
                    "AND MM.MESSAGE_ID = MBE.MESSAGE_ID " +
                    "AND MH.MESSAGE_ID = MBE.MESSAGE_ID " +
                    "ORDER BY MID");
            }


            // Bound twice, once for each half of the union.
            getMessageStmt.setString(1, batch);
            getMessageStmt.setString(2, batch);
            getMessageResults = getMessageStmt.executeQuery();
            long lastMessageId = -1L;
            boolean newMessage = true;
            MailMessage message = null;
            ArrayList toAddresses = null;
            ArrayList ccAddresses = null;
            ArrayList bccAddresses = null;
            // Rows are grouped exactly as in sendBatch: each id change completes the previous
            // message and appends it, so the list comes out in ascending message-id order.
            while (getMessageResults.next()) {
                long messageId = getMessageResults.getLong(1);
                newMessage = (messageId != lastMessageId);
                lastMessageId = messageId;

                // If we need to create a new message object
                if (newMessage) {
                    if (message != null) {
                        // Add last message built
                        MailRecipients recipients = createRecipients(toAddresses, ccAddresses, bccAddresses);
                        message.setRecipients(recipients);
                        messageList.add(message);
                    }

                    // Create the new message
                    message = new MailMessage();
                    toAddresses = new ArrayList();
                    ccAddresses = new ArrayList();
                    bccAddresses = new ArrayList();

                    // From
                    message.setFrom(getMessageResults.getString(2));

                    Database database = DatabaseFactory.getInstance(conn);

                    // Without getText the body is never read, even though MESSAGE_TEXT exists in
                    // the table.
                    if (getText) {
                        // text
                        if (!enableOrderByWorkaroundForClobs) {
                            // We expect it was fetched from the previous query
                            message.setMessageText(database.getClob(getMessageResults, 7));
                        } else {
                            // If the clob was not obtained in the first statement
                            if (debug.ON) {
                                debug.out("Using second statement to fetch email bodies");
                            }
                            getMessageTextStmt.setLong(1, messageId);
                            getMessageTextResult = getMessageTextStmt.executeQuery();
                            if (getMessageTextResult.next()) {
                                message.setMessageText(database.getClob(getMessageTextResult, 1));
                            }
                            JdbcHelper.close(getMessageTextResult);
                        }
                    }
                    message.setSubject(getMessageResults.getString(3));
                }

                // Process either address or header
                String recordType = getMessageResults.getString(6);
                recordType = recordType.trim();
                if ("ADDRESS".equals(recordType)) {
                    String type = getMessageResults.getString(4);
                    String address = getMessageResults.getString(5);
                    if (TO_TYPE.equals(type)) {
                        toAddresses.add(address);
                    } else if (CC_TYPE.equals(type)) {
                        ccAddresses.add(address);
                    } else if (BCC_TYPE.equals(type)) {
                        bccAddresses.add(address);
                    }
                } else if ("HEADER".equals(recordType)) {
                    message.addHeader(getMessageResults.getString(4),
                        getMessageResults.getString(5));
                }
            }

            // The final message has no following id change, so it is added here; an empty or
            // unknown batch returns an empty list.
            if (message != null) {
                // Add last message built
                MailRecipients recipients = createRecipients(toAddresses, ccAddresses, bccAddresses);
                message.setRecipients(recipients);
                messageList.add(message);
            }
        } catch (SQLException sqle) {
            throw new MailServiceException(sqle);
        } finally {
            JdbcHelper.close(getMessageResults, getMessageStmt, conn);
            if (enableOrderByWorkaroundForClobs) {
                JdbcHelper.close(getMessageTextResult, getMessageTextStmt, conn2);
            }
        }

        return messageList;
    }


    /**
     * Counts MAIL_BATCH_ENTRY rows joined to the named batch, which is the number of stored
     * messages; an unknown name yields 0 because COUNT(*) still returns one row.
     */
    public int getBatchSize(String batch)
        throws MailServiceException {
        int size = 0;
        Connection conn = null;
        PreparedStatement getSizeStmt = null;
        ResultSet getSizeResults = null;

        try {
            // Get the connection
            conn = getConnection();

            getSizeStmt = conn.prepareStatement("SELECT COUNT(*) " +
                "FROM MAIL_BATCH, MAIL_BATCH_ENTRY " +
                "WHERE MAIL_BATCH.BATCH_NAME = ? " +
                "AND MAIL_BATCH_ENTRY.BATCH_ID = MAIL_BATCH.BATCH_ID");
            getSizeStmt.setString(1, batch);
            getSizeResults = getSizeStmt.executeQuery();
            if (getSizeResults.next()) {
                size = getSizeResults.getInt(1);
            }
        } catch (SQLException sqle) {
            throw new MailServiceException(sqle);
        } finally {
            JdbcHelper.close(getSizeResults, getSizeStmt, conn);
        }
        return size;
    }


    /**
     * Returns the name of every MAIL_BATCH row in the order the database returns them, including
     * batches with no entries.
     */
    public ArrayList getBatchNames()
        throws MailServiceException {
        ArrayList names = new ArrayList();

        Connection conn = null;
        PreparedStatement getNamesStmt = null;
        ResultSet getNamesResults = null;

        try {
            // Get the connection
            conn = getConnection();

            getNamesStmt = conn.prepareStatement("SELECT BATCH_NAME FROM MAIL_BATCH");
            getNamesResults = getNamesStmt.executeQuery();
            while (getNamesResults.next()) {
                names.add(getNamesResults.getString(1));
            }
        } catch (SQLException sqle) {
            throw new MailServiceException(sqle);
        } finally {
            JdbcHelper.close(getNamesResults, getNamesStmt, conn);
        }

        return names;
    }

    /**
     * Reduces the URL to a path with processURI, which throws IllegalArgumentException on null or
     * empty input, then renders it with the given parameters through a new JSPMailGenerator and
     * returns the text.
     */
    public String getTextFromJSP(String url, Map params)
        throws IOException {
        url = processURI(url);
        if (debug.ON) {
            debug.out("Generating " + url + " with " + params);
        }
        return new JSPMailGenerator().generateMailMessage(url, params);
    }

    /**
     * Same path as getTextFromJSP, but returns the generator's ServletResults instead of plain
     * text.
     */
    public ServletResults getJSPResults(String url, Map params)
        throws IOException {
        url = processURI(url);
        if (debug.ON) {
            debug.out("Generating " + url + " with " + params);
        }
        return new JSPMailGenerator().generateMailMessageResults(url, params);
    }


    /**
     * Process URI is used to get the servlet resquse URI need to create the request
     * to the JSP in the servlet container web application.  It is expected to get either
     * a full URI (ie http://localhost:7101/portal/anypersonalize/index.jsp), or an
     * absolute URI (ie /portal/anypersonalize/index.jsp).  (Relative URI's get a
     * leading / since we always start from the document base for the context).  With
     * a full URI the first occurence of a / after the first :// should denote the
     * begining of the path.  The returned value should be just that.  In either
     * case we just want to return the string from the / to the end of the string.
     *
     * @param uri (ie http://localhost:7101/portal/anypersonalize/index.jsp OR
     * /portal/anypersonalize/index.jsp)
     * @return /portal/anypersonalize/index.jsp
     */
    protected String processURI(String uri) {
        if (uri == null || uri.length() == 0) {
            throw new IllegalArgumentException("A valid URI must be provided");
        }

        // Find first colon
        int colonIdx = uri.indexOf(":");
        int slashIdx = uri.indexOf("/");
        if (colonIdx != -1 && colonIdx < slashIdx) {
            // a full URI;  Find next slash, which will be after http[s]://
            int pathIdx = uri.indexOf("/", colonIdx + 3);
            if (pathIdx != -1) {
                return uri.substring(pathIdx);
            }
            throw new IllegalArgumentException("A valid URI must be provided");
        } else if (uri.startsWith("/")) {
            return uri;
        }
        // A relative path gets a leading slash, so index.jsp becomes /index.jsp, and a:b becomes
        // /a:b.
        return "/" + uri;
    }


    /**
     * Requires non-null recipients with at least one To address, then checks every To, CC and BCC
     * entry with isValidAddress and throws on the first bad one, naming that address; null CC or
     * BCC arrays pass.
     */
    protected void validateMailRecipients(MailRecipients recipients)
        throws IllegalArgumentException {

        if (recipients == null) {
            throw new IllegalArgumentException("Must provide a 'to' address.");
        }

        if (recipients.getToAddresses() == null ||
            recipients.getToAddresses().length == 0) {
            throw new IllegalArgumentException("Must provide a 'to' address.");
        }

        String[] toAddresses = recipients.getToAddresses();
        for (int i = 0; toAddresses != null && i < toAddresses.length; i++) {
            if (!isValidAddress(toAddresses[i])) {
                throw new IllegalArgumentException("The address <" +
                    toAddresses[i] +
                    "> is not a valid address.");
            }
        }

        String[] ccAddresses = recipients.getCcAddresses();
        for (int i = 0; ccAddresses != null && i < ccAddresses.length; i++) {
            if (!isValidAddress(ccAddresses[i])) {
                throw new IllegalArgumentException("The address <" +
                    ccAddresses[i] +
                    "> is not a valid address.");
            }
        }

        String[] bccAddresses = recipients.getBccAddresses();
        for (int i = 0; bccAddresses != null && i < bccAddresses.length; i++) {
            if (!isValidAddress(bccAddresses[i])) {
                throw new IllegalArgumentException("The address <" +
                    bccAddresses[i] +
                    "> is not a valid address.");
            }
        }
    }

    public boolean isValidAddress(String address) {
        if (address == null || address.length() == 0) {
            return false;
        }

        int atIdx = address.indexOf('@');

        if (atIdx == -1) {
            return false;
        }

        int dotIdx = address.lastIndexOf('.');

        if (dotIdx != -1 && dotIdx >= atIdx) {
            return true;
        }
        return false;
    }


    /**
     * Builds the session on first use from the SMTP host in the configuration bean, falling back
     * to the java:comp/env/smtpHost entry; any lookup failure counts as no host and raises
     * IllegalArgumentException. Session.getDefaultInstance returns one JVM-wide default session,
     * so the properties of whichever caller created it first are the ones in effect.
     */
    protected Session getMailSession()
        throws IllegalArgumentException {
        if (mailSession == null) {
            Properties props = new Properties();

            String smtpHost = null;
            MailServiceBean bean = WpsConfigHelper.getMailService();
            if (bean != null) {
                smtpHost = bean.getSmtpHost();
            }
            if (smtpHost == null) {
                // Fall back to the JNDI environment entry
                try {
                    smtpHost = (String) JndiHelper.getContext().lookup("java:comp/env/" + SMTP_HOST_KEY);
                } catch (Exception ne) {
                    smtpHost = null;
                }
            }
            if (smtpHost == null) {
                throw new IllegalArgumentException("Unable to determine smtp host to use");
            }

            // Only the SMTP host property is set; all other mail settings take JavaMail defaults.
            props.put("mail.smtp.host", smtpHost);

            mailSession = Session.getDefaultInstance(props, null);
        }
        return mailSession;
    }


    /**
     * Resolves the portalFrameworkPool DataSource once and caches it; a lookup failure becomes a
     * SQLException, so callers report it through their SQL handling as MailServiceException. The
     * caller must close each returned connection, as every method here does in its finally block.
     */
    protected Connection getConnection()
        throws SQLException {
        if (dataSource == null) {
            try {
                dataSource = JndiHelper.lookupDataSource("portalFrameworkPool");
            } catch (NamingException ex) {
                throw new SQLException("Unable to find DataSource: " + ex.getMessage());
            }
        }
        return dataSource.getConnection();
    }


    /**
     * Converts the collected lists to arrays for MailRecipients; a null or empty list leaves that
     * recipient type unset, and sendMail's validation rejects a message left with no To addresses.
     */
    protected MailRecipients createRecipients(ArrayList toAddresses, ArrayList ccAddresses, ArrayList bccAddresses) {
        MailRecipients recipients = new MailRecipients();

        if (toAddresses != null && toAddresses.size() > 0) {
            String[] temp = new String[toAddresses.size()];
            toAddresses.toArray(temp);
            recipients.setToAddresses(temp);
        }

        if (ccAddresses != null && ccAddresses.size() > 0) {
            String[] temp = new String[ccAddresses.size()];
            ccAddresses.toArray(temp);
            recipients.setCcAddresses(temp);
        }

        if (bccAddresses != null && bccAddresses.size() > 0) {
            String[] temp = new String[bccAddresses.size()];
            bccAddresses.toArray(temp);
            recipients.setBccAddresses(temp);
        }

        return recipients;

    }


    /**
     * Creates the named sequencer on first use and returns its next value; the batch, header and
     * address methods below follow the same pattern with their own sequence names.
     */
    protected long getNextMessageId()
        throws SQLException {
        if (messageIdSequencer == null) {
            messageIdSequencer = SequencerFactory.createSequencer("MAIL_MESSAGE_ID_SEQUENCE");
        }
        return messageIdSequencer.getNext();
    }

    protected long getNextBatchId()
        throws SQLException {
        if (batchIdSequencer == null) {
            batchIdSequencer = SequencerFactory.createSequencer("MAIL_BATCH_ID_SEQUENCE");
        }
        return batchIdSequencer.getNext();
    }

    protected long getNextHeaderId()
        throws SQLException {
        if (headerIdSequencer == null) {
            headerIdSequencer = SequencerFactory.createSequencer("MAIL_HEADER_ID_SEQUENCE");
        }
        return headerIdSequencer.getNext();
    }

    /**
     * Called once per stored address, so a message with three recipients across To, CC and BCC
     * consumes three ids.
     */
    protected long getNextAddressId()
        throws SQLException {
        if (addressIdSequencer == null) {
            addressIdSequencer = SequencerFactory.createSequencer("MAIL_ADDRESS_ID_SEQUENCE");
        }
        return addressIdSequencer.getNext();
    }
}

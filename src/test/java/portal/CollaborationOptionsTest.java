/*
 * Drives the collaboration portlets of a running web application through its HTTP client, checking
 * the edit-mode options of the tasks, address book, discussion, calendar and mail windows, along
 * with the page flows for deleting, searching, replying and managing mail folders. Setup starts
 * the application server once for the class, together with a GreenMail POP3 server on a free local
 * port. Both servers and the realm are shared by all tests, so every test logs in a new user of
 * its own. The helpers build form posts and pull IDs and links out of the returned HTML with
 * regular expressions, so each step uses the IDs the previous page printed. Mail tests first fill
 * a POP3 mailbox, then add an account that fetches from it, then poll the list until the fetched
 * message shows.
 */
package portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import weblogic.security.Realm;

/**
 * 004: the collaboration portlets' options (edit mode of each .portlet window: the general time
 * zone, each portlet's own settings, the mail accounts) and the page flows that the first views
 * left out: deleting an attachment, contacts, appointments (with the series popup of a repeating
 * one), discussion topics, forums and categories, the discussion search, and in mail adding a
 * sender to the address book, the recipient popups, the mail search, deleting messages and
 * managing folders. Mail accounts fetch from a local POP3 server.
 */
public class CollaborationOptionsTest {

    /**
     * Path prefix of every collaboration portlet; the two constants below add the page-flow roots
     * of the discussion and mail content, so requests read as C plus a groupware path, or M plus
     * an options path.
     */
    private static final String C = "/portlets/collaboration";
    private static final String D = C + "/discussion/content";
    private static final String M = C + "/groupware/mail/content";

    /**
     * Shared by all tests: one POP3 server whose users are added per test by mailbox(), and its
     * port, which pop3Account() writes into each account's settings.
     */
    private static GreenMail pop3;
    private static int pop3Port;

    /**
     * Runs once before any test; the debug property is set before WebAppServer.start() so the
     * listener already sees it when the server comes up.
     */
    @BeforeClass
    public static void start() throws Exception {
        // mail retrieval every 5 seconds can be chosen (the account listener reads this once)
        System.setProperty("CmMailAccountListener.debug", "true");
        WebAppServer.start();
        ServerSocket probe = new ServerSocket(0);
        pop3Port = probe.getLocalPort();
        probe.close();
        pop3 = new GreenMail(new ServerSetup(pop3Port, "127.0.0.1", "pop3"));
        pop3.start();
    }

    @AfterClass
    public static void stop() {
        // Stops only the POP3 server started in start(), after the last test of the class.
        pop3.stop();
    }

    /** A client logged in as a new user of the realm. */
    private static WebAppServer.Client login(String user) throws Exception {
        // The password is always pw- plus the user name, which the later re-login of the
        // administrator test repeats; the realm outlives each test, so each test passes a user
        // name no other test uses.
        Realm.getRealm().createUser(user, "pw-" + user);
        WebAppServer.Client client = new WebAppServer.Client();
        // Posts the container's form-login fields; the tests then make every later request on the
        // same client and expect them to run as this user.
        client.post("/j_security_check", "j_username", user, "j_password", "pw-" + user);
        return client;
    }

    /**
     * Returns the first capture group of the first match anywhere in the page; a miss fails the
     * test with the regex and the whole page in the message, which is how most lookups here report
     * a page that did not come out as expected.
     */
    private static String find(String page, String regex) {
        Matcher m = Pattern.compile(regex).matcher(page);
        assertTrue(regex + " in " + page, m.find());
        return m.group(1);
    }

    /**
     * Reads the value of the option marked selected in the named select; without DOTALL the dot
     * stops at line ends, so the select tag and its selected option must be on one HTML line.
     * Example: a timeZone select whose option UTC carries selected="selected" gives UTC.
     */
    private static String selected(String page, String select) {
        return find(page, "<select name=\"" + select + "\">.*?<option value=\"([^\"]*)\" selected=\"selected\"");
    }

    /**
     * Finds the first href whose value contains the regex and turns &amp; back into &, so the link
     * can be requested as the browser would; a question mark in the argument must be escaped with
     * a backslash.
     */
    private static String href(String page, String regex) {
        return find(page, "href=\"([^\"]*" + regex + "[^\"]*)\"").replace("&amp;", "&");
    }

    /** The name -> ID pairs of the links of a page (href="...NAME=ID">TEXT<). */
    private static Map<String, String> ids(String page, String param) {
        // LinkedHashMap keeps the page order of the links; when a link text repeats, the ID of its
        // last link wins.
        Map<String, String> ids = new LinkedHashMap<String, String>();
        // param is a regex placed before the equals sign: the ID runs to the next quote or
        // ampersand, the rest of the href is skipped, and the text up to the next < becomes the
        // key. Example: a link to detailsAction.do?itemId=7&x=1 with text Ray, Bob maps Ray, Bob
        // to 7.
        Matcher m = Pattern.compile(param + "=([^\"&]+)[^\"]*\">([^<]+)<").matcher(page);
        while (m.find()) ids.put(m.group(2), m.group(1));
        return ids;
    }

    // ---------------------------------------------------------------- options of the portlets

    @Test
    public void theTasksOptionsAreKeptAndCancelReturnsToTheTaskList() throws Exception {
        // A new user starts with 10 tasks per page and UTC; the save post answers with the options
        // page again, now showing the kept values.
        WebAppServer.Client client = login("coTasks");
        String options = client.get(C + "/groupware/tasks/tasks.portlet?_mode=edit");
        assertTrue(options, options.contains("<h2>Tasks options</h2>"));
        assertEquals("10", selected(options, "numTasksPerPage"));
        assertEquals("UTC", selected(options, "timeZone"));
        options = client.post(C + "/groupware/tasks/content/options/saveTasksPreferencesAction.do",
            "numTasksPerPage", "25", "timeZone", "Asia/Tokyo");
        assertEquals("25", selected(options, "numTasksPerPage"));
        assertEquals("Asia/Tokyo", selected(options, "timeZone"));
        // the window stays in edit mode and shows what was kept
        options = client.get(C + "/groupware/tasks/tasks.portlet");
        assertEquals("25", selected(options, "numTasksPerPage"));
        assertEquals("Asia/Tokyo", selected(options, "timeZone"));
        // cancelAction leaves edit mode: its own reply and the window requested afterwards both
        // show the task list.
        String list = client.get(C + "/groupware/tasks/content/options/cancelAction.do");
        assertTrue(list, list.contains("<h2>Tasks</h2>"));
        list = client.get(C + "/groupware/tasks/tasks.portlet");
        assertTrue(list, list.contains("<h2>Tasks</h2>"));
        // the cancel link of the page leads to the window in view mode
        options = client.get(C + "/groupware/tasks/tasks.portlet?_mode=edit");
        // href() already fails the test when no such link exists, so the length check only adds
        // that the link is not empty.
        assertTrue(options, href(options, "tasks.portlet\\?_mode=view").length() > 0);
    }

    @Test
    public void aNumberOfTasksPerPageBelowOneIsRefusedAndTheKeptOneStays() throws Exception {
        // 50 is saved first so that, after 0 is refused with the error page, the edit page can
        // show that the earlier value was not overwritten.
        WebAppServer.Client client = login("coTasksZero");
        client.get(C + "/groupware/tasks/tasks.portlet?_mode=edit");
        client.post(C + "/groupware/tasks/content/options/saveTasksPreferencesAction.do",
            "numTasksPerPage", "50", "timeZone", "UTC");
        String page = client.post(C + "/groupware/tasks/content/options/saveTasksPreferencesAction.do",
            "numTasksPerPage", "0", "timeZone", "UTC");
        assertTrue(page, page.contains("The portlet could not do this") && page.contains("must be greater than zero"));
        page = client.get(C + "/groupware/tasks/tasks.portlet?_mode=edit");
        assertEquals("50", selected(page, "numTasksPerPage"));
    }

    @Test
    public void theAddressBookAndDiscussionOptionsAreKept() throws Exception {
        // Each options page has its own per-page field, numContactsPerPage or numItemsPerPage,
        // next to the shared timeZone field; each save answers with its options page.
        WebAppServer.Client client = login("coBooks");
        String page = client.get(C + "/groupware/addressbook/addressbook.portlet?_mode=edit");
        assertTrue(page, page.contains("<h2>Address book options</h2>"));
        page = client.post(C + "/groupware/addressbook/content/options/saveAddressBookPreferencesAction.do",
            "numContactsPerPage", "50", "timeZone", "Europe/Paris");
        assertEquals("50", selected(page, "numContactsPerPage"));
        assertEquals("Europe/Paris", selected(page, "timeZone"));
        page = client.get(C + "/groupware/addressbook/content/options/cancelAction.do");
        assertTrue(page, page.contains("<h2>Address book</h2>"));

        page = client.get(C + "/discussion/discussion.portlet?_mode=edit");
        assertTrue(page, page.contains("<h2>Discussion options</h2>"));
        page = client.post(C + "/discussion/content/options/saveDiscussionPreferencesAction.do",
            "numItemsPerPage", "25", "timeZone", "America/New_York");
        assertEquals("25", selected(page, "numItemsPerPage"));
        // Requested without a mode after a save, the window stays in edit mode as the tasks window
        // did; _mode=view is needed to see the category list.
        page = client.get(C + "/discussion/discussion.portlet");
        assertEquals("25", selected(page, "numItemsPerPage"));
        assertEquals("America/New_York", selected(page, "timeZone"));
        page = client.get(C + "/discussion/discussion.portlet?_mode=view");
        assertTrue(page, page.contains("<h2>Discussions</h2>"));
    }

    @Test
    public void theCalendarOptionsChooseTheViewTheCalendarOpensWith() throws Exception {
        // A new user's calendar opens on the day view, matching calendarView 0 in the options;
        // after 2 is saved, the view-mode window opens as month.
        WebAppServer.Client client = login("coCalendar");
        String page = client.get(C + "/groupware/calendar/calendar.portlet");
        assertTrue(page, page.contains("Calendar: day"));
        page = client.get(C + "/groupware/calendar/calendar.portlet?_mode=edit");
        assertEquals("0", selected(page, "calendarView"));
        // The whole form is posted with every calendar field; five of the values are read back
        // from the page the save answers with.
        page = client.post(C + "/groupware/calendar/content/options/saveCalendarPreferencesAction.do",
            "calendarView", "2", "timeInterval", "2", "startingDay", "2", "workingHoursStart", "8",
            "workingHoursEnd", "18", "numEventsPerPage", "5", "timeZone", "Europe/Paris");
        assertEquals("2", selected(page, "calendarView"));
        assertEquals("2", selected(page, "startingDay"));
        assertEquals("18", selected(page, "workingHoursEnd"));
        assertEquals("5", selected(page, "numEventsPerPage"));
        assertEquals("Europe/Paris", selected(page, "timeZone"));
        page = client.get(C + "/groupware/calendar/calendar.portlet?_mode=view");
        assertTrue(page, page.contains("Calendar: month"));
    }

    @Test
    public void aVisitorWhoIsNotLoggedInGetsNoOptions() throws Exception {
        // A fresh client with no login: the edit page and a direct save post both answer with the
        // login notice instead of the options.
        WebAppServer.Client client = new WebAppServer.Client();
        String page = client.get(C + "/groupware/calendar/calendar.portlet?_mode=edit");
        assertTrue(page, page.contains("Please log in to use this portlet."));
        page = client.post(C + "/groupware/calendar/content/options/saveCalendarPreferencesAction.do",
            "calendarView", "2");
        assertTrue(page, page.contains("Please log in to use this portlet."));
    }

    // ---------------------------------------------------------------- mail accounts

    /** A POP3 mailbox of the local server, with the messages given as sender, subject, text. */
    private static void mailbox(String user, String... messages) throws Exception {
        // setUser registers the address, the POP3 login as the bare user name and the password
        // secret, which pop3Account() sends as well; each built message is then put in the box
        // with deliver, ready for the next POP3 fetch.
        GreenMailUser box = pop3.setUser(user + "@localhost", user, "secret");
        // Messages come three at a time as sender, subject and text, so no arguments give an empty
        // mailbox and one or two trailing strings are ignored.
        for (int i = 0; i + 2 < messages.length; i += 3) {
            MimeMessage m = new MimeMessage(Session.getInstance(new Properties()));
            // InternetAddress parses both a display name with the address in angle brackets and a
            // bare address.
            InternetAddress from = new InternetAddress(messages[i]);
            m.setFrom(from);
            m.setRecipient(Message.RecipientType.TO, new InternetAddress(user + "@localhost"));
            m.setSubject(messages[i + 1]);
            m.setText(messages[i + 2]);
            m.setSentDate(new Date());
            box.deliver(m);
        }
    }

    /**
     * Adds a mail account through the new-account page (the mail portlet shows it while the user
     * has none; later the mail options' new-account link); settings by title, in page order.
     */
    private static String addAccount(WebAppServer.Client client, String name, Map<String, String> settings)
            throws Exception {
        // 300000 ms, that is five minutes between fetches of the account.
        return addAccount(client, name, settings, "300000");
    }

    /** Adds a mail account that fetches its mail every given number of milliseconds. */
    private static String addAccount(WebAppServer.Client client, String name, Map<String, String> settings,
            String interval) throws Exception {
        // While the user has no account the window itself is the new-account form; otherwise the
        // options' add action opens it, and the assert makes sure the form is there before its
        // fields are read.
        String page = client.get(C + "/groupware/mail/mail.portlet");
        if (!page.contains("<h2>New account</h2>")) {
            page = client.get(M + "/options/addAccountAction.do");
        }
        assertTrue(page, page.contains("<h2>New account</h2>"));
        List<String> params = new ArrayList<String>();
        Collections.addAll(params, "name", name);
        // Matches each connProps input in page order with its optional title and its current
        // value; the inputs share one name, so only the order of the posted values tells them
        // apart, and exactly one value is sent per input.
        Matcher field = Pattern.compile("name=\"connProps\"(?: title=\"([^\"]+)\")? value=\"([^\"]*)\"").matcher(page);
        while (field.find()) {
            // A title present in the settings takes the given value, otherwise the form's value
            // stays; an input without a title gives a null group, which no map passed here
            // contains, so it keeps its value. Example: the input titled beacm.mail_incoming_port
            // gets the GreenMail port from pop3Account().
            String value = settings.containsKey(field.group(1)) ? settings.get(field.group(1)) : field.group(2);
            Collections.addAll(params, "connProps", value);
        }
        // The three dropDownProps are always sent in a fixed order: pop3, the fetch interval in
        // milliseconds, then smtp.
        Collections.addAll(params, "dropDownProps", "pop3", "dropDownProps", interval, "dropDownProps", "smtp");
        // The save action sits under the common options flow rather than the mail flow; its reply
        // is the page it leads to, the mail options on success or the edit-account page when the
        // save is refused.
        return client.post(C + "/common/content/options/accounts/addAccount/saveAddAccountAction.do",
            params.toArray(new String[0]));
    }

    /** The settings of a mail account that fetches from the local POP3 server. */
    private static Map<String, String> pop3Account(String user) {
        Map<String, String> s = new LinkedHashMap<String, String>();
        s.put("beacm.mail_display_from", user + " Person");
        s.put("beacm.mail_from_address", user + "@localhost");
        s.put("beacm.mail_username", user);
        s.put("beacm.mail_password", "secret");
        s.put("beacm.mail_incoming_host", "127.0.0.1");
        s.put("beacm.mail_incoming_port", String.valueOf(pop3Port));
        s.put("beacm.mail_outgoing_host", "127.0.0.1");
        return s;
    }

    /** The fields of the edit-account page as posted back, with some settings changed. */
    private static String[] editParams(String page, String accountID, String name, Map<String, String> changes) {
        // Rebuilds the post of the edit-account page: accountID and name first, then one connProps
        // value per input in page order, the changes replacing values by title just as in
        // addAccount.
        List<String> params = new ArrayList<String>();
        Collections.addAll(params, "accountID", accountID, "name", name);
        Matcher field = Pattern.compile("name=\"connProps\"(?: title=\"([^\"]+)\")? value=\"([^\"]*)\"").matcher(page);
        while (field.find()) {
            String value = changes.containsKey(field.group(1)) ? changes.get(field.group(1)) : field.group(2);
            Collections.addAll(params, "connProps", value);
        }
        // For each dropDownProps list the selected option is sent back, or an empty string when
        // none is marked, so the lists keep their count and order; without DOTALL each select and
        // its options must sit on one line.
        Matcher list = Pattern.compile("<select name=\"dropDownProps\">(.*?)</select>").matcher(page);
        while (list.find()) {
            Matcher sel = Pattern.compile("<option value=\"([^\"]*)\" selected").matcher(list.group(1));
            Collections.addAll(params, "dropDownProps", sel.find() ? sel.group(1) : "");
        }
        return params.toArray(new String[0]);
    }

    @Test
    public void theMailOptionsKeepTheSignatureThatNewMessagesCarry() throws Exception {
        // An empty mailbox is enough here; the account only has to exist for the mail options to
        // list it as the default.
        mailbox("cosign");
        WebAppServer.Client client = login("cosign");
        addAccount(client, "Home", pop3Account("cosign"));
        String page = client.get(C + "/groupware/mail/mail.portlet?_mode=edit");
        assertTrue(page, page.contains("<h2>Mail options</h2>") && page.contains("<td>Home (default)</td>"));
        // The signature text and addSignatureToMessage true are saved together; the compose page
        // opened at the end shows that a new message starts with that text.
        page = client.post(M + "/options/saveMailPreferencesAction.do", "numMessagesPerPage", "50",
            "signatureText", "-- Carla", "addSignatureToMessage", "true", "timeZone", "Europe/Berlin");
        assertEquals("50", selected(page, "numMessagesPerPage"));
        assertTrue(page, page.contains(">-- Carla</textarea>")
            && page.contains("value=\"true\" checked=\"checked\""));
        assertEquals("Europe/Berlin", selected(page, "timeZone"));
        page = client.get(M + "/options/cancelAction.do");
        assertTrue(page, page.contains("<h2>Mail</h2>"));
        page = client.get(C + "/groupware/mail/mail.portlet?_mode=view");
        // The compose link is taken from the view-mode list instead of being built, so the test
        // follows what the page offers.
        page = client.get(href(page, "composeMessageAction.do"));
        assertTrue(page, page.contains("<h2>New message</h2>") && page.contains(">-- Carla</textarea>"));
    }

    @Test
    public void aMailAccountIsEditedAndTheAccountsDeletedToTheLast() throws Exception {
        mailbox("coacc");
        WebAppServer.Client client = login("coacc");
        addAccount(client, "Work", pop3Account("coacc"));
        // An empty map keeps every value of the form, so this second account has no server of its
        // own; it only has to be listed.
        addAccount(client, "Spare", Collections.<String, String>emptyMap());
        String options = client.get(C + "/groupware/mail/mail.portlet?_mode=edit");
        // Two account rows, the first one added being marked default.
        assertEquals(options, 2, count(options, "<tr class=\"account\">"));
        // The account ID comes from the accountIDs parameter of the link in the cell after the
        // account's name.
        String work = find(options, "<td>Work \\(default\\)</td>\\s*<td><a href=\"[^\"]*accountIDs=([^\"&]+)\"");

        String edit = client.get(M + "/options/editAccountAction.do?accountIDs=" + work);
        assertTrue(edit, edit.contains("<h2>Edit account</h2>") && edit.contains("name=\"name\" value=\"Work\""));
        // Only the name changes, so the save passes and answers with the mail options, where the
        // renamed account is still the default.
        options = client.post(C + "/common/content/options/accounts/editAccount/saveChangesAccountAction.do",
            editParams(edit, work, "Office", Collections.<String, String>emptyMap()));
        assertTrue(options, options.contains("<h2>Mail options</h2>") && options.contains("<td>Office (default)</td>"));

        String spare = find(options, "<td>Spare</td>\\s*<td><a href=\"[^\"]*accountIDs=([^\"&]+)\"");
        // Deleting the second account answers with the mail options again, which then list only
        // the renamed default one.
        options = client.get(M + "/options/deleteAccountAction.do?accountIDs=" + spare);
        assertTrue(options, options.contains("<td>Office (default)</td>") && !options.contains("Spare"));
        // the last account gone, the mail options ask for a new one
        String page = client.get(M + "/options/deleteAccountAction.do?accountIDs=" + work);
        assertTrue(page, page.contains("<h2>New account</h2>"));
    }

    @Test
    public void anAccountWithoutAnIncomingHostOrServerIsRefusedWithTheReason() throws Exception {
        // The first post blanks the incoming host; it is refused with that setting named, and the
        // reply stays on the edit form.
        mailbox("cobad");
        WebAppServer.Client client = login("cobad");
        addAccount(client, "Work", pop3Account("cobad"));
        String options = client.get(C + "/groupware/mail/mail.portlet?_mode=edit");
        String id = find(options, "editAccountAction.do\\?accountIDs=([^\"&]+)\"");
        String edit = client.get(M + "/options/editAccountAction.do?accountIDs=" + id);
        Map<String, String> noHost = new LinkedHashMap<String, String>();
        noHost.put("beacm.mail_incoming_host", "");
        String page = client.post(C + "/common/content/options/accounts/editAccount/saveChangesAccountAction.do",
            editParams(edit, id, "Work", noHost));
        assertTrue(page, page.contains("<h2>Edit account</h2>") && page.contains("Fill in the missing settings")
            && page.contains("Incoming mail host"));

        // a port nobody answers on: the account cannot connect, and the mail portlet says so
        ServerSocket probe = new ServerSocket(0);
        int closed = probe.getLocalPort();
        probe.close();
        Map<String, String> deadPort = new LinkedHashMap<String, String>();
        deadPort.put("beacm.mail_incoming_host", "127.0.0.1");
        deadPort.put("beacm.mail_incoming_port", String.valueOf(closed));
        // editParams reads the refused page, whose host field is now blank, so deadPort has to set
        // the host again along with the closed port.
        page = client.post(C + "/common/content/options/accounts/editAccount/saveChangesAccountAction.do",
            editParams(page, id, "Work", deadPort));
        assertTrue(page, page.contains("<h2>Edit account</h2>") && page.contains("The account could not connect."));
        // The account was kept even though it could not connect: the mail window reports it and
        // links to edit mode.
        page = client.get(C + "/groupware/mail/mail.portlet?_mode=view");
        assertTrue(page, page.contains("The mail account could not be used")
            && page.contains("mail.portlet?_mode=edit"));
    }

    @Test
    public void aNewAccountWhoseSaveFailsIsSavedOrCancelledFromTheEditPageItLeadsTo() throws Exception {
        // A new account saved without an incoming host still gets an ID and leads to its edit page
        // instead of the options.
        mailbox("cofirst");
        WebAppServer.Client client = login("cofirst");
        Map<String, String> noHost = pop3Account("cofirst");
        noHost.put("beacm.mail_incoming_host", "");
        String edit = addAccount(client, "Work", noHost);
        assertTrue(edit, edit.contains("<h2>Edit account</h2>") && edit.contains("Fill in the missing settings"));
        String id = find(edit, "name=\"accountID\" value=\"([^\"]+)\"");
        // the account stays as it was saved, without its host
        String page = client.get(C + "/common/content/options/accounts/editAccount/cancelAccountAction.do");
        assertTrue(page, page.contains("The mail account could not be used") && page.contains("Incoming mail host"));

        // from the mail options' new-account page, and saved with the host filled in
        edit = addAccount(client, "Spare", noHost);
        assertTrue(edit, edit.contains("<h2>Edit account</h2>"));
        String spare = find(edit, "name=\"accountID\" value=\"([^\"]+)\"");
        // Saved with the full pop3Account settings, the second account passes; the options then
        // list it, and the first account's ID still shows in one of their links.
        page = client.post(C + "/common/content/options/accounts/editAccount/saveChangesAccountAction.do",
            editParams(edit, spare, "Spare", pop3Account("cofirst")));
        assertTrue(page, page.contains("<h2>Mail options</h2>") && page.contains("<td>Spare</td>")
            && page.contains("accountIDs=" + id));
    }

    @Test
    public void anAccountOverTheLimitOfTwentyIsRefused() throws Exception {
        // Twenty accounts built from the form's values are accepted one by one and the
        // twenty-first is refused; every addAccount after the first goes through the options' add
        // action, since the window no longer shows the new-account form.
        WebAppServer.Client client = login("colimit");
        for (int i = 1; i <= 20; i++) {
            String added = addAccount(client, "Box" + i, Collections.<String, String>emptyMap());
            assertFalse(added, added.contains("The account could not be added."));
        }
        String page = addAccount(client, "Box21", Collections.<String, String>emptyMap());
        assertTrue(page, page.contains("The account could not be added."));
    }

    @Test
    public void theAccountsPageListsTheAccountsOfTheMailWindow() throws Exception {
        // The accounts controller is requested by its .jpf path after a visit to the mail window;
        // it lists that window's account and offers its own add link.
        mailbox("colist");
        WebAppServer.Client client = login("colist");
        addAccount(client, "Main", pop3Account("colist"));
        client.get(C + "/groupware/mail/mail.portlet?_mode=view");
        String page = client.get(C + "/common/content/options/accounts/accountsController.jpf");
        assertTrue(page, page.contains("<h2>Accounts</h2>") && page.contains("<td>Main (default)</td>"));
        page = client.get(href(page, "accounts/addAccountAction.do"));
        assertTrue(page, page.contains("<h2>New account</h2>"));
    }

    // ---------------------------------------------------------------- deletes

    @Test
    public void anAttachmentIsDeletedFromATaskThatStays() throws Exception {
        // The task list and the add page are visited first, as a browser would before posting the
        // form.
        WebAppServer.Client client = login("coAttach");
        client.get(C + "/groupware/tasks/tasks.portlet");
        client.get(C + "/groupware/tasks/content/taskListView/addTaskAction.do");
        // multipart takes the file field's name, a file name and its bytes, then the form fields
        // as name-value pairs; the ID is empty as for every new item here, and the reply is the
        // task list.
        String list = client.multipart(C + "/groupware/tasks/content/addEditTask/saveAction.do", "file", "plan.txt",
            "the plan".getBytes("UTF-8"), "ID", "", "subject", "Plan the trip", "startDateString", "",
            "dueDateString", "", "importance", "1", "status", "2", "percentComplete", "0",
            "contentType", "plain/text", "bodyText", "");
        String id = find(list, "detailsAction.do\\?itemId=([^\"&]+)\">Plan the trip");
        String details = client.get(C + "/groupware/tasks/content/taskListView/detailsAction.do?itemId=" + id);
        // The edit page is reached through the details page's link and the delete link through the
        // edit page; afterwards the form still holds the subject and the details page no longer
        // names the file.
        String edit = client.get(href(details, "editAction.do"));
        assertTrue(edit, edit.contains("<h2>Edit task</h2>") && edit.contains("plan.txt"));
        edit = client.get(href(edit, "deleteAttachment.do"));
        assertTrue(edit, edit.contains("<h2>Edit task</h2>") && edit.contains("value=\"Plan the trip\"")
            && !edit.contains("plan.txt"));
        details = client.get(C + "/groupware/tasks/content/taskListView/detailsAction.do?itemId=" + id);
        assertTrue(details, details.contains("Plan the trip") && !details.contains("plan.txt"));
    }

    /**
     * Visits the window and the add page, then posts the whole contact form; returns the contact
     * list the save leads to, where each contact shows as last name, comma, first name.
     */
    private static String addContact(WebAppServer.Client client, String first, String last, String mail)
            throws Exception {
        client.get(C + "/groupware/addressbook/addressbook.portlet");
        client.get(C + "/groupware/addressbook/content/contactListView/addContactAction.do");
        return client.post(C + "/groupware/addressbook/content/addEditContact/saveAction.do", "ID", "",
            "namePrefix", "", "firstName", first, "lastName", last, "smtpAddress", mail, "companyName", "Acme",
            "jobTitle", "", "businessPhone.phoneNumber", "", "personalMobilePhone.phoneNumber", "",
            "birthdayString", "", "contentType", "plain/text", "bodyText", "");
    }

    @Test
    public void contactsAreDeletedFromTheirDetailsAndFromTheList() throws Exception {
        WebAppServer.Client client = login("coDelContacts");
        addContact(client, "Ann", "Lee", "ann@example.com");
        addContact(client, "Bob", "Ray", "bob@example.com");
        String list = addContact(client, "Cid", "Moe", "cid@example.com");
        // The third save's list holds all three contacts, keyed by their list text, for example
        // Lee, Ann.
        Map<String, String> contacts = ids(list, "detailsAction.do\\?itemId");
        String details = client.get(C + "/groupware/addressbook/content/contactListView/detailsAction.do?itemId="
            + contacts.get("Lee, Ann"));
        // Deleting from the details page answers with the list; the other two go in one post that
        // repeats contactIDs.
        list = client.get(href(details, "deleteAction.do"));
        assertTrue(list, list.contains("<h2>Address book</h2>") && !list.contains("Lee, Ann") && list.contains("Ray, Bob"));
        list = client.post(C + "/groupware/addressbook/content/contactListView/deleteContactsAction.do",
            "contactIDs", contacts.get("Ray, Bob"), "contactIDs", contacts.get("Moe, Cid"));
        assertTrue(list, list.contains("No contacts."));
    }

    /**
     * Formats the current date with the pattern the appointment form prints in its datePattern
     * field, in the JVM's default locale.
     */
    private static String today(WebAppServer.Client client) throws Exception {
        String form = client.get(C + "/groupware/calendar/content/dayView/editAppointmentAction.do");
        String pattern = find(form, "name=\"datePattern\" value=\"([^\"]+)\"");
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * Posts a 10:00 to 11:00 appointment on today's date with no file; repeat becomes
     * repeatPattern.repeatType and until the end date string, both passed on as given.
     */
    private static String addAppointment(WebAppServer.Client client, String subject, String repeat, String until)
            throws Exception {
        String day = today(client);
        return client.multipart(C + "/groupware/calendar/content/addEditAppointment/saveAction.do", "file", null,
            null, "ID", "", "seriesInstance", "0", "datePattern", "MMMM d, y", "subject", subject, "location", "",
            "startDateString", day, "startHour", "10", "startMinute", "0", "endHour", "11", "endMinute", "0",
            "importance", "1", "busyStatus", "1", "repeatPattern.repeatType", repeat,
            "repeatPattern.repeatEndType", "1", "repeatUntilString", until, "contentType", "plain/text",
            "bodyText", "");
    }

    /**
     * Restarts the search one character after each hit, so overlapping occurrences count too; for
     * example aa occurs twice in aaa. No match gives 0.
     */
    private static int count(String page, String text) {
        int n = 0;
        for (int i = page.indexOf(text); i >= 0; i = page.indexOf(text, i + 1)) n++;
        return n;
    }

    @Test
    public void appointmentsAreDeletedAndARepeatingOneAsksForOneOccurrenceOrTheSeries() throws Exception {
        WebAppServer.Client client = login("coDelAppts");
        client.get(C + "/groupware/calendar/calendar.portlet");
        // The series end is four days ahead in the MMMM d, y format the form is posted with; the
        // upcoming view, calendarView 3, is expected to show Standup five times, today and the
        // four days after.
        String in4days = new SimpleDateFormat("MMMM d, y", Locale.getDefault())
            .format(new Date(System.currentTimeMillis() + 4L * 24 * 3600 * 1000));
        addAppointment(client, "Standup", "1", in4days);
        String day = addAppointment(client, "Review", "0", "");
        String upcoming = client.get(C + "/groupware/calendar/content/dayView/viewCalendar.do?calendarView=3");
        assertEquals(upcoming, 5, count(upcoming, ">Standup<"));

        // calendarView 0 brings back the day view, where the single appointment Review is opened
        // through its details link with seriesInstance 0 and deleted while the series stays.
        day = client.get(C + "/groupware/calendar/content/upcomingView/viewCalendar.do?calendarView=0");
        String details = client.get(href(day, "appointmentDetailsAction.do\\?ID=[^\"&]+&seriesInstance=0"));
        assertTrue(details, details.contains("Review"));
        day = client.get(href(details, "deleteAction.do"));
        assertTrue(day, day.contains("Calendar: day") && !day.contains(">Review<") && day.contains(">Standup<"));

        // A link of the repeating appointment opens the series popup instead; its cancel returns
        // to the day unchanged.
        String popup = client.get(href(day, "seriesInstancePopupAction.do"));
        assertTrue(popup, popup.contains("<h2>Repeating appointment</h2>"));
        day = client.get(href(popup, "seriesInstancePopup/cancelAction.do"));
        assertTrue(day, day.contains("Calendar: day") && day.contains(">Standup<"));
        popup = client.get(href(day, "seriesInstancePopupAction.do"));
        // The popup's instance link deletes only today's occurrence, so the upcoming count drops
        // from 5 to 4.
        day = client.get(find(popup, "class=\"instance\" href=\"([^\"]+)\"").replace("&amp;", "&"));
        assertTrue(day, day.contains("Calendar: day") && !day.contains(">Standup<"));
        upcoming = client.get(C + "/groupware/calendar/content/dayView/viewCalendar.do?calendarView=3");
        assertEquals(upcoming, 4, count(upcoming, ">Standup<"));

        popup = client.get(href(upcoming, "seriesInstancePopupAction.do"));
        // The series link deletes the whole series and answers with the upcoming view, where no
        // occurrence is left.
        upcoming = client.get(find(popup, "class=\"series\" href=\"([^\"]+)\"").replace("&amp;", "&"));
        assertTrue(upcoming, upcoming.contains("Calendar: upcoming") && !upcoming.contains(">Standup<"));
    }

    // ---------------------------------------------------------------- discussions

    /** A category with a forum of the given topics (name, text, keywords); returns {category, forum}. */
    private static String[] forum(WebAppServer.Client client, String category, String forum, String... topics)
            throws Exception {
        // Each POST is preceded by a GET of the page that offers its form, the way a browser walks
        // the flow.
        client.get(C + "/discussion/discussion.portlet");
        client.get(D + "/categoriesView/addEditCategoryAction.do");
        String page = client.post(D + "/addEditCategory/saveCategoryAction.do", "ID", "", "name", category,
            "keywords", "", "contentType", "plain/text", "bodyText", "");
        // The category ID is read from its link in the returned list, matched by the name as link
        // text; the forum ID is read the same way below.
        String cid = find(page, "forumsViewAction.do\\?ID=([^\"&]+)\">" + category + "<");
        client.get(D + "/categoriesView/forumsViewAction.do?ID=" + cid);
        client.get(D + "/forumsView/addEditForumAction.do?parentForumCategoryID=" + cid);
        page = client.post(D + "/addEditForum/saveForumAction.do", "ID", "", "parentForumCategoryID", cid,
            "name", forum, "keywords", "", "contentType", "plain/text", "bodyText", "");
        String fid = find(page, "topicsViewAction.do\\?forumID=([^\"&]+)\">" + forum + "<");
        client.get(D + "/forumsView/topicsViewAction.do?forumID=" + fid);
        // Topics come three at a time as name, body text and keywords; a short last group is
        // ignored, and no topics leave an empty forum.
        for (int i = 0; i + 2 < topics.length; i += 3) {
            client.get(D + "/topicsView/addEditTopicAction.do?parentForumID=" + fid);
            client.post(D + "/addEditTopic/saveTopicAction.do", "ID", "", "parentForumID", fid, "parentTopicID", "",
                "ancestorLevel", "2", "name", topics[i], "keywords", topics[i + 2], "contentType", "plain/text",
                "bodyText", topics[i + 1]);
        }
        return new String[] {cid, fid};
    }

    /**
     * Every search sends the forum, advancedSearch true and fixed textSearchType and
     * dateSearchType values, then the caller's name-value criteria.
     */
    private static String search(WebAppServer.Client client, String forumID, String... criteria) throws Exception {
        List<String> params = new ArrayList<String>();
        Collections.addAll(params, "forumID", forumID, "advancedSearch", "true", "textSearchType", "2",
            "dateSearchType", "0");
        Collections.addAll(params, criteria);
        return client.post(D + "/search/searchAction.do", params.toArray(new String[0]));
    }

    @Test
    public void aForumIsSearchedBySubjectKeywordsTextAndAuthorOneSearchAfterTheOther() throws Exception {
        // The topics are made by the user coSearch, whose name the author searches below look for.
        String[] ids = forum(login("coSearch"), "CoGarden", "CoRoses", "Pruning roses", "Cut in March", "spring",
            "Aphids", "Soap water", "pests", "Watering", "Early morning", "summer");
        // the searches one after the other in one session, each from the results' "search again"
        WebAppServer.Client searcher = login("coSearcher");
        searcher.get(C + "/discussion/discussion.portlet");
        searcher.get(D + "/forumsView/topicsViewAction.do?forumID=" + ids[1]);
        String form = searcher.get(D + "/topicsView/searchAction.do");
        // Each row holds the one topic expected, then the criteria pairs, which arraycopy copies
        // without the first element. Example: Aphids, searchTerm, Aphid, searchSubject, true
        // searches subjects for Aphid and must list Aphids alone.
        for (String[] c : new String[][] {
                {"Aphids", "searchTerm", "Aphid", "searchSubject", "true"},
                {"Pruning roses", "searchTerm", "spr", "searchKeywords", "true"},
                {"Watering", "searchTerm", "Wat", "searchSubject", "true", "searchAuthor", "true"},
                {"Aphids", "searchTerm", "soap", "searchBody", "true"}}) {
            assertTrue(form, form.contains("<h2>Search the forum CoRoses</h2>"));
            String[] criteria = new String[c.length - 1];
            System.arraycopy(c, 1, criteria, 0, criteria.length);
            String results = search(searcher, ids[1], criteria);
            assertTrue(results, results.contains("<h2>Search results in CoRoses</h2>"));
            assertEquals(results, Collections.singleton(c[0]), ids(results, "topicDetailsAction.do\\?ID").keySet());
            // The next form comes from the results' search-again link, and the loop head checks
            // that it is the same forum's search form.
            form = searcher.get(href(results, "searchAgainAction.do"));
        }
        WebAppServer.Client client = login("coSearchAuthor");
        // A third user searches by the author name straight away, without opening the form first;
        // all three topics carry that author.
        String results = search(client, ids[1], "searchTerm", "coSearch", "searchAuthor", "true");
        assertEquals(results, 3, ids(results, "topicDetailsAction.do\\?ID").size());
        String topic = client.get(href(results, "searchResults/topicDetailsAction.do"));
        assertTrue(topic, topic.contains("topic-name"));
    }

    @Test
    public void aSearchWithADateThatIsNoDateShowsTheErrorPage() throws Exception {
        WebAppServer.Client client = login("coSearchDate");
        String[] ids = forum(client, "CoDates", "CoDays", "Spring", "a", "b");
        client.get(D + "/topicsView/searchAction.do");
        // The date text is no date, so the reply is the portlet's error page carrying Unparseable
        // date, the message DateFormat.parse gives.
        String page = search(client, ids[1], "searchTerm", "Spring", "searchSubject", "true", "includeSearchDate",
            "true", "searchDateString", "someday");
        assertTrue(page, page.contains("The portlet could not do this") && page.contains("Unparseable date"));
    }

    @Test
    public void aTopicTheForumAndTheCategoryAreDeleted() throws Exception {
        WebAppServer.Client client = login("coDelForum");
        // Three topics in one forum: Rye is deleted from the topic list, Spelt from its details
        // page, then the forum and the category through the links of the pages that follow.
        String[] ids = forum(client, "CoKitchen", "CoBread", "Sourdough", "x", "k", "Rye", "y", "k", "Spelt", "z", "k");
        String topics = client.get(D + "/forumsView/topicsViewAction.do?forumID=" + ids[1]);
        Map<String, String> t = ids(topics, "topicDetailsAction.do\\?ID");
        topics = client.get(D + "/topicsView/deleteTopicAction.do?ID=" + t.get("Rye") + "&parentForumID=" + ids[1]);
        assertTrue(topics, topics.contains("<h2>Topics</h2>") && !topics.contains(">Rye<") && topics.contains(">Spelt<"));
        String details = client.get(D + "/topicsView/topicDetailsAction.do?ID=" + t.get("Spelt") + "&parentForumID="
            + ids[1]);
        topics = client.get(href(details, "topicDetails/deleteTopicAction.do"));
        assertTrue(topics, topics.contains("<h2>Topics</h2>") && !topics.contains(">Spelt<") && topics.contains(">Sourdough<"));
        // The forum's delete link is on its topic list and the category's delete link on the forum
        // list, which is empty by then.
        String forums = client.get(href(topics, "deleteForumAction.do"));
        assertTrue(forums, forums.contains("<h2>Forums</h2>") && forums.contains("No forums."));
        String categories = client.get(href(forums, "deleteCategoryAction.do"));
        assertTrue(categories, categories.contains("<h2>Discussions</h2>") && !categories.contains(">CoKitchen<"));

        // A category with a forum and no topics, deleted straight from the category list by its
        // ID.
        String[] other = forum(client, "CoAttic", "CoBoxes");
        categories = client.get(D + "/forumsView/categoriesViewAction.do");
        assertTrue(categories, categories.contains(">CoAttic<"));
        categories = client.get(D + "/categoriesView/deleteCategoryAction.do?ID=" + other[0]);
        assertTrue(categories, categories.contains("<h2>Discussions</h2>") && !categories.contains(">CoAttic<"));
    }

    @Test
    public void theDiscussionFlowsNoFlowEntersCannotReturn() throws Exception {
        // Nested page-flow controllers are requested directly, so no calling flow holds their
        // return actions: the category is still saved, and each reply names the missing return
        // action.
        WebAppServer.Client client = login("coNoCaller");
        client.get(C + "/discussion/discussion.portlet");
        // saveCategory makes the category, then no flow has its return action
        String page = client.get(D + "/saveCategory/saveCategoryController.jpf?name=CoDirect&bodyText=b");
        assertTrue(page, page.contains("No action saveCategoryDone"));
        page = client.get(C + "/discussion/discussion.portlet");
        assertTrue(page, page.contains(">CoDirect<"));
        page = client.get(D + "/delete/deleteController.jpf");
        assertTrue(page, page.contains("No action deleteDone"));
    }

    // ---------------------------------------------------------------- mail

    /** Logs in a user with a mail account on the local server; returns the client at the message list. */
    private static WebAppServer.Client mailUser(String user, String... messages) throws Exception {
        // The mailbox is filled before the account exists, so the account's first fetch already
        // finds the messages.
        mailbox(user, messages);
        WebAppServer.Client client = login(user);
        // with mail to fetch, every 5 seconds (the first fetch can clash with the account's page)
        addAccount(client, "Mine", pop3Account(user), messages.length > 0 ? "5000" : "300000");
        return client;
    }

    /** The message list of the account's INBOX once a message of the subject is in it. */
    private static String inboxWith(WebAppServer.Client client, String subject) throws Exception {
        // the first fetch can make a second INBOX next to the one the account's page made: look in each
        String list = "";
        // Up to 60 rounds with a 500 ms pause, about 30 seconds in all, for a fetch that the 5000
        // ms interval of mailUser() starts.
        for (int i = 0; i < 60 && !list.contains(subject); i++) {
            list = client.get(M + "/messageListView/begin.do");
            // Every INBOX link on the list is followed in turn until one shows the subject.
            Matcher inbox = Pattern.compile("selectedFolderID=([^\"&]+)\">INBOX<").matcher(list);
            while (!list.contains(subject) && inbox.find()) {
                list = client.get(M + "/messageListView/begin.do?selectedFolderID=" + inbox.group(1));
            }
            if (!list.contains(subject)) Thread.sleep(500);
        }
        // After the last round the assert fails with the last list seen.
        assertTrue(list, list.contains(subject));
        return list;
    }

    /**
     * Saves a new message through the compose form with the recipients typed into displayTo and a
     * body of about plus the subject, which the mail search relies on; returns the compose page
     * the save leads to, where sendTo shows the recipients as read.
     */
    private static String draft(WebAppServer.Client client, String to, String subject) throws Exception {
        client.get(M + "/messageListView/composeMessageAction.do");
        return client.multipart(M + "/composeMessage/saveAction.do", "file", null, null, "ID", "", "sendTo", "",
            "sendCc", "", "sendBcc", "", "displayTo", to, "displayCc", "", "displayBcc", "", "subject", subject,
            "importance", "1", "contentType", "plain/text", "bodyText", "about " + subject);
    }

    @Test
    public void theSenderOfAMessageIsAddedToTheAddressBook() throws Exception {
        WebAppServer.Client client = mailUser("cosender", "Dana Fox <dana@example.com>", "Lunch on Friday",
            "Shall we meet at noon?");
        String list = inboxWith(client, "Lunch on Friday");
        String message = client.get(M + "/messageListView/detailsAction.do?itemId="
            + find(list, "itemId=([^\"&]+)\">Lunch on Friday"));
        // The message's add-contact link opens the contact form with the sender's address filled
        // in.
        String form = client.get(href(message, "addContactAction.do"));
        assertTrue(form, form.contains("<h2>New contact</h2>") && form.contains("value=\"dana@example.com\""));
        // Saving answers with the message again; a second add is then cancelled, and the address
        // book must hold the contact exactly once.
        message = client.post(M + "/addContact/saveAction.do", "ID", "", "namePrefix", "", "firstName", "Dana",
            "lastName", "Fox", "smtpAddress", "dana@example.com", "companyName", "", "jobTitle", "",
            "businessPhone.phoneNumber", "", "personalMobilePhone.phoneNumber", "", "birthdayString", "",
            "contentType", "plain/text", "bodyText", "");
        assertTrue(message, message.contains("Lunch on Friday") && message.contains("Shall we meet at noon?"));
        client.get(href(message, "addContactAction.do"));
        message = client.get(M + "/addContact/cancelAction.do");
        assertTrue(message, message.contains("Lunch on Friday"));
        String contacts = client.get(C + "/groupware/addressbook/addressbook.portlet");
        assertTrue(contacts, contacts.contains("Fox, Dana") && contacts.contains("dana@example.com"));
        assertEquals(contacts, 1, count(contacts, "Fox, Dana"));
    }

    @Test
    public void aMessageIsRepliedToRepliedToAllAndForwardedWithItsSubjectAndText() throws Exception {
        // For each action the compose page carries the RE: or FW: subject and the original text;
        // reply and reply-all put the sender in sendTo, forward leaves the sender out.
        WebAppServer.Client client = mailUser("coreply", "Dana Fox <dana@example.com>", "Garden plans",
            "The roses first.");
        String list = inboxWith(client, "Garden plans");
        String id = find(list, "itemId=([^\"&]+)\">Garden plans");
        client.get(M + "/messageListView/detailsAction.do?itemId=" + id);
        for (String action : new String[] {"replyAction", "replyAllAction", "forwardAction"}) {
            String compose = client.get(M + "/messageDetails/" + action + ".do?ID=" + id);
            assertTrue(compose, compose.contains("<h2>New message</h2>")
                && compose.contains((action.equals("forwardAction") ? "FW: " : "RE: ") + "Garden plans\"")
                && compose.contains("The roses first."));
            String to = find(compose, "name=\"sendTo\" value=\"([^\"]*)\"");
            assertEquals(to, !action.equals("forwardAction"), to.contains("dana@example.com"));
            // Cancel closes each compose flow before the next action is requested for the same
            // message.
            client.get(M + "/composeMessage/cancelAction.do");
        }
    }

    @Test
    public void messagesAreMarkedReadAndUnreadFromTheList() throws Exception {
        WebAppServer.Client client = mailUser("coflag", "Dana Fox <dana@example.com>", "Seeds", "Tomatoes.");
        String list = inboxWith(client, "Seeds");
        String id = find(list, "itemId=([^\"&]+)\">Seeds");
        // A fetched message starts unread; posting messageAction 1, the value the list offers as
        // Mark as read, clears the unread row, and 2 brings it back.
        assertTrue(list, list.contains("<tr class=\"message unread\">"));
        assertTrue(list, list.contains("<option value=\"1\">Mark as read</option>"));
        list = client.post(M + "/messageListView/flagMessagesAction.do", "messageIDs", id, "messageAction", "1");
        assertTrue(list, list.contains("<h2>Mail</h2>") && list.contains(">Seeds<")
            && !list.contains("<tr class=\"message unread\">"));
        list = client.post(M + "/messageListView/flagMessagesAction.do", "messageIDs", id, "messageAction", "2");
        assertTrue(list, list.contains("<tr class=\"message unread\">"));
    }

    @Test
    public void recipientsArePickedFromTheAddressBookAndCheckedInTheirPopups() throws Exception {
        WebAppServer.Client client = mailUser("copick");
        addContact(client, "Ann", "Lee", "ann@example.com");
        addContact(client, "Ann", "Moe", "annm@example.com");
        addContact(client, "Bob", "Ray", "bob@example.com");
        client.get(C + "/groupware/mail/mail.portlet");
        client.get(M + "/messageListView/composeMessageAction.do");
        // The compose form is posted to the popup action, so the popup starts with the typed To
        // text already listed.
        String popup = client.multipart(M + "/composeMessage/addressListPopupAction.do", "file", null, null, "ID", "",
            "sendTo", "", "sendCc", "", "sendBcc", "", "displayTo", "carl@example.com", "displayCc", "",
            "displayBcc", "", "subject", "Pick", "importance", "1", "contentType", "plain/text", "bodyText", "");
        assertTrue(popup, popup.contains("<h2>Address book</h2>") && popup.contains("Ann Lee")
            && popup.contains("Bob Ray") && popup.contains("<span class=\"to\">carl@example.com</span>"));
        popup = client.post(M + "/addressListPopup/findAction.do", "lastName", "Lee", "firstName", "", "company", "");
        assertTrue(popup, popup.contains("Ann Lee") && !popup.contains("Bob Ray"));
        // addTo appends to the To list after a semicolon and addCc fills the Cc list; ok returns
        // to the compose form with both fields set.
        popup = client.post(M + "/addressListPopup/addToAction.do", "contacts", "ann@example.com");
        assertTrue(popup, popup.contains("<span class=\"to\">carl@example.com;ann@example.com</span>"));
        popup = client.post(M + "/addressListPopup/addCcAction.do", "contacts", "bob@example.com");
        assertTrue(popup, popup.contains("<span class=\"cc\">bob@example.com</span>"));
        String compose = client.get(M + "/addressListPopup/okAction.do");
        assertTrue(compose, compose.contains("<h2>New message</h2>")
            && compose.contains("name=\"displayTo\" value=\"carl@example.com;ann@example.com\"")
            && compose.contains("name=\"displayCc\" value=\"bob@example.com\""));

        // once saved, the names are checked against the address book
        compose = draft(client, "Ann; Bob", "Plans");
        // Ann matches two contacts and gets a change link, Bob matches one and gets a details
        // link; both URLs are kept so each popup can be opened twice.
        String ambiguous = href(compose, "changeRecipientPopupAction.do");
        String known = href(compose, "detailsRecipientPopupAction.do");
        popup = client.get(ambiguous);
        assertTrue(popup, popup.contains("<h2>Which Ann?</h2>") && popup.contains("value=\"ann@example.com\"")
            && popup.contains("value=\"annm@example.com\""));
        // Choosing an address replaces the name Ann in sendTo and leaves Bob as typed; cancel, and
        // the details popup's ok and cancel, all return to the draft with its subject.
        compose = client.post(M + "/changeRecipientPopup/okAction.do", "changeRecipientName", "Ann",
            "changeRecipientType", "0", "newRecipientName", "ann@example.com");
        assertTrue(compose, compose.contains("<h2>New message</h2>") && compose.contains("value=\"Plans\"")
            && compose.contains("name=\"sendTo\" value=\"ann@example.com;Bob\"") && !compose.contains("Ann?"));
        client.get(ambiguous);
        compose = client.get(M + "/changeRecipientPopup/cancelAction.do");
        assertTrue(compose, compose.contains("value=\"Plans\""));
        popup = client.get(known);
        assertTrue(popup, popup.contains("<span class=\"name\">Bob Ray</span>")
            && popup.contains("<span class=\"address\">bob@example.com</span>") && popup.contains("Found in the address book."));
        compose = client.post(M + "/detailsRecipientPopup/okAction.do", "detailsRecipientName", "Bob Ray");
        assertTrue(compose, compose.contains("value=\"Plans\""));
        client.get(known);
        compose = client.get(M + "/detailsRecipientPopup/cancelAction.do");
        assertTrue(compose, compose.contains("value=\"Plans\""));
    }

    @Test
    public void anAdministratorChecksTheNamesOfADraftThatKeepsBothRecipients() throws Exception {
        // The user joins Administrators, made first when the shared realm has no such group, then
        // logs in again on the same client.
        WebAppServer.Client client = mailUser("coadmin");
        if (!Realm.getRealm().groupExists("Administrators")) Realm.getRealm().createGroup("Administrators");
        Realm.getRealm().addMemberToGroup("Administrators", "coadmin");
        client.post("/j_security_check", "j_username", "coadmin", "j_password", "pw-coadmin");
        client.get(C + "/groupware/mail/mail.portlet");
        // Two full addresses: sendTo joins them with a semicolon and no space, while the Drafts
        // list shows the text as typed.
        String compose = draft(client, "ann@example.com; bob@example.com", "Both");
        assertTrue(compose, compose.contains("name=\"sendTo\" value=\"ann@example.com;bob@example.com\""));
        String list = client.get(M + "/composeMessage/cancelAction.do");
        list = client.get(M + "/messageListView/begin.do?selectedFolderID=" + find(list, "selectedFolderID=([^\"&]+)\">Drafts<"));
        assertTrue(list, list.contains("<td>ann@example.com; bob@example.com</td>"));
    }

    @Test
    public void mailIsSearchedAndMessagesDeletedFromTheResultsAndTheList() throws Exception {
        // Four drafts follow, each with a body of about plus its subject.
        WebAppServer.Client client = mailUser("cofind");
        String list = client.get(C + "/groupware/mail/mail.portlet");
        for (String subject : new String[] {"Budget 2031", "Budget review", "Holiday", "Old notes"}) {
            draft(client, "ann@example.com", subject);
        }
        list = client.get(C + "/groupware/mail/mail.portlet");
        String drafts = find(list, "selectedFolderID=([^\"&]+)\">Drafts<");
        String form = client.get(href(list, "advancedSearchAction.do"));
        assertTrue(form, form.contains("<h2>Search the mail</h2>") && form.contains("> Drafts</label>"));
        // A body search for review matches only the draft whose body ends in Budget review; the
        // subject search below for Budget matches two drafts.
        String results = client.post(M + "/advancedSearchView/searchMessagesAction.do", "fromSearchView", "true",
            "subject", "", "body", "review", "from", "", "dateRange", "0", "dateString", "", "targetFolderID", drafts);
        // The results' ID links end in Action.do?ID=, which the ids() regex picks up whatever
        // action comes before it.
        assertEquals(results, Collections.singleton("Budget review"), ids(results, "Action.do\\?ID").keySet());
        results = client.post(M + "/advancedSearchView/searchMessagesAction.do", "fromSearchView", "true",
            "subject", "Budget", "body", "", "from", "", "dateRange", "0", "dateString", "", "targetFolderID", drafts);
        assertTrue(results, results.contains("<h2>Search results</h2>"));
        Map<String, String> found = ids(results, "Action.do\\?ID");
        assertEquals(results, 2, found.size());
        assertTrue(results, found.containsKey("Budget 2031") && found.containsKey("Budget review"));
        // Deleting one message from the results leaves one result; done returns to the mail list.
        results = client.post(M + "/advancedSearchResults/deleteMessagesAction.do", "messageIDs", found.get("Budget 2031"));
        assertEquals(results, Collections.singleton("Budget review"), ids(results, "Action.do\\?ID").keySet());
        list = client.get(href(results, "advancedSearchResults/doneAction.do"));
        assertTrue(list, list.contains("<h2>Mail</h2>"));

        list = client.get(M + "/messageListView/begin.do?selectedFolderID=" + drafts);
        Map<String, String> messages = ids(list, "itemId");
        assertEquals(list, 3, messages.size());
        // Drafts now holds three messages; two are deleted in one post that repeats messageIDs,
        // and the list stays on Drafts.
        list = client.post(M + "/messageListView/deleteMessagesAction.do", "messageIDs", messages.get("Holiday"),
            "messageIDs", messages.get("Old notes"));
        assertTrue(list, list.contains("<strong>Drafts</strong>"));
        assertEquals(list, Collections.singleton("Budget review"), ids(list, "itemId").keySet());
    }

    @Test
    public void theRootFolderLinkListsTheAccountsFolders() throws Exception {
        WebAppServer.Client client = mailUser("coroot");
        String list = client.get(C + "/groupware/mail/mail.portlet");
        // The root folder's link text is a single backslash; its list shows the account's folders
        // and no messages.
        String root = find(list, "selectedFolderID=([^\"&]+)\">\\\\<");
        list = client.get(M + "/messageListView/begin.do?selectedFolderID=" + root);
        assertTrue(list, list.contains("<h2>Mail</h2>") && list.contains(">INBOX<") && list.contains(">Sent<")
            && list.contains("No messages."));
    }

    @Test
    public void mailFoldersAreMadeRenamedMovedCopiedAndDeleted() throws Exception {
        WebAppServer.Client client = mailUser("cofolders");
        String list = client.get(C + "/groupware/mail/mail.portlet");
        String page = client.get(href(list, "manageFolders.do"));
        assertTrue(page, page.contains("<h2>Folders</h2>"));
        // top is the parent ID of the first link on the folder page that carries parentFolderId;
        // inbox is read from the INBOX link.
        String top = find(page, "parentFolderId=([^\"&]+)\"");
        String inbox = find(page, "folderId=([^\"&]+)&folderName=INBOX");
        for (String name : new String[] {"Projects", "Old"}) {
            page = client.get(M + "/manageFolders/begin.do?action=create&parentFolderId=" + top);
            assertTrue(page, page.contains("<h2>New folder</h2>"));
            page = client.post(M + "/manageFolders/okAction.do", "action", "create", "parentFolderId", top,
                "subFolderName", name);
        }
        // Each ok answers with the folder list, so after the loop it shows both new folders at the
        // top level.
        assertTrue(page, page.contains("<h2>Folders</h2>") && page.contains(" Projects</td>") && page.contains(" Old</td>"));
        // a name that is there already is refused on the page
        client.get(M + "/manageFolders/begin.do?action=create&parentFolderId=" + top);
        page = client.post(M + "/manageFolders/okAction.do", "action", "create", "parentFolderId", top,
            "subFolderName", "Old");
        assertTrue(page, page.contains("<h2>New folder</h2>") && page.contains("A folder of this name is there already."));
        page = client.get(M + "/manageFolders/cancelAction.do");
        Map<String, String> folders = new LinkedHashMap<String, String>();
        // Folder name to ID, read from the rename links of the list.
        Matcher rename = Pattern.compile("action=rename&folderId=([^\"&]+)&folderName=([^\"&]+)\"").matcher(page);
        while (rename.find()) folders.put(rename.group(2), rename.group(1));

        client.get(M + "/manageFolders/begin.do?action=rename&folderId=" + folders.get("Projects") + "&folderName=Projects");
        page = client.post(M + "/manageFolders/okAction.do", "action", "rename", "folderId", folders.get("Projects"),
            "newFolderName", "Work");
        // The move below sends the ID read under the old name, which the folder keeps after the
        // rename.
        assertTrue(page, page.contains(" Work</td>") && !page.contains(" Projects</td>"));
        page = client.get(M + "/manageFolders/begin.do?action=move&folderId=" + folders.get("Projects") + "&folderName=Work");
        assertTrue(page, page.contains("<h2>Move the folder Work into</h2>"));
        page = client.post(M + "/manageFolders/okAction.do", "action", "move", "folderId", folders.get("Projects"),
            "targetFolderId", folders.get("Old"));
        assertFalse(page, page.contains(" Work</td>"));
        // Opened with openCloseFolderID, Old shows its children one level in at padding-left 2em,
        // where Work now sits.
        page = client.get(M + "/manageFolders/begin.do?action=manage_folders&openCloseFolderID=" + folders.get("Old"));
        assertTrue(page, Pattern.compile("padding-left: 2em\">[^\n]* Work</td>").matcher(page).find());

        // Old, holding Work, is copied into INBOX; opened, INBOX shows the copy one level in.
        client.get(M + "/manageFolders/begin.do?action=copy&folderId=" + folders.get("Old") + "&folderName=Old");
        page = client.post(M + "/manageFolders/okAction.do", "action", "copy", "folderId", folders.get("Old"),
            "targetFolderId", inbox);
        page = client.get(M + "/manageFolders/begin.do?action=manage_folders&openCloseFolderID=" + inbox);
        assertTrue(page, Pattern.compile("padding-left: 2em\">[^\n]* Old</td>").matcher(page).find());

        page = client.get(M + "/manageFolders/begin.do?action=delete&folderId=" + folders.get("Old") + "&folderName=Old");
        assertTrue(page, page.contains("<h2>Delete the folder Old?</h2>"));
        page = client.post(M + "/manageFolders/okAction.do", "action", "delete", "folderId", folders.get("Old"));
        // Only the top level at padding-left 1em is checked, because the copy of Old inside INBOX
        // sits at 2em and stays.
        assertFalse(page, Pattern.compile("padding-left: 1em\">[^\n]* Old</td>").matcher(page).find());
        // Leaving folder management returns to the mail list with INBOX selected.
        list = client.get(M + "/manageFolders/cancelManageFoldersAction.do");
        assertTrue(list, list.contains("<h2>Mail</h2>") && list.contains("<strong>INBOX</strong>"));
    }
}

/*
 * Drives the collaboration portlets end to end over HTTP. Each test logs in a realm user of its
 * own through login, opens a portlet's .portlet URL, and then requests the page flow actions in
 * the order a user's clicks would make them. Item IDs are scraped with find from each returned
 * page to build the next request. start boots one web application for the whole class, after
 * setting a property the mail account listener reads. Every test therefore shares that server and
 * keeps its data apart only by its user name. The mail test runs a GreenMail SMTP and POP3 pair on
 * free local ports, and the last tests call the logging filter and the session listener directly.
 */
package portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;

import org.junit.BeforeClass;
import org.junit.Test;

import com.bea.apps.groupspace.logging.GroupspaceLogFilter;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import portlets.collaboration.common.CollabSessionListener;
import weblogic.security.Realm;

/**
 * 004: the collaboration portlets, each opened through its .portlet file (the portal stand-in's
 * portlet window gives its page flows the portlet's context): tasks (with an attachment served by
 * the attachment servlet), address book, calendar, discussions and mail (sent through a local SMTP
 * server and fetched back over POP3 into the inbox); the error pages, the logging and session
 * listeners.
 */
public class CollaborationPortletsTest {

    /**
     * Prefix of every portlet URL in these tests; the .portlet files and all their page flow
     * actions sit beneath it.
     */
    private static final String C = "/portlets/collaboration";

    /**
     * Runs once before any test, so the server and all data saved in it outlive each test; tests
     * stay apart by logging in distinct user names, never by restarting.
     */
    @BeforeClass
    public static void start() throws Exception {
        // mail retrieval every 5 seconds can be chosen (the account listener reads this once)
        System.setProperty("CmMailAccountListener.debug", "true");
        WebAppServer.start();
    }

    /** A client logged in as a new user of the realm. */
    private static WebAppServer.Client login(String user) throws Exception {
        // The password is always "pw-" plus the name, and every test passes a name no other test
        // uses, so the users, and the tasks, contacts and accounts they own, never meet.
        Realm.getRealm().createUser(user, "pw-" + user);
        WebAppServer.Client client = new WebAppServer.Client();
        // Form login through j_security_check; every later request of the test goes through this
        // same client, and the portlets depend on that login, as
        // aVisitorWhoIsNotLoggedInIsAskedToLogIn shows.
        client.post("/j_security_check", "j_username", user, "j_password", "pw-" + user);
        return client;
    }

    /**
     * Returns capture group 1 of the first match of regex in page. For example, the regex
     * detailsAction.do\?itemId=([^"&]+)">Write the report applied to a link ending in
     * detailsAction.do?itemId=42">Write the report returns 42.
     */
    private static String find(String page, String regex) {
        Matcher m = Pattern.compile(regex).matcher(page);
        // Asserted before group(1) is read, because Matcher.group throws IllegalStateException
        // when find failed; the failure message then holds the regex and the whole page that was
        // served.
        assertTrue(regex + " in " + page, m.find());
        return m.group(1);
    }

    @Test
    public void aTaskIsAddedListedReadAndItsAttachmentDownloaded() throws Exception {
        WebAppServer.Client client = login("cpTasks");
        // Every portlet test opens the .portlet page before any of its actions; a page flow
        // requested on its own gets the error page, as aPageFlowOutsideAPortletShowsTheErrorPage
        // checks.
        String list = client.get(C + "/groupware/tasks/tasks.portlet");
        assertTrue(list, list.contains("<h2>Tasks</h2>") && list.contains("No tasks."));
        String form = client.get(C + "/groupware/tasks/content/taskListView/addTaskAction.do");
        assertTrue(form, form.contains("name=\"subject\""));
        // multipart sends the file part notes.txt with its bytes next to the form fields; the
        // empty ID makes a new task. The due date typed as "March 3, 2031" must come back as "Mar
        // 3, 2031", and importance 2 as "High".
        list = client.multipart(C + "/groupware/tasks/content/addEditTask/saveAction.do", "file", "notes.txt",
            "the notes".getBytes("UTF-8"), "ID", "", "subject", "Write the report", "startDateString", "",
            "dueDateString", "March 3, 2031", "importance", "2", "status", "2", "percentComplete", "10",
            "contentType", "plain/text", "bodyText", "Quarterly figures");
        assertTrue(list, list.contains("Write the report") && list.contains("Mar 3, 2031") && list.contains("High"));
        // The ID is read off the task's details link in the returned list, so the test relies on
        // no rule for how IDs are made.
        String id = find(list, "detailsAction.do\\?itemId=([^\"&]+)\">Write the report");

        String details = client.get(C + "/groupware/tasks/content/taskListView/detailsAction.do?itemId=" + id);
        assertTrue(details, details.contains("Quarterly figures") && details.contains("notes.txt"));
        // The page HTML-escapes the link, so &amp; is turned back into & before the link is
        // requested; the body must equal the uploaded bytes exactly.
        String download = find(details, "href=\"([^\"]+downloadAttachment.do[^\"]+)\"").replace("&amp;", "&");
        assertEquals("the notes", client.get(download));
        assertEquals(200, client.status);
        // Done leads from the details back to the list, which still holds the task.
        list = client.get(C + "/groupware/tasks/content/taskDetails/doneAction.do");
        assertTrue(list, list.contains("Write the report"));
    }

    @Test
    public void aTaskIsMarkedCompleteAndAnotherDeleted() throws Exception {
        WebAppServer.Client client = login("cpTaskDone");
        client.get(C + "/groupware/tasks/tasks.portlet");
        String list = "";
        // Two undated tasks; after the loop list holds the page returned by the second save, which
        // lists both of them.
        for (String subject : new String[] {"Finish", "Drop"}) {
            client.get(C + "/groupware/tasks/content/taskListView/addTaskAction.do");
            list = client.post(C + "/groupware/tasks/content/addEditTask/saveAction.do", "ID", "", "subject", subject,
                "startDateString", "", "dueDateString", "", "importance", "1", "status", "2", "percentComplete", "0",
                "contentType", "plain/text", "bodyText", "");
        }
        String finish = find(list, "detailsAction.do\\?itemId=([^\"&]+)\">Finish");
        String drop = find(list, "detailsAction.do\\?itemId=([^\"&]+)\">Drop");
        list = client.get(C + "/groupware/tasks/content/taskListView/markCompleteAction.do?itemId=" + finish);
        // Ties the status to Finish's own row: the Completed cell must follow Finish's link cell
        // directly, with only whitespace between them.
        assertTrue(list, Pattern.compile(">Finish</a></td>\\s*<td>Completed</td>").matcher(list).find());
        // The details page is opened before deleting, as a user would; the delete action takes the
        // item as parameter ID, not itemId.
        client.get(C + "/groupware/tasks/content/taskListView/detailsAction.do?itemId=" + drop);
        list = client.get(C + "/groupware/tasks/content/taskDetails/deleteAction.do?ID=" + drop);
        assertTrue(list, list.contains(">Finish<") && !list.contains(">Drop<"));
    }

    @Test
    public void aTaskDueBeforeItStartsIsRefused() throws Exception {
        WebAppServer.Client client = login("cpTaskDates");
        client.get(C + "/groupware/tasks/tasks.portlet");
        client.get(C + "/groupware/tasks/content/taskListView/addTaskAction.do");
        // Both dates parse, so only the order check can refuse them: a due date of May 1 falls
        // before a start of May 2.
        String page = client.post(C + "/groupware/tasks/content/addEditTask/saveAction.do", "ID", "",
            "subject", "Backwards", "startDateString", "May 2, 2031", "dueDateString", "May 1, 2031",
            "importance", "1", "status", "2", "percentComplete", "0", "contentType", "plain/text", "bodyText", "");
        assertTrue(page, page.contains("The due date is before the start date."));
        // Reopening the portlet shows the refused task was never saved.
        assertFalse(client.get(C + "/groupware/tasks/tasks.portlet").contains("Backwards"));
    }

    @Test
    public void aTaskWithADueDateThatIsNoDateIsRefused() throws Exception {
        WebAppServer.Client client = login("cpTaskBadDate");
        client.get(C + "/groupware/tasks/tasks.portlet");
        client.get(C + "/groupware/tasks/content/taskListView/addTaskAction.do");
        // "next week" does not parse as a date, which gives the invalid-date message rather than
        // the order message.
        String page = client.post(C + "/groupware/tasks/content/addEditTask/saveAction.do", "ID", "",
            "subject", "Someday", "startDateString", "", "dueDateString", "next week",
            "importance", "1", "status", "2", "percentComplete", "0", "contentType", "plain/text", "bodyText", "");
        assertTrue(page, page.contains("The start date or the due date is not a valid date."));
        assertFalse(client.get(C + "/groupware/tasks/tasks.portlet").contains("Someday"));
    }

    @Test
    public void aContactIsAddedListedAndRead() throws Exception {
        WebAppServer.Client client = login("cpContacts");
        String list = client.get(C + "/groupware/addressbook/addressbook.portlet");
        assertTrue(list, list.contains("No contacts."));
        client.get(C + "/groupware/addressbook/content/contactListView/addContactAction.do");
        // Fields left empty are still posted; the list shows the contact as "last, first", so Ann
        // Lee appears as "Lee, Ann".
        list = client.post(C + "/groupware/addressbook/content/addEditContact/saveAction.do", "ID", "",
            "namePrefix", "", "firstName", "Ann", "lastName", "Lee", "smtpAddress", "ann@example.com",
            "companyName", "Acme", "jobTitle", "CTO", "businessPhone.phoneNumber", "555-0100",
            "personalMobilePhone.phoneNumber", "", "birthdayString", "", "contentType", "plain/text",
            "bodyText", "Met at the fair");
        assertTrue(list, list.contains("Lee, Ann") && list.contains("ann@example.com") && list.contains("555-0100"));
        String id = find(list, "detailsAction.do\\?itemId=([^\"&]+)\">Lee, Ann");
        String details = client.get(C + "/groupware/addressbook/content/contactListView/detailsAction.do?itemId=" + id);
        assertTrue(details, details.contains("Acme") && details.contains("CTO") && details.contains("Met at the fair"));
    }

    @Test
    public void editedContactsStayInTheListAndAreFoundByTheirNames() throws Exception {
        WebAppServer.Client client = login("cpContactEdit");
        String a = C + "/groupware/addressbook/content";
        client.get(C + "/groupware/addressbook/addressbook.portlet");
        // Each of the two contacts is added, found by a search on its last name, edited, and then
        // checked in both the list and a second search.
        for (String name : new String[] {"Stone", "Hill"}) {
            client.get(a + "/contactListView/addContactAction.do");
            client.post(a + "/addEditContact/saveAction.do", "ID", "", "firstName", "Eve", "lastName", name,
                "smtpAddress", "", "businessPhone.phoneNumber", "555-0100", "contentType", "plain/text", "bodyText", "");
            // The new contact's ID comes from the search results, not from the list.
            String id = find(client.post(a + "/contactListView/searchContactsAction.do", "searchTerm", name),
                "detailsAction.do\\?itemId=([^\"&]+)\">" + name + ", Eve");
            client.get(a + "/contactListView/detailsAction.do?itemId=" + id);
            client.get(a + "/contactDetails/editAction.do?ID=" + id);
            // Saving with the found ID edits that contact: the phone changes from 555-0100 to
            // 555-0199, and the list must show the new number.
            client.post(a + "/addEditContact/saveAction.do", "ID", id, "firstName", "Eve", "lastName", name,
                "smtpAddress", "", "businessPhone.phoneNumber", "555-0199", "contentType", "plain/text", "bodyText", "");
            String list = client.get(a + "/contactDetails/doneAction.do");
            assertTrue(list, list.contains(name + ", Eve") && list.contains("555-0199"));
            // Searching again after the edit checks that the edited contact is still found by its
            // name.
            list = client.post(a + "/contactListView/searchContactsAction.do", "searchTerm", name);
            assertTrue(list, list.contains(name + ", Eve"));
        }
    }

    @Test
    public void anAppointmentIsCreatedAndShownInEachCalendarView() throws Exception {
        WebAppServer.Client client = login("cpCalendar");
        String day = client.get(C + "/groupware/calendar/calendar.portlet");
        assertTrue(day, day.contains("Calendar: day"));
        String form = client.get(C + "/groupware/calendar/content/dayView/editAppointmentAction.do");
        // The form's datePattern field gives the date format the save parses; formatting today
        // with it in the default locale puts the appointment on the day the day view opens on.
        String pattern = find(form, "name=\"datePattern\" value=\"([^\"]+)\"");
        String today = new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
        // A meeting today from 10:00 to 11:30, posted with the same pattern the form gave.
        day = client.post(C + "/groupware/calendar/content/addEditAppointment/saveAction.do", "ID", "",
            "seriesInstance", "0", "datePattern", pattern, "subject", "Team meeting", "location", "Room 4",
            "startDateString", today, "startHour", "10", "startMinute", "0", "endHour", "11", "endMinute", "30",
            "importance", "1", "busyStatus", "1", "repeatPattern.repeatType", "0", "contentType", "plain/text",
            "bodyText", "The agenda");
        assertTrue(day, day.contains("Team meeting") && day.contains("(Room 4)"));
        // More parameters follow ID in the details link, so the capture stops at the first &.
        String id = find(day, "appointmentDetailsAction.do\\?ID=([^\"&]+)&");
        String details = client.get(C + "/groupware/calendar/content/dayView/appointmentDetailsAction.do?ID=" + id
            + "&seriesInstance=0");
        assertTrue(details, details.contains("Team meeting") && details.contains("The agenda"));
        client.get(C + "/groupware/calendar/content/appointmentDetails/doneAction.do");
        // Each pair holds a calendarView value and the heading it must give (1 week, 2 month, 3
        // upcoming appointments); each of these views must list the meeting.
        for (String[] view : new String[][] {{"1", "week"}, {"2", "month"}, {"3", "upcoming appointments"}}) {
            String page = client.get(C + "/groupware/calendar/content/dayView/viewCalendar.do?calendarView=" + view[0]);
            assertTrue(page, page.contains("Calendar: " + view[1]) && page.contains("Team meeting"));
        }
    }

    @Test
    public void aTopicIsPostedAndAnsweredInADiscussionForum() throws Exception {
        WebAppServer.Client client = login("cpForums");
        String d = C + "/discussion/content";
        client.get(C + "/discussion/discussion.portlet");
        client.get(d + "/categoriesView/addEditCategoryAction.do");
        // A forum is built as a chain: a category, a forum under it through parentForumCategoryID,
        // a topic through parentForumID, and a reply through parentTopicID. Each ID is scraped
        // from the page returned by the save before it.
        String categories = client.post(d + "/addEditCategory/saveCategoryAction.do", "ID", "", "name", "CpGeneral",
            "keywords", "", "contentType", "plain/text", "bodyText", "All things");
        String category = find(categories, "forumsViewAction.do\\?ID=([^\"&]+)\">CpGeneral");
        client.get(d + "/categoriesView/forumsViewAction.do?ID=" + category);
        client.get(d + "/forumsView/addEditForumAction.do?parentForumCategoryID=" + category);
        String forums = client.post(d + "/addEditForum/saveForumAction.do", "ID", "", "parentForumCategoryID", category,
            "name", "CpNews", "keywords", "", "contentType", "plain/text", "bodyText", "News");
        String forum = find(forums, "topicsViewAction.do\\?forumID=([^\"&]+)\">CpNews");
        client.get(d + "/forumsView/topicsViewAction.do?forumID=" + forum);
        client.get(d + "/topicsView/addEditTopicAction.do?parentForumID=" + forum);
        // ancestorLevel is 2 for this topic and 3 for the reply below it.
        String topics = client.post(d + "/addEditTopic/saveTopicAction.do", "ID", "", "parentForumID", forum,
            "parentTopicID", "", "ancestorLevel", "2", "name", "Welcome", "keywords", "", "contentType", "plain/text",
            "bodyText", "Hello all");
        // The topic list names its poster, the logged in user cpForums.
        assertTrue(topics, topics.contains("Welcome") && topics.contains("cpForums"));
        String topic = find(topics, "topicDetailsAction.do\\?ID=([^\"&]+)&");
        String details = client.get(d + "/topicsView/topicDetailsAction.do?ID=" + topic + "&parentForumID=" + forum);
        assertTrue(details, details.contains("Hello all"));
        // The reply form is opened from the topic's details, with that topic as parent.
        client.get(d + "/topicDetails/addEditTopicAction.do?parentTopicID=" + topic + "&parentForumID=" + forum);
        details = client.post(d + "/addEditTopic/saveTopicAction.do", "ID", "", "parentForumID", forum,
            "parentTopicID", topic, "ancestorLevel", "3", "name", "Re: Welcome", "keywords", "",
            "contentType", "plain/text", "bodyText", "Thanks");
        assertTrue(details, details.contains("Re: Welcome") && details.contains("Thanks"));
    }

    @Test
    public void mailIsSentToTheSmtpServerAndReadBackFromThePop3Inbox() throws Exception {
        // Binding port 0 makes the system pick an unused port, which is closed again so GreenMail
        // can bind it; one port is taken for POP3 and one for SMTP.
        ServerSocket probe = new ServerSocket(0);
        int pop3 = probe.getLocalPort();
        probe.close();
        probe = new ServerSocket(0);
        int smtp = probe.getLocalPort();
        probe.close();
        GreenMail mail = new GreenMail(new ServerSetup[] {new ServerSetup(smtp, "127.0.0.1", "smtp"),
            new ServerSetup(pop3, "127.0.0.1", "pop3")});
        // One mailbox, cpmail@localhost, with login cpmail and password secret; the account form
        // below is filled with the same values.
        mail.setUser("cpmail@localhost", "cpmail", "secret");
        mail.start();
        // the mail servers listen a moment after start() returns
        for (int i = 0; i < 50; i++) {
            try {
                new java.net.Socket("127.0.0.1", pop3).close();
                break;
            } catch (java.io.IOException notYet) {
                Thread.sleep(100);
            }
        }
        // The finally block stops the mail servers whether the assertions pass or fail.
        try {
            WebAppServer.Client client = login("cpMail");
            String page = client.get(C + "/groupware/mail/mail.portlet");
            // A user without an account is shown the new account page first.
            assertTrue(page, page.contains("<h2>New account</h2>"));
            // the account's settings in the order of the page's fields
            List<String> params = new ArrayList<String>();
            Collections.addAll(params, "name", "Work", "defaultAccountFlag", "true");
            // Matches each connProps input of the page in order: group 2 is its title, which may
            // be absent, and group 3 its value. Each field is posted back in page order, with the
            // value replaced for the titles that set the sender, login, hosts and ports, and every
            // other field keeping the value the page gave.
            Matcher field = Pattern.compile("<input type=\"(hidden|text|password)\" name=\"connProps\"(?: title=\"([^\"]+)\")? value=\"([^\"]*)\"").matcher(page);
            while (field.find()) {
                String title = field.group(2);
                String value = field.group(3);
                if ("beacm.mail_display_from".equals(title)) value = "Carl P";
                if ("beacm.mail_from_address".equals(title)) value = "cpmail@localhost";
                if ("beacm.mail_username".equals(title)) value = "cpmail";
                if ("beacm.mail_password".equals(title)) value = "secret";
                if ("beacm.mail_incoming_host".equals(title) || "beacm.mail_outgoing_host".equals(title)) value = "127.0.0.1";
                if ("beacm.mail_incoming_port".equals(title)) value = String.valueOf(pop3);
                if ("beacm.mail_outgoing_port".equals(title)) value = String.valueOf(smtp);
                Collections.addAll(params, "connProps", value);
            }
            // The three drop-down values: pop3 for incoming mail, a polling interval of 5000 (the
            // five seconds the debug property allows), and smtp for outgoing mail.
            Collections.addAll(params, "dropDownProps", "pop3", "dropDownProps", "5000", "dropDownProps", "smtp");
            page = client.post(C + "/common/content/options/accounts/addAccount/saveAddAccountAction.do",
                params.toArray(new String[0]));
            // Saving the account leads to the mail page with its INBOX and Sent folders.
            assertTrue(page, page.contains("<h2>Mail</h2>") && page.contains("INBOX") && page.contains("Sent"));

            page = client.get(C + "/groupware/mail/content/messageListView/composeMessageAction.do");
            assertTrue(page, page.contains("name=\"displayTo\""));
            // displayTo holds two recipients separated by "; "; isSaveSent asks for a copy in
            // Sent.
            page = client.post(C + "/groupware/mail/content/composeMessage/sendAction.do", "ID", "", "sendTo", "",
                "sendCc", "", "sendBcc", "", "displayTo", "cpmail@localhost; other@localhost", "displayCc", "", "displayBcc", "",
                "subject", "Hello me", "importance", "1", "contentType", "plain/text", "bodyText", "First mail",
                "isSaveSent", "true");
            assertTrue(page, page.contains("<h2>Mail</h2>"));
            // one copy for each of the two recipients
            assertEquals(2, mail.getReceivedMessages().length);

            // the account's mailbox is polled every 5 seconds (the poll's first run, at once, can
            // make a second INBOX next to the one the account's page made: look in each)
            String list = "";
            // At most 30 rounds one second apart: each round reloads the list and stops as soon as
            // the message appears.
            for (int i = 0; i < 30 && !list.contains("Hello me"); i++) {
                Thread.sleep(1000);
                list = client.get(C + "/groupware/mail/content/messageListView/begin.do");
                Matcher inbox = Pattern.compile("selectedFolderID=([^\"&]+)\">INBOX<").matcher(list);
                // inbox still scans the begin.do page it was made from even after list is
                // reassigned, so every INBOX link on that page is opened in turn until one shows
                // the message.
                while (!list.contains("Hello me") && inbox.find()) {
                    list = client.get(C + "/groupware/mail/content/messageListView/begin.do?selectedFolderID="
                        + inbox.group(1));
                }
            }
            // list now holds the folder page that shows the message.
            String id = find(list, "detailsAction.do\\?itemId=([^\"&]+)\">Hello me");
            String message = client.get(C + "/groupware/mail/content/messageListView/detailsAction.do?itemId=" + id);
            // The display name Carl P set on the account must appear as the sender.
            assertTrue(message, message.contains("Carl P") && message.contains("First mail"));
            // a copy was kept in Sent
            String sent = client.get(C + "/groupware/mail/content/messageListView/begin.do?selectedFolderID="
                + find(list, "selectedFolderID=([^\"&]+)\">Sent<"));
            // The sent copy shows both recipients exactly as typed.
            assertTrue(sent, sent.contains(">Hello me<") && sent.contains("cpmail@localhost; other@localhost"));
        } finally {
            mail.stop();
        }
    }

    @Test
    public void aMessageWithoutRecipientsIsNotSent() throws Exception {
        WebAppServer.Client client = login("cpNoRecipient");
        String page = client.get(C + "/groupware/mail/mail.portlet");
        // an account without mail servers is enough to write a message
        List<String> params = new ArrayList<String>();
        Collections.addAll(params, "name", "Plain");
        // The title is not captured here, so every connProps field keeps its page value and no
        // mail host is set.
        Matcher field = Pattern.compile("name=\"connProps\"(?: title=\"[^\"]+\")? value=\"([^\"]*)\"").matcher(page);
        while (field.find()) Collections.addAll(params, "connProps", field.group(1));
        // An interval of 300000 instead of the 5000 used above.
        Collections.addAll(params, "dropDownProps", "pop3", "dropDownProps", "300000", "dropDownProps", "smtp");
        client.post(C + "/common/content/options/accounts/addAccount/saveAddAccountAction.do", params.toArray(new String[0]));
        client.get(C + "/groupware/mail/content/messageListView/composeMessageAction.do");
        page = client.post(C + "/groupware/mail/content/composeMessage/sendAction.do", "ID", "", "sendTo", "",
            "sendCc", "", "sendBcc", "", "displayTo", "", "displayCc", "", "displayBcc", "",
            "subject", "Nobody", "importance", "1", "contentType", "plain/text", "bodyText", "x");
        // Empty To, Cc and Bcc fields are refused with this message.
        assertTrue(page, page.contains("Enter at least one recipient."));
    }

    @Test
    public void aNewAddressSearchFromTheSecondPageShowsTheFirstPage() throws Exception {
        WebAppServer.Client client = login("cpAddressPages");
        String page = client.get(C + "/groupware/mail/mail.portlet");
        List<String> params = new ArrayList<String>();
        Collections.addAll(params, "name", "Plain");
        Matcher field = Pattern.compile("name=\"connProps\"(?: title=\"[^\"]+\")? value=\"([^\"]*)\"").matcher(page);
        while (field.find()) Collections.addAll(params, "connProps", field.group(1));
        Collections.addAll(params, "dropDownProps", "pop3", "dropDownProps", "300000", "dropDownProps", "smtp");
        client.post(C + "/common/content/options/accounts/addAccount/saveAddAccountAction.do", params.toArray(new String[0]));
        String a = C + "/groupware/addressbook/content";
        client.get(C + "/groupware/addressbook/addressbook.portlet");
        // 21 contacts, all with last names starting with Ab: one more than the 20 shown on each
        // page, so page 2 holds only the 21st.
        for (int i = 0; i < 21; i++) {
            client.get(a + "/contactListView/addContactAction.do");
            client.post(a + "/addEditContact/saveAction.do", "ID", "", "firstName", "Eve", "lastName", "Ab" + i,
                "smtpAddress", "ab" + i + "@example.com", "contentType", "plain/text", "bodyText", "");
        }
        String p = C + "/groupware/mail/content/addressListPopup";
        client.get(C + "/groupware/mail/content/messageListView/composeMessageAction.do");
        // The address popup is opened from the compose page; its list pages through the user's
        // contacts.
        client.post(C + "/groupware/mail/content/composeMessage/addressListPopupAction.do", "displayTo", "");
        assertTrue(client.get(p + "/pageAction.do?page=2").contains("21 - 21 of 21"));
        // A new search started from page 2 must show page one again: 1 - 20 of 21.
        page = client.post(p + "/findAction.do", "lastName", "Ab", "firstName", "", "company", "");
        assertTrue(page, page.contains("1 - 20 of 21"));
    }

    @Test
    public void aVisitorWhoIsNotLoggedInIsAskedToLogIn() throws Exception {
        // A new client that never logged in.
        String page = new WebAppServer.Client().get(C + "/groupware/tasks/tasks.portlet");
        assertTrue(page, page.contains("Please log in to use this portlet."));
    }

    @Test
    public void aPageFlowOutsideAPortletShowsTheErrorPage() throws Exception {
        WebAppServer.Client client = login("cpNoPortlet");
        // A page flow requested directly, without its portlet.
        String page = client.get(C + "/common/content/options/accounts/accountsController.jpf");
        assertTrue(page, page.contains("The portlet could not do this") && page.contains("not served for a portlet"));
    }

    @Test
    public void theAttachmentServletNeedsAnAttachmentPreparedByAPageFlow() throws Exception {
        WebAppServer.Client client = login("cpNoAttachment");
        // No details page was opened first, so no attachment was prepared and the servlet answers
        // 404.
        client.get(C + "/groupware/tasks/content/taskDetails/download.collaborationattachmentservlet");
        assertEquals(404, client.status);
    }

    @Test
    public void theLoggingListenerFiltersThePortletsDebugOutputFromTheServerLog() throws Exception {
        // The filter was installed when the web application started; the test reads it back and
        // calls it with two records under the portlets' logger name.
        Logger server = Logger.getLogger("weblogic.server");
        assertTrue(String.valueOf(server.getFilter()), server.getFilter() instanceof GroupspaceLogFilter);
        LogRecord debug = new LogRecord(Level.FINE, "entry");
        debug.setLoggerName("Collaboration Portlets");
        LogRecord info = new LogRecord(Level.INFO, "retrieved");
        info.setLoggerName("Collaboration Portlets");
        // The FINE record is dropped while the INFO record passes.
        assertFalse(server.getFilter().isLoggable(debug));
        assertTrue(server.getFilter().isLoggable(info));
    }

    @Test
    public void theSessionListenerClosesNothingForASessionWithoutPortletSessions() throws Exception {
        // A proxy session whose only attribute name is "other", whose getAttribute always returns
        // a plain string, and whose other methods return null. The test passes as long as
        // sessionDestroyed returns without throwing.
        HttpSession session = (HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] {HttpSession.class}, new InvocationHandler() {
                public Object invoke(Object proxy, Method method, Object[] args) {
                    if (method.getName().equals("getAttributeNames")) {
                        return Collections.enumeration(Collections.singletonList("other"));
                    }
                    return method.getName().equals("getAttribute") ? "not a portlet session" : null;
                }
            });
        new CollabSessionListener().sessionDestroyed(new HttpSessionEvent(session));
    }
}

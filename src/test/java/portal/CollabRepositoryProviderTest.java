/*
 * Exercises the groupware provider end to end inside the server. Most tests run as a test user,
 * log in a session whose root node sits at its own path under /Shared/cmtest, write items and then
 * close and log in again to read them back from the repository. Mail tests start an in-process
 * GreenMail server on a free port, deliver messages to it and poll the inbox until the provider's
 * timer-driven retrieval has stored them, then wait for the retrieval status to leave its
 * no-information state. Further tests check how the provider refuses bad settings, along with the
 * test-classes task, the explorer tree model, the timer manager and the UTF-7 reader.
 */
package portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.Reader;
import java.net.ServerSocket;
import java.security.PrivilegedExceptionAction;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;

import javax.mail.Message;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.naming.InitialContext;
import javax.security.auth.Subject;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.junit.BeforeClass;
import org.junit.Test;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.CollaborationManager;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.InputStreamAttachmentSource;
import com.evtavel.collab.ISession;
import com.evtavel.collab.Key;
import com.evtavel.collab.LoginException;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.Restriction;
import com.evtavel.collab.Schema;
import com.evtavel.collab.SessionFactory;
import com.evtavel.collab.beacm.CmMailAuthenticationFailedException;
import com.evtavel.collab.beacm.ICmAppointment;
import com.evtavel.collab.beacm.ICmCalendarContainer;
import com.evtavel.collab.beacm.ICmForum;
import com.evtavel.collab.beacm.ICmForumCategory;
import com.evtavel.collab.beacm.ICmForumRootContainer;
import com.evtavel.collab.beacm.ICmMailMessage;
import com.evtavel.collab.beacm.ICmMailRetrievalStatus;
import com.evtavel.collab.beacm.ICmSession;
import com.evtavel.collab.beacm.ICmTopic;
import com.evtavel.collab.beacm.RepeatForUnitEnum;
import com.evtavel.collab.beacm.RepeatWeekendsEnum;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.IAppointment;
import com.evtavel.collab.groupware.ICalendarContainer;
import com.evtavel.collab.groupware.IContact;
import com.evtavel.collab.groupware.IContactsContainer;
import com.evtavel.collab.groupware.IGroupwareItem;
import com.evtavel.collab.groupware.IGroupwareSession;
import com.evtavel.collab.groupware.IMailContainer;
import com.evtavel.collab.groupware.IMailMessage;
import com.evtavel.collab.groupware.IMailRecipient;
import com.evtavel.collab.groupware.IPerson;
import com.evtavel.collab.groupware.ITask;
import com.evtavel.collab.groupware.ITasksContainer;
import com.evtavel.collab.groupware.RecipientTypeEnum;
import com.evtavel.collab.groupware.TaskStatusEnum;
import com.evtavel.collab.explorer.ContainerTreeModel;
import com.evtavel.collab.test.framework.TestClassesTask;
import com.evtavel.collab.test.framework.TestConstants;
import com.evtavel.collab.test.framework.TestContext;
import com.evtavel.collab.test.framework.TestEnvironment;
import com.evtavel.collab.test.framework.UnitTest;
import com.evtavel.collab.util.NestedException;
import com.evtavel.collab.util.Utf7Utility;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import commonj.timers.CancelTimerListener;
import commonj.timers.Timer;
import commonj.timers.TimerManager;

import weblogic.security.Realm;
import weblogic.security.Security;

/**
 * 011: the collaboration provider bea_cm_groupware (groupware items kept in the content repository
 * Shared), through the collaboration API of 049 in the server's JVM: appointments, contacts,
 * tasks, mail and discussions are stored and read back in a new session; the mailbox poller
 * (a CommonJ timer) fetches mail from a local POP3 server; the provider's rules refuse bad
 * sessions.
 */
public class CollabRepositoryProviderTest {

    /**
     * Authenticated once in signIn and reused by asAlice for every test that acts as the ordinary
     * test user.
     */
    private static Subject alice;
    /**
     * No restriction, all fields and no limit; used wherever a test reads back every item of a
     * container.
     */
    private static final QueryProfile ALL = new QueryProfile(null, FetchProfile.ALL, null, 0);

    @BeforeClass
    public static void signIn() throws Exception {
        // The server must be running before the realm is used, since users are created and
        // authenticated in it.
        WebAppServer.start();
        Realm.getRealm().createUser("cmAlice", "secret12");
        alice = Realm.getRealm().authenticate("cmAlice", "secret12");
    }

    private static Object asAlice(PrivilegedExceptionAction<Object> action) throws Exception {
        // Runs the action under the stored subject, so nodes the provider makes belong to that
        // user.
        return Security.runAs(alice, action);
    }

    /** The session properties of a user's groupware under /Shared/cmtest/NAME; more as name, value. */
    private static Map<String, Object> props(String name, String... more) {
        // Each test passes its own name, so every test works in its own root node and reads back
        // only the items it wrote.
        Map<String, Object> props = new HashMap<String, Object>();
        props.put("collaboration.service_provider", "bea_cm_groupware");
        props.put("beacm.repository_name", "Shared");
        props.put("beacm.repository_root_path", "/Shared/cmtest/" + name);
        // Lets the first use of a container create the missing root node;
        // aMissingRootIsNotMadeUnlessAsked overrides it with false.
        props.put("beacm.create_root_node", "true");
        // Extra arguments are read in pairs; an odd trailing name has no value and is ignored. A
        // later pair with an existing name replaces the default, as in the noroot test.
        for (int i = 0; i + 1 < more.length; i += 2) {
            props.put(more[i], more[i + 1]);
        }
        return props;
    }

    private static IGroupwareSession login(Map<String, Object> props) throws Exception {
        // The factory may throw before login; login then connects the session, and with mail
        // settings this is also where the mail server is contacted.
        ISession session = SessionFactory.createSession(props);
        session.login();
        return (IGroupwareSession) session;
    }

    /** The exception, or the one it carries (the session factory wraps the session's). */
    private static Throwable inner(Throwable t) {
        // Unwraps one level only: when a NestedException carries nothing the exception itself is
        // returned, so callers can read the provider's own message either way.
        return t instanceof NestedException && ((NestedException) t).getNestedException() != null
            ? ((NestedException) t).getNestedException() : t;
    }

    private static int freePort() throws Exception {
        // Binding port 0 lets the operating system choose a free port; the socket is closed at
        // once so the mail server can bind it.
        ServerSocket s = new ServerSocket(0);
        int port = s.getLocalPort();
        s.close();
        return port;
    }

    @Test
    public void anAppointmentIsKeptInTheRepositoryAndReadInANewSession() throws Exception {
        asAlice(new PrivilegedExceptionAction<Object>() {
            public Object run() throws Exception {
                IGroupwareSession s = login(props("calendar"));
                ICalendarContainer calendar = (ICalendarContainer) s.getDefaultContainer(DefaultContainerClassEnum.CALENDAR);
                IAppointment apt = (IAppointment) calendar.add();
                apt.setSubject("cmPlanning");
                apt.setLocation("Room 4");
                // Start one hour ahead and end 1800000 ms (30 minutes) later.
                Date start = new Date(System.currentTimeMillis() + 3600000L);
                apt.setDates(start, new Date(start.getTime() + 1800000L));
                apt.commit();
                s.close();

                IGroupwareSession again = login(props("calendar"));
                // The window runs from the epoch to one day after the start, wide enough to hold
                // the single appointment.
                IAppointment[] read = ((ICmCalendarContainer) again.getDefaultContainer(DefaultContainerClassEnum.CALENDAR))
                    .getAppointments(new Date(0), new Date(start.getTime() + 86400000L), FetchProfile.ALL, null);
                assertEquals(1, read.length);
                assertEquals("cmPlanning", read[0].getSubject());
                assertEquals("Room 4", read[0].getLocation());
                again.close();
                return null;
            }
        });
    }

    @Test
    public void aDailyAppointmentHasOneInstanceADay() throws Exception {
        asAlice(new PrivilegedExceptionAction<Object>() {
            public Object run() throws Exception {
                IGroupwareSession s = login(props("repeat"));
                ICalendarContainer calendar = (ICalendarContainer) s.getDefaultContainer(DefaultContainerClassEnum.CALENDAR);
                ICmAppointment apt = (ICmAppointment) calendar.add();
                apt.setSubject("cmStandup");
                Date start = new Date(System.currentTimeMillis() + 3600000L);
                apt.setDates(start, new Date(start.getTime() + 900000L));
                // Arguments are interval 1, unit days and 3 occurrences; the instance list must
                // then hold 3 starts exactly 86400000 ms (one day) apart.
                apt.setDailyRepeatPattern(1, RepeatForUnitEnum.DAYS, 3, RepeatWeekendsEnum.DONT_MOVE);
                apt.commit();
                Date[] starts = apt.getStartTimeInstances();
                assertEquals(3, starts.length);
                assertEquals(86400000L, starts[1].getTime() - starts[0].getTime());
                s.close();
                return null;
            }
        });
    }

    @Test
    public void aDateListGivenAsTextIsSetAsThoseDates() throws Exception {
        asAlice(new PrivilegedExceptionAction<Object>() {
            public Object run() throws Exception {
                IGroupwareSession s = login(props("dateList"));
                ICalendarContainer calendar = (ICalendarContainer) s.getDefaultContainer(DefaultContainerClassEnum.CALENDAR);
                ICmAppointment apt = (ICmAppointment) calendar.add();
                // Milliseconds are cut off so the date survives a round trip through formatted
                // text, which carries none; for example 1700000000123 becomes 1700000000000.
                Date day = new Date(System.currentTimeMillis() / 1000L * 1000L);
                // The list is given as strings in the default date-time format; the provider must
                // parse them back into Date values.
                apt.setProperty(ICmAppointment.START_TIME_INSTANCES, new String[] { DateFormat.getDateTimeInstance().format(day) });
                Date[] set = (Date[]) apt.getProperty(ICmAppointment.START_TIME_INSTANCES).getObject();
                assertEquals(1, set.length);
                assertEquals(day, set[0]);
                s.close();
                return null;
            }
        });
    }

    @Test
    public void hexTextSetOnABinaryListPropertyIsSetAsItsBytes() throws Exception {
        // A test-only key that is both an array and binary, so each string element is taken as
        // hex.
        final Key hexes = new Key("cmtest:hexes", Key.VALUE_ARRAY | Key.VALUE_BINARY);
        asAlice(new PrivilegedExceptionAction<Object>() {
            public Object run() throws Exception {
                IGroupwareSession s = login(props("hexes"));
                IContact c = (IContact) ((IContactsContainer) s.getDefaultContainer(DefaultContainerClassEnum.CONTACTS)).add();
                // The hex text 0a1b must become two bytes, 0x0a and 0x1b, that is 10 and 27.
                c.setProperty(hexes, new String[] { "0a1b" });
                assertEquals("[10, 27]", Arrays.toString(((byte[][]) c.getProperty(hexes).getObject())[0]));
                s.close();
                return null;
            }
        });
    }

    @Test
    public void categoriesGivenAsLongsAreSetAsTheirDigits() throws Exception {
        asAlice(new PrivilegedExceptionAction<Object>() {
            public Object run() throws Exception {
                IGroupwareSession s = login(props("longCategories"));
                IContact c = (IContact) ((IContactsContainer) s.getDefaultContainer(DefaultContainerClassEnum.CONTACTS)).add();
                // The value is above 2^53, so passing it through a double would change its last
                // digits; the assertion checks all 17 digits survive.
                c.setProperty(IGroupwareItem.CATEGORIES, new long[] { 12345678901234567L });
                assertEquals("[12345678901234567]", Arrays.toString(c.getCategories()));
                s.close();
                return null;
            }
        });
    }

    @Test
    public void anInstanceThatStartsBeforeTheRangeAndEndsInItIsListed() throws Exception {
        asAlice(new PrivilegedExceptionAction<Object>() {
            public Object run() throws Exception {
                IGroupwareSession s = login(props("overlap"));
                ICalendarContainer calendar = (ICalendarContainer) s.getDefaultContainer(DefaultContainerClassEnum.CALENDAR);
                ICmAppointment apt = (ICmAppointment) calendar.add();
                apt.setSubject("cmLateShift");
                // Rounds now down to a whole minute and adds 60 minutes; at 10:17:42 the start is
                // 11:17:00.000.
                Date start = new Date((System.currentTimeMillis() / 60000L + 60L) * 60000L);
                apt.setDates(start, new Date(start.getTime() + 7200000L));
                apt.setDailyRepeatPattern(1, RepeatForUnitEnum.DAYS, 3, RepeatWeekendsEnum.DONT_MOVE);
                apt.commit();
                // from an hour after the first start: the first instance ends in the range
                IAppointment[] read = ((ICmCalendarContainer) calendar).getAppointments(
                    new Date(start.getTime() + 3600000L), new Date(start.getTime() + 10800000L), FetchProfile.ALL, null);
                // The first instance runs from start to start plus two hours and overlaps the
                // window from start plus one hour to start plus three hours; the next instance
                // begins a day later, so exactly one is listed, with the first start.
                assertEquals(1, read.length);
                assertEquals(start, read[0].getStartTime());
                s.close();
                return null;
            }
        });
    }

    @Test
    public void anAppointmentSavedOnceIsMadeRepeating() throws Exception {
        asAlice(new PrivilegedExceptionAction<Object>() {
            public Object run() throws Exception {
                IGroupwareSession s = login(props("laterRepeat"));
                ICalendarContainer calendar = (ICalendarContainer) s.getDefaultContainer(DefaultContainerClassEnum.CALENDAR);
                ICmAppointment apt = (ICmAppointment) calendar.add();
                apt.setSubject("cmReview");
                Date start = new Date((System.currentTimeMillis() / 60000L + 60L) * 60000L);
                apt.setDates(start, new Date(start.getTime() + 1800000L));
                // Committed once as a single appointment, then given a daily pattern of 3 and
                // committed again; the second commit must turn the stored item into a repeating
                // one.
                apt.commit();
                apt.setDailyRepeatPattern(1, RepeatForUnitEnum.DAYS, 3, RepeatWeekendsEnum.DONT_MOVE);
                apt.commit();
                s.close();

                IGroupwareSession again = login(props("laterRepeat"));
                // The window reaches five days past the start, so all 3 daily instances fall
                // inside it.
                IAppointment[] read = ((ICmCalendarContainer) again.getDefaultContainer(DefaultContainerClassEnum.CALENDAR))
                    .getAppointments(new Date(0), new Date(start.getTime() + 5 * 86400000L), FetchProfile.ALL, null);
                assertEquals(3, read.length);
                again.close();
                return null;
            }
        });
    }

    @Test
    public void anAllDayEventMadeAllDayAgainKeepsItsOneDay() throws Exception {
        asAlice(new PrivilegedExceptionAction<Object>() {
            public Object run() throws Exception {
                IGroupwareSession s = login(props("allDay"));
                ICalendarContainer calendar = (ICalendarContainer) s.getDefaultContainer(DefaultContainerClassEnum.CALENDAR);
                IAppointment apt = (IAppointment) calendar.add();
                apt.setSubject("cmHoliday");
                TimeZone zone = TimeZone.getTimeZone("UTC");
                // Day 20000 since the epoch, from 01:00 to 02:00 UTC.
                apt.setDates(new Date(86400000L * 20000 + 3600000L), new Date(86400000L * 20000 + 7200000L));
                // Made all-day in UTC, the event spans midnight of day 20000 to midnight of day
                // 20001.
                apt.setAllDayEvent(true, zone);
                assertEquals(new Date(86400000L * 20001), apt.getEndTime());
                // The second call must keep that one-day span and not push the end out by another
                // day.
                apt.setAllDayEvent(true, zone);
                assertEquals(new Date(86400000L * 20000), apt.getStartTime());
                assertEquals(new Date(86400000L * 20001), apt.getEndTime());
                s.close();
                return null;
            }
        });
    }

    @Test
    public void aContactIsKeptAndRead() throws Exception {
        asAlice(new PrivilegedExceptionAction<Object>() {
            public Object run() throws Exception {
                IGroupwareSession s = login(props("contacts"));
                IContact c = (IContact) ((IContactsContainer) s.getDefaultContainer(DefaultContainerClassEnum.CONTACTS)).add();
                // Only first and last name are given; the display name read back must be built
                // from them as "first last".
                c.setName(null, "Ada", null, "Lovelace", null);
                c.setSmtpAddress("ada@example.com");
                c.setSpouse("William");
                c.commit();
                s.close();

                IGroupwareSession again = login(props("contacts"));
                IContact[] read = ((IContactsContainer) again.getDefaultContainer(DefaultContainerClassEnum.CONTACTS)).getContacts(ALL);
                assertEquals(1, read.length);
                assertEquals("Ada Lovelace", read[0].getDisplayName());
                assertEquals("William", read[0].getSpouse());
                again.close();
                return null;
            }
        });
    }

    @Test
    public void aCachedSessionSearchesTheSameTextInAnotherPropertyAfresh() throws Exception {
        asAlice(new PrivilegedExceptionAction<Object>() {
            public Object run() throws Exception {
                // A cache update interval of 60000 ms keeps results for a minute, so both searches
                // below hit a session that caches.
                IGroupwareSession s = login(props("cachedSearch", "collaboration.cache.update.millis", "60000"));
                IContactsContainer contacts = (IContactsContainer) s.getDefaultContainer(DefaultContainerClassEnum.CONTACTS);
                IContact c = (IContact) contacts.add();
                c.setName(null, "Ada", null, "Lovelace", null);
                c.setSmtpAddress("ada@example.com");
                c.setSpouse("William");
                c.commit();
                // The same text is searched in two properties; the address contains it, the spouse
                // name does not. A cache keyed only on the text would wrongly give 1 for the
                // second search.
                assertEquals(1, contacts.getContacts(new QueryProfile(Restriction.createContentRestriction(
                    IPerson.SMTP_ADDRESS, "example", Restriction.WHERE_SUBSTRING, true), FetchProfile.ALL, null, 0)).length);
                assertEquals(0, contacts.getContacts(new QueryProfile(Restriction.createContentRestriction(
                    IContact.SPOUSE_NAME, "example", Restriction.WHERE_SUBSTRING, true), FetchProfile.ALL, null, 0)).length);
                s.close();
                return null;
            }
        });
    }

    @Test
    public void aTaskIsKeptAndRead() throws Exception {
        asAlice(new PrivilegedExceptionAction<Object>() {
            public Object run() throws Exception {
                IGroupwareSession s = login(props("tasks"));
                ITask t = (ITask) ((ITasksContainer) s.getDefaultContainer(DefaultContainerClassEnum.TASKS)).add();
                t.setSubject("cmReport");
                // The status must come back as the same enum constant in the new session.
                t.setStatus(TaskStatusEnum.IN_PROGRESS);
                t.setDueDate(new Date(System.currentTimeMillis() + 86400000L));
                t.commit();
                s.close();

                IGroupwareSession again = login(props("tasks"));
                ITask[] read = ((ITasksContainer) again.getDefaultContainer(DefaultContainerClassEnum.TASKS)).getTasks(ALL);
                assertEquals(1, read.length);
                assertEquals("cmReport", read[0].getSubject());
                assertEquals(TaskStatusEnum.IN_PROGRESS, read[0].getStatus());
                again.close();
                return null;
            }
        });
    }

    @Test
    public void aDiscussionForumTopicAndReplyAreKeptAndRead() throws Exception {
        asAlice(new PrivilegedExceptionAction<Object>() {
            public Object run() throws Exception {
                ICmSession s = (ICmSession) login(props("forums"));
                // Category, forum, topic and reply are each committed before the next level is
                // added beneath them.
                ICmForumCategory category = s.getForumRootContainer().addForumCategory("cmGeneral");
                category.commit();
                ICmForum forum = category.addForum("cmNews");
                forum.commit();
                ICmTopic topic = forum.addTopic("cmWelcome");
                topic.setBody("Hello all", "text/plain");
                topic.commit();
                ICmTopic reply = topic.addTopic("Re: cmWelcome");
                reply.setBody("Thanks", "text/plain");
                reply.commit();
                s.close();

                ICmSession again = (ICmSession) login(props("forums"));
                ICmForumRootContainer root = again.getForumRootContainer();
                ICmForumCategory[] categories = root.getForumCategories();
                assertEquals(1, categories.length);
                assertEquals("cmGeneral", categories[0].getName());
                ICmForum[] forums = categories[0].getForums(ALL);
                assertEquals(1, forums.length);
                assertEquals("cmNews", forums[0].getName());
                ICmTopic[] topics = forums[0].getTopics();
                assertEquals(1, topics.length);
                assertEquals("cmWelcome", topics[0].getName());
                // The reply is a child of the topic, not a second topic of the forum, so the forum
                // lists one topic with one child.
                assertEquals(1, topics[0].getTopics().length);
                again.close();
                return null;
            }
        });
    }

    @Test
    public void aMailMessageIsKeptWithItsRecipientsAndRead() throws Exception {
        asAlice(new PrivilegedExceptionAction<Object>() {
            public Object run() throws Exception {
                IGroupwareSession s = login(props("drafts"));
                IMailContainer drafts = (IMailContainer) s.getDefaultContainer(DefaultContainerClassEnum.DRAFTS);
                IMailMessage draft = (IMailMessage) drafts.add();
                draft.setSubject("cmDraft");
                draft.setBody("draft body");
                // One TO and one CC recipient; each must be read back from its own recipient list.
                draft.addRecipient(RecipientTypeEnum.TO, "bob@example.com", "Bob");
                draft.addRecipient(RecipientTypeEnum.CC, "carol@example.com", "Carol");
                draft.commit();
                s.close();

                IGroupwareSession again = login(props("drafts"));
                IMailMessage[] read = ((IMailContainer) again.getDefaultContainer(DefaultContainerClassEnum.DRAFTS)).getMailMessages(ALL);
                assertEquals(1, read.length);
                assertEquals("cmDraft", read[0].getSubject());
                assertEquals("draft body", read[0].getBody());
                assertEquals("bob@example.com", read[0].getToRecipients()[0].getAddress());
                assertEquals("carol@example.com", read[0].getCcRecipients()[0].getAddress());
                again.close();
                return null;
            }
        });
    }

    @Test
    public void recipientsWhoseAddressesDifferInCaseAreOneInASet() throws Exception {
        asAlice(new PrivilegedExceptionAction<Object>() {
            public Object run() throws Exception {
                IGroupwareSession s = login(props("recipientSet"));
                IMailMessage draft = (IMailMessage) ((IMailContainer) s.getDefaultContainer(DefaultContainerClassEnum.DRAFTS)).add();
                // The two addresses differ only in letter case, so the recipients must be equal
                // and collapse to one element in a HashSet, which also requires equal hash codes.
                draft.addRecipient(RecipientTypeEnum.TO, "Bob@Example.com", "Bob");
                draft.addRecipient(RecipientTypeEnum.TO, "bob@example.com", "Bob");
                IMailRecipient[] to = draft.getToRecipients();
                assertEquals(to[0], to[1]);
                assertEquals(1, new HashSet<IMailRecipient>(Arrays.asList(to)).size());
                s.close();
                return null;
            }
        });
    }

    @Test
    public void theTopicsOfAForumWithAnAttachmentAreListed() throws Exception {
        asAlice(new PrivilegedExceptionAction<Object>() {
            public Object run() throws Exception {
                ICmSession s = (ICmSession) login(props("forumFiles"));
                ICmForumCategory category = s.getForumRootContainer().addForumCategory("cmFiles");
                category.commit();
                ICmForum forum = category.addForum("cmRules");
                forum.commit();
                byte[] text = "be kind".getBytes("UTF-8");
                // An attachment is added to the forum before any topic, and listing topics must
                // still return only the topic.
                forum.addAttachment(new InputStreamAttachmentSource(new ByteArrayInputStream(text), "rules.txt", text.length));
                ICmTopic topic = forum.addTopic("cmFirstPost");
                topic.setBody("Hello", "text/plain");
                topic.commit();

                ICmTopic[] topics = forum.getTopics();
                assertEquals(1, topics.length);
                assertEquals("cmFirstPost", topics[0].getName());
                s.close();
                return null;
            }
        });
    }

    @Test
    public void aSessionCachingInSoftReferencesReadsMoreResultsThanItKeeps() throws Exception {
        asAlice(new PrivilegedExceptionAction<Object>() {
            public Object run() throws Exception {
                // Soft-reference caching with at most one cached query: three containers are
                // queried in turn, each pushing the previous result out, and every read must still
                // give its own container's items.
                IGroupwareSession s = login(props("softCache", "collaboration.cache.update.millis", "60000",
                    "collaboration.cache.soft_references", "true", "collaboration.cache.query_max", "1"));
                ITasksContainer tasks = (ITasksContainer) s.getDefaultContainer(DefaultContainerClassEnum.TASKS);
                ITask t = (ITask) tasks.add();
                t.setSubject("cmCached");
                t.commit();
                // Contacts and drafts hold nothing, while tasks holds the one task committed just
                // above.
                assertEquals(0, ((IContactsContainer) s.getDefaultContainer(DefaultContainerClassEnum.CONTACTS)).getContacts(ALL).length);
                assertEquals("cmCached", tasks.getTasks(ALL)[0].getSubject());
                assertEquals(0, ((IMailContainer) s.getDefaultContainer(DefaultContainerClassEnum.DRAFTS)).getMailMessages(ALL).length);
                s.close();
                return null;
            }
        });
    }

    /** The mail settings of a session whose mailbox is cmbob's on the local POP3 server. */
    private static Map<String, Object> mailProps(String name, int pop3, String password, String interval) {
        // Builds on props with the settings for a POP3 mailbox on the loopback address and an SMTP
        // host there too; beacm.owner is set, and the retrieve interval is passed in as
        // milliseconds in text form.
        return props(name, "beacm.mail_incoming_host", "127.0.0.1", "beacm.mail_incoming_protocol", "pop3",
            "beacm.mail_incoming_port", String.valueOf(pop3), "beacm.mail_username", "cmbob",
            "beacm.mail_password", password, "beacm.mail_from_address", "cmbob@localhost", "beacm.owner", "cmAlice",
            "beacm.mail_outgoing_host", "127.0.0.1", "beacm.mail_outgoing_protocol", "smtp",
            "beacm.mail_auto_create_mail_folders", "true", "beacm.mail_retrieve_interval", interval);
    }

    @Test
    public void theMailboxPollerFetchesNewMailIntoTheInbox() throws Exception {
        // A fresh port per test, so the mail servers of different tests do not collide.
        final int pop3 = freePort();
        GreenMail mail = new GreenMail(new ServerSetup(pop3, "127.0.0.1", "pop3"));
        mail.start();
        try {
            MimeMessage m = new MimeMessage(Session.getInstance(new Properties()));
            m.setFrom(new InternetAddress("alice@localhost"));
            m.setRecipient(Message.RecipientType.TO, new InternetAddress("cmbob@localhost"));
            m.setSubject("cmFromAlice");
            m.setText("polled body");
            // setUser makes the account on the mail server and the message is delivered into its
            // mailbox before any session exists.
            mail.setUser("cmbob@localhost", "cmbob", "secret12").deliver(m);
            asAlice(new PrivilegedExceptionAction<Object>() {
                public Object run() throws Exception {
                    // the inbox first, so that the poller's first run (at once, on its own
                    // thread) finds it while the login makes the other mail folders
                    IGroupwareSession first = login(props("poll", "beacm.owner", "cmAlice"));
                    first.getDefaultContainer(DefaultContainerClassEnum.INBOX);
                    first.close();
                    // An interval of 500 ms makes the poller run soon and often after this login.
                    IGroupwareSession s = login(mailProps("poll", pop3, "secret12", "500"));
                    IMailContainer inbox = (IMailContainer) s.getDefaultContainer(DefaultContainerClassEnum.INBOX);
                    IMailMessage[] read = new IMailMessage[0];
                    // Waits up to 100 times 200 ms, 20 seconds, for the first message to appear.
                    for (int i = 0; i < 100 && read.length == 0; i++) {
                        Thread.sleep(200);
                        read = inbox.getMailMessages(ALL);
                    }
                    assertEquals(1, read.length);
                    assertEquals("cmFromAlice", read[0].getSubject());
                    // the run ends (its status is set) after the message is in the inbox
                    ICmMailRetrievalStatus status = ((ICmSession) s).getCmMailRetrievalStatus();
                    // Waits up to 50 times 100 ms, 5 seconds, for the status to leave
                    // STATUS_NO_INFO; the status message becomes the assertion message if it is
                    // not success.
                    for (int i = 0; i < 50 && status.getStatus() == ICmMailRetrievalStatus.STATUS_NO_INFO; i++) {
                        Thread.sleep(100);
                        status = ((ICmSession) s).getCmMailRetrievalStatus();
                    }
                    assertEquals(status.getStatusMessage(), ICmMailRetrievalStatus.STATUS_SUCCESS, status.getStatus());
                    s.close();
                    return null;
                }
            });
        } finally {
            mail.stop();
        }
    }

    @Test
    public void aMessageWithAnInlinePartWithoutAFileNameIsFetched() throws Exception {
        final int pop3 = freePort();
        GreenMail mail = new GreenMail(new ServerSetup(pop3, "127.0.0.1", "pop3"));
        mail.start();
        try {
            MimeMessage m = new MimeMessage(Session.getInstance(new Properties()));
            m.setFrom(new InternetAddress("alice@localhost"));
            m.setRecipient(Message.RecipientType.TO, new InternetAddress("cmbob@localhost"));
            m.setSubject("cmInline");
            // an inline text body, as many mail programs send it: a disposition and no file name
            MimeBodyPart text = new MimeBodyPart();
            // A multipart message whose only part is inline text without a file name; that part
            // must still be stored as one attachment.
            text.setText("inline body");
            text.setDisposition(Part.INLINE);
            MimeMultipart parts = new MimeMultipart();
            parts.addBodyPart(text);
            m.setContent(parts);
            m.saveChanges();
            mail.setUser("cmbob@localhost", "cmbob", "secret12").deliver(m);
            asAlice(new PrivilegedExceptionAction<Object>() {
                public Object run() throws Exception {
                    IGroupwareSession first = login(props("pollInline", "beacm.owner", "cmAlice"));
                    first.getDefaultContainer(DefaultContainerClassEnum.INBOX);
                    first.close();
                    IGroupwareSession s = login(mailProps("pollInline", pop3, "secret12", "500"));
                    IMailContainer inbox = (IMailContainer) s.getDefaultContainer(DefaultContainerClassEnum.INBOX);
                    IMailMessage[] read = new IMailMessage[0];
                    for (int i = 0; i < 100 && read.length == 0; i++) {
                        Thread.sleep(200);
                        read = inbox.getMailMessages(ALL);
                    }
                    assertEquals(1, read.length);
                    assertEquals("cmInline", read[0].getSubject());
                    // the part is added once the message is stored; the run ends after that
                    ICmMailRetrievalStatus status = ((ICmSession) s).getCmMailRetrievalStatus();
                    for (int i = 0; i < 50 && status.getStatus() == ICmMailRetrievalStatus.STATUS_NO_INFO; i++) {
                        Thread.sleep(100);
                        status = ((ICmSession) s).getCmMailRetrievalStatus();
                    }
                    // Checked after the status wait, because the attachment is stored only after
                    // the message itself.
                    assertEquals(1, ((ICmMailMessage) inbox.getMailMessages(ALL)[0]).getAttachments().length);
                    s.close();
                    return null;
                }
            });
        } finally {
            mail.stop();
        }
    }

    @Test
    public void aMessageDeletedFromTheInboxIsDeletedOnTheServerAndNoOther() throws Exception {
        final int pop3 = freePort();
        GreenMail mail = new GreenMail(new ServerSetup(pop3, "127.0.0.1", "pop3"));
        mail.start();
        try {
            // Two messages are delivered: one to keep and one to delete.
            for (String subject : new String[] {"cmKeep", "cmDrop"}) {
                MimeMessage m = new MimeMessage(Session.getInstance(new Properties()));
                m.setFrom(new InternetAddress("alice@localhost"));
                m.setRecipient(Message.RecipientType.TO, new InternetAddress("cmbob@localhost"));
                m.setSubject(subject);
                m.setText(subject + " body");
                m.saveChanges();
                mail.setUser("cmbob@localhost", "cmbob", "secret12").deliver(m);
            }
            asAlice(new PrivilegedExceptionAction<Object>() {
                public Object run() throws Exception {
                    IGroupwareSession first = login(props("pollDelete", "beacm.owner", "cmAlice"));
                    first.getDefaultContainer(DefaultContainerClassEnum.INBOX);
                    first.close();
                    // A ten-minute interval (600000 ms) leaves time for only the poller's first
                    // run during the test.
                    Map<String, Object> props = mailProps("pollDelete", pop3, "secret12", "600000");
                    // With leave-on-server the fetched messages stay in the mailbox; with
                    // delete-from-server a local delete is passed on to it. Together they make the
                    // server's mailbox show which message was deleted.
                    props.put("beacm.mail_leave_on_server", "true");
                    props.put("beacm.mail_delete_from_server", "true");
                    IGroupwareSession s = login(props);
                    IMailContainer inbox = (IMailContainer) s.getDefaultContainer(DefaultContainerClassEnum.INBOX);
                    IMailMessage[] read = new IMailMessage[0];
                    // Waits up to 20 seconds until both messages are in the inbox.
                    for (int i = 0; i < 100 && read.length < 2; i++) {
                        Thread.sleep(200);
                        read = inbox.getMailMessages(ALL);
                    }
                    assertEquals(2, read.length);
                    // the poller's run is over before the delete reaches the server
                    ICmMailRetrievalStatus status = ((ICmSession) s).getCmMailRetrievalStatus();
                    for (int i = 0; i < 50 && status.getStatus() == ICmMailRetrievalStatus.STATUS_NO_INFO; i++) {
                        Thread.sleep(100);
                        status = ((ICmSession) s).getCmMailRetrievalStatus();
                    }
                    // The inbox order is not fixed, so the message to drop is picked by subject.
                    IMailMessage drop = "cmDrop".equals(read[0].getSubject()) ? read[0] : read[1];
                    assertEquals("cmDrop", drop.getSubject());
                    drop.delete();
                    s.close();
                    return null;
                }
            });
            // Only the kept message may remain on the mail server.
            MimeMessage[] left = mail.getReceivedMessages();
            assertEquals(1, left.length);
            assertEquals("cmKeep", left[0].getSubject());
        } finally {
            mail.stop();
        }
    }

    @Test
    public void aMessageIsSentThroughTheOutgoingMailHost() throws Exception {
        // the outgoing host and port of the session
        final int pop3 = freePort();
        final int smtp = freePort();
        // One mail server with SMTP and POP3 on two free ports; the session logs in against POP3
        // and sends through SMTP.
        GreenMail mail = new GreenMail(new ServerSetup[] {new ServerSetup(smtp, "127.0.0.1", "smtp"),
            new ServerSetup(pop3, "127.0.0.1", "pop3")});
        mail.start();
        try {
            mail.setUser("cmbob@localhost", "cmbob", "secret12");
            asAlice(new PrivilegedExceptionAction<Object>() {
                public Object run() throws Exception {
                    Map<String, Object> props = mailProps("send", pop3, "secret12", "0");
                    // The outgoing port overrides the default so the send reaches the local SMTP
                    // server.
                    props.put("beacm.mail_outgoing_port", String.valueOf(smtp));
                    IGroupwareSession s = login(props);
                    IMailMessage msg = (IMailMessage) ((IMailContainer) s.getDefaultContainer(DefaultContainerClassEnum.DRAFTS)).add();
                    msg.setSubject("cmToCarol");
                    msg.setBody("sent body");
                    msg.addRecipient(RecipientTypeEnum.TO, "carol@localhost", "Carol");
                    msg.commit();
                    // The draft is committed before it is sent.
                    msg.send();
                    s.close();
                    return null;
                }
            });
            // Waits up to 5000 ms for one message to arrive at the SMTP server, then checks its
            // subject and TO address.
            assertTrue(mail.waitForIncomingEmail(5000, 1));
            MimeMessage sent = mail.getReceivedMessages()[0];
            assertEquals("cmToCarol", sent.getSubject());
            assertEquals("carol@localhost", ((InternetAddress) sent.getRecipients(Message.RecipientType.TO)[0]).getAddress());
        } finally {
            mail.stop();
        }
    }

    @Test
    public void theTestClassesTaskListsTheTestsOfTheScopeAndGroupsAsked() throws Exception {
        // the site's account set (Maven's runs name it in .mvn/maven.config)
        TestEnvironment.i().setProperty("accountset", "local");
        // The task gets an empty project to write its result property into.
        TestClassesTask task = new TestClassesTask();
        task.setProject(new Project());
        task.setProvider("bea_cm_groupware");
        task.setGroups("collab");
        task.setParam("classes");
        // Without a scope the task must fail with a BuildException whose message says a scope is
        // required.
        try {
            task.execute();
            fail("a task without scope ran");
        } catch (BuildException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("requires scope"));
        }
        // With scope smoke the task sets the property named by setParam, here classes, to a
        // comma-separated list of test class names.
        task.setScope("smoke");
        task.execute();
        assertEquals("com.evtavel.collab.test.SessionUt,com.evtavel.collab.test.ContainerUt",
            task.getProject().getProperty("classes"));
    }

    @Test
    public void aTestWhoseScopeIsItsClassIsShownWithTheScopeSingle() throws Exception {
        TestEnvironment.i().setProperty("accountset", "local");
        String sClass = "com.evtavel.collab.test.SessionUt";
        // The scope is taken from the constants for this class name; the text form must then show
        // the scope as single.
        UnitTest test = new UnitTest(TestContext.createDefault(), sClass, new HashMap<String, Object>(), null,
            TestConstants.getScopeInt(sClass));
        String shown = test.getStringRepresentation();
        assertTrue(shown, shown.contains(sClass + ", single,"));
    }

    @Test
    public void theExplorersTreeNamesTheFoldersOfASession() throws Exception {
        // Headless mode lets the main method run without a display.
        System.setProperty("java.awt.headless", "true");
        // sets the tree's query profile (minimum keys and the subcontainer flags); no window here
        com.evtavel.collab.explorer.Main.main(new String[0]);
        asAlice(new PrivilegedExceptionAction<Object>() {
            public Object run() throws Exception {
                IGroupwareSession s = login(props("explorer"));
                // Tasks is opened before Contacts, yet the tree must list Contacts first, so the
                // expected order is not creation order.
                s.getDefaultContainer(DefaultContainerClassEnum.TASKS);
                s.getDefaultContainer(DefaultContainerClassEnum.CONTACTS);
                // The tree is built over the session's default root; each child's toString gives
                // the folder name.
                ContainerTreeModel tree = new ContainerTreeModel(s.getDefaultRootContainer());
                Object root = tree.getRoot();
                List<String> names = new ArrayList<String>();
                for (int i = 0; i < tree.getChildCount(root); i++) {
                    names.add(tree.getChild(root, i).toString());
                }
                assertEquals("[Contacts, Tasks]", names.toString());
                return null;
            }
        });
    }

    // --- rules and error paths ---

    @Test
    public void aSchemaThreeDeepHoldsEachInheritedClassAndEnumOnce() throws Exception {
        // A set has no duplicates, so equal sizes of set and array mean each item class and each
        // enum occurs once.
        Schema beacm = CollaborationManager.i().getSchema("beacm");
        assertEquals(new HashSet<Object>(Arrays.asList(beacm.getItemClasses())).size(), beacm.getItemClasses().length);
        assertEquals(new HashSet<Object>(Arrays.asList(beacm.getEnums())).size(), beacm.getEnums().length);
    }

    @Test
    public void aSessionWithoutTheRepositoryNameIsRefused() throws Exception {
        Map<String, Object> props = props("norepo");
        // The repository name is removed from otherwise valid properties, so it is the only reason
        // for the refusal.
        props.remove("beacm.repository_name");
        try {
            SessionFactory.createSession(props);
            fail("a session without beacm.repository_name was made");
        } catch (CollaborationException expected) {
            String message = inner(expected).getMessage();
            assertTrue(message, message.contains("beacm.repository_name"));
        }
    }

    @Test
    public void anIncomingMailHostWithoutAMailUserIsRefused() throws Exception {
        try {
            // An incoming host is given without a mail user; the refusal must be a LoginException
            // naming the missing setting.
            SessionFactory.createSession(props("nouser", "beacm.mail_incoming_host", "127.0.0.1",
                "beacm.mail_incoming_protocol", "pop3", "beacm.mail_from_address", "x@localhost"));
            fail("a mail session without beacm.mail_username was made");
        } catch (CollaborationException expected) {
            Throwable refusal = inner(expected);
            assertTrue(String.valueOf(refusal), refusal instanceof LoginException
                && refusal.getMessage().contains("beacm.mail_username"));
        }
    }

    @Test
    public void anEntitlementsListenerOfAnotherTypeIsRefused() throws Exception {
        Map<String, Object> props = props("badlistener");
        // A string stands where a listener object is expected; the session factory must refuse it
        // with a message saying so.
        props.put("beacm.entitlements_listener", "not a listener");
        try {
            SessionFactory.createSession(props);
            fail("a session with a string as entitlements listener was made");
        } catch (CollaborationException expected) {
            String message = inner(expected).getMessage();
            assertTrue(message, message.contains("not an entitlements listener"));
        }
    }

    @Test
    public void anAdministratorMustNameTheOwnerOfTheNodes() throws Exception {
        Realm.getRealm().createUser("cmAdmin", "secret12");
        // The group is created only when missing, so the test also runs in a realm that already
        // has it.
        if (!Realm.getRealm().groupExists("Administrators")) {
            Realm.getRealm().createGroup("Administrators");
        }
        Realm.getRealm().addMemberToGroup("Administrators", "cmAdmin");
        Subject admin = Realm.getRealm().authenticate("cmAdmin", "secret12");
        Security.runAs(admin, new PrivilegedExceptionAction<Object>() {
            public Object run() throws Exception {
                IGroupwareSession s = login(props("admin"));
                try {
                    // The session logs in, but making the calendar node fails until the session
                    // names the nodes' owner.
                    s.getDefaultContainer(DefaultContainerClassEnum.CALENDAR);
                    fail("an administrator made nodes without beacm.owner");
                } catch (CollaborationException expected) {
                    assertTrue(expected.getMessage(), expected.getMessage().contains("not allowed"));
                }
                s.close();
                // The same root with beacm.owner set must give a calendar container.
                IGroupwareSession owned = login(props("admin", "beacm.owner", "cmAlice"));
                assertNotNull(owned.getDefaultContainer(DefaultContainerClassEnum.CALENDAR));
                owned.close();
                return null;
            }
        });
    }

    @Test
    public void aMissingRootIsNotMadeUnlessAsked() throws Exception {
        asAlice(new PrivilegedExceptionAction<Object>() {
            public Object run() throws Exception {
                // The root node is not created here, so the first use of a container must fail
                // with a does-not-exist message.
                IGroupwareSession s = login(props("noroot", "beacm.create_root_node", "false"));
                try {
                    s.getDefaultContainer(DefaultContainerClassEnum.CALENDAR);
                    fail("a missing root path was used");
                } catch (CollaborationException expected) {
                    assertTrue(expected.getMessage(), expected.getMessage().contains("does not exist"));
                }
                s.close();
                return null;
            }
        });
    }

    @Test
    public void aWrongMailPasswordFailsTheLogin() throws Exception {
        final int pop3 = freePort();
        GreenMail mail = new GreenMail(new ServerSetup(pop3, "127.0.0.1", "pop3"));
        mail.start();
        try {
            mail.setUser("cmbob@localhost", "cmbob", "secret12");
            asAlice(new PrivilegedExceptionAction<Object>() {
                public Object run() throws Exception {
                    try {
                        // The server's account has a different password, so login must end in
                        // CmMailAuthenticationFailedException with a refused message.
                        login(mailProps("badpass", pop3, "wrong", "0"));
                        fail("a wrong mail password was taken");
                    } catch (CmMailAuthenticationFailedException expected) {
                        assertTrue(expected.getMessage(), expected.getMessage().contains("refused"));
                    }
                    return null;
                }
            });
        } finally {
            mail.stop();
        }
    }

    @Test
    public void aLoginTriedAgainAfterAWrongMailPasswordFailsAgain() throws Exception {
        final int pop3 = freePort();
        GreenMail mail = new GreenMail(new ServerSetup(pop3, "127.0.0.1", "pop3"));
        mail.start();
        try {
            mail.setUser("cmbob@localhost", "cmbob", "secret12");
            asAlice(new PrivilegedExceptionAction<Object>() {
                public Object run() throws Exception {
                    // The session is made once and its login is tried twice; each attempt must
                    // fail, not only the first.
                    ISession session = SessionFactory.createSession(mailProps("badpassAgain", pop3, "wrong", "0"));
                    for (int i = 0; i < 2; i++) {
                        try {
                            session.login();
                            fail("login " + (i + 1) + " took a wrong mail password");
                        } catch (CmMailAuthenticationFailedException expected) {
                        }
                    }
                    return null;
                }
            });
        } finally {
            mail.stop();
        }
    }

    @Test
    public void aDefaultMailFolderCannotBeDeleted() throws Exception {
        final int pop3 = freePort();
        GreenMail mail = new GreenMail(new ServerSetup(pop3, "127.0.0.1", "pop3"));
        mail.start();
        try {
            mail.setUser("cmbob@localhost", "cmbob", "secret12");
            asAlice(new PrivilegedExceptionAction<Object>() {
                public Object run() throws Exception {
                    IGroupwareSession s = login(mailProps("nodelete", pop3, "secret12", "0"));
                    try {
                        // The default inbox must refuse deletion with a cannot-be-deleted message.
                        s.getDefaultContainer(DefaultContainerClassEnum.INBOX).delete();
                        fail("the inbox was deleted");
                    } catch (CollaborationException expected) {
                        assertTrue(expected.getMessage(), expected.getMessage().contains("cannot be deleted"));
                    }
                    s.close();
                    return null;
                }
            });
        } finally {
            mail.stop();
        }
    }

    /** The CommonJ timer stand-in: the start binds the mailbox poller's timer manager. */
    @Test
    public void theMailTimerManagerRepeatsATimerUntilItIsCancelled() throws Exception {
        // Looked up under the same JNDI name the mailbox poller uses.
        TimerManager manager = (TimerManager) new InitialContext().lookup("java:comp/env/timer/CmMailTimer");
        final List<String> calls = new ArrayList<String>();
        // The first run is due at once and repeats every 50 ms. Each run records a call and then
        // throws, so the timer must keep running after a failing run; the list is synchronized
        // because the timer thread adds to it while the test thread counts.
        Timer timer = manager.schedule(new CancelTimerListener() {
            public void timerExpired(Timer t) {
                synchronized (calls) {
                    calls.add("expired");
                }
                throw new IllegalStateException("a failing run does not stop the timer");
            }

            public void timerCancel(Timer t) {
                synchronized (calls) {
                    calls.add("cancelled");
                }
            }
        }, new Date(), 50);
        // Waits up to 100 times 20 ms for at least two runs.
        for (int i = 0; i < 100 && count(calls, "expired") < 2; i++) {
            Thread.sleep(20);
        }
        assertTrue(calls.toString(), count(calls, "expired") >= 2);
        // The first cancel returns true; 200 ms later the run count must be unchanged and
        // timerCancel must have been called once.
        assertTrue(timer.cancel());
        int runs = count(calls, "expired");
        Thread.sleep(200);
        assertEquals(runs, count(calls, "expired"));
        assertEquals(1, count(calls, "cancelled"));
        // A second cancel of the same timer returns false.
        assertTrue(!timer.cancel());
    }

    /** The mailbox poller reads UTF-7 bodies through this reader; a section may end in a partial char. */
    @Test
    public void aUtf7TextReadOneCharAtATimeGivesEveryChar() throws Exception {
        byte[] text = "+AG.+AGE-".getBytes("US-ASCII");
        // Reading the whole text in one call gives the reference string.
        Reader whole = Utf7Utility.newInputStreamReader(new ByteArrayInputStream(text), "UTF-7");
        char[] all = new char[20];
        String expected = new String(all, 0, whole.read(all, 0, all.length));
        // A second reader over the same bytes is read one char at a time; the result must equal
        // the whole-buffer read, so a char split across calls is still delivered.
        Reader single = Utf7Utility.newInputStreamReader(new ByteArrayInputStream(text), "UTF-7");
        StringBuilder read = new StringBuilder();
        for (int c; (c = single.read()) != -1; ) {
            read.append((char) c);
        }
        assertEquals("`.a", expected);
        assertEquals(expected, read.toString());
    }

    /**
     * Counts the entries equal to what while holding the list's lock, since the timer thread may
     * be adding to it at the same time.
     */
    private static int count(List<String> calls, String what) {
        synchronized (calls) {
            int n = 0;
            for (String c : calls) {
                if (c.equals(what)) n++;
            }
            return n;
        }
    }
}

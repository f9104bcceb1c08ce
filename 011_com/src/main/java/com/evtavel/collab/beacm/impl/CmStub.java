/*
 * Connects the collaboration API to a hierarchical content repository: each session's stub turns
 * items into repository nodes and back, runs queries and paged searches, and keeps per-container
 * counts in a side database. Items are written by commitItem, which maps each key to a node
 * property through getNodeProperty, and read by toItemImpl, which picks the Java implementation
 * from the stored java_class property and converts values back with getItemKeyValueFromNode.
 * Queries go through search, which compiles a Restriction into a full-text or expression search
 * and may leave a post-query comparator in m_comparator for the caller to apply and clear. login
 * must run before the other methods, because it builds the content context, node manager and
 * entitlements listener they use, and ensureHttpRequest copies the session's request into that
 * context on each call. Creates, deletes and attachment removals run in transactions of their own,
 * so node changes and count updates commit or roll back together.
 */
package com.evtavel.collab.beacm.impl;

import com.bea.content.AuthorizationException;
import com.bea.content.BinaryValue;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.NoSuchNodeException;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.Node;
import com.bea.content.NodeExistsException;
import com.bea.content.ObjectClass;
import com.bea.content.Property;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryRuntimeException;
import com.bea.content.Value;
import com.bea.content.expression.ExpressionHelper;
import com.bea.content.expression.FullTextSearchFactory;
import com.bea.content.expression.IFullTextSearch;
import com.bea.content.expression.IMetadataQueryParameter;
import com.bea.content.expression.ITextQueryParameter;
import com.bea.content.expression.Search;
import com.bea.content.federated.ContentCacheHelper;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.federated.INodeManager;
import com.bea.content.federated.IRepositoryConfig;
import com.bea.content.federated.IVirtualRepositoryManager;
import com.bea.content.federated.RepositoryConfig;
import com.bea.content.federated.RepositoryConfigExistsException;
import com.bea.content.paging.CMPagedResultFactory;
import com.bea.content.paging.ContentListKeys;
import com.bea.content.paging.ICMPagedResult;
import com.bea.content.paging.IPagedList;
import com.bea.content.paging.IPropertyProvider;
import com.bea.content.paging.IPropertySorter;
import com.bea.content.paging.ISortableFilterablePagedList;
import com.bea.content.paging.PagedListFactory;
import com.bea.content.paging.SortCriteria;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.security.Authentication;
import com.evtavel.collab.CollabEnum;
import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.CollaborationRuntimeException;
import com.evtavel.collab.ContainerAlreadyExistsException;
import com.evtavel.collab.ContainerClass;
import com.evtavel.collab.EnumElement;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IAttachment;
import com.evtavel.collab.IAttachmentSource;
import com.evtavel.collab.IAttachmentSupport;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.IItem;
import com.evtavel.collab.IRootContainer;
import com.evtavel.collab.IValue;
import com.evtavel.collab.InputStreamAttachmentSource;
import com.evtavel.collab.InvalidArgumentException;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.ItemNotFoundException;
import com.evtavel.collab.ItemOperation;
import com.evtavel.collab.Key;
import com.evtavel.collab.OperationUnsupportedException;
import com.evtavel.collab.PropertyMissingException;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.Restriction;
import com.evtavel.collab.Sort;
import com.evtavel.collab.SortOrder;
import com.evtavel.collab.SortOrderEnum;
import com.evtavel.collab.SortProperty;
import com.evtavel.collab.StubBackendException;
import com.evtavel.collab.beacm.CmDatabaseException;
import com.evtavel.collab.beacm.CmException;
import com.evtavel.collab.beacm.CmTransactionException;
import com.evtavel.collab.beacm.DefaultEntitlementsListener;
import com.evtavel.collab.beacm.ICmAppointment;
import com.evtavel.collab.beacm.ICmCalendarContainer;
import com.evtavel.collab.beacm.ICmForum;
import com.evtavel.collab.beacm.ICmForumCategory;
import com.evtavel.collab.beacm.ICmForumItem;
import com.evtavel.collab.beacm.ICmForumRootContainer;
import com.evtavel.collab.beacm.ICmItem;
import com.evtavel.collab.beacm.ICmMailContainer;
import com.evtavel.collab.beacm.ICmMailDefaultContainer;
import com.evtavel.collab.beacm.ICmMailMessage;
import com.evtavel.collab.beacm.ICmMailRetrievalStatus;
import com.evtavel.collab.beacm.ICmRelatedContent;
import com.evtavel.collab.beacm.ICmRepeatPattern;
import com.evtavel.collab.beacm.ICmTopic;
import com.evtavel.collab.beacm.ICmTopicSupport;
import com.evtavel.collab.beacm.IEntitlementsListener;
import com.evtavel.collab.beacm.RepeatForUnit;
import com.evtavel.collab.beacm.RepeatForUnitEnum;
import com.evtavel.collab.beacm.RepeatMonthlyByDateAdjust;
import com.evtavel.collab.beacm.RepeatMonthlyByDayAdjust;
import com.evtavel.collab.beacm.RepeatType;
import com.evtavel.collab.beacm.RepeatTypeEnum;
import com.evtavel.collab.beacm.RepeatWeekends;
import com.evtavel.collab.beacm.RepeatWeekendsEnum;
import com.evtavel.collab.beacm.RepeatWeeklyAdjust;
import com.evtavel.collab.beacm.log.Log;
import com.evtavel.collab.groupware.DefaultContainerClass;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.IAppointment;
import com.evtavel.collab.groupware.IGroupwareContainer;
import com.evtavel.collab.groupware.IGroupwareItem;
import com.evtavel.collab.groupware.IMailContainer;
import com.evtavel.collab.groupware.IMailMessage;
import com.evtavel.collab.groupware.IMailRecipient;
import com.evtavel.collab.groupware.RecipientTypeEnum;
import com.evtavel.collab.groupware.impl.GroupwareSessionImpl;
import com.evtavel.collab.groupware.impl.MailMessageImpl;
import com.evtavel.collab.impl.AttachmentImpl;
import com.evtavel.collab.impl.CompilableRestriction;
import com.evtavel.collab.impl.ContainerImpl;
import com.evtavel.collab.impl.ItemImpl;
import com.evtavel.collab.impl.ItemListImpl;
import com.evtavel.collab.impl.RootContainerImpl;
import com.evtavel.collab.impl.ValueImpl;
import com.evtavel.collab.impl.ValueRestriction;
import com.evtavel.collab.log.DefaultLogEntryPrototype;
import com.evtavel.collab.log.ILogListener;
import com.evtavel.collab.log.LogLevel;
import com.evtavel.collab.log.Logger;
import com.evtavel.collab.messaging.IMessage;
import com.evtavel.collab.messaging.IMessagingItem;
import com.evtavel.collab.messaging.IRecipient;
import com.evtavel.collab.messaging.impl.MessageImpl;
import com.evtavel.collab.spi.Context;
import com.evtavel.collab.spi.ExceptionResourceKey;
import com.evtavel.collab.spi.Stub;
import com.evtavel.collab.spi.StubResult;
import com.evtavel.collab.util.Guid;
import com.evtavel.collab.util.StringUtility;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.security.Principal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.mail.internet.MimeUtility;
import javax.security.auth.Subject;
import javax.servlet.http.HttpServletRequest;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.UserTransaction;

import weblogic.security.SubjectUtils;
import weblogic.transaction.TransactionHelper;
import weblogic.transaction.TransactionManager;
import weblogic.transaction.TxHelper;

/**
 * The backend stub for the collaboration API implementation on a content management repository.
 * An instance of this class represents a connection to a content management repository.
 */
public class CmStub extends Stub {
    /**
     * Name of the node property that stores the item's implementation class name; commitItem
     * writes it on every commit and toItemImpl reads it back to choose which class to instantiate,
     * so a node without it cannot be turned into an item.
     */
    public static final String JAVA_CLASS = "java_class";
    /**
     * Connection class given to the repository config that login registers under the configured
     * repository name.
     */
    private static final String CM_CONNECTION_CLASS = "com.bea.content.spi.internal.ExtendedRepositoryImpl";
    /**
     * Default name of the forum root container under the repository root; the
     * beacm.forum_root_node_name session property replaces it when not blank.
     */
    private static final String DEFAULT_FORUM_ROOT_NAME = "Forums";
    /**
     * Default name of the groupware root container; the beacm.groupware_root_node_name session
     * property replaces it when not blank.
     */
    private static final String DEFAULT_GROUPWARE_ROOT_NAME = "Groupware";
    /**
     * Names of the default calendar, contacts and tasks containers that processGetDefaultContainer
     * finds or creates directly under the root it is given.
     */
    private static final String DEFAULT_CALENDAR_ROOT_NAME = "Calendar";
    private static final String DEFAULT_CONTACTS_ROOT_NAME = "Contacts";
    private static final String DEFAULT_TASKS_ROOT_NAME = "Tasks";
    /**
     * Default mail folder names; getDefaultMailContainer uses them unless the matching
     * beacm.mail_folder_*_name session property gives a non-blank name.
     */
    private static final String DEFAULT_MAIL_INBOX_NAME = "INBOX";
    private static final String DEFAULT_MAIL_DRAFTS_NAME = "Drafts";
    private static final String DEFAULT_MAIL_DELETED_NAME = "Deleted";
    private static final String DEFAULT_MAIL_SENT_NAME = "Sent";

    /**
     * Per-stub names of the forum and groupware roots, set once in the constructor and used for
     * the lookups in getForumRootContainer and getDefaultRootContainer.
     */
    private String m_sForumRootName = DEFAULT_FORUM_ROOT_NAME;
    private String m_sGroupwareRootName = DEFAULT_GROUPWARE_ROOT_NAME;
    /**
     * Lazily filled caches of the repository root, the groupware root and the forum root; each is
     * filled once under the root path lock and then returned as is for the stub's lifetime.
     */
    private RootContainerImpl m_rootContainer;
    private RootContainerImpl m_groupwareRootContainer;
    private CmForumRootContainerImpl m_forumRootContainer;
    /**
     * Mail session used for sending, replying and retrieval; login creates it only when
     * beacm.mail_incoming_host is set, logout closes and clears it, and it is null otherwise, so
     * the mail operations in executeOperation need it to exist.
     */
    private CmMailSession m_mailSession;

    /**
     * Node manager that performs every node read, write, move, copy and removal in this class; set
     * by login.
     */
    private INodeManager m_manager;
    /**
     * Receives each newly created node so entitlements can be attached to it; the session-supplied
     * listener or, failing that, a default one.
     */
    private IEntitlementsListener m_entitlementsListener;
    /**
     * Context passed with every repository call; login creates it with security checks on, and it
     * also carries the HTTP request, the sort criteria and the property provider and sorter.
     */
    private ContentContext m_contContext;
    /**
     * Login name of the current user, written as the owner property of nodes unless a privileged
     * caller supplies beacm.owner.
     */
    private String m_sOwner;
    /**
     * Largest string length stored; getNodeProperty cuts longer string values to this many
     * characters. Read from the database helper in login.
     */
    private int m_iMaxStringSize;
    /**
     * Key sets filled in the static block below and consulted on the read, write and sort paths:
     * BINARY_KEYS picks binary storage in getNodeProperty and byte reading in
     * getItemKeyValueFromNode, TRANSIENT_KEYS are skipped both ways, and SORT_KEYS forces
     * comparator sorting in handleSorting.
     */
    public static final Set BINARY_KEYS = new HashSet();
    public static final Set TRANSIENT_KEYS = new HashSet();
    public static final Set NESTED_KEYS = new HashSet();
    public static final Set LINK_ID_KEYS = new HashSet();
    public static final Set SEARCHABLE_KEYS = new HashSet();
    public static final Set SORT_KEYS = new HashSet();
    /**
     * Repository config name; every ID built by getId pairs a node uid with it.
     */
    private String m_sRepositoryName;
    /**
     * Repository path of the root node, read from beacm.repository_root_path; it is also the key
     * of the lock that guards root and default container creation.
     */
    private String m_sRootNodePath;
    /**
     * Lock objects shared by all stubs in the JVM, one per root path, so sessions on the same
     * repository root serialize the find-or-create of root and default containers. A TreeMap with
     * natural ordering rejects null keys, so the root path must be set.
     */
    private static Map m_repoRootPathMap = Collections.synchronizedMap(new TreeMap());
    static {
        // messaging
        BINARY_KEYS.add(IMessagingItem.BODY);
        BINARY_KEYS.add(IMessagingItem.BODY_HTML);
        // forums
        BINARY_KEYS.add(ICmForumItem.BODY);
        // email
        BINARY_KEYS.add(ICmMailMessage.MIME_BODY);
        BINARY_KEYS.add(ICmMailMessage.HEADERS);
        BINARY_KEYS.add(ICmMailContainer.POP3_UIDS);

        // transient properties do not get set and do not correspond directly to cm data
        // they are needed to implement certain operations via the CM layer
        TRANSIENT_KEYS.add(ICmForumItem.CONTENT_TYPE);
        // ID and PARENT_ID are never written as node properties; toItemImpl and commitItem set
        // them from the node's uid and its parent's uid instead.
        TRANSIENT_KEYS.add(IAttachmentSupport.ATTACHMENTS);
        TRANSIENT_KEYS.add(IItem.ID);
        TRANSIENT_KEYS.add(IItem.PARENT_ID);

        // keys containing nested collab properties
        NESTED_KEYS.add(ICmMailMessage.RECIPIENTS);
        NESTED_KEYS.add(ICmAppointment.REPEAT_PATTERN);

        // keys containing link values
        LINK_ID_KEYS.add(ICmRelatedContent.LINK);
        LINK_ID_KEYS.add(ICmTopic.FORUM_PARENT_ID);
        LINK_ID_KEYS.add(ICmTopic.MASTER_TOPIC_ID);

        // keys that may be searched using fulltext searching
        SEARCHABLE_KEYS.add(ICmTopic.BODY);
        SEARCHABLE_KEYS.add(IContainer.NAME);
        SEARCHABLE_KEYS.add(ICmTopic.KEYWORDS);
        SEARCHABLE_KEYS.add(ICmForum.BODY);
        SEARCHABLE_KEYS.add(ICmForum.NAME);
        SEARCHABLE_KEYS.add(ICmForum.KEYWORDS);
        SEARCHABLE_KEYS.add(ICmForumCategory.BODY);
        SEARCHABLE_KEYS.add(ICmForumCategory.NAME);
        SEARCHABLE_KEYS.add(ICmForumCategory.KEYWORDS);
        SEARCHABLE_KEYS.add(IGroupwareItem.SUBJECT);
        SEARCHABLE_KEYS.add(IMailMessage.DISPLAY_FROM);
        SEARCHABLE_KEYS.add(IMailMessage.SENDER_NAME);
        SEARCHABLE_KEYS.add(IMailMessage.SENDER_ADDRESS);
        SEARCHABLE_KEYS.add(IMailMessage.DELIVERY_DATE);

        // keys that, if set in the SortProperty of a Sort, indicates we should use
        // post-query sorting, i.e. no CM sorting allowed.
        // these should be a list of keys that are not in the CM schema and may
        // need post-query sorting.
        SORT_KEYS.add(ICmForumCategory.FORUM_COUNT);
        SORT_KEYS.add(ICmTopicSupport.DEEP_TOPIC_COUNT);
        SORT_KEYS.add(ICmTopicSupport.TOPIC_COUNT);
        SORT_KEYS.add(IGroupwareContainer.SUBCONTAINER_COUNT);
        SORT_KEYS.add(IGroupwareContainer.TOTAL_ITEM_COUNT);
        SORT_KEYS.add(IGroupwareContainer.UNREAD_ITEM_COUNT);
    }

    /**
     * Post-query comparator left by search for its caller; each caller that finds it non-null
     * sorts the converted items with it and resets it to null, so it must be read right after the
     * search that set it and before another search runs.
     */
    private Comparator m_comparator = null;
    /**
     * Values stored by setOptions and returned by getOptions; kept for the stub's lifetime.
     */
    private Map m_sessionOptions = new HashMap();
    /**
     * Shared restrictions built once in the static block below and ANDed with caller restrictions
     * to separate containers from other items.
     */
    private static Restriction s_ContainersOnlyRestriction = null;
    private static Restriction s_ItemsOnlyRestriction = null;

    static {
        // A failure here is rethrown unchecked, so the class fails to initialize instead of
        // running with null restrictions.
        try {
            // this restriction matches all containers
            s_ContainersOnlyRestriction = Restriction.createValueRestriction(IContainer.HOLDS_ITEMS, Restriction.EQUAL, true);

            // this restriction matches items but not containers
            Restriction existsRestriction = Restriction.createExistsRestriction(IItem.ITEM_CLASS);
            Restriction exactTypeRestriction = Restriction.createValueRestriction(IContainer.HOLDS_ITEMS, Restriction.EQUAL, false);
            // An item matches when it has an item class or when HOLDS_ITEMS is false, so the OR
            // picks up plain items as well as containers that hold no items.
            s_ItemsOnlyRestriction = Restriction.createOrRestriction(existsRestriction, exactTypeRestriction);
        } catch (CollaborationException ce) {
            throw new CollaborationRuntimeException(ce);
        }
    }

    /**
     * Constructor.
     *
     * @param ctx A context object for the current CollaborationSession.
     * @throws CollaborationException If an error occurs accessing the repository.
     */
    public CmStub(Context ctx) throws CollaborationException {
        super(ctx);
        // Only names and the root path are read here; the content context, node manager and
        // repository config are made in login. A blank or missing name keeps its default.
        String sForumRootNodeName = (String)ctx.getSessionProperty("beacm.forum_root_node_name");
        if(!StringUtility.isBlank(sForumRootNodeName)) m_sForumRootName = sForumRootNodeName;
        String sGroupwareRootNodeName = (String)ctx.getSessionProperty("beacm.groupware_root_node_name");
        if(!StringUtility.isBlank(sGroupwareRootNodeName)) m_sGroupwareRootName = sGroupwareRootNodeName;
        // Unlike the names, the root path has no default; it stays null when the session property
        // is missing.
        m_sRootNodePath = (String)m_context.getSessionProperty("beacm.repository_root_path");
    }

    /**
     * Gets the properties of an item.
     *
     * @param item A generic reference to an item object.  For container content, a reference to an item corresponding
     *             to the content is provided, and for items that are attachments, a reference to the owning item.  In all
     *             other cases, a reference to the item itself is provided.
     * @param profile The fetch profile, specifying exactly which properties to load from the backend.  Properties
     *                not specified in the fetch profile that are nevertheless requested via the getProperty method
     *                of the item or the properties of another item referring to it, will be retrieved on demand,
     *                if necessary, depending on the requirements of the stub.
     * @return An array of Value objects specifying the properties that were retrieved from the backend.  The
     *         array must at least include those properties that are specified in the fetch profile.
     * @throws CollaborationException If an error occurs retrieving the item properties.
     */
    public ValueImpl[] getProperties(ItemImpl item, FetchProfile profile) throws CollaborationException {
        // Reads the node once and converts each requested key through getItemKeyValueFromNode;
        // with no profile the item class's default keys are used.
        ensureHttpRequest();
        try {
            Node node = m_manager.getNodeByUUID(m_contContext, getId(item));
            Key[] keys = null;

            if(profile != null) {
                keys = profile.getKeys();
            }else {
                keys = item.getItemClass().getDefaultKeys();
            }

            List valueImpls = new ArrayList();
            for(int j = 0; j < keys.length; j++) {
                // Transient keys have no node property and are left out of the result.
                if(!TRANSIENT_KEYS.contains(keys[j])) {
                    String sPropName = escapeProperty(keys[j].getID());
                    Property property = CmUtility.getNodeProperty(node, sPropName);

                    Object val = getItemKeyValueFromNode(keys[j], property, node);
                    valueImpls.add(new ValueImpl(m_context, keys[j], val));

                    // add content type ValueImpl if requesting body
                    if(ICmForumItem.BODY.equals(keys[j]) && val != null) {
                        // get the property name used to retrieve from CM
                        String sBodyKeyId = escapeProperty(ICmForumItem.BODY.getID());
                        Property prop = CmUtility.getNodeProperty(node, sBodyKeyId);
                        // The content type lives on the binary value itself, so a forum body read
                        // also yields a CONTENT_TYPE entry, and the result can hold more entries
                        // than keys.
                        String sPropVal = prop.getValue().getBinaryValue().getContentType();
                        valueImpls.add(new ValueImpl(m_context, ICmForumItem.CONTENT_TYPE, sPropVal));
                    }
                }
            }
            return (ValueImpl[])valueImpls.toArray(new ValueImpl[valueImpls.size()]);
        } catch (com.bea.content.RepositoryException re) {
            throw new CollaborationException(re, m_context, CmResourceBundle.GET_PROPERTIES_EXCEPTION);
        }
    }

    /**
     * The dependency object is ignored; this and the next three overloads run the plain method and
     * wrap its result in a StubResult.
     */
    public StubResult getProperties(ItemImpl item, FetchProfile profile, Object dependencyObj) throws CollaborationException {
        ensureHttpRequest();
        return new StubResult(getProperties(item, profile));
    }

    public StubResult getOptions(String[] keys, Object dependencyObj) throws CollaborationException {
        ensureHttpRequest();
        return new StubResult(getOptions(keys));
    }

    public StubResult getItemCount(ContainerImpl container, CompilableRestriction restriction, Object dependencyObj) throws CollaborationException {
        ensureHttpRequest();
        return new StubResult(new Integer(getItemCount(container, restriction)));
    }

    public StubResult executeOperation(ItemImpl item, ItemOperation operation, Object[] params, Object dependencyObj) throws CollaborationException {
        ensureHttpRequest();
        Object result = executeOperation(item, operation, params);
        return new StubResult(result);
    }

    /**
     * Nothing to open; the connection state is built in login.
     */
    public void open() throws CollaborationException {
    }
    /**
     * Only logs; the mail session is released by logout.
     */
    public void close() throws CollaborationException {
        Logger logger = Log.getLogger();

        logger.log(LogLevel.DEBUG, "CmStub.close() " + this.hashCode());
    }

    public void login() throws CollaborationException {
        // The session logger is reset to the global logger's listeners and set to debug level on
        // every login.
        Logger logger = m_context.getLogger();

        // add the global listeners as UserSession listeners
        logger.removeAllListeners();
        List<ILogListener> listeners = Log.getLogger().getListeners();
        for (ILogListener listener : listeners) {
            logger.addListener(listener);
        }
        logger.setLogLevel(LogLevel.DEBUG);

        m_contContext = new ContentContext();
        m_contContext.setParameter(ContentSecurityHelper.SECURITY_CHECK, Boolean.TRUE);
        // The content context must exist before this call, because ensureHttpRequest writes the
        // session's request into it; the owner is then taken from that request's principal.
        ensureHttpRequest();
        HttpServletRequest req = m_contContext.getRequest();
        if (req != null) { // null if not running as a web app
            Principal principal = req.getUserPrincipal();
            if(principal != null) {
                m_sOwner = principal.getName();
            }
        }else {
            // Without a request the owner comes from the current security subject.
            Subject sub = Authentication.getCurrentSubject();
            m_sOwner = SubjectUtils.getUsername(sub);
        }
        // Failures while registering the repository are logged, not thrown, so login carries on; a
        // RepositoryException anywhere in this block skips the remaining steps of the block,
        // including the config creation.
        try {
            m_sRepositoryName = (String)m_context.getSessionProperty("beacm.repository_name");
            // Sets the truncation limit that getNodeProperty applies to string values.
            m_iMaxStringSize = CmDatabaseHelper.i().getMaxStringPropertySize(m_contContext, m_sRepositoryName, m_context);
            IRepositoryConfig repository = new RepositoryConfig(m_sRepositoryName, CM_CONNECTION_CLASS, new Properties());
            // Event firing is turned off for this repository config.
            repository.getProperties().setProperty("cm_fireFederatedEvents", "false");
            repository.getProperties().setProperty("cm_fireRepositoryEvents", "false");

            IVirtualRepositoryManager repoManager = ContentManagerFactory.getVirtualRepositoryManager();
            repoManager.createRepositoryConfig(m_contContext,repository);
        } catch(RepositoryConfigExistsException re) {
            // the repository is already configured; this is not an error.
            m_context.getLogger().log(CmLogEntryPrototype.CMSTUB_REPOSITORY_CONFIG_EXISTS_EXCEPTION);
        } catch (AuthorizationException ae) {
            // not fatal; just log it.
            m_context.getLogger().log(ae, DefaultLogEntryPrototype.DEFAULT_DEBUG);
        } catch (RepositoryException re) {
            // not fatal; log it as a warning.
            m_context.getLogger().log(re, DefaultLogEntryPrototype.DEFAULT_WARN);
        }
        // Add the default property provider and sorter.
        ArrayList<IPropertyProvider> ppList = new ArrayList<IPropertyProvider>();
        // One object serves as both property provider and sorter and is registered under both
        // context keys.
        CmPropertyProviderSorter provider = new CmPropertyProviderSorter();
        ppList.add(provider);
        m_contContext.setParameter(IPropertyProvider.PROPERTY_PROVIDER_KEY, ppList);
        ArrayList<IPropertySorter> psList = new ArrayList<IPropertySorter>();
        psList.add(provider);
        m_contContext.setParameter(IPropertySorter.PROPERTY_SORTER_KEY, psList);

        // initialize node manager
        m_manager = ContentManagerFactory.getNodeManager();

        // create entitlements listener for interaction with CM Entitlements layer
        IEntitlementsListener entitlementsListener =
            (IEntitlementsListener)m_context.getSessionProperty("beacm.entitlements_listener");
        // Falls back to a DefaultEntitlementsListener when the session gives none.
        m_entitlementsListener = initializeEntitlementsListener(entitlementsListener);

        // does the provider specify properties for connecting
        // to an email store?
        if (m_context.getSessionProperty("beacm.mail_incoming_host") != null) {
            initializeMailSession();
            // check to see if we should auto-create the mail folders.
            String sAutoCreate = (String)m_context.getSessionProperty("beacm.mail_auto_create_mail_folders");
            // Folders are created only when the flag parses as true; the root fetch creates the
            // groupware root if it is missing, and each getDefaultMailContainer call finds or
            // creates one folder under it.
            if(null != sAutoCreate && Boolean.parseBoolean(sAutoCreate)){
                IRootContainer root = getDefaultRootContainer(FetchProfile.MINIMUM);
                getDefaultMailContainer(m_context, root,
                    DefaultContainerClassEnum.INBOX, FetchProfile.MINIMUM);
                getDefaultMailContainer(m_context, root,
                    DefaultContainerClassEnum.DELETED, FetchProfile.MINIMUM);
                getDefaultMailContainer(m_context, root,
                    DefaultContainerClassEnum.DRAFTS, FetchProfile.MINIMUM);
                getDefaultMailContainer(m_context, root,
                    DefaultContainerClassEnum.SENT, FetchProfile.MINIMUM);
            }
        }
    }

    /**
     * Returns the given listener, or a new DefaultEntitlementsListener when it is null.
     */
    private IEntitlementsListener initializeEntitlementsListener(IEntitlementsListener entitlementsListener) {
        if(entitlementsListener != null) {
            return entitlementsListener;
        }else return new DefaultEntitlementsListener();
    }

    /**
     * Synchronized on the stub, like the close in logout, so creating and closing the mail session
     * cannot interleave.
     */
    private synchronized void initializeMailSession() throws CollaborationException {
        Logger logger = Log.getLogger();
        m_mailSession = new CmMailSession(this);
        logger.log(LogLevel.DEBUG, "CmStub initializeMailSession ... me:  " + this.hashCode() + " mailSession: " + m_mailSession.hashCode());
    }

    /**
     * Only the mail session is released; the content context and the cached containers stay as
     * they are.
     */
    public void logout() throws CollaborationException {
        Logger logger = Log.getLogger();

        logger.log(LogLevel.DEBUG, "CmStub.logout() " + this.hashCode());
        // if there is a CmMailSession open for the given user, close it
        synchronized(this) {
            if(m_mailSession != null) {
                m_mailSession.close();
                m_mailSession = null;
            }
        }
    }

    /**
     * Gets the status of a background thread for retrieving email from an external store.
     *
     * @return Current retrieval status and possible error.
     * @throws CollaborationException When status cannot be retrieved.
     */
    public ICmMailRetrievalStatus getCmMailRetrievalStatus() throws CollaborationException {
        // if the session has not already been closed by the stub
        if(m_mailSession == null) {
            // then we have to be "successful" as we don't know if errors have occurred
            return CmMailRetrievalStatusImpl.createNotRunningStatus();
        }else {
            return m_mailSession.getCmMailRetrievalStatus();
        }
    }

    /**
     * Cancels email retrieval before all available messages have been retrieved.
     *
     * @throws CollaborationException When cancel cannot be performed
     */
    public void cancelCmMailRetrieval() throws CollaborationException {
        // No-op when no mail session exists.
        if(m_mailSession != null) {
            m_mailSession.cancelCmMailRetrieval();
        }
    }

    /**
     * Keys and values pair by index, so values must be at least as long as sKeys. A null array
     * makes the call a no-op, and a later value replaces an earlier one for the same key.
     */
    public void setOptions(String[] sKeys, Object[] values) throws CollaborationException {
        if(null == sKeys || null == values) return;
        for(int i = 0; i < sKeys.length; i++){
            m_sessionOptions.put(sKeys[i], values[i]);
        }
    }

    /**
     * Missing options are dropped, so the result can be shorter than sKeys and positions need not
     * line up; e.g. keys a, b, c with only a and c set give the values of a and c.
     */
    public Object[] getOptions(String[] sKeys) throws CollaborationException {
        List<Object> optionList = new ArrayList<Object>();
        for(String sKey : sKeys){
            Object value = m_sessionOptions.get(sKey);
            if(null != value) optionList.add(value);
        }
        return optionList.toArray(new Object[optionList.size()]);
    }

    /**
     * Copies an item into a container
     *
     * @param source The source item.
     * @param target The target container.
     * @throws CollaborationException If the item cannot be copied into the container
     * @see ItemImpl#move
     */
    public void copyItem(ItemImpl source, ContainerImpl target) throws CollaborationException {
        // Copies the node under the target; a name clash is handled as in moveItem, by a rename
        // and one retry for non-containers.
        ensureHttpRequest();
        Node newNode = null;
        boolean bRetryCopy = false;
        try {
            newNode = m_manager.copy(m_contContext, getId(source), getId(target));
        }catch (NodeExistsException ne) {
            // containers report the name clash so the caller can rename;
            // other items get a generated name and the copy is retried.
            if(source instanceof IContainer) {
                throw new ContainerAlreadyExistsException(ne, m_context);
            }else bRetryCopy = true;
        }catch (com.bea.content.RepositoryException re) {
            throw new CollaborationException(re, m_context, CmResourceBundle.COPY_ITEM_EXCEPTION);
        }
        // rename the source node and retry the copy
        if(bRetryCopy) {
            // The source node itself is renamed to a generated name and saved before the copy, so
            // after a successful retry the source keeps the new name too; a non-container always
            // gets a fresh GUID here.
            String sNewName = generateName(source);
            try {
                Node sourceNode = m_manager.getNodeByUUID(m_contContext, getId(source));
                sourceNode.setName(sNewName);
                sourceNode = m_manager.save(m_contContext, sourceNode);
                newNode = m_manager.copy(m_contContext, sourceNode.getId(), getId(target));
            } catch (NodeExistsException ne) {
                if (source instanceof IContainer) {
                    throw new ContainerAlreadyExistsException(ne, m_context);
                }
                throw new CollaborationException(ne, m_context, CmResourceBundle.COPY_ITEM_EXCEPTION);
            } catch (com.bea.content.RepositoryException re) {
                throw new CollaborationException(re, m_context, CmResourceBundle.MOVE_ITEM_EXCEPTION);
            }
        }

        // Property updates to apply to the new node; empty unless a topic is copied into a forum.
        List propList = new ArrayList();
        // IF source is a Topic and we are crossing Forum boundary we need to update source.forum_parent_id
        if ((source instanceof ICmTopic ) && (target instanceof ICmForum)) {
            // The master topic link is cleared and the forum parent link is pointed at the target
            // forum.
            propList.add(new Property(escapeProperty(ICmTopic.MASTER_TOPIC_ID.getID()), new Value((ID)null)));
            ID forumParentID = new ID(m_sRepositoryName, target.getID());
            propList.add(new Property(escapeProperty(ICmTopic.FORUM_PARENT_ID.getID()), new Value(forumParentID)));
        }
        Property[] properties = new Property[propList.size()];
        properties = (Property[])propList.toArray(properties);
        try {
            for (int i = 0 ; i < properties.length; i++) {
                String sPropertyName = properties[i].getName();
                CmUtility.getNodeProperty(newNode, sPropertyName).setValue(properties[i].getValue());
            }
            // we have to call save if we did some changes
            if (properties.length > 0) {
                m_manager.save(m_contContext, newNode);
            }
        } catch (com.bea.content.RepositoryException re) {
            throw new CollaborationException(re, m_context, CmResourceBundle.COPY_ITEM_EXCEPTION);
        }
    }

    /**
     * Copies the specified properties from one Item to another.
     *
     * @param source The source item.
     * @param props The keys to copy.
     * @param excludeProps A set of keys to exclude from the copy.
     * @param bOverwrite Whether to overwrite a property value in the target if set.
     * @param target The target item.
     * @throws CollaborationException If the properties cannot be copied between the items.
     */
    public void copyItemProperties(ItemImpl source, Key[] props, Key[] excludeProps, boolean bOverwrite, ItemImpl target) throws CollaborationException {
        // Works through the items' getProperty and setProperty rather than node properties, so
        // keys go through the same conversion as any other item write.
        ensureHttpRequest();
        Set excluded = new HashSet();
        if(excludeProps!= null){
            for(int i = 0; i < excludeProps.length; i++){
                excluded.add(excludeProps[i]);
            }
        }
        // Excluded keys are skipped; without bOverwrite a key is copied only when the target has
        // no value for it, and a missing source value is copied as null.
        for(int i = 0; i < props.length; i++){
            Key key = props[i];
            if(!excluded.contains(key)){
                IValue value = source.getProperty(key);
                if(bOverwrite || target.getProperty(key) == null){
                    Object val = value == null ? null : value.getObject();
                    target.setProperty(key, val);
                }
            }
        }
    }

    /**
     * Deletes an item.
     *
     * @param item The item to delete.
     * @throws CollaborationException If the item cannot be deleted.
     */
    public void deleteItem(ItemImpl item) throws CollaborationException {
        ensureHttpRequest();
        // get transaction stuff
        TransactionHelper th = TransactionHelper.getTransactionHelper();
        TransactionManager tm = TxHelper.getTransactionManager();

        Transaction transaction = null;
        UserTransaction ut = null;

        // suspend current tx, push ours
        try {
            transaction = tm.suspend(); // could be null
            TransactionHelper.pushTransactionHelper(th);
            ut = th.getUserTransaction();
            ut.begin();

            // The node is removed first; updateCounts then applies a delta of -1 to the parent's
            // counters, and a SQL failure there rolls the removal back.
            m_manager.remove(m_contContext, getId(item));
            try{
            // update counts
                updateCounts(item, null, false);
            }catch(SQLException sqle){
                // log error and throw exception to trigger rollback
                m_context.getLogger().log(sqle, CmLogEntryPrototype.CMSTUB_DELETE_ITEM_SQL_ERROR_LOG, item.getID());
                throw new CmDatabaseException(sqle, m_context, CmResourceBundle.CMSTUB_DATABASE_EXCEPTION);
            }
            if(null != ut) ut.commit();
        }catch (Throwable t) {
            // Rolls back first, then maps the cause: a missing node becomes ItemNotFoundException,
            // other repository errors CollaborationException, transaction setup errors
            // CmException, and commit-time rollbacks CmTransactionException.
            try { ut.rollback(); }
            catch (Throwable t2) {
                Log.getLogger().log(t2, CmLogEntryPrototype.CMSTUB_BAD_ROLLBACK_LOG);
            }
            if(t instanceof CmDatabaseException) throw (CmDatabaseException)t;
            if(t instanceof NoSuchNodeException) {
                throw new ItemNotFoundException(t, m_context, CmResourceBundle.DELETE_ITEM_EXCEPTION);
            }else if(t instanceof com.bea.content.RepositoryException) {
                throw new CollaborationException(t, m_context, CmResourceBundle.DELETE_ITEM_EXCEPTION);
            }
            if(t instanceof SystemException || t instanceof NotSupportedException)
                throw new CmException(t, m_context, CmResourceBundle.CMSTUB_BACKEND_STUB_EXCEPTION);

            if(t instanceof RollbackException || t instanceof HeuristicRollbackException || t instanceof HeuristicMixedException)
                throw new CmTransactionException(t, m_context, CmResourceBundle.CMSTUB_JTA_TRANSACTION_EXCEPTION, -1);
            throw new CollaborationException(t, m_context, CmResourceBundle.CMSTUB_BACKEND_STUB_EXCEPTION);
        }finally {
            // Pops the helper pushed above and resumes the caller's transaction, if there was one,
            // whether the work succeeded or failed.
            try {
                if (null != ut) TransactionHelper.popTransactionHelper();
                if (null != transaction) {
                    tm.resume(transaction);
                }
            }catch (Exception e) {
                throw new CmException(e, m_context, CmResourceBundle.CMSTUB_BACKEND_STUB_EXCEPTION);
            }
        }
    }

    /**
     * Removes an attachment node and lowers its parent's attachment count inside one new
     * transaction, so a failed parent update rolls back the removal.
     */
    private void deleteAttachment(AttachmentImpl attachment) throws CollaborationException {
        ensureHttpRequest();
        // get transaction stuff
        TransactionHelper th = TransactionHelper.getTransactionHelper();
        TransactionManager tm = TxHelper.getTransactionManager();

        Transaction transaction = null;
        UserTransaction ut = null;
        IAttachmentSupport parent = (IAttachmentSupport)attachment.getParent();
        // The parent's count is read before the transaction starts.
        int iAttachmentCount = parent.getAttachmentCount();
        // suspend current tx, push ours
        try {
            transaction = tm.suspend(); // could be null
            TransactionHelper.pushTransactionHelper(th);
            ut = th.getUserTransaction();
            ut.begin();

            m_manager.remove(m_contContext, getId(attachment));

            // Management of attachment counts in parent
            iAttachmentCount--;
            // are there any remaining attachments?
            boolean bHasAttachments = true;
            // Example: a count of 1 becomes 0 and HAS_ATTACHMENT is set false; a count already at
            // 0 becomes -1 and is clamped to 0.
            if(iAttachmentCount == 0) bHasAttachments = false;
            else if(iAttachmentCount < 0){
                bHasAttachments = false;
                iAttachmentCount = 0;
            }
            IItem item = (IItem)parent;
            // The flag is written only when no attachments remain; the count is always written.
            if(!bHasAttachments) item.setProperty(IAttachmentSupport.HAS_ATTACHMENT, bHasAttachments);
            item.setProperty(ICmItem.ATTACHMENT_COUNT, iAttachmentCount);
            item.commit();

            if(null != ut) ut.commit();
        }catch (Throwable t) {
            try { ut.rollback(); }
            catch (Throwable t2) {
                Log.getLogger().log(t2, CmLogEntryPrototype.CMSTUB_BAD_ROLLBACK_LOG);
            }
            if(t instanceof CmDatabaseException) throw (CmDatabaseException)t;
            if(t instanceof NoSuchNodeException) {
                throw new ItemNotFoundException(t, m_context, CmResourceBundle.DELETE_ITEM_EXCEPTION);
            }else if(t instanceof com.bea.content.RepositoryException) {
                throw new CollaborationException(t, m_context, CmResourceBundle.DELETE_ITEM_EXCEPTION);
            }
            if(t instanceof SystemException || t instanceof NotSupportedException)
                throw new CmException(t, m_context, CmResourceBundle.CMSTUB_BACKEND_STUB_EXCEPTION);

            if(t instanceof RollbackException || t instanceof HeuristicRollbackException || t instanceof HeuristicMixedException)
                throw new CmTransactionException(t, m_context, CmResourceBundle.CMSTUB_JTA_TRANSACTION_EXCEPTION, -1);
            throw new CollaborationException(t, m_context, CmResourceBundle.CMSTUB_BACKEND_STUB_EXCEPTION);
        }finally {
            try {
                if (null != ut) TransactionHelper.popTransactionHelper();
                if (null != transaction) {
                    tm.resume(transaction);
                }
            }catch (Exception e) {
                throw new CmException(e, m_context, CmResourceBundle.CMSTUB_BACKEND_STUB_EXCEPTION);
            }
        }
    }

    /**
     * Gets the number of items in a container that match a given restriction.
     *
     * @param container The container.
     * @param restriction The compilable restriction.
     * @return The number of items in the container that match the restriction.
     * @throws CollaborationException If the item count cannot be retrieved.
     */
    public int getItemCount(ContainerImpl container, CompilableRestriction restriction) throws CollaborationException {
        // With no restriction the stored count is returned without a query; with one, the matching
        // items are fetched and counted.
        ensureHttpRequest();
        if(null == restriction){
            // all we need to do here is retrieve the TOTAL_ITEM_COUNT.
            IValue value = container.getProperty(IGroupwareContainer.TOTAL_ITEM_COUNT, false , true);
            if(null != value) return value.getInt();
            m_context.getLogger().log(CmLogEntryPrototype.CMSTUB_GET_ITEM_COUNT_NO_INFO_LOG, container.getName() );
            return 0;
        }else{
            // The restricted path converts every matching node into an item, so its cost grows
            // with the number of matches.
            m_context.getLogger().log(CmLogEntryPrototype.CMSTUB_GET_ITEM_COUNT_LOG, container.getName());
            QueryProfile qp = new QueryProfile(restriction);
            IItem[] items = getItems(container, qp);
            return items.length;
        }
    }

    /**
     * The dependency object is ignored.
     */
    public StubResult getItems(ContainerImpl container, QueryProfile profile, Object dependencyObj) throws CollaborationException {
        ensureHttpRequest();
        ItemImpl[] items = getItems((ItemImpl)container, profile);
        return new StubResult(items);
    }

    /**
     * Items-only query: the caller's restriction, if any, is ANDed with the items-only
     * restriction, and the fetch profile, sort and depth are kept.
     */
    ItemImpl[] getItems(ItemImpl container, QueryProfile profile) throws CollaborationException {
        ensureHttpRequest();
        // if no restriction, all we need to do is FIND !IS_CONTAINER OR IS_CONTAINER EXACTLY)
        Restriction finalRestriction = null;
        if(null == profile.getRestriction()){
            finalRestriction = s_ItemsOnlyRestriction;
        }else{
            finalRestriction = Restriction.createAndRestriction(profile.getRestriction(), s_ItemsOnlyRestriction);
        }
        QueryProfile itemsOnlyProfile = new QueryProfile(finalRestriction, profile.getFetchProfile(), profile.getSort(), profile.getDepth());
        return getItemsFromCM(container, null, itemsOnlyProfile);
    }

    /**
     * Loads items by ID one node at a time. Null and repeated IDs are skipped, as are IDs whose
     * node is missing or not readable, so the result can be shorter than sIDs and follows the
     * order of first appearance.
     */
    public StubResult getItems(RootContainerImpl container, String[] sIDs, FetchProfile profile, Object dependencyObj) throws CollaborationException {
        ensureHttpRequest();
        try {
            List impls = new ArrayList();
            Set seenIDs = new HashSet();
            for(int i = 0; i < sIDs.length; i++) {
                String sID = sIDs[i];
                if(sID == null || !seenIDs.add(sID)) continue;
                Node node = null;
                try {
                    node = m_manager.getNodeByUUID(m_contContext, getId(sID));
                }catch(NoSuchNodeException nsne) {
                    continue;
                }catch(AuthorizationException ae) {
                    continue;
                }
                if(node != null) impls.add(toItemImpl(node, profile));
            }
            ItemImpl[] items = (ItemImpl[])impls.toArray(new ItemImpl[impls.size()]);
            return new StubResult(items);
        }catch(com.bea.content.RepositoryException re) {
            throw new CollaborationException(re, m_context, CmResourceBundle.GET_ITEMS_EXCEPTION);
        }
    }

    /**
     * Returns the page at zero-based index iPage. Resizing to the current page size rewinds the
     * result, then it advances; e.g. iPage 2 calls nextPage three times and returns the third
     * page. An index past the end gives the last page, and an empty result gives null.
     */
    private Iterator getPage(ICMPagedResult result, int iPage) {
        int iSize = result.getPageSize();
        result.resize(iSize);
        Iterator page = null;
        if(result.hasNextPage()) page = result.nextPage();
        for(int i = 0; i < iPage && result.hasNextPage(); i++){
            page = result.nextPage();
        }
        return page;
    }

    /**
     * Counts all nodes by rewinding and walking every page; the result is left at its end, so
     * readers rewind again, as getPage does.
     */
    private int getResultTotalItemCount(ICMPagedResult result){
        int iSize = result.getPageSize();
        result.resize(iSize);
        int iCnt = 0;
        while(result.hasNextPage()){
            Iterator page = result.nextPage();
            while(page.hasNext()){
                iCnt++;page.next();
            }
        }
        return iCnt;
    }

    /**
     * Counts pages the same way, without reading their nodes.
     */
    private int getResultPageCount(ICMPagedResult result){
        int iSize = result.getPageSize();
        result.resize(iSize);
        int iCnt = 0;
        while(result.hasNextPage()){
            result.nextPage();
            iCnt++;
        }
        return iCnt;
    }

    /**
     * Finds the forum root by name under the repository root, or creates and commits it with its
     * name and parent, and caches it on the stub. The shared root path lock keeps two sessions on
     * the same root from both creating it.
     */
    public ICmForumRootContainer getForumRootContainer() throws CollaborationException {
        Object semaphore = getRootPathSemaphore(m_sRootNodePath);
        synchronized(semaphore){
            if(m_forumRootContainer == null) {
                IRootContainer rootContainer = getRootContainer(null, FetchProfile.MINIMUM);
                m_forumRootContainer = (CmForumRootContainerImpl) rootContainer.getSubcontainer(m_sForumRootName);
                if(m_forumRootContainer != null){
                    return m_forumRootContainer;
                }else {
                    m_forumRootContainer = new CmForumRootContainerImpl(m_context, ICmForumRootContainer.CLASS);
                    m_forumRootContainer.setPropertyInternal(IContainer.NAME, m_sForumRootName, false);
                    m_forumRootContainer.setPropertyInternal(IContainer.PARENT_ID, rootContainer.getID(), false);
                    m_forumRootContainer.commit();
                }
            }
        }
        return m_forumRootContainer;
    }

    @Override
    public RootContainerImpl getDefaultRootContainer(FetchProfile fetchProfile) throws CollaborationException {
        // Same find-or-create as getForumRootContainer, for the groupware root named by
        // m_sGroupwareRootName.
        Object semaphore = getRootPathSemaphore(m_sRootNodePath);
        synchronized(semaphore){
            if(m_groupwareRootContainer == null) {
                m_context.getLogger().log(LogLevel.DEBUG, "CmStub getDefaultRootContainer");
                IRootContainer rootContainer = getRootContainer(null, FetchProfile.MINIMUM);
                m_context.getLogger().log(LogLevel.DEBUG, "CmStub getDefaultRootContainer root container is " + rootContainer);
                m_groupwareRootContainer = (RootContainerImpl)rootContainer.getSubcontainer(m_sGroupwareRootName);
                m_context.getLogger().log(LogLevel.DEBUG, "CmStub getDefaultRootContainer groupware root container is " + m_groupwareRootContainer);
                if(m_groupwareRootContainer != null){
                    return m_groupwareRootContainer;
                }else {
                    m_groupwareRootContainer = new RootContainerImpl(m_context, ICmRootContainer.CLASS);
                    m_groupwareRootContainer.setPropertyInternal(IContainer.NAME, m_sGroupwareRootName, false);
                    m_context.getLogger().log(LogLevel.DEBUG, "CmStub getDefaultRootContainer committing new groupware root container is " + m_groupwareRootContainer);
                    m_groupwareRootContainer.setPropertyInternal(IContainer.PARENT_ID, rootContainer.getID(), false);
                    m_groupwareRootContainer.commit();
                }
            }
        }
        return m_groupwareRootContainer;
    }

    public RootContainerImpl getRootContainer(String sID, FetchProfile profile) throws CollaborationException {
        // Builds the root container from the node at beacm.repository_root_path, filling only its
        // name and ID, and caches it; later calls return the cached container.
        ensureHttpRequest();
        Object semaphore = getRootPathSemaphore(m_sRootNodePath);
        synchronized(semaphore){
            if (m_rootContainer == null) {
                m_rootContainer = new RootContainerImpl(m_context, IRootContainer.CLASS);
                String sRootNodePath = (String)m_context.getSessionProperty("beacm.repository_root_path");
                try {
                    Node node = null;
                    try {
                        node = m_manager.getNode(m_contContext, sRootNodePath);
                    }catch (NoSuchNodeException e) {
                        // A missing root node is created, together with its missing ancestors,
                        // only when beacm.create_root_node is true; otherwise the call fails.
                        boolean bCreateRootNode = m_context.getBooleanSessionProperty("beacm.create_root_node", false);
                        if (bCreateRootNode)
                            node = createNode(sRootNodePath);
                        else
                            throw new CollaborationException(e, m_context, CmResourceBundle.NODE_DOES_NOT_EXIST_EXCEPTION);
                    }

                    m_rootContainer.setPropertyInternal(IContainer.NAME, node.getName(), false);
                    m_rootContainer.setPropertyInternal(IContainer.ID, node.getId().getUid(), false);
                } catch (com.bea.content.RepositoryException re) {
                    throw new CollaborationException(re, m_context, CmResourceBundle.REPOSITORY_EXCEPTION);
                }
            }
        }
        return m_rootContainer;
    }

    /**
     * Walks the path one segment at a time, fetching each node and adding missing ones with owner
     * and visibility properties and entitlements. The first segment is never fetched or created,
     * as the check needs a second slash; e.g. for /a/b/c only /a/b and /a/b/c are looked up or
     * added. A clash or denial on one segment is logged and the walk goes on.
     */
    private Node createNode(String sNodePath) throws CollaborationException {
        Logger logger = Log.getLogger();
        String[] parts = getNodeParts(sNodePath);
        StringBuffer fullPath = new StringBuffer();
        Node node = null;
        for (String part : parts) {
            fullPath.append("/");
            fullPath.append(part);
            try {
                if (fullPath.indexOf("/", 1) != -1) {
                    logger.log(LogLevel.DEBUG, "CmStub creating node path -- getNode(): " + fullPath.toString());
                    try {
                        node = m_manager.getNode(m_contContext, fullPath.toString());
                    } catch (NoSuchNodeException e) {
                        logger.log(LogLevel.DEBUG, "CmStub creating node path -- addNode(): " + fullPath.toString());
                        Property[] specialProps = getSpecialCmProps();
                        ItemClass itemClass = IRootContainer.CLASS;
                        try {
                            // The node is first added with the root container class's internal
                            // name; if the model lacks that class the default object class is
                            // used.
                            node = m_manager.addNode(m_contContext, fullPath.toString(), itemClass.getInternalName(), specialProps);
                        }catch(NoSuchObjectClassException nsoce) {
                            // model does not support this class.  Use default CM class.
                            ObjectClass objClass = DefaultObjectClassManager.getInstance().getDefaultObjectClass(m_context, m_contContext, null, itemClass);
                            node = m_manager.addNode(m_contContext, fullPath.toString(), objClass.getName(), specialProps);
                        }
                        // Each new node gets its entitlements right after it is added.
                        m_entitlementsListener.entitleNode(node, m_contContext, m_context);
                    }
                }
            } catch (NodeExistsException nee) {
                m_context.getLogger().log(CmLogEntryPrototype.CMSTUB_NODE_EXISTS_EXCEPTION, fullPath.toString());
            } catch (AuthorizationException ae) {
                m_context.getLogger().log(CmLogEntryPrototype.CMSTUB_AUTHORIZATION_EXCEPTION, fullPath.toString());
            } catch (com.bea.content.RepositoryException re) {
                throw new CollaborationException(re, m_context, CmResourceBundle.REPOSITORY_EXCEPTION);
            }
        }
        try{
            // The final node is read back by the full path, so a path whose last step was logged
            // and skipped still fails here if the node does not exist.
            node = m_manager.getNode(m_contContext, sNodePath);
            return node;
        }catch (com.bea.content.RepositoryException re) {
            throw new CollaborationException(re, m_context, CmResourceBundle.REPOSITORY_EXCEPTION);
        }
    }

    /**
     * Splits a path on slashes after dropping one leading slash; e.g. /a/b/c gives a, b and c, and
     * a trailing slash adds a final empty part.
     */
    private String[] getNodeParts(String sNodePath) {
        List<String> parts = new ArrayList<String>();
        String sTmp;

        //skip the leading / if it is there.
        if (sNodePath.startsWith("/"))
            sNodePath = sNodePath.substring(1, sNodePath.length());

        while (sNodePath.indexOf('/') != -1) {
            sTmp = sNodePath.substring(0, sNodePath.indexOf('/'));
            parts.add(sTmp);
            sNodePath = sNodePath.substring(sNodePath.indexOf('/')+1, 
                                            sNodePath.length());

        }
        if (sNodePath.indexOf('/') == -1) {
            parts.add(sNodePath);
        }
        return parts.toArray(new String[0]);
    }

    /**
     * Builds the owner and visibility properties that are added to every committed node and every
     * node created by createNode.
     */
    private Property[] getSpecialCmProps() throws CollaborationException {
        List<Property> listProps = new ArrayList<Property>();
        String sOwner = m_sOwner;
        // For a privileged caller the owner is taken from beacm.owner instead of the logged-in
        // user, and a blank value fails the call.
        if(SecurityHelper.isPrivilegedCaller()) {
            String sFakeOwner = (String)m_context.getSessionProperty("beacm.owner");
            if(StringUtility.isBlank(sFakeOwner)){
                throw new CollaborationException(m_context, CmResourceBundle.PRIVILEGED_CALLER_EXCEPTION);
            }
            sOwner = sFakeOwner;
        }
        Value ownerValue = new Value(sOwner);
        Property ownerProp = new Property(escapeProperty(ICmItem.OWNER.getID()), ownerValue);
        listProps.add(ownerProp);
        // Visibility comes from beacm.visibility, PERSONAL when it is unset.
        String sVisibility = (String)m_context.getSessionProperty("beacm.visibility");
        if (sVisibility == null)
            sVisibility = "PERSONAL";
        Value visibilityValue = new Value(sVisibility);
        Property visibilityProp = new Property(escapeProperty(ICmItem.VISIBILITY.getID()), visibilityValue);
        listProps.add(visibilityProp);
        Property props[] = new Property[listProps.size()];
        props = listProps.toArray(props);
        return props;
    }

    /**
     * Returns child containers: the caller's restriction is ANDed with the containers-only
     * restriction and only ContainerImpl results are kept.
     */
    public StubResult getSubcontainers(ContainerImpl container, QueryProfile profile, Object dependencyObj) throws CollaborationException {
        ensureHttpRequest();
        Restriction rest = null;
        if(profile != null) {
            rest = profile.getRestriction();
        }
        String sName = null;
        // A restriction that is exactly a NAME equality is also passed to getItemsFromCM as
        // sContainerName.
        if(rest != null && rest instanceof ValueRestriction) {
            ValueRestriction vr = (ValueRestriction)rest;
            if((vr.getKey() == IContainer.NAME) && (vr.getRelation() == Restriction.EQUAL)) {
                sName = (String)vr.getValue();
            }
        }
        // if no restriction, all we need to do is FIND (IS_CONTAINER EXACTLY)
        Restriction finalRestriction = null;
        if(null == rest){
            finalRestriction = s_ContainersOnlyRestriction;
        }else{
            finalRestriction = Restriction.createAndRestriction(rest, s_ContainersOnlyRestriction);
        }
        QueryProfile containerOnlyProfile = null;
        if(null != profile){
            containerOnlyProfile = new QueryProfile(finalRestriction, profile.getFetchProfile(), profile.getSort(), profile.getDepth());
        }else {
            containerOnlyProfile = new QueryProfile(finalRestriction);
        }

        ItemImpl[] items = getItemsFromCM(container, sName, containerOnlyProfile);
        List<ContainerImpl> conts = new ArrayList<ContainerImpl>();
        // Results that are not containers are dropped.
        for(ItemImpl item : items){
            if(item instanceof ContainerImpl) conts.add((ContainerImpl)item);
        }
        return new StubResult(conts.toArray(new ContainerImpl[0]));
    }

    /**
     * Moves an item into a container.  If a non-container item clashes with an existing name,
     * the source node is renamed and the move is retried.
     *
     * @param source The item to move.
     * @param target The target container.
     * @throws CollaborationException If the item cannot be moved into the container.
     */
    public void moveItem(ItemImpl source, ContainerImpl target) throws CollaborationException {
        // Moves the node under the target; a name clash makes a container fail with
        // ContainerAlreadyExistsException and any other item be renamed and moved once more.
        ensureHttpRequest();
        Node sourceNode = null;
        boolean bRetryMove = false;
        try {
            sourceNode = m_manager.move(m_contContext, getId(source), getId(target));
        }catch (NodeExistsException ne) {
            // containers report the name clash so the caller can rename;
            // other items get a generated name and the move is retried.
            if(source instanceof IContainer) {
                throw new ContainerAlreadyExistsException(ne, m_context);
            }else bRetryMove = true;
        }catch (com.bea.content.RepositoryException re) {
            throw new CollaborationException(re, m_context, CmResourceBundle.MOVE_ITEM_EXCEPTION);
        }
        // check for a move into the current parent
        boolean bCycleException = false;
        if(source.getParentID().equals(target.getID())) {
            bCycleException = true;
        }
        if(bRetryMove && bCycleException) return;

        // rename the source node and retry the move
        if(bRetryMove && !bCycleException) {
            // Renames the source in place to a generated name, saves it and moves it; as
            // bRetryMove is only set for non-containers, the new name is always a fresh GUID.
            String sNewName = generateName(source);
            try {
                sourceNode = m_manager.getNodeByUUID(m_contContext, getId(source));
                sourceNode.setName(sNewName);
                sourceNode = m_manager.save(m_contContext, sourceNode);
                sourceNode = m_manager.move(m_contContext, sourceNode.getId(), getId(target));
            } catch (NodeExistsException ne) {
                if (source instanceof IContainer) {
                    throw new ContainerAlreadyExistsException(ne, m_context);
                }
                throw new CollaborationException(ne, m_context, CmResourceBundle.MOVE_ITEM_EXCEPTION);
            } catch (com.bea.content.RepositoryException re) {
                throw new CollaborationException(re, m_context, CmResourceBundle.MOVE_ITEM_EXCEPTION);
            }
        }

        // Same topic-into-forum link update as in copyItem, applied to the moved node.
        List propList = new ArrayList();
        // IF source is a Topic and we are crossing Forum boundary we need to update source.forum_parent_id
        if ((source instanceof ICmTopic ) && (target instanceof ICmForum)) {
            propList.add(new Property(escapeProperty(ICmTopic.MASTER_TOPIC_ID.getID()), new Value((ID)null)));
            ID forumParentID = new ID(m_sRepositoryName, target.getID());
            propList.add(new Property(escapeProperty(ICmTopic.FORUM_PARENT_ID.getID()), new Value(forumParentID)));
        }
        Property[] properties = new Property[propList.size()];
        properties = (Property[])propList.toArray(properties);
        try {
            for (int i = 0 ; i < properties.length; i++) {
                String sPropertyName = properties[i].getName();
                CmUtility.getNodeProperty(sourceNode, sPropertyName).setValue(properties[i].getValue());
            }
            // we have to call save if we did some changes
            if (properties.length > 0) {
                m_manager.save(m_contContext, sourceNode);
            }
        } catch (com.bea.content.RepositoryException re) {
            throw new CollaborationException(re, m_context, CmResourceBundle.MOVE_ITEM_EXCEPTION);
        }
        // existing item invariants can be maintained
        source.setProperty(IItem.PARENT_ID, target.getID());
        // The item's in-memory ID and parent follow the moved node, so later commits address the
        // right node.
        source.setProperty(IItem.ID, sourceNode.getId().getUid());
    }

    /**
     * Commits an item.
     *
     * @param item An item to commit.
     * @throws CollaborationException If the item cannot be committed to the backend.
     */
    public void commitItem(ItemImpl item) throws CollaborationException {
        ensureHttpRequest();
        // Plain commits pass no attachment source.
        commitItem(item, null);
    }

    /**
     * Commits an item.
     *
     * @param item An item to commit.
     * @param source The attachment source, if this is the binary content of a _newly_created_ attachment.
     * @throws CollaborationException If the item cannot be committed to the backend.
     */
    public void commitItem(ItemImpl item, IAttachmentSource source) throws CollaborationException {
        Logger logger = Log.getLogger();
        ensureHttpRequest();
        // get transaction stuff
        TransactionHelper th = TransactionHelper.getTransactionHelper();
        TransactionManager tm = TxHelper.getTransactionManager();

        Transaction transaction = null;
        UserTransaction ut = null;
        Node node = null;
        String origNodeName = null;
        String origNodeContainerName = null;
        Value  origNodeContainerValue = null;
        boolean isItemRename = false;
        try {
            List<Property> list = new ArrayList<Property>();
            // Defaults and the size are set on the item before its keys are read, so they are
            // written with it; a null ID marks a new node.
            setPropertyDefaults(item, item.getID() == null);
            this.setSize(item);
            // Removed keys are set to null on the item before the key list is read.
            Key[] removedKeys = item.getRemovedKeysInternal();
            for (int i = 0; i < removedKeys.length; i++) {
                item.setProperty(removedKeys[i], null);
            }

            boolean bNewNode = item.getID() == null;
            // Adds the binary source property for a new attachment, if a source is given.
            handleAttachmentSource(item, list, source);
            Key[] keys = item.getKeys();
            for (int i = 0; i < keys.length; i++) {
                // these require special handling; the item class is kept from the node's creation (an item
                // read by its ID has the item class of its java class, which two contact classes share)
                if(!TRANSIENT_KEYS.contains(keys[i]) && (bNewNode || !IItem.ITEM_CLASS.equals(keys[i]))){
                    Key key = keys[i];
                    IValue val = item.getProperty(key);

                    if(val != null)list.add(getNodeProperty(keys[i], item));
                }
            }
            // Every node stores its implementation class so toItemImpl can rebuild the right type.
            list.add(new Property(escapeProperty(JAVA_CLASS), new Value(item.getClass().getName())));
            // Owner and visibility are added on every commit, not only on creation.
            Property[] specialProps = getSpecialCmProps();
            for(int i = 0; i < specialProps.length; i++){
                list.add(specialProps[i]);
            }
            if (bNewNode) {

                // A new node's parent path comes from the parent's node, or from the configured
                // root path when the item has no parent.
                String sParentPath = "";
                if (item.getParentID() != null) {
                    Node parentNode = m_manager.getNodeByUUID(m_contContext, getId(item.getParentID()));
                    sParentPath = parentNode.getPath();
                }
                else {
                    // no parent was set and we are creating a new node so
                    // use the root path from the config.
                    sParentPath = (String)m_context.getSessionProperty("beacm.repository_root_path");
                }

                // the name is used unescaped in the node path
                String sPath = sParentPath + '/' + generateNameNoEscape(item);
                logger.log(LogLevel.DEBUG, "bug8893093,bug8979736,bug8979750 full path is: " + sPath);
                // suspend current tx, push ours
                transaction = tm.suspend(); // could be null
                TransactionHelper.pushTransactionHelper(th);
                ut = th.getUserTransaction();

                 // remove null properties before adding the node
                Iterator iterator = list.iterator();
                while(iterator.hasNext()){
                    Property property = (Property)iterator.next();
                    if(null == property || null == property.getName()) list.remove(property);
                }
                Property[] properties = list.toArray(new Property[list.size()]);

                // get the object class for the item's class
                ItemClass itemClass = item.getItemClass();
                // The node's object class comes from the default object class manager for the item
                // and its class.
                ObjectClass objClass = DefaultObjectClassManager.getInstance().getDefaultObjectClass(m_context, m_contContext, item, itemClass);
                // The transaction begins just before the node is added so that the count row and
                // count updates made later share it.
                ut.begin();
                node = m_manager.addNode(m_contContext, sPath, objClass.getName(), properties);
                m_entitlementsListener.entitleNode(node, item, m_contContext, m_context);
            }else {
                // Updates load the existing node and write the collected properties onto it.
                node = m_manager.getNodeByUUID(m_contContext, getId(item));
                IValue val = item.getProperty(IContainer.NAME);
                if (val != null) {
                    String sName = val.getString();
                    // A changed NAME renames the node; the old name and the old NAME property
                    // value are kept so the catch block can restore them after a failed save.
                    if(sName != null && !sName.equals(node.getName())) {
                        isItemRename = true;
                        origNodeName = node.getName();
                        logger.log(LogLevel.DEBUG, "bug8979707 - renaming node from: " + origNodeName + ", to: " + sName);
                        // save the original name so it can be restored if the commit fails
                        Property origNodeContainerProperty  = CmUtility.getNodeProperty(node,getNodeProperty(IContainer.NAME, item).getName());
                        origNodeContainerName = origNodeContainerProperty.getName();
                        origNodeContainerValue = origNodeContainerProperty.getValue();

                        node.setName(sName);
                    }
                }
                Property[] properties = list.toArray(new Property[0]);

                // A property is copied onto the node only when the node's object class has it;
                // others are logged and skipped rather than failing the commit.
                for(Property prop : properties) {
                    if(prop != null && prop.getName() != null) {
                        if(CmUtility.getNodeProperty(node, prop.getName()) != null) {
                            // Both the single value and the value array are set, so single and
                            // multi-valued properties are written the same way.
                            CmUtility.getNodeProperty(node, prop.getName()).setValue(prop.getValue());
                            CmUtility.getNodeProperty(node, prop.getName()).setValues(prop.getValues());
                        }else {
                            // log this but don't throw an exception.
                            if (prop != null && prop.getValue() != null)
                                logger.log(CmLogEntryPrototype.CMSTUB_COMMIT_ITEM_PROPERTY_NOT_IN_ITEM_CLASS_LOG, new Object[] {prop.getName(), node.getObjectClass().getName()});
                        }
                    }
                }
                node = m_manager.save(m_contContext, node);
            }
            // The item takes the node's uid and parent uid, which a new item did not have before.
            item.setProperty(IItem.ID, node.getId().getUid());
            if(node.getParentId() != null) {
                item.setProperty(IItem.PARENT_ID, node.getParentId().getUid());
            }
            // Count rows and parent counts are updated only for new nodes; updates leave counts
            // alone.
            if(bNewNode) {
                // update counts
                try{
                    updateCounts(item, node, true);
                }catch(SQLException sqle){
                    // log error and throw exception to trigger rollback
                    m_context.getLogger().log(sqle, CmLogEntryPrototype.CMSTUB_COMMIT_ITEM_SQL_ERROR_LOG, item.getID());
                    throw new CmDatabaseException(sqle, m_context, CmResourceBundle.CMSTUB_DATABASE_EXCEPTION);
                }
            }
            if(null != ut) ut.commit();
        }catch (Throwable t) {
            // Rolls back any transaction of ours, then restores a renamed node's old name and NAME
            // value and saves it; a failure here is logged so the original cause is still
            // reported.
            try {
                if(null != ut) ut.rollback();
                if(isItemRename){
                    node.setName(origNodeName);
                    if(origNodeContainerName != null) {
                        CmUtility.getNodeProperty(node, origNodeContainerName).setValue(origNodeContainerValue);
                    }
                    m_manager.save(m_contContext, node);
                }
            }
            catch (Throwable t2) {
                Log.getLogger().log(t2, CmLogEntryPrototype.CMSTUB_BAD_ROLLBACK_LOG);
            }
            // A name clash becomes ContainerAlreadyExistsException whatever the item's type; the
            // other causes are mapped as in deleteItem.
            if(t instanceof NodeExistsException) throw new ContainerAlreadyExistsException(t, m_context);
            if(t instanceof CmDatabaseException) throw (CmDatabaseException)t;
            if(t instanceof com.bea.content.RepositoryException) throw new CollaborationException(t, m_context, CmResourceBundle.COMMIT_ITEM_EXCEPTION);
            if(t instanceof SystemException || t instanceof NotSupportedException)
                throw new CmException(t, m_context, CmResourceBundle.CMSTUB_BACKEND_STUB_EXCEPTION);
            if(t instanceof RollbackException || t instanceof HeuristicRollbackException || t instanceof HeuristicMixedException)
                throw new CmTransactionException(t, m_context, CmResourceBundle.CMSTUB_JTA_TRANSACTION_EXCEPTION, -1);
            throw new CollaborationException(t, m_context, CmResourceBundle.CMSTUB_BACKEND_STUB_EXCEPTION);
        }finally {
            // Pops the helper and resumes the caller's transaction when this commit created them.
            try {
                if (null != ut) TransactionHelper.popTransactionHelper();
                if (null != transaction) {
                    tm.resume(transaction);
                }
            }catch (Exception e) {
                throw new CmException(e, m_context, CmResourceBundle.CMSTUB_BACKEND_STUB_EXCEPTION);
            }
        }
    }

    /**
     * Sums the byte lengths of the plain and HTML bodies in the platform's default charset and,
     * for an item already saved, each attachment's size; e.g. bodies of 3 and 10 bytes and one
     * 100-byte attachment give 113.
     */
    private void setSize(ItemImpl item) throws CollaborationException {
        long lSize = 0;
        IValue bodyVal = item.getProperty(IMessage.BODY);
        if(bodyVal != null) {
            String sBody = bodyVal.getString();
            if(sBody != null) {
                lSize += sBody.getBytes().length;
            }
        }
        IValue bodyHtmlVal = item.getProperty(IMessage.BODY_HTML);
        if(bodyHtmlVal != null) {
            String sBody = bodyHtmlVal.getString();
            if(sBody != null) {
                lSize += sBody.getBytes().length;
            }
        }
        // A new item has no ID yet, so no attachments are counted for it.
        if(item.getID() != null && item instanceof IAttachmentSupport) {
            IAttachmentSupport attSup = (IAttachmentSupport)item;
            IAttachment[] atts = attSup.getAttachments();
            for(IAttachment att : atts) {
                lSize += att.getSize();
            }
        }
        item.setProperty(IGroupwareItem.SIZE, Long.valueOf(lSize));
    }

    /**
     * Returns the one lock object for a root path, making it on first use; the map lock keeps two
     * threads from making different objects for the same path.
     */
    private static Object getRootPathSemaphore(String sRootPath){
        synchronized(m_repoRootPathMap){
            if(m_repoRootPathMap.containsKey(sRootPath)){
                return m_repoRootPathMap.get(sRootPath);
            }else{
                m_repoRootPathMap.put(sRootPath, new Object());
                return m_repoRootPathMap.get(sRootPath);
            }
        }
    }

    /**
     * Returns the item's NAME unchanged, or a fresh GUID when none is set; a name ending in a
     * slash gets a second one, e.g. a/ becomes a//.
     */
    private static String generateNameNoEscape(IItem item) throws CollaborationException {
        String sName = item.getProperty(IContainer.NAME) == null ? null : item.getProperty(IContainer.NAME).getString() == null ?
                null : item.getProperty(IContainer.NAME).getString();
        if(sName != null){
            if (sName.endsWith("/"))
            {
            	//duplicate the ending slash
                sName = sName + "/";
            }
            return sName;
        }else{
            // guid
            return Guid.getGuidString(false, false);
        }
    }

    /**
     * Gives a container its NAME with slashes and backslashes replaced, or a GUID when unnamed;
     * any other item always gets a fresh GUID, which copyItem and moveItem rely on to avoid a
     * second clash.
     */
    private static String generateName(IItem item) throws CollaborationException {
        if(item instanceof IContainer) {
            String sName = item.getProperty(IContainer.NAME) == null ? null : item.getProperty(IContainer.NAME).getString() == null ?
                null : item.getProperty(IContainer.NAME).getString();
            if(sName != null){
                // translate the name as needed.
                return escapeNameChars(sName);
            }else{
                // guid
                return Guid.getGuidString(false, false);
            }
        }else{
            // random guid
            return Guid.getGuidString(false, false);
        }
    }

    /**
     * Replaces each slash, then each backslash, with a fixed substitute sequence, so the name
     * stays a single path segment.
     */
    private static String escapeNameChars(String sName){
        String sFirstReplace = StringUtility.substituteAll(sName, "/", "&#47");
        return StringUtility.substituteAll(sFirstReplace, "\\", "&#92;");
    }

    /**
     * Debug aid: prints each property name, then each name again with its values, to standard
     * output.
     */
    protected static void dumpProps(Property[] props) {
        for (Property prop : props) {
            System.out.println(prop.getName());
        }

        System.out.println("-----------------");
        System.out.println("Detailed dump:");

        for (Property prop : props) {
            String sName = prop.getName();
            System.out.println(sName);
            Value [] values = prop.getValues();
            if (values != null && values.length != 0) {
                for (Value value : values) {
                    if (value == null) {
                        System.out.println("\tnull value");
                    }
                    else {
                        Object obj = value.getValue();
                        if (obj == null) {
                            System.out.println("\tnull obj");
                        }
                        else {
                            System.out.println("\t" + obj);
                        }
                    }
                }
            }
            else {
                System.out.println("\tNo values");
            }
        }
    }

    /**
     * Paged items-only query; iPage counts from 1.
     */
    public ItemListImpl getItems(ContainerImpl container, QueryProfile profile, int iPageSize, int iPage) throws CollaborationException {
        ensureHttpRequest();
        return getItems(container, profile, iPageSize, iPage, true);
    }

    ItemListImpl getItems(ItemImpl container, QueryProfile profile, int iPageSize, int iPage, boolean bFetchItemsOnly) throws CollaborationException {
        ensureHttpRequest();
        List items = new ArrayList();
        int iDepth = 0;
        Sort sort = null;
        FetchProfile fp = null;
        if (profile != null) {
            iDepth = profile.getDepth();
            sort = profile.getSort();
            fp = profile.getFetchProfile();
        }
        // Without bFetchItemsOnly the caller's restriction is used as is and may be null.
        Restriction finalRestriction = null == profile ? null : profile.getRestriction();
        if(bFetchItemsOnly){
            // if no restriction, all we need to do is FIND !IS_CONTAINER OR IS_CONTAINER EXACTLY)
            if(null != profile && null != profile.getRestriction()){
                finalRestriction =Restriction.createAndRestriction(profile.getRestriction(), s_ItemsOnlyRestriction);
            }else finalRestriction = s_ItemsOnlyRestriction;
        }

        iPage--;//The gui user's pages start with one we start at 0
        // with a restriction or sort on a non-deep query, restrict the search to immediate children
        if ((iDepth != -1 && finalRestriction != null) || (iDepth != -1 && sort != null)) {
            Restriction shallowRestriction = Restriction.createValueRestriction(IItem.PARENT_ID, Restriction.EQUAL, container.getID());
            finalRestriction = Restriction.createAndRestriction(finalRestriction, shallowRestriction);
            iDepth = -1;
        }

        CMPagedResultFactory factory = new CMPagedResultFactory();
        profile = new QueryProfile(finalRestriction, fp, sort, iDepth);
        try {
            // search may leave m_comparator set when the sort has to run after the query.
            ISortableFilterablePagedList pagedList = search(container, profile);
            ICMPagedResult<Node> result = factory.createPagedResult(m_contContext, pagedList);
            result.resize(iPageSize);
            // set page count
            int iPageCnt = getResultPageCount(result);
            int iTotalCnt = getResultTotalItemCount(result);
            // A page past the end or below 1 falls back to the first page; e.g. page 5 of 3 pages
            // shows page 1.
            if(iPage >= iPageCnt || iPage < 0) iPage = 0;
            IItem[] tmpItems = new IItem[0];
            if(iTotalCnt != 0){
                // there are some items in the page
                if(null != m_comparator){
                    Iterator iter = pagedList.iterator();
                    while (iter.hasNext()) {
                        Node n = (Node)iter.next();
                        items.add(toItemImpl(n, fp));
                    }
                    tmpItems = new IItem[items.size()];
                    tmpItems = (IItem[])items.toArray(tmpItems);
                    Arrays.sort(tmpItems, m_comparator);
                    // after using, flush old value
                    m_comparator = null;
                    // cut up the items based on iPage and iPageSize
                    int iIndex = iPage * iPageSize;
                    int iSlicedPageSize = iPageSize;
                    if(((iPage + 1) * iPageSize) > iTotalCnt){
                        iSlicedPageSize = (iTotalCnt % iPageSize);
                    }
                    IItem[] slicedItems = new IItem[iSlicedPageSize];
                    System.arraycopy(tmpItems, iIndex, slicedItems, 0, iSlicedPageSize);
                    tmpItems = slicedItems;
                }else{
                    // Without a comparator only the requested page's nodes are converted.
                    Iterator iter = getPage(result, iPage);
                    while (iter.hasNext()) {
                        Node n = (Node)iter.next();
                        items.add(toItemImpl(n, fp));
                    }
                    tmpItems = new IItem[items.size()];
                    tmpItems = (IItem[])items.toArray(tmpItems);
                }
            }
            // page is 1 based
            return new ItemListImpl(tmpItems, iPage + 1, iPageCnt, iTotalCnt, ((result.getPageSize() * iPage) + 1));
        }catch(com.bea.content.RepositoryException re) {
            throw new CollaborationException(re, m_context, CmResourceBundle.GET_ITEMS_EXCEPTION);
        }
    }

    /**
     * Searches the whole subtree under the container and converts every match, applying and
     * clearing any post-query comparator.
     */
    public IItem[] getDeepItems(ItemImpl container, QueryProfile profile) throws CollaborationException {
        ensureHttpRequest();
        FetchProfile fp = null;
        if (profile != null) {
            fp = profile.getFetchProfile();
        }
        try {

            ISortableFilterablePagedList<Node> resultNodes = search(container, profile);
            List items = new ArrayList();
            // A null search result yields an empty array.
            if(null != resultNodes){
                Iterator iter = resultNodes.iterator();
                while (iter.hasNext()) {
                    Node n = (Node)iter.next();
                    items.add(toItemImpl(n, fp));
                }
                IItem[] tmpItems = new IItem[items.size()];
                tmpItems = (IItem[])items.toArray(tmpItems);
                if(null != m_comparator){
                    // do a sort on tmpItems and set to null
                    Arrays.sort(tmpItems, m_comparator);
                    m_comparator = null;
                }
                return tmpItems;
            }
        }catch(com.bea.content.RepositoryException re) {
            throw new CollaborationException(re, m_context, CmResourceBundle.DEEP_ITEMS_EXCEPTION);
        }
        return new IItem[0];
    }

    /**
     * Paged search over the whole subtree, with the same page fallback and slicing as the paged
     * getItems; forum item containers get a topic list back.
     */
    public ItemListImpl getDeepItems(ItemImpl container, QueryProfile profile, int iPageSize, int iPage) throws CollaborationException {
        ensureHttpRequest();
        iPage--; //gui uses 1 as the starting point for pages but we want zero based
        FetchProfile fp = null;
        if (profile != null) {
            fp = profile.getFetchProfile();
        }
        try {
            ISortableFilterablePagedList pagedList = search(container, profile);
            CMPagedResultFactory factory = new CMPagedResultFactory();
            ICMPagedResult<Node> result = factory.createPagedResult(m_contContext, pagedList);
            result.resize(iPageSize);
            List items = new ArrayList();
            int iCnt = getResultTotalItemCount(result);
            int iPageCnt = getResultPageCount(result);
            if(iPage >= iPageCnt || iPage < 0) iPage = 0;
            IItem[] tmpItems = new IItem[0];
            if(iCnt != 0){
                // there are some items in the page
                if(null !=  m_comparator){
                    Iterator iter = pagedList.iterator();
                    while (iter.hasNext()) {
                        Node n = (Node)iter.next();
                        items.add(toItemImpl(n, fp));
                    }
                    tmpItems = new IItem[items.size()];
                    tmpItems = (IItem[])items.toArray(tmpItems);
                    Arrays.sort(tmpItems, m_comparator);
                    // after using, flush old value
                    m_comparator = null;

                    // cut up the items based on iPage and iPageSize
                    int iIndex = iPage * iPageSize;
                    int iTotalCnt = getResultTotalItemCount(result);
                    int iSlicedPageSize = iPageSize;
                    if(((iPage + 1) * iPageSize) > iTotalCnt) iSlicedPageSize = (iTotalCnt % iPageSize);

                    IItem[] slicedItems = new IItem[iSlicedPageSize];
                    System.arraycopy(tmpItems, iIndex, slicedItems, 0, iSlicedPageSize);
                    tmpItems = slicedItems;
                }else{
                    Iterator iter = getPage(result, iPage);
                    while (iter.hasNext()) {
                        Node n = (Node)iter.next();
                        items.add(toItemImpl(n, fp));
                    }
                    tmpItems = new IItem[items.size()];
                    tmpItems = (IItem[])items.toArray(tmpItems);
                }
            }
            return getItemListImpl(container, tmpItems, iPage, result);
        }catch(com.bea.content.RepositoryException re) {
            throw new CollaborationException(re, m_context, CmResourceBundle.DEEP_ITEMS_EXCEPTION);
        }
    }

    /**
     * Decides between repository sorting and in-memory sorting for a query.
     */
    private Comparator handleSorting(Search search, QueryProfile profile) {
        // post-search sorting code is mixed in here as well since we can't use the CM search sort for ContainerItem properties
        // that are not in the CM schema.
        if(null != profile && profile.getSort() != null){
            Sort sort = profile.getSort();
            // first, determine if our keys are sortable in the CM layer or if we need to use comparator.
            SortProperty[] sortProps = sort.toArray();
            // A one-key sort on a SORT_KEYS key returns the sort's own comparator and leaves the
            // search unsorted; a sort of two or more keys goes to the repository even when it
            // names such a key.
            if(sortProps.length == 1 && SORT_KEYS.contains(sortProps[0].getKey())){
               return sort.getComparator();
            }

            // Builds a sort string such as toProperty('a-b') DESC, toProperty('c') for the search
            // and a matching SortCriteria list for the context, escaping each key ID as node
            // property names are.
            StringBuffer sortStr = new StringBuffer();
            ArrayList<SortCriteria> scList = new ArrayList<SortCriteria>();
            for(int i = 0; i < sortProps.length; i++) {
                if(i != 0) sortStr.append(", ");
                SortProperty sortProp = sortProps[i];
                Key sortKey = sortProp.getKey();
                SortOrder order = sortProp.getSortOrder();
                String propName = escapeProperty(sortKey.getID());
                sortStr.append("toProperty('" + propName + "')");
                if(order == SortOrderEnum.DESCENDING) {
                    sortStr.append(" DESC");
                }
                SortCriteria sortCriteria = null;
                if (order == SortOrderEnum.DESCENDING) {
                    sortCriteria = new SortCriteria(
                            com.bea.p13n.pagination.SortOrder.DESCENDING, propName);
                } else {
                    sortCriteria = new SortCriteria(
                            com.bea.p13n.pagination.SortOrder.ASCENDING, propName);
                }
                scList.add(sortCriteria);
            }
            m_contContext.setParameter(ContentListKeys.SORT_CRITERIA_KEY, scList);
            m_context.getLogger().log(LogLevel.DEBUG, sortStr.toString());
            search.setSort(sortStr.toString());
            return null;
        }
        return null;    
    }

    /**
     * Forum item containers get a CmTopicListImpl and anything else an ItemListImpl; the page and
     * item counts are recomputed by walking the result.
     */
    private ItemListImpl getItemListImpl(ItemImpl item, IItem[] items, int iPage, ICMPagedResult<Node> result) throws CollaborationException {
        if(item instanceof ICmForumItem){
            ICmTopic[] topics = new ICmTopic[items.length];
            System.arraycopy(items, 0, topics, 0, items.length);
            return new CmTopicListImpl(topics, iPage + 1, getResultPageCount(result), getResultTotalItemCount(result), ((result.getPageSize() * iPage) + 1));
        }
        return new ItemListImpl(items, iPage + 1, getResultPageCount(result), getResultTotalItemCount(result), ((result.getPageSize() * iPage) + 1));
    }

    /**
     * For a new attachment with a source, stores the source stream as the binary SOURCE property
     * and sets NAME from the source; other items and null sources add nothing.
     */
    private void handleAttachmentSource(ItemImpl item, List propList, IAttachmentSource source) throws CollaborationException {
        if (item instanceof IAttachment) {
            if (source != null) {
                try {
                    String sName = source.getName();
                    int iSize = source.getSize();
                    InputStream is = source.getInputStream();
                    BinaryValue binaryValue = new BinaryValue("text", sName, iSize, is);
                    Value val = new Value(binaryValue);
                    propList.add(new Property(escapeProperty(ICmAttachment.SOURCE.getID()), val));
                    item.setProperty(IAttachment.NAME, sName);
                }catch(IOException ioe) {
                    throw new CollaborationException(ioe, m_context, CmResourceBundle.HANDLE_ATTACHMENT_SOURCE_EXCEPTION);
                }
            }
        }

    }

    /**
     * Gets a specific item from the backend.
     *
     * @param root A root container, consisting of the roots of all containers held by the user.
     * @param sID The ID of the desired item.
     * @param profile The fetch profile, specifying exactly which properties to load from the backend.  Properties
     *                not specified in the fetch profile that are nevertheless requested via the getProperty method,
     *                will be retrieved on demand, if necessary, depending on the requirements of the stub.
     * @return The requested item.
     *
     * @throws ItemNotFoundException If the item with the given ID is not found.
     * @throws CollaborationException If an error occurs in accessing the backend.
     */
    public StubResult getItem(RootContainerImpl root, String sID, FetchProfile profile , Object dependencyObj) throws CollaborationException {
        // Loads one node by uid; a missing node becomes ItemNotFoundException.
        ensureHttpRequest();
        try {
            Node node = m_manager.getNodeByUUID(m_contContext, getId(sID));
            ItemImpl item = toItemImpl(node, profile);
            return new StubResult(item);
        }catch(NoSuchNodeException re) {
            throw new ItemNotFoundException(re, m_context, CmResourceBundle.GET_ITEM_EXCEPTION);
        }catch(com.bea.content.RepositoryException re) {
            throw new CollaborationException(re, m_context, CmResourceBundle.GET_ITEM_EXCEPTION);
        }
    }

    /**
     * Adds an attachment to an item
     *
     * @param item The item to which the attachment is to be added.
     * @param source The attachment source
     * @return The added attachment object.
     * @throws CollaborationException If the attachment cannot be added to the item.
     */
    @Override
    public IAttachment addAttachment(ItemImpl item, IAttachmentSource source) throws CollaborationException {
        // Creates and commits an attachment node under the item, then marks the item and raises
        // its attachment count before committing the item too. The item must already have an ID,
        // since that ID becomes the attachment's parent.
        ensureHttpRequest();
        CmAttachmentImpl topicAtt = new CmAttachmentImpl(m_context, (RootContainerImpl)item.getRootContainer(), ICmAttachment.CLASS);
        // set the parent and name right away
        topicAtt.setProperty(IContainer.NAME, source.getName());
        topicAtt.setProperty(IAttachment.SIZE, source.getSize());
        topicAtt.setProperty(IItem.PARENT_ID, item.getID());
        // Committing with the source stores the attachment bytes through handleAttachmentSource.
        topicAtt.commit(source);
        // mark the item as having attachments
        item.setProperty(IAttachmentSupport.HAS_ATTACHMENT, new Boolean(true));
        IValue count = null;
        try{
            count = item.getProperty(ICmItem.ATTACHMENT_COUNT);
        }catch(PropertyMissingException pme){
            // if we aren't able to retrieve it, ignore it and start the count over
            count = null;
        }
        // Example: a missing or null count gives 1, and a stored 2 gives 3.
        if (null == count) {
            item.setProperty(ICmItem.ATTACHMENT_COUNT, 1);

        }else {
            int iCnt = 0;
            if (null != count.getObject()) {
                iCnt = count.getInt();
            }
            item.setProperty(ICmItem.ATTACHMENT_COUNT, ++iCnt);
        }
        item.commit();
        return topicAtt;
    }

    /**
     * Gets the input stream corresponding to the binary content of an attachment.
     *
     * @param attachment The attachment.
     * @return The binary content of the attachment.
     * @throws CollaborationException If the input stream cannot be retrieved.
     */
    public InputStream getAttachmentInputStream(IAttachment attachment) throws CollaborationException {
        // Reads the attachment node's SOURCE property as a stream of its stored bytes.
        ensureHttpRequest();
        try{
            Node node = m_manager.getNodeByUUID(m_contContext, getId(attachment.getID()));
            String sSourceId = escapeProperty(ICmAttachment.SOURCE.getID());
            Property prop = CmUtility.getNodeProperty(node, sSourceId);
            return node.getPropertyBytes(prop.getId());
        }catch(com.bea.content.RepositoryException re) {
            throw new CollaborationException(re, m_context, CmResourceBundle.ATTACHMENT_INPUT_STREAM_EXCEPTION);
        }
    }

    public Context getContext() {
        return m_context;
    }

     /**
     * Gets a reader for large string content.
     *
     * @param item The item.
     * @param key The key.
     * @return A reader.
     * @throws CollaborationException If a reader for the item cannot be obtained.
     */
    public Reader getReader(ItemImpl item, Key key) throws CollaborationException {
        // Streaming access to large values is not offered; this and the next three methods always
        // throw.
        throw new OperationUnsupportedException(m_context);
    }

 /**
     * Gets a writer for large string content.
     *
     * @param item The item.
     * @param key The key.
     * @param iLength The length of the string, if known.  Otherwise -1.
     * @return A writer.
     * @throws CollaborationException If a writer for the item cannot be obtained.
     */
    public Writer getWriter(ItemImpl item, Key key, int iLength) throws CollaborationException {
        throw new OperationUnsupportedException(m_context);
    }

     /**
     * Gets an input stream for large binary data content.
     *
     * @param item The item.
     * @param key The key.
     * @return An input stream.
     * @throws CollaborationException If an input stream for the item cannot be obtained.
     */
    public InputStream getInputStream(ItemImpl item, Key key) throws CollaborationException {
        throw new OperationUnsupportedException(m_context);
    }

/**
     * Gets an output stream for large binary data content.
     *
     * @param item The item.
     * @param key The key.
     * @param iLength The length of the content, if known.  Otherwise -1.
     * @return An output stream.
     * @throws CollaborationException If an output stream for the item cannot be obtained.
     */
    public OutputStream getOutputStream(ItemImpl item, Key key, int iLength) throws CollaborationException {
        throw new OperationUnsupportedException(m_context);
    }

    /**
     * Finds or creates a default container by its class under the given root, holding the root
     * path lock; mail folder classes go to getDefaultMailContainer and unknown classes give null.
     */
    private IContainer processGetDefaultContainer(IRootContainer root, DefaultContainerClass defaultContainerClazz, FetchProfile fetchProfile)
        throws CollaborationException {
        Object semaphore = getRootPathSemaphore(m_sRootNodePath);
        synchronized(semaphore){
            IContainer container = null;
            String sName = null;
            ContainerClass clazz = null;
            switch (defaultContainerClazz.getIntValue()) {
                case DefaultContainerClassEnum.VALUE_CALENDAR: // calendar
                    clazz = ICmCalendarContainer.CLASS;
                    sName = DEFAULT_CALENDAR_ROOT_NAME;
                    break;
                case DefaultContainerClassEnum.VALUE_CONTACTS: // contacts
                    clazz = ICmContactsContainer.CLASS;
                    sName = DEFAULT_CONTACTS_ROOT_NAME;
                    break;
                case DefaultContainerClassEnum.VALUE_DELETED: // mail folders
                case DefaultContainerClassEnum.VALUE_DRAFTS:
                case DefaultContainerClassEnum.VALUE_INBOX:
                case DefaultContainerClassEnum.VALUE_SENT:
                    // Java locks are reentrant, so getDefaultMailContainer can take the same root
                    // path lock again here.
                    return getDefaultMailContainer(m_context, root, defaultContainerClazz, fetchProfile);
                case DefaultContainerClassEnum.VALUE_TASKS: // tasks
                    clazz = ICmTasksContainer.CLASS;
                    sName = DEFAULT_TASKS_ROOT_NAME;
                    break;
                default:
                    return null;
            }
            // When the lookup finds none, a container of the chosen class is added under the root,
            // named, given the root as parent and committed.
            container = root.getSubcontainer(sName, fetchProfile);
            if(container == null){
                IItem cont = root.add(clazz, false);
                cont.setProperty(IContainer.NAME, sName);
                cont.setProperty(IContainer.PARENT_ID, root.getID());
                cont.commit();
                container = (IContainer)cont;
            }
            return container;
        }
    }

    /**
     * Resolves the folder name from its session property, falling back to the built-in name, then
     * finds or creates the folder directly under the root. The context argument supplies those
     * session properties.
     */
    public IContainer getDefaultMailContainer(Context context, IRootContainer root, DefaultContainerClass defaultContainerClazz, FetchProfile fetchProfile) throws CollaborationException {
        IContainer container = null;
        String sContainerName = null;
        String sSessionPropertyName = null;
        switch (defaultContainerClazz.getIntValue()) {
            case DefaultContainerClassEnum.VALUE_DELETED:
                sSessionPropertyName = "beacm.mail_folder_deleted_name";
                sContainerName = DEFAULT_MAIL_DELETED_NAME;
                break;
            case DefaultContainerClassEnum.VALUE_DRAFTS:
                sSessionPropertyName = "beacm.mail_folder_drafts_name";
                sContainerName = DEFAULT_MAIL_DRAFTS_NAME;
                break;
            case DefaultContainerClassEnum.VALUE_INBOX:
                sSessionPropertyName = "beacm.mail_folder_inbox_name";
                sContainerName = DEFAULT_MAIL_INBOX_NAME;
                break;
            case DefaultContainerClassEnum.VALUE_SENT:
                sSessionPropertyName = "beacm.mail_folder_sent_name";
                sContainerName = DEFAULT_MAIL_SENT_NAME;
                break;
            default:
                return null;
        }
        String sTempContainerName = (String)context.getSessionProperty(sSessionPropertyName);
        if(!StringUtility.isBlank(sTempContainerName)){
            sContainerName = sTempContainerName;
        }
        // under the root path's semaphore, as the root containers: the mailbox poller's first run
        // makes the same folders as the account's session
        synchronized (getRootPathSemaphore(m_sRootNodePath)) {
            container = root.getSubcontainer(sContainerName, fetchProfile);
            if(container == null){
                IItem cont = root.add(ICmMailDefaultContainer.CLASS, false);
                cont.setProperty(IContainer.NAME, sContainerName);
                cont.setProperty(IContainer.PARENT_ID, root.getID());
                cont.commit();
                container = (IContainer)cont;
            }
        }
        return container;
    }

    /**
     * Executes an operation on an item.
     *
     * @param item The item.
     * @param operation The operation.
     * @param params Optional parameters for the operation, and optionally which of them constitute input/output parameters.
     * @return The result of the operation, if any.
     * @throws CollaborationException If the operation cannot be executed.
     */
    @Override
    public Object executeOperation(ItemImpl item, ItemOperation operation, Object[] params) throws CollaborationException {
        // Dispatches on the operation ID. Mail operations use m_mailSession, which exists only
        // when login found beacm.mail_incoming_host; reply, reply-all and forward take a target
        // container and a fetch profile in params[0] and params[1] and return the new message.
        ensureHttpRequest();
        int iOp = operation.getIntValue();
        switch (iOp) {
            case MailMessageImpl.OPID_REPLY: // reply
            {
                CmMailMessageImpl origMessage  = (CmMailMessageImpl)item;
                IContainer mailContainer = (IContainer)params[0];
                FetchProfile profile = (FetchProfile)params[1];
                return m_mailSession.reply(origMessage, mailContainer, profile);
            }
            case MailMessageImpl.OPID_REPLY_ALL: // reply all
            {
                CmMailMessageImpl origMessage  = (CmMailMessageImpl)item;
                IContainer mailContainer = (IContainer)params[0];
                FetchProfile profile = (FetchProfile)params[1];
                return m_mailSession.replyAll(origMessage, mailContainer, profile);
            }
            case MailMessageImpl.OPID_FORWARD: // forward
            {
                CmMailMessageImpl origMessage  = (CmMailMessageImpl)item;
                IContainer mailContainer = (IContainer)params[0];
                FetchProfile profile = (FetchProfile)params[1];
                return m_mailSession.forward(origMessage, mailContainer, profile);
            }
            case MessageImpl.OPID_SEND: // send
            {
                // The send operations return null.
                CmMailMessageImpl msg = (CmMailMessageImpl)item;
                m_mailSession.sendMessage(msg);
                break;
            }
            case MailMessageImpl.OPID_SEND_AND_COPY: // send, saving to the given container
            {
                ContainerImpl container = (ContainerImpl)params[0];
                CmMailMessageImpl msg = (CmMailMessageImpl)item;
                m_mailSession.sendMessage(msg, container);
                break;
            }
            case MailMessageImpl.OPID_SEND_AND_DELETE: // send, optionally deleting the message
            {
                Boolean delete = (Boolean)params[0];
                CmMailMessageImpl msg = (CmMailMessageImpl)item;
                m_mailSession.sendMessage(msg);
                if(delete == Boolean.TRUE) msg.delete();
                break;
            }
            case CmMailMessageImpl.OPID_DELETE_CM_MAIL_MESSAGE: // delete message
            {
                // load the message ID if it is not set, since a null message ID causes an exception
                CmMailMessageImpl origMessage  = (CmMailMessageImpl)item;
                if(origMessage.getProperty(ICmMailMessage.MESSAGE_ID) == null){
                    // The profile asks for the message ID alone, so the first value returned is
                    // that ID.
                    ValueImpl[] vals = getProperties(origMessage, new FetchProfile(new Key[]{ICmMailMessage.MESSAGE_ID}));
                    if(vals != null && vals.length > 0){
                        origMessage.setProperty(ICmMailMessage.MESSAGE_ID, vals[0].getString());
                    }
                }
                m_mailSession.deleteMessage(origMessage);
                return null;
            }
            case AttachmentImpl.OPID_DELETE_ATTACHMENT: // delete attachment
            {
                 deleteAttachment((AttachmentImpl)item);
                 break;
            }
            case GroupwareSessionImpl.OPID_GET_DEFAULT_CONTAINER: // get default container
            {
                // For this operation the item is the root container, and params hold the default
                // container class and the fetch profile.
                IRootContainer root = (IRootContainer)item;
                DefaultContainerClass defaultContainerClazz = (DefaultContainerClass)params[0];
                FetchProfile fetchProfile = (FetchProfile)params[1];
                return processGetDefaultContainer(root, defaultContainerClazz, fetchProfile);
            }
            default:
                break;
        }
        return null;
    }
    
    /**
     * Copies each attachment of origItem onto newItem through a fresh stream source, committing
     * newItem first when it has no ID, because a new attachment takes its parent's ID. Any
     * CollaborationException ends the copy quietly.
     */
    public static<T extends IAttachmentSupport & IItem> void copyAttachments(T origItem, T newItem) throws CollaborationException, IOException
    {
        try
        {
            IAttachment[] attachments = origItem.getAttachments();
            if (attachments != null && attachments.length > 0)
            {
                //copy the attachments
                if(newItem.getID()==null)
                {
                    newItem.commit();
                }
                for (IAttachment att : attachments)
                {
                    IAttachmentSource attSrc = new InputStreamAttachmentSource(att.getInputStream(), att.getName(), att.getSize());
                    newItem.addAttachment(attSrc);
                }
            }
        }
        catch (CollaborationException ex)
        {
            //do nothing, it means no attachment in collab, or attachment not supported
        }
    }

    /**
     * Deletes the items one at a time through their own delete; the first failure stops the loop,
     * leaving the remaining IDs untried.
     */
    public void deleteItems(RootContainerImpl root, String[] sIDs) throws CollaborationException {
        ensureHttpRequest();
        for(int i = 0; i < sIDs.length; i++) {
            String sID = sIDs[i];
            IItem item = root.getItemByID(sID);
            item.delete();
        }
    }

    /**
     * Loads each item with all properties, then moves it; the first failure stops the loop.
     */
    public void moveItems(RootContainerImpl root, String[] sIDs, ContainerImpl target) throws CollaborationException {
        ensureHttpRequest();
        for(int i = 0; i < sIDs.length; i++) {
            String sID = sIDs[i];
            ItemImpl item = getItem(root, sID, FetchProfile.ALL);
            moveItem(item, target);
        }
    }

/**
     * Creates the desired ItemImpl instance reflectively.
     * The 'sClassName' is the name of the implementation class.
     */
    private ItemImpl getImpl(String sClassName, ItemClass itemClass) throws CollaborationException {
        // Forum classes and attachments get the forum root as their root container, other items
        // the repository root; either call can create its container on first use.
        IRootContainer rootContainer = null;
        if(itemClass.equals(ICmTopic.CLASS) || itemClass.equals(ICmForum.CLASS) ||
                itemClass.equals(ICmForumCategory.CLASS) || itemClass.equals(ICmAttachment.CLASS)) {
            rootContainer = getForumRootContainer();
        }else {
            rootContainer = getRootContainer(null, FetchProfile.MINIMUM);
        }
        try {
            Class clazz = Class.forName(sClassName);
            String sIntName = itemClass.getInternalName();
            Constructor constr = null;
            // Root container classes are built with a (Context, ItemClass) constructor, others
            // with (Context, RootContainerImpl, ItemClass); the parameter type looked up is the
            // runtime class of itemClass, so the constructor must declare that exact type.
            if(ICmForumRootContainer.CLASS.getInternalName().equals(sIntName) ||
                    IRootContainer.CLASS.getInternalName().equals(sIntName)){
                constr = clazz.getConstructor(new Class[] { Context.class, itemClass.getClass() });
                return (ItemImpl)constr.newInstance(new Object[] { m_context, itemClass });
            }else {
                constr = clazz.getConstructor(new Class[] { Context.class, RootContainerImpl.class, itemClass.getClass() });
                return (ItemImpl)constr.newInstance(new Object[] { m_context, rootContainer, itemClass });
            }
        }catch(NoSuchMethodException nme) {
            throw new CollaborationException(nme, m_context, CmResourceBundle.GET_IMPL_EXCEPTION);
        }catch(InvocationTargetException ite) {
            throw new CollaborationException(ite, m_context, CmResourceBundle.GET_IMPL_EXCEPTION);
        }catch(IllegalAccessException iae) {
            throw new CollaborationException(iae, m_context, CmResourceBundle.GET_IMPL_EXCEPTION);
        }catch(ClassNotFoundException cnf) {
            throw new CollaborationException(cnf, m_context, CmResourceBundle.GET_IMPL_EXCEPTION);
        }catch(InstantiationException ie) {
            throw new CollaborationException(ie, m_context, CmResourceBundle.GET_IMPL_EXCEPTION);
        }
    }

    /**
     * Converts a CM node to the proper sub-class of ItemImpl.  Sub-classes need to
     * be implemented to allow the creation through reflection.  This assumes
     * that the CM property java_class is set on all items.  The value of that
     * property is the name of the sub-class to use.
     *
     * @return ItemImpl
     */
    private ItemImpl toItemImpl(Node node, FetchProfile profile) throws CollaborationException {
        // Rebuilds an item from a node: the java_class property names the implementation, its
        // first interface supplies the ItemClass, and the fetch profile decides which properties
        // are read.
        Logger logger = Log.getLogger();
        try {
            String sJavaClassPropName = escapeProperty(JAVA_CLASS);
            Property itemClassProperty = CmUtility.getNodeProperty(node, sJavaClassPropName);
            Value itemClassValue = itemClassProperty.getValue();
            String sName = itemClassValue.getStringValue();
            ItemClass itemClass = loadItemClass(sName);
            ItemImpl impl = getImpl(sName, itemClass);
            Key[] keys = null;
            Set profileKeySet = new HashSet();
            Key[] defaultKeys = null;
            boolean bFetchAll = false;
            if(null == profile) {
                defaultKeys = itemClass.getDefaultKeys();
            }else {
                // Profile type 1 reads every node property; type 3 adds the class's minimum keys
                // and falls through to types 2 and 4, which add the default keys; other types add
                // only the profile's own keys.
                switch(profile.getType()) {
                    case 1:
                        bFetchAll = true;
                        break;
                    case 3:
                        // the class's minimum keys (a container's name) besides its defaults
                        profileKeySet.addAll(Arrays.asList(itemClass.getMinimumKeys()));
                    case 2:
                    case 4:
                        defaultKeys = itemClass.getDefaultKeys();
                        break;
                    default:
                        break;
                }
            }
            if(defaultKeys != null) {
                for(int i = 0; i < defaultKeys.length; i++){
                    profileKeySet.add(defaultKeys[i]);
                }
            }
            // put returned keys in the set
            if(profile != null ) {
                Key[] profileKeys = profile.getKeys();
                for(int i = 0; i < profileKeys.length; i++){
                    profileKeySet.add(profileKeys[i]);
                }
            }
            // add attachment keys
            if(impl instanceof IAttachment){
                Key[] attKeys = new Key[]{IAttachment.SIZE, IAttachment.NAME};
                for(int j = 0; j < attKeys.length; j++){
                    profileKeySet.add(attKeys[j]);
                }
            }
            // add IItem keys
            Key[] itemKeys = IItem.CLASS.getDefaultKeys();
            for(Key itemKey : itemKeys){
                if(!profileKeySet.contains(itemKey)) profileKeySet.add(itemKey);
            }
            keys = (Key[])profileKeySet.toArray(new Key[0]);
            boolean bContentTypeSet = false;
            //needs to be a map so we can separate the nested properties
            Map<Key, Property> mapKeysAndProps = new HashMap<Key, Property>();
            // The selective path reads one property per key; a lookup that throws a runtime
            // repository error is treated as absent, giving a null value.
            if(!bFetchAll){
                for(int i = 0; i < keys.length; i++){
                    Key key = keys[i];
                    // IItem.ID, IItem.PARENT_ID, IAttachmentSupport.ATTACHMENTS, are transient values
                    if(!key.equals(IItem.ID) && !key.equals(IAttachmentSupport.ATTACHMENTS)) {
                        if(profile == null || profileKeySet.contains(key)) {
                            if(!TRANSIENT_KEYS.contains(key)) {
                                String sPropName = escapeProperty(key.getID());
                                Property prop = null;
                                try{
                                    prop = CmUtility.getNodeProperty(node, sPropName);
                                }catch(RepositoryRuntimeException rre){
                                    prop = null;
                                }
                                mapKeysAndProps.put(key, prop);
                            }
                        }
                    }
                }
            }else{
                // full fetch
                Property[] properties = node.getProperties();
                // A full fetch maps every node property back to a Key by unescaping its name;
                // names with no matching Key are dropped.
                for(int i = 0; i < properties.length; i++){
                    Property property = properties[i];
                    String sPropertyName = unEscapeProperty(property.getName());
                    Key key = Key.get(sPropertyName);
                    if(null != key){
                        mapKeysAndProps.put(key, property);
                    }
                }
            }

            Set keySet = mapKeysAndProps.keySet();
            Iterator<Key> iterator = keySet.iterator();
            while(iterator.hasNext())
            {
                Key key = iterator.next();
                Property property = mapKeysAndProps.get(key);
                // Bodies are then decoded with MimeUtility.decodeText, undoing the encodeText
                // applied by getNodeProperty; a decoding failure is logged and the raw text kept.
                Object val = getItemKeyValueFromNode(key, property, node);
                // decode the MIME-encoded text values; the forum body also carries its content type
                switch (key.getIntID()) {
                    case IMessagingItem.KEYID_BODY:
                    case IMessagingItem.KEYID_BODY_HTML:
                        if (null != val) {
                            try {
                                val = MimeUtility.decodeText((String)val);
                            } catch (UnsupportedEncodingException usee) {
                                logger.log(usee, CmLogEntryPrototype.CMSTUB_UTF_DECODING_EXCEPTION, new Object[] {key.getID(), node.getId().getUid()});
                            }
                        }
                        break;
                    case ICmForumItem.KEYID_BODY:
                        if (null != val) {
                            try {
                                val = MimeUtility.decodeText((String)val);
                            } catch (UnsupportedEncodingException usee) {
                                logger.log(usee, CmLogEntryPrototype.CMSTUB_UTF_DECODING_EXCEPTION, new Object[] {key.getID(), node.getId().getUid()});
                            }
                            Property bodyProperty = CmUtility.getNodeProperty(node, escapeProperty(key.getID()));
                            Value value = bodyProperty.getValue();
                            impl.setProperty(ICmForumItem.CONTENT_TYPE, value.getBinaryValue().getContentType());
                            //Since content type is set here the attempt to set it to null below must be avoided.
                            bContentTypeSet = true;
                        }
                        break;
                    default:
                            break;
                }
                impl.setProperty(key, val);
            }
            // Items without a forum body value get an explicit null content type.
            if(!bContentTypeSet){
                impl.setProperty(ICmForumItem.CONTENT_TYPE, null);
            }
            //set ID and PARENT_ID explicitly since they're transient keys
            impl.setProperty(IItem.ID, node.getId().getUid());
            if(node.getParentId() != null){
                impl.setProperty(IItem.PARENT_ID, node.getParentId().getUid());
            }

            // topics and forums: determine whether any child node is an attachment
            if((impl instanceof ICmTopic) || impl instanceof ICmForum){
                // Lists the node's children; they are scanned for any nativeSize other than 0,
                // including -1.
                ISortableFilterablePagedList<Node> nodes = m_manager.getNodes(m_contContext, node.getPath());
                int iSize = 0;
                if(null != nodes) iSize = nodes.nativeSize();

                // this is expensive, so it is only done when there are child nodes
                if( (iSize == -1 || iSize != 0) ){
                    iSize = 0;
                    String sItemClass = escapeProperty(IItem.ITEM_CLASS.getID());
                    Iterator nodeIterator = nodes.iterator();
                    while(nodeIterator.hasNext()){
                        Node iteratedNode = (Node)nodeIterator.next();
                        // A child counts as an attachment when its stored item class resolves to a
                        // Java class assignable to IAttachment; the scan stops at the first one.
                        Property property = CmUtility.getNodeProperty(iteratedNode, sItemClass);
                        Value value = property.getValue();
                        String sValueName = value.getStringValue();

                        Class clazz = null;
                        if(null != sValueName) {
                            ItemClass attachmentClass = ItemClass.lookupItemClass(sValueName);
                            if(attachmentClass != null) clazz = attachmentClass.getJavaClass();
                        }
                        if((null != clazz) && IAttachment.class.isAssignableFrom(clazz)){
                            iSize++;
                        }
                        // short-circuit for performance reasons
                        if (iSize > 0) break;
                    }
                }

                // HAS_ATTACHMENT is recomputed from the children on every read of a topic or
                // forum.
                boolean bHasAtts = nodes != null && iSize > 0;
                impl.setProperty(IAttachmentSupport.HAS_ATTACHMENT, bHasAtts);
            }
            // fill in IMessage.RECIPIENTS if requested
            if((impl instanceof IMessage) && (profileKeySet.contains(IMessage.RECIPIENTS))){
                IMessage msg = (IMessage)impl;
                msg.setProperty(IMessage.RECIPIENTS, msg.getRecipients());
            }
            // set recipient fields in ICmMailMessage.
            if(impl instanceof CmMailMessageImpl){
                CmMailMessageImpl msg = (CmMailMessageImpl)impl;
                IMailRecipient[] recipients = (IMailRecipient[])msg.getRecipients();
                if(profileKeySet.contains(IMailMessage.DISPLAY_TO) || bFetchAll){
                    msg.setDisplayField(recipients, RecipientTypeEnum.TO);
                }
                if(profileKeySet.contains(IMailMessage.DISPLAY_CC) || bFetchAll) {
                    msg.setDisplayField(recipients, RecipientTypeEnum.CC);
                }
                if(profileKeySet.contains(IMailMessage.DISPLAY_BCC) || bFetchAll){
                    msg.setDisplayField(recipients, RecipientTypeEnum.BCC);
                }
            }

            // Counts for containers and topic holders come from the metadata database, not from
            // node properties; SQL errors and missing rows are logged and the counts left unset.
            if((impl instanceof IContainer) || (impl instanceof ICmTopicSupport)) {
                try{
                    CmMetadata metaData = CmDatabaseHelper.i().getMetadata(impl.getID(), m_contContext, m_sRepositoryName, m_context);
                    if(null != metaData ){
                        // call setPropertyInternal to avoid IRestricted issue
                        if((impl instanceof ICmTopic) || (impl instanceof ICmForum)){
                            impl.setPropertyInternal(ICmTopicSupport.TOPIC_COUNT, metaData.getTopicCount(), false);
                            impl.setPropertyInternal(ICmTopicSupport.DEEP_TOPIC_COUNT, metaData.getDeepTopicCount(), false);
                        }
                        // ICmForumCategory (forum count)
                        if(impl instanceof ICmForumCategory) {
                            impl.setPropertyInternal(ICmForumCategory.FORUM_COUNT, metaData.getForumCount(), false);
                        }
                        // IMailContainer (unread count)
                        if(impl instanceof IMailContainer) {
                            impl.setPropertyInternal(IMailContainer.UNREAD_ITEM_COUNT, metaData.getUnreadItemCount(), false);
                        }

                        // IContainer (subcontainer count, total items)
                        if(impl instanceof IContainer) {
                            impl.setPropertyInternal(IContainer.SUBCONTAINER_COUNT, metaData.getSubcontainerCount(), false);
                            impl.setPropertyInternal(IGroupwareContainer.TOTAL_ITEM_COUNT, metaData.getTotalItemCount(), false);
                        }
                    }else{
                        // log if the metadata row is not returned.
                        m_context.getLogger().log(CmLogEntryPrototype.CMSTUB_TO_ITEM_IMPL_NO_METADATA_LOG, impl.getID());
                    }
                }catch(SQLException sqle){
                    // log error but ignore metadata;
                    m_context.getLogger().log(sqle, CmLogEntryPrototype.CMSTUB_TO_ITEM_IMPL_METADATA_ERROR_LOG, impl.getID());
                }
            }

            return impl;
        }catch(com.bea.content.RepositoryException re) {
            throw new CollaborationException(re, m_context, CmResourceBundle.NODE_IMPL_EXCEPTION);
        }
    }

    /**
     * Gets the item class for an implementation class.
     * Grabs the first interface implemented by the class, uses reflection
     * to read its 'CLASS' member and casts it to an ItemClass.
     */
    private ItemClass loadItemClass(String clazzImplName) throws CollaborationException {
        // The first interface declared by the implementation class must carry a public static
        // CLASS field, so interface order in that class's declaration matters.
        try {
            // get the interfaces that the specified classImpl is implementing
            Class[] interfaces = Class.forName(clazzImplName).getInterfaces();
            // the first interface must be the ItemClass extension.
            Class inface = interfaces[0];
            Field itemClassField = inface.getField("CLASS");
            return (ItemClass)itemClassField.get(null);
        }catch(ClassNotFoundException cnf) {
            throw new CollaborationException(cnf, m_context, CmResourceBundle.LOAD_ITEM_CLASS_EXCEPTION);
        }catch(NoSuchFieldException nsf) {
            throw new CollaborationException(nsf, m_context, CmResourceBundle.LOAD_ITEM_CLASS_EXCEPTION);
        }catch(IllegalAccessException iae) {
            throw new CollaborationException(iae, m_context, CmResourceBundle.LOAD_ITEM_CLASS_EXCEPTION);
        }
    }

    /**
     * Fetches a container's items by one of three paths: a search when the depth is -1 or a
     * restriction or sort is given, a listing of direct children otherwise, or a single child
     * lookup when sContainerName is set. Every node is converted with toItemImpl and, when search
     * left a comparator, sorted in memory.
     */
    private ItemImpl[] getItemsFromCM(ItemImpl container, String sContainerName, QueryProfile profile) throws CollaborationException {
        List<IItem> items = new ArrayList<IItem>();
        ICMPagedResult<Node> children = null;
        int iDepth = profile.getDepth();
        Restriction restriction = profile.getRestriction();
        Sort sort = profile.getSort();
        FetchProfile fp = profile.getFetchProfile();

        if(null == profile) {
            ExceptionResourceKey key = CmResourceBundle.CMSTUB_GET_ITEMS_FROM_CM_NO_PROFILE_EXCEPTION;
            throw new InvalidArgumentException(m_context, key);
        }
        // with a restriction or sort on a non-deep query, restrict the search to immediate children
        if ((iDepth != -1 && restriction != null) || (iDepth != -1 && sort != null)) {
            Restriction shallowRestriction = Restriction.createValueRestriction(IItem.PARENT_ID, Restriction.EQUAL, container.getID());
            restriction = Restriction.createAndRestriction(restriction, shallowRestriction);
            iDepth = -1;
            profile = new QueryProfile(restriction, fp, sort, iDepth);
        }
        if(-1 != iDepth) {
              // Non-deep fetch of all items.
            Node node = null;
            try{
                // get the node for a container in order to get it's path
                node = m_manager.getNodeByUUID(m_contContext, getId(container));
            }catch(NoSuchNodeException nsne){
                // A missing container node gives an empty array rather than an error.
                m_context.getLogger().log(CmLogEntryPrototype.CMSTUB_GET_ITEMS_FROM_CM_NO_NODE_LOG, container.getID());
                return new ItemImpl[0];
            }catch(com.bea.content.RepositoryException re) {
                ExceptionResourceKey key = CmResourceBundle.CMSTUB_GET_ITEMS_FROM_CM_REPOSITORY_EXCEPTION;
                throw new StubBackendException(re, m_context, key, m_sRepositoryName);
            }
            if(null == sContainerName){
                // get the entire contents of the container
                try {
                    CMPagedResultFactory factory = new CMPagedResultFactory();
                    children = factory.createPagedResult(m_contContext, m_manager.getNodes(m_contContext, node.getId()));
                }catch(NoSuchNodeException nsne){
                    m_context.getLogger().log(CmLogEntryPrototype.CMSTUB_GET_ITEMS_FROM_CM_NO_NODE_LOG, container.getID());
                    return new ItemImpl[0];
                }catch(com.bea.content.RepositoryException re) {
                    ExceptionResourceKey key = CmResourceBundle.CMSTUB_GET_ITEMS_FROM_CM_REPOSITORY_EXCEPTION;
                    throw new StubBackendException(re, m_context, key, m_sRepositoryName);
                }
            }else{
                // only looking for a container with sContainerName
                String sNodePath = node.getPath() + '/' + sContainerName;
                try{
                    Node foundNode = m_manager.getNode(m_contContext, sNodePath);
                    List list = new ArrayList();
                    list.add(foundNode);
                    // The one node is wrapped in a paged list so both branches share the page loop
                    // below.
                    IPagedList<Node> pagedList = new PagedListFactory().createPagedList(m_contContext, Node.class, list);
                    CMPagedResultFactory factory = new CMPagedResultFactory();
                    children = factory.createPagedResult(m_contContext, pagedList);
                }catch(NoSuchNodeException nsne){
                    m_context.getLogger().log(CmLogEntryPrototype.CMSTUB_GET_ITEMS_FROM_CM_NO_NODE_LOG, sNodePath);
                    return new ItemImpl[0];
                }catch(com.bea.content.RepositoryException re) {
                    ExceptionResourceKey key = CmResourceBundle.CMSTUB_GET_ITEMS_FROM_CM_REPOSITORY_EXCEPTION;
                    throw new StubBackendException(re, m_context, key, m_sRepositoryName);
                }
                }
        } else {
            try {
                CMPagedResultFactory factory = new CMPagedResultFactory();
                children = factory.createPagedResult(m_contContext, search(container, profile));
                } catch (com.bea.content.RepositoryException re) {
                ExceptionResourceKey key = CmResourceBundle.CMSTUB_GET_ITEMS_FROM_CM_REPOSITORY_EXCEPTION;
                throw new StubBackendException(re, m_context, key, m_sRepositoryName);
            }
        }
        int iCurrentCnt = 0;
        // Each round recounts the pages, and getPage rewinds and skips forward to page i, so every
        // page is reached from the start of the result.
        for(int i = 0; i < getResultPageCount(children); i++) {
            Iterator page = getPage(children, i);
            while(page.hasNext()) {
                Node child = (Node)page.next();
               IItem item = toItemImpl(child, profile == null ? null : profile.getFetchProfile());
                items.add(item);
                iCurrentCnt++;
                }
        }

        ItemImpl[] tmpItems = new ItemImpl[items.size()];
        tmpItems = items.toArray(tmpItems);
        
        if(null != m_comparator){
            // do a sort on tmpItems and set to null
            Arrays.sort(tmpItems, m_comparator);
            m_comparator = null;
        }        
        return tmpItems;
    }


    /**
     * Starts at the container's node and compiles the restriction with CmRestrictionCompiler; the
     * compiler's full-text flag picks between a full-text search and an expression search. Both
     * search the subtree under the node's path with caching off.
     */
    private ISortableFilterablePagedList<Node> search(IItem container, QueryProfile profile) throws CollaborationException, com.bea.content.RepositoryException   {
        Node startNode = m_manager.getNodeByUUID(m_contContext, getId(container.getID()));
        Restriction rest = profile.getRestriction();
        CmRestrictionCompiler compiler = new CmRestrictionCompiler(m_context);
        Object compiledObject = compiler.compileRestriction(rest);
        Search search = null;
        boolean bUseFullTextSearching = compiler.getFullTextSearch();

        if(bUseFullTextSearching) {
            IFullTextSearch fullTextSearch = null;
            // The compiled form decides how the full-text expression is built: used as is, or
            // built from a text or a metadata query parameter.
            if(compiledObject instanceof IFullTextSearch) {
                fullTextSearch = (IFullTextSearch)compiledObject;
            }else if(compiledObject instanceof ITextQueryParameter) {
                fullTextSearch = FullTextSearchFactory.buildFullTextSearch(null, (ITextQueryParameter)compiledObject, true);
            }else if(compiledObject instanceof IMetadataQueryParameter) {
                fullTextSearch = FullTextSearchFactory.buildFullTextSearch((IMetadataQueryParameter)compiledObject, null, true);
            }
            if(null != profile.getSort()){
            }
            search =  new Search();
            search.setSearchPath(startNode.getPath());
            search.setUseCache(false);
            search.setFullTextSearch(true);
            search.setFullTextExpression(fullTextSearch);
        }else {
            // this is the default case where no Full Text Search is used but NATIVE DB search.
            // we need to construct "search" post compilation then use setSearchPath() to set the full node path.
            String str = (String)compiledObject;
            Expression exp = ExpressionHelper.parse(str);
            m_context.getLogger().log(LogLevel.DEBUG, "Search str: " + str + " from parent: " + startNode.getId());
            search = new Search(exp);
            search.setSearchPath(startNode.getPath());
            search.setUseCache(false);
            search.setFullTextSearch(false);
        }
        // Sets the shared m_comparator, which the caller consumes; a later search overwrites it.
        m_comparator = handleSorting(search, profile);

        ISortableFilterablePagedList<Node> ids = null;
        // The search cache is flushed before each run.
        ContentCacheHelper.flushSearchCache();
        // A sorted query runs through postSearchSort, an unsorted one through search.
        if(null != profile.getSort()){
            ids = ContentManagerFactory.getSearchManager().postSearchSort(m_contContext, search);
        }else{
            ids = ContentManagerFactory.getSearchManager().search(m_contContext, search);            
        }

        // At debug level the whole result is walked once just to log its size.
        if(m_context.getLogger().getLogLevel() == LogLevel.DEBUG) {
            CMPagedResultFactory factory = new CMPagedResultFactory();
            int cnt = getResultTotalItemCount(factory.createPagedResult(m_contContext, ids));
            m_context.getLogger().log(LogLevel.DEBUG, "Found results: " + cnt);
        }
        return ids;
    }

    private ID getId(ItemImpl item) throws CollaborationException {
        return getId(item.getID());
    }

    /**
     * Pairs the uid with this stub's repository name.
     */
    private ID getId(String sId) throws CollaborationException {
        return new ID(m_sRepositoryName, sId);
    }

    /**
     * Escapes a property name by replacing the colon character.
     * @param sName String
     * @return String
     */
    private String escapeProperty(String sName) {
        // Example: a key ID a:b is stored as the node property a-b.
        return sName.replace(':', '-');
    }
    
    public static String unEscapeProperty(String sName) {
        // Used on a full fetch: every hyphen becomes a colon, e.g. a-b gives a:b.
        return sName.replace('-', ':');
    }

    /**
     * Converts one item value into a node property named by the escaped key ID. The item must hold
     * an IValue for the key; commitItem calls this only when getProperty returns one. Null values
     * become type defaults such as 0, false or an empty value.
     */
    private Property getNodeProperty(Key key, IItem item) throws CollaborationException {
        Logger logger = Log.getLogger();
        ensureHttpRequest();
        IValue value = item.getProperty(key);
        int iType = key.getValueType();
        boolean bIsNull = value.getObject() == null;
        // Binary text is MIME-encoded as UTF-8 first, giving ASCII bytes for any text; on an
        // encoding failure the raw string is stored.
        if(!bIsNull && BINARY_KEYS.contains(key)) {
            String sEncoded = value.getString();
            //Encode the string to utf-8 to deal with 2 byte unicode characters.
            try {
                sEncoded = MimeUtility.encodeText(sEncoded, "UTF-8", null);
            } catch (UnsupportedEncodingException usee) {
                logger.log(usee, CmLogEntryPrototype.CMSTUB_UTF_ENCODING_EXCEPTION, new Object[] {key.getID(), item.getID()});
            }
            byte[] bytes = sEncoded.getBytes();
            ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
            String sContentType = null;
            // Plain and HTML bodies get fixed UTF-8 text types, the forum body uses the item's
            // CONTENT_TYPE, which may be null, and other binary keys default to plain text.
            switch (key.getIntID()) {
                case IMessagingItem.KEYID_BODY:
                    sContentType = "text/plain;charset=utf-8";
                    break;
                case IMessagingItem.KEYID_BODY_HTML:
                    sContentType = "text/html;charset=utf-8";
                    break;
                case ICmForumItem.KEYID_BODY:
                    if(item.getProperty(ICmForumItem.CONTENT_TYPE) != null) {
                        sContentType = item.getProperty(ICmForumItem.CONTENT_TYPE).getString();
                    }
                    break;
                default:
                    sContentType = "text/plain;charset=utf-8";
            }
            return new Property(escapeProperty(key.getID()), new Value(new BinaryValue(sContentType, "message.text", bytes.length, bis)));
        }

        // Attachments become a multi-valued binary property, one value per attachment stream; a
        // null array gives one null binary value.
        if (IAttachmentSupport.ATTACHMENTS.equals(key)) {
            IAttachment[] atts = (IAttachment[])item.getProperty(key).getObject();
            if(atts == null) return new Property(escapeProperty(key.getID()), new Value((BinaryValue)null));
            Value[] binValues = new Value[atts.length];
            for (int i = 0; i < atts.length; i++) {
                try {
                    String sAttachmentName = atts[i].getName();
                    int iAttachmentSize = atts[i].getSize();
                    InputStream attachmentInputStream = atts[i].getInputStream();
                    binValues[i] = new Value(new BinaryValue("text", sAttachmentName, iAttachmentSize, attachmentInputStream));
                }catch(IOException ioe) {
                    throw new CollaborationException(ioe, m_context, CmResourceBundle.HANDLE_ATTACHMENT_SOURCE_EXCEPTION);
                }
            }
            
            return new Property(escapeProperty(key.getID()), binValues);
        }
        
        switch (iType) {
            case Key.VALUE_INTEGER:
                // Integers are widened to Long, and a null number is stored as 0.
                return new Property(escapeProperty(key.getID()), new Value(new Long(bIsNull ? 0l : value.getInt())));
            case Key.VALUE_LONG:
                return new Property(escapeProperty(key.getID()), new Value(new Long(bIsNull ? 0l : value.getLong())));
            case Key.VALUE_DATE:
                if(!bIsNull) {
                    // CM always expects to be dealing with Calendar object
                    Calendar cal = Calendar.getInstance(m_context.getSession().getLocale());
                    cal.setTime(value.getDate());
                    return new Property(escapeProperty(key.getID()), new Value(cal));
                }
                else
                    return new Property(escapeProperty(key.getID()), new Value((Calendar)null));
            case Key.VALUE_BOOLEAN:
                return new Property(escapeProperty(key.getID()), new Value(new Boolean(bIsNull ? false : value.getBoolean())));
            case Key.VALUE_FLOAT:
            case Key.VALUE_DOUBLE:
                // Floats and doubles are both stored as Double.
                return new Property(escapeProperty(key.getID()), new Value(new Double(bIsNull ? 0d: value.getDouble())));
            case Key.VALUE_ARRAY | Key.VALUE_STRING:
                if(!bIsNull) {
                    // String and date arrays become multi-valued properties, each date turned into
                    // a calendar in the session's locale; a null array becomes a single empty
                    // value.
                    String[] strs = (String[])value.getObject();
                    Value[] values = new Value[strs.length];
                    for(int i = 0; i < strs.length; i++) {
                        values[i] = new Value(strs[i]);
                    }
                    return new Property(escapeProperty(key.getID()), values);
                }else {
                    return new Property(escapeProperty(key.getID()), new Value());
                }
            case Key.VALUE_ARRAY | Key.VALUE_DATE:
                if(!bIsNull) {
                    Date[] dates = (Date[])value.getObject();
                    Value[] values = new Value[dates.length];
                    for(int i = 0; i < dates.length; i++) {
                        Calendar cal = new GregorianCalendar(m_context.getSession().getLocale());
                        cal.setTime(dates[i]);
                        values[i] = new Value(cal);
                    }
                    return new Property(escapeProperty(key.getID()), values);
                }else {
                    return new Property(escapeProperty(key.getID()), new Value());
                }
            case Key.VALUE_ENUMELEMENT:
                EnumElement element = (EnumElement)value.getObject();
                Value val = null;
                // Enum elements are stored by their integer value and read back through the
                // session schema in getItemKeyValueFromNode.
                if(element != null) {
                    Long l = new Long(element.getIntValue());
                    val = new Value(l);
                }else val = new Value();

                return new Property(escapeProperty(key.getID()), val);

            case Key.VALUE_SERIALIZABLE: // placeholder for nested recipient properties
            case Key.VALUE_ARRAY | Key.VALUE_SERIALIZABLE:
                // Serializable keys are built as link or nested properties by
                // getNodeSerializableProperty.
                return getNodeSerializableProperty(key, item);
            default:
                // stored as a string, truncated to the maximum string property size
                String sVal = null;
                if(!bIsNull){
                    sVal = value.getObject().toString();
                    // Example: with a limit of 5, abcdefg is stored as abcde.
                    int endIndex = sVal.length() <= m_iMaxStringSize ? sVal.length() : m_iMaxStringSize;
                    sVal = sVal.substring(0, endIndex);
                }
                return new Property(escapeProperty(key.getID()), new Value(sVal));
        }
    }

    /**
     * Reads the node once and sets each non-transient key on the item from its converted value; a
     * read error on any key stops the load, leaving earlier keys set.
     */
    public void loadProperties(IItem item, Key[] keys) throws CollaborationException {
        ensureHttpRequest();
        Node node = null;
        try{
            node = m_manager.getNodeByUUID(m_contContext, getId(item.getID()));
        }catch(com.bea.content.RepositoryException re) {
            throw new CollaborationException(re, m_context, CmResourceBundle.GET_NODE_EXCEPTION);
        }
        for (int i = 0; i < keys.length; i++) {
            // these need to be handled separately
            if(!TRANSIENT_KEYS.contains(keys[i])) {
                Key key = keys[i];
                String sPropName = escapeProperty(key.getID());
                try {
                    Property property = CmUtility.getNodeProperty(node, sPropName);
                    item.setProperty(keys[i], getItemKeyValueFromNode(key, property, node));
                }catch(com.bea.content.RepositoryException re) {
                    throw new CollaborationException(re, m_context, CmResourceBundle.GET_PROPERTIES_EXCEPTION);
                }
            }
        }
    }

    /**
     * Builds the name of a nested field as parent name, dot, escaped nested ID; e.g. parent a-b
     * and nested c:d give a-b.c-d.
     */
    private String getNestedPropertyName(String sPropName, String sNestedPropName) {
        StringBuffer buf = new StringBuffer();
        buf.append(sPropName);
        buf.append(".");
        buf.append(escapeProperty(sNestedPropName));
        return buf.toString();
    }

    /**
     * Writes serializable keys: link keys become single or multiple link values, while recipients
     * and repeat patterns become nested values, each a Property array named through
     * getNestedPropertyName. getSerializableItemKeyValueFromNode reads these same names back, so
     * the two must change together.
     */
    private Property getNodeSerializableProperty(Key key, IItem item) throws CollaborationException {
        List tmpProps = new LinkedList();
        String sKeyName = escapeProperty(key.getID());
        switch (key.getIntID()) {
            case 184565761: // forum parent ID
            {
                ICmTopic topic = (ICmTopic)item;
                String sID = topic.getParentForumID();
                ID id = new ID(m_sRepositoryName, sID);
                return new Property(sKeyName, new Value(id));
            }
            case 184565762: // master topic ID
            {
                ICmTopic topic = (ICmTopic)item;
                String sID = topic.getMasterTopicID();
                ID id = null;
                // A blank master topic ID is stored as a null link.
                if(!StringUtility.isBlank(sID))id = new ID(m_sRepositoryName, sID);
                return new Property(sKeyName, new Value(id));
            }
            case 184602625: // links
            {
                ICmRelatedContent linkContent = (ICmRelatedContent)item;
                ID[] ids = linkContent.getLinks();
                List idValues = new LinkedList();
                for (int i = 0; ids != null && i < ids.length; i++) {
                    idValues.add(new Value(ids[i]));
                }
                Value[] values = (Value[])idValues.toArray(new Value[0]);
                return new Property(sKeyName, values);
            }

            case 184573956: // recipients
            {
                String sDisplayAddressName = getNestedPropertyName(sKeyName, IMailRecipient.DISPLAY_ADDRESS.getID());
                String sNameName = getNestedPropertyName(sKeyName, IMailRecipient.NAME.getID());
                String sSmtpAddressName = getNestedPropertyName(sKeyName, IMailRecipient.SMTP_ADDRESS.getID());
                String sTypeName = getNestedPropertyName(sKeyName, IMailRecipient.TYPE.getID());
                String sIDName = getNestedPropertyName(sKeyName, IMailRecipient.ID.getID());
                ICmMailMessage message = (ICmMailMessage)item;
                IRecipient[] recipients = message.getRecipients();
                for (int i = 0; i < recipients.length; i++) {
                    IMailRecipient rec = (IMailRecipient)recipients[i];
                    // Each recipient becomes one nested value of five fields, with its type stored
                    // as its enum's integer value.
                    Property[] props = new Property[5];
                    props[0] = new Property(sDisplayAddressName, new Value(rec.getDisplayAddress()));
                    props[1] = new Property(sNameName, new Value(rec.getName()));
                    props[2] = new Property(sSmtpAddressName, new Value(rec.getSmtpAddress()));
                    props[3] = new Property(sTypeName, new Value(new Long(rec.getType().getIntValue())));
                    props[4] = new Property(sIDName, new Value(rec.getID()));
                    tmpProps.add(props);
                }
                break;
            }
            case 184590340: // repeat pattern
            {
                String sRepeatTypeName = getNestedPropertyName(sKeyName, ICmRepeatPattern.REPEAT_TYPE.getID());
                String sRepeatIntervalName = getNestedPropertyName(sKeyName, ICmRepeatPattern.REPEAT_INTERVAL.getID());
                String sForUnitName = getNestedPropertyName(sKeyName, ICmRepeatPattern.REPEAT_FOR_UNIT.getID());
                String sForName = getNestedPropertyName(sKeyName, ICmRepeatPattern.REPEAT_FOR.getID());
                String sWeekendsName = getNestedPropertyName(sKeyName, ICmRepeatPattern.REPEAT_WEEKENDS.getID());
                String sHowName = getNestedPropertyName(sKeyName, ICmRepeatPattern.REPEAT_HOW.getID());
                String sAdjustName = getNestedPropertyName(sKeyName, ICmRepeatPattern.REPEAT_ADJUST.getID());
                String sStartDateName = getNestedPropertyName(sKeyName, ICmRepeatPattern.REPEAT_START_DATE.getID());
                String sCustomDatesName = getNestedPropertyName(sKeyName, ICmRepeatPattern.REPEAT_CUSTOM_DATES.getID());
                String sUntilDateName = getNestedPropertyName(sKeyName, ICmRepeatPattern.REPEAT_UNTIL_DATE.getID());
                ICmAppointment apt = (ICmAppointment)item;
                ICmRepeatPattern pattern = apt.getRepeatPattern();
                // An appointment without a pattern leaves the switch early and gets an empty
                // multi-valued property.
                if (pattern == null)
                    break;
                // Ten fields per pattern; for-unit, adjust, custom dates and until date may be
                // null, while the start date must be set.
                Property[] props = new Property[10];
                props[0] = new Property(sRepeatTypeName, new Value(new Long(pattern.getRepeatType().getIntValue())));
                props[1] = new Property(sRepeatIntervalName, new Value(new Long(pattern.getInterval())));
                Value forUnitValue = null;
                if (pattern.getRepeatForUnit() != null)
                    forUnitValue = new Value(new Long(pattern.getRepeatForUnit().getIntValue()));
                props[2] = new Property(sForUnitName, forUnitValue);
                props[3] = new Property(sForName, new Value(new Long(pattern.getFor())));
                props[4] = new Property(sWeekendsName, new Value(new Long(pattern.getRepeatWeekends().getIntValue())));
                props[5] = new Property(sHowName, new Value(new Long(pattern.getRepeatHow().getIntValue())));
                Value[] adjustValues = null;
                if (pattern.getAdjust() != null) {
                    String[] adjStrs = pattern.getAdjust().getValuesArray();
                    adjustValues = new Value[adjStrs.length];
                    for (int i = 0; i < adjStrs.length; i++) {
                        adjustValues[i] = new Value(adjStrs[i]);
                    }
                }
                props[6] = new Property(sAdjustName, adjustValues);
                Calendar startCal = Calendar.getInstance();
                startCal.setTime(pattern.getStartDate());
                props[7] = new Property(sStartDateName, new Value(startCal));
                Value[] customDatesValues = null;
                if (pattern.getCustomDates() != null) {
                    Date[] customDates = pattern.getCustomDates();
                    customDatesValues = new Value[customDates.length];
                    for (int i = 0; i < customDates.length; i++) {
                        Calendar customCal = Calendar.getInstance();
                        customCal.setTime(customDates[i]);
                        customDatesValues[i] = new Value(customCal);
                    }
                }
                props[8] = new Property(sCustomDatesName, customDatesValues);
                Value untilValue = null;
                if (pattern.getUntilDate() != null) {
                    Calendar untilCal = Calendar.getInstance();
                    untilCal.setTime(pattern.getUntilDate());
                    untilValue = new Value(untilCal);
                }
                props[9] = new Property(sUntilDateName, untilValue);
                tmpProps.add(props);
                break;
            }
            default:
                throw new CollaborationException(m_context, CmResourceBundle.UNKNOWN_SERIALIZABLE_PROPERTY_EXCEPTION);
        }
        // Each gathered Property array is wrapped in one nested Value.
        Value[] values = new Value[tmpProps.size()];
        int idx = 0;
        Iterator it = tmpProps.iterator();
        while (it.hasNext()) {
            Property[] ps = (Property[])it.next();
            values[idx++] = new Value(ps);
        }
        return new Property(sKeyName, values);
    }

    /**
     * Reverses getNodeSerializableProperty: link keys give an ID or ID array, recipients an
     * IMailRecipient array and repeat patterns a CmRepeatPattern; nested fields are matched by
     * name and unknown names ignored.
     */
    private Object getSerializableItemKeyValueFromNode(Key key, Node node, Value value, Value[] values)
            throws CollaborationException {
        Object itemKeyValue = null;
        String sKeyName = escapeProperty(key.getID());
        switch(key.getIntID()) {
            case 184565761: // forum parent ID
            case 184565762: // master topic ID
            {
                // Reads the link of the single value.
                ID id = value.getLinkValue();
                itemKeyValue = id;
                break;
            }
            case 184573956: // recipients
            {
                String sDisplayAddressName = getNestedPropertyName(sKeyName, IMailRecipient.DISPLAY_ADDRESS.getID());
                String sNameName = getNestedPropertyName(sKeyName, IMailRecipient.NAME.getID());
                String sSmtpAddressName = getNestedPropertyName(sKeyName, IMailRecipient.SMTP_ADDRESS.getID());
                String sTypeName = getNestedPropertyName(sKeyName, IMailRecipient.TYPE.getID());
                String sIDName = getNestedPropertyName(sKeyName, IMailRecipient.ID.getID());
                List tmpRecs = new LinkedList();
                // One recipient is built per nested value.
                for (int i = 0; i < values.length; i++) {
                    Property[] props = values[i].getNestedValue();
                    IMailRecipient mailRecipient = new CmMailRecipientImpl(m_context, null, ICmMailContainer.CLASS);
                    for (int j = 0; j < props.length; j++) {
                        Property recProp = props[j];
                        if (recProp.getName().equals(sDisplayAddressName)) {
                            String sDisplayName = recProp.getValue() == null ? null : recProp.getValue().getStringValue();
                            mailRecipient.setProperty(ICmMailRecipient.DISPLAY_ADDRESS, sDisplayName);
                        }else if (recProp.getName().equals(sNameName)) {
                            String sName = recProp.getValue() == null ? null : recProp.getValue().getStringValue();
                            mailRecipient.setProperty(ICmMailRecipient.NAME, sName);
                        }else if (recProp.getName().equals(sSmtpAddressName)) {
                            String sSmtpAddress = recProp.getValue() == null ? null : recProp.getValue().getStringValue();
                            // The SMTP address also fills the generic ADDRESS property.
                            mailRecipient.setProperty(ICmMailRecipient.SMTP_ADDRESS, sSmtpAddress);
                            mailRecipient.setProperty(ICmMailRecipient.ADDRESS, sSmtpAddress);
                        }else if (recProp.getName().equals(sIDName)) {
                            String sID = recProp.getValue() == null ? null : recProp.getValue().getStringValue();
                            mailRecipient.setProperty(ICmMailRecipient.ID, sID);
                        }else if (recProp.getName().equals(sTypeName)) {
                            Long type = recProp.getValue() == null ? null : recProp.getValue().getLongValue();
                            // The stored integer type is mapped back through RecipientTypeEnum, so
                            // the type field must be present.
                            mailRecipient.setProperty(ICmMailRecipient.TYPE, RecipientTypeEnum.i().getElement(type.intValue()));
                        }
                    }
                    tmpRecs.add(mailRecipient);
                }
                itemKeyValue = tmpRecs.toArray(new IMailRecipient[0]);
                break;
            }
            case 184590340: // repeat pattern
            {
                String sRepeatTypeName = getNestedPropertyName(sKeyName, ICmRepeatPattern.REPEAT_TYPE.getID());
                String sRepeatIntervalName = getNestedPropertyName(sKeyName, ICmRepeatPattern.REPEAT_INTERVAL.getID());
                String sForUnitName = getNestedPropertyName(sKeyName, ICmRepeatPattern.REPEAT_FOR_UNIT.getID());
                String sForName = getNestedPropertyName(sKeyName, ICmRepeatPattern.REPEAT_FOR.getID());
                String sWeekendsName = getNestedPropertyName(sKeyName, ICmRepeatPattern.REPEAT_WEEKENDS.getID());
                String sAdjustName = getNestedPropertyName(sKeyName, ICmRepeatPattern.REPEAT_ADJUST.getID());
                String sStartDateName = getNestedPropertyName(sKeyName, ICmRepeatPattern.REPEAT_START_DATE.getID());
                String sCustomDatesName = getNestedPropertyName(sKeyName, ICmRepeatPattern.REPEAT_CUSTOM_DATES.getID());
                String sUntilDateName = getNestedPropertyName(sKeyName, ICmRepeatPattern.REPEAT_UNTIL_DATE.getID());
                CmRepeatPattern pattern = null;
                RepeatType type = null;
                Date startDate = null;
                int iInterval = 0;
                Date untilDate = null;
                RepeatForUnit forUnit = null;
                int iFor = 0;
                RepeatWeekends weekends = null;
                Date[] customDates = null;
                String[] adjustStrs = null;
                // Only the first value is read for a pattern, matching the single nested value
                // written for it.
                Property[] props = value.getNestedValue();
                for (int j = 0; j < props.length; j++) {
                    Property recProp = props[j];
                    if (recProp.getName().equals(sRepeatTypeName)) {
                        Long typeVal = recProp.getValue() == null ? null : recProp.getValue().getLongValue();
                        type = (RepeatType)RepeatTypeEnum.i().getElement(typeVal.intValue());
                    }else if (recProp.getName().equals(sStartDateName)) {
                        Calendar cal = recProp.getValue() == null ? null : recProp.getValue().getCalendarValue();
                        if (cal != null)
                            startDate = cal.getTime();
                    }else if (recProp.getName().equals(sAdjustName)) {
                        Value[] adjVals = recProp.getValues();
                        if (adjVals != null) {
                            adjustStrs = new String[adjVals.length];
                            for (int k = 0; k < adjVals.length; k++) {
                                adjustStrs[k] = (adjVals[k] == null ? null : adjVals[k].getStringValue());
                            }
                        }
                    }else if (recProp.getName().equals(sForUnitName)) {
                        Long forUnitVal = recProp.getValue() == null ? null : recProp.getValue().getLongValue();
                        if (forUnitVal != null)
                            forUnit = (RepeatForUnit)RepeatForUnitEnum.i().getElement(forUnitVal.intValue());
                    }else if (recProp.getName().equals(sWeekendsName)) {
                        Long weekendsVal = recProp.getValue() == null ? null : recProp.getValue().getLongValue();
                        if (weekendsVal != null)
                            weekends = (RepeatWeekends)RepeatWeekendsEnum.i().getElement(weekendsVal.intValue());
                    }else if (recProp.getName().equals(sCustomDatesName)) {
                        Value[] cusVals = recProp.getValues();
                        if (cusVals != null) {
                            customDates = new Date[cusVals.length];
                            for (int k = 0; k < cusVals.length; k++) {
                                customDates[k] = (cusVals[k] == null ? null : cusVals[k].getCalendarValue().getTime());
                            }
                        }
                    }else if (recProp.getName().equals(sRepeatIntervalName)) {
                        iInterval = (recProp.getValue() == null ? 0 : recProp.getValue().getLongValue().intValue());
                    }else if (recProp.getName().equals(sForName)) {
                        iFor = (recProp.getValue() == null ? 0 : recProp.getValue().getLongValue().intValue());
                    }else if (recProp.getName().equals(sUntilDateName)) {
                        Calendar cal = recProp.getValue() == null ? null : recProp.getValue().getCalendarValue();
                        if (cal != null)
                            untilDate = cal.getTime();
                    }
                }
                 // The stored type picks the factory: with no until date the pattern runs by
                 // forUnit and iFor, otherwise until the date with -1 as the count argument;
                 // custom patterns use only the custom dates, and an unknown type yields null.
                 switch(type.getIntValue()) {
                    case RepeatTypeEnum.VALUE_DAILY: // daily
                        if (untilDate == null) {
                            pattern = CmRepeatPattern.createDaily(startDate, iInterval, weekends, forUnit, iFor);
                        } else {
                            pattern = CmRepeatPattern.createDaily(startDate, iInterval, weekends, untilDate);
                        }
                        break;
                    case RepeatTypeEnum.VALUE_WEEKLY: // weekly
                        RepeatWeeklyAdjust weeklyAdj = new RepeatWeeklyAdjust(adjustStrs);
                        if (untilDate == null) {
                            pattern = new CmRepeatPattern(RepeatTypeEnum.WEEKLY, startDate, iInterval, null, forUnit, iFor, weekends, null, weeklyAdj);
                        } else {
                            pattern = new CmRepeatPattern(RepeatTypeEnum.WEEKLY, startDate, iInterval, untilDate, null, -1, weekends, null, weeklyAdj);
                        }
                        break;
                    case RepeatTypeEnum.VALUE_MONTHLY_BY_DATE: // monthly by date
                        RepeatMonthlyByDateAdjust monthlyAdjust = new RepeatMonthlyByDateAdjust(adjustStrs);
                        if (untilDate == null) {
                            pattern = new CmRepeatPattern(RepeatTypeEnum.MONTHLY_BY_DATE, startDate, iInterval, null, forUnit, iFor, weekends, null, monthlyAdjust);
                        } else {
                            pattern = new CmRepeatPattern(RepeatTypeEnum.MONTHLY_BY_DATE, startDate, iInterval, untilDate, null, -1, weekends, null, monthlyAdjust);
                        }
                        break;
                    case RepeatTypeEnum.VALUE_MONTHLY_BY_DAY: // monthly by day
                        RepeatMonthlyByDayAdjust monthlyDayAdjust = new RepeatMonthlyByDayAdjust(adjustStrs);
                        if (untilDate == null) {
                            pattern = new CmRepeatPattern(RepeatTypeEnum.MONTHLY_BY_DAY, startDate, iInterval, null, forUnit, iFor, weekends, null, monthlyDayAdjust);
                        } else {
                            pattern = new CmRepeatPattern(RepeatTypeEnum.MONTHLY_BY_DAY, startDate, iInterval, untilDate, null, -1, weekends, null, monthlyDayAdjust);
                        }
                        break;
                    case RepeatTypeEnum.VALUE_YEARLY: // yearly
                        if (untilDate == null) {
                            pattern = CmRepeatPattern.createYearly(startDate, iInterval, weekends, forUnit, iFor);
                        } else {
                            pattern = CmRepeatPattern.createYearly(startDate, iInterval, weekends, untilDate);
                        }
                        break;
                    case RepeatTypeEnum.VALUE_CUSTOM: // custom
                        pattern = CmRepeatPattern.createCustom(customDates);
                        break;
                    default:
                        break;
                 }
                itemKeyValue = pattern;
                break;
            }
            case 184602625: // links
            {
                // Null links are skipped, so the array can be shorter than the stored values.
                List idList = new LinkedList();
                for (int i = 0; values != null && i < values.length; i++) {
                    ID id = values[i].getLinkValue();
                    if (id != null)
                        idList.add(id);
                }
                ID[] ids = (ID[])idList.toArray(new ID[0]);
                itemKeyValue = ids;
                break;
            }
            default:
                throw new CollaborationException(m_context, CmResourceBundle.UNKNOWN_SERIALIZABLE_PROPERTY_EXCEPTION);
        }
        return itemKeyValue;
    }

    /**
     * Gets the object to set as a property in Collab, based on its CM property value.
     *
     * @param key The Key for the property to be retrieved.
     * @param prop The CM property containing the value to be converted
     * @param node The node from which to get the value.
     * @return An object representing the CM property value, localized as appropriate.
     * @throws CollaborationException if an error occurs while retrieving the property value.
     */
    private Object getItemKeyValueFromNode(Key key, Property prop, Node node) throws CollaborationException {
        ensureHttpRequest();
        try {
            // A missing property, no value, an empty or single-null array, or a value holding null
            // all yield null.
            if(prop == null) return null;

            Value value = prop.getValue();
            Value[] values = prop.getValues();

            if(value == null && (values == null || values.length == 0 || (values.length == 1 && values[0] == null)))
                return null;
            // A multi-valued property with no single value is read through its first value.
            if(value == null)
                value = values[0];

            if (value.getValue() == null) {
                return null;
            }
            // Binary keys read the stored bytes and turn them into a String in the platform
            // charset; toItemImpl decodes the MIME text afterwards.
            if(BINARY_KEYS.contains(key)) {
                try {
                    BinaryValue bin = value.getBinaryValue();
                    InputStream is = node.getPropertyBytes(prop.getId());
                    if (is != null) {
                        // The buffer is sized by the binary value's recorded size.
                        byte[] bytes = new byte[bin.getSize()];
                        is.read(bytes);
                        return new String(bytes);
                    } else if (bin != null) { //bin should be null if is is null, but log if not null
                        m_context.getLogger().log(LogLevel.WARN, new StringBuilder().append("InputStream is null for Item[ID:").append(node.getId().getUid()).append(", NAME:").append(node.getName()).append("]. ").append("BinaryValue [Size:").append(bin.getSize()).append("]").toString());
                    }
                } catch (IOException ioe) {
                    throw new CollaborationException(ioe, m_context, CmResourceBundle.BINARY_ITEM_CM_IO_EXCEPTION);
                }
            }else{
                switch (key.getValueType()) {
                    // Plain byte arrays are returned as read, and the stream is closed.
                    case Key.VALUE_BINARY: // byte array
                        BinaryValue bin = value.getBinaryValue();
                        InputStream is = node.getPropertyBytes(prop.getId());
                        if (is != null) {
                            byte[] bytes = new byte[bin.getSize()];
                            try {
                                is.read(bytes);
                            }catch (IOException ioe) {
                                throw new CollaborationException(ioe, m_context, CmResourceBundle.BINARY_ITEM_CM_IO_EXCEPTION);
                            }finally{
                                try{
                                    is.close();
                                }catch(IOException ioe) {
                                    throw new CollaborationException(ioe, m_context, CmResourceBundle.BINARY_ITEM_CM_IO_EXCEPTION);
                                }
                            }
                            return bytes;
                        }
                        break;
                    case Key.VALUE_DATE:

                        // Dates come back from the stored calendar as Date.
                        return value.getCalendarValue().getTime();
                    case Key.VALUE_ENUMELEMENT:
                        Long l = value.getLongValue();
                        if(l == null) return null;
                        // Enum values are looked up by integer in the session schema's enum for
                        // the key.
                        CollabEnum collabEnum = m_context.getSession().getSupportedSchema().getEnum(key);
                        EnumElement element = collabEnum.getElement(l.intValue());
                        return element;
                    case Key.VALUE_SERIALIZABLE: // placeholder for nested properties
                    case Key.VALUE_ARRAY | Key.VALUE_SERIALIZABLE:
                        return getSerializableItemKeyValueFromNode(key, node, value, values);
                    case Key.VALUE_ARRAY | Key.VALUE_STRING:
                        // Null array entries stay null in the string array.
                        String[] strs = new String[values.length];
                        for(int i = 0; i < values.length; i++) {
                            if(values[i] != null) {
                                strs[i] = values[i].getStringValue();
                            }
                        }
                        return strs;
                    case Key.VALUE_ARRAY | Key.VALUE_DATE:
                        Date[] cals = new Date[values.length];
                        for(int i = 0; i < values.length; i++) {
                            cals[i] = values[i].getCalendarValue().getTime();
                        }
                        return cals;
                    // Any other type leaves the switch and returns the stored primitive, e.g. the
                    // Long written for an integer key.
                    default:
                        break;
                }
                // all other values are in CM as a primitive
                return value.getValue();
            }
        }catch(com.bea.content.RepositoryException re) {
            throw new CollaborationException(re, m_context, CmResourceBundle.ITEMS_FROM_CM_EXCEPTION);
        }
        // Reached only when a binary key finds no stream; the result is then null.
        return null;
    }

    /**
     * Fills in creation defaults when init is true and refreshes modification dates on every
     * commit.
     */
    private void setPropertyDefaults(ItemImpl item, boolean init) throws CollaborationException {
        ensureHttpRequest();
        // use the time zone associated with the session, if any
        Date now = new Date();
        TimeZone tz = ((CmSessionImpl)m_context.getSession()).getTimeZone();
        if (null != tz) {
            Calendar calendar = Calendar.getInstance(tz);
            now = calendar.getTime();
        }

        // On creation forum items get an author unless one is set, counts start at zero,
        // attachment flags are cleared, and groupware items get a size of 0 when unset and a
        // creation date.
        if(init) {
            // set various general props
            if(item instanceof ICmForumItem) {
                // set author
                ContentContext cc = m_contContext;
                String sCurrentUser = null;
                HttpServletRequest req = cc.getRequest();
                  if (req != null) { // null if not running as a web app
                    Principal princ = req.getUserPrincipal();
                    if (princ != null) {
                        sCurrentUser = princ.getName();
                    }
                }
                // Without a request or principal the author stays null when none was set.
                if(item.getProperty(ICmForumItem.AUTHOR) == null) {
                    item.setProperty(ICmForumItem.AUTHOR, sCurrentUser);
                }
                if(item.getProperty(ICmForumItem.MASK_AUTHOR) == null) {
                    item.setProperty(ICmForumItem.MASK_AUTHOR, false);
                }
                item.setProperty(ICmForumItem.DATE_CREATED, now);
            }

            if(item instanceof ICmTopicSupport) {
                // set default counts
                item.setProperty(ICmTopic.TOPIC_COUNT, new Integer(0));
                item.setProperty(ICmTopic.DEEP_TOPIC_COUNT, new Integer(0));
            }
            
            if(item instanceof ICmForumCategory) {
                item.setProperty(ICmForumCategory.FORUM_COUNT, new Integer(0));
            }

            if(item instanceof ICmMailContainer) {
                item.setProperty(ICmMailContainer.UNREAD_ITEM_COUNT, new Integer(0));
            }

            if(item instanceof IContainer) {
                item.setProperty(ICmMailContainer.TOTAL_ITEM_COUNT, new Integer(0));
                item.setProperty(ICmMailContainer.SUBCONTAINER_COUNT, new Integer(0));
            }
            if(item instanceof ICmItem) {
                item.setProperty(ICmItem.ATTACHMENT_COUNT, 0);
                item.setProperty(ICmItem.HAS_ATTACHMENT, false);
            }
            
            if(item instanceof IGroupwareItem) {
                if(item.getProperty(IGroupwareItem.SIZE) == null) {
                    item.setProperty(IGroupwareItem.SIZE, 0);
                }
                item.setProperty(IGroupwareItem.DATE_CREATED, now);
            }
            if(item instanceof IAppointment) {
                if (item.getProperty(IAppointment.IS_ALL_DAY) == null) {
                    item.setProperty(IAppointment.IS_ALL_DAY, false);
                }
                if(item.getProperty(IAppointment.IS_RECURRING) == null) {
                    item.setProperty(IAppointment.IS_RECURRING, false);
                }
            }
        }
        if(item instanceof ICmForumItem) {
            item.setProperty(ICmForumItem.DATE_LAST_MODIFIED, now);
        }

        // Every item except mail containers gets a groupware last-modified date on each commit.
        if(!(item instanceof ICmMailContainer)) {
                item.setProperty(IGroupwareItem.DATE_LAST_MODIFIED, new Date());
        }
    }

    /**
     * Needs the m_contContext made by login. A missing request leaves the previous one on the
     * context and is only logged.
     */
    private void ensureHttpRequest() throws CollaborationException {
        // we need to set the HttpServletRequest before any ItemImpl calls are made with the
        // cm stub as it is essential when interacting with the content manager component
        HttpServletRequest req = (HttpServletRequest)m_context.getSession().getAttribute("beacm.http_request");
        if(req != null) {
            m_contContext.setRequest(req);
        }else {
            // log no request exception
            m_context.getLogger().log(CmLogEntryPrototype.CMSTUB_HTTP_REQUEST_NULL);
        }
    }

    /**
     * Updates the stored counts of the item's parents after an item is created or deleted.
     *
     * @param item ItemImpl
     * @param node Node, the new node when bNew is true
     * @param bNew boolean, true for a created item, false for a deleted one
     * @throws SQLException error
     * @throws CollaborationException error
     */
    private void updateCounts(ItemImpl item, Node node, boolean bNew) throws SQLException, CollaborationException {
        
        // Applies +1 for a created item or -1 for a deleted one to the parent's counters through
        // CmDatabaseHelper; a new node first gets its own count row.
        int iValue = 0;

        if(bNew) {
            // create count row for the new node
            CmDatabaseHelper.i().createCountRow(node.getId().getUid(), m_contContext, m_sRepositoryName, m_context);
            iValue = 1;
        }else iValue = -1;

        // Update folder count of totals
        String sParentID = item.getParentID();

        if(item instanceof IContainer){
            // containers update the parent's subcontainer count
            CmDatabaseHelper.i().updateCount(sParentID, 0, iValue, m_contContext, m_sRepositoryName, m_context);

        }else{
            // non-container items update the parent's total item count
            CmDatabaseHelper.i().updateCount(sParentID, 1, iValue, m_contContext, m_sRepositoryName, m_context);
        }

        // unread mail messages update the parent's unread count
        if(item instanceof IMailMessage){
            IMailMessage message = (IMailMessage)item;
            try{
                boolean bUnread = message.isUnread();
                if(bUnread){
                    CmDatabaseHelper.i().updateCount(sParentID, 2, iValue, m_contContext, m_sRepositoryName, m_context);
                }
            }catch(PropertyMissingException pme){
            // the unread flag is not set; leave the unread count alone
            }
        }

        // If CMTopic, need to update topic_count in each parent
        if(item instanceof ICmForumItem) {
            // First, handle ICmTopic
            if(item instanceof ICmTopic) {
                // A topic also changes its parent's direct topic count, then every ICmTopicSupport
                // ancestor's deep count.
                CmDatabaseHelper.i().updateCount(sParentID, 5, iValue, m_contContext, m_sRepositoryName, m_context);

                IItem parent = item.getParent();

                int iDeepChildrenAndMe = iValue;
                // On delete the deep delta also removes the topic's own deep topics; e.g. a deep
                // topic count of 3 gives (3 + 1) * -1 = -4 for each ancestor, while a new topic
                // adds 1.
                if(-1 == iDeepChildrenAndMe){
                    // we're being deleted, so remove our deep topics and ourselves
                    iDeepChildrenAndMe = ((ICmTopic)item).getDeepTopicCount();
                    iDeepChildrenAndMe = (iDeepChildrenAndMe + 1) * -1;
                }
                // The walk climbs through getParent until it reaches null or a parent that is not
                // ICmTopicSupport.
                while(parent != null && parent instanceof ICmTopicSupport){
                    CmDatabaseHelper.i().updateCount(parent.getID(), 4, iDeepChildrenAndMe, m_contContext, m_sRepositoryName, m_context);
                    parent = parent.getParent();
                }
            }else if(item instanceof ICmForum){
                // A forum changes one counter on its parent.
                CmDatabaseHelper.i().updateCount(sParentID, 3, iValue, m_contContext, m_sRepositoryName, m_context);
            }
        }
    }

    /**
     * Gets the repository config name of the repository used by the stub.
     * @return The name of the repository.
     */
    public String getRepositoryName() { return m_sRepositoryName; }
}

/*
 * Resolves each portal management session bean home through JNDI on first request and narrows it
 * to its home interface. It keeps the home in an instance field of the one shared instance and
 * gives callers a manager made by calling create() on that home. Every home getter runs the same
 * lazy check-then-look-up steps under the instance lock, so concurrent first callers cause only
 * one lookup per home. Each public manager getter relies on its home getter and adds the
 * RemoteException and CreateException that create() can raise. The JNDI name of each home is the
 * versioned application name, a dot, and a fixed suffix for that manager.
 */
package com.bea.portal.tools.portal;

import com.bea.netuix.application.localization.manager.persistence.LocalizationManager;
import com.bea.netuix.application.localization.manager.persistence.LocalizationManagerHome;
import com.bea.netuix.application.manager.persistence.BookDefinitionManager;
import com.bea.netuix.application.manager.persistence.BookDefinitionManagerHome;
import com.bea.netuix.application.manager.persistence.CommunityManager;
import com.bea.netuix.application.manager.persistence.CommunityManagerHome;
import com.bea.netuix.application.manager.persistence.CommunityMemberManager;
import com.bea.netuix.application.manager.persistence.CommunityMemberManagerHome;
import com.bea.netuix.application.manager.persistence.DesktopDefinitionManager;
import com.bea.netuix.application.manager.persistence.DesktopDefinitionManagerHome;
import com.bea.netuix.application.manager.persistence.LookAndFeelDefinitionManager;
import com.bea.netuix.application.manager.persistence.LookAndFeelDefinitionManagerHome;
import com.bea.netuix.application.manager.persistence.MarkupDefinitionManager;
import com.bea.netuix.application.manager.persistence.MarkupDefinitionManagerHome;
import com.bea.netuix.application.manager.persistence.PFTemplateManager;
import com.bea.netuix.application.manager.persistence.PFTemplateManagerHome;
import com.bea.netuix.application.manager.persistence.PageDefinitionManager;
import com.bea.netuix.application.manager.persistence.PageDefinitionManagerHome;
import com.bea.netuix.application.manager.persistence.PortalCustomizationManager;
import com.bea.netuix.application.manager.persistence.PortalCustomizationManagerHome;
import com.bea.netuix.application.manager.persistence.PortalDefinitionManager;
import com.bea.netuix.application.manager.persistence.PortalDefinitionManagerHome;
import com.bea.netuix.application.manager.persistence.PortletCategoryManager;
import com.bea.netuix.application.manager.persistence.PortletCategoryManagerHome;
import com.bea.netuix.application.manager.persistence.PortletDefinitionManager;
import com.bea.netuix.application.manager.persistence.PortletDefinitionManagerHome;
import com.bea.netuix.application.manager.persistence.ShellDefinitionManager;
import com.bea.netuix.application.manager.persistence.ShellDefinitionManagerHome;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.portlet.prefs.PreferencePersistenceManager;
import com.bea.portlet.prefs.PreferencePersistenceManagerHome;

import java.io.Serializable;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Provides a single access point for gaining access to the EJBs used to manage portal definitions. Behind the
 * scenes, this class creates the home instances for these EJBs and caches them for later use.
 * 
 */
public class PortalBeanManager implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Each home field starts null and is filled at most once by its matching synchronized getter;
     * null means no lookup has succeeded yet, so a failed lookup is simply tried again on the next
     * call.
     */
    private PortalDefinitionManagerHome portalDefinitionManagerHome = null;
    private BookDefinitionManagerHome bookDefinitionManagerHome = null;
    private DesktopDefinitionManagerHome desktopDefinitionManagerHome = null;
    private LookAndFeelDefinitionManagerHome lookAndFeelDefinitionManagerHome = null;
    private PageDefinitionManagerHome pageDefinitionManagerHome = null;
    private PortletCategoryManagerHome portletCategoryManagerHome = null;
    private PortletDefinitionManagerHome portletDefinitionManagerHome = null;
    private ShellDefinitionManagerHome shellDefinitionManagerHome = null;
    private MarkupDefinitionManagerHome markupDefinitionManagerHome = null;
    private LocalizationManagerHome localizationManagerHome = null;
    private PreferencePersistenceManagerHome preferencePersistenceManagerHome = null;
    private PortalCustomizationManagerHome portalCustomizationManagerHome = null;
    private PFTemplateManagerHome pFTemplateManagerHome = null;
    private CommunityManagerHome communityManagerHome = null;
    private CommunityMemberManagerHome communityMemberManagerHome = null;
    /**
     * Created eagerly when the class is initialized, so getInstance never returns null and needs
     * no locking; all cached homes live on this one object.
     */
    private static PortalBeanManager portalBeanManager = new PortalBeanManager();

    /**
     * Protected rather than private, so subclasses can be made, while ordinary callers go through
     * getInstance and share its cached homes.
     */
    protected PortalBeanManager() {
    }

    /**
     * Returns the same object on every call, which is what lets a home looked up once be reused by
     * every later caller.
     */
    public static PortalBeanManager getInstance() {
        return portalBeanManager;
    }

    /**
     * Each call obtains a manager by calling create() on the cached home; only the home is kept,
     * never the manager, so the caller holds the returned reference.
     */
    public PreferencePersistenceManager getPreferencePersistenceManager() throws NamingException, RemoteException,
            CreateException {
        return getPreferencePersistenceManagerHome().create();
    }

    /**
     * The null check and the assignment run under the instance lock, so two threads cannot both do
     * the first lookup. Because the lock is the object itself, lookups for different homes also
     * wait on each other. If lookup or narrow throws, the field stays null and the exception
     * propagates.
     */
    protected synchronized PreferencePersistenceManagerHome getPreferencePersistenceManagerHome() throws NamingException {
        if (preferencePersistenceManagerHome == null) {
            // narrow converts the object returned by JNDI into the home interface, as RMI-IIOP
            // requires for remote references where a plain cast can fail; a new InitialContext is
            // created for each lookup.
            preferencePersistenceManagerHome = (PreferencePersistenceManagerHome) PortableRemoteObject.narrow(
                    new InitialContext()
                            .lookup((ApplicationHelper.getVersionedAppName() + "." + "BEA_netuix.PreferencePersistenceManager").toString()),
                    PreferencePersistenceManagerHome.class);
        }
        return preferencePersistenceManagerHome;
    }

    /**
     * Same lazy steps as the preference home, keyed by the portlet definition manager suffix;
     * after the first success it returns the cached home on every call.
     */
    protected synchronized PortletDefinitionManagerHome getPortletDefinitionManagerHome() throws NamingException {
        if (portletDefinitionManagerHome == null) {
            portletDefinitionManagerHome = (PortletDefinitionManagerHome) PortableRemoteObject.narrow(new InitialContext()
                    .lookup((ApplicationHelper.getVersionedAppName() + "." + "BEA_netuix.PortletDefinitionManager").toString()),
                    PortletDefinitionManagerHome.class);
        }
        return portletDefinitionManagerHome;
    }

    /**
     * Goes through the synchronized home getter, so the first call may block on a JNDI lookup
     * while later calls hold the lock only briefly before create().
     */
    public PortletDefinitionManager getPortletDefinitionManager() throws NamingException, RemoteException,
            CreateException {
        return getPortletDefinitionManagerHome().create();
    }

    /**
     * Caches the portlet category home; a NamingException here leaves the field null, so the next
     * call repeats the lookup.
     */
    protected synchronized PortletCategoryManagerHome getPortletCategoryManagerHome() throws NamingException {
        if (portletCategoryManagerHome == null) {
            portletCategoryManagerHome = (PortletCategoryManagerHome) PortableRemoteObject.narrow(new InitialContext()
                    .lookup((ApplicationHelper.getVersionedAppName() + "." + "BEA_netuix.PortletCategoryManager").toString()),
                    PortletCategoryManagerHome.class);
        }
        return portletCategoryManagerHome;
    }

    /**
     * Any of the three checked exceptions can surface: NamingException from the lookup, and
     * RemoteException or CreateException from create().
     */
    public PortletCategoryManager getPortletCategoryManager() throws NamingException, RemoteException, CreateException {
        return getPortletCategoryManagerHome().create();
    }

    /**
     * Desktop definition home, resolved from the versioned application name plus the desktop
     * manager suffix and reused afterwards.
     */
    protected synchronized DesktopDefinitionManagerHome getDesktopDefinitionManagerHome() throws NamingException {
        if (desktopDefinitionManagerHome == null) {
            desktopDefinitionManagerHome = (DesktopDefinitionManagerHome) PortableRemoteObject.narrow(new InitialContext()
                    .lookup((ApplicationHelper.getVersionedAppName() + "." + "BEA_netuix.DesktopDefinitionManager").toString()),
                    DesktopDefinitionManagerHome.class);
        }
        return desktopDefinitionManagerHome;
    }

    /**
     * After the first call, the cost is taking the lock plus one create() call on the remote home.
     */
    public DesktopDefinitionManager getDesktopDefinitionManager() throws NamingException, RemoteException,
            CreateException {
        return getDesktopDefinitionManagerHome().create();
    }

    /**
     * Look-and-feel home; the lookup expression is split over lines but builds the name the same
     * way as the others: application name, dot, suffix.
     */
    protected synchronized LookAndFeelDefinitionManagerHome getLookAndFeelDefinitionManagerHome() throws NamingException {
        if (lookAndFeelDefinitionManagerHome == null) {
            lookAndFeelDefinitionManagerHome = (LookAndFeelDefinitionManagerHome) PortableRemoteObject.narrow(
                    new InitialContext().lookup((ApplicationHelper.getVersionedAppName() + "." + "BEA_netuix.LookAndFeelDefinitionManager")
                            .toString()), LookAndFeelDefinitionManagerHome.class);
        }
        return lookAndFeelDefinitionManagerHome;
    }

    /**
     * Delegates to the look-and-feel home getter, which does the lookup only while its field is
     * still null.
     */
    public LookAndFeelDefinitionManager getLookAndFeelDefinitionManager() throws NamingException, RemoteException,
            CreateException {
        return getLookAndFeelDefinitionManagerHome().create();
    }

    /**
     * Shell definition home, looked up and narrowed once, then served from the field.
     */
    protected synchronized ShellDefinitionManagerHome getShellDefinitionManagerHome() throws NamingException {
        if (shellDefinitionManagerHome == null) {
            shellDefinitionManagerHome = (ShellDefinitionManagerHome) PortableRemoteObject.narrow(new InitialContext()
                    .lookup((ApplicationHelper.getVersionedAppName() + "." + "BEA_netuix.ShellDefinitionManager").toString()),
                    ShellDefinitionManagerHome.class);
        }
        return shellDefinitionManagerHome;
    }

    public ShellDefinitionManager getShellDefinitionManager() throws NamingException, RemoteException, CreateException {
        return getShellDefinitionManagerHome().create();
    }

    /**
     * Markup definition home; like every home getter it is synchronized on this instance, so it
     * cannot run alongside any other home getter.
     */
    protected synchronized MarkupDefinitionManagerHome getMarkupDefinitionManagerHome() throws NamingException {
        if (markupDefinitionManagerHome == null) {
            markupDefinitionManagerHome = (MarkupDefinitionManagerHome) PortableRemoteObject.narrow(new InitialContext()
                    .lookup((ApplicationHelper.getVersionedAppName() + "." + "BEA_netuix.MarkupDefinitionManager").toString()),
                    MarkupDefinitionManagerHome.class);
        }
        return markupDefinitionManagerHome;
    }

    public MarkupDefinitionManager getMarkupDefinitionManager() throws NamingException, RemoteException,
            CreateException {
        return getMarkupDefinitionManagerHome().create();
    }

    /**
     * Localization home, whose interface comes from the localization persistence package rather
     * than the general manager package, but which is cached by the same lazy steps.
     */
    protected synchronized LocalizationManagerHome getLocalizationManagerHome() throws NamingException {
        if (localizationManagerHome == null) {
            localizationManagerHome = (LocalizationManagerHome) PortableRemoteObject.narrow(new InitialContext()
                    .lookup((ApplicationHelper.getVersionedAppName() + "." + "BEA_netuix.LocalizationManager").toString()),
                    LocalizationManagerHome.class);
        }
        return localizationManagerHome;
    }

    public LocalizationManager getLocalizationManager() throws NamingException, RemoteException, CreateException {
        return getLocalizationManagerHome().create();
    }

    /**
     * Book definition home; a successful lookup is kept for the life of the shared instance and is
     * never cleared or refreshed by this class.
     */
    protected synchronized BookDefinitionManagerHome getBookDefinitionManagerHome() throws NamingException {
        if (bookDefinitionManagerHome == null) {
            bookDefinitionManagerHome = (BookDefinitionManagerHome) PortableRemoteObject.narrow(new InitialContext()
                    .lookup((ApplicationHelper.getVersionedAppName() + "." + "BEA_netuix.BookDefinitionManager").toString()),
                    BookDefinitionManagerHome.class);
        }
        return bookDefinitionManagerHome;
    }

    public BookDefinitionManager getBookDefinitionManager() throws NamingException, RemoteException, CreateException {
        return getBookDefinitionManagerHome().create();
    }

    protected synchronized PageDefinitionManagerHome getPageDefinitionManagerHome() throws NamingException {
        if (pageDefinitionManagerHome == null) {
            pageDefinitionManagerHome = (PageDefinitionManagerHome) PortableRemoteObject.narrow(new InitialContext()
                    .lookup((ApplicationHelper.getVersionedAppName() + "." + "BEA_netuix.PageDefinitionManager").toString()),
                    PageDefinitionManagerHome.class);
        }
        return pageDefinitionManagerHome;
    }

    public PageDefinitionManager getPageDefinitionManager() throws NamingException, RemoteException, CreateException {
        return getPageDefinitionManagerHome().create();
    }

    /**
     * Portal definition home, cached after the first successful lookup and narrow.
     */
    protected synchronized PortalDefinitionManagerHome getPortalDefinitionManagerHome() throws NamingException {
        if (portalDefinitionManagerHome == null) {
            portalDefinitionManagerHome = (PortalDefinitionManagerHome) PortableRemoteObject.narrow(new InitialContext()
                    .lookup((ApplicationHelper.getVersionedAppName() + "." + "BEA_netuix.PortalDefinitionManager").toString()),
                    PortalDefinitionManagerHome.class);
        }
        return portalDefinitionManagerHome;
    }

    public PortalDefinitionManager getPortalDefinitionManager() throws NamingException, RemoteException,
            CreateException {
        return getPortalDefinitionManagerHome().create();
    }

    /**
     * Portal customization home; its lookup builds the name the same way, only wrapped across
     * lines.
     */
    protected synchronized PortalCustomizationManagerHome getPortalCustomizationManagerHome() throws NamingException {
        if (portalCustomizationManagerHome == null) {
            portalCustomizationManagerHome = (PortalCustomizationManagerHome) PortableRemoteObject.narrow(
                    new InitialContext().lookup((ApplicationHelper.getVersionedAppName() + "." + "BEA_netuix.PortalCustomizationManager")
                            .toString()), PortalCustomizationManagerHome.class);
        }
        return portalCustomizationManagerHome;
    }

    public PortalCustomizationManager getPortalCustomizationManager() throws NamingException, RemoteException,
            CreateException {
        return getPortalCustomizationManagerHome().create();
    }

    /**
     * Declared before its home getter, but member order has no effect: the call still does the
     * lazy lookup first when needed.
     */
    public PFTemplateManager getPFTemplateManager() throws NamingException, RemoteException, CreateException {
        return getPFTemplateManagerHome().create();
    }

    /**
     * Caches the PFTemplateManager home under the same synchronized null check as the others.
     */
    protected synchronized PFTemplateManagerHome getPFTemplateManagerHome() throws NamingException {
        if (pFTemplateManagerHome == null) {
            pFTemplateManagerHome = (PFTemplateManagerHome) PortableRemoteObject.narrow(new InitialContext()
                    .lookup((ApplicationHelper.getVersionedAppName() + "." + "BEA_netuix.PFTemplateManager").toString()),
                    PFTemplateManagerHome.class);
        }
        return pFTemplateManagerHome;
    }

    /**
     * Lists CreateException and RemoteException ahead of NamingException, but can raise the same
     * three exceptions as the other manager getters.
     */
    public CommunityManager getCommunityManager() throws RemoteException, CreateException, NamingException {
        return getCommunityManagerHome().create();
    }

    /**
     * Community home, resolved once and returned from the field after that.
     */
    protected synchronized CommunityManagerHome getCommunityManagerHome() throws NamingException {
        if (communityManagerHome == null) {
            communityManagerHome = (CommunityManagerHome) PortableRemoteObject.narrow(new InitialContext()
                    .lookup((ApplicationHelper.getVersionedAppName() + "." + "BEA_netuix.CommunityManager").toString()),
                    CommunityManagerHome.class);
        }
        return communityManagerHome;
    }

    /**
     * Obtains a community member manager by calling create() on the home returned by the public
     * getter below.
     */
    public CommunityMemberManager getCommunityMemberManager() throws RemoteException, CreateException, NamingException {
        return getCommunityMemberManagerHome().create();
    }

    /**
     * Unlike the other home getters this one is public, so outside code can reach the cached
     * community member home directly; it still takes the instance lock and looks up only on first
     * use.
     */
    public synchronized CommunityMemberManagerHome getCommunityMemberManagerHome() throws NamingException {
        if (communityMemberManagerHome == null) {
            communityMemberManagerHome = (CommunityMemberManagerHome) PortableRemoteObject.narrow(new InitialContext()
                    .lookup((ApplicationHelper.getVersionedAppName() + "." + "BEA_netuix.CommunityMemberManager").toString()),
                    CommunityMemberManagerHome.class);
        }
        return communityMemberManagerHome;
    }

}

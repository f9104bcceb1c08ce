// Stand-in for the portal framework's API of this name (com.bea.netuix.application.NetuixHomeFactory).
package com.bea.netuix.application;

import com.bea.netuix.application.localization.manager.persistence.LocalizationManagerHome;
import com.bea.netuix.application.manager.persistence.BookDefinitionManagerHome;
import com.bea.netuix.application.manager.persistence.CommunityManagerHome;
import com.bea.netuix.application.manager.persistence.CommunityMemberManagerHome;
import com.bea.netuix.application.manager.persistence.LookAndFeelDefinitionManagerHome;
import com.bea.netuix.application.manager.persistence.PageDefinitionManagerHome;
import com.bea.netuix.application.manager.persistence.PortalCustomizationManagerHome;
import com.bea.netuix.application.manager.persistence.PortletDefinitionManagerHome;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import weblogic.application.ApplicationAccess;

/**
 * Finds the homes of the manager beans of the framework in JNDI.
 */
public class NetuixHomeFactory {

    private static final NetuixHomeFactory INSTANCE = new NetuixHomeFactory();

    private NetuixHomeFactory() {
    }

    public static NetuixHomeFactory getInstance() {
        return INSTANCE;
    }

    /**
     * The home bound at {@code <application>.BEA_netuix.<name>}.
     */
    private Object lookup(String name) throws NamingException {
        String app = ApplicationAccess.getApplicationAccess().getCurrentApplicationName();
        return new InitialContext().lookup(app + ".BEA_netuix." + name);
    }

    public BookDefinitionManagerHome getBookDefinitionManagerHome() throws NamingException {
        return (BookDefinitionManagerHome) lookup("BookDefinitionManager");
    }

    public CommunityManagerHome getCommunityManagerHome() throws NamingException {
        return (CommunityManagerHome) lookup("CommunityManager");
    }

    public CommunityMemberManagerHome getCommunityMemberManagerHome() throws NamingException {
        return (CommunityMemberManagerHome) lookup("CommunityMemberManager");
    }

    public LookAndFeelDefinitionManagerHome getLookAndFeelDefinitionManagerHome() throws NamingException {
        return (LookAndFeelDefinitionManagerHome) lookup("LookAndFeelDefinitionManager");
    }

    public PageDefinitionManagerHome getPageDefinitionManagerHome() throws NamingException {
        return (PageDefinitionManagerHome) lookup("PageDefinitionManager");
    }

    public PortalCustomizationManagerHome getPortalCustomizationManagerHome() throws NamingException {
        return (PortalCustomizationManagerHome) lookup("PortalCustomizationManager");
    }

    public PortletDefinitionManagerHome getPortletDefinitionManagerHome() throws NamingException {
        return (PortletDefinitionManagerHome) lookup("PortletDefinitionManager");
    }

    public LocalizationManagerHome getLocalizationManagerHome() throws NamingException {
        return (LocalizationManagerHome) lookup("LocalizationManager");
    }
}

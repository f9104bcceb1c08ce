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
import java.rmi.RemoteException;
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
     * The home bound at {@code <application>.BEA_netuix.<name>}; a RemoteException when it is not
     * bound.
     */
    private Object lookup(String name) throws RemoteException {
        String app = ApplicationAccess.getApplicationAccess().getCurrentApplicationName();
        try {
            return new InitialContext().lookup(app + ".BEA_netuix." + name);
        } catch (NamingException e) {
            throw new RemoteException("The home " + app + ".BEA_netuix." + name + " is not bound.", e);
        }
    }

    public BookDefinitionManagerHome getBookDefinitionManagerHome() throws RemoteException {
        return (BookDefinitionManagerHome) lookup("BookDefinitionManager");
    }

    public CommunityManagerHome getCommunityManagerHome() throws RemoteException {
        return (CommunityManagerHome) lookup("CommunityManager");
    }

    public CommunityMemberManagerHome getCommunityMemberManagerHome() throws RemoteException {
        return (CommunityMemberManagerHome) lookup("CommunityMemberManager");
    }

    public LookAndFeelDefinitionManagerHome getLookAndFeelDefinitionManagerHome() throws RemoteException {
        return (LookAndFeelDefinitionManagerHome) lookup("LookAndFeelDefinitionManager");
    }

    public PageDefinitionManagerHome getPageDefinitionManagerHome() throws RemoteException {
        return (PageDefinitionManagerHome) lookup("PageDefinitionManager");
    }

    public PortalCustomizationManagerHome getPortalCustomizationManagerHome() throws RemoteException {
        return (PortalCustomizationManagerHome) lookup("PortalCustomizationManager");
    }

    public PortletDefinitionManagerHome getPortletDefinitionManagerHome() throws RemoteException {
        return (PortletDefinitionManagerHome) lookup("PortletDefinitionManager");
    }

    public LocalizationManagerHome getLocalizationManagerHome() throws RemoteException {
        return (LocalizationManagerHome) lookup("LocalizationManager");
    }
}

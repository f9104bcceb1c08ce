/*
 * Holds one shared instance that looks up the portal definition manager home through JNDI on first
 * use, caches it, and creates a new portal definition manager from it on each request. The lookup
 * name joins the versioned application name with a fixed suffix.
 */
package com.bea.portal.tools.common;

import com.bea.netuix.application.manager.persistence.PortalDefinitionManager;
import com.bea.netuix.application.manager.persistence.PortalDefinitionManagerHome;
import com.bea.p13n.management.ApplicationHelper;

import java.io.Serializable;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class BeanManager implements Serializable {

	private static final long serialVersionUID = 1L;
	private PortalDefinitionManagerHome portalDefinitionManagerHome = null;

	/**
	 * Created when the class loads, so getInstance never returns null.
	 */
	private static BeanManager beanManager = new BeanManager();

	protected BeanManager() {}

	public static BeanManager getInstance() {
		return beanManager;
	}


    /**
     * Looks up the portal definition manager home once and caches it.
     */
    synchronized protected PortalDefinitionManagerHome getPortalDefinitionManagerHome() throws NamingException {
        // The method is synchronized so concurrent first callers perform a single lookup. If the
        // lookup or narrow throws, the field stays null and the next call tries again.
        if(portalDefinitionManagerHome == null) {
            portalDefinitionManagerHome = (PortalDefinitionManagerHome) PortableRemoteObject.narrow(
                new InitialContext().lookup(ApplicationHelper.getVersionedAppName() + "." + "BEA_netuix.PortalDefinitionManager"),
                PortalDefinitionManagerHome.class
            );
        }
        return portalDefinitionManagerHome;
    }

	public PortalDefinitionManager getPortalDefinitionManager()
	throws NamingException, RemoteException, CreateException {
	    // Each call creates a new manager from the cached home, and naming, remote and creation
	    // failures propagate unchanged.
	    return getPortalDefinitionManagerHome().create();
	}
}

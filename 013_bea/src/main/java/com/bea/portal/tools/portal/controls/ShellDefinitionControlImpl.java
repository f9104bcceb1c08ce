/*
 * Implements ShellDefinitionControl by forwarding each call to the remote ShellDefinitionManager
 * obtained through PortalBeanManager. Each method first checks the ResourceContext and its key
 * argument with inherited ResourceManager helpers and derives a CustomizationContext from the
 * ResourceContext. It then calls the manager and wraps any RemoteException from that call in
 * ToolsException. The manager is looked up again on every call rather than held in a field.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.definition.ShellDefinition;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.ShellDefinitionId;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.ShellDefinitionManager;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.PortalBeanManager;
import com.bea.portal.tools.portal.ResourceManager;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.NamingException;

import org.apache.beehive.controls.api.bean.ControlImplementation;

/**
 * Default reference implementation of the {@link ShellDefinitionControl}.
 */
@ControlImplementation(isTransient=true)
public class ShellDefinitionControlImpl extends ResourceManager implements ShellDefinitionControl {
	/**
	 * Gets the interface to the remote <code>ShellDefinitionManager</code>.
	 *
	 * @return ShellDefinitionManager
	 * @throws ToolsException
	 *         Wrapping javax.naming.NamingException, javax.ejb.CreateException
	 *         or java.rmi.RemoteException
	 */
	protected ShellDefinitionManager getShellDefinitionManager()
		throws ToolsException {
		// Three kinds of lookup failure, remote, naming and EJB creation, all surface as
		// ToolsException carrying the original cause.
		try {
			return PortalBeanManager.getInstance().getShellDefinitionManager();
		} catch (RemoteException re)	{
			throw new ToolsException(re);
		} catch (NamingException ne) {
			throw new ToolsException(ne);
		} catch (CreateException ce) {
			throw new ToolsException(ce);
		}
	}

	/**
	 * @see ShellDefinitionControl#getShellDefinitions(int, WebAppSearchCriteria,
	 *                                                 ResourceContext)
	 */
	public SortableFilterablePagedResult<ShellDefinition> getShellDefinitions(int pageSize,
			WebAppSearchCriteria criteria, ResourceContext context)
		throws ToolsException {

		this.checkResourceContext(context);
		// criteria is checked for null after the context check, while pageSize is passed through
		// unchecked and moves to the last position in the manager call.
		this.checkArgumentNotNull(context, criteria, "WebAppSearchCriteria");

		CustomizationContext customizationContext = this.getCustomizationContext(context);

		try {
			return this.getShellDefinitionManager().getShellDefinitions(
				customizationContext, criteria, pageSize);
		} catch (RemoteException re) {
			throw new ToolsException(re);
		}
	}

	@Override
	public ShellDefinition getShellDefinition(ShellDefinitionId id, ResourceContext context)
			throws ToolsException {
		this.checkResourceContext(context);
		// Both checks run before the customization context is built or the manager is looked up.
		this.checkId(context, id, "ShellDefinitionId");

		CustomizationContext customizationContext = this.getCustomizationContext(context);

		try {
			return this.getShellDefinitionManager().getShellDefinition(
				customizationContext, id);
		} catch (RemoteException re) {
			throw new ToolsException(re);
		}
	}

	@Override
	public void deleteShellDefinition(ShellDefinitionId id, ResourceContext context)
			throws ObjectInUseException, NotEntitledException, ObjectNotFoundException,
				ToolsException {

		this.checkResourceContext(context);
		this.checkId(context, id, "ShellDefinitionId");
		CustomizationContext customizationContext = this.getCustomizationContext(context);

		try {
			// ObjectInUseException, NotEntitledException and ObjectNotFoundException from the
			// manager propagate unchanged, and only RemoteException is wrapped.
			this.getShellDefinitionManager().deleteShellDefinition(customizationContext, id);
		} catch (RemoteException re) {
			throw new ToolsException(re);
		}
	}

	@Override
	public ShellDefinitionId getShellDefinitionId(String markupName,
			String webAppName, ResourceContext context)
		throws ToolsException {

		this.checkResourceContext(context);
		// Only webAppName goes through a check here, and markupName is passed to the manager as
		// given.
		this.checkWebApp(context, webAppName);
		CustomizationContext customizationContext = this.getCustomizationContext(context);

		try {
			return this.getShellDefinitionManager().getShellDefinitionId(customizationContext,
				markupName, webAppName);
		} catch (RemoteException re) {
			throw new ToolsException(re);
		}
	}
}

/*
 * Implements the repository control by passing each call to a virtual repository manager, which it
 * gets once from the content manager factory in the constructor. Most methods hand their arguments
 * straight through, so checked exceptions, authorization and null results all come from the
 * manager. A few add logic of their own: isAnyRepositoryManaged scans the repository names, and
 * the two paged getters wrap manager lists in ListPagedResult pages of the requested size. The
 * manager reference is the only state an instance holds.
 */
package com.bea.portal.tools.content.controls;

import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.federated.IRepositoryConfig;
import com.bea.content.federated.IVirtualRepositoryManager;
import com.bea.content.federated.NoSuchRepositoryConfigException;
import com.bea.content.federated.RepositoryConfigExistsException;
import com.bea.content.federated.RepositoryCredential;
import com.bea.content.federated.RepositoryCredentialScope;
import com.bea.content.federated.VirtualRepositoryCapability;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.pagination.ListPagedResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.beehive.controls.api.bean.ControlImplementation;

@ControlImplementation(isTransient=true)
public class ContentRepositoryControlImpl implements ContentRepositoryControl {
	
	/**
	 * Set once in the constructor and used by every method; no shown code reassigns it.
	 */
	private IVirtualRepositoryManager repositoryManager = null;
	
	public ContentRepositoryControlImpl() {
		repositoryManager = ContentManagerFactory.getVirtualRepositoryManager();
	}

	public boolean isRepositoryManaged(ContentContext context, String repositoryName)
			throws RepositoryException {
		return repositoryManager.isLibraryServiceEnabled(context, repositoryName);
	}

	/**
	 * Returns true as soon as one repository reports library services enabled, checking names in
	 * list order. With names a, b, c where only b is enabled, a and b are queried and c is never
	 * asked. A null or empty name list gives false.
	 */
	public boolean isAnyRepositoryManaged(ContentContext context) throws RepositoryException {
		boolean isManaged = false;
		List<String> repoNameList = repositoryManager.getRepositoryNames(context);
		if (null != repoNameList) {
			Iterator iterator = repoNameList.iterator();
			while (iterator.hasNext()) {
				String repoName = (String) iterator.next();
				if (repositoryManager.isLibraryServiceEnabled(context, repoName)) {
					isManaged = true;
					break;
				}
			}
		}
		return isManaged;
	}

	public int pingRepository(String repositoryName)
			throws NoSuchRepositoryConfigException, RepositoryException {
		return repositoryManager.pingRepository(repositoryName);
	}

	public Map<String, IRepositoryConfig> getRepositoryConfigMap(
			ContentContext context) throws RepositoryException, AuthorizationException {
		return repositoryManager.getRepositoryConfigMap(context);
	}

	/**
	 * Fetches the full name list from the manager and hands all of it to ListPagedResult, together
	 * with the page size.
	 */
	public SortableFilterablePagedResult<String> getRepositoryNames(ContentContext context, int pageSize)
			throws RepositoryException {
		List<String> repos = repositoryManager.getRepositoryNames(context);
		
		return new ListPagedResult<String>(String.class, repos, pageSize);
	}

	public List<String> getRepositoryNames(ContentContext context)
		throws RepositoryException {
		return repositoryManager.getRepositoryNames(context);
	};

	@SuppressWarnings("unchecked")
	public SortableFilterablePagedResult<IRepositoryConfig> getRepositoryConfigs(ContentContext context, int pageSize)
			throws RepositoryException, AuthorizationException {
		// Goes through this class's own getRepositoryConfigMap, so it sees exactly the map that
		// direct callers get.
		Map<String, IRepositoryConfig> map = getRepositoryConfigMap(context);
		// The assert is checked only when assertions are enabled. Without them, a null map fails
		// with a NullPointerException at map.values() below.
		assert(map != null);
		
		// The config values are copied into a new list, so page order follows the map's iteration
		// order. The raw ListPagedResult construction is the reason unchecked warnings are
		// suppressed.
		return new ListPagedResult(IRepositoryConfig.class, new ArrayList<IRepositoryConfig>(map.values()), pageSize);
	}

	public void createRepositoryConfig(ContentContext context,
			IRepositoryConfig config) throws RepositoryException, AuthorizationException,
			RepositoryConfigExistsException {
		repositoryManager.createRepositoryConfig(context, config);
	}

	public IRepositoryConfig getRepositoryConfig(ContentContext context,
			String name) throws RepositoryException, AuthorizationException,
			NoSuchRepositoryConfigException {
		return repositoryManager.getRepositoryConfig(context, name);
	}

	public IRepositoryConfig getPublicRepositoryConfig(ContentContext context,
			String name) throws RepositoryException, AuthorizationException,
			NoSuchRepositoryConfigException {
		return repositoryManager.getPublicRepositoryConfig(context, name);
	}

	public void updateRepositoryConfig(ContentContext context,
			IRepositoryConfig config) throws RepositoryException,
			AuthorizationException, NoSuchRepositoryConfigException {
		repositoryManager.updateRepositoryConfig(context, config);
	}

	public void removeRepositoryConfig(ContentContext context, String name)
			throws RepositoryException, AuthorizationException,
			NoSuchRepositoryConfigException {
		repositoryManager.removeRepositoryConfig(context, name);
	}

	/**
	 * Tests only the MANAGE capability; any other capability needs a direct hasCapability call on
	 * the manager.
	 */
	public boolean hasManageCapability(ContentContext context,
			String repositoryName) throws AuthorizationException {
		return repositoryManager.hasCapability(context, repositoryName, VirtualRepositoryCapability.MANAGE);
	}

	/**
	 * Builds the root taxonomy from the repository name and the fixed literal "repository".
	 * Neither the context nor the manager is involved.
	 */
	public String getTaxonomy(String repositoryName) {
		return ContentSecurityHelper.getRootTaxonomy(repositoryName, "repository");
	}

	public boolean isRemovable(ContentContext context, String name)
			throws RepositoryException {
		return repositoryManager.isRemovable(context, name);
	}

	/**
	 * Pairs with setActiveCredentialScope; both pass through unchanged to the manager, as do the
	 * user credential getter and setter below.
	 */
	public RepositoryCredentialScope getActiveCredentialScope(ContentContext context, String repositoryName)
	throws AuthorizationException, 
	NoSuchRepositoryConfigException, 
	RepositoryException {
		return repositoryManager.getActiveCredentialScope(context, repositoryName);
	}

	public void setActiveCredentialScope(ContentContext context,
			String repositoryName, RepositoryCredentialScope scope)
			throws AuthorizationException, 
			NoSuchRepositoryConfigException, 
			RepositoryException {
		repositoryManager.setActiveCredentialScope(context, repositoryName, scope);		
	}

	public RepositoryCredential getUserCredential(ContentContext context,
			String repositoryName) throws AuthorizationException,
			NoSuchRepositoryConfigException, RepositoryException {
		return repositoryManager.getUserCredential(context, repositoryName);
	}

	public void setUserCredential(ContentContext context,
			String repositoryName, RepositoryCredential credential)
			throws AuthorizationException, NoSuchRepositoryConfigException,
			RepositoryException {
		repositoryManager.setUserCredential(context, repositoryName, credential);		
	}
}

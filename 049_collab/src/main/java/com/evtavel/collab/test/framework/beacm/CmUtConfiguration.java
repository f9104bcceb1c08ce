/*
 * Turns one repository and its account sets into session property maps for the repository provider
 * tests. createSessionsProperties builds one map per account of the selected set, giving each
 * account its own root node below the repository root path and making that account's user the
 * owner. The repository also serves as the only site entity and as the entity that holds the
 * account sets.
 */
package com.evtavel.collab.test.framework.beacm;

import com.evtavel.collab.beacm.ICmSession;
import com.evtavel.collab.log.LogLevel;
import com.evtavel.collab.test.framework.Account;
import com.evtavel.collab.test.framework.AccountSet;
import com.evtavel.collab.test.framework.SiteEntity;
import com.evtavel.collab.test.framework.TestContext;
import com.evtavel.collab.test.framework.UtConfiguration;

import java.util.HashMap;
import java.util.Map;

/**
 * The UT configuration description for a test of the repository groupware provider: a session
 * per account, keeping its items under the repository's root path, owned by the account's user.
 */
public class CmUtConfiguration extends UtConfiguration {

	private CmRepository m_repository;

	public CmUtConfiguration(TestContext ctx, int iNumber, CmRepository repository) {
		super(ctx, iNumber);
		m_repository = repository;
	}

	public String getProviderName() {
		return ICmSession.INTERNAL_NAME;
	}

	protected AccountSet[] getAccountSets() {
		return m_repository.getAccountSets();
	}

	/**
	 * The repository is reached in this JVM: there is no host to resolve.
	 */
	public void validateHosts() {
	}

	/**
	 * Returns one map per account in the set whose id matches the account-set parameter; empty if
	 * no set matches.
	 */
	protected Map[] createSessionsProperties() {
		// With no set matching the parameter, zero sessions are produced rather than an error.
		AccountSet set = getAccountSet();
		Account[] accounts = (null == set) ? new Account[0] : set.getAccounts();
		Map[] sessionsProps = new Map[accounts.length];
		for (int j = 0; j < accounts.length; j++) {
			HashMap map = new HashMap();
			map.put("collaboration.service_provider", getProviderName());
			map.put(ICmSession.PROP_REPOSITORY_NAME, m_repository.getName());
			// Each account gets its own subtree, e.g. root "/tests" and user "user1" give
			// "/tests/user1".
			map.put(ICmSession.PROP_REPOSITORY_ROOT_PATH, m_repository.getRootPath() + "/" + accounts[j].getUsername());
			// Asks the session to create that per-user root node, since it may not exist yet.
			map.put(ICmSession.PROP_CREATE_ROOT_NODE, "true");
			map.put(ICmSession.PROP_OWNER, accounts[j].getUsername());
			if (m_context.getParameters().isSessionTrace()) {
				map.put("collaboration.log.level", LogLevel.TRACE);
			}
			// Added last, so an account's extra properties override any default set above.
			map.putAll(accounts[j].getExtraSessionProperties());
			sessionsProps[j] = map;
		}
		return sessionsProps;
	}

	public boolean isDefault() {
		return m_repository.isDefault();
	}

	public SiteEntity[] getSiteEntities() {
		return new SiteEntity[] { m_repository };
	}

	public SiteEntity getAccountSetEntity() {
		return m_repository;
	}
}

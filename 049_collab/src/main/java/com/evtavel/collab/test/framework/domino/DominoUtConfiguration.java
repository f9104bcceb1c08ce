/*
 * Pairs one Domino service host with one mailbox server as a unit-test configuration. Hosts,
 * default status and site entities come from both, while account sets come only from the mailbox
 * server. createSessionsProperties turns the accounts of the account set named by the test
 * parameters into one session property map each, pointing every session at the service host.
 */
package com.evtavel.collab.test.framework.domino;

import com.evtavel.collab.log.LogLevel;
import com.evtavel.collab.test.framework.Account;
import com.evtavel.collab.test.framework.AccountSet;
import com.evtavel.collab.test.framework.SiteEntity;
import com.evtavel.collab.test.framework.TestContext;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtConfiguration;

import java.util.HashMap;
import java.util.Map;

/**
 * The UT configuration description for a Domino test.
 */
public class DominoUtConfiguration extends UtConfiguration {

	private DominoService m_service;
	private DominoMailboxServer m_mailboxServer;

	private static final String PROVIDER_NAME = "domino";

	/**
	 * Used to create a configuration description for a particular test case.
	 * 
	 * @param iNumber
	 *            A number for recognizing this test configuration, or zero.
	 */
	public DominoUtConfiguration(TestContext ctx, int iNumber, DominoService serviceMachine, DominoMailboxServer mailboxServer) {
		super(ctx, iNumber);
		m_service = serviceMachine;
		m_mailboxServer = mailboxServer;
	}

	public DominoService getServiceMachine() {
		return m_service;
	}

	public DominoMailboxServer getMailboxServer() {
		return m_mailboxServer;
	}

	public SiteEntity getAccountSetEntity() {
		return getMailboxServer();
	}

	public String getProviderName() {
		return PROVIDER_NAME;
	}

	public AccountSet[] getAccountSets() {
		return m_mailboxServer.getAccountSets();
	}

	public void validateHosts() throws TestException {
		validateHost(m_service.getHostname());
		validateHost(m_mailboxServer.getHostname());
	}

	/**
	 * Only the first account set whose id equals the configured name is used; if none matches, an
	 * empty array is returned. Each account's extra session properties are added last, so they
	 * override the provider, host, credential and trace entries; e.g. a matching set of three
	 * accounts yields three maps.
	 */
	protected Map[] createSessionsProperties() {
		Map[] sessionsProps = new Map[0];
		AccountSet[] accountSets = getAccountSets();
		String sAccountSet = m_context.getParameters().getAccountSet();
		for (int i = 0; i < accountSets.length; i++) {
			if (accountSets[i].getId().equals(sAccountSet)) {
				Account[] accounts = accountSets[i].getAccounts();
				sessionsProps = new Map[accounts.length];
				for (int j = 0; j < accounts.length; j++) {
					HashMap map = new HashMap();
					map.put("collaboration.service_provider", PROVIDER_NAME);
					map.put("domino.service", m_service.getHostname());
					map.put("domino.username", accounts[j].getUsername());
					map.put("domino.password", accounts[j].getPassword());
					// The trace level is set only when session tracing is on; otherwise no
					// log-level entry is put.
					if (m_context.getParameters().isSessionTrace()) {
						map.put("collaboration.log.level", LogLevel.TRACE);
					}
					map.putAll(accounts[j].getExtraSessionProperties());
					sessionsProps[j] = map;
				}
				break;
			}
		}
		return sessionsProps;
	}

	/**
	 * True only when both the service and the mailbox server are marked default.
	 */
	public boolean isDefault() {
		return m_service.isDefault() && m_mailboxServer.isDefault();
	}

	public SiteEntity[] getSiteEntities() {
		return new SiteEntity[] { m_service, m_mailboxServer };
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("{DominoUtConfiguration service-machine=");
		buf.append(getServiceMachine().getHostname());
		buf.append(";mailbox-server=");
		buf.append(getMailboxServer().getHostname());
		buf.append("}");
		return buf.toString();
	}
}

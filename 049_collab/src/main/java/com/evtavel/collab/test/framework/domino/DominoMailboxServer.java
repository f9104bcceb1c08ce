package com.evtavel.collab.test.framework.domino;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import com.evtavel.collab.lib.xml.util.XmlUtility;
import com.evtavel.collab.test.framework.AccountSet;
import com.evtavel.collab.test.framework.OperatingSystem;
import com.evtavel.collab.test.framework.SiteEntity;
import com.evtavel.collab.test.framework.TestContext;
import com.evtavel.collab.util.BooleanUtility;

/**
 * The description of a Domino mailbox server.
 */
public class DominoMailboxServer extends SiteEntity {

	private AccountSet[] m_accountSets;

	/** The property name for the hostname. */
	public static final String PROPERTY_HOSTNAME = "hostname";

	/** The property name for the operating system. */
	public static final String PROPERTY_OS = "os";

	/** The property name for the Domino version. */
	public static final String PROPERTY_DOMINOVERSION = "dominoversion";

	/** This is what is used in the &lt;domino&gt; section of site.xml. */
	public static final String NODE_NAME = "domino-mailbox-server";

	private DominoMailboxServer(TestContext ctx, String sHostname, OperatingSystem os, DominoVersion version,
			boolean bDefault) {
		super(ctx, NODE_NAME);
		putProperty(PROPERTY_HOSTNAME, sHostname);
		putProperty(PROPERTY_OS, os.getString());
		putProperty(PROPERTY_DOMINOVERSION, version.getString());
		putProperty("default", BooleanUtility.valueOf(bDefault).toString());
	}

	/**
	 * Gets the computer's hostname.
	 */
	public String getHostname() {
		return getProperty(PROPERTY_HOSTNAME);
	}

	/**
	 * Gets the operating system.
	 */
	public OperatingSystem getOperatingSystem() {
		return OperatingSystem.get(getProperty(PROPERTY_OS));
	}

	/**
	 * Gets the Domino version.
	 */
	public DominoVersion getDominoVersion() {
		return DominoVersion.get(getProperty(PROPERTY_DOMINOVERSION));
	}

	/**
	 * Gets the account sets on the domino server.
	 */
	public AccountSet[] getAccountSets() {
		return m_accountSets;
	}

	/**
	 * Builds a server from its site.xml node. A missing "default" attribute means false, and so
	 * does any value other than "true" in any case.
	 */
	static DominoMailboxServer create(TestContext ctx, Node node) {
		String sDefault = XmlUtility.getAttributeValue(node, "default");
		DominoMailboxServer server = new DominoMailboxServer(ctx, XmlUtility.getAttributeValue(node,
				PROPERTY_HOSTNAME), OperatingSystem.get(XmlUtility.getAttributeValue(node, PROPERTY_OS)),
				DominoVersion.get(XmlUtility.getAttributeValue(node, PROPERTY_DOMINOVERSION)),
				(null == sDefault) ? false : Boolean.valueOf(sDefault).booleanValue());
		// Account sets are attached only after construction because createSets takes the finished
		// server as their owner. Until this line runs, getAccountSets returns null.
		server.m_accountSets = AccountSet.createSets(ctx, (Element) node, server);
		return server;
	}

}

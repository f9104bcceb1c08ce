/*
 * Test-site entity built from a repository element of site.xml: its name, root path and default
 * flag become SiteEntity properties, and its child account sets are read into an array. Only
 * create builds instances, because the account sets need the finished repository object passed to
 * them.
 */
package com.evtavel.collab.test.framework.beacm;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import com.evtavel.collab.lib.xml.util.XmlUtility;
import com.evtavel.collab.test.framework.AccountSet;
import com.evtavel.collab.test.framework.SiteEntity;
import com.evtavel.collab.test.framework.TestContext;

/**
 * The description of a content repository that the repository groupware provider keeps its items
 * in: its name, the root path of the test sessions and the account sets (users of the portal).
 */
public class CmRepository extends SiteEntity {

	/** The property name for the repository name. */
	public static final String PROPERTY_NAME = "name";

	/** The property name for the root path of the sessions' items. */
	public static final String PROPERTY_ROOT_PATH = "root-path";

	/** This is what is used in the &lt;beacm&gt; section of site.xml. */
	public static final String NODE_NAME = "repository";

	/**
	 * Set by create right after construction; the array is never changed afterwards.
	 */
	private AccountSet[] m_accountSets;

	private CmRepository(TestContext ctx, String sName, String sRootPath, String sDefault) {
		super(ctx, NODE_NAME);
		putProperty(PROPERTY_NAME, sName);
		putProperty(PROPERTY_ROOT_PATH, sRootPath);
		// Normalised to "true" or "false": only "true", in any case, counts as true, so a missing
		// or other value stores "false".
		putProperty(PROPERTY_DEFAULT, String.valueOf(Boolean.valueOf(sDefault).booleanValue()));
	}

	public String getName() {
		return getProperty(PROPERTY_NAME);
	}

	public String getRootPath() {
		return getProperty(PROPERTY_ROOT_PATH);
	}

	public AccountSet[] getAccountSets() {
		return m_accountSets;
	}

	static CmRepository create(TestContext ctx, Node node) {
		// The XML attribute names are the property names, "name" and "root-path", plus "default".
		CmRepository repository = new CmRepository(ctx, XmlUtility.getAttributeValue(node, PROPERTY_NAME),
				XmlUtility.getAttributeValue(node, PROPERTY_ROOT_PATH), XmlUtility.getAttributeValue(node, "default"));
		// The node must be an Element; account sets are created last because they take the
		// repository as their owner.
		repository.m_accountSets = AccountSet.createSets(ctx, (Element) node, repository);
		return repository;
	}
}

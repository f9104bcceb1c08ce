/*
 * Measures a groupware session round trip against one of three providers chosen by flag. It
 * prompts for connection details and builds a provider property map. It then logs in, fetches the
 * default root and the inbox, logs out and prints the elapsed time of each phase. Each provider
 * method asks its questions in its own order and adds proxy settings from a shared prompt helper,
 * and all three finish in one common timing routine. Answers are read from the input stream, so
 * they must arrive in the order asked, and flag t raises the session log level to trace.
 */
package com.evtavel.collab.test.cmdline;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IRootContainer;
import com.evtavel.collab.SessionFactory;
import com.evtavel.collab.domino.IDominoSession;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.IGroupwareContainer;
import com.evtavel.collab.groupware.IGroupwareSession;
import com.evtavel.collab.groupware.IMailContainer;
import com.evtavel.collab.lib.cmdline.Argument;
import com.evtavel.collab.log.LogLevel;
import com.evtavel.collab.util.StringUtility;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

public class SessionCommand extends TestCommand
{
	public SessionCommand(final String sName, final String sDescription, final Map flags, final Argument[] args, final Map props, final ResourceBundle bundle)
	{
		super(sName, sDescription, flags, args, props, bundle);
	}

	@Override
	public void run(final Map flags, final Object[] args, final InputStream in, final PrintStream out) throws Throwable
	{
		final boolean bMapi = flags.containsKey("m"); //$NON-NLS-1$
		final boolean bDomino = flags.containsKey("d"); //$NON-NLS-1$
		final boolean bWebdav = flags.containsKey("w"); //$NON-NLS-1$
		final boolean bTrace = flags.containsKey("t"); //$NON-NLS-1$
		// Flags are checked in the order m, then w, then d. With none of them, the usage text is
		// printed and no prompt is shown.
		if (bMapi)
			testMapiSession(in, out, bTrace);
		else if (bWebdav)
			testWebdavSession(in, out, bTrace);
		else if (bDomino)
			testDominoSession(in, out, bTrace);
		else
			printUsage(out);
	}

	/**
	 * Prompts for MAPI details in this fixed order: domain, username, password, mailbox, server,
	 * service URL, then proxy settings.
	 */
	private void testMapiSession(final InputStream in, final PrintStream out, final boolean bTrace) throws IOException, CollaborationException
	{
		final String sDomain = getInputLine(getBundle().getString("SessionCommand.mapi_input_domain"), in, out); //$NON-NLS-1$
		final String sUsername = getInputLine(getBundle().getString("SessionCommand.mapi_input_username"), in, out); //$NON-NLS-1$
		final String sPassword = getInputLine(getBundle().getString("SessionCommand.mapi_input_password"), in, out); //$NON-NLS-1$
		String sMailbox = getInputLine(getBundle().getString("SessionCommand.mapi_input_mailbox"), in, out); //$NON-NLS-1$
		final String sServer = getInputLine(getBundle().getString("SessionCommand.mapi_input_server"), in, out); //$NON-NLS-1$
		final String sServiceUrl = getInputLine(getBundle().getString("SessionCommand.mapi_input_url"), in, out); //$NON-NLS-1$
		final Map proxyParams = getProxyParameters(in, out,
			"proxy.server", //$NON-NLS-1$
			"proxy.port", //$NON-NLS-1$
			"proxy.username", //$NON-NLS-1$
			"proxy.password"); //$NON-NLS-1$
		// A blank mailbox falls back to the username.
		if (StringUtility.isBlank(sMailbox))
			sMailbox = sUsername;
		// Every exchange key is stored even when its answer is blank; only the mailbox gets a
		// default.
		final HashMap m = new HashMap();
		m.put("collaboration.service_provider", "exchange_mapi"); //$NON-NLS-1$ //$NON-NLS-2$
		m.putAll(proxyParams);
		m.put("exchange.username", sUsername); //$NON-NLS-1$
		m.put("exchange.domain", sDomain); //$NON-NLS-1$
		m.put("exchange.password", sPassword); //$NON-NLS-1$
		m.put("exchange.server", sServer); //$NON-NLS-1$
		m.put("exchange.mailbox", sMailbox); //$NON-NLS-1$
		m.put("exchange.service.url", sServiceUrl); //$NON-NLS-1$
		testGroupwareSession(bTrace, m, in, out);
	}

	/**
	 * Collects WebDAV details. Unlike the MAPI path, blank server, mailbox and directory answers
	 * are left out of the map.
	 */
	private void testWebdavSession(final InputStream in, final PrintStream out, final boolean bTrace) throws IOException, CollaborationException
	{
		final String sDomain = getInputLine(getBundle().getString("SessionCommand.webdav_input_domain"), in, out); //$NON-NLS-1$
		final String sUsername = getInputLine(getBundle().getString("SessionCommand.webdav_input_username"), in, out); //$NON-NLS-1$
		final String sPassword = getInputLine(getBundle().getString("SessionCommand.webdav_input_password"), in, out); //$NON-NLS-1$
		final String sMailbox = getInputLine(getBundle().getString("SessionCommand.webdav_input_mailbox"), in, out); //$NON-NLS-1$
		final String sServer = getInputLine(getBundle().getString("SessionCommand.webdav_input_server"), in, out); //$NON-NLS-1$
		String sAuthProtocol = getInputLine(getBundle().getString("SessionCommand.webdav_input_auth"), in, out); //$NON-NLS-1$
		String sLdapServer = null;
		// The directory server is asked for only when the server or the mailbox is blank; for
		// example, a blank mailbox with a server given still brings up this prompt.
		if (StringUtility.isBlank(sServer) || StringUtility.isBlank(sMailbox))
			sLdapServer = getInputLine(getBundle().getString("SessionCommand.webdav_input_ldap"), in, out); //$NON-NLS-1$
		final Map proxyParams = getProxyParameters(in, out,
			"proxy.server", //$NON-NLS-1$
			"proxy.port", //$NON-NLS-1$
			"proxy.username", //$NON-NLS-1$
			"proxy.password"); //$NON-NLS-1$
		// A blank authentication answer defaults to ntlm.
		if (StringUtility.isBlank(sAuthProtocol))
			sAuthProtocol = "ntlm"; //$NON-NLS-1$
		final HashMap m = new HashMap();
		m.putAll(proxyParams);
		m.put("collaboration.service_provider", "exchange_webdav"); //$NON-NLS-1$ //$NON-NLS-2$
		m.put("exchange.domain", sDomain); //$NON-NLS-1$
		m.put("exchange.username", sUsername); //$NON-NLS-1$
		m.put("exchange.password", sPassword); //$NON-NLS-1$
		m.put("exchange.webdav.auth", sAuthProtocol); //$NON-NLS-1$
		// These optional keys get an entry only when their answer is non-blank, so a blank answer
		// leaves the key absent instead of empty.
		if (!StringUtility.isBlank(sServer))
			m.put("exchange.server", sServer); //$NON-NLS-1$
		if (!StringUtility.isBlank(sMailbox))
			m.put("exchange.mailbox", sMailbox); //$NON-NLS-1$
		if (!StringUtility.isBlank(sLdapServer))
			m.put("exchange.ad", sLdapServer); //$NON-NLS-1$
		testGroupwareSession(bTrace, m, in, out);
	}

	/**
	 * Collects Domino details (username, password, mailbox and service URL), then proxy settings.
	 * A blank mailbox again falls back to the username.
	 */
	private void testDominoSession(final InputStream in, final PrintStream out, final boolean bTrace) throws IOException, CollaborationException
	{
		final String sUsername = getInputLine(getBundle().getString("SessionCommand.domino_input_username"), in, out); //$NON-NLS-1$
		final String sPassword = getInputLine(getBundle().getString("SessionCommand.domino_input_password"), in, out); //$NON-NLS-1$
		String sMailbox = getInputLine(getBundle().getString("SessionCommand.domino_input_mailbox"), in, out); //$NON-NLS-1$
		final String sServiceUrl = getInputLine(getBundle().getString("SessionCommand.domino_input_url"), in, out); //$NON-NLS-1$
		final Map proxyParams = getProxyParameters(in, out,
			"proxy.server", //$NON-NLS-1$
			"proxy.port", //$NON-NLS-1$
			"proxy.username", //$NON-NLS-1$
			"proxy.password"); //$NON-NLS-1$
		if (StringUtility.isBlank(sMailbox))
			sMailbox = sUsername;
		final HashMap m = new HashMap();
		m.putAll(proxyParams);
		m.put("collaboration.service_provider", "domino"); //$NON-NLS-1$ //$NON-NLS-2$
		m.put("domino.username", sUsername); //$NON-NLS-1$
		m.put("domino.password", sPassword); //$NON-NLS-1$
		m.put("domino.mailbox", sMailbox); //$NON-NLS-1$
		m.put("domino.service", sServiceUrl); //$NON-NLS-1$
		// The common routine writes this same key with the same value when tracing.
		if (bTrace)
			m.put("collaboration.log.level", LogLevel.TRACE); //$NON-NLS-1$
		testGroupwareSession(bTrace, m, in, out);
	}

	/**
	 * Runs the timed session sequence on the given property map and prints one result line built
	 * from a bundle pattern.
	 */
	private void testGroupwareSession(final boolean bTrace, final Map m, final InputStream in, final PrintStream out) throws CollaborationException
	{
		long lStart, lLoginTime, lRootTime, lInboxTime, lLogoutTime;
		int iItemCount, iTotalItemCount, iUnreadItemCount;
		out.println();
		// The trace level has to be in the map before the map is handed to the factory below.
		if (bTrace)
			m.put("collaboration.log.level", LogLevel.TRACE); //$NON-NLS-1$
		// A timestamp follows each step, so each difference covers one phase: login, root lookup,
		// inbox lookup, logout.
		lStart = System.currentTimeMillis();
		// The factory result is cast to IGroupwareSession, so the chosen provider must produce
		// one.
		final IGroupwareSession s = (IGroupwareSession) SessionFactory.createSession(m);
		s.login();
		lLoginTime = System.currentTimeMillis();
		final IRootContainer root = s.getDefaultRootContainer();
		lRootTime = System.currentTimeMillis();
		// The fetch profile requests the total and unread counts together with the inbox.
		final FetchProfile fp = new FetchProfile();
		fp.addKey(IGroupwareContainer.TOTAL_ITEM_COUNT);
		fp.addKey(IGroupwareContainer.UNREAD_ITEM_COUNT);
		final IMailContainer inbox = (IMailContainer) s.getDefaultContainer(DefaultContainerClassEnum.INBOX, fp);
		lInboxTime = System.currentTimeMillis();
		// Item counts are only read for non-Domino sessions
		iItemCount = 0;
		iTotalItemCount = 0;
		iUnreadItemCount = 0;
		// Counts are read before logout, while the session is still open, and stay 0 for Domino
		// sessions.
		if (! (s instanceof IDominoSession))
		{
			iItemCount = inbox.getItemCount();
			iTotalItemCount = inbox.getTotalItemCount();
			iUnreadItemCount = inbox.getUnreadItemCount();
		}
		s.logout();
		lLogoutTime = System.currentTimeMillis();
		out.println();
		// The exchange pattern takes eight arguments: the root name, three counts and four
		// durations. The Domino pattern takes only the root name and the four durations. For
		// example, timestamps 0, 120, 150, 400 and 450 give durations of 120, 30, 250 and 50 ms.
		if (! (s instanceof IDominoSession))
		{
			out.println(MessageFormat.format(getBundle().getString("SessionCommand.exchange_results"), //$NON-NLS-1$
				root.getName(),
				new Integer(iItemCount),
				new Integer(iTotalItemCount),
				new Integer(iUnreadItemCount),
				new Long(lLoginTime - lStart),
				new Long(lRootTime - lLoginTime),
				new Long(lInboxTime - lRootTime),
				new Long(lLogoutTime - lInboxTime)));
		}
		else // Domino
		{
			out.println(MessageFormat.format(getBundle().getString("SessionCommand.domino_results"), //$NON-NLS-1$
				root.getName(),
				new Long(lLoginTime - lStart),
				new Long(lRootTime - lLoginTime),
				new Long(lInboxTime - lRootTime),
				new Long(lLogoutTime - lInboxTime)));
		}
	}

	/**
	 * Prompts for optional proxy settings and returns them under the key names passed in. The map
	 * is empty when no host is given.
	 */
	private Map getProxyParameters(
		final InputStream in,
		final PrintStream out,
		final String sHostParam,
		final String sPortParam,
		final String sUsernameParam,
		final String sPasswordParam) throws IOException
	{
			final HashMap m = new HashMap();
			final String sProxyHost = getInputLine(getBundle().getString("SessionCommand.input_proxy_host"), in, out); //$NON-NLS-1$
			// Port and username are asked for only after a non-blank host, and the password only
			// after a non-blank username, so a blank answer ends the proxy questions early.
			if (!StringUtility.isBlank(sProxyHost))
			{
				final String sProxyPort = getInputLine(getBundle().getString("SessionCommand.input_proxy_port"), in, out); //$NON-NLS-1$
				m.put(sHostParam, sProxyHost);
				// The port is stored exactly as entered, even when blank.
				m.put(sPortParam, sProxyPort);
				final String sProxyUsername = getInputLine(getBundle().getString("SessionCommand.input_proxy_username"), in, out); //$NON-NLS-1$
				if (!StringUtility.isBlank(sProxyUsername))
				{
					final String sProxyPassword = getInputLine(getBundle().getString("SessionCommand.input_proxy_password"), in, out); //$NON-NLS-1$
					m.put(sUsernameParam, sProxyUsername);
					m.put(sPasswordParam, sProxyPassword);
				}
			}
			return m;
	}
}

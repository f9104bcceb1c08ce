/*
 * Describes a Domino service host built from a domino-service element of site.xml, keeping each
 * attribute as a named property in the inherited property store, and installs or removes software
 * on that host. The directory and service-name getters fall back to defaults chosen from the OS
 * and Domino version when the attribute is absent. deploy copies an installer and a generated
 * silent-install XML to the host and runs it, through PsExec and a UNC share on Windows and
 * through plink and pscp on any other OS, then polls an HTTP URL until the server answers.
 * undeploy stops Domino, runs the uninstaller under the same bea path that deploy installs to,
 * deletes that tree and, unless redeploying, restarts and waits.
 */
package com.evtavel.collab.test.framework.domino;

import org.w3c.dom.Node;
import com.evtavel.collab.lib.xml.util.XmlUtility;
import com.evtavel.collab.test.framework.DeployableSiteEntity;
import com.evtavel.collab.test.framework.InputStreamFactory;
import com.evtavel.collab.test.framework.OperatingSystem;
import com.evtavel.collab.test.framework.TestContext;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.util.BooleanUtility;
import com.evtavel.collab.util.IoUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.MessageFormat;

/**
 * The description of a Domino service machine.
 */
public class DominoService extends DeployableSiteEntity {

	/** The property name for the host name. */
	public static final String PROPERTY_HOSTNAME = "hostname";

	/** The property name for the operating system. */
	public static final String PROPERTY_OS = "os";

	/** The property name for the Domino version. */
	public static final String PROPERTY_DOMINOVERSION = "dominoversion";

	/** The property name for the admin username. */
	public static final String PROPERTY_ADMIN_USERNAME = "adminusername";

	/** The property name for the admin password. */
	public static final String PROPERTY_ADMIN_PASSWORD = "adminpassword";

	/** The property name for the directory that contains the Domino executables. */
	public static final String PROPERTY_DOMINODIR = "domino-dir";

	/** The property name data directory. */
	public static final String PROPERTY_DATADIR = "data-dir";

	/** The property name for the Domino service name. */
	public static final String PROPERTY_SERVICENAME = "service-name";

	/** This is what is used in the &lt;domino&gt; section of site.xml. */
	public static final String NODE_NAME = "domino-service";

	/**
	 * Calls getString on os and version, so both must be non-null; the other strings go to
	 * putProperty unchanged.
	 */
	private DominoService(TestContext ctx, String sHostname, OperatingSystem os, DominoVersion version, boolean bDefault,
			String sAdminUsername, String sAdminPassword, String sDominoDir, String sDataDir, String sServiceName) {
		super(ctx, NODE_NAME);
		putProperty(PROPERTY_HOSTNAME, sHostname);
		putProperty(PROPERTY_OS, os.getString());
		putProperty(PROPERTY_DOMINOVERSION, version.getString());
		putProperty("default", BooleanUtility.valueOf(bDefault).toString());
		putProperty(PROPERTY_ADMIN_USERNAME, sAdminUsername);
		putProperty(PROPERTY_ADMIN_PASSWORD, sAdminPassword);
		putProperty(PROPERTY_DOMINODIR, sDominoDir);
		putProperty(PROPERTY_DATADIR, sDataDir);
		putProperty(PROPERTY_SERVICENAME, sServiceName);
	}

	/**
	 * Gets the computer's hostname.
	 */
	public String getHostname() {
		return getProperty(PROPERTY_HOSTNAME);
	}

	/**
	 * Gets the admin username.
	 */
	public String getAdminUsername() {
		return getProperty(PROPERTY_ADMIN_USERNAME);
	}

	/**
	 * Gets the admin password.
	 */
	public String getAdminPassword() {
		return getProperty(PROPERTY_ADMIN_PASSWORD);
	}

	/**
	 * Gets the directory that contains the Domino executables.
	 */
	public String getDominoDir() {
		// An explicit domino-dir attribute wins; otherwise the default depends on Linux versus any
		// other OS and on the version check below, e.g. a Windows host at a version below
		// VERSION_7 gets C:\Lotus\Domino.
		String sDominoDir = getProperty(PROPERTY_DOMINODIR);
		String sDir;
		if (null != sDominoDir) {
			sDir = sDominoDir;
		}
		else {
			// 2 is the Linux operating system type
			if (getOperatingSystem().getType() == OperatingSystem.TYPE_LINUX) {
				// A compareTo result of 0 or more means VERSION_7 or later, which selects the
				// newer install location.
				if (0 <= getDominoVersion().compareTo(DominoVersion.VERSION_7)) {
					sDir = "/opt/ibm/lotus/notes/latest/linux"; // ??? linux or linuxppc?
				}
				else {
					sDir = "/opt/lotus/notes/latest/linux"; // ??? linux or linuxppc?
				}
			}
			else {
				if (0 <= getDominoVersion().compareTo(DominoVersion.VERSION_7)) {
					sDir = "C:\\Program Files\\Lotus\\Domino";
				}
				else {
					sDir = "C:\\Lotus\\Domino";
				}
			}
		}
		return sDir;
	}

	/**
	 * Gets the data directory.
	 */
	public String getDataDir() {
		// As with getDominoDir, an explicit data-dir wins; the Linux default ignores the version,
		// while every non-Linux OS uses the VERSION_7 comparison, e.g. VERSION_7 itself gives
		// C:\Program Files\Lotus\Domino\Data.
		String sDataDir = getProperty(PROPERTY_DATADIR);
		String sDir;
		if (null != sDataDir) {
			sDir = sDataDir;
		}
		else {
			if (getOperatingSystem().getType() == OperatingSystem.TYPE_LINUX) {
				sDir = "/local/notesdata";
			}
			else {
				if (0 <= getDominoVersion().compareTo(DominoVersion.VERSION_7)) {
					sDir = "C:\\Program Files\\Lotus\\Domino\\Data";
				}
				else {
					sDir = "C:\\Lotus\\Domino\\Data";
				}
			}
		}
		return sDir;
	}

	/**
	 * Gets the service name.
	 */
	public String getServiceName() {
		// The default name depends only on the version, not the OS; in this class it is passed
		// only to stopService and startService, which are called only on the Windows paths.
		String sServiceName = getProperty(PROPERTY_SERVICENAME);
		String sName;
		if (null != sServiceName) {
			sName = sServiceName;
		}
		else {
			if (0 <= getDominoVersion().compareTo(DominoVersion.VERSION_7)) {
				sName = "Lotus Domino Server (ProgramFilesLotusDominoData)";
			}
			else {
				sName = "Lotus Domino Server (LotusDominoData)";
			}
		}
		return sName;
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
	 * A missing default attribute gives false, and any other value goes through Boolean.valueOf,
	 * so only a case-insensitive "true" gives true. The admin credentials are not checked here;
	 * deploy and undeploy reject them when null.
	 */
	static DominoService create(TestContext ctx, Node node) {
		String sDefault = XmlUtility.getAttributeValue(node, "default");
		return new DominoService(ctx, XmlUtility.getAttributeValue(node, PROPERTY_HOSTNAME),
				OperatingSystem.get(XmlUtility.getAttributeValue(node, PROPERTY_OS)),
				DominoVersion.get(XmlUtility.getAttributeValue(node, PROPERTY_DOMINOVERSION)),
				(null == sDefault) ? false : Boolean.valueOf(sDefault).booleanValue(),
				XmlUtility.getAttributeValue(node, PROPERTY_ADMIN_USERNAME),
				XmlUtility.getAttributeValue(node, PROPERTY_ADMIN_PASSWORD),
				XmlUtility.getAttributeValue(node, PROPERTY_DOMINODIR),
				XmlUtility.getAttributeValue(node, PROPERTY_DATADIR),
				XmlUtility.getAttributeValue(node, PROPERTY_SERVICENAME));
	}

	/**
	 * Installs onto the host, then waits for the evtavel.czdo URL. undeploy with bRedeploy leaves
	 * the server stopped, so with bRedeploy this skips the stop step.
	 */
	public void deploy(PrintStream out, boolean bRedeploy) throws TestException {
		try {
			long lStart = System.currentTimeMillis();
			String sAdminUsername = getAdminUsername();
			String sAdminPassword = getAdminPassword();
			String sHostname = getHostname();
			OperatingSystem os = getOperatingSystem();
			// The installer source is picked by OS type: the Windows installer only for
			// TYPE_WINDOWS, the Linux installer for every other type.
			InputStreamFactory isFactory;
			// 1 is the Windows operating system type
			if (os.getType() == OperatingSystem.TYPE_WINDOWS) {
				isFactory = m_context.getParameters().getDominoWinInstall();
			}
			else {
				isFactory = m_context.getParameters().getDominoLinuxInstall();
			}

			// Missing credentials abort before any remote command runs; the message is formatted
			// with this entity's toString.
			if ((null == sAdminUsername) || (null == sAdminPassword)) {
				throw new TestException(MessageFormat.format(m_context.getBundle().getString("TestDeployer.bad_domino_sitexml"),
						toString()));
			}

			if (os.getType() == OperatingSystem.TYPE_WINDOWS) {
				verifyPsexec(sHostname);

				// Connects to the host before the UNC paths under its c$ share below are created
				// and written.
				netUseHost(sHostname, sAdminUsername, sAdminPassword, out);

				if (!bRedeploy) {
					// stop the existing service
					stopService(sHostname, sAdminUsername, sAdminPassword, getServiceName(), out);
				}

				// The remote C:\wlpmdomtmp as seen through the admin share; the psexec command
				// below names the same directory by its local path, so both must change together.
				String sTmpdir = "\\\\" + sHostname + "\\c$\\wlpmdomtmp";
				File tmpDir = new File(sTmpdir);
				try {
					tmpDir.mkdir();
					// The result of mkdir is not used; this check also accepts a directory that
					// already existed, as long as it is readable and writable.
					if ((!tmpDir.exists()) || (!tmpDir.canRead()) || (!tmpDir.canWrite())) {
						throw new TestException(MessageFormat.format(m_context.getBundle().getString(
								"TestDeployer.unable_to_create_temp_directory"), sTmpdir));
					}

					if (null != out) {
						out.println(MessageFormat
								.format(m_context.getBundle().getString("TestDeployer.copy_domsetup"), sHostname));
					}

					File installerTarget = new File(tmpDir, "domsetup.exe");
					IoUtility.copyStream(isFactory.createInputStream(), new FileOutputStream(installerTarget));

					if (null != out) {
						out.println(MessageFormat.format(m_context.getBundle().getString("TestDeployer.create_silent_xml"),
								sHostname));
					}
					File installerXml = new File(tmpDir, "silent_install.xml");
					writeInstallXml(new FileOutputStream(installerXml), "C:\\bea", "C:\\bea\\wlpmapi43", null,
							getDominoDir(), getDataDir(), false);

					if (null != out) {
						out.println(MessageFormat.format(m_context.getBundle().getString(
								"TestDeployer.execute_silent_installer"), sHostname));
					}
					runPsExec(sHostname, sAdminUsername, sAdminPassword, new String[] {
							"C:\\wlpmdomtmp\\domsetup.exe", "-mode=silent", "-silent_xml=c:\\wlpmdomtmp\\silent_install.xml" },
							out, true);

					// The service is started whether or not the stop step above ran.
					startService(sHostname, sAdminUsername, sAdminPassword, getServiceName(), out);
				}
				finally {
					// Runs on success and on failure, so the remote temporary directory and its
					// copied installer are removed even when the installer fails.
					deleteRecursive(tmpDir);
				}
			}
			else {
				// linux
				File tempInstallerFile = null;
				// Both temporary files start as null so the finally block deletes only those that
				// were actually created.
				File tempSilentXml = null;
				try {
					verifyPutty(sHostname);

					if (!bRedeploy) {
						// A nonzero exit from the remote stop script aborts the deploy before
						// anything is copied.
						int iCode = runPlink(sHostname, sAdminUsername, sAdminPassword, new String[] { "/etc/init.d/domino stop" }, out,
								true);
						if (0 != iCode) {
							throw new TestException(MessageFormat.format(m_context.getBundle().getString(
									"TestDeployer.stop_domino_failed"), sHostname, new Integer(iCode)));
						}
					}

					int iCode;
					// Plain mkdir returns nonzero when the directory already exists, so a leftover
					// /tmp/wlpmdomtmp would abort here; the finally block's rm -fr removes it at
					// the end of each run.
					iCode = runPlink(sHostname, sAdminUsername, sAdminPassword, new String[] { "mkdir /tmp/wlpmdomtmp" }, out, true);
					if (0 != iCode) {
						throw new TestException(MessageFormat.format(m_context.getBundle()
								.getString("TestDeployer.create_tmpdir_failed"), sHostname, new Integer(iCode)));
					}

					if (null != out) {
						out.println(MessageFormat
								.format(m_context.getBundle().getString("TestDeployer.copy_domsetup"), sHostname));
					}

					// copy the installer from its source to a temporary file
					tempInstallerFile = File.createTempFile("wlpmdomtmp", ".bin");
					// runPscp takes a local File, so the installer stream is first written to a
					// temp file and then uploaded as setup.bin.
					IoUtility.copyStream(isFactory.createInputStream(), new FileOutputStream(tempInstallerFile));

					iCode = runPscp(sHostname, sAdminUsername, sAdminPassword, tempInstallerFile, "/tmp/wlpmdomtmp/setup.bin", out,
							true);
					if (0 != iCode) {
						throw new TestException(MessageFormat.format(m_context.getBundle().getString(
								"TestDeployer.copy_setup_failed"), sHostname, new Integer(iCode)));
					}

					if (null != out) {
						out.println(MessageFormat.format(m_context.getBundle().getString("TestDeployer.create_silent_xml"),
								sHostname));
					}

					tempSilentXml = File.createTempFile("wlpmdomtmp", ".xml");
					// The Linux install roots /root/bea and /root/bea/wlpmapi43 must match the
					// uninstall.sh path and the rm -fr /root/bea in undeploy.
					writeInstallXml(new FileOutputStream(tempSilentXml), "/root/bea", "/root/bea/wlpmapi43", null, getDominoDir(),
							getDataDir(), false);
					iCode = runPscp(sHostname, sAdminUsername, sAdminPassword, tempSilentXml, "/tmp/wlpmdomtmp/silent_install.xml",
							out, true);
					if (0 != iCode) {
						throw new TestException(MessageFormat.format(m_context.getBundle().getString(
								"TestDeployer.copy_silentxml_failed"), sHostname, new Integer(iCode)));
					}

					// chmod and the installer run as one remote shell command joined by a
					// semicolon, so the installer runs even if chmod fails and the exit code
					// checked is the installer's.
					iCode = runPlink(sHostname, sAdminUsername, sAdminPassword, new String[] {
							"chmod +x /tmp/wlpmdomtmp/setup.bin; /tmp/wlpmdomtmp/setup.bin -mode=silent -silent_xml=/tmp/wlpmdomtmp/silent_install.xml" },
							out, true);
					if (0 != iCode) {
						throw new TestException(MessageFormat.format(m_context.getBundle().getString(
								"TestDeployer.linux_install_failed"), sHostname, new Integer(iCode)));
					}

					// domino assumes it's running as "notes:adm", so it won't start
					// unless this file has those ownership/group.
					iCode = runPlink(sHostname, sAdminUsername, sAdminPassword, new String[] { "chown notes:adm " + getDataDir()
							+ "/bea_config.n??" }, out, true);
					// The ?? in the chown target is a wildcard expanded by the remote shell; a
					// nonzero exit reuses the linux_install_failed message.
					if (0 != iCode) {
						throw new TestException(MessageFormat.format(m_context.getBundle().getString(
								"TestDeployer.linux_install_failed"), sHostname, new Integer(iCode)));
					}

					iCode = runPlink(sHostname, sAdminUsername, sAdminPassword, new String[] { "/etc/init.d/domino start" }, out,
							true);
					if (0 != iCode) {
						throw new TestException(MessageFormat.format(m_context.getBundle().getString(
								"TestDeployer.start_domino_failed"), sHostname, new Integer(iCode)));
					}
				}
				finally {
					// The finally runs even when verifyPutty or the stop step throws, so the
					// remote rm -fr is attempted on every Linux run; its exit code is ignored.
					if (null != tempInstallerFile) {
						tempInstallerFile.delete();
					}

					if (null != tempSilentXml) {
						tempSilentXml.delete();
					}

					runPlink(sHostname, sAdminUsername, sAdminPassword, new String[] { "rm -fr /tmp/wlpmdomtmp" }, out, true);
				}
			}

			// On either platform, success is judged by the evtavel.czdo page answering over plain
			// HTTP on the default port, within the 300000 timeout passed to waitForUrl.
			String sUrl = "http://" + sHostname + "/evtavel.czdo";
			if (null != out) {
				out.println(MessageFormat.format(m_context.getBundle().getString("TestDeployer.waiting_for_url"), sHostname, sUrl));
			}

			if (!waitForUrl(sUrl, 300000)) {
				throw new TestException(MessageFormat.format(m_context.getBundle().getString("TestDeployer.url_timeout"), sHostname,
						sUrl));
			}

			printElapsed(1, System.currentTimeMillis() - lStart, sHostname, out);
		}
		catch (IOException ioe) {
			throw new TestException(ioe);
		}
		catch (InterruptedException ie) {
			throw new TestException(ie);
		}
	}

	/**
	 * Mirrors deploy: with bRedeploy the service is left stopped and no URL wait is made. Windows
	 * stops the service, runs uninstall.cmd through cmd.exe, then deletes the C$\bea tree over
	 * UNC; Linux stops Domino, runs uninstall.sh and removes /root/bea.
	 */
	public void undeploy(PrintStream out, boolean bRedeploy) throws TestException {

		try {
			long lStart = System.currentTimeMillis();
			String sHostname = getHostname();
			String sAdminUsername = getAdminUsername();
			String sAdminPassword = getAdminPassword();
			OperatingSystem os = getOperatingSystem();

			if ((null == sAdminUsername) || (null == sAdminPassword)) {
				throw new TestException(MessageFormat.format(m_context.getBundle().getString(
						"TestDeployer.bad_undeploy_sitexml"), sHostname));
			}

			if (os.getType() == OperatingSystem.TYPE_WINDOWS) {
				verifyPsexec(sHostname);
				// The service is stopped before uninstalling, whatever bRedeploy is.
				stopService(sHostname, sAdminUsername, sAdminPassword, getServiceName(), out);

				runPsExec(sHostname, sAdminUsername, sAdminPassword, new String[] { "cmd.exe", "/c",
						"C:\\bea\\wlpmapi43\\uninstall\\uninstall.cmd", "-mode=silent" }, out, true);

				// Connects to the host after the PsExec steps and just before the UNC deletion of
				// the whole C:\bea install root.
				netUseHost(sHostname, sAdminUsername, sAdminPassword, out);

				String sBeaPath = "\\\\" + sHostname + "\\C$\\bea";
				File beaDir = new File(sBeaPath);
				deleteRecursive(beaDir);

				if (!bRedeploy) {
					startService(sHostname, sAdminUsername, sAdminPassword, getServiceName(), out);
				}
			}
			else if (os.getType() == OperatingSystem.TYPE_LINUX) {
				verifyPutty(sHostname);
				int iCode;

				// Unlike the uninstall step below, a failed stop aborts even when redeploying.
				iCode = runPlink(sHostname, sAdminUsername, sAdminPassword, new String[] { "/etc/init.d/domino stop" }, out, true);
				if (0 != iCode) {
					throw new TestException(MessageFormat.format(m_context.getBundle().getString(
							"TestDeployer.stop_domino_failed"), sHostname, new Integer(iCode)));
				}

				iCode = runPlink(sHostname, sAdminUsername, sAdminPassword, new String[] { "sh",
						"/root/bea/wlpmapi43/uninstall/uninstall.sh", "-mode=silent" }, out, true);
				// With bRedeploy a nonzero uninstaller exit is ignored and removal continues;
				// otherwise it aborts the undeploy.
				if (!bRedeploy && (0 != iCode)) {
					throw new TestException(MessageFormat.format(m_context.getBundle().getString(
							"TestDeployer.uninstall_domino_failed"), sHostname, new Integer(iCode)));
				}

				// Exit code ignored; the tree is removed whether or not the uninstaller succeeded.
				runPlink(sHostname, sAdminUsername, sAdminPassword, new String[] { "rm", "-fr", "/root/bea" }, out, true);

				if (!bRedeploy) {
					iCode = runPlink(sHostname, sAdminUsername, sAdminPassword, new String[] { "/etc/init.d/domino start" }, out,
							true);

					if (0 != iCode) {
						throw new TestException(MessageFormat.format(m_context.getBundle().getString(
								"TestDeployer.start_domino_failed"), sHostname, new Integer(iCode)));
					}
				}
			}
			else {
				// Only Windows and Linux are handled here, whereas deploy treats every non-Windows
				// type as Linux.
				throw new IllegalArgumentException("os type = " + os.getType());
			}

			if (!bRedeploy) {
				// Waits on the root URL, not evtavel.czdo. With bRedeploy nothing was restarted,
				// so there is no wait.
				String sUrl = "http://" + sHostname + "/";
				if (null != out) {
					out.println(MessageFormat.format(m_context.getBundle().getString("TestDeployer.waiting_for_url"), sHostname,
							sUrl));
				}
				if (!waitForUrl(sUrl, 300000)) {
					throw new TestException(MessageFormat.format(m_context.getBundle().getString("TestDeployer.url_timeout"),
							sHostname, sUrl));
				}
			}

			printElapsed(2, System.currentTimeMillis() - lStart, sHostname, out);
		}
		catch (InterruptedException ie) {
			throw new TestException(ie);
		}
		catch (IOException ioe) {
			throw new TestException(ioe);
		}
	}
}

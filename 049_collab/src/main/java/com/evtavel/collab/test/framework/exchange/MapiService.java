package com.evtavel.collab.test.framework.exchange;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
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
import java.util.ArrayList;

/**
 * Class representing a 'mapi-service' XML element.
 */
public class MapiService extends DeployableSiteEntity
{
  // instance variables
  private Domain m_domain;

  // public constants
  /** 'hostname' attribute name */
  public final static String PROPERTY_HOSTNAME = "hostname";
  /** 'domain' attribute name */
  public final static String PROPERTY_DOMAIN = "domain";
  /** 'os' attribute name */
  public final static String PROPERTY_OS = "os";
  /** 'exchangeversion' attribute name */
  public final static String PROPERTY_EXCHANGEVERSION = "exchangeversion";
  /** 'native' attribute name */
  public final static String PROPERTY_NATIVE = "native";
  /** 'adminusername' attribute name */
  public final static String PROPERTY_ADMIN_USERNAME = "adminusername";
  /** 'adminpassword' attribute name */
  public final static String PROPERTY_ADMIN_PASSWORD = "adminpassword";
  /** 'jdkdir' attribute name */
  public final static String PROPERTY_JDKDIR = "jdkdir";

  /** 'mapi-service' node name */
  public final static String NODE_NAME = "mapi-service";

  /**
   * Stores every value as a string property, with the domain kept both as its name and as an
   * object. "default" goes under a literal key with no constant.
   */
  private MapiService(TestContext context, Domain domain, String sHostname, OperatingSystem os, ExchangeVersion exchangeVersion, boolean bNative, boolean bDefault, String sAdminUsername,
    String sAdminPassword, String sJdkDir)
  {
    super(context, NODE_NAME);
    putProperty(PROPERTY_HOSTNAME, sHostname);
    putProperty(PROPERTY_DOMAIN, domain.getName());
    putProperty(PROPERTY_OS, os.getString());
    putProperty(PROPERTY_EXCHANGEVERSION, exchangeVersion.getString());
    putProperty(PROPERTY_NATIVE, BooleanUtility.valueOf(bNative).toString());
    putProperty("default", BooleanUtility.valueOf(bDefault).toString());
    putProperty(PROPERTY_ADMIN_USERNAME, sAdminUsername);
    putProperty(PROPERTY_ADMIN_PASSWORD, sAdminPassword);
    putProperty(PROPERTY_JDKDIR, sJdkDir);
    m_domain = domain;
  }

  /**
   * Returns the 'hostname' attribute value.
   * 
   * @return String hostname
   */
  public String getHostname()
  {
    return getProperty(PROPERTY_HOSTNAME);
  }

  /**
   * Returns the 'os' (Operating system) attribute value wrapped in an
   * OperatingSystem object.
   * 
   * @return OperatingSystem os
   * @see OperatingSystem
   */
  public OperatingSystem getOperatingSystem()
  {
    return OperatingSystem.get(getProperty(PROPERTY_OS));
  }

  /**
   * Returns the 'exchangeversion' attribute value wrapped in an ExchangeVersion
   * object.
   * 
   * @return ExchangeVersion version
   * @see ExchangeVersion
   */
  public ExchangeVersion getExchangeVersion()
  {
    return ExchangeVersion.get(getProperty(PROPERTY_EXCHANGEVERSION));
  }

  /**
   * Returns the domain represented in XML as a 'domain'
   * attribute. Ex: <code>domain="example"</code>.
   * 
   * @return Domain domain
   */
  public Domain getDomain()
  {
    return m_domain;
  }

  /**
   * Returns the 'adminusername' attribute value represented in XML as an
   * 'adminusername' attribute. Ex:
   * <code>adminusername="Administrator"</code>.
   * 
   * @return String adminusername
   */
  public String getAdminUsername()
  {
    return getProperty(PROPERTY_ADMIN_USERNAME);
  }

  /**
   * Returns the 'adminpassword' attribute value represented in XML as an
   * 'adminpassword' attribute. Ex: <code>adminpassword="secret"</code>.
   * 
   * @return String adminpassword
   */
  public String getAdminPassword()
  {
    return getProperty(PROPERTY_ADMIN_PASSWORD);
  }

  /**
   * Returns the 'jdkdir' attribute value represented in XML as a 'jdkdir'
   * attribute. Ex: <code>jdkdir="c:\jdk"</code>.
   * 
   * @return String jdkdir
   */
  public String getJdkDir()
  {
    return getProperty(PROPERTY_JDKDIR);
  }

  /**
   * Returns the 'native' attribute value represented in XML as a 'native'
   * attribute. Ex: <code>native="false"</code>.
   * 
   * @return boolean native
   */
  public boolean isNative()
  {
    // Reads true only when the stored text is "true" in any case. A missing property reads as
    // false.
    return Boolean.valueOf(getProperty(PROPERTY_NATIVE)).booleanValue();
  }

  //
  // factories
  //

  static MapiService create(TestContext context, Domain domain, Node node)
  {
    // A missing 'default' or 'native' attribute means false. Any text other than "true" (any case)
    // is also false.
    String sDefault = XmlUtility.getAttributeValue(node, "default"); // NOI18N
    String sNative = XmlUtility.getAttributeValue(node, PROPERTY_NATIVE); // NOI18N
    sNative = XmlUtility.getAttributeValue(node, PROPERTY_NATIVE); // NOI18N

    // Other attributes pass through as read and may be null; deploy and undeploy reject null admin
    // credentials, and deploy also rejects a null jdkdir.
    return new MapiService(context, domain, XmlUtility.getAttributeValue(node, PROPERTY_HOSTNAME), OperatingSystem.get(XmlUtility.getAttributeValue(node, PROPERTY_OS)),
      ExchangeVersion.get(XmlUtility.getAttributeValue(node, PROPERTY_EXCHANGEVERSION)), (null == sNative) ? false : Boolean.valueOf(sNative).booleanValue(),
      (null == sDefault) ? false : Boolean.valueOf(sDefault).booleanValue(), XmlUtility.getAttributeValue(node, PROPERTY_ADMIN_USERNAME),
      XmlUtility.getAttributeValue(node, PROPERTY_ADMIN_PASSWORD), XmlUtility.getAttributeValue(node, PROPERTY_JDKDIR));
  }

  /**
   * The node must be an Element or the cast fails. Gives an empty array when no 'mapi-service'
   * element matches.
   */
  static MapiService[] createMapiServices(TestContext context, Domain domain, Node node)
  {
    NodeList nodes = XmlUtility.getElementsByTagName((Element) node, MapiService.NODE_NAME, false);
    ArrayList svcList = new ArrayList();
    for (int i = 0; i < nodes.getLength(); i++)
    {
      svcList.add(MapiService.create(context, domain, nodes.item(i)));
    }

    MapiService[] svcs = new MapiService[svcList.size()];
    svcList.toArray(svcs);
    return svcs;
  }

  //
  // deployment
  //

  /**
   * @see com.evtavel.collab.test.framework.SiteEntity#deploy(PrintStream,
   *      boolean)
   */

  public void deploy(PrintStream out, boolean bRedeploy) throws TestException
  {
    try
    {
      // The elapsed time covers every step, including the wait for the service URL.
      final long lStart = System.currentTimeMillis();

      // get user values and validate them
      String sAdminUsername = getAdminUsername();
      String sAdminPassword = getAdminPassword();
      String sJdkDir = getJdkDir();
      String sHostname = getHostname();
      InputStreamFactory isFactory = m_context.getParameters().getMapiInstall();
      // Checked before any remote action, so a bad site entry leaves nothing on the host. The
      // hostname is not checked here.
      if ((null == sAdminUsername) || (null == sAdminPassword) || (null == sJdkDir))
      {
        throw new TestException(MessageFormat.format(m_context.getBundle().getString("TestDeployer.bad_mapi_sitexml"), new Object[] { toString() }));
      }

      // verify/load psexec.exe
      verifyPsexec(sHostname);

      // map into the host and check dirs
      netUseHost(sHostname, sAdminUsername, sAdminPassword, out);

      // verify the jdk installation
      if (null != out)
        out.println(MessageFormat.format(m_context.getBundle().getString("TestDeployer.verifying_jdk"), new Object[] { sHostname }));
      // Turns a local drive path into an administrative share path, e.g. jdkdir "c:\jdk" on host
      // "mx1" becomes "\\mx1\c$\jdk".
      String sJdkPath = "\\\\" + sHostname + "\\" + sJdkDir.replace(':', '$');
      verifyJdk(sJdkPath);

      // copy the mapi installer to the C$ drive
      // create a tmp dir on the C$ drive to slam some bits in
      String sTmpdir = "\\\\" + sHostname + "\\c$" + "\\" + "wlpmextmp";
      File tmpDir = new File(sTmpdir);

      try
      {
        // The mkdir result is ignored so an existing folder is reused; the check below decides
        // success.
        tmpDir.mkdir();
        if ((!tmpDir.exists()) || (!tmpDir.canRead()) || (!tmpDir.canWrite()))
        {
          throw new TestException(MessageFormat.format(m_context.getBundle().getString("TestDeployer.unable_to_create_temp_directory"), new Object[] { sTmpdir }));
        }

        // dump the mapisetup.jar file to \\<place>\c$\wlpmextmp
        if (null != out)
          out.println(MessageFormat.format(m_context.getBundle().getString("TestDeployer.copy_mapisetup"), new Object[] { sHostname }));
        File installerTarget = new File(tmpDir, "mapisetup.jar");
        IoUtility.copyStream(isFactory.createInputStream(), new FileOutputStream(installerTarget));

        // create the silent_install.xml file to \\<place>\c$\wlpmextmp
        if (null != out)
          out.println(MessageFormat.format(m_context.getBundle().getString("TestDeployer.create_silent_xml"), new Object[] { sHostname }));
        File installerXml = new File(tmpDir, "silent_install.xml");
        // The install directory C:\bea\wlpmapi43 must match the uninstall.cmd path and the C$\bea
        // tree removed by undeploy.
        writeInstallXml(new FileOutputStream(installerXml), "C:\\bea", "C:\\bea\\wlpmapi43", sJdkDir, null, null, true);

        // run the installer
        if (null != out)
          out.println(MessageFormat.format(m_context.getBundle().getString("TestDeployer.execute_silent_installer"), new Object[] { sHostname }));
        // Runs on the remote host through psexec, so its paths are local to that host, not share
        // paths.
        runPsExec(sHostname, sAdminUsername, sAdminPassword, new String[] { "java.exe", "-jar", "c:\\wlpmextmp\\mapisetup.jar", "-mode=silent", "-silent_xml=c:\\wlpmextmp\\silent_install.xml" }, out,
          true);

        // wait until the product is actually installed
        final String sUrl = "http://" + sHostname + ":8448/remote_exchange/ex.exchange";
        if (null != out)
          out.println(MessageFormat.format(m_context.getBundle().getString("TestDeployer.waiting_for_url"), new Object[] { sHostname, sUrl }));
        // Gives up after 60000 ms.
        if (!waitForUrl(sUrl, 60000)) // 1 minute
          throw new TestException(MessageFormat.format(m_context.getBundle().getString("TestDeployer.url_timeout"), new Object[] { sHostname, sUrl }));
      }
      finally
      {
        // The temp folder is removed on every path out, including a failed copy, install or URL
        // timeout.
        deleteRecursive(tmpDir);
      }

      // print the elapsed time
      printElapsed(1, System.currentTimeMillis() - lStart, sHostname, out);
    }
    catch (InterruptedException ie)
    {
      // Interruption and I/O failures both surface as TestException.
      throw new TestException(ie);
    }
    catch (IOException ioe)
    {
      throw new TestException(ioe);
    }
  }

  /**
   * @see com.evtavel.collab.test.framework.SiteEntity#undeploy(PrintStream,
   *      boolean)
   */

  public void undeploy(PrintStream out, boolean bRedeploy) throws TestException
  {
    try
    {
      final long lStart = System.currentTimeMillis();

      // get user values and validate them
      String sHostname = getHostname();
      String sAdminUsername = getAdminUsername();
      String sAdminPassword = getAdminPassword();
      // Undeploy needs no jdkdir, so only the credentials are required.
      if ((null == sAdminUsername) || (null == sAdminPassword))
      {
        throw new TestException(MessageFormat.format(m_context.getBundle().getString("TestDeployer.bad_undeploy_sitexml"), new Object[] { sHostname }));
      }

      // verify/load psexec.exe
      verifyPsexec(sHostname);

      // run the uninstaller
      runPsExec(sHostname, sAdminUsername, sAdminPassword, new String[] { "cmd.exe", "/c", "C:\\bea\\wlpmapi43\\uninstall\\uninstall.cmd -mode=silent" }, out, true);

      // now remove the C:\bea directory
      // map into the host and check dirs
      netUseHost(sHostname, sAdminUsername, sAdminPassword, out);

      // remove the installation dir
      String sBeaPath = "\\\\" + sHostname + "\\" + "C$\\bea";
      // Removes the whole C:\bea tree, parent of the install directory. This runs after the
      // uninstaller because uninstall.cmd lives inside that tree.
      File beaDir = new File(sBeaPath);
      deleteRecursive(beaDir);

      printElapsed(2, System.currentTimeMillis() - lStart, sHostname, out);
    }
    catch (InterruptedException ie)
    {
      throw new TestException(ie);
    }
    catch (IOException ioe)
    {
      throw new TestException(ioe);
    }
  }
}

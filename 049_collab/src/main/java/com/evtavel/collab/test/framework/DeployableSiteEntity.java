/*
 * Base class for site entities that can be deployed to a host. deploy(int, PrintStream) turns a
 * mode into calls to the subclass deploy and undeploy methods. The protected helpers let
 * subclasses check that the external tools and the JDK are present and run commands locally or on
 * remote hosts. Each run helper builds an argument array and hands it to exec, which prints the
 * command with passwords masked, pumps the process streams through CopyThread and returns the exit
 * code. Further helpers poll a URL until it answers 200, write an install descriptor XML, and
 * print elapsed time.
 */
package com.evtavel.collab.test.framework;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.GetMethod;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class DeployableSiteEntity extends SiteEntity {
    //
    // Public constants
    //
    public static final int MODE_DEPLOY =       1;
    /**
     * Only deploy and undeploy have elapsed-time messages in printElapsed; passing the redeploy
     * mode there throws.
     */
    public static final int MODE_UNDEPLOY =     2;
    public static final int MODE_REDEPLOY =     3;

    //
    // Constructor
    //
    public DeployableSiteEntity(TestContext ctx, String sNodeName) {
        super(ctx, sNodeName);
    }

    //
    // Public methods
    //
    public void deploy(int iMode, PrintStream out) throws TestException {
        // Any mode other than the three constants throws IllegalArgumentException before anything
        // is run.
        switch(iMode) {
        case MODE_DEPLOY:
            deploy(out, false);
            break;
        case MODE_UNDEPLOY:
            undeploy(out, false);
            break;
        case MODE_REDEPLOY:
            // A redeploy undeploys first and then deploys, passing true to both so the subclass
            // can tell this apart from a plain deploy or undeploy.
            undeploy(out, true);
            deploy(out, true);
            break;
        default:
            throw new IllegalArgumentException("mode = " + iMode);
        }
    }

    //
    // Abstract methods
    //
    public abstract void deploy(PrintStream out, boolean bRedeploy) 
        throws TestException;
    public abstract void undeploy(PrintStream out, boolean bRedeploy) 
        throws TestException;

    //
    // Protected methods
    //
    protected void verifyPsexec(String sPrintPrefix) 
        throws TestException, InterruptedException {
        // The tool is started with no arguments, and its exit code is ignored. Only an
        // IOException, for example when the executable cannot be started, becomes a TestException.
        // No output stream is given, so nothing is printed.
        try {
            // run PSEXEC without arguments
            exec(sPrintPrefix, new String[] { "psexec.exe" }, 
                 null, null, false);
        }
        catch (IOException ioe) {
            throw new TestException(
                m_context.getBundle().getString("TestDeployer.no_psexec"));
        }
    }

    protected void verifyPutty(String sPrintPrefix) 
        throws TestException, InterruptedException {
        try {
            // run plink & pscp without arguments
            exec(sPrintPrefix, new String[] { "plink.exe" }, 
                 null, null, false);
            // The second executable is checked only if the first one starts, and either failure
            // produces the same message.
            exec(sPrintPrefix, new String[] { "pscp.exe" }, 
                 null, null, false);
        }
        catch (IOException ioe) {
            throw new TestException(m_context.getBundle().getString("TestDeployer.no_putty"));
        }
    }

    protected void netUseHost(String sHostname, String sAdminUsername, String sAdminPassword,
                              PrintStream out) throws IOException, InterruptedException, TestException {
        // The Java literal "\\\\" is two backslashes, so host "srv1" becomes \\srv1. The password
        // follows the /user: argument, so exec masks it in the printed command.
        int iReturn = 
            exec(sHostname, 
                 new String[] { "net.exe", "use", "\\\\" + sHostname, 
                                "/user:" + sAdminUsername, sAdminPassword }, 
                 null, out, true);
        // Any nonzero exit code counts as failure.
        if (0 != iReturn) {
            throw new TestException(
                m_context.getBundle().getString("TestDeployer.net_use_failed"));
        }
    }

    /**
     * A JDK counts as found only when the directory exists and contains lib/tools.jar. For
     * example, the path "jdk" requires jdk/lib/tools.jar.
     */
    protected void verifyJdk(String sJdkPath) throws TestException {
        File jdkDir = new File(sJdkPath);
        File jdkLibDir = new File(jdkDir, "lib");
        File toolsJarFile = new File(jdkLibDir, "tools.jar");

        if (!jdkDir.exists() || !toolsJarFile.exists()) {
            throw new TestException(
                MessageFormat.format(
                    m_context.getBundle().getString("TestDeployer.jdk_not_found"),
                    new Object[] { sJdkPath }));
        }
    }

    protected int runPsExec(String sHostname, String sUsername, String sPassword, 
                            String[] cmdargs, PrintStream out, boolean bPrintCommand)
        throws IOException, InterruptedException {

        // build the full argument list
        String[] finalArgs = new String[6 + cmdargs.length];
        finalArgs[0] = "psexec.exe";
        finalArgs[1] = "\\\\" + sHostname;
        finalArgs[2] = "-u";
        finalArgs[3] = sUsername;
        finalArgs[4] = "-p";
        // The password follows -p, so exec prints it as asterisks.
        finalArgs[5] = sPassword;
        System.arraycopy(cmdargs, 0, finalArgs, 6, cmdargs.length);

        return 
            exec(sHostname, finalArgs, null, out, bPrintCommand);
    }

    protected int runPlink(String sHostname, String sUsername, String sPassword, 
                           String[] cmdargs, PrintStream out, boolean bPrintCommand)
        throws IOException, InterruptedException {

        // build the full argument list
        String[] finalArgs = new String[6 + cmdargs.length];
        finalArgs[0] = "plink.exe";
        finalArgs[1] = "-l";
        finalArgs[2] = sUsername;
        finalArgs[3] = "-pw";
        finalArgs[4] = sPassword;
        // The remote target is given as user@host after the login and -pw password arguments, and
        // the command arguments follow from index 6.
        finalArgs[5] = sUsername + "@" + sHostname;
        // A single "y" line in US-ASCII is fed to the process's standard input through exec. exec
        // closes this stream after the copy thread finishes.
        String sConfirm = "y\r\n";
        ByteArrayInputStream baos = 
            new ByteArrayInputStream(sConfirm.getBytes("US-ASCII"));
        System.arraycopy(cmdargs, 0, finalArgs, 6, cmdargs.length);

        return 
            exec(sHostname, finalArgs, baos, out, bPrintCommand);
    }

    protected int runPscp(String sHostname, String sUsername, String sPassword,
                          File sourceFile, String sTargetFile,
                          PrintStream out, boolean bPrintCommand)
        throws IOException, InterruptedException {

        // build the full argument list
        String[] cmdargs = {
            "pscp.exe",
            "-q",           // quiet mode
            "-l", sUsername,
            "-pw", sPassword,
            sourceFile.getCanonicalPath(),
            sUsername + "@" + sHostname + ":" + sTargetFile,
        };
        String sConfirm = "y\r\n";
        ByteArrayInputStream baos = 
            new ByteArrayInputStream(sConfirm.getBytes("US-ASCII"));

        return 
            exec(sHostname, cmdargs, baos, out, bPrintCommand);
    }

    /**
     * sPrintPrefix only labels the printed command line. When stdin is null, nothing is written to
     * the process. When out is null, the process output is not copied anywhere.
     */
    protected int exec(String sPrintPrefix,
                       String[] cmdargs, InputStream stdin,
                       PrintStream out, boolean bPrintCommand) 
        throws IOException, InterruptedException {

        if ((null != out) && bPrintCommand) {
            StringBuffer buf = new StringBuffer();
            for(int i=0; i<cmdargs.length; i++) {
                if (0 != i) {
                    buf.append(" ");
                }
                // An argument is masked when the one before it is -p or -pw or starts with /user:.
                // For example, "net.exe use \\h /user:adm secret" prints as "net.exe use \\h
                // /user:adm ********". The i-1 lookup is guarded by the index check.
                if ((0 != i) && ("-p".equals(cmdargs[i-1]) || "-pw".equals(cmdargs[i-1]) ||
                                 cmdargs[i-1].startsWith("/user:"))) {
                    buf.append("********");
                }
                else {
                    buf.append(cmdargs[i]);
                }
            }
            out.println(
                MessageFormat.format(
                    m_context.getBundle().getString("TestDeployer.exec_command"),
                    new Object[] { sPrintPrefix, buf.toString() }));
        }

        // run the process
        Process p = Runtime.getRuntime().exec(cmdargs);

        // get the i/o streams
        InputStream pin = p.getInputStream();
        // Both stdout and stderr go to the same out stream. CopyThread synchronizes each byte
        // write on that stream.
        InputStream ein = p.getErrorStream();
        OutputStream pout = p.getOutputStream();
        
        ArrayList threads = new ArrayList();

        // feed the given stdin to the process
        if (null != stdin) {
            CopyThread poutThr = new CopyThread(stdin, pout);
            poutThr.start();
            threads.add(poutThr);
        }

        // dump the stdout / stderr to our stdout
        if (null != out) {
            CopyThread pinThr = new CopyThread(pin, out);
            pinThr.start();
            threads.add(pinThr);
            
            CopyThread einThr = new CopyThread(ein, out);
            einThr.start();
            threads.add(einThr);
        }

        // wait for the threads
        Iterator threadsIt = threads.iterator();
        // All copy threads must end before the streams are closed and waitFor is called. The stdin
        // thread ends when the given input reaches end of stream, and the output threads end when
        // the process closes its pipes.
        while(threadsIt.hasNext()) {
            ((Thread)threadsIt.next()).join();
        }

        // exec takes over the caller's stdin stream and closes it, so callers must not reuse it.
        if (null != stdin) {
            stdin.close();
        }
        pout.close();
        pin.close();
        ein.close();
        // The return value is the process exit code. Callers such as netUseHost compare it against
        // zero.
        return p.waitFor();
    }

    /**
     * Children are deleted before their directory, because File.delete fails on a non-empty
     * directory. The null check on listFiles covers directories that cannot be listed. The results
     * of delete are not checked.
     */
    protected void deleteRecursive(File f) {
        if (f.isDirectory()) {
            File[] subs = f.listFiles();
            for(int i=0; subs != null && i<subs.length; i++) {
                deleteRecursive(subs[i]);
            }
        }

        f.delete();
    }

    /**
     * Attempts continue while fewer than iTimeout milliseconds have passed since the start and no
     * 200 response has arrived. Each attempt uses a new client whose timeout is a third of
     * iTimeout, so 60000 gives 20000 ms per request. Each attempt sleeps 5 s afterward, even a
     * successful one, so the total time can exceed iTimeout.
     */
    protected boolean waitForUrl(String sUrl, int iTimeout) {
        long lStart = System.currentTimeMillis();
        boolean bSuccess = false;
        while((!bSuccess) && 
              ((System.currentTimeMillis() - lStart) < iTimeout)) {
            GetMethod getMethod = null;
            try {
                HttpClient httpClient = new HttpClient();
                httpClient.setTimeout(iTimeout / 3);
                getMethod = new GetMethod(sUrl);

                int iResponseCode = httpClient.executeMethod(getMethod);
                // Only status 200 ends the loop; any other status simply leads to another attempt.
                if (iResponseCode == 200) {
                    bSuccess = true;
                    break;
                }
            }
            catch (HttpException he) {
                // HTTP and I/O failures are written to the context debug log with their stack
                // trace, and polling continues.
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                he.printStackTrace(pw);
                pw.flush();
                m_context.fwDebug(sw.toString());
                pw.close();
            }
            catch (IOException ioe) {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                ioe.printStackTrace(pw);
                pw.flush();
                m_context.fwDebug(sw.toString());
                pw.close();
            }
            finally {
                if (null != getMethod) {
                    // The connection is released on every attempt, whether it succeeded or not.
                    getMethod.releaseConnection();
                }

                // sleep 5 seconds
                try {
                    // An interruption during this sleep is swallowed, and the loop goes on
                    // checking the elapsed time.
                    Thread.sleep(5000);
                }
                catch (InterruptedException ie) {
                }
            }
        };

        return bSuccess;
    }

    protected void startService(String sHostname, String sAdminUsername, String sAdminPassword,
                                String sServiceName, PrintStream out) 
        throws TestException, IOException, InterruptedException {
        // The service name is wrapped in double quotes so that a name with spaces stays one
        // argument for the remote net command. The exit code is not checked.
        runPsExec(sHostname, sAdminUsername, sAdminPassword,
                  new String[] { "net.exe", "start", "\"" + sServiceName + "\"" }, out, true);
    }

    protected void stopService(String sHostname, String sAdminUsername, String sAdminPassword,
                               String sServiceName, PrintStream out) 
        throws TestException, IOException, InterruptedException {
        runPsExec(sHostname, sAdminUsername, sAdminPassword,
                  new String[] { "net.exe", "stop", "\"" + sServiceName + "\""}, out, true);
    }

    protected void writeInstallXml(OutputStream os, 
                                   String sBeaHome, String sUserInstallDir, String sJdkDir,
                                   String sDominoProgramDir, String sDominoDataDir,
                                   boolean bStartExchange) throws IOException {
        PrintWriter writer = null;
        try {
            // The writer encodes UTF-8 to match the XML declaration. Closing it in finally also
            // closes the caller's stream.
            writer = new PrintWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.println("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
            writer.println();
            writer.println("<domain-template-descriptor>");
            writer.println("<input-fields>");
            // Values are inserted as given into the attribute text. BEAHOME and USER_INSTALL_DIR
            // are always written.
            writer.println("<data-value name=\"BEAHOME\" value=\"" + sBeaHome + "\"/>");
            writer.println("<data-value name=\"USER_INSTALL_DIR\" value=\"" + 
                           sUserInstallDir + "\"/>");
            // Each optional data-value is written only when its argument is non-null.
            // START_EXCHANGE is written only when the flag is true.
            if (null != sJdkDir) {
                writer.println("<data-value name=\"JDK_HOME_DIR\" value=\"" + 
                               sJdkDir + "\"/>");
            }
            if (null != sDominoProgramDir) {
                writer.println("<data-value name=\"DOMINO_PROGRAM_DIR\" value=\"" + 
                               sDominoProgramDir + "\"/>");
            }
            if (null != sDominoDataDir) {
                writer.println("<data-value name=\"DOMINO_DATA_DIR\" value=\"" + 
                               sDominoDataDir + "\"/>");
            }
            if (bStartExchange) {
                writer.println("<data-value name=\"START_EXCHANGE\" value=\"true\"/>");
            }
            writer.println("</input-fields>");
            writer.println("</domain-template-descriptor>");
            writer.flush();
        }
        finally {
            if (null != writer) {
                writer.close();
            }
        }
    }

    protected void printElapsed(int iMode, long lElapsed, 
                                String sHostname, PrintStream out) {
        // Whole minutes first, then the remaining seconds. For example, 125000 ms gives 2 minutes
        // and 5 seconds.
        long lMinutes = lElapsed / 1000 / 60;
        long lSeconds = (lElapsed - 1000 * 60 * lMinutes) / 1000;

        String s;
        switch(iMode) {
        case MODE_DEPLOY:
            s = "TestDeployer.deployment_time";
            break;

        case MODE_UNDEPLOY:
            s = "TestDeployer.undeployment_time";
            break;

        default: 
            throw new IllegalArgumentException("deployment mode = " + iMode);
        }

        // The message arguments are the host, the minutes and the seconds, in that order.
        out.println(
            MessageFormat.format(
                m_context.getBundle().getString(s),
                new Object[] { sHostname, new Long(lMinutes), new Long(lSeconds) }
                ));
    }

    //
    // Helper classes
    //
    protected static class CopyThread extends Thread {
        /**
         * CopyThread pumps one stream into another, one byte at a time, until end of stream. exec
         * uses it both to feed stdin and to drain the process output.
         */
        private InputStream i_in;
        private OutputStream i_out;

        public CopyThread(InputStream in, OutputStream out) {
            i_in = in;
            i_out = out;
        }

        /**
         * Each byte is written while holding the output's lock, so two threads sharing one output
         * do not collide within a write. The output is flushed at the end but not closed; exec
         * closes the process streams.
         */
        public void run() {
            try {
                int iRead;
                while(-1 != (iRead = i_in.read())) {
                    synchronized (i_out) {
                        i_out.write(iRead);
                    }
                }

                i_out.flush();
            }
            catch (IOException ioe) {
                // A copy failure is printed to the standard error stream and ends only this
                // thread; exec still joins it and continues.
                ioe.printStackTrace();
            }
        }
    }
}

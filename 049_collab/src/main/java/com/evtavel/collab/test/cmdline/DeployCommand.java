/*
 * Handles the deploy command: flags decide whether services on the test site are deployed,
 * undeployed or redeployed, and whether one named service on a given host or all site services are
 * handled. The mode is worked out first. Then exactly one site call is made on the shared test
 * context. A completion message follows unless that call throws.
 */
package com.evtavel.collab.test.cmdline;

import com.evtavel.collab.lib.cmdline.Argument;

import java.io.InputStream;
import java.io.PrintStream;
import java.util.Map;
import java.util.ResourceBundle;

public class DeployCommand extends TestCommand
{
	public DeployCommand(final String sName, final String sDescription, final Map flags, final Argument[] args, final Map props, final ResourceBundle bundle)
	{
		super(sName, sDescription, flags, args, props, bundle);
	}

    public void run(final Map flags, final Object[] args, final InputStream in, final PrintStream out) throws Throwable
    {
        // Redeploy and undeploy contradict each other, so when both flags are given the command
        // prints an error and deploys nothing.
        if (flags.containsKey("r") && flags.containsKey("u"))
        {
            out.println(m_bundle.getString("DeployCommand.no_redeploy_and_undeploy")); //$NON-NLS-1$
            return;
        }
        // 1 = deploy, 2 = undeploy, 3 = redeploy
        int iMode = 1;
        if (flags.containsKey("r"))
            iMode = 3;
        else if (flags.containsKey("u"))
            iMode = 2;
        // Flag m wins over d if both are present, and each carries the host name as its value; for
        // example, flags r and m with value host redeploy exchange_mapi there with mode 3.
        if (flags.containsKey("m"))
        {
            final String sHostname = (String) flags.get("m");
            getContext(in, out).getSite().deployService("exchange_mapi", iMode, sHostname, out); //$NON-NLS-1$
        }
        else if (flags.containsKey("d"))
        {
            final String sHostname = (String) flags.get("d");
            getContext(in, out).getSite().deployService("domino", iMode, sHostname, out); //$NON-NLS-1$
        }
        else
            getContext(in, out).getSite().deployServices(iMode, flags.containsKey("a"), out, true);
        out.println(m_bundle.getString("DeployCommand.deployment_complete")); //$NON-NLS-1$
    }
}

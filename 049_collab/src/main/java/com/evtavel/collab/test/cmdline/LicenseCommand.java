/*
 * Checks licensing by opening a session against the domino provider with fixed property values,
 * then reports the outcome.
 */
package com.evtavel.collab.test.cmdline;

import com.evtavel.collab.ISession;
import com.evtavel.collab.SessionFactory;
import com.evtavel.collab.lib.cmdline.Argument;

import java.io.InputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

public class LicenseCommand extends TestCommand
{
	public LicenseCommand(final String sName, final String sDescription, final Map flags, final Argument[] args, final Map props, final ResourceBundle bundle)
	{
		super(sName, sDescription, flags, args, props, bundle);
	}

	public void run(final Map flags, final Object[] args, final InputStream in, final PrintStream out) throws Throwable
    {
		final HashMap props = new HashMap();
		props.put("collaboration.service_provider", "domino"); //$NON-NLS-1$ //$NON-NLS-2$
		props.put("domino.service", "foo"); //$NON-NLS-1$ //$NON-NLS-2$
		props.put("domino.username", "foo"); //$NON-NLS-1$ //$NON-NLS-2$
		props.put("domino.password", "foo"); //$NON-NLS-1$ //$NON-NLS-2$
		// A session that opens without a RuntimeException counts as licensed. A RuntimeException
		// is printed as text rather than failing the command. Other throwables propagate to the
		// caller.
		try
		{
			final ISession session = SessionFactory.createSession(props);
			session.open();
			out.println(getBundle().getString("LicenseCommand.licensed")); //$NON-NLS-1$
		}
		catch(RuntimeException re)
		{
			out.println(re.toString());
		}
    }
}

/*
 * Rebuilds the shared test context and replaces whatever context is cached in the command
 * properties.
 */
package com.evtavel.collab.test.cmdline;

import com.evtavel.collab.lib.cmdline.Argument;
import com.evtavel.collab.test.framework.TestException;

import java.io.InputStream;
import java.io.PrintStream;
import java.util.Map;
import java.util.ResourceBundle;

public class ReloadCommand extends TestCommand
{
	public ReloadCommand(final String sName, final String sDescription, final Map flags, final Argument[] args, final Map props, final ResourceBundle bundle)
	{
		super(sName, sDescription, flags, args, props, bundle);
	}

	/**
	 * Creates a fresh context when the command is initialised. Any Exception is printed to the
	 * output rather than thrown.
	 */
	public void init(final InputStream in, final PrintStream out) throws TestException
	{
		try
		{
			putContext(createContext(in, out));
		}
		catch(Exception e)
		{
			e.printStackTrace(out);
		}
	}

	public void run(final Map flags, final Object[] args, final InputStream in, final PrintStream out) throws Throwable
    {
		// Unlike init, failures here propagate. The context is stored before the success message,
		// so the message appears only once the new context is in place.
		putContext(createContext(in, out));
		out.println(getBundle().getString("ReloadCommand.reloaded_successfully")); //$NON-NLS-1$
    }
}

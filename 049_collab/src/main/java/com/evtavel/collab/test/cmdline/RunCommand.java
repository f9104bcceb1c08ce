/*
 * Runs the suite of the shared test context through a test runner, optionally several times in a
 * row with the same runner.
 */
package com.evtavel.collab.test.cmdline;

import com.evtavel.collab.lib.cmdline.Argument;
import com.evtavel.collab.test.framework.TestRunner;

import java.io.InputStream;
import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.Map;
import java.util.ResourceBundle;

public class RunCommand extends TestCommand
{
	public RunCommand(final String sName, final String sDescription, final Map flags, final Argument[] args, final Map props, final ResourceBundle bundle)
	{
		super(sName, sDescription, flags, args, props, bundle);
	}

	public void run(final Map flags, final Object[] args, final InputStream in, final PrintStream out) throws Throwable
    {
		int iCount = 1;
		// The c flag value must already be an Integer. A count of 0 or less skips every run.
		if (flags.containsKey("c")) //$NON-NLS-1$
			iCount = ((Integer) flags.get("c")).intValue(); //$NON-NLS-1$
		// Flag s picks runner mode 2; otherwise mode 1 is used.
		final TestRunner runner = new TestRunner(getContext(in, out), flags.containsKey("s") //$NON-NLS-1$
			? 2
			: 1);
		for (int i = 0; i < iCount; i++)
		{
			// A numbered header is printed only for repeated runs; for example, c=3 prints headers
			// 1, 2 and 3, one before each pass.
			if (iCount > 1)
				out.println(MessageFormat.format(getBundle().getString("RunCommand.run"), new Integer(i + 1))); //$NON-NLS-1$
			runner.run();
		}
    }
}

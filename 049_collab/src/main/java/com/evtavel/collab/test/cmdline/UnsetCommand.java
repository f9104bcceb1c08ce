/*
 * Removes one property from the test environment by key.
 */
package com.evtavel.collab.test.cmdline;

import com.evtavel.collab.lib.cmdline.Argument;
import com.evtavel.collab.test.framework.TestEnvironment;

import java.io.InputStream;
import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.Map;
import java.util.ResourceBundle;

public class UnsetCommand extends TestCommand
{
	public UnsetCommand(final String sName, final String sDescription, final Map flags, final Argument[] args, final Map props, final ResourceBundle bundle)
	{
		super(sName, sDescription, flags, args, props, bundle);
	}

	public void run(final Map flags, final Object[] args, final InputStream in, final PrintStream out) throws Throwable
    {
		// Expects at least one argument and takes the first as the key. The message is printed
		// before the property is removed.
		final String sKey = (String) args[0];
		out.println(MessageFormat.format(getBundle().getString("UnsetCommand.message"), sKey)); //$NON-NLS-1$
		TestEnvironment.i().unsetProperty(sKey);
    }
}

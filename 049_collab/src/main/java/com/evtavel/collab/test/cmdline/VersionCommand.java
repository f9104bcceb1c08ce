/*
 * Prints the release build string by inserting a version literal into a bundle message pattern.
 */
package com.evtavel.collab.test.cmdline;

import com.evtavel.collab.lib.cmdline.Argument;

import java.io.InputStream;
import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.Map;
import java.util.ResourceBundle;

public class VersionCommand extends TestCommand
{
	public VersionCommand(final String sName, final String sDescription, final Map flags, final Argument[] args, final Map props, final ResourceBundle bundle)
	{
		super(sName, sDescription, flags, args, props, bundle);
	}

	public void run(final Map flags, final Object[] args, final InputStream in, final PrintStream out) throws Throwable
    {
		// The version literal is the pattern's only argument, so a new release number means
		// editing this literal.
		out.println(MessageFormat.format(getBundle().getString("VersionCommand.release_build"), "4.3.25")); //$NON-NLS-1$ //$NON-NLS-2$
    }
}

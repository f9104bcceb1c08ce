/*
 * Prints the suite of the shared test context as text, creating that context first if none is
 * cached.
 */
package com.evtavel.collab.test.cmdline;

import com.evtavel.collab.lib.cmdline.Argument;

import java.io.InputStream;
import java.io.PrintStream;
import java.util.Map;
import java.util.ResourceBundle;

public class ShowSuiteCommand extends TestCommand
{
	public ShowSuiteCommand(final String sName, final String sDescription, final Map flags, final Argument[] args, final Map props, final ResourceBundle bundle)
	{
		super(sName, sDescription, flags, args, props, bundle);
	}

	public void run(final Map flags, final Object[] args, final InputStream in, final PrintStream out) throws Throwable
    {
		out.println(getContext(in, out).getSuite().getStringRepresentation());
    }
}

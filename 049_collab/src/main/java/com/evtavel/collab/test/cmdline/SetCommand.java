/*
 * Sets a test environment property from a key=value argument. With no argument, it either lists
 * the effective parameters or opens the defaults file in an external editor.
 */
package com.evtavel.collab.test.cmdline;

import com.evtavel.collab.lib.cmdline.Argument;
import com.evtavel.collab.test.framework.TestEnvironment;
import com.evtavel.collab.test.framework.UtDefaults;

import java.io.InputStream;
import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.Map;
import java.util.ResourceBundle;

public class SetCommand extends TestCommand
{
	public SetCommand(final String sName, final String sDescription, final Map flags, final Argument[] args, final Map props, final ResourceBundle bundle)
	{
		super(sName, sDescription, flags, args, props, bundle);
	}

	public void run(final Map flags, final Object[] args, final InputStream in, final PrintStream out) throws Throwable
    {
    	if (args.length > 0)
    	{
    		final String sKeyValue = (String) args[0];
    		// Splits at the first '=': a=b=c gives key a and value b=c, and =x gives an empty key.
    		// Text without '=' is rejected with a message.
    		int iEqualsIndex = sKeyValue.indexOf("="); //$NON-NLS-1$
    		if (-1 == iEqualsIndex)
    			out.println(getBundle().getString("SetCommand.invalid_key_value")); //$NON-NLS-1$
    		else
    		{
    			final String sKey = sKeyValue.substring(0, iEqualsIndex);
    			final String sValue = sKeyValue.substring(iEqualsIndex + 1);
    			out.println(MessageFormat.format(getBundle().getString("SetCommand.message"), sKey, sValue)); //$NON-NLS-1$
	            TestEnvironment.i().setProperty(sKey, sValue);
    		}
    	}
        else
        {
        	// Flag e starts notepad.exe on the defaults file and returns without waiting for the
        	// editor to close.
        	if (flags.containsKey("e")) //$NON-NLS-1$
        		Runtime.getRuntime().exec(new String[] { "notepad.exe", UtDefaults.getDefaultsFile().getAbsolutePath() }); //$NON-NLS-1$
        	else
        	{
    			// The precedence note receives the two configuration source names as its pattern
    			// arguments.
    			out.println(MessageFormat.format(getBundle().getString("SetCommand.parameter_precedence"), //$NON-NLS-1$
    				"unittest_defaults.properties", //$NON-NLS-1$
    				"unittest_config.xml")); //$NON-NLS-1$
    			out.println();
        		String sProps;
        		// Flag c lists the context's own parameters; otherwise the test environment's
        		// properties are listed. Flag a is forwarded to either listing.
        		if (flags.containsKey("c")) //$NON-NLS-1$
        			sProps = getContext(in, out).getParameters().getStringRepresentation(getContext(in, out), flags.containsKey("a")); //$NON-NLS-1$
        		else
        			sProps = TestEnvironment.i().getStringRepresentation(getContext(in, out), flags.containsKey("a")); //$NON-NLS-1$
        		out.println(sProps);
        	}
        }
    }
}

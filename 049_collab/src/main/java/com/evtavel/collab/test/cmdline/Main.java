/*
 * Entry point for the test shell: it builds one command from two property resources and runs it
 * with the process arguments and the standard streams.
 */
package com.evtavel.collab.test.cmdline;

import com.evtavel.collab.lib.cmdline.Command;
import com.evtavel.collab.lib.cmdline.CommandFactory;

public class Main
{
	public Main()
	{
		super();
	}

	public static void main(String[] args) throws Throwable
	{
		// Both resources go to the factory together: the generic interpreter definitions first,
		// then this shell's command list.
		final String[] sCommands = new String[] {
			"/com/evtavel/collab/lib/cmdline/interpreter.properties", //$NON-NLS-1$
			"/com/evtavel/collab/test/cmdline/cmdline.properties" //$NON-NLS-1$
		};
		final Command cmd = CommandFactory.createCommand(sCommands);
		cmd.run(args, System.in, System.out);
	}
}

/*
 * Builds a command from two classpath property resources via CommandFactory, then runs it with the
 * process arguments and standard input and output.
 */
package com.evtavel.collab.lib.cmdline;

public class TestCmdline1
{
	public static void main( String[] args ) throws Throwable
	{
		Command cmd = CommandFactory.createCommand( new String[] {
																	"/com/evtavel/collab/lib/cmdline/interpreter.properties",
																	"/com/evtavel/collab/lib/cmdline/testcmdline1.properties"
																} );
		cmd.run( args, System.in, System.out );
		return;
	}
}

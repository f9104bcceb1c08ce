/*
 * Sample command that prints a greeting, then echoes the value of flag "e" and the first
 * positional argument when given.
 */
package com.evtavel.collab.lib.cmdline;

import java.io.InputStream;
import java.io.PrintStream;
import java.util.Map;
import java.util.ResourceBundle;

public class HelloWorldCommand extends Command
{
	public HelloWorldCommand(String sName, String sDescription, Map flags, Argument[] args,
		Map props, ResourceBundle bundle)
	{
		super(sName, sDescription, flags, args, props, bundle);
	}

	public void run(Map flags, Object[] args, InputStream in, PrintStream out)
	{
		out.println("Hello World!");

		// A valueless flag is stored with a null value, so it would print nothing here.
		if (null != flags.get("e"))
			out.println("Echo 1: " + flags.get("e"));
		if (args.length > 0)
			out.println("Echo 2: " + args[0]);
	}
}

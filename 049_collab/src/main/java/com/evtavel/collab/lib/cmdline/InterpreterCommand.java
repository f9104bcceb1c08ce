/*
 * Runs a command shell whose subcommands are defined in its own property map. init loads them from
 * numbered prefixes and initializes each one, and destroy tears them down. run first executes the
 * rc file in the user's home directory. It then runs an optional -f script or standard input (-s),
 * or else enters an interactive prompt loop. Each line is tokenized with quoting, and its first
 * token is matched to a subcommand exactly or as a unique prefix. A QuitCommand ends processing.
 */
package com.evtavel.collab.lib.cmdline;

import com.evtavel.collab.util.NullOutputStream;
import com.evtavel.collab.util.QuotedStringTokenizer;
import com.evtavel.collab.util.StringUtility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

public class InterpreterCommand extends Command
{
	/**
	 * Maps command name to instance; shared through the "_commands" property so HelpCommand can
	 * list it.
	 */
	private HashMap m_commands = new HashMap();

	public InterpreterCommand(String sName, String sDescription, Map flags, Argument[] args,
		Map props, ResourceBundle bundle)
	{
		super(sName, sDescription, flags, args, props, bundle);

		// The props map passed in is modified, so it must accept new entries.
		props.put("_commands", m_commands);
	}

	/**
	 * Subcommands exist only after this runs, so this command must be run with init enabled.
	 */
	public synchronized void init(InputStream in, PrintStream out) throws Throwable
	{
		loadCommands();

		// Initialize all of the commands
		Iterator it = m_commands.values().iterator();

		while (it.hasNext())
		{
			((Command) it.next()).init(in, out);
		}
	}

	private void loadCommands() throws Exception
	{
		boolean bLastCommand = false;
		boolean bDotCommands = true;
		// Numbering starts at 1 and stops at the first gap: with cmd.1., cmd.2. and cmd.4. only
		// two commands load before the cmd<n>. form is tried.
		int i = 1;

		// Look up "cmd.<n>." prefixes first, then "cmd<n>." prefixes
		while (!bLastCommand)
		{
			StringBuffer buf = new StringBuffer(10);

			buf.append("cmd");

			if (bDotCommands)
				buf.append(".");

			buf.append(i);
			buf.append(".");

			String sPrefix = buf.toString();
			String sNameKey = sPrefix + "name";

			if (m_props.containsKey(sNameKey))
			{
				String sName = (String) m_props.get(sNameKey);

				// A repeated name replaces the command loaded earlier.
				m_commands.put(sName, CommandFactory.createCommand(m_props, sPrefix));
				i++;
			}
			else if (bDotCommands)
			{
				bDotCommands = false;
				i = 1;
			}
			else
			{
				bLastCommand = true;
			}
		}
	}

	public synchronized void destroy(InputStream in, PrintStream out) throws Throwable
	{
		// Destroy all of the commands
		Iterator it = m_commands.values().iterator();

		while (it.hasNext())
		{
			((Command) it.next()).destroy(in, out);
		}
	}

	public void run(Map flags, Object[] args, InputStream in, PrintStream out) throws Throwable
	{
		PrintStream ps = out;

		// -? prints usage and skips the rc file, scripts and prompt.
		if (flags.containsKey("?"))
		{
			printUsage(out);
		}
		else
		{
			// Suppress standard output if silent mode is enabled
			if (flags.containsKey("q"))
				ps = new PrintStream(new NullOutputStream());

			// Process the .rc file
			File rcFile = getRcFile(getName());

			// The rc file always runs first; its quit result is not checked, so a quit there only
			// stops the rest of that file.
			if (rcFile.exists())
				runCommands(new FileReader(rcFile), in, ps);

			// Process a file if the -f flag was specified
			if (flags.containsKey("f"))
				runCommands(new FileReader((File) flags.get("f")), in, ps);

			// Process stdin if the -s flag was specified
			if (flags.containsKey("s"))
				runCommands(new InputStreamReader(in), in, ps);

			// Script modes end after the script and never reach the prompt.
			if (flags.containsKey("f") || flags.containsKey("s"))
				return;

			// Interactive mode
			boolean bQuit = false;
			BufferedReader br = new BufferedReader(new InputStreamReader(in));

			while (!bQuit)
			{
				out.print("> ");
				out.flush();

				try
				{
					String sLine = br.readLine();

					// End of input ends the session
					bQuit = (null == sLine) || runCommand(sLine, in, ps);
				}
				catch (Throwable t)
				{
					// A failing line prints its stack trace, which quiet mode suppresses, and the
					// loop carries on.
					t.printStackTrace(ps);
				}
			}

			br.close();
		}
	}

	/**
	 * A command named "shell" uses ".shellrc" in the user's home directory.
	 */
	public static File getRcFile(String sName)
	{
		return new File(System.getProperty("user.home"), "." + sName + "rc");
	}

	private boolean runCommands(Reader reader, InputStream in, PrintStream out) throws Throwable
	{
		BufferedReader br = new BufferedReader(reader);
		boolean bQuit = false;

		try
		{
			String sLine;

			while ((null != (sLine = br.readLine())))
			{
				if (bQuit = runCommand(sLine, in, out))
					break;
			}
		}
		finally
		{
			// Closing the reader also closes the stream beneath it, including in for -s.
			reader.close();
		}

		return bQuit;
	}

	private boolean runCommand(String sLine, InputStream in, PrintStream out) throws Throwable
	{
		boolean bQuit = false;

		if (!StringUtility.isBlank(sLine))
		{
			// The first token is the command name; blank tokens from repeated separators are
			// dropped.
			QuotedStringTokenizer t = new QuotedStringTokenizer(sLine, " ");
			String sCommand = t.nextToken();
			ArrayList args = new ArrayList();

			while (t.hasMoreTokens())
			{
				String sToken = t.nextToken();

				if (!StringUtility.isBlank(sToken))
					args.add(sToken);
			}

			String[] argsArray = new String[args.size()];

			args.toArray(argsArray);

			Command cmd = getCommand(sCommand);

			if (null != cmd)
			{
				// If this is the quit command, return true
				if (cmd instanceof QuitCommand)
					bQuit = true;

				// false because init already initialized every subcommand.
				cmd.run(argsArray, in, out, false);
			}
			else
			{
				out.println(MessageFormat.format(
						m_bundle.getString("InterpreterCommand.unrecognized_command"), sCommand));
			}
		}

		return bQuit;
	}

	private Command getCommand(String sCommand)
	{
		// An exact name wins even if it is also a prefix of others: with "help" and "hello",
		// "help" is exact while "hel" is ambiguous.
		Command cmd = (Command) m_commands.get(sCommand);

		// No exact match: try a unique abbreviation
		if (null == cmd)
		{
			Set keys = m_commands.keySet();
			Iterator it = keys.iterator();

			while (it.hasNext())
			{
				String sName = (String) it.next();

				if (sName.startsWith(sCommand))
				{
					if (null == cmd)
					{
						cmd = (Command) m_commands.get(sName);
					}
					else
					{
						// A second prefix match replaces the result with a command that only
						// reports the ambiguity; this anonymous command's m_bundle is the
						// framework bundle.
						cmd = new Command()
						{
							protected void run(Map flags, Object[] args, InputStream in,
								PrintStream out) throws Throwable
							{
								out.println(MessageFormat.format(
										m_bundle.getString(
											"InterpreterCommand.ambiguous_command"), sCommand));
							}
						};
					}
				}
			}
		}

		return cmd;
	}
}

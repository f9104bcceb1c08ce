/*
 * Checks a raw command line against a command's flag and argument definitions and then passes the
 * parsed result to the subclass's abstract run. The public run optionally brackets the work with
 * init and destroy. It calls parseCmdline, which fills a flag map and a list of converted argument
 * values, or returns the first error message. On an error, the message and the usage text are
 * printed instead of running the command. Usage and error texts come from the shared framework
 * bundle, while m_bundle is what subclasses read through getBundle.
 */
package com.evtavel.collab.lib.cmdline;

import com.evtavel.collab.util.StringUtility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeSet;

public abstract class Command
{
	protected String m_sName;
	protected String m_sDescription;
	protected Map m_flags;
	protected Argument[] m_args;
	protected Map m_props;
	protected ResourceBundle m_bundle;
	/**
	 * Framework bundle for usage and parse-error messages, shared by every command whatever bundle
	 * it was given.
	 */
	private static ResourceBundle s_bundle = ResourceBundle.getBundle(
		"com.evtavel.collab.lib.cmdline.interpreter_resources");

	public Command(String sName, String sDescription, Map flags, Argument[] args, Map props,
		ResourceBundle bundle)
	{
		m_sName = sName;
		m_sDescription = sDescription;
		m_flags = flags;
		m_args = args;
		m_props = props;
		m_bundle = bundle;
	}

	/**
	 * Builds a command with no flags or arguments that uses the framework bundle, so it suits
	 * small anonymous commands.
	 */
	public Command()
	{
		m_sName = "defaultname";
		m_sDescription = "defaultdesc";
		m_args = new Argument[0];
		m_flags = new HashMap();
		m_props = new HashMap();
		m_bundle = s_bundle;
	}

	public void init(InputStream in, PrintStream out) throws Throwable
	{
	}

	public void destroy(InputStream in, PrintStream out) throws Throwable
	{
	}

	public String getName()
	{
		return m_sName;
	}

	public String getDescription()
	{
		return m_sDescription;
	}

	/**
	 * An out-of-range index gives null, which parseCmdline uses to detect surplus positional
	 * tokens; lookup is by array position.
	 */
	public Argument getArgument(int iIndex)
	{
		Argument arg;

		if ((iIndex >= 0) && (iIndex < m_args.length))
		{
			arg = m_args[iIndex];
		}
		else
		{
			arg = null;
		}

		return arg;
	}

	public Flag getFlag(String sFlag)
	{
		return (Flag) m_flags.get(sFlag);
	}

	public void run(String[] sArgs, InputStream in, PrintStream out) throws Throwable
	{
		run(sArgs, in, out, true);
	}

	/**
	 * Passing false lets a caller that has already initialized this command run it again without
	 * another init/destroy pair; the finally block still calls destroy when parsing or run throws.
	 */
	public void run(String[] cmdline, InputStream in, PrintStream out, boolean bInit)
		throws Throwable
	{
		if (bInit)
			init(in, out);

		try
		{
			HashMap flags = new HashMap();
			ArrayList argsList = new ArrayList();

			// Parse the command line
			String sMessage = parseCmdline(cmdline, flags, argsList);

			String[] args = new String[argsList.size()];

			argsList.toArray(args);

			// Parse problems are reported on out rather than thrown, and the command body is then
			// skipped.
			if (null != sMessage)
			{
				out.println(sMessage);
				out.println();
				printUsage(out);
			}
			else
			{
				run(flags, args, in, out);
			}
		}
		finally
		{
			if (bInit)
				destroy(in, out);
		}
	}

	protected ResourceBundle getBundle()
	{
		return m_bundle;
	}

	protected static String getInputLine(String sPrompt, InputStream in, PrintStream out)
		throws IOException
	{
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));

		if (null != sPrompt)
		{
			out.print(sPrompt);
			out.print(": ");
			out.flush();
		}

		return reader.readLine();
	}

	/**
	 * Builds a usage line with flags sorted by name and then arguments in array order, wrapping
	 * optional items in angle brackets. For example, an optional flag f with value text "file", a
	 * required valueless flag q and a required argument "input" give "<-f file> -q input". A
	 * two-column description table follows.
	 */
	protected void printUsage(PrintStream out)
	{
		out.println(MessageFormat.format(s_bundle.getString("Command.description"),
				getDescription()));

		// One row per flag followed by one per argument; i carries over from the flag loop so
		// argument rows continue after the flag rows.
		String[][] flagHelp = new String[m_flags.size() + m_args.length][2];
		StringBuffer buf = new StringBuffer();
		TreeSet keys = new TreeSet(m_flags.keySet());
		Iterator it = keys.iterator();
		int i = 0;

		while (it.hasNext())
		{
			String sKey = (String) it.next();

			if (i > 0)
				buf.append(" ");

			// Show flags
			Flag flag = getFlag(sKey);

			if (flag.isOptional())
				buf.append("<-");
			else
				buf.append("-");

			buf.append(sKey);

			// Flags that take a value show its short description
			if (flag.getValueType() != Option.VALUE_NONE)
			{
				buf.append(" ");
				buf.append(flag.getShortDescription());
			}

			if (flag.isOptional())
				buf.append(">");

			// Describe the flag
			flagHelp[i][0] = "-" + sKey + ":";
			flagHelp[i][1] = flag.getDescription();
			i++;
		}

		for (int j = 0; j < m_args.length; j++)
		{
			Argument arg = m_args[j];

			if (i > 0)
				buf.append(" ");

			if (arg.isOptional())
				buf.append("<");

			buf.append(arg.getShortDescription());

			if (arg.isOptional())
				buf.append(">");

			// Describe the argument
			flagHelp[i][0] = arg.getShortDescription() + ":";
			flagHelp[i][1] = arg.getDescription();
			i++;
		}

		out.println(MessageFormat.format(s_bundle.getString("Command.usage"), getName(),
				buf.toString()));
		out.println();

		// The table is skipped when the command has no flags and no arguments.
		if (flagHelp.length > 0)
			StringUtility.printColumns(flagHelp, -1, out);
	}

	/**
	 * Returns null on success, otherwise the first error found. Valueless flags map to null, so
	 * callers must test presence with containsKey.
	 */
	private String parseCmdline(String[] args, Map flagsMap, List argsList) throws Exception
	{
		boolean bHaveFlags = false;
		String sMessage = null;
		int iArgIndex = 0;

		for (int i = 0; i < args.length; i++)
		{
			// Flags are only recognized before the first positional token, so a later "-x", or a
			// lone "-", counts as an argument.
			if (!bHaveFlags && args[i].startsWith("-") && ((args[i].length() > 1)))
			{
				String sKey = args[i].substring(1);
				Flag flag = getFlag(sKey);

				if (null == flag)
				{
					sMessage = MessageFormat.format(s_bundle.getString(
								"Command.unrecognized_flag"), sKey);

					break;
				}
				else
				{
					if (flag.getValueType() == Option.VALUE_NONE)
					{
						flagsMap.put(sKey, null);
					}
					else
					{
						if (i == (args.length - 1))
						{
							sMessage = MessageFormat.format(s_bundle.getString(
										"Command.flag_requires_value"), sKey);

							break;
						}
						else
						{
							// A flag with a value consumes the next token, which is converted by
							// the flag's own type.
							i++;
							flagsMap.put(sKey, flag.getValue(args[i]));
						}
					}
				}
			}
			else
			{
				// Parsing arguments
				bHaveFlags = true;

				// iArgIndex counts every positional token, surplus ones included, and the
				// missing-argument check below relies on it.
				Argument arg = getArgument(iArgIndex++);

				if (null == arg)
				{
					// There is no break here, so any remaining tokens also land here and leave
					// this same message.
					sMessage = s_bundle.getString("Command.extra_arguments");
				}
				else
				{
					argsList.add(arg.getValue(args[i]));
				}
			}
		}

		// Missing flags ?
		if (null == sMessage)
		{
			Iterator ait = m_flags.values().iterator();

			while (ait.hasNext())
			{
				Flag flag = (Flag) ait.next();

				if (!flag.isOptional() && !flagsMap.containsKey(flag.getArg()))
				{
					sMessage = MessageFormat.format(s_bundle.getString(
								"Command.flag_is_required"), flag.getArg());

					break;
				}
			}
		}

		// Missing arguments?
		if (null == sMessage)
		{
			for (int i = 0; i < m_args.length; i++)
			{
				Argument arg = m_args[i];

				// With one positional token iArgIndex is 1, so a required argument of index 1
				// fails (1 > 0) and is reported as argument 2.
				if (!arg.isOptional() && (arg.getIndex() > (iArgIndex - 1)))
				{
					sMessage = MessageFormat.format(s_bundle.getString(
								"Command.not_enough_arguments"), new Integer(arg.getIndex() + 1));

					break;
				}
			}
		}

		return sMessage;
	}

	protected abstract void run(Map flags, Object[] args, InputStream in, PrintStream out)
		throws Throwable;
}

/*
 * Lists the interpreter's command names alphabetically in four fixed-width columns, then prints
 * the path of the startup command file.
 */
package com.evtavel.collab.lib.cmdline;

import com.evtavel.collab.util.StringUtility;

import java.io.InputStream;
import java.io.PrintStream;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeSet;

public class HelpCommand extends Command
{
	public HelpCommand(String sName, String sDescription, Map flags, Argument[] args, Map props,
		ResourceBundle bundle)
	{
		super(sName, sDescription, flags, args, props, bundle);
	}

	public void run(Map flags, Object[] args, InputStream in, PrintStream out)
	{
		out.println("Commands (may be abbreviated):");
		out.println();

		// The "_commands" map is placed in the shared properties by InterpreterCommand's
		// constructor; without one, the listing is skipped.
		Map commands = (Map) m_props.get("_commands");

		if (null != commands)
		{
			TreeSet keys = new TreeSet(commands.keySet());
			// Rows = ceiling(n/4): 9 commands give 1 + 8/4 = 3 rows, filled column by column, so
			// later columns may have empty cells.
			int iRows = 1 + ((keys.size() - 1) / 4);
			String[][] cmds = new String[iRows][4];
			Iterator keysIt = keys.iterator();

			// Fill the four columns top to bottom
			for (int i = 0; (i < 4) && keysIt.hasNext(); i++)
				for (int j = 0; (j < iRows) && keysIt.hasNext(); j++)
					cmds[j][i] = (String) keysIt.next();

			StringUtility.printColumns(cmds, 19, out);
		}

		out.println();
		// cmd.name is the top-level command's own name, the one InterpreterCommand uses for its rc
		// file.
		out.println("Startup command file: " +
			InterpreterCommand.getRcFile((String) m_props.get("cmd.name")).getAbsolutePath());
	}
}

package com.evtavel.collab.lib.cmdline;

import java.io.InputStream;
import java.io.PrintStream;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * This class represents a quit command of the command language.
 */
public class QuitCommand extends Command
{

	/**
	 * Constructor.
	 *
	 * @param sName Name of command.
	 * @param sLongDescription Description.
	 * @param hmapOptions Map with available options.
	 * @param aArguments Array with mandatory arguments.
	 * @param hmapOptionalArguments Map with optional arguments.
	 * @param bundle Resourcebundle for command help.
	 */
	public QuitCommand( String sName, String sLongDescription, Map hmapOptions, Argument[] aArguments, Map hmapOptionalArguments, ResourceBundle bundle )
	{
		// Everything is handed to Command unchanged.
		super( sName, sLongDescription, hmapOptions, aArguments, hmapOptionalArguments, bundle );
	}



	/**
	 * Run method.
	 *
	 * @param hmapOptions Options given with actual command.
	 * @param oaArguments Arguments given with actual command.
	 * @param inD Input stream.
	 * @param out Output stream.
	 */
	public void run( Map hmapOptions, Object[] oaArguments, InputStream inD, PrintStream out )
	{
		// Ignores its options, arguments and streams: running this command writes nothing and
		// changes nothing.
		return;
	}

}

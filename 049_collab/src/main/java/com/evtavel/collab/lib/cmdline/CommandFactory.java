/*
 * Builds a Command from property keys under a prefix: name, impl (the class), desc, an optional
 * resource bundle, and per-item keys such as "<prefix>f.type" for flags or "<prefix>0.type" for
 * arguments. Keys are scanned to collect single-character ids. Any id with all four of type,
 * shortdesc, desc and opt becomes a Flag or Argument. The impl class is then instantiated
 * reflectively with the six-parameter Command constructor signature, and the whole property map is
 * passed through.
 */
package com.evtavel.collab.lib.cmdline;

import com.evtavel.collab.util.ObjectUtility;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

public class CommandFactory
{
	private static ResourceBundle s_bundle = ResourceBundle.getBundle(
		"com.evtavel.collab.lib.cmdline.interpreter_resources");

	public static Command createCommand(String sPropsFile) throws Exception
	{
		return createCommand(new String[] { sPropsFile });
	}

	/**
	 * Loads each classpath resource in turn into one Properties, so a key in a later file replaces
	 * the same key from an earlier one; a missing resource throws IOException.
	 */
	public static Command createCommand(String[] propsFiles) throws Exception
	{
		Properties props = new Properties();

		for (int i = 0; i < propsFiles.length; i++)
		{
			InputStream is = null;
			try
			{
				is = CommandFactory.class.getResourceAsStream(propsFiles[i]);

				if (null == is)
				{
					throw new IOException(MessageFormat.format(
							s_bundle.getString("CommandFactory.missing_resource"), propsFiles[i]));
				}

				props.load(is);
			}
			finally
			{
				if (null != is)
					is.close();
			}
		}

		return createCommand(props);
	}

	public static Command createCommand(Map props) throws Exception
	{
		// "cmd." is the prefix for the top-level command.
		return createCommand(props, "cmd.");
	}

	public static Command createCommand(Map props, String sPrefix) throws Exception
	{
		Command cmd = null;
		ResourceBundle rb = null;

		String sName = (String) props.get(sPrefix + "name");
		String sClass = (String) props.get(sPrefix + "impl");
		String sDescription = (String) props.get(sPrefix + "desc");
		String sResourceBundle = (String) props.get(sPrefix + "resource");
		// default.resource is read without the prefix, so one bundle can serve every command built
		// from the same map.
		String sDefaultResourceBundle = (String) props.get("default.resource");

		if (null != sResourceBundle)
		{
			rb = ResourceBundle.getBundle(sResourceBundle);
		}
		else if (null != sDefaultResourceBundle)
		{
			rb = ResourceBundle.getBundle(sDefaultResourceBundle);
		}

		// name, impl and desc are mandatory; the message includes the name, which may itself be
		// null.
		if ((null == sName) || (null == sClass) || (null == sDescription))
		{
			throw new IllegalArgumentException(MessageFormat.format(
					s_bundle.getString("CommandFactory.name_class_description"), sName));
		}

		Set flagSet = new HashSet();
		Set argSet = new HashSet();
		Iterator keysIt = props.keySet().iterator();

		while (keysIt.hasNext())
		{
			String sKey = (String) keysIt.next();

			if (isFlagKey(sKey, sPrefix))
			{
				// Only the one character after the prefix is taken, because isOptKey requires the
				// suffix right after it: "cmd.f.type" yields "f", and ids are one letter or one
				// digit (0–9).
				flagSet.add(sKey.substring(sPrefix.length(), sPrefix.length() + 1));
			}
			else if (isArgumentKey(sKey, sPrefix))
			{
				argSet.add(sKey.substring(sPrefix.length(), sPrefix.length() + 1));
			}
		}

		Iterator flags = flagSet.iterator();
		HashMap flagsMap = new HashMap();

		while (flags.hasNext())
		{
			String sFlag = (String) flags.next();
			String sType = (String) props.get(sPrefix + sFlag + ".type");
			String sShortDesc = (String) props.get(sPrefix + sFlag + ".shortdesc");
			String sDesc = (String) props.get(sPrefix + sFlag + ".desc");
			String sOpt = (String) props.get(sPrefix + sFlag + ".opt");

			// A definition missing any of the four keys is dropped without an error.
			if ((null != sType) && (null != sShortDesc) && (null != sDesc) && (null != sOpt))
			{
				Flag flag = new Flag(sFlag, sShortDesc, sDesc, Boolean.valueOf(sOpt).booleanValue(),
						Argument.getValueType(sType));

				flagsMap.put(sFlag, flag);
			}
		}

		Iterator argsIt = argSet.iterator();
		ArrayList argsList = new ArrayList();

		while (argsIt.hasNext())
		{
			String sIndex = (String) argsIt.next();
			int iIndex = Integer.parseInt(sIndex);
			String sType = (String) props.get(sPrefix + sIndex + ".type");
			String sShortDesc = (String) props.get(sPrefix + sIndex + ".shortdesc");
			String sDesc = (String) props.get(sPrefix + sIndex + ".desc");
			String sOpt = (String) props.get(sPrefix + sIndex + ".opt");

			if ((null != sType) && (null != sShortDesc) && (null != sDesc) && (null != sOpt))
			{
				Argument arg = new Argument(iIndex, sShortDesc, sDesc,
						Boolean.valueOf(sOpt).booleanValue(), Argument.getValueType(sType));

				argsList.add(arg);
			}
		}

		Argument[] args = new Argument[argsList.size()];

		argsList.toArray(args);
		// The parameter types give the constructor signature that the impl class must provide.
		cmd = (Command) ObjectUtility.newInstance(sClass,
				new Class[] {
					String.class, String.class, Map.class, Argument[].class, Map.class,
					ResourceBundle.class
				},
				new Object[] { sName, sDescription, flagsMap, args, props, rb });

		return cmd;
	}

	private static boolean isFlagKey(String sKey, String sPrefix)
	{
		// The character after the prefix decides the kind, letter for a flag; the prefix itself is
		// only checked in isOptKey.
		char optChar = sKey.charAt(sPrefix.length());

		return (Character.isLetter(optChar) && isOptKey(sKey, sPrefix));
	}

	private static boolean isArgumentKey(String sKey, String sPrefix)
	{
		char optChar = sKey.charAt(sPrefix.length());

		return (Character.isDigit(optChar) && isOptKey(sKey, sPrefix));
	}

	private static boolean isOptKey(String sKey, String sPrefix)
	{
		// The suffix is everything after the prefix and the one id character.
		String sPostfix = sKey.substring(sPrefix.length() + 1);
		boolean b = false;

		if (sKey.startsWith(sPrefix)
				&& (sPostfix.equals(".type") || sPostfix.equals(".shortdesc")
					|| sPostfix.equals(".desc") || sPostfix.equals(".opt")))
		{
			b = true;
		}

		return b;
	}
}

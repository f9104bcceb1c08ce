package com.evtavel.collab.version;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

public class Version
	{
	/**
	 * Release version number.
	 */
	public static final String VERSION_NUMBER = "4.3.25";

	/**
	 * Determines if this version is a release version or a development version.
	 */
	public static final boolean IS_RELEASE = true;

	/**
	 * Create a Version instance.
	 */
	private Version()
		{
		}

	/**
	 * Return the release number
	 */
	public static String getVersion()
		{
		return VERSION_NUMBER;
		}

	/**
	 * Return the release number, to the most specific iPlaces decimal places, as in the following examples, where
	 * the release is 2.1.0:
	 * <pre>
	 * Version.getVersion(1) - "2"
	 * Version.getVersion(2) - "2.1"
	 * Version.getVersion(3) - "2.1.0"
	 * Version.getVersion(5) - "2.1.0"
	 * </pre>
	 * @param iPlaces maximum number of decimal places to be used.  e.g. if iPlaces is 2, the return value will have
	 * 2 decimal places.
	 */
	public static String getVersion(int iPlaces)
		{
		// Components are taken from the left. Zero or negative iPlaces gives an empty string, and
		// e.g. getVersion(2) on "4.3.25" gives "4.3".
		StringTokenizer tokenizer = new StringTokenizer(getVersion(), ".");
		ArrayList digits = new ArrayList();

		for (int i = 0; i < iPlaces; i++)
			{
			try
				{
				digits.add(tokenizer.nextToken());
				}
			catch (NoSuchElementException nse)
				{
				// Stops when fewer components exist than requested, so a large iPlaces returns the
				// full version.
				break;
				}
			}

		StringBuffer buf = new StringBuffer();
		Iterator it = digits.iterator();
		boolean bFirst = true;
		while (it.hasNext())
			{
			if (!bFirst)
				{
				buf.append(".");
				}
			else
				{
				bFirst = false;
				}

			buf.append((String)it.next());
			}

		return buf.toString();
		}

	/**
	 * For testing
	 */
	public static void main(String[] args)
		{
		String sVersionString = "Release" + (IS_RELEASE ? " Version: " : " Version: ");
		sVersionString += getVersion();
		System.out.println(sVersionString);
		JOptionPane.showMessageDialog(null, sVersionString);
		// Explicit exit is needed because showing a JOptionPane starts the AWT event thread, which
		// otherwise keeps the JVM running.
		System.exit(0);
		}
	}

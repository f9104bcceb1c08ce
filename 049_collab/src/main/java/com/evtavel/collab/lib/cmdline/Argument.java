/*
 * Describes a positional command-line argument: an Option that also records its zero-based
 * position among the positional values.
 */
package com.evtavel.collab.lib.cmdline;

public class Argument extends Option
{
	private int m_iIndex;

	public Argument(int iIndex, String sShortDescription, String sDescription, boolean bOptional,
		int iValueType)
	{
		super(sShortDescription, sDescription, bOptional, iValueType);

		m_iIndex = iIndex;
	}

	public int getIndex()
	{
		return m_iIndex;
	}
}

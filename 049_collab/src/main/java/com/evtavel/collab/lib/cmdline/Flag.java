/*
 * Describes a named command-line option: an Option plus its key, by which Command looks it up,
 * stores its value and reports it missing.
 */
package com.evtavel.collab.lib.cmdline;

public class Flag extends Option
{
	private String m_sArg;

	public Flag(String sArg, String sShortDescription, String sDescription, boolean bOptional,
		int iValueType)
	{
		super(sShortDescription, sDescription, bOptional, iValueType);

		m_sArg = sArg;
	}

	public String getArg()
	{
		return m_sArg;
	}
}

package portlets.collaboration.groupware.mail;

import java.io.Serializable;

/**
 * class to hold information of resolved recipients from the address name 
 * specified by the user.
 */
public class ResolvedEmailAddress implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * Both values stay null until their setters are called, and neither setter checks its input.
	 */
	private String m_sSmtpAddress = null;
	private String m_sDisplayName = null;
	
	/*
	 * returns a user friendly name to be displayed.
	 */
	public String getDisplayName()
	{
		return m_sDisplayName;
	}
	
	/*
	 * sets a user friendly name to be displayed.
	 */
	public void setDisplayName(String sDisplayName)
	{
		m_sDisplayName = sDisplayName;
	}
	
	/*
	 * returns SMTP address associated with resolved address
	 */
	public String getSmtpAddress()
	{
		return m_sSmtpAddress;
	}
	
	/*
	 * sets SMTP address associated with resolved address
	 */
	public void setSmtpAddress(String sSmtpAddress)
	{
		m_sSmtpAddress = sSmtpAddress;
	}
}

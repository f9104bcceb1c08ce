package com.evtavel.collab.groupware;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.spi.InternetAddress;

/**
 * The Sender represents the originator of a message. The Sender contains
 * several forms of the sender's address.
 *
 */
public class Sender
{
  private String m_sName           = null;
  private String m_sAddress        = null;
  private String m_sDisplayAddress = null;

  /**
   * This leaves name, address and display address null until a subclass calls init.
   */
  protected Sender()
  {
    // prevent public construction without an address
  }
  
  /**
   * Constructor for the Sender object.
   *
   * @param sName     The name portion of the Sender's address.
   * @param sAddress  The SMTP address of the Sender.
   */
  public Sender(String sName, String sAddress)
  {
    init(sName, sAddress);
  }

  /**
   * Constructor for the Sender object.
   *
   * @param sSmtpAddress  The SMTP address of the Sender, containing both name and
   *                   address components.
   */
  public Sender(String sSmtpAddress)
  {
    init(sSmtpAddress);
  }

  /**
   * Initializer of the Sender object.
   *
   * @param sName     The name portion of the Sender's address.
   * @param sAddress  The SMTP address of the Sender.
   */
  protected void init(String sName, String sAddress)
  {
    m_sName = sName;    
    m_sAddress = sAddress;
    StringBuffer displayAddress = new StringBuffer();
    if (null != sName) {
      displayAddress.append("\"");
      displayAddress.append(sName);
      displayAddress.append("\" ");
    }
    if (null != sAddress) {      
      displayAddress.append("<");
      displayAddress.append(sAddress);
      displayAddress.append(">");
    }    
    m_sDisplayAddress = displayAddress.toString().trim();
  }

  /**
   * Initializer of the Sender object.
   *
   * @param sSmtpAddress  The SMTP address of the Sender, containing both name and
   *                   address components.
   */  
  protected void init(String sSmtpAddress)
  {
	try
	{
	  // This is assigned before parsing, so the raw input is kept even when parsing fails. On
	  // failure the name and address keep their prior values, which are null for a new Sender.
	  m_sDisplayAddress = sSmtpAddress;
	  InternetAddress  addr = new InternetAddress(sSmtpAddress);
	  m_sName = addr.getPersonal();
	  m_sAddress = addr.getAddress();
	}
	catch(CollaborationException e)
	{
		//ignore exception
	}
  }
  
  /**
   * Gets the name of the Sender in SMTP name component format.
   *
   * @return The name of the Sender.
   */
  public String getName()
  {
    return m_sName;
  }

  /**
   * Gets the the Sender's recipient SMTP address format.
   *
   * @return The Sender's address.
   */
  public String getAddress()
  {
    return m_sAddress;
  }

  /**
   * Gets the system format used for display by this platform. May vary among platforms
   * (eg, Notes and Exchange would be different). Includes both the name and address
   * components of the Sender's address.
   *
   * @return The display format of the Sender's address.
   */
  public String getDisplayAddress()
  {
    return m_sDisplayAddress;
  }
  
}

/*
 * Runs the connection wizard of four cards (provider, required properties, optional properties,
 * close), and when the close card reports it finished, passes its session map to Main.openSession.
 */
package com.evtavel.collab.explorer;

import com.evtavel.collab.lib.wizard.JWizard;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class OpenSessionAction extends AbstractAction
  {
  private JWizard m_wizard;
  private CloseCard m_closeCard;

  public OpenSessionAction() 
    {
    super("Open");
    putValue(Action.LONG_DESCRIPTION, "Opens a session to a Groupware Provider");
    putValue(Action.MNEMONIC_KEY, new Integer('O'));
    m_closeCard = new CloseCard();
    }

  public void actionPerformed(ActionEvent e)
    {
    // Null when no frame was registered under "collabFrame"; the wizard is then built without a
    // parent and no session is opened.
    Main main = (Main) getValue("collabFrame");

    if (m_wizard == null)
      {
      if (getValue("collabFrame") != null)
        m_wizard = new JWizard (main);
      else 
        m_wizard = new JWizard ();
      m_wizard.setExitOnClose(false);
      m_wizard.addCard   (new ProviderCard());
      m_wizard.addCard   (new RequiredPropertyCard());
      m_wizard.addCard   (new OptionalPropertyCard());
      m_wizard.addCard   (m_closeCard);
      Main.center(m_wizard, 500, 300);
      }

    m_wizard.show   ();
    if (m_closeCard.isFinished() && main != null)
      main.openSession(m_closeCard.getSessionMap());

    // Dropping the wizard makes the next invocation build fresh cards, while m_closeCard is kept
    // and reused.
    m_wizard = null;
    }
  }

/*
 * Closing wizard card that shows one message label at the top and enables Back, Forward and
 * Cancel. Because isLastCard returns true, JWizard labels its forward button Finish when this card
 * becomes active.
 */
package com.evtavel.collab.lib.wizard;

import java.awt.BorderLayout;

import javax.swing.JLabel;

/**
 * The last card of a wizard, with the ID "FinishCard": it tells the user that pressing
 * Finish ends the wizard. Forward on it exits the wizard.
 */
public class FinishCard extends JWizardCard
{
   /**
    * Creates the card with the title and description of the wizard resources.
    */
   public FinishCard()
   {
      super("FinishCard",
         WizardResources.i().getString("finish_card.title"),
         WizardResources.i().getString("finish_card.description"));
      setLayout(new BorderLayout());
      add(new JLabel(WizardResources.i().getString("finish_card.message")), BorderLayout.NORTH);
      setBackEnabled(true);
      setForwardEnabled(true);
      setCancelEnabled(true);
   }

   /**
    * This is the last card: Forward exits the wizard.
    */
   public boolean isLastCard()
   {
      // JWizard.setActiveCard reads this to pick the "wizard.button.finish" label over
      // "wizard.button.next".
      return true;
   }
}

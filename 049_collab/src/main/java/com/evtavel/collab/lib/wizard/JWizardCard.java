package com.evtavel.collab.lib.wizard;

import java.awt.event.InputEvent;

import javax.swing.JPanel;

/**
 * This class in the base class of a card to be used in a <code>JWizard</code>.
 */

public abstract class JWizardCard extends JPanel
{
   /** The wizard that this card currently belongs to. */
   protected JWizard m_wizard;

   /** Is the Back button currently enabled for this card? */
   protected boolean m_bBackEnabled = true;

   /** Is the Forward button currently enabled for this card? */
   protected boolean m_bForwardEnabled = true;

   /** Is the Cancel button currently enabled for this card? */
   protected boolean m_bCancelEnabled = true;

   private String m_sID;
   private String m_sTitle;
   private String m_sDescription;
   private String m_sIcon;

   /**
    * Creates a new <code>JWizardCard</code>.  A card with a text
    * identifier, title and description are required.  No icon for
    * the card will be set under this constructor.
    *
    * @param sID          This card's text identifier.
    * @param sTitle       The title of this card.
    * @param sDescription The description of this card.
    */
   public JWizardCard(String sID, String sTitle, String sDescription)
   {
      // The icon is null for cards built with this constructor.
      this(sID, sTitle, sDescription, null);
   }


   /**
    * Creates a new <code>JWizardCard</code>.  A card with a text identifier,
    * title, description and icon are required.
    *
    * @param sID          This card's text identifier.
    * @param sTitle       The title of this card.
    * @param sDescription The description of this card.
    * @param sIcon        The filename of the icon to be displayed for this card.
    */
   public JWizardCard(String sID, String sTitle, String sDescription, String sIcon)
   {
      m_sID = sID;
      m_sTitle = sTitle;
      m_sDescription = sDescription;
      m_sIcon = sIcon;
   }


   /**
    * Get this card's identifier string.
    *
    * @return This card's text identifier.
    */
   public String getID()
   {
      return m_sID;
   }


   /**
    * Get the title of this card.
    *
    * @return This card's title.
    */
   public String getTitle()
   {
      return m_sTitle;
   }


   /**
    * Get this card's description.
    *
    * @return This card's descriptive text.
    */
   public String getDescription()
   {
      return m_sDescription;
   }


   /**
    * Get the denoted icon to be used for this card's image.
    *
    * @return This card's icon's image filename.
    */
   public String getIcon()
   {
      return m_sIcon;
   }

   /**
    * Set the wizard object that we belong to.
    *
    * @param wizard The <code>JWizard</code> that we belong to.
    */
   void setWizard(JWizard wizard)
   {
      // The wizard sets this. Until it does, the button setters only record state on the card.
      m_wizard = wizard;
   }


   /**
    * This method is invoked when this card is set as the visible card in the
    * wizard.  It calls the method <code>setCardActive()</code>, which does
    * whatever is necessary to set this card as the visible card.
    *
    * @param args Optional arguments for use by the card when viewed.
    */
   public void setActive(Object[] args)
   {
      // The remembered button states are pushed to the wizard before setCardActive runs, so calls
      // a subclass makes in that hook win over them. With no wizard set, only the hook runs.
      if (null != m_wizard)
      {
         m_wizard.setBackEnabled(m_bBackEnabled);
         m_wizard.setForwardEnabled(m_bForwardEnabled);
         m_wizard.setCancelEnabled(m_bCancelEnabled);
      }

      // This runs after the button states are applied, so the hook can still change them.
      setCardActive(args);
   }

   /**
    * This method is called by <code>setActive()</code> when a card is
    * displayed in the wizard.  The default implementation does nothing.
    *
    * @param args This method is passed the arguments passed to the <code>
    *             setActive()</code> method.
    */
   protected void setCardActive(Object[] args)
   {
   }


   /**
    * This method is called when this card is removed from being the visible
    *  card in the wizard.  This method calls the protected <code>setCardInactive
    *  ()</code> method.
    */
   public void setInactive()
   {
      // This only delegates; setCardInactive is the subclass hook.
      setCardInactive();
   }

   /**
    * This method is called by <code>setInactive()</code> when a card is removed
    * as the visible card in the wizard.
    */
   protected void setCardInactive()
   {
   }


   /**
    * <p>Enabled or disables the Back button based upon the parameter passed in.
    * The state is remembered by this card and passed to the wizard if this
    * card belongs to one.</p>
    *
    * @param bEnabled Should the Back button be requested to be enabled or not?
    */
   public void setBackEnabled(boolean bEnabled)
   {
      // The state is kept on the card even without a wizard, so setActive can reapply it whenever
      // this card is shown again. Each card keeps its own button states while the wizard's buttons
      // are shared.
      m_bBackEnabled = bEnabled;
      if (null != m_wizard)
      {
         m_wizard.setBackEnabled(bEnabled);
      }
   }

   /**
    * This event is sent to the card when the back button is pressed.
    */
   public void backPressed(InputEvent ae)
   {
   }


   /**
    * This event is sent to the card when the forward button is pressed.
    */
   public void forwardPressed(InputEvent ae)
   {
      // See if we this is the last card in the wizard.
      if ((isLastCard()))
      {
         // The last card exits the wizard.
         m_wizard.exitWizard(ae);
      }
   }


   /**
    * <p>Enabled or disables the Forward button based upon the parameter passed
    * in.  The state is remembered by this card and passed to the wizard if
    * this card belongs to one.</p>
    *
    * @param bEnabled Should the Forward button be requested to be enabled or
    * not?
    */
   public void setForwardEnabled(boolean bEnabled)
   {
      // Remembered for setActive, as with the Back button.
      m_bForwardEnabled = bEnabled;
      if (null != m_wizard)
      {
         m_wizard.setForwardEnabled(bEnabled);
      }
   }


   /**
    * <p>Enabled or disables the Cancel button based upon the parameter passed
    * in.  The state is remembered by this card and passed to the wizard if
    * this card belongs to one.</p>
    *
    * @param bEnabled Should the Cancel button be requested to be enabled or not?
    */
   public void setCancelEnabled(boolean bEnabled)
   {
      // Remembered for setActive, as with the Back button.
      m_bCancelEnabled = bEnabled;
      if (null != m_wizard)
      {
         m_wizard.setCancelEnabled(bEnabled);
      }
   }


   /**
    * Is this the last card in its wizard?  By overriding this method, a card
    * exits the wizard when <code>forwardPressed()</code> is called.
    *
    * @return Is this the last card in the wizard?
    */
   public boolean isLastCard()
   {
      // The default of false means forwardPressed never exits the wizard. A card that returns true
      // makes forwardPressed call exitWizard on m_wizard, so that card must belong to a wizard by
      // then.
      return (false);
   }

}

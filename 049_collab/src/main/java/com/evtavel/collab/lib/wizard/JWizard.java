/*
 * Modal wizard dialog that holds its cards in a CardLayout and routes the Back and Forward buttons
 * to whichever card is active; the cards move the wizard on by calling setActiveCard. Every card
 * change updates the header title, description, icon and the Next/Finish label. It also makes the
 * old card inactive before the new card becomes active. Cancel, closing the window and a card's
 * own call to exitWizard all end in one path, which by default ends the JVM.
 */
package com.evtavel.collab.lib.wizard;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * A modal wizard dialog that shows one {@link JWizardCard} at a time, with the card's title,
 * description and icon above it and Back, Next/Finish and Cancel buttons below.
 * <p>
 * The buttons are passed to the visible card ({@link JWizardCard#backPressed},
 * {@link JWizardCard#forwardPressed}); a card moves the wizard on with
 * {@link #setActiveCard(String, Object[])}. The first card added is shown first. Cancel,
 * closing the window, or Finish on the last card end the wizard ({@link #exitWizard}).
 */
public class JWizard extends JDialog
{
   /** The Back button; cards link their focus order to it. */
   JButton m_backButton;

   /** The Next/Finish button. */
   JButton m_forwardButton;

   /** The Cancel button. */
   JButton m_cancelButton;

   /**
    * Header labels, refreshed from the card on every setActiveCard.
    */
   private JLabel m_titleLabel;
   private JLabel m_descriptionLabel;
   private JPanel m_cardPanel;
   private CardLayout m_cardLayout;
   /**
    * Cards in the order they were added; show() takes the first as the start card.
    */
   private ArrayList m_cards = new ArrayList();
   /**
    * ID to card; a second card with the same ID replaces the first here, while m_cards keeps both.
    */
   private Map m_cardsById = new HashMap();
   /**
    * Null before the first card is shown and after exitWizard; the button listeners check for it.
    */
   private JWizardCard m_activeCard;
   /**
    * True by default, so exitWizard calls System.exit unless a caller turns this off.
    */
   private boolean m_bExitOnClose = true;

   /**
    * Creates a wizard without an owner window.
    */
   public JWizard()
   {
      this(null);
   }

   /**
    * Creates a wizard owned by the given frame.
    */
   public JWizard(Frame owner)
   {
      // Modal: show() blocks the caller until the dialog is hidden.
      super(owner, true);
      // The window does nothing by itself on close, so closing takes the same exitWizard path as
      // Cancel.
      setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      addWindowListener(new WindowAdapter()
      {
         public void windowClosing(WindowEvent we)
         {
            exitWizard(null);
         }
      });

      JPanel header = new JPanel(new BorderLayout());
      header.setBackground(Color.white);
      header.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
      m_titleLabel = new JLabel();
      m_titleLabel.setFont(m_titleLabel.getFont().deriveFont(Font.BOLD));
      m_descriptionLabel = new JLabel();
      header.add(m_titleLabel, BorderLayout.NORTH);
      header.add(m_descriptionLabel, BorderLayout.CENTER);

      m_cardLayout = new CardLayout();
      m_cardPanel = new JPanel(m_cardLayout);

      m_backButton = new JButton(WizardResources.i().getString("wizard.button.back"));
      m_forwardButton = new JButton(WizardResources.i().getString("wizard.button.next"));
      m_cancelButton = new JButton(WizardResources.i().getString("wizard.button.cancel"));
      m_backButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent ae)
         {
            // Without an active card, for example an empty wizard, the button does nothing.
            if (null != m_activeCard)
               m_activeCard.backPressed(null);
         }
      });
      m_forwardButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent ae)
         {
            if (null != m_activeCard)
               m_activeCard.forwardPressed(null);
         }
      });
      m_cancelButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent ae)
         {
            exitWizard(null);
         }
      });
      JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      buttons.add(m_backButton);
      buttons.add(m_forwardButton);
      buttons.add(m_cancelButton);

      getContentPane().setLayout(new BorderLayout());
      getContentPane().add(header, BorderLayout.NORTH);
      getContentPane().add(m_cardPanel, BorderLayout.CENTER);
      getContentPane().add(buttons, BorderLayout.SOUTH);
   }

   /**
    * Whether ending the wizard also ends the program (the default).
    */
   public void setExitOnClose(boolean bExitOnClose)
   {
      m_bExitOnClose = bExitOnClose;
   }

   /**
    * Adds a card; it is found by its ID in {@link #setActiveCard(String)}.
    */
   public void addCard(JWizardCard card)
   {
      // The card is given its wizard before anything else, so it can call setActiveCard or
      // exitWizard once it is shown.
      card.setWizard(this);
      m_cards.add(card);
      m_cardsById.put(card.getID(), card);
      // The card ID is the CardLayout name that setActiveCard later passes to show.
      m_cardPanel.add(card, card.getID());
   }

   /**
    * Shows the card with the given ID, without arguments.
    */
   public void setActiveCard(String sID)
   {
      setActiveCard(sID, null);
   }

   /**
    * Shows the card with the given ID. The visible card is told it is inactive, then the
    * new card is told it is active with the given arguments.
    *
    * @throws IllegalArgumentException if no card has the ID
    */
   public void setActiveCard(String sID, Object[] args)
   {
      JWizardCard card = (JWizardCard) m_cardsById.get(sID);
      // An unknown ID fails before any state changes, so the current card stays active.
      if (null == card)
         throw new IllegalArgumentException("no wizard card " + sID);
      // The old card is told first; re-selecting the active card makes it inactive and then active
      // again.
      if (null != m_activeCard)
         m_activeCard.setInactive();
      m_activeCard = card;
      // A null title or description is shown as an empty label, which clears the previous card's
      // text.
      m_titleLabel.setText(null == card.getTitle() ? "" : card.getTitle());
      m_descriptionLabel.setText(null == card.getDescription() ? "" : card.getDescription());
      // A null icon name or an unfound resource gives a null icon, which removes the previous
      // card's icon.
      m_descriptionLabel.setIcon(loadIcon(card.getIcon()));
      m_forwardButton.setText(WizardResources.i().getString(card.isLastCard() ?
         "wizard.button.finish" : "wizard.button.next"));
      // The card is made visible before setActive runs, so setActive may assume it is on screen.
      m_cardLayout.show(m_cardPanel, sID);
      card.setActive(args);
   }

   private ImageIcon loadIcon(String sIcon)
   {
      if (null == sIcon)
         return null;
      // Resolved through the class's resource lookup: a name without a leading "/" is taken
      // relative to this class's package.
      URL url = getClass().getResource(sIcon);
      return (null == url) ? null : new ImageIcon(url);
   }

   /**
    * Shows the first card and the (modal) wizard; returns when the wizard ends.
    */
   public void show()
   {
      // Only picks the first card when none is active, so a card chosen by an earlier
      // setActiveCard is kept; with no cards the dialog opens empty.
      if (null == m_activeCard && !m_cards.isEmpty())
         setActiveCard(((JWizardCard) m_cards.get(0)).getID());
      super.show();
   }

   /**
    * Ends the wizard: the visible card is told it is inactive and the dialog closes.
    * With exit-on-close the program ends.
    */
   public void exitWizard(InputEvent ie)
   {
      // Clearing the card makes later button presses and a second exitWizard skip setInactive.
      if (null != m_activeCard)
      {
         m_activeCard.setInactive();
         m_activeCard = null;
      }
      setVisible(false);
      dispose();
      // By default this ends the whole JVM, not just the dialog.
      if (m_bExitOnClose)
         System.exit(0);
   }

   /**
    * setActiveCard never changes button enabled states, so a setting carries over into the next
    * card.
    */
   public void setBackEnabled(boolean bEnabled)
   {
      m_backButton.setEnabled(bEnabled);
   }

   public void setForwardEnabled(boolean bEnabled)
   {
      m_forwardButton.setEnabled(bEnabled);
   }

   public void setCancelEnabled(boolean bEnabled)
   {
      m_cancelButton.setEnabled(bEnabled);
   }
}

package com.evtavel.collab.lib.wizard;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Properties;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This class is a good starting point for when an end user needs to receive
 * information from the computer user.  This class is a card with a set of
 * text fields calling themselves "parameters".
 */

public abstract class ParameterCard extends JWizardCard implements ActionListener,
KeyListener, DocumentListener, FocusListener
{
   /** This is used to help control the focus across cards. */
   private boolean m_bIgnoreNextFocus;

   /**
    * When false, the fields panel goes straight into the centre with no scroll pane.
    */
   private boolean m_bScrollable;

   /**
    * This is null when getHtmlHelp gave no help. actionPerformed and setCardActive test for that.
    */
   private JButton m_confusedButton;

   /**
    * This runs parallel to m_fields, indexed the same.
    */
   protected JLabel[] m_labels;

   /** This holds all of the fields for this card's parameters. */
   private JComponent[] m_fields;

   /**
    * This is created on the first click and reused, so later changes to getHtmlHelp are not seen.
    */
   private HtmlDialog m_helpDialog;

   /** This is the width of all of the text fields in characters. */
   private static final int TEXT_FIELD_WIDTH = 25;

   /**
    * Creates a new <code>ParamaterCard</code> with the title, description and
    * icon as passed in.
    *
    * @param sID          This card's text identifier.
    * @param sTitle       The title of this card.
    * @param sDescription The description of this card.
    * @param sIcon        The filename of the icon to be displayed for this card.
    */
   public ParameterCard(String sID, String sTitle, String sDescription, String sIcon)
   {
      super(sID, sTitle, sDescription, sIcon);

      setBackEnabled(true);
      // There is no wizard yet, so this is only remembered. Forward stays off until an edit makes
      // checkForward pass or setActive reapplies it.
      setForwardEnabled(false);
      setCancelEnabled(true);

      setLayout(new BorderLayout());
      // initialize, getParameterFields and, through loadState's listeners, checkForward all run
      // from this constructor. Subclass overrides therefore cannot rely on fields the subclass
      // sets in its own constructor.
      initialize();
      // This must follow initialize, because it needs m_fields and overwrites the initial values.
      // Its setText calls fire the document listeners added there, so Forward is recomputed from
      // the restored values.
      loadState();
      // This runs last so the hook sees the fields with any saved values already loaded.
      postConstruction();
   }

   /**
    * initialize has already run from the constructor, so the new value applies only when
    * initialize is called again.
    */
   public void setScrollable(boolean bScrollable)
   {
      m_bScrollable = bScrollable;
   }


   /**
    * This method is used to build the view of this component.  After getting
    * a list of the parameters from <code>getParameterFields()</code>, this method
    * builds the panel containing all of the fields shown for this card.
    * <p/>
    * The view consists of the set of fields of the parameters in a panel
    * (center), with spacer panels in the East and West slots.  If there is
    * help available, a "Confused?" button is added in the South area.
    */
   public void initialize()
   {
      // We remove all of the previous components since this can be called
      //  many times over the life of this card.
      removeAll();

      // Create the box that will hold all of the parameters.
      JPanel fieldsPanel = new JPanel();
      fieldsPanel.setLayout(new BoxLayout(fieldsPanel, BoxLayout.Y_AXIS));

      // Add an empty panel at the top for some extra space under the
      //  card's description.
      fieldsPanel.add(new JPanel());

      // This is never shown. Its font is copied onto password fields so they look the same as
      // plain text fields.
      JTextField textField = new JTextField();

      //Create the fields
      ParameterField[] fields = getParameterFields();
      // Both arrays are rebuilt on each call and indexed alike: m_labels[i] describes m_fields[i].
      m_fields = new JComponent[fields.length];
      m_labels = new JLabel[fields.length];

      for (int i = 0; i < fields.length; i++)
      {
         // Precedence is checkbox, then password, then combo. The flags of later kinds are ignored
         // when an earlier one is set.
         if (fields[i].isCheckbox())
         {
            // This field is a checkbox.
            m_fields[i] = new JCheckBox();
         }
         else
         {
            if (fields[i].isPasswordField())
            {
               m_fields[i] = new JPasswordField(TEXT_FIELD_WIDTH);
               m_fields[i].setFont(textField.getFont());
            }
            else
            {
               if (fields[i].isCombo())
               {
                  // The values array becomes the list items, and the renderer is applied only when
                  // one was given.
                  m_fields[i] = new JComboBox(fields[i].getValues());
                  if (fields[i].getRenderer() != null)
                  ((JComboBox)m_fields[i]).setRenderer(fields[i].getRenderer());
               }
               else
               {
                  m_fields[i] = new JTextField(TEXT_FIELD_WIDTH);
               }
            }
         }

         // Set the initial value, if there is one.
         if (null != fields[i].getInitialValue())
         {
            Object value = fields[i].getInitialValue();

            // Password fields take this branch as JPasswordField extends JTextField. Text and
            // checkbox values must be Strings. A checkbox is selected only for "true" in any case.
            if (m_fields[i] instanceof JTextField)
               ((JTextField)m_fields[i]).setText((String)value);
            else if (m_fields[i] instanceof JCheckBox)
               ((JCheckBox)m_fields[i]).setSelected(Boolean.valueOf((String)value).booleanValue());
            else if (m_fields[i] instanceof JComboBox)
               ((JComboBox)m_fields[i]).setSelectedItem(value);
         }

         // Add the document, key and focus listeners
         if (m_fields[i] instanceof JTextField)
         {
            ((JTextField)m_fields[i]).getDocument().addDocumentListener(this);
            ((JTextField)m_fields[i]).addKeyListener(this);
            ((JTextField)m_fields[i]).addFocusListener(this);
         }

         // getFieldName returns this. An unnamed field returns null there.
         if (null != fields[i].getName())
         {
            m_fields[i].setName(fields[i].getName());
         }

         // Set the focusable component to the current field.  The
         //  last field is linked to the wizard's buttons when the
         //  card becomes active.
         if (i > 0)
         {
            // Each field tabs to the next one. The last field is linked later, in setCardActive.
            m_fields[i - 1].setNextFocusableComponent(m_fields[i]);
         }

         // Create the label describing the field.
         JLabel label = new JLabel(fields[i].getLabel());
         m_labels[i] = label;

         // Put the label and field into a panel, and add it to the fields box.
         if (m_fields[i] instanceof JTextField)
         {
            // Password fields are also laid out here.
            fieldsPanel.add(createTextFieldPanel(label, (JTextField)m_fields[i]));
         }
         else if (m_fields[i] instanceof JCheckBox)
         {
            fieldsPanel.add(createCheckboxPanel(label, (JCheckBox)m_fields[i]));
         }
         else if (m_fields[i] instanceof JComboBox)
         {
            fieldsPanel.add(createComboBoxPanel(label, (JComboBox)m_fields[i]));
         }
      }

      // Add the "Confused?" help button if there was an HTML file specified.
      String sHelp = getHtmlHelp();

      // Create the spacers on both sides of the box.
      JPanel leftSpacer = new JPanel();
      // BorderLayout uses only the preferred width of WEST and EAST, giving 40-pixel margins. The
      // height of 1 is stretched.
      leftSpacer.setPreferredSize(new Dimension(40, 1));

      JPanel rightSpacer = new JPanel();
      rightSpacer.setPreferredSize(new Dimension(40, 1));

      // And add all of these guys to the panel centered betwixt.
      if (m_bScrollable)
      {
         // The horizontal bar is suppressed, so only height overflow scrolls.
         JScrollPane pane = new JScrollPane(fieldsPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

         add(pane, BorderLayout.CENTER);
      }
      else
      {
         add(fieldsPanel, BorderLayout.CENTER);
      }

      add(leftSpacer, BorderLayout.WEST);
      add(rightSpacer, BorderLayout.EAST);

      // Okay, now if there is an HTML file associated with this card, add a help
      //  button.  The help dialog is built when the button is pressed.
      if (null != sHelp)
      {
         // Create the panel on the South with the help button.
         JPanel confusedPanel = new JPanel();
         confusedPanel.setLayout(new BorderLayout());

         // This is an absolute classpath path, so it resolves the same for every subclass package.
         URL confusedUrl = getClass().getResource("/com/evtavel/collab/lib/wizard/images/confused.gif");
         ImageIcon icon = new ImageIcon(confusedUrl);

         m_confusedButton = new JButton(icon);

         // Don't paint the focus around this button.
         m_confusedButton.setFocusPainted(false);

         m_confusedButton.setPreferredSize(new Dimension(28, 28));
         m_confusedButton.addActionListener(this);
         // Tabbing from the help button returns to field 1, which requires at least one field.
         m_confusedButton.setNextFocusableComponent(m_fields[0]);

         confusedPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
         confusedPanel.add(m_confusedButton, BorderLayout.EAST);


         // Add all of these good thangs to the card.
         add(confusedPanel, BorderLayout.SOUTH);
      }

      // The children were removed and re-added, so layout is redone now (under the tree lock,
      // which validateTree asks for).
      synchronized (getTreeLock())
      {
         validateTree();
      }
   }


   /**
    * After this card's UI has been constructed, this method is called.  This
    * gives the wizard card developer a place to do work on the GUI after it
    * has been initialized in the <code>initialize()</code> method.
    */
   protected void postConstruction()
   {
   }


   /**
    * This method returns a value associated with a field in this card.  The
    * parameter passed in denotes the number of the object within the field.
    * This number is based at 1.
    *
    * @param iFieldNumber The number of field in the card based at 1.
    * @return The text of a text field, "true" or "false" for a checkbox,
    * the selected item of a combo box, or <code>null</code>.
    */
   protected Object getFieldValue(int iFieldNumber)
   {
      // This test must come before the JTextField test. JPasswordField is a JTextField, and
      // reordering them would read the password through getText.
      if (m_fields[iFieldNumber - 1] instanceof JPasswordField)
      {
         return (new String(((JPasswordField)m_fields[iFieldNumber - 1]).getPassword()));
      }

      if (m_fields[iFieldNumber - 1] instanceof JTextField)
      {
         return (((JTextField)m_fields[iFieldNumber - 1]).getText());
      }

      if (m_fields[iFieldNumber - 1] instanceof JCheckBox)
      {
         // This gives "true" or "false", the same form saveState writes and loadState reads.
         return (new Boolean(((JCheckBox)m_fields[iFieldNumber - 1]).isSelected()).toString());
      }

      if (m_fields[iFieldNumber - 1] instanceof JComboBox)
      {
         // This is null when the combo has no selection.
         return (((JComboBox)m_fields[iFieldNumber - 1]).getSelectedItem());
      }

      return (null);
   }


   /**
    * This method returns the name of a field in this card.  The parameter passed
    *  in denotes the number of the object within the field.  This number is based
    *  at 1.
    *
    * @param iFieldNumber The number of field in the card based at 1.
    * @return This method returns the component name that was set for the component.
    */
   public String getFieldName(int iFieldNumber)
   {
      return (m_fields[iFieldNumber - 1].getName());
   }


   /**
    * Use this method to determine how many fields are in this card.
    *
    * @return The number of fields in this card.
    */
   public int getFieldCount()
   {
      return (m_fields.length);
   }


   /**
    * This method returns the help for this card, if there is any.
    *
    * @return A string denoting the HTML document that will be displayed
    * to the user, or <code>null</code> if there is no help.
    */
   protected String getHtmlHelp()
   {
      return (null);
   }


   /**
    * This method returns a reference to an array of <code>ParameterField</code>
    * objects.  This array denotes all of the parameters shown on this card.
    *
    * @return A reference to all of the parameters on this card.
    */
   public abstract ParameterCard.ParameterField[] getParameterFields();

   //***********************************************************************
   // KEY LISTENER INTERFACE METHODS
   //***********************************************************************

   /** Does nothing. */
   public void keyPressed(KeyEvent ke)
   {
   }

   /**
    * Moves forward when Enter is released in one of the text fields and
    * the card's input is complete.
    */
   public void keyReleased(KeyEvent ke)
   {
      // The loop only confirms that the source is one of this card's text fields, password fields
      // included. Enter moves forward only when checkForward allows it.
      if (ke.getKeyCode() == KeyEvent.VK_ENTER)
      {
         for (int i = 0; i < m_fields.length; i++)
         {
            if (m_fields[i] instanceof JTextField)
            {
               if (m_fields[i] == ke.getSource())
               {
                  // The first matching field ends the search, whether or not the card moved
                  // forward.
                  if ((checkForward()))
                  {
                     forwardPressed(ke);
                  }

                  return;
               }
            }
         }
      }
   }


   /** Does nothing. */
   public void keyTyped(KeyEvent ke)
   {
   }

   /**
    * Loads the state of the values of the fields so that the user doesn't
    * have to continuously type them in.
    */
   private void loadState()
   {
      if (null != m_fields)
      {
         // Try to find the home directory of the user.
         String sHomeDir = System.getProperty("user.home");
         File homeDir = new File(sHomeDir);

         if ((homeDir.exists()) && (homeDir.isDirectory()))
         {
            Properties props = new Properties();

            // Load the file if it exists.
            File propsFile = new File(homeDir, "czex_wizard.properties");
            if (propsFile.exists())
            {
               // A read failure is ignored, and the fields keep their initial values.
               try
               {
                  FileInputStream fis = new FileInputStream(propsFile);
                  props.load(fis);
                  fis.close();
               }
               catch (IOException ioe)
               {
               }
            }

            // Look up the stored value of each field.
            for (int i = 0; i < m_fields.length; i++)
            {
               // The key is the runtime class name plus the zero-based index. Field 1 of a card
               // class a.B is stored as "a.B.0". Reordering getParameterFields moves saved values
               // onto other fields, and two cards of the same class share keys.
               String sPropname = new StringBuffer().append(this.getClass().getName()).append
                       (".").append(i).toString();

               String sValue = props.getProperty(sPropname);
               if (null != sValue)
               {
                  // Password fields also take this branch, but saveState never writes their keys.
                  // Combo boxes have no branch, so their values are never restored.
                  if (m_fields[i] instanceof JTextField)
                  {
                     ((JTextField)m_fields[i]).setText(sValue);
                  }
                  else if (m_fields[i] instanceof JCheckBox)
                  {
                     ((JCheckBox)m_fields[i]).setSelected(Boolean.valueOf(sValue).booleanValue());
                  }
               }
            }
         }
      }
   }


   /**
    * Saves the state of this card to the user's home directory.
    */
   private void saveState()
   {
      // Try to find the home directory of the user.
      String sHomeDir = System.getProperty("user.home");
      File homeDir = new File(sHomeDir);

      if ((homeDir.exists()) && (homeDir.isDirectory()))
      {
         Properties props = new Properties();

         // Load the file if it exists.
         File propsFile = new File(homeDir, "czex_wizard.properties");
         if (propsFile.exists())
         {
            try
            {
               FileInputStream fis = new FileInputStream(propsFile);
               props.load(fis);
               fis.close();
            }
            catch (IOException ioe)
            {
            }
         }

         // Store the value of each field.
         for (int i = 0; i < m_fields.length; i++)
         {
            String sPropname = new StringBuffer().append(this.getClass().getName()).append
                    (".").append(i).toString();

            // This is tested before JTextField for the same reason. Passwords are never written,
            // and any old key for this index is dropped.
            if (m_fields[i] instanceof JPasswordField)
            {
               props.remove(sPropname);
            }
            else if (m_fields[i] instanceof JTextField)
            {
               props.setProperty(sPropname, ((JTextField)m_fields[i]).getText());
            }
            else if (m_fields[i] instanceof JCheckBox)
            {
               props.setProperty(sPropname, new Boolean(((JCheckBox)m_fields[i])
                       .isSelected()).toString());
            }
         }

         // The whole file is rewritten from props. If the earlier read failed, only this card's
         // values survive. Write errors are ignored.
         try
         {
            FileOutputStream fos = new FileOutputStream(propsFile);
            props.store(fos, "Evtavel Wizard ParameterCard State");
            fos.close();
         }
         catch (IOException ioe)
         {
         }
      }
   }


   /**
    * Clears the state of this card from the user's home directory.
    */
   private void clearState()
   {
      // Try to find the home directory of the user.
      String sHomeDir = System.getProperty("user.home");
      File homeDir = new File(sHomeDir);

      if ((homeDir.exists()) && (homeDir.isDirectory()))
      {
         Properties props = new Properties();

         // Load the file if it exists.
         File propsFile = new File(homeDir, "czex_wizard.properties");
         if (propsFile.exists())
         {
            try
            {
               FileInputStream fis = new FileInputStream(propsFile);
               props.load(fis);
               fis.close();
            }
            catch (IOException ioe)
            {
            }
         }

         // Remove the stored value of each field.
         for (int i = 0; i < m_fields.length; i++)
         {
            String sPropname = new StringBuffer().append(this.getClass().getName()).append
                    (".").append(i).toString();

            // Only this class's keys are removed. Other cards' entries are read and written back
            // unchanged.
            props.remove(sPropname);
         }

         try
         {
            FileOutputStream fos = new FileOutputStream(propsFile);
            props.store(fos, "Evtavel Wizard ParameterCard State");
            fos.close();
         }
         catch (IOException ioe)
         {
         }
      }
   }


   /**
    * Handles the help dialog.
    */
   public void actionPerformed(ActionEvent ae)
   {
      if (null != m_confusedButton)
      {
         // This event was fired from the confused button.
         if (ae.getSource() == m_confusedButton)
         {
            // Lazy creation here.
            if (null == m_helpDialog)
            {
               // The dialog is parented on the wizard and non-modal, so the card stays usable
               // while help is open.
               m_helpDialog = new HtmlDialog(m_wizard, WizardResources.i().getString("dialog.parameter_help.title"), false, getHtmlHelp(), 440, 480);
            }

            m_helpDialog.setVisible(true);
         }
      }
   }

   //***********************************************************************
   // FOCUS EVENT OVERRIDES
   //***********************************************************************

   public void focusGained(FocusEvent fe)
   {
      if (null != fe.getSource())
      {
         // User focus on a text field selects all of its text, so typing replaces it.
         if (!m_bIgnoreNextFocus)
         {
            for (int i = 0; i < m_fields.length; i++)
            {
               if (m_fields[i] instanceof JTextField)
               {
                  if (m_fields[i] == fe.getSource())
                  {
                     // Highlight all of the text.
                     ((JTextField)m_fields[i]).setSelectionStart(0);
                     ((JTextField)m_fields[i]).setSelectionEnd(((JTextField)m_fields[i])
                             .getText().length());
                     break;
                  }
               }
            }
         }
      }

      // The flag is cleared on every focus event, so it suppresses exactly one select-all.
      m_bIgnoreNextFocus = false;
   }


   /**
    * Handles the modifier keys: Alt saves the state of the fields, Ctrl
    * clears it.
    */
   public void forwardPressed(InputEvent ae)
   {
      // super runs first. On a last card the wizard exit is requested before state is saved or
      // cleared.
      super.forwardPressed(ae);

      // With a null event, only the superclass behaviour runs.
      if (null != ae)
      {
         int iModifiers = ae.getModifiers();

         // Alt takes precedence when both Alt and Ctrl are held. Without a modifier, saved state
         // is left as it is.
         if (0 != (iModifiers & ActionEvent.ALT_MASK))
         {
            // Save the state.
            saveState();
         }
         else if (0 != (iModifiers & ActionEvent.CTRL_MASK))
         {
            // Clear the state.
            clearState();
         }
      }
   }


   /** Does nothing. */
   public void focusLost(FocusEvent fe)
   {
   }

   //***********************************************************************
   // DOCUMENT LISTENER INTERFACE METHODS
   //***********************************************************************

   /**
    * Updates the Forward button when a field changes.
    */
   public void changedUpdate(DocumentEvent ke)
   {
      // Every edit to any text field re-evaluates checkForward and pushes the result to the
      // wizard.
      setForwardEnabled(checkForward());
   }


   /**
    * Updates the Forward button when a field changes.
    */
   public void insertUpdate(DocumentEvent de)
   {
      setForwardEnabled(checkForward());
   }

   /**
    * Updates the Forward button when a field changes.
    */
   public void removeUpdate(DocumentEvent de)
   {
      setForwardEnabled(checkForward());
   }

   //***********************************************************************
   // /DOCUMENT LISTENER INTERFACE METHODS
   //***********************************************************************


   /**
    * Returns whether the input on this card allows moving forward.
    */
   protected abstract boolean checkForward();

   /**
    * Creates a panel with a single text field and a label describing
    * the contents of the text field.
    *
    * @param label The label that describes the text field to the user.
    * @param field The text field which this panel wraps around.
    * @return The panel.
    */
   private JPanel createTextFieldPanel(JLabel label, JTextField field)
   {
      // This has a label in the center, and the field on the right.
      JPanel panel = new JPanel();
      panel.setLayout(new BorderLayout());
      // The label takes the remaining width. The field's own panel keeps it at its 25-column
      // preferred width, so text fields line up on the right.
      panel.add(BorderLayout.CENTER, label);

      JPanel fieldPanel = new JPanel();
      fieldPanel.add(field);
      panel.add(BorderLayout.EAST, fieldPanel);

      return (panel);
   }


   /**
    * Creates a panel with a single combo box and a label describing
    * the contents of the combo box.
    *
    * @param label The label that describes the combo box to the user.
    * @param field The combo box which this panel wraps around.
    * @return The panel.
    */
   private JPanel createComboBoxPanel(JLabel label, JComboBox field)
   {
      // This has a label on the left, and a box with a flow layout.
      JPanel panel = new JPanel();
      // With zero gaps, the label and control sit side by side at the left.
      panel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
      panel.add(label);

      JPanel fieldPanel = new JPanel();
      fieldPanel.add(field);
      panel.add(fieldPanel);

      return (panel);
   }


   /**
    * Creates a panel with a single checkbox and a label describing
    * the contents of the checkbox.
    *
    * @param label The label that describes the checkbox to the user.
    * @param field The checkbox which this panel wraps around.
    * @return The panel.
    */
   private JPanel createCheckboxPanel(JLabel label, JCheckBox field)
   {
      // This has a label on the left, and a box with a flow layout.
      JPanel panel = new JPanel();
      panel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
      panel.add(label);

      JPanel fieldPanel = new JPanel();
      fieldPanel.add(field);
      panel.add(fieldPanel);

      return (panel);
   }


   protected void setCardActive(Object[] args)
   {
      // Set the focus to the correct text field, and its contents to a good
      //  starting place.
      if (null != m_fields)
      {
         { // Set the initial focus on the first parameter.
            // This makes focusGained skip the select-all for this programmatic focus, so the caret
            // placement below stands.
            m_bIgnoreNextFocus = true;
            m_fields[0].requestFocus();
         }

         // getFieldValue(1) is m_fields[0], so the caret goes to the end of the existing text.
         if (m_fields[0] instanceof JTextField)
         {
            ((JTextField)m_fields[0]).setCaretPosition(((String)getFieldValue(1))
               .length());
         }

         // This links the last field to the wizard's Back button. Tabbing then goes fields, wizard
         // buttons, Cancel, and either the help button or field 1. This needs m_wizard and at
         // least one field.
         m_fields[m_fields.length - 1].setNextFocusableComponent(
            m_wizard.m_backButton);

         // With help shown, the order is Cancel, help button, field 1. Line 499 already links the
         // help button to field 1.
         if (null != m_confusedButton)
         {
            m_wizard.m_cancelButton.setNextFocusableComponent(m_confusedButton);
         }
         else
         {
            m_wizard.m_cancelButton.setNextFocusableComponent(m_fields[0]);
         }
      }
   }


   /**
    * This clears the Cancel link set in setCardActive, so the next card does not tab into this
    * card's fields.
    */
   protected void setCardInactive()
   {
      // Whenever a card is removed, remove any components that are linked
      //  to the buttons.
      m_wizard.m_cancelButton.setNextFocusableComponent(null);

      if (null != m_helpDialog)
      {
         m_helpDialog.setVisible(false);
      }
   }

   /* This class describes a parameter that is asked of this card.  A parameter
    * has a label for the text field and an optional default value if there
    * already was an assumed value for a parameter.
    */
   public class ParameterField
   {
      /**
       * The label describing the field this parameter represents.
       */
      private String i_sLabel;

      /**
       * The initial value of the field.  This will be null if there is none
       * specified.
       */
      private Object i_initial;

      /** Is this parameter to be shown as a password field?  If so, it behaves
       *  like a normal text field, just protects the input.
       */
      private boolean i_bPasswordField;

      /** This flag denotes whether or not this field should be shown as a checkbox
       * rather than a text field.
       */
      private boolean i_bCheckbox;

      private boolean i_bCombo = false;
      private Object[] i_values;
      private ListCellRenderer i_renderer;

      /**
       * The component name of the field.
       */
      private String i_sName = null;

      /**
       * Creates a parameter for a <code>ParameterCard</code>.
       *
       * @param sName  The name of the parameter.
       * @param sLabel The label describing this parameter to the user.
       */
      public ParameterField(String sName, String sLabel)
      {
         // The default is no initial value, a plain text field.
         this(sName, sLabel, null, false);
      }

      /**
       * Creates a parameter for a <code>ParameterCard</code> with a default value.
       *
       * @param sName            The name of the parameter.
       * @param sLabel           The label describing this parameter to the user.
       * @param sInitialValue The initial String data to be loaded into the field
       *                         when the card is displayed.
       */
      public ParameterField(String sName, String sLabel, String sInitialValue)
      {
         this(sName, sLabel, sInitialValue, false);
      }

      /**
       * Creates a parameter for a <code>ParameterCard</code> which has a default
       * value and may be marked as a password field.  A password field behaves like a
       * normal text field except that it guards the input.
       *
       * @param sName            The name of the parameter.
       * @param sLabel           The label describing this parameter to the user.
       * @param sInitialValue The initial String data to be loaded into the field
       *                         when the card is displayed.
       * @param bPasswordField   A flag denoting whether or not the input for
       *                         this parameter should be guarded.
       */
      public ParameterField(String sName, String sLabel, String sInitialValue,
                            boolean bPasswordField)
      {
         i_sName = sName;
         i_sLabel = sLabel;
         i_initial = sInitialValue;
         i_bPasswordField = bPasswordField;
      }

      /**
       * Creates a parameter for a <code>ParameterCard</code> which has a default
       * value and may be marked as a password field or a checkbox.  A password
       * field behaves like a normal text field except that it guards the input.
       *
       * @param sName            The name of the parameter.
       * @param sLabel           The label describing this parameter to the user.
       * @param sInitialValue The initial String data to be loaded into the field
       *                         when the card is displayed.
       * @param bPasswordField   A flag denoting whether or not the input for
       *                         this parameter should be guarded.
       * @param bCheckbox        This flag denotes whether to show the field as a
       *                         checkbox.
       */
      public ParameterField(String sName, String sLabel, String sInitialValue,
                            boolean bPasswordField, boolean bCheckbox)
      {
         i_sName = sName;
         i_sLabel = sLabel;
         i_initial = sInitialValue;
         i_bPasswordField = bPasswordField;
         i_bCheckbox = bCheckbox;
      }

      /**
       * Creates a parameter for a <code>ParameterCard</code> which is a combo box.
       *
       * @param sName  The name of the parameter.
       * @param sLabel The label describing this parameter to the user.
       * @param initial The initial value to be shown in the combo box.
       * @param values The values for the item list contents of the box.
       * @param r The component to paint the entries from the list.
       */
      public ParameterField(String sName, String sLabel, Object initial, Object[] values, ListCellRenderer r)
      {
         // The password and checkbox flags stay false, so initialize reaches the combo branch.
         // i_initial is set after the delegate call because it may be any object.
         this(sName, sLabel, null, false, false);
         i_bCombo = true;
         i_values = values;
         i_renderer = r;
         i_initial = initial;
      }

      /**
       * Get the name of the parameter.
       *
       * @return The name of this parameter.
       */
      public String getName()
      {
         return (i_sName);
      }

      /**
       * Returns the text describing this parameter.  This indicates what this
       * parameter represents.
       *
       * @return The label describing what this parameter represents.
       */
      public String getLabel()
      {
         return i_sLabel;
      }


      /**
       * Returns the initial value of this parameter.  If no default value was
       * supplied then <code>null</code> is returned.
       *
       * @return The default value of the parameter.
       */
      public Object getInitialValue()
      {
         return (i_initial);
      }


      /**
       * Sets the initial value of this parameter.
       */
      public void setInitialValue(Object o)
      {
         i_initial = o;
      }


      /**
       * Returns the flag which indicates whether or not this is a password text
       * field.
       *
       * @return <code>true</code> if the field is marked as a password field.
       */
      public boolean isPasswordField()
      {
         return (i_bPasswordField);
      }

      /**
       * Gets the state of the flag which determines whether the field is displayed
       * as a checkbox.
       *
       * @return Does this field need to be displayed as a checkbox rather than a
       * text field?
       */
      public boolean isCheckbox()
      {
         return (i_bCheckbox);
      }


      public boolean isCombo()
      {
         return (i_bCombo);
      }


      public Object[] getValues()
      {
         return (i_values);
      }


      public ListCellRenderer getRenderer()
      {
         return (i_renderer);
      }

   }


}

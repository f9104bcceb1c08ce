/*
 * Read-only HTML viewer window placed over its owner dialog. The text scrolls in the centre and a
 * right-aligned Close button sits below it; the size is fixed by the caller.
 */
package com.evtavel.collab.lib.wizard;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A dialog showing an HTML text (help, error details) with a Close button.
 */
public class HtmlDialog extends JDialog
{
   /**
    * @param owner  the dialog (wizard) the window belongs to
    * @param sTitle the window title
    * @param bModal whether the dialog blocks its owner
    * @param sHtml  the HTML text
    * @param iWidth the width in pixels
    * @param iHeight the height in pixels
    */
   public HtmlDialog(Dialog owner, String sTitle, boolean bModal, String sHtml, int iWidth, int iHeight)
   {
      super(owner, sTitle, bModal);
      JEditorPane pane = new JEditorPane("text/html", sHtml);
      pane.setEditable(false);
      // Moves the caret to the start so the scroll pane opens at the top of the text rather than
      // further down.
      pane.setCaretPosition(0);
      JButton close = new JButton(WizardResources.i().getString("dialog.button.close"));
      close.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent ae)
         {
            // Close only hides the window and never disposes it, so the caller can show it again
            // or must dispose it itself.
            setVisible(false);
         }
      });
      JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      buttons.add(close);
      getContentPane().setLayout(new BorderLayout());
      getContentPane().add(new JScrollPane(pane), BorderLayout.CENTER);
      getContentPane().add(buttons, BorderLayout.SOUTH);
      // The size is set before centring because setLocationRelativeTo places the window by its
      // current size; a null owner centres it on the screen.
      setSize(iWidth, iHeight);
      setLocationRelativeTo(owner);
   }
}

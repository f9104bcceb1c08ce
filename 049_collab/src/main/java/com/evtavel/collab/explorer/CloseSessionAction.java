/*
 * Menu action labelled "Close" with mnemonic C that closes the session on the Main object stored
 * under its "collabFrame" value.
 */
package com.evtavel.collab.explorer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class CloseSessionAction extends AbstractAction
	{
	public CloseSessionAction()
		{
		super( "Close" );
		putValue( LONG_DESCRIPTION, "Closes a session to a Groupware Provider" );
		putValue( MNEMONIC_KEY, new Integer( (int)'C' ));
		}

	public void actionPerformed(ActionEvent e)
		{
		Main main = (Main)getValue( "collabFrame" );
		// Does nothing while no frame has been stored.
		if(main != null)
			{
			main.closeSession();
			}
		}
	}

/*
 * Menu action labelled "Exit" with mnemonic x that ends the JVM with status 0 when triggered.
 */
package com.evtavel.collab.explorer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ExitAction extends AbstractAction
	{
	public ExitAction()
		{
		super( "Exit" );
		putValue( LONG_DESCRIPTION, "Exits the application" );
		putValue( MNEMONIC_KEY, new Integer( (int)'x' ));
		}

	public void actionPerformed(ActionEvent e)
		{
		System.exit( 0 );
		}
	}

/*
 * Holds the explorer's current fetch profile and three radio menu items that choose it. Each item
 * carries its profile as the "__fetch" client property and sends its events to this action, which
 * copies that profile into m_profile. getItems exposes the button group so a menu can be built
 * from these items.
 */
package com.evtavel.collab.explorer;

import com.evtavel.collab.FetchProfile;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButtonMenuItem;

public class FetchProfileMenuAction extends AbstractAction
	{
	private ButtonGroup m_group;

	/**
	 * Starts at MINIMUM, which matches the item selected by default.
	 */
	private transient FetchProfile m_profile = FetchProfile.MINIMUM;
	
	public FetchProfileMenuAction() 
		{
		super("FetchProfile");
		putValue( LONG_DESCRIPTION, "Change the keys that are displayed" );
		putValue( MNEMONIC_KEY, new Integer( (int)'P' ));
			
		m_group = new ButtonGroup();
		JRadioButtonMenuItem item = new JRadioButtonMenuItem( "Minimum" );
		item.addActionListener( this );
		item.putClientProperty( "__fetch", FetchProfile.MINIMUM );
		item.setSelected( true );
		// The ButtonGroup keeps only one of the three items selected at a time.
		m_group.add( item );

		item = new JRadioButtonMenuItem( "Default" );
		item.addActionListener( this );
		item.putClientProperty( "__fetch", FetchProfile.DEFAULT );
		m_group.add( item );
	
		item = new JRadioButtonMenuItem( "All" );
		item.addActionListener( this );
		item.putClientProperty( "__fetch", FetchProfile.ALL );
		m_group.add( item );
		
		// Only the action starts disabled. The radio items are plain listeners and are not bound
		// to the action, so this flag does not affect them.
		setEnabled( false );
		}

    public Enumeration getItems()
        { return m_group.getElements(); }

    public FetchProfile getFetchProfile()
        { return m_profile; }

    public void actionPerformed(ActionEvent e)
        {
        Object source = e.getSource();
        // Events from any other source leave the profile unchanged.
        if(source instanceof JRadioButtonMenuItem)
            {
            JRadioButtonMenuItem item = (JRadioButtonMenuItem)source;
            m_profile = (FetchProfile)item.getClientProperty("__fetch");
            }
        }

	}

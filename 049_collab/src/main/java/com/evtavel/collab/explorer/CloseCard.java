/*
 * Acts as the last wizard card. It keeps the property map passed in when it becomes active and
 * sets the finished flag on forward. On back it clears the flag and hands the same map to the
 * previous card.
 */
package com.evtavel.collab.explorer;

import com.evtavel.collab.lib.wizard.FinishCard;

import java.awt.event.InputEvent;
import java.util.Map;

public class CloseCard extends FinishCard
	{
	private Map m_props;
	
	public void backPressed(final InputEvent e)
	{
		m_bFinished = false;
		// Passing the map back lets the previous card show the values entered so far.
		m_wizard.setActiveCard( "OptionalPropertyCard", new Object[] { m_props } );
	}
	
	public void forwardPressed(final InputEvent e)
	{
		m_bFinished = true;
		super.forwardPressed(e);
	}
	
	public void setCardActive(Object[] args)
	{
		// The map must be the first argument; anything else throws ClassCastException.
		m_props = (Map)args[0];
	}
	
	public boolean isFinished() 
		{ return m_bFinished; }

	private boolean m_bFinished;
	
	public Map getSessionMap()
		{
		return m_props;
		}
	
	}

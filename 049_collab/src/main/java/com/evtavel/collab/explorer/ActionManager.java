/*
 * Keeps one shared registry of the explorer's Swing actions, keyed by each action's own class.
 * putValue copies one key and value into every registered action, so a value such as the
 * "collabFrame" that CloseSessionAction reads can reach all of them in one call.
 */
package com.evtavel.collab.explorer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Action;

public class ActionManager
	{
	
		private Map m_actions;
	
	private ActionManager()
		{
		m_actions = new HashMap();
		// create our actions
		addAction( new OpenSessionAction() );
		addAction( new CloseSessionAction() );
		addAction( new ExitAction() );
		addAction( new FetchProfileMenuAction() );
		}

	public void addAction( Action action )
		{
		// The map key is the runtime class, so adding a second action of the same class replaces
		// the first.
		m_actions.put( action.getClass(), action );
		}
	public Action getAction( Class clazz )
		{
		// Returns null for a class that was never added.
		return (Action)m_actions.get(clazz);
		}

	private static ActionManager s_manager = null;
	/**
	 * The instance is created lazily under the class lock, so the four built-in actions are
	 * registered exactly once.
	 */
	public static synchronized ActionManager i()
		{
		if(s_manager == null)
			s_manager = new ActionManager();
		return s_manager;
		}

	public synchronized void putValue( String sKey, Object value )
		{
		Iterator it = m_actions.values().iterator();
		while(it.hasNext())
			{
			Action action = (Action)it.next();
			action.putValue( sKey, value );
			}
		}
	}

package com.evtavel.collab.beacm.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.beacm.ICmTopic;
import com.evtavel.collab.beacm.ICmTopicList;
import com.evtavel.collab.impl.ItemListImpl;

/**
 * @see com.evtavel.collab.beacm.ICmTopicList
 *
 */
public class CmTopicListImpl extends ItemListImpl implements ICmTopicList {

	private ICmTopic[] m_topics = null;
	
	/**
	 * Create a topic list object from an array of topics
	 * @param a_items		Array of topics 
	 */
	public CmTopicListImpl(ICmTopic[] a_items, int a_iPage, int a_iPageCount, int a_itemCount, int a_iItemStartIndex) {
		super(a_items, a_iPage, a_iPageCount, a_itemCount, a_iItemStartIndex);
		// Keeps the caller's array itself, not a copy, as the typed view.
		m_topics = a_items;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public ICmTopic[] getTopics() throws CollaborationException {
		// Lazily copies the base items when no typed array was given. This throws
		// ArrayStoreException if an item is not an ICmTopic.
		if (m_topics == null) {
			m_topics = new ICmTopic[m_items.length];
			System.arraycopy(m_items, 0, m_topics, 0, m_items.length);		
		}
		return m_topics;
	}
}

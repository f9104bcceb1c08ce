package com.evtavel.collab.spi;

import com.evtavel.collab.CollabEnum;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.Key;
import com.evtavel.collab.impl.SpiLogPrototype;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds how one key maps to provider keys: a per-item-class target map, an optional enumeration
 * and value-to-class mappings.
 */
public class KeyDefinition {

	private static final int TARGETS = 0;
	private static final int ENUM = 1;
	private static final int CLASS_MAPPING = 2;

	/**
	 * Slots are indexed by TARGETS, ENUM and CLASS_MAPPING. The ENUM slot stays null until
	 * setEnumMapping is called.
	 */
	private Object[] m_info = new Object[4];

	private Key m_key;
	private Key m_target;
	private boolean m_bCollabKey;
	
	public KeyDefinition(Key key) {
		m_key = key;
		// only non-null if same for all targets, or if this is a Collab Key.
		m_target = null;
		
		m_info[TARGETS] = new HashMap();
		m_info[CLASS_MAPPING] = new HashMap();
	}

	public void addClassMapping(String sSource, String sTarget) {
		Map map = (Map)m_info[CLASS_MAPPING];
		synchronized(map) {
			// A duplicate source is logged, and the new target then replaces the old one.
			if (map.get(sSource) != null) {
				Context.getDefault().getLogger().log(SpiLogPrototype.FORWARD_CLASS_ALREADY_DEFINED, new Object[] {sSource, sTarget});
			}
			map.put(sSource, sTarget);
		}
	}
	
	/**
	 * A null class name sets one target for every class. A non-null one clears m_target, so getKey
	 * goes through the per-class map instead. The last call decides m_bCollabKey.
	 */
	public void addTargetMapping(Key targetKey, String sClassInternalName, boolean bCollabKey) {
		if (sClassInternalName == null) {
			m_target = targetKey;
		} else {
			m_target = null;
			Map map = (Map)m_info[TARGETS];
			synchronized(map) {
				map.put(sClassInternalName, targetKey);
			}
		}
		m_bCollabKey = bCollabKey;
	}
	
	public void setEnumMapping(CollabEnum enumeration) {
		m_info[ENUM] = enumeration;
	}
	
	public CollabEnum getEnum() {
		return (CollabEnum)m_info[ENUM];
	}
	
	public boolean isAmbiguousKey() {
		// recall that m_target is only non-null if all targets for the class map to the same provider key
		return m_target == null;
	}

	/**
	 * For a collab key this returns m_target, which is null while targets are per class.
	 */
	public Key getProviderKey() {
		if (!m_bCollabKey) {
			return m_key;
		} else {
			return m_target;
		}
	}
    
    /**
     * Returns the provider's name for a collab item class mapped to the given value of this Key,
     * or null if no class mapping exists for the value.
     */
    public String findItemClass(Object value) {
        return (String)((Map)m_info[CLASS_MAPPING]).get(value);
    }
	
	/**
	 * With per-class targets and a null itemClass, the last branch returns the null m_target. An
	 * unmapped class name also gives null.
	 */
	public Key getKey(ItemClass itemClass) {
		if (m_bCollabKey) {
			// Nothing depends on target class
			return m_key;
		} else if (m_target == null && itemClass != null) {
			String sInternalName = itemClass.getInternalName();	
			return (Key)((Map)m_info[TARGETS]).get(sInternalName);
		} else {
			return m_target;
		}
	}

	public Key getRepresentedKey() {
		return m_key;
	}

}

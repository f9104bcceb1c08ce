package com.evtavel.collab.util;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A thread safe cache implementation built on soft references.
 * 
 * <p>
 * Values are held through soft references, so they may be garbage collected
 * when memory runs low; a cleanup thread then removes their entries.
 */
public class SoftCache extends Thread {

	/**
	 * The queue and flag are static, so only the first instance ever becomes the single cleanup
	 * thread. That thread serves every cache.
	 */
	public SoftCache() {
		synchronized (s_queue) {
			if (s_bStartThread) {

				// Daemon, so the endless cleanup loop never keeps the JVM alive.
				setDaemon(true);
				setName("SoftCacheCleanup");
				start();
				s_bStartThread = false;
			}
		}
	}

	public Object get(Object key) {
		SoftValue ref = (SoftValue) m_hash.get(key);

		if (ref == null) {
			return null;
		}

		// May be null once the value was collected but before cleanup removed the entry. A stored
		// null comes back as a NullValue.
		return ref.get();
	}

	public Object put(Object key, Object obj) {
		SoftValue resp = (SoftValue) m_hash.put(key, new SoftValue(m_hash, obj,
				key, s_queue));

		if (resp == null) {
			return null;
		}

		return resp.get();
	}

	public void run() {
		while (true) {
			try {
				// just block until garbage is produced

				SoftValue ref = (SoftValue) s_queue.remove();
				// Each SoftValue carries its own map and key, so the shared thread knows which
				// cache entry to drop.
				ref.m_map.remove(ref.m_key);
			} catch (InterruptedException ignore) {
			}
		}
	}

	// the map holding the objects in a soft mapping
	private final Map m_hash = Collections.synchronizedMap(new HashMap());

	// static stuff:

	// a queue to notify us about soft values to be purged
	private final static ReferenceQueue s_queue = new ReferenceQueue();

	// flag that is to be set once to start the cleanup thread
	private static boolean s_bStartThread = true;

	/**
	 * We need a non-null target to encode null objects from the user. So we
	 * have a <tt>null</tt> object representation.
	 */
	public static class NullValue {
	}

	private final static class SoftValue extends SoftReference {

		final Object m_key;

		final Map m_map;

		public SoftValue(Map map, Object ref, Object key, ReferenceQueue queue) {
			super(encodeNull(ref), queue);

			m_key = key;
			m_map = map;
		}

		private final static Object encodeNull(Object ref) {
			return ref == null ? new NullValue() : ref;
		}
	} // SoftValue

} // SoftCache

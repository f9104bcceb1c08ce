// Stand-in helper of the portal framework stand-in: the in-memory stores take part in the caller's transaction.
package com.bea.netuix.application.manager.persistence.memory;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import javax.transaction.Status;
import javax.transaction.Synchronization;
import weblogic.transaction.Transaction;
import weblogic.transaction.TxHelper;

/**
 * Lets an in-memory store take part in the thread's transaction: the first time a store is used
 * in a transaction its content is copied, and when the transaction does not commit the store
 * gets that content back. Outside a transaction nothing happens.
 */
final class Undo {

    private Undo() {
    }

    /**
     * Enlists the store in the thread's active transaction (once per transaction).
     */
    static void enlist(final Object store) {
        Transaction tx;
        try {
            tx = (Transaction) TxHelper.getTransactionManager().getTransaction();
            if (tx == null || tx.getStatus() != Status.STATUS_ACTIVE) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        String key = Undo.class.getName() + "." + store.getClass().getName();
        if (tx.getProperty(key) != null) {
            return;
        }
        tx.setProperty(key, Boolean.TRUE);
        final List<Object> snapshot = snapshot(store);
        try {
            tx.registerSynchronization(new Synchronization() {
                public void beforeCompletion() {
                }

                public void afterCompletion(int status) {
                    if (status != Status.STATUS_COMMITTED) {
                        restore(store, snapshot);
                    }
                }
            });
        } catch (Exception e) {
            throw new IllegalStateException("The store cannot take part in the transaction.", e);
        }
    }

    private static List<Field> fields(Object store) {
        List<Field> fields = new ArrayList<Field>();
        for (Field f : store.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static List<Object> snapshot(Object store) {
        synchronized (store) {
            List<Object> values = new ArrayList<Object>();
            try {
                for (Field f : fields(store)) {
                    Object value = f.get(store);
                    values.add(value instanceof Serializable ? Copies.deep((Serializable) value) : value);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return values;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void restore(Object store, List<Object> snapshot) {
        synchronized (store) {
            try {
                int i = 0;
                for (Field f : fields(store)) {
                    Object value = snapshot.get(i++);
                    Object current = f.get(store);
                    if (current instanceof Map) {
                        ((Map) current).clear();
                        ((Map) current).putAll((Map) value);
                    } else if (current instanceof Collection) {
                        ((Collection) current).clear();
                        ((Collection) current).addAll((Collection) value);
                    } else if (!Modifier.isFinal(f.getModifiers())) {
                        f.set(store, value);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

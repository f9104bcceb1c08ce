/*
 * Keeps one Scope per thread, holding a nesting depth and the tickets opened in it, so scopeBegin
 * and scopeEnd must be called in pairs. getTicket reuses a kept ticket or asks
 * RepositoryManager.connect for a new one, keeping it only while a scope is open.
 */
package com.bea.content.federated.internal.delegate;

import com.bea.content.RepositoryException;
import com.bea.content.spi.flexspi.Ticket;

import java.util.HashMap;
import java.util.Map;

/**
 * A scope on the current thread within which the content manager reuses its connections
 * (tickets) to the repositories instead of connecting for each call. Scopes nest; the tickets
 * are dropped when the outermost scope ends.
 */
public class RepositoryManagerThreadLocal {

    private static final ThreadLocal<Scope> current = new ThreadLocal<Scope>();

    private static class Scope {
        int depth;
        final Map<String, Ticket> tickets = new HashMap<String, Ticket>();
    }

    private RepositoryManagerThreadLocal() {
    }

    public static void scopeBegin() {
        Scope s = current.get();
        if (s == null) {
            s = new Scope();
            current.set(s);
        }
        // A nested begin only raises the depth, so inner scopes share the outer scope's tickets.
        s.depth++;
    }

    public static void scopeEnd() {
        Scope s = current.get();
        // An end with no open scope does nothing; the outermost end removes the scope, and its
        // tickets are dropped without being closed here.
        if (s != null && --s.depth <= 0) {
            current.remove();
        }
    }

    public static boolean isInScope() {
        return current.get() != null;
    }

    /**
     * A ticket to the named repository: the one kept in the current scope, else a new one
     * (kept when a scope is open).
     */
    public static Ticket getTicket(String repositoryName) throws RepositoryException {
        Scope s = current.get();
        // Outside a scope, every call connects anew.
        Ticket t = s == null ? null : s.tickets.get(repositoryName);
        if (t == null) {
            t = RepositoryManager.getInstance().connect(repositoryName);
            if (s != null) {
                s.tickets.put(repositoryName, t);
            }
        }
        return t;
    }

    /**
     * Forgets the ticket kept for a repository (after its configuration changed).
     */
    public static void removeTicket(String repositoryName) {
        Scope s = current.get();
        if (s != null) {
            s.tickets.remove(repositoryName);
        }
    }
}

// Stand-in for the application server's JNDI tree: one in-memory namespace per JVM.
package weblogic.jndi.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import javax.naming.Binding;
import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.ContextNotEmptyException;
import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.NotContextException;

/**
 * A context over one node of the JVM-wide namespace. Names are split on '/' into components
 * (so "java:comp/env/ejb/X" is four levels deep); a dotted name such as
 * "portal.BEA_personalization.UserManager" is one atom. Binding a name creates the missing
 * intermediate contexts.
 */
public class MemoryContext implements Context {

    /** One level of the namespace: its bindings in the order they were made. */
    static final class Node {
        final String fullName;
        final Map<String, Object> bindings = new LinkedHashMap<String, Object>();

        Node(String fullName) {
            this.fullName = fullName;
        }
    }

    private static final Node ROOT = new Node("");
    private static final Object LOCK = new Object();

    private static final NameParser PARSER = new NameParser() {
        public Name parse(String name) throws NamingException {
            return new CompositeName(name);
        }
    };

    private final Node node;
    private final Hashtable<Object, Object> env;

    public MemoryContext(Hashtable<?, ?> environment) {
        this(ROOT, environment);
    }

    private MemoryContext(Node node, Hashtable<?, ?> environment) {
        this.node = node;
        this.env = new Hashtable<Object, Object>();
        if (environment != null) {
            this.env.putAll(environment);
        }
    }

    /** Splits a name into its non-empty '/' components. */
    private static List<String> components(String name) throws NamingException {
        if (name == null) {
            throw new InvalidNameException("null name");
        }
        List<String> parts = new ArrayList<String>();
        for (String part : name.split("/")) {
            if (part.length() > 0) {
                parts.add(part);
            }
        }
        return parts;
    }

    private static List<String> components(Name name) throws NamingException {
        if (name == null) {
            throw new InvalidNameException("null name");
        }
        List<String> parts = new ArrayList<String>();
        for (int i = 0; i < name.size(); i++) {
            parts.addAll(components(name.get(i)));
        }
        return parts;
    }

    private static String join(String base, String atom) {
        return base.length() == 0 ? atom : base + "/" + atom;
    }

    /** Walks to the node holding the last component; creates missing levels when asked. */
    private Node parentOf(List<String> parts, boolean create) throws NamingException {
        Node current = node;
        for (int i = 0; i < parts.size() - 1; i++) {
            String atom = parts.get(i);
            Object next = current.bindings.get(atom);
            if (next == null) {
                if (!create) {
                    throw new NameNotFoundException(join(current.fullName, atom));
                }
                next = new Node(join(current.fullName, atom));
                current.bindings.put(atom, next);
            }
            if (!(next instanceof Node)) {
                throw new NotContextException(join(current.fullName, atom) + " is not a context");
            }
            current = (Node) next;
        }
        return current;
    }

    private Object wrap(Object value) {
        return value instanceof Node ? new MemoryContext((Node) value, env) : value;
    }

    private Object doLookup(List<String> parts) throws NamingException {
        synchronized (LOCK) {
            if (parts.isEmpty()) {
                return new MemoryContext(node, env);
            }
            Node parent = parentOf(parts, false);
            String atom = parts.get(parts.size() - 1);
            if (!parent.bindings.containsKey(atom)) {
                throw new NameNotFoundException(join(parent.fullName, atom));
            }
            return wrap(parent.bindings.get(atom));
        }
    }

    private void doBind(List<String> parts, Object obj, boolean replace) throws NamingException {
        if (parts.isEmpty()) {
            throw new InvalidNameException("Cannot bind empty name");
        }
        if (obj instanceof MemoryContext) {
            obj = ((MemoryContext) obj).node;
        }
        synchronized (LOCK) {
            Node parent = parentOf(parts, true);
            String atom = parts.get(parts.size() - 1);
            if (!replace && parent.bindings.containsKey(atom)) {
                throw new NameAlreadyBoundException(join(parent.fullName, atom));
            }
            parent.bindings.put(atom, obj);
        }
    }

    private void doUnbind(List<String> parts) throws NamingException {
        if (parts.isEmpty()) {
            throw new InvalidNameException("Cannot unbind empty name");
        }
        synchronized (LOCK) {
            Node parent = parentOf(parts, false);
            parent.bindings.remove(parts.get(parts.size() - 1));
        }
    }

    private Node contextNode(List<String> parts) throws NamingException {
        synchronized (LOCK) {
            if (parts.isEmpty()) {
                return node;
            }
            Node parent = parentOf(parts, false);
            String atom = parts.get(parts.size() - 1);
            Object value = parent.bindings.get(atom);
            if (value == null && !parent.bindings.containsKey(atom)) {
                throw new NameNotFoundException(join(parent.fullName, atom));
            }
            if (!(value instanceof Node)) {
                throw new NotContextException(join(parent.fullName, atom) + " is not a context");
            }
            return (Node) value;
        }
    }

    private <T> NamingEnumeration<T> doList(List<String> parts, boolean withObjects)
            throws NamingException {
        List<T> result = new ArrayList<T>();
        synchronized (LOCK) {
            Node target = contextNode(parts);
            for (Map.Entry<String, Object> e : target.bindings.entrySet()) {
                Object value = e.getValue();
                String className = value instanceof Node ? MemoryContext.class.getName()
                        : (value == null ? null : value.getClass().getName());
                @SuppressWarnings("unchecked")
                T item = (T) (withObjects ? new Binding(e.getKey(), className, wrap(value))
                        : new NameClassPair(e.getKey(), className));
                result.add(item);
            }
        }
        return new ListEnumeration<T>(result);
    }

    private Context doCreateSubcontext(List<String> parts) throws NamingException {
        if (parts.isEmpty()) {
            throw new InvalidNameException("Cannot create empty name");
        }
        synchronized (LOCK) {
            Node parent = parentOf(parts, true);
            String atom = parts.get(parts.size() - 1);
            if (parent.bindings.containsKey(atom)) {
                throw new NameAlreadyBoundException(join(parent.fullName, atom));
            }
            Node child = new Node(join(parent.fullName, atom));
            parent.bindings.put(atom, child);
            return new MemoryContext(child, env);
        }
    }

    private void doDestroySubcontext(List<String> parts) throws NamingException {
        if (parts.isEmpty()) {
            throw new InvalidNameException("Cannot destroy empty name");
        }
        synchronized (LOCK) {
            Node parent = parentOf(parts, false);
            String atom = parts.get(parts.size() - 1);
            Object value = parent.bindings.get(atom);
            if (value == null) {
                return;
            }
            if (!(value instanceof Node)) {
                throw new NotContextException(join(parent.fullName, atom) + " is not a context");
            }
            if (!((Node) value).bindings.isEmpty()) {
                throw new ContextNotEmptyException(join(parent.fullName, atom));
            }
            parent.bindings.remove(atom);
        }
    }

    public Object lookup(Name name) throws NamingException {
        return doLookup(components(name));
    }

    public Object lookup(String name) throws NamingException {
        return doLookup(components(name));
    }

    public void bind(Name name, Object obj) throws NamingException {
        doBind(components(name), obj, false);
    }

    public void bind(String name, Object obj) throws NamingException {
        doBind(components(name), obj, false);
    }

    public void rebind(Name name, Object obj) throws NamingException {
        doBind(components(name), obj, true);
    }

    public void rebind(String name, Object obj) throws NamingException {
        doBind(components(name), obj, true);
    }

    public void unbind(Name name) throws NamingException {
        doUnbind(components(name));
    }

    public void unbind(String name) throws NamingException {
        doUnbind(components(name));
    }

    public void rename(Name oldName, Name newName) throws NamingException {
        rename(oldName.toString(), newName.toString());
    }

    public void rename(String oldName, String newName) throws NamingException {
        synchronized (LOCK) {
            Object value = doLookup(components(oldName));
            if (value instanceof MemoryContext) {
                value = ((MemoryContext) value).node;
            }
            doBind(components(newName), value, false);
            doUnbind(components(oldName));
        }
    }

    public NamingEnumeration<NameClassPair> list(Name name) throws NamingException {
        return doList(components(name), false);
    }

    public NamingEnumeration<NameClassPair> list(String name) throws NamingException {
        return doList(components(name), false);
    }

    public NamingEnumeration<Binding> listBindings(Name name) throws NamingException {
        return doList(components(name), true);
    }

    public NamingEnumeration<Binding> listBindings(String name) throws NamingException {
        return doList(components(name), true);
    }

    public void destroySubcontext(Name name) throws NamingException {
        doDestroySubcontext(components(name));
    }

    public void destroySubcontext(String name) throws NamingException {
        doDestroySubcontext(components(name));
    }

    public Context createSubcontext(Name name) throws NamingException {
        return doCreateSubcontext(components(name));
    }

    public Context createSubcontext(String name) throws NamingException {
        return doCreateSubcontext(components(name));
    }

    public Object lookupLink(Name name) throws NamingException {
        return lookup(name);
    }

    public Object lookupLink(String name) throws NamingException {
        return lookup(name);
    }

    public NameParser getNameParser(Name name) throws NamingException {
        return PARSER;
    }

    public NameParser getNameParser(String name) throws NamingException {
        return PARSER;
    }

    public Name composeName(Name name, Name prefix) throws NamingException {
        Name result = (Name) prefix.clone();
        result.addAll(name);
        return result;
    }

    public String composeName(String name, String prefix) throws NamingException {
        if (prefix == null || prefix.length() == 0) {
            return name;
        }
        if (name == null || name.length() == 0) {
            return prefix;
        }
        return prefix + "/" + name;
    }

    public Object addToEnvironment(String propName, Object propVal) throws NamingException {
        return env.put(propName, propVal);
    }

    public Object removeFromEnvironment(String propName) throws NamingException {
        return env.remove(propName);
    }

    public Hashtable<?, ?> getEnvironment() throws NamingException {
        return (Hashtable<?, ?>) env.clone();
    }

    public void close() throws NamingException {
    }

    public String getNameInNamespace() throws NamingException {
        return node.fullName;
    }

    public String toString() {
        return "MemoryContext[" + node.fullName + "]";
    }

    /** A NamingEnumeration over a snapshot list. */
    private static final class ListEnumeration<T> implements NamingEnumeration<T> {
        private final Iterator<T> it;

        ListEnumeration(List<T> items) {
            this.it = Collections.unmodifiableList(items).iterator();
        }

        public T next() throws NamingException {
            return nextElement();
        }

        public boolean hasMore() throws NamingException {
            return it.hasNext();
        }

        public void close() throws NamingException {
        }

        public boolean hasMoreElements() {
            return it.hasNext();
        }

        public T nextElement() {
            if (!it.hasNext()) {
                throw new NoSuchElementException();
            }
            return it.next();
        }
    }
}

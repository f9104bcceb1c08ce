/*
 * Holds one parsed webflow definition and answers the questions WebflowExecutor asks while it
 * walks the flow: what kind a node is, what its URL or page name is, and where an event or an
 * exception leads from it. It also supplies the processor or handler instance for a node. The
 * properties are read once in load and never change afterwards. Processor and handler instances
 * are created on first use and cached per node under this object's lock, so all requests share one
 * instance per node.
 */
package com.bea.p13n.appflow.webflow;

import com.bea.p13n.appflow.exception.ConfigurationException;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * One webflow namespace, read from the classpath resource
 * <code>META-INF/webflow/NAMESPACE.wf</code>, a properties file:
 * <pre>
 *   # nodes
 *   NAME.presentation = URL             a page: the flow stops there and shows the URL
 *   NAME.handler = CLASS                a page whose URL a PresentationNodeHandler computes;
 *   NAME.page-name = VALUE                 VALUE is given to it as the request attribute page-name
 *   NAME.processor = CLASS              an InputProcessor: its answer is the event of the node
 *   # transitions
 *   NAME.event.EVENT = NODE             where EVENT leads from NAME
 *   NAME.exception.CLASS = NODE         where a ProcessingException of CLASS (full or simple name,
 *                                          or of a superclass) leads from the processor NAME
 *   begin = NODE                        where a request without an origin starts, unless
 *   begin.event.EVENT = NODE               names a node for its event
 * </pre>
 * Node names have no dots; event names may.
 */
class Webflow {

    /**
     * A start pseudo-node: it needs no kind of its own, only transitions.
     */
    static final String BEGIN = "begin";
    static final String PRESENTATION = "presentation";
    static final String HANDLER = "handler";
    static final String PROCESSOR = "processor";
    /**
     * The key suffix of a handler node's page name, and also the request attribute under which the
     * executor hands that value to the handler.
     */
    static final String PAGE_NAME = "page-name";

    private final String namespace;
    private final Properties definition;
    /**
     * Caches keyed by node name. The synchronized getters are what guard them, since HashMap is
     * not thread-safe on its own.
     */
    private final Map processors = new HashMap();
    private final Map handlers = new HashMap();

    private Webflow(String namespace, Properties definition) {
        this.namespace = namespace;
        this.definition = definition;
    }

    /**
     * Reads the definition of a namespace.
     * @throws ConfigurationException if there is none
     */
    static Webflow load(String namespace, ClassLoader loader) throws ConfigurationException {
        // Keeps the namespace to one non-empty path segment, because it becomes part of the
        // resource name below.
        if (namespace == null || namespace.length() == 0 || namespace.indexOf('/') >= 0) {
            throw new ConfigurationException("No webflow namespace named " + namespace);
        }
        String resource = "META-INF/webflow/" + namespace + ".wf";
        // getResourceAsStream answers null when the resource is missing, and that becomes a
        // ConfigurationException here rather than a NullPointerException later.
        InputStream in = loader.getResourceAsStream(resource);
        if (in == null) {
            throw new ConfigurationException("No webflow definition " + resource);
        }
        Properties definition = new Properties();
        try {
            // The inner finally closes the stream even when parsing fails. An IOException from
            // either load or close is wrapped with the resource name.
            try {
                definition.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new ConfigurationException("Webflow definition " + resource + " cannot be read", e);
        }
        return new Webflow(namespace, definition);
    }

    String getNamespace() {
        return namespace;
    }

    boolean hasNode(String node) {
        // begin counts as a node even with no kind, because requests without an origin start
        // there.
        return BEGIN.equals(node) || kind(node) != null;
    }

    /** @return PRESENTATION, HANDLER, PROCESSOR, or null for no such node */
    String kind(String node) {
        // The kinds are checked in this order, so a node that defines several of these keys is
        // taken as the first one found; a name with none of them is not a node.
        if (definition.getProperty(node + "." + PRESENTATION) != null) return PRESENTATION;
        if (definition.getProperty(node + "." + HANDLER) != null) return HANDLER;
        if (definition.getProperty(node + "." + PROCESSOR) != null) return PROCESSOR;
        return null;
    }

    String getURL(String node) {
        // Precondition: kind(node) is PRESENTATION. Otherwise the property is null and trim throws
        // a NullPointerException.
        return definition.getProperty(node + "." + PRESENTATION).trim();
    }

    String getPageName(String node) {
        String value = definition.getProperty(node + "." + PAGE_NAME);
        // Answers null when no page-name is defined, and the executor then sets that null as the
        // request attribute.
        return value == null ? null : value.trim();
    }

    /**
     * @return the node an event leads to from a node, or null
     */
    String transition(String node, String event) {
        // A null event matches no event key. Only the node begin falls back to the plain begin
        // key: with begin.event.login = a and begin = b, event login goes to a, and any other
        // event or a null event goes to b.
        String target = event == null ? null : definition.getProperty(node + ".event." + event);
        if (target == null && BEGIN.equals(node)) {
            target = definition.getProperty(BEGIN);
        }
        // Values are trimmed because Properties keeps trailing spaces in a value.
        return target == null ? null : target.trim();
    }

    /**
     * @return the node an exception leads to from a processor node: the transition of its
     *         class, else of the nearest superclass that has one; or null
     */
    String exceptionTransition(String node, Throwable exception) {
        // Walks from the exception's own class up through its superclasses, trying the full name
        // and then the simple name at each level, so the most specific class with a key wins. For
        // a NotFound that extends ProcessingException, node.exception.NotFound is tried before
        // node.exception.ProcessingException.
        for (Class c = exception.getClass(); c != null; c = c.getSuperclass()) {
            String target = definition.getProperty(node + ".exception." + c.getName());
            if (target == null) {
                // lastIndexOf answers -1 for a class in the default package, so substring(0) keeps
                // the whole name; a nested class keeps its Outer$Inner form.
                String simple = c.getName().substring(c.getName().lastIndexOf('.') + 1);
                target = definition.getProperty(node + ".exception." + simple);
            }
            if (target != null) {
                return target.trim();
            }
        }
        return null;
    }

    /**
     * Synchronized so that two requests reaching a new node at the same time do not both build and
     * store an instance.
     */
    synchronized InputProcessor getProcessor(String node) throws ConfigurationException {
        InputProcessor processor = (InputProcessor) processors.get(node);
        if (processor == null) {
            processor = (InputProcessor) instantiate(node, PROCESSOR, InputProcessor.class);
            processors.put(node, processor);
        }
        return processor;
    }

    synchronized PresentationNodeHandler getHandler(String node) throws ConfigurationException {
        PresentationNodeHandler handler = (PresentationNodeHandler) handlers.get(node);
        if (handler == null) {
            handler = (PresentationNodeHandler) instantiate(node, HANDLER, PresentationNodeHandler.class);
            handlers.put(node, handler);
        }
        return handler;
    }

    /**
     * Loads the class named by node.kind through the context class loader, checks that it is of
     * the expected type, and creates it with its public no-argument constructor. Every failure
     * becomes a ConfigurationException that names namespace/node.
     */
    private Object instantiate(String node, String kind, Class type) throws ConfigurationException {
        String className = definition.getProperty(node + "." + kind).trim();
        try {
            Class c = Class.forName(className, true, classLoader());
            if (!type.isAssignableFrom(c)) {
                throw new ConfigurationException("Node " + namespace + "/" + node + ": " + className
                                                 + " is not a " + type.getName());
            }
            return c.newInstance();
        } catch (ConfigurationException e) {
            throw e;
        } catch (Exception e) {
            throw new ConfigurationException("Node " + namespace + "/" + node + ": " + className
                                             + " cannot be made", e);
        }
    }

    private static ClassLoader classLoader() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        // Falls back to this class's own loader when the thread has no context loader.
        return loader != null ? loader : Webflow.class.getClassLoader();
    }
}

// Stand-in for the full-text search engine that indexes the database content repositories (their
// full-text searches, e.g. the collaboration provider's searches of message and topic text).
package search.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.mail.internet.MimeUtility;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.Property;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryId;
import com.bea.content.Value;
import com.bea.content.expression.FullTextQueryParameter;
import com.bea.content.expression.FullTextSearch;
import com.bea.content.expression.internal.MetadataQueryImpl;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.IRepositoryConfig;
import com.bea.content.federated.internal.delegate.RepositoryManager;
import com.bea.content.repo.server.ISearchEngineManager;
import com.bea.content.repo.server.SearchEngine;
import com.bea.content.repo.server.SearchEngineManagerFactory;

import weblogic.application.ApplicationLifecycleEvent;
import weblogic.application.ApplicationLifecycleListener;

/**
 * Registered on the start (META-INF/server/search-listeners.properties) for each configured
 * repository. It keeps no index: a query reads the repository's nodes and keeps those its
 * criteria match. The text of a node is the text of its binary properties (MIME-encoded words
 * decoded): text criteria match its words, ignoring case. Metadata criteria match the node's
 * properties, its path (cm_path) or its type (cm_objectClass): equals and notequals ignore
 * case, like, likeignorecase and wildcard take * for any text, before, after and range compare
 * dates; AND, OR and NOT (the first and none of the others) join criteria.
 */
public class FullTextSearchEngine extends ApplicationLifecycleListener implements ISearchEngineManager, SearchEngine {

    public void postStart(ApplicationLifecycleEvent evt) {
        for (String name : RepositoryManager.getInstance().getRepositoryNames()) {
            if (SearchEngineManagerFactory.getInstance(name) == null) {
                SearchEngineManagerFactory.register(name, this);
            }
        }
    }

    public SearchEngine connect(IRepositoryConfig repositoryConfig) {
        return this;
    }

    public ID[] executeQuery(FullTextSearch search, RepositoryId repositoryId, long maxReturn)
        throws RepositoryException {
        ContentContext context = search.getContentContext() != null ? search.getContentContext() : new ContentContext();
        List<ID> found = new ArrayList<ID>();
        collect(context, "/" + repositoryId.getName(), search, found, maxReturn);
        return found.toArray(new ID[found.size()]);
    }

    private static void collect(ContentContext context, String path, FullTextSearch search, List<ID> found, long max)
        throws RepositoryException {
        for (Node node : ContentManagerFactory.getNodeManager().getNodes(context, path)) {
            if (max >= 0 && found.size() >= max) {
                return;
            }
            if (matches(search.getTextCriteria(), node) && matches(search.getMetadataCriteria(), node)) {
                found.add(node.getId());
            }
            if (node.hasChildren()) {
                collect(context, node.getPath(), search, found, max);
            }
        }
    }

    private static boolean matches(FullTextQueryParameter p, Node node) throws RepositoryException {
        if (p == null) {
            return true;
        }
        List<FullTextQueryParameter> subs = p.getSubExpressions();
        if (!subs.isEmpty()) {
            boolean or = p.getLogicalOperator() == FullTextSearch.BooleanOperator.OR;
            boolean not = p.getLogicalOperator() == FullTextSearch.BooleanOperator.NOT;
            for (int i = 0; i < subs.size(); i++) {
                if (matches(subs.get(i), node) != (not && i > 0) == or) {
                    return or;
                }
            }
            return !or;
        }
        boolean notEquals = p.getOperator() == FullTextSearch.Operator.notequals;
        return notEquals != test(notEquals ? FullTextSearch.Operator.equals : p.getOperator(), p, values(p, node));
    }

    /** Whether a value of the node meets the criterion. */
    private static boolean test(FullTextSearch.Operator op, FullTextQueryParameter p, List<Object> values) {
        List<String> wanted = p.getValues();
        for (Object value : values) {
            if (value instanceof Calendar) {
                long t = ((Calendar) value).getTimeInMillis();
                if (op == FullTextSearch.Operator.before ? t < date(wanted.get(0))
                    : op == FullTextSearch.Operator.after ? t > date(wanted.get(0))
                    : op == FullTextSearch.Operator.range && t >= date(wanted.get(0)) && t <= date(wanted.get(1))) {
                    return true;
                }
                continue;
            }
            for (String w : wanted) {
                if (test(op, p.getName() == FullTextSearch.Parameter.text, String.valueOf(value), w)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean test(FullTextSearch.Operator op, boolean text, String value, String wanted) {
        switch (op) {
            case like:
                return value.matches(glob(wanted));
            case likeignorecase:
            case wildcard:
                return value.toLowerCase(Locale.ENGLISH).matches(glob(wanted.toLowerCase(Locale.ENGLISH)));
            default:
                // a text holds the words of the phrase in a row; other values equal the wanted one
                return text ? (" " + words(value) + " ").contains(" " + words(wanted) + " ") : value.equalsIgnoreCase(wanted);
        }
    }

    private static String words(String s) {
        return s.toLowerCase(Locale.ENGLISH).replaceAll("\\W+", " ").trim();
    }

    private static String glob(String pattern) {
        return ("\\Q" + pattern + "\\E").replace("*", "\\E.*\\Q");
    }

    /** The node's values that a criterion looks at. */
    private static List<Object> values(FullTextQueryParameter p, Node node) throws RepositoryException {
        List<Object> values = new ArrayList<Object>();
        if (p.getName() == FullTextSearch.Parameter.cm_path) {
            values.add(node.getPath());
        } else if (p.getName() == FullTextSearch.Parameter.cm_objectClass) {
            values.add(node.getObjectClass() == null ? "" : node.getObjectClass().getName());
        } else {
            boolean text = p.getName() == FullTextSearch.Parameter.text;
            for (Property prop : node.getProperties()) {
                if (text || prop.getName().equals(p.getUserPropertyName())) {
                    for (Value v : prop.getValues()) {
                        Object o = v == null || v.getValue() == null ? null
                            : v.getBinaryValue() != null ? text(node, prop) : text ? null : v.getValue();
                        if (o != null) {
                            values.add(o);
                        }
                    }
                }
            }
        }
        return values;
    }

    private static String text(Node node, Property prop) throws RepositoryException {
        try {
            InputStream in = node.getPropertyBytes(prop.getId());
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0;) {
                out.write(buf, 0, n);
            }
            in.close();
            return MimeUtility.decodeText(out.toString("UTF-8"));
        } catch (IOException e) {
            throw new RepositoryException(e);
        }
    }

    private static long date(String s) {
        try {
            return new SimpleDateFormat(MetadataQueryImpl.DATE_FORMAT).parse(s).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a date of a full-text criterion: " + s, e);
        }
    }
}

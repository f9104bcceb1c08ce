/*
 * Describes how to build links to one REST resource: the class, method or fixed path it lives at,
 * its resource type, the HTTP method annotations and GET query parameters it supports, and whether
 * links carry an href, a query template, or both. injectUriBuilderPath is the shared step that
 * turns a caller's base builder into the resource's path. buildHref then fills path variables, and
 * buildTemplate also appends query parameters as literal {name} placeholders.
 */
package oracle.webcenter.jaxrs.framework.model;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.HashSet;
import java.util.Set;

import javax.ws.rs.QueryParam;
import javax.ws.rs.core.UriBuilder;

public class LinkElementState {
    /**
     * Percent-encoded braces let query placeholders be added without UriBuilder.build treating
     * them as template variables to fill.
     */
    public static final String ENCODED_OPEN_CURLY = "%7B";
    public static final String ENCODED_CLOSE_CURLY = "%7D";

    /**
     * Defaults are: not a root resource, with both href and template enabled.
     */
    protected boolean isRoot = false;

    protected boolean isHref = true;

    protected boolean isTemplate = true;

    protected String resourceType;

    /**
     * When set, this takes precedence over resourceString in injectUriBuilderPath.
     */
    protected Class resourceClass;

    protected Method resourceMethod;

    protected String resourceString;

    protected Set<Annotation> supportedMethods = new HashSet();

    protected Set<QueryParam> supportedQueryParams = new HashSet();

    protected String[] pathLinkValues;

    protected String[] pathLinkWildcards;

    public LinkElementState(Class resourceClass) {
        this.resourceClass = resourceClass;
    }

    public LinkElementState(Class resourceClass, Method resourceMethod) {
        this.resourceClass = resourceClass;
        this.resourceMethod = resourceMethod;
    }

    public LinkElementState(String resourceString) {
        this.resourceString = resourceString;
    }

    public UriBuilder injectUriBuilderPath(UriBuilder uriBuilder) {
        // Cloning leaves the caller's builder unchanged, so one base builder can be reused for
        // many links.
        uriBuilder = uriBuilder.clone();
        // The class's @Path is appended, then the method's @Path; a resource string instead
        // replaces the whole existing path.
        if (resourceClass != null) {
            uriBuilder = uriBuilder.path(resourceClass);
            if (resourceMethod != null) {
                uriBuilder = uriBuilder.path(resourceMethod);
            }
        } else if (resourceString != null) {
            uriBuilder = uriBuilder.replacePath(resourceString);
        }
        return uriBuilder;
    }

    public String buildHref(UriBuilder uriBuilder, String... templateValues) {
        // Template values fill path variables in their order of appearance.
        return injectUriBuilderPath(uriBuilder).build((Object[]) templateValues).toString();
    }

    public String buildTemplate(UriBuilder uriBuilder, String... templateValues) {
        // Returns null when there are no query parameters, so LinkElement leaves its template
        // unset.
        if (supportedQueryParams == null || supportedQueryParams.isEmpty()) {
            return null;
        } else {
            uriBuilder = injectUriBuilderPath(uriBuilder);
            for (QueryParam queryParam : supportedQueryParams) {
                // Null or blank names are skipped. Iteration is over a HashSet, so query parameter
                // order is not fixed.
                if (queryParam.value() != null && queryParam.value().trim().length() > 0) {
                    uriBuilder.queryParam(queryParam.value(), new Object[]{ENCODED_OPEN_CURLY + queryParam.value() + ENCODED_CLOSE_CURLY});
                }
            }
            // Decoding turns %7Bq%7D back into {q}; e.g. a /spaces path with parameter q ends in
            // /spaces?q={q}.
            return URLDecoder.decode(uriBuilder.build((Object[]) templateValues).toString());
        }

    }

    public String[] getPathLinkValues() {
        return pathLinkValues;
    }

    public void setPathLinkValues(String[] pathLinkValues) {
        this.pathLinkValues = pathLinkValues;
    }

    public String[] getPathLinkWildcards() {
        return pathLinkWildcards;
    }

    public void setPathLinkWildcards(String[] pathLinkWildcards) {
        this.pathLinkWildcards = pathLinkWildcards;
    }

    public boolean isRoot() {
        return isRoot;
    }

    public void setIsRoot(boolean root) {
        isRoot = root;
    }

    public boolean isHref() {
        return isHref;
    }

    public void setIsHref(boolean href) {
        isHref = href;
    }

    public boolean isTemplate() {
        return isTemplate;
    }

    public void setIsTemplate(boolean template) {
        isTemplate = template;
    }

    public Class getResourceClass() {
        return resourceClass;
    }

    public void setResourceClass(Class resourceClass) {
        this.resourceClass = resourceClass;
    }

    public Method getResourceMethod() {
        return resourceMethod;
    }

    public void setResourceMethod(Method resourceMethod) {
        this.resourceMethod = resourceMethod;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public Set<Annotation> getSupportedMethods() {
        return supportedMethods;
    }

    public void setSupportedMethods(Set<Annotation> supportedMethods) {
        this.supportedMethods = supportedMethods;
    }

    /**
     * Null, as returned for Java methods with no HTTP method annotation, is ignored.
     */
    public void addSupportedMethod(Annotation annotation) {
        if (annotation != null) {
            this.supportedMethods.add(annotation);
        }
    }

    public Set<QueryParam> getSupportedQueryParams() {
        return supportedQueryParams;
    }

    public void setSupportedQueryParams(Set<QueryParam> supportedQueryParams) {
        this.supportedQueryParams = supportedQueryParams;
    }

    public void addSupportedQueryParam(QueryParam queryParam) {
        if (queryParam != null) {
            this.supportedQueryParams.add(queryParam);
        }
    }
}

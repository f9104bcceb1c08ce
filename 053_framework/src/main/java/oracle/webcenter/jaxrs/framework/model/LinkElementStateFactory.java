/*
 * Scans the resource classes of a Jersey ResourceConfig and builds one LinkElementState per
 * resource type, kept in a map held by a lazily created shared instance. Each @Path class yields a
 * state keyed by its @ResourceType value or by a type derived from its path. Each of its methods
 * with its own @Path yields a sub-resource state keyed by the derived type of the joined path.
 * HTTP method annotations and GET query parameters are merged into whichever state a method maps
 * to, so classes sharing a type build up one state.
 */
package oracle.webcenter.jaxrs.framework.model;

import com.sun.jersey.api.core.ResourceConfig;
import com.sun.jersey.core.impl.provider.entity.Inflector;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

import oracle.webcenter.jaxrs.framework.annotation.PathLinkInfo;
import oracle.webcenter.jaxrs.framework.annotation.ResourceType;

public class LinkElementStateFactory {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    protected static LinkElementStateFactory factory = null;

    protected ResourceConfig resourceConfig;

    public static LinkElementStateFactory getInstance() {
        if (factory == null) {
            factory = new LinkElementStateFactory();
        }
        return factory;
    }

    /**
     * Keyed by resource type URN; filled by addLinkElementStatesFromResourceConfig and
     * putLinkElementState.
     */
    protected Map<String, LinkElementState> typeToLinkElementStateMap = new HashMap<String, LinkElementState>();

    protected LinkElementStateFactory() {
    }


    public void addLinkElementStatesFromResourceConfig(ResourceConfig resourceConfig) {
        for (Class aClass : resourceConfig.getClasses()) {
            Path resourcePathAnn = (Path) aClass.getAnnotation(Path.class);
            PathLinkInfo linkInfoAnn = (PathLinkInfo) aClass.getAnnotation(PathLinkInfo.class);
            ResourceType resourceTypeAnn = (ResourceType) aClass.getAnnotation(ResourceType.class);
            // Classes without a class-level @Path are skipped entirely.
            if (resourcePathAnn != null) {
                LinkElementState resourceLinkElementState = null;
                String resourceType = (resourceTypeAnn != null) ? resourceTypeAnn.value() : convertPathToType(resourcePathAnn.value());
                // An existing state for the type is reused as it is, so this class's @PathLinkInfo
                // flags are not applied; only its methods are merged in.
                if (typeToLinkElementStateMap.containsKey(resourceType)) {
                    resourceLinkElementState = typeToLinkElementStateMap.get(resourceType);
                } else {
                    resourceLinkElementState = new LinkElementState(aClass);
                    resourceLinkElementState.setResourceType(resourceType);
                    // A path with no {variable} is a root by default, e.g. spaces is a root but
                    // spaces/{id} is not.
                    resourceLinkElementState.setIsRoot(resourcePathAnn.value().contains("{") ? false : true);
                    typeToLinkElementStateMap.put(resourceType, resourceLinkElementState);
                    if (linkInfoAnn != null) {
                        resourceLinkElementState.setPathLinkValues(linkInfoAnn.values());
                        resourceLinkElementState.setPathLinkWildcards(linkInfoAnn.wildcards());
                        if (linkInfoAnn.values() != null) {
                            // Values are matched case-insensitively and applied in order, so later
                            // ones override earlier ones; e.g. {"hide", "root"} ends with root
                            // true but href and template false. Unknown values are ignored.
                            for (String value : linkInfoAnn.values()) {
                                if (value != null) {
                                    value = value.trim().toLowerCase();
                                    if ("root".equals(value)) {
                                        resourceLinkElementState.setIsRoot(true);
                                    } else if ("template".equals(value)) {
                                        resourceLinkElementState.setIsHref(false);
                                        resourceLinkElementState.setIsTemplate(true);
                                    } else if ("href".equals(value)) {
                                        resourceLinkElementState.setIsHref(true);
                                        resourceLinkElementState.setIsTemplate(false);
                                    } else if ("hide".equals(value)) {
                                        resourceLinkElementState.setIsRoot(false);
                                        resourceLinkElementState.setIsHref(false);
                                        resourceLinkElementState.setIsTemplate(false);
                                    }
                                }
                            }
                        }
                    }
                }
                // getMethods includes inherited public methods. Those without an HTTP method
                // annotation add no method, but still register a sub-resource state if they carry
                // @Path.
                for (Method aMethod : aClass.getMethods()) {
                    LinkElementState currentLinkElementState = resourceLinkElementState;
                    Annotation httpMethod = extractHttpMethodAnnotation(aMethod);
                    Path subResourcePath = aMethod.getAnnotation(Path.class);
                    if (subResourcePath != null) {
                        // Repeated slashes collapse, e.g. spaces plus /{spaceName} gives
                        // spaces/{spaceName}, typed urn:oracle:webcenter:space. New sub-resource
                        // states keep default flags, since @PathLinkInfo is not applied to them.
                        String subResourceType = convertPathToType((resourcePathAnn.value() + "/" + subResourcePath.value()).replaceAll("/+", "/"));
                        if (typeToLinkElementStateMap.containsKey(subResourceType)) {
                            currentLinkElementState = typeToLinkElementStateMap.get(subResourceType);
                        } else {
                            currentLinkElementState = new LinkElementState(aClass, aMethod);
                            currentLinkElementState.setResourceType(subResourceType);
                            typeToLinkElementStateMap.put(subResourceType, currentLinkElementState);
                        }
                    }
                    // Methods without their own @Path add to the class's state.
                    currentLinkElementState.addSupportedMethod(httpMethod);
                    Annotation[][] parameterAnnotations = aMethod.getParameterAnnotations();
                    //query parameters are collected only from GET methods
                    if (GET.class.isInstance(httpMethod)) {
                        for (Annotation[] parameterAnnotation : parameterAnnotations) {
                            for (Annotation annotation : parameterAnnotation) {
                                if (QueryParam.class.isInstance(annotation)) {
                                    currentLinkElementState.addSupportedQueryParam((QueryParam) annotation);
                                }
                            }
                        }
                    }
                }
            }
        }
        for (Object anObject : resourceConfig.getSingletons()) {
        }
    }

    /**
     * Checks GET, PUT, POST and DELETE in that order and returns the first found, or null; other
     * HTTP method annotations are not recognized.
     */
    public Annotation extractHttpMethodAnnotation(Method aMethod) {
        Annotation httpMethod = null;
        httpMethod = aMethod.getAnnotation(GET.class);
        if (httpMethod != null) {
            return httpMethod;
        }
        httpMethod = aMethod.getAnnotation(PUT.class);
        if (httpMethod != null) {
            return httpMethod;
        }
        httpMethod = aMethod.getAnnotation(POST.class);
        if (httpMethod != null) {
            return httpMethod;
        }
        httpMethod = aMethod.getAnnotation(DELETE.class);
        return httpMethod;
    }

    /**
     * Builds a URN from a path. Each literal segment is lower-cased and joined with ':', while a
     * variable segment, {name} or ({name:regex}), changes the segment before it instead of adding
     * its own: if the Inflector singular differs, the singular replaces it, otherwise ':name' is
     * appended. A variable with no literal before it is dropped. Example:
     * /spaces/{spaceName}/lists becomes urn:oracle:webcenter:space:lists.
     */
    public String convertPathToType(String path) {

        // Dropping a leading slash keeps split from producing an empty first segment.
        if (path.startsWith("/")) {
            path = path.substring(1, path.length());
        }
        // The first pattern matches a whole {name} segment. The second matches ({name:regex}) and
        // captures the text before the last colon inside it, e.g. id for ({id:[0-9]+}).
        Pattern templatePattern = Pattern.compile("^\\{(.*)\\}$");
        Pattern restrictedPattern = Pattern.compile("^\\(\\{(.*):.*\\}\\)$");
        String[] segments = path.split("/");
        int i = 0;
        String lastSegment = null;
        StringBuilder typeBuilder = new StringBuilder("urn:oracle:webcenter:");
        while (i < segments.length) {
            String idSegment = null;
            Matcher templateMatcher = templatePattern.matcher(segments[i]);
            Matcher restrictedMatcher = restrictedPattern.matcher(segments[i]);
            if (templateMatcher.matches()) {
                idSegment = templateMatcher.group(1);
            } else if (restrictedMatcher.matches()) {
                idSegment = restrictedMatcher.group(1);
            }
            if (idSegment != null) {
                if (lastSegment != null) {
                    String singularSegment = Inflector.getInstance().singularize(lastSegment);
                    if (singularSegment.equals(lastSegment)) {
                        lastSegment = lastSegment + ":" + idSegment;
                    } else {
                        lastSegment = singularSegment;
                    }
                }
            } else {
                if (lastSegment != null) {
                    // A segment is written out only when the next literal segment arrives, so a
                    // variable that follows can still singularize it.
                    typeBuilder.append(lastSegment).append(":");
                }
                lastSegment = segments[i].toLowerCase();
            }
            i++;
        }
        typeBuilder.append(lastSegment);
        return typeBuilder.toString();
    }

    public LinkElementState getLinkElementState(String resourceType) {
        return typeToLinkElementStateMap.get(resourceType);
    }

    public Collection<LinkElementState> getAllLinkElementStates() {
        // The map's live values view reflects states added later.
        return typeToLinkElementStateMap.values();
    }

    /**
     * Replaces any existing state with the same resource type.
     */
    public void putLinkElementState(LinkElementState linkElementState) {
        typeToLinkElementStateMap.put(linkElementState.getResourceType(), linkElementState);
    }
}

/*
 * Describes the CMIS URI templates for looking up objects by path or id, types by id, and queries,
 * each bound by reflection to a JAX-RS resource method. getTemplate turns the method's path and
 * query parameters into {name} placeholders. getUri fills those parameters from a caller's map.
 * Both fill path parameters whose names start with repository using the given repository id.
 */
package com.bea.content.cmis.rest.converters;

import com.bea.content.cmis.rest.resources.BaseCMISResource;
import com.bea.content.cmis.rest.resources.ObjectById;
import com.bea.content.cmis.rest.resources.ObjectByPath;
import com.bea.content.cmis.rest.resources.Query;
import com.bea.content.cmis.rest.resources.TypeById;
import com.bea.content.schema.cmis.rest.EnumUriTemplateType;
import com.bea.p13n.util.debug.Debug;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.UriBuilder;

import oracle.webcenter.jaxrs.framework.uri.UriService;

public enum ResourceTemplate {

	objectByPath(EnumUriTemplateType.OBJECTBYPATH, ObjectByPath.class, "getObject",
			"application/atom+xml;type=entry"),
	objectById(EnumUriTemplateType.OBJECTBYID, ObjectById.class, "getObject",
			"application/atom+xml;type=entry"),
	typeById(EnumUriTemplateType.TYPEBYID, TypeById.class, "getTypeDefinition",
			"application/atom+xml;type=entry"),
	query(EnumUriTemplateType.QUERY, Query.ViaGet.class, "query", "application/atom+xml;type=feed"),
	;
	private final EnumUriTemplateType type;
	private final Class<? extends BaseCMISResource> resourceClass;
	private final Method resourceMethod;
	private final String mimeType;
	private final static Debug debug = Debug.getInstance(ResourceTemplate.class);

	/**
	 * Picks the first public method, including inherited ones, with the given name; resourceMethod
	 * stays null if none matches.
	 */
	private ResourceTemplate(EnumUriTemplateType type, Class<? extends BaseCMISResource> resourceClass, String method, String mimeType) {
		this.type = type;
		this.mimeType = mimeType;
		this.resourceClass = resourceClass;
		Method rm = null;
		for (Method m : resourceClass.getMethods())
			if (m.getName().equals(method)) {
				rm = m;
				break;
			}
		resourceMethod = rm;
	}

	public String getType() {
		return type.value();
	}

	public String getMimeType() {
		return mimeType;
	}

	/**
	 * In template mode, each unset path parameter and every query parameter becomes an encoded
	 * brace placeholder. Otherwise only query parameters present in args are added, and they are
	 * removed from args so the remaining entries serve path substitution.
	 */
	private UriBuilder getUriBuilder(UriService uriService, String repoId, Map<String, String> args, boolean toTemplate) {
		UriBuilder path = uriService.getBaseUriBuilder();
		try {
			// UriBuilder.path(Method) throws IllegalArgumentException when the method has no @Path
			// annotation; that exception is ignored, so the builder keeps just the class path.
			path.path(resourceClass).path(resourceMethod);
		} catch (IllegalArgumentException ignored) {
		}
		for (Annotation[] pa : resourceMethod.getParameterAnnotations())
			for (Annotation a : pa)
				if (a instanceof PathParam) {
					PathParam pp = (PathParam) a;
					if (pp.value().startsWith("repository"))
						args.put(pp.value(), repoId);
					else if (toTemplate && !args.containsKey(pp.value()))
						args.put(pp.value(), "%7B" + pp.value() + "%7D");
				} else if (a instanceof QueryParam) {
					QueryParam qp = (QueryParam) a;
					if (toTemplate)
						path.queryParam(qp.value(), "%7B" + qp.value() + "%7D");
					else if (args.containsKey(qp.value()))
						path.queryParam(qp.value(), args.remove(qp.value()));
				}
		debug.out(args);
		return path;
	}

	public String getTemplate(UriService uriService, String repoId) {
		if (uriService == null)
			return null;

		Map<String, String> args = new HashMap<String, String>();
		// Building from an encoded map leaves %7B and %7D intact, and they are then turned into
		// literal braces; e.g. an id path parameter becomes {id}.
		return getUriBuilder(uriService, repoId, args, true).buildFromEncodedMap(args).toString().replace("%7B", "{").replace("%7D", "}");
	}

	public URI getUri(UriService uriService, String repoId, Map<String, String> args) {
		if (uriService == null)
			return null;
		// The map is copied because getUriBuilder removes query entries and adds repository
		// entries, which would otherwise change the caller's map.
		args = new HashMap<String, String>(args);
		return getUriBuilder(uriService, repoId, args, false).buildFromMap(args);
	}
}

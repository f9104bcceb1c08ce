/*
 * Enumerates the Atom link kinds the CMIS REST layer emits. Each kind ties a relation name, a
 * target resource class, a media type and the ordered names of any query parameters. getLinkUri
 * builds a URI from the resource class path, the query parameters and path segments derived from
 * an ID or other argument. getLink wraps that URI in an Atom Link carrying the relation and type,
 * plus the id attribute for ID arguments. Both return null when no UriService is given, so callers
 * get no link rather than an error.
 */
package com.bea.content.cmis.rest.converters;

import com.bea.content.ID;
import com.bea.content.cmis.ids.BaseTypeId;
import com.bea.content.cmis.ids.FederatedID;
import com.bea.content.cmis.rest.providers.DocumentType;
import com.bea.content.cmis.rest.resources.AllowableActions;
import com.bea.content.cmis.rest.resources.BaseCMISResource;
import com.bea.content.cmis.rest.resources.Children;
import com.bea.content.cmis.rest.resources.ContentStream;
import com.bea.content.cmis.rest.resources.Document;
import com.bea.content.cmis.rest.resources.Folder;
import com.bea.content.cmis.rest.resources.NestedProperties;
import com.bea.content.cmis.rest.resources.NestedProperty;
import com.bea.content.cmis.rest.resources.Parents;
import com.bea.content.cmis.rest.resources.Query;
import com.bea.content.cmis.rest.resources.RepositoryInfo;
import com.bea.content.cmis.rest.resources.TypeDefinition;
import com.bea.content.cmis.rest.resources.TypesChildren;
import com.bea.content.cmis.rest.resources.TypesDescendants;
import com.bea.content.schema.cmis.atom.Link;
import com.bea.content.schema.cmis.atom.ObjectFactory;
import com.bea.content.schema.cmis.rest.EnumCollectionType;
import com.bea.content.schema.cmis.rest.EnumLinkRelations;

import java.net.URI;
import java.util.Arrays;

import javax.ws.rs.core.UriBuilder;

import oracle.webcenter.jaxrs.framework.uri.UriService;

/**
 * ATOM link relationships and the resources they point to.
 * 
 */
public enum ResourceLink {

	/*
	 * Links usually associated with a specific entry
	 */
	rootFolderCollection(EnumCollectionType.ROOT, Children.class, "application/cmisatom+xml;type=entry"),
	typesChildrenCollection(EnumCollectionType.TYPES, TypesChildren.class, "application/cmisatom+xml;type=entry"),
	queryCollection(EnumCollectionType.QUERY, Query.class, "application/cmisquery+xml"),
	typesDescendantsWorkspaceLink(EnumLinkRelations.CMIS_TYPEDESCENDANTS, TypesDescendants.class, "application/atom+xml;type=feed"),
	service(EnumLinkRelations.SERVICE, RepositoryInfo.class, "application/atomsvc+xml"),
	/**
	 * Constants built from a plain string use that string verbatim as the relation name, as here
	 * and for queryId, nestedProperties, contentSream and nestedProperty.
	 */
	folderCollection("Add to Folder", Children.class, "application/cmisatom+xml;type=entry"),
	queryId("<atom:id>", Query.class, "application/cmisquery+xml"),

	/**
	 * The query links declare q, maxItems and skipCount, so getLinkUri must receive exactly three
	 * query arguments in that order for each of them.
	 */
	selfQuery(EnumLinkRelations.SELF, Query.ViaGet.class, "application/cmisquery+xml", "q", "maxItems", "skipCount"),
	firstQuery(EnumLinkRelations.FIRST, Query.ViaGet.class, "application/cmisquery+xml", "q", "maxItems", "skipCount"),
	lastQuery(EnumLinkRelations.LAST, Query.ViaGet.class, "application/cmisquery+xml", "q", "maxItems", "skipCount"),
	nextQuery(EnumLinkRelations.NEXT, Query.ViaGet.class, "application/cmisquery+xml", "q", "maxItems", "skipCount"),
	prevQuery(EnumLinkRelations.PREVIOUS, Query.ViaGet.class, "application/cmisquery+xml", "q", "maxItems", "skipCount"),

	viaType(EnumLinkRelations.VIA, TypeDefinition.class, "application/atom+xml;type=entry"),
	viaFolder(EnumLinkRelations.VIA, Folder.class, "application/atom+xml;type=entry"),
	viaDocument(EnumLinkRelations.VIA, Document.class, "application/atom+xml;type=entry"),

	/**
	 * Nested property links declare a single id query parameter, so callers pass that value as a
	 * query argument in addition to the path argument.
	 */
	nestedProperties("", NestedProperties.class, "application/atom+xml;type=feed", "id"),	
	selfNestedProperties(EnumLinkRelations.SELF, NestedProperties.class, "application/atom+xml;type=feed", "id"), 
	upDocumentNestedParent(EnumLinkRelations.UP, Document.class, "application/atom+xml;type=entry"),
	upNestedParent(EnumLinkRelations.UP, NestedProperty.class, "application/atom+xml;type=entry", "id"),
	
	selfParents(EnumLinkRelations.SELF, Parents.class, "application/atom+xml;type=feed"),
	upParents(EnumLinkRelations.UP, Parents.class, "application/atom+xml;type=feed"),
	upFolderParent(EnumLinkRelations.UP, Folder.class, "application/atom+xml;type=entry"),

	selfChildren(EnumLinkRelations.SELF, Children.class, "application/atom+xml;type=feed", "maxItems",
			"skipCount"),
	downFolder(EnumLinkRelations.DOWN, Children.class, "application/atom+xml;type=feed"),
	upFolder(EnumLinkRelations.UP, Folder.class, "application/atom+xml;type=entry"),
	firstFolder(EnumLinkRelations.FIRST, Children.class, "application/atom+xml;type=feed", "maxItems",
			"skipCount"),
	lastFolder(EnumLinkRelations.LAST, Children.class, "application/atom+xml;type=feed", "maxItems",
			"skipCount"),
	nextFolder(EnumLinkRelations.NEXT, Children.class, "application/atom+xml;type=feed", "maxItems",
			"skipCount"),
	prevFolder(EnumLinkRelations.PREVIOUS, Children.class, "application/atom+xml;type=feed", "maxItems",
			"skipCount"),

	selfTypesChildren(EnumLinkRelations.SELF, TypesChildren.class, "application/atom+xml;type=feed",
			"maxItems", "skipCount"),
	selfTypesDescendants(EnumLinkRelations.SELF, TypesDescendants.class, "application/atom+xml;type=feed",
			"depth"),
	upType(EnumLinkRelations.UP, TypeDefinition.class, "application/atom+xml;type=entry"),
	downType(EnumLinkRelations.DOWN, TypesChildren.class, "application/atom+xml;type=feed"),
	downtreeType(EnumLinkRelations.DOWN, TypesDescendants.class, "application/cmistree+xml"),
	firstType(EnumLinkRelations.FIRST, TypesChildren.class, "application/atom+xml;type=feed", "maxItems",
			"skipCount"),
	lastType(EnumLinkRelations.LAST, TypesChildren.class, "application/atom+xml;type=feed", "maxItems",
			"skipCount"),
	nextType(EnumLinkRelations.NEXT, TypesChildren.class, "application/atom+xml;type=feed", "maxItems",
			"skipCount"),
	prevType(EnumLinkRelations.PREVIOUS, TypesChildren.class, "application/atom+xml;type=feed", "maxItems",
			"skipCount"),

	selfFolder(EnumLinkRelations.SELF, Folder.class, "application/atom+xml;type=entry"),
	editFolder(EnumLinkRelations.EDIT, Folder.class, "application/atom+xml;type=entry"),

	selfDocument(EnumLinkRelations.SELF, Document.class, "application/atom+xml;type=entry"),
	editDocument(EnumLinkRelations.EDIT, Document.class, "application/atom+xml;type=entry"),
	/**
	 * contentSream and editMedia have no media type, so getLink leaves the link's type attribute
	 * unset for them.
	 */
	contentSream("<atom:content/src>", ContentStream.class, null),
	editMedia(EnumLinkRelations.EDIT_MEDIA, ContentStream.class, null),
	describedby(EnumLinkRelations.DESCRIBEDBY, TypeDefinition.class, "application/atom+xml;type=entry"),
	allowableActions(EnumLinkRelations.CMIS_ALLOWABLEACTIONS, AllowableActions.class, "application/cmisallowableactions+xml"),
	selfType(EnumLinkRelations.SELF, TypeDefinition.class, "application/atom+xml;type=entry"),
	
	
	// nested properties
	nestedProperty("", NestedProperty.class, "application/atom+xml;type=entry", "id"),
	selfNestedProperty(EnumLinkRelations.SELF, NestedProperty.class, "application/atom+xml;type=entry", "id"),

	;

	/**
	 * Relation name written to each link's rel attribute.
	 */
	private final String linkRelName;
	private final Class<? extends BaseCMISResource> resourceClass;
	/**
	 * Query parameter names, in the order their values must be passed to getLinkUri; an empty
	 * array when the constant declares none.
	 */
	private final String[] queryParams;
	private final String mimeType;
	/**
	 * Single factory shared by all constants for creating Link objects.
	 */
	private static final ObjectFactory atomObjectFactory = new ObjectFactory();

	/**
	 * The enum-typed constructors pass on the enum's value() string, so the stored relation name
	 * is always a plain string.
	 */
	private ResourceLink(EnumCollectionType linkRel, Class<? extends BaseCMISResource> resourceClass, String mimeType,
			String... queryParams) {
		this(linkRel.value(), resourceClass, mimeType, queryParams);
	}

	private ResourceLink(EnumLinkRelations linkRel, Class<? extends BaseCMISResource> resourceClass, String mimeType,
			String... queryParams) {
		this(linkRel.value(), resourceClass, mimeType, queryParams);
	}

	private ResourceLink(String linkRelName, Class<? extends BaseCMISResource> resourceClass, String mimeType, String... queryParams) {
		this.linkRelName = linkRelName;
		this.resourceClass = resourceClass;
		this.mimeType = mimeType;
		this.queryParams = queryParams;
	}

	public String getLinkRelName() {
		return linkRelName;
	}

	public String getMimeType() {
		return mimeType;
	}

	/**
	 * Builds the base URI plus the resource class path, then the query parameters, then the path
	 * segments from arg. The number of queryArgs must equal the number of declared parameters, or
	 * IllegalArgumentException is thrown; a constant with no parameters therefore rejects any
	 * query argument.
	 */
	public URI getLinkUri(UriService uriService, Object arg, Object... queryArgs) {
		if (uriService == null) {
			return null;
		}
		UriBuilder path = uriService.getBaseUriBuilder();
		path.path(resourceClass);

		if (queryParams != null) {
			if (queryParams.length != queryArgs.length)
				throw new IllegalArgumentException("Missing required queryArgs, expected values for " + Arrays.asList(queryParams)
						+ ", got: " + Arrays.asList(queryArgs));
			for (int i = 0; i < queryParams.length; ++i)
				path.queryParam(queryParams[i], queryArgs[i]);
		}

		// An ID contributes up to three segments: the federated marker, the repository and the
		// uid. For a FederatedID the marker comes first, and the repository follows only if
		// present and different from the marker; e.g. repository r1 with uid 7 gives
		// .../ora:sysr:federated/r1/7.
		if (arg instanceof ID) {
			ID id = (ID) arg;
			if (id instanceof FederatedID) {
				path.segment("ora:sysr:federated");
				if (id.getRepositoryName() != null && !"ora:sysr:federated".equals(id.getRepositoryName()))
					path.segment(id.getRepositoryName());
			} else if (id.getRepositoryName() != null) {
				if (id instanceof BaseTypeId && ((BaseTypeId) id).isFederated())
					path.segment("ora:sysr:federated");
				path.segment(id.getRepositoryName());
			}
			if (id.hasUid()) {
				path.segment(id.getUid());
			}
		} else if (arg != null) {
			path.segment(arg.toString());
		}

		return path.build();
	}

	/**
	 * Returns null whenever getLinkUri does, which happens when uriService is null.
	 */
	public Link getLink(UriService uriService, Object arg, Object... queryArgs) {
		URI uri = getLinkUri(uriService, arg, queryArgs);
		if (uri != null) {
			Link link = atomObjectFactory.createLink();
			link.setRel(getLinkRelName());
			link.setHref(uri.toString());
			if (getMimeType() != null)
				link.setType(getMimeType());
			// ID arguments are also recorded in the RESTATOM_ID_ATTR attribute in their toString
			// form.
			if (arg instanceof ID)
				link.getOtherAttributes().put(DocumentType.RESTATOM_ID_ATTR, arg.toString());
			return link;
		}
		return null;
	}
}

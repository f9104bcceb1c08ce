/*
 * Builds and reads the Atom entries that stand for CMIS documents, folders, types and nested
 * properties in a REST layer. One constructor starts an empty entry and, for folders, documents
 * and nested properties, attaches a CMIS object backed by a PropertiesWrapper. The other
 * constructor wraps an entry that already exists and reads its properties back. Setters append
 * Atom items such as title, id, author and dates, and mirror each one as a CMIS base property.
 * Getters read cached fields first and fall back to the entry's items or properties. getEntryType
 * finishes the entry by adding links, content and an XHTML summary, so it belongs after all
 * setters.
 */
package com.bea.content.cmis.rest.converters;

import com.bea.content.AuthorizationException;
import com.bea.content.BinaryValue;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.ObjectClass;
import com.bea.content.PathHelper;
import com.bea.content.Property;
import com.bea.content.PropertyChoice;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.Value;
import com.bea.content.cmis.ids.BaseTypeId;
import com.bea.content.cmis.ids.FederatedID;
import com.bea.content.cmis.rest.converters.summary.DIV;
import com.bea.content.cmis.rest.converters.summary.LI;
import com.bea.content.cmis.rest.converters.summary.SimpleHtmlElement;
import com.bea.content.cmis.rest.converters.summary.UL;
import com.bea.content.internal.client.common.NestedHelper;
import com.bea.content.schema.cmis.atom.AtomTextConstruct;
import com.bea.content.schema.cmis.atom.Content;
import com.bea.content.schema.cmis.atom.EntryType;
import com.bea.content.schema.cmis.atom.Id;
import com.bea.content.schema.cmis.atom.Link;
import com.bea.content.schema.cmis.core.CmisAllowableActionsType;
import com.bea.content.schema.cmis.core.CmisObjectType;
import com.bea.content.schema.cmis.core.CmisTypeDefinitionType;
import com.bea.content.schema.cmis.core.EnumPropertiesBase;
import com.bea.content.schema.cmis.core.EnumPropertiesDocument;
import com.bea.content.schema.cmis.core.EnumPropertiesFolder;
import com.bea.p13n.util.debug.Debug;

import java.net.URI;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.parsers.ParserConfigurationException;

import oracle.webcenter.jaxrs.framework.uri.UriService;

/**
 * Keeps an Atom EntryType together with cached CMIS fields; values given to setters take
 * precedence over anything read back from the entry.
 */
public class EntryTypeWrapper extends WrapperBase {

	private static final Debug debug = Debug.getInstance(EntryTypeWrapper.class);

	/**
	 * Null when an existing entry is wrapped.
	 */
	private final TypeOfEntry typeOfEntry;
	private final EntryType entry;
	/**
	 * Null for Type entries and for wrapped entries without a CMIS object; the property methods
	 * then add nothing and return null or an empty array.
	 */
	private final PropertiesWrapper properties;

	private ID id;
	private ID objectTypeId;
	private BaseTypeId baseTypeId;
	private ObjectClass objectClass;
	private String path;
	private ID parentId;
	/**
	 * When true, ids, parent ids and paths are rewritten into their federated form as they are
	 * set.
	 */
	private final boolean isFederated;
	private String name;

	/**
	 * Only Folder, Document and NestedProperty entries get a properties wrapper and a CMIS object
	 * element; Type entries carry their data through setTypeDefinition instead.
	 */
	public EntryTypeWrapper(TypeOfEntry typeOfEntry, ObjectClass oc, ID id,
			boolean isFederated, UriService uriService, ContentContext context, Collection<String> propertyNameFilter) throws RepositoryException {
		super(context, uriService);
		this.isFederated = isFederated;
		entry = atomObjectFactory.createEntryType();
		this.typeOfEntry = typeOfEntry;
		this.objectClass = oc;
		if (typeOfEntry.equals(TypeOfEntry.Folder) || typeOfEntry.equals(TypeOfEntry.Document) || typeOfEntry.equals(TypeOfEntry.NestedProperty)) {
			properties = new PropertiesWrapper(oc, id, context, uriService, propertyNameFilter);
			CmisObjectType cmisObjectType = cmisObjectFactory.createCmisObjectType();
			cmisObjectType.setProperties(this.properties.getCmisPropertiesType());
			// The CMIS object goes into the entry's extension elements, where getOther,
			// setAllowableActions and the second constructor look for it.
			entry.getAnyOther().add(restObjectFactory.createObject(cmisObjectType));
		}
		else
			properties = null;
	}

	/**
	 * With no URI service, addLinks does nothing for a wrapped entry, and isFederated is false, so
	 * ids read back are not rewritten.
	 */
	public EntryTypeWrapper(EntryType entry, ContentContext context) throws RepositoryException {
		super(context, null);
		this.entry = entry;
		CmisObjectType cmisObject = getOther(entry, CmisObjectType.class);
		if (cmisObject != null)
			properties = new PropertiesWrapper(cmisObject.getProperties(), context);
		else
			properties = null;
		isFederated = false;
		typeOfEntry = null;
	}

	/**
	 * Each call appends links, content and a summary again, so it is meant to run once, after
	 * every setter.
	 */
	public EntryType getEntryType() {
		addLinks();
		makeSummary();
		return entry;
	}

	public TypeOfEntry getTypeOfEntry() {
		return typeOfEntry;
	}

	/**
	 * Returns the first JAXBElement whose declared type is exactly AtomTextConstruct and whose
	 * local name matches (for example "title"), converted through fromText; null if there is none.
	 */
	private static String getTextItem(EntryType entry, String localName) {
		for (Object o: entry.getItems()) {
			if (o instanceof JAXBElement<?>) {
				JAXBElement<?> j = (JAXBElement<?>)o;
				if (j.getDeclaredType() == AtomTextConstruct.class
						&& j.getName().getLocalPart().equals(localName))
					return fromText((AtomTextConstruct)j.getValue());
			}
		}
		return null;
	}

	/**
	 * An item matches when it is an instance of the type or when it is a JAXBElement whose
	 * declared type equals the type exactly, so a subclass declaration does not match; the first
	 * match wins.
	 */
	public static <T> T getItem(EntryType entry, Class<T> type) {
		for (Object o: entry.getItems()) {
			if (type.isInstance(o))
				return type.cast(o);
			if (o instanceof JAXBElement<?>) {
				JAXBElement<?> j = (JAXBElement<?>)o;
				if (type == j.getDeclaredType())
					return type.cast(j.getValue());
			}
		}
		return null;
	}

	/**
	 * Same matching rule as getItem, but every match is collected in document order; the list is
	 * empty when nothing matches.
	 */
	private static <T> List<T> getItems(EntryType entry, Class<T> type) {
		List<T> items = new ArrayList<T>();
		for (Object o: entry.getItems()) {
			if (type.isInstance(o)) {
				items.add(type.cast(o));
			}
			else if (o instanceof JAXBElement<?>) {
				JAXBElement<?> j = (JAXBElement<?>)o;
				if (type == j.getDeclaredType())
					items.add(type.cast(j.getValue()));	
			}
		}
		return items;
	}

	/**
	 * Same matching as getItem, applied to the extension elements instead of the Atom items.
	 */
	public static <T> T getOther(EntryType entry, Class<T> type) {
		for (Object o: entry.getAnyOther()) {
			if (type.isInstance(o))
				return type.cast(o);
			if (o instanceof JAXBElement<?>) {
				JAXBElement<?> j = (JAXBElement<?>)o;
				if (type == j.getDeclaredType())
					return type.cast(j.getValue());
			}
		}
		return null;
	}

	public static <T> List<T> getOthers(EntryType entry, Class<T> type) {
		List<T> others = new ArrayList<T>();
		for (Object o: entry.getAnyOther()) {
			if (type.isInstance(o)) {
				others.add(type.cast(o));
			}
			else if (o instanceof JAXBElement<?>) {
				JAXBElement<?> j = (JAXBElement<?>)o;
				if (type == j.getDeclaredType())
					others.add(type.cast(j.getValue()));	
			}
		}
		return others;
	}

	/**
	 * Nothing is added when there is no URI service. The id comes from getId, so setId or the
	 * properties must already supply it.
	 */
	private void addLinks() {
		if (uriService != null) {
			ID id = getId();
			switch (typeOfEntry) {
			case Document:
				addLink(ResourceLink.selfDocument, id);
				addLink(ResourceLink.editDocument, id);
				addLink(ResourceLink.upParents, id);
				addLink(ResourceLink.allowableActions, id);
				addLink(ResourceLink.describedby, getObjectClassId());
				break;
			case Folder:
				addLink(ResourceLink.selfFolder, id);
				// Folders with a uid get a parent link and an edit link; a federated repository
				// root links up to the federated root; any other folder gets no up link.
				if (id.hasUid()) {
					addLink(ResourceLink.upFolderParent, parentId);
					addLink(ResourceLink.editFolder, id);
				} else if (isFederated && CMISRootFolder.isRepoRoot(id)) {
					addLink(ResourceLink.upFolderParent, CMISRootFolder.getFederatedRootFolderID());
				}
				addLink(ResourceLink.downFolder, id);
				addLink(ResourceLink.allowableActions, id);
				addLink(ResourceLink.describedby, getObjectClassId());
				break;
			case Type:
				addLink(ResourceLink.selfType, id);
				addLink(ResourceLink.downType, id);
				addLink(ResourceLink.downtreeType, id);
				// The up link goes to the parent class when it has a uid; otherwise a non-base
				// class links up to its base class and a base class gets none. describedby always
				// points at the base class.
				if (objectClass != null) {
					ID pid = objectClass.getParentObjectClassId();
					ID baseId = BaseCMISObjectClass.getBaseObjectClassOf(context, objectClass, isFederated).getId();
					if ((pid != null) && pid.hasUid()) {
						addLink(ResourceLink.upType, pid);
					} else {
						if (!(objectClass instanceof BaseCMISObjectClass)) {
							addLink(ResourceLink.upType, baseId);
						}
					}
					addLink(ResourceLink.describedby, baseId);
				}
				break;
			case NestedProperty:
				addLink(ResourceLink.selfNestedProperty, null, id);
				addLink(ResourceLink.describedby, getObjectClassId());
				// A parent path with exactly two name segments is taken to be the document itself;
				// a deeper parent is another nested property, and the via link goes to the
				// document derived from it.
				if (PathHelper.getNameCount(parentId.toString()) == 2) {
					addLink(ResourceLink.upDocumentNestedParent, parentId); //up to the Document
					addLink(ResourceLink.viaDocument, parentId); //up to the Document
				}
				else {
					addLink(ResourceLink.upNestedParent, null, parentId); //up to the NestedProperty
					addLink(ResourceLink.viaDocument, ConverterHelper.getNestedNodeId(parentId)); //up to the Document
				}
				break;
			default:
				break;
			}
			// A FederatedID uses the federated repository name; any other id uses its own
			// repository name.
			addLink(ResourceLink.service, id instanceof FederatedID ? "ora:sysr:federated" : id.getRepositoryName());
			Content content = atomObjectFactory.createContent();
			// A content element is always added; only documents whose class defines a binary
			// property and that carry a content stream file name get a src and a media type.
			entry.getItems().add(content);
			if (typeOfEntry.equals(TypeOfEntry.Document) && BinaryPropertyHelper.hasBinaryPropertyDefinition(objectClass)) {
				addLink(ResourceLink.editMedia, id);
				if (this.hasBinaryProperty()) {
					URI stream = ResourceLink.contentSream.getLinkUri(uriService, id);
					content.setSrc(stream.toString());
					String mt = getBinaryMimeType();
					if (mt != null)
						content.getType().add(mt);
				}
			}
			// without a content stream the content falls back to the entry name
			if (content.getSrc() == null)
				content.getContent().add(getName());
		}
	}

	/**
	 * The link is skipped when the ResourceLink returns null; nested-property links pass a null id
	 * and send the id as a query argument instead.
	 */
	private void addLink(ResourceLink resourceLink, Object id, Object... queryArgs) {
		Link link = resourceLink.getLink(uriService, id, queryArgs);
		if (link != null)
			entry.getItems().add(link);
	}

	// standard entry metadata

	public void setName(String name) {
		// Keeps the name, adds it as the Atom title and records it as the cmis:name property.
		this.name = name;
		entry.getItems().add(atomObjectFactory.createTitle(toText(name)));
		addBaseProperty(EnumPropertiesBase.CMIS_NAME.value(), name);
	}

	public String getName() {
		// Lookup order is the cached field, then the title item, then the first cmis:name value;
		// an empty title falls through to the property.
		if (name == null) {
			name = getTextItem(entry, "title");
			if (name == null || "".equals(name)) {
				List<?> p = getProperty(EnumPropertiesBase.CMIS_NAME);
				if (p != null && !p.isEmpty()) {
					name = p.get(0).toString();
				}
			}
		}
		return name;
	}

	public void setId(ID id) {
		// In federated mode a plain ID is wrapped once; an ID that is already a FederatedID is
		// kept as it is.
		this.id = isFederated && !(id instanceof FederatedID) ? new FederatedID(id) : id;
		addBaseProperty(EnumPropertiesBase.CMIS_OBJECT_ID.value(), this.id);
		if (uriService != null) {
			URI uri = null;
			ResourceLink selfLink;
			switch (typeOfEntry) {
			case Document:
				// Only documents get the fixed version properties, and they are recorded with the
				// id that was just set.
				setVersionProperties();
				selfLink = ResourceLink.selfDocument;
				break;
			case Folder:
				selfLink = ResourceLink.selfFolder;
				break;
			case Type:
				selfLink = ResourceLink.selfType;
				break;
			case NestedProperty:
				selfLink = ResourceLink.selfNestedProperty;
				// Nested properties build their URI from the id as a query argument; every other
				// kind builds it below from the id as a path value.
				uri = selfLink.getLinkUri(uriService, null, this.id);
				break;
			default:
				selfLink = null;
				break;
			}
			if (uri == null)
				uri = selfLink.getLinkUri(uriService, this.id);
			// The Atom id is the entry's self URI as a string.
			if (uri != null) {
				Id atomId = atomObjectFactory.createId();
				atomId.setContent(uri.toString());
				entry.getItems().add(atomId);
			}
		}
	}

	/**
	 * Lazily takes the first cmis:objectId value when no id was set.
	 */
	public ID getId() {
		if (id == null) {
			@SuppressWarnings("unchecked")
			List<ID> idList = (List<ID>) getProperty(EnumPropertiesBase.CMIS_OBJECT_ID);
			if (idList != null && idList.size() > 0)
				id = idList.get(0);
		}
		return id;
	}

	/**
	 * With a null class, the base document class of the id's repository is used, so setId must
	 * come first.
	 */
	public void setObjectClass(ObjectClass objectClass) {
		this.objectClass = objectClass;
		BaseCMISObjectClass baseOc;
		if (objectClass != null) {
			this.objectTypeId = isFederated ? new FederatedID(objectClass.getId()) : objectClass.getId();
			baseOc = BaseCMISObjectClass.getBaseObjectClassOf(context, objectClass, isFederated);
		}
		else {
			// no object class: fall back to the base document type of the repository
			baseOc = BaseCMISObjectClass.getBaseDocumentObjectClass(context, id.getRepositoryName(), this.isFederated);
			this.objectTypeId = isFederated ? new FederatedID(baseOc.getId()) : baseOc.getId();
		}
		addBaseProperty(EnumPropertiesBase.CMIS_OBJECT_TYPE_ID.value(), objectTypeId);
		// The base type id is built from the base class's repository and object type and is
		// recorded as cmis:baseTypeId.
		this.baseTypeId = BaseTypeId.forType(baseOc.getId().getRepositoryName(), baseOc.getObjectType(), isFederated);
		addBaseProperty(EnumPropertiesBase.CMIS_BASE_TYPE_ID.value(), baseTypeId);
	}

	/**
	 * Lazily reads the first cmis:objectTypeId value and wraps it when the entry is federated.
	 */
	public ID getObjectClassId() {
		if (objectTypeId == null) {
			@SuppressWarnings("unchecked")
			List<ID> idList = (List<ID>) getProperty(EnumPropertiesBase.CMIS_OBJECT_TYPE_ID);
			if (idList != null && idList.size() > 0)
				objectTypeId = isFederated ? new FederatedID(idList.get(0)) : idList.get(0);
		}
		return objectTypeId;
	}

	public void setAuthor(String name) {
		entry.getItems().add(atomObjectFactory.createAuthor(toPerson(name)));
		addBaseProperty(EnumPropertiesBase.CMIS_CREATED_BY.value(), name);
	}

	public void setPublished(Calendar creationDate) {
		entry.getItems().add(atomObjectFactory.createPublished(toDate(creationDate)));
		addBaseProperty(EnumPropertiesBase.CMIS_CREATION_DATE.value(), creationDate);
	}

	public void setContributor(String name) {
		entry.getItems().add(atomObjectFactory.createContributor(toPerson(name)));
		addBaseProperty(EnumPropertiesBase.CMIS_LAST_MODIFIED_BY.value(), name);
	}

	public void setUpdated(Calendar modifiedDate) {
		entry.getItems().add(atomObjectFactory.createUpdated(toDate(modifiedDate)));
		entry.getItems().add(appObjectFactory.createEdited(toDate(modifiedDate)));
		addBaseProperty(EnumPropertiesBase.CMIS_LAST_MODIFICATION_DATE.value(), modifiedDate);
	}

	public void setTypeDefinition(ObjectClass type, boolean includePropertyDefinitions)
			throws RepositoryException {
		// The type definition goes into the extension elements; makeSummary later looks for it to
		// decide whether to list property definitions.
		CmisTypeDefinitionType t = TypeDefinitionWrapper.getTypeDefinitionType(type, includePropertyDefinitions, uriService, context, isFederated);
		entry.getAnyOther().add(restObjectFactory.createType(t));
	}

	public void setPath(String path) {
		// Federated paths get the federated prefix unless they already start with it.
		this.path = isFederated && !path.startsWith("/ora:sysr:federated") ? "/ora:sysr:federated" + path : path;
		if (typeOfEntry == TypeOfEntry.Folder) {
			// The cmis:path property drops the first segment through PathHelper.removeFirst, and
			// an empty result becomes "/".
			String cmisPath = PathHelper.removeFirst(this.path);
			cmisPath = cmisPath.equals("") ? "/" : cmisPath;
			addBaseProperty(EnumPropertiesFolder.CMIS_PATH.value(), cmisPath);
		}
	}

	public void setParentId(ID parentId) {
		// A null parent id stays null; the cmis:parentId property is written only for folders and
		// nested properties.
		this.parentId = isFederated && parentId != null && !(parentId instanceof FederatedID) ? new FederatedID(parentId) : parentId;
		if (typeOfEntry == TypeOfEntry.Folder || typeOfEntry == TypeOfEntry.NestedProperty)
			addBaseProperty(EnumPropertiesFolder.CMIS_PARENT_ID.value(), this.parentId);
	}

	/**
	 * Documents always report one latest major version labelled "0.0" that is not checked out,
	 * with their own id as the version series id.
	 */
	private void setVersionProperties() {

		addBaseProperty(EnumPropertiesDocument.CMIS_IS_LATEST_VERSION.value(), true);
		addBaseProperty(EnumPropertiesDocument.CMIS_IS_LATEST_MAJOR_VERSION.value(), true);
		addBaseProperty(EnumPropertiesDocument.CMIS_IS_MAJOR_VERSION.value(), true);
		addBaseProperty(EnumPropertiesDocument.CMIS_VERSION_LABEL.value(), "0.0");
		addBaseProperty(EnumPropertiesDocument.CMIS_VERSION_SERIES_ID.value(), this.id);
		addBaseProperty(EnumPropertiesDocument.CMIS_IS_VERSION_SERIES_CHECKED_OUT.value(), false);
		addBaseProperty(EnumPropertiesDocument.CMIS_CHECKIN_COMMENT.value(), "");
	}

	/**
	 * A blank or whitespace-only value gives a property with no values, and nested-property
	 * entries skip the property entirely.
	 */
	private void addBaseProperty(String name, String value) {
		if (typeOfEntry == TypeOfEntry.NestedProperty) // doesn't have any nested CMIS properties
			return;
		Value[] values = null;
		if (value != null && !(value.trim().equals("")))
			values = new Value[] { new Value(value) };
		addProperty(new Property(null, name, PropertyDefinition.STRING, values));
	}

	/**
	 * Unlike the String and Calendar forms, this ID form and the Boolean form also write for
	 * nested-property entries, so the object id and parent id reach them.
	 */
	private void addBaseProperty(String name, ID value) {
		Value[] values = null;
		if (value != null)
			values = new Value[] { new Value(value) };
		addProperty(new Property(null, name, PropertyDefinition.LINK, values));
	}

	private void addBaseProperty(String name, Calendar value) {
		if (typeOfEntry == TypeOfEntry.NestedProperty) // doesn't have any nested CMIS properties
			return;
		Value[] values = null;
		if (value != null)
			values = new Value[] { new Value(value) };
		addProperty(new Property(null, name, PropertyDefinition.DATE, values));
	}

	private void addBaseProperty(String name, Boolean value) {
		Value[] values = null;
		if (value != null)
			values = new Value[] { new Value(value) };
		addProperty(new Property(null, name, PropertyDefinition.BOOLEAN, values));
	}

	/**
	 * Silently ignored when there is no properties wrapper.
	 */
	public void addProperty(Property nodeProp) {
		addProperty(nodeProp, false);
	}

	public void addProperty(Property nodeProp, boolean isNested) {
		if (properties != null) {
			properties.addProperty(nodeProp, isNested);
		}
	}

	public Property[] getProperties() {
		if (properties != null) {
			return properties.getProperties();
		}
		return new Property[0];
	}

	public Property getProperty(String queryName) {
		if (properties != null) {
			return properties.getProperty(queryName);
		}
		return null;
	}

	public List<?> getProperty(EnumPropertiesBase name) {
		if (properties != null) {
			return properties.getPropertyValues(name.value());
		}
		return null;
	}

	public List<?> getProperty(EnumPropertiesDocument name) {
		if (properties != null) {
			return properties.getPropertyValues(name.value());
		}
		return null;
	}

	/**
	 * True when the content stream file name property returns a value list, even an empty one.
	 */
	boolean hasBinaryProperty()
	{
		if (properties != null) {
			return (null != properties.getPropertyValues(EnumPropertiesDocument.CMIS_CONTENT_STREAM_FILE_NAME.value()));
		}
		return false;
	}

	/**
	 * Takes the string form of the first MIME type value, or null when there is none.
	 */
	private String getBinaryMimeType() {
		String mt = null;
		if (properties != null) {
			List<?> vals = properties.getPropertyValues(EnumPropertiesDocument.CMIS_CONTENT_STREAM_MIME_TYPE.value());
			if (vals != null && !vals.isEmpty()) {
				Object o = vals.get(0);
				if (o != null)
					mt = o.toString();
			}
		}
		return mt;
	}

	/**
	 * Actions are attached only when the entry holds a CMIS object; otherwise they are dropped.
	 */
	public void setAllowableActions(CmisAllowableActionsType allowableActions) {
		CmisObjectType cmisObject = getOther(entry, CmisObjectType.class);
		if (cmisObject != null)
			cmisObject.setAllowableActions(allowableActions);
	}

	/**
	 * If the DIV cannot be created, div stays null and the summary falls back to the plain entry
	 * name.
	 */
	private void makeSummary() {
		DIV div = null;
		try {
			div = new DIV();
			div.h(1, getName());
			UL info = div.ul();
			if (this.path != null) {
				// Strips the repository name plus one character: with repository "repo" and path
				// "/repo/a", substring(5) yields "/a".
				String cmisPath = this.path.substring(getId().getRepositoryName().length() + 1);
				info.add("Path: " + cmisPath);
			}
			if (objectClass != null)
				info.add("Type: " + objectClass.getName());
			// Without a base type id the entry kind is shown instead, except for nested
			// properties.
			if (baseTypeId != null) {
				info.add("Base Type: " + baseTypeId);
			} else {
				if (typeOfEntry != TypeOfEntry.NestedProperty) {
					info.add("Base Type: " + typeOfEntry);
				}
			}
			info.add("ID: " + getId());
			if (properties != null) {
				div.h(2, "Properties");
				UL props = div.ul();
				// Nested properties are flattened so every leaf appears, labelled by its indexed
				// name when it has one.
				Property[] flattenedProperties = NestedHelper.getFlattenedProperties(getProperties());
				for (Property p : flattenedProperties) {
					String displayName = p.getIndexedName();
					if (displayName == null)
						displayName = p.getName();

					LI pli = props.li(displayName);
					Value[] values = p.getValues();
					if (p.getType() == PropertyDefinition.BINARY) {
						pli.add(" [Binary]: ");
						if (values == null || values.length == 0) {
							pli.add("(No Content)");
						} else {
							// A binary property links to the entry's content stream and shows the
							// first value's name, content type and size.
							BinaryValue bv = values[0].getBinaryValue();
							pli.a(ResourceLink.contentSream.getLinkUri(uriService, getId()).toString(),
									bv.getName());
							pli.ul()
							.add("Type: " + bv.getContentType())
							.add("Size: " + bv.getSize());
						}
					}
					else if (values == null || values.length == 0) {
						pli.add(" = [null]");
					}
					else if (values.length == 1) {
						pli.add(" = ", values[0]);
					}
					else {
						((SimpleHtmlElement) pli.ul()).add((Object[]) values);
					}
				}
			}
			CmisTypeDefinitionType t = EntryTypeWrapper.getOther(entry, CmisTypeDefinitionType.class);
			// Property definitions are listed only for Type entries whose attached type definition
			// has at least one property definition.
			if (typeOfEntry == TypeOfEntry.Type && t != null && !t.getPropertyDefinition().isEmpty() && objectClass != null) {
				div.h(2, "Query Name: " + nameConverter.getQueryName(objectClass, false));
				div.h(2, "Property Definitions");
				UL props = div.ul();
				try {
					for (PropertyDefinition p : objectClass.getPropertyDefinitions()) {
						// Only top-level definitions are listed.
						if (!p.isNested() || (p.getType() == PropertyDefinition.NESTED && !p.isNested())) {
							LI pdef = props.li(p.getName());
							UL pdInfo = pdef.ul();
							pdInfo.li("Query Name: " + nameConverter.getQueryName(p));
							if (p.isMandatory())
								pdInfo.li("Required");
							if (p.isReadOnly())
								pdInfo.li("Read Only");
							if (p.isMultiValued())
								pdInfo.li("Multi Valued");
							if (p.isRestricted()) {
								UL choices = pdInfo.li("Choices").ul();
								PropertyChoice[] pcs = p.getPropertyChoices();
								if (pcs != null) {
									for (PropertyChoice pc : pcs) {
										LI pcli = choices.li(pc.getValue());	
										if (pc.isDefault())
											pcli.add(" [Default]");
									}
								}
							}
						}
					}
				}
				catch (AuthorizationException e) {
					// This REST client does not have the authorization to view
					// the property definitions
				}
			}
			div.h(2, "Links");
			UL linkUl = div.ul();
			// Lists the links that addLinks appended, since getEntryType runs it before this
			// method.
			for (Link l: getItems(entry, Link.class)) {
				linkUl.a(l.getHref(), l.getRel());
			}
		} catch (ParserConfigurationException e) {
			debug.out(e);
		}
		// The summary item is appended whether or not the XHTML body was built.
		AtomTextConstruct s = atomObjectFactory.createAtomTextConstruct();
		entry.getItems().add(atomObjectFactory.createSummary(s));
		if (div != null) {
			s.setType("xhtml");
			s.getContent().add(div.getElement());
		}
		else {
			s.getContent().add(getName());
		}
	}
}

package com.bea.content.cmis.rest.converters;

import com.bea.content.BinaryValue;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.ObjectClass;
import com.bea.content.PathHelper;
import com.bea.content.Property;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.Value;
import com.bea.content.cmis.ids.CmisId;
import com.bea.content.cmis.rest.providers.DocumentType;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.internal.client.common.NestedHelper;
import com.bea.content.schema.cmis.atom.Link;
import com.bea.content.schema.cmis.core.CmisPropertiesType;
import com.bea.content.schema.cmis.core.CmisProperty;
import com.bea.content.schema.cmis.core.CmisPropertyBoolean;
import com.bea.content.schema.cmis.core.CmisPropertyDateTime;
import com.bea.content.schema.cmis.core.CmisPropertyDecimal;
import com.bea.content.schema.cmis.core.CmisPropertyId;
import com.bea.content.schema.cmis.core.CmisPropertyInteger;
import com.bea.content.schema.cmis.core.CmisPropertyString;
import com.bea.content.schema.cmis.core.CmisPropertyUri;
import com.bea.content.schema.cmis.core.EnumPropertiesBase;
import com.bea.content.schema.cmis.core.EnumPropertiesDocument;
import com.bea.p13n.util.debug.Debug;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URI;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.xml.datatype.XMLGregorianCalendar;

import oracle.webcenter.jaxrs.framework.uri.UriService;

/*
 * Read/write operations for Property entities.
 * <p>Supports conversion between BEA CS Property and CMIS CmisPropertiesType objects.</p>
 * 
 */
public class PropertiesWrapper extends WrapperBase
{
	private static final Debug debug = Debug.getInstance(PropertiesWrapper.class);

	/*
	 * Cmis extension for URI property type.
	 */
	public static final int PROPERTY_URI = -99;

	private final CmisPropertiesType properties;
	private ObjectClass objectClass;
	/**
	 * This is a lazy cache over the properties list. Every path that adds to the list sets it back
	 * to null, so the next lookup rebuilds it.
	 */
	private Map<String, CmisProperty> propertiesByQueryName = null;
	private final boolean filtering;
	private final HashSet<String> propertyNameFilter = new HashSet<String>();
	private final ID objectId;
	private String binaryPropertyName;


	/**
	 * Create a CmisPropertiesType document used to represent a set of properties on this resource.
	 *
	 * @param OC The object class on which the CmisPropertiesType info is based.
	 * @param nodeId The ID of the object on which the CmisPropertiesType info is based.
	 * @param context
	 * @param uriService
	 * @param propertyNameFilter Requested property names. A null or empty collection, or a collection with an entry of "*",
	 *        selects all properties.
	 * @throws RepositoryException Thrown on errors reading from the repository.
	 */
	public PropertiesWrapper(ObjectClass OC, ID nodeId, ContentContext context, UriService uriService, Collection<String> propertyNameFilter)
		throws RepositoryException
	{
		super(context, uriService);

		properties = cmisObjectFactory.createCmisPropertiesType();
		objectClass = OC;
		objectId = nodeId;
		// Filtering is on only for a non-empty filter without "*". Null, an empty filter or "*"
		// selects every property.
		filtering = propertyNameFilter != null && 
					!propertyNameFilter.isEmpty() && 
					!propertyNameFilter.contains("*");
		if (filtering)
		{
			this.propertyNameFilter.addAll(propertyNameFilter);
		}
	}

	/**
	 * Wrap an existing CmisPropertiesType document.
	 *
	 * @param properties The CmisPropertiesType document.
	 * @param context
	 * @throws RepositoryException
	 */
	public PropertiesWrapper(CmisPropertiesType properties, ContentContext context) throws RepositoryException
	{
		super(context, null);

		this.properties = properties;
		objectClass = null;
		objectId = null;
		filtering = false;
	}

	/**
	 * @return the CmisPropertiesType document.
	 */
	public CmisPropertiesType getCmisPropertiesType()
	{
		return properties;
	}

	/**
	 * Add a BEA Property into the CmisPropertiesType document.
	 *
	 * @param property The BEA Property.
	 * @param isNested Indicate if parent property is a nested property.
	 */
	public void addProperty(Property property, boolean isNested)
	{
		int type = property.getType();
		String pdid = null;
		String indexedName = null; 
                                        
		if (isNested) {
			indexedName = property.getIndexedName();
			String nestedName = NestedHelper.getChildName(property.getName());
			pdid = nameConverter.getPropertyId(objectClass, nameConverter.getQueryName(nestedName));
		}
		else
			pdid = nameConverter.getPropertyId(objectClass, property);

		if (type == PropertyDefinition.NESTED)
		{
			// Special treatment for nested properties, which are represented by their URI.
			addNestedProperty(property, pdid);
		}
		else if (type == PropertyDefinition.BINARY)
		{
			// Special support for binary properties: the primary binary property is represented
			// by the cmis:contentStreamXXXXX properties.
			if (BinaryPropertyHelper.isPrimaryBinaryProperty(objectClass, property))
			{
				// Only the first value is used. It may be a Value wrapper or a bare BinaryValue.
				Value[] values = property.getValues();
				Object v = null;
				BinaryValue bv = null;
				if (values != null && 
					values.length != 0)
				{
					v = values[0];
					if (v instanceof Value)
					{
						v = ((Value)v).getValue();
					}
					bv = (BinaryValue)v;
				}
				// When the primary binary property has no value, no content-stream properties are
				// written. A non-primary binary property is never written at all.
				if (bv != null)
				{
					String id = EnumPropertiesDocument.CMIS_CONTENT_STREAM_FILE_NAME.value();
					addProperty(id, new Object[] { bv.getName() }, 3, id, id, null);

					id = EnumPropertiesDocument.CMIS_CONTENT_STREAM_MIME_TYPE.value();
					addProperty(id, new Object[] { bv.getContentType() }, 3, id, id, null);
	
					id = EnumPropertiesDocument.CMIS_CONTENT_STREAM_LENGTH.value();
					// The length is boxed as Long because type 1 values are cast to Long when
					// added to the property.
					addProperty(id, new Object[] { Long.valueOf(bv.getSize()) }, 1, id, id, null);
	
					id = EnumPropertiesDocument.CMIS_CONTENT_STREAM_ID.value();
					// The content stream always gets the fixed ID "0".
					addProperty(id, new Object[] { "0" }, 7, id, id, null);
				}
			}
		}
		else
		{
			Value[] values = property.getValues();
			addProperty(pdid, values, type, nameConverter.getQueryName(property), property.getName(), indexedName);
		}
	}

	/**
	 * Add a nested property to the CmisPropertiesType document.
	 *
	 * @param property The BEA Property.
	 * @param pdid The Property Definition ID.
	 */
	private void addNestedProperty(Property property, String pdid)
	{
		String queryName = nameConverter.getQueryName(property);
		if (!filtering ||
			propertyNameFilter.contains(queryName))
		{
			String localName = property.getName();
			String indexedName = property.getIndexedName();
			CmisPropertyId prop = cmisObjectFactory.createCmisPropertyId();
			prop.getOtherAttributes().put(DocumentType.NESTED_INDEXED_NAME_QNAME, indexedName);
			// Link to the nested properties of this child.
			String npId = getNodeId(objectId) + "/" + indexedName;
			ResourceLink npLink = ResourceLink.nestedProperties;
			Link link = npLink.getLink(uriService, null, npId);
			prop.getOtherAttributes().put(DocumentType.NESTED_PROPERTIES_QNAME, link.getHref());
	
			prop.setPropertyDefinitionId(pdid);
			prop.setQueryName(queryName);
			prop.setLocalName(localName);
			prop.setDisplayName(localName);
			addValueToProperty(prop, 6, npId);
			properties.getProperty().add(prop);
			propertiesByQueryName = null;
		}
	}

	/*
	 * Get the ID of the node that contains a nested property from the node ID of the nested property itself.
	 * 
	 * @param nestedObjectId ID of the nested property.
	 * @return  ID of the node that contains the nested property (or the input id if this is not a nested property ID, or the id
	 *     of the node that contains the set of nested properties that contains this property).
	 */
	private ID getNodeId(ID nestedObjectId) {
		ID nodeId = nestedObjectId;
		// An ID with three path names is treated as a nested-property ID, and its last name is
		// dropped to reach the owning node. This keeps the link ID as node/indexedName even when
		// the wrapper was built for a nested object.
		if (PathHelper.getNameCount(nestedObjectId.toString()) == 3)
			nodeId = CmisId.fromString(PathHelper.removeLast(nestedObjectId.toString()));
		return nodeId;
	}

	/**
	 * Add a non-BEA property (i.e. from the underlying system) to the CmisPropertiesType document.
	 *
	 * <p>Determines the property type from the Java type of the given value.</p>
	 *
	 * @param queryName The CMIS/Lucene query name.
	 * @param value The value.
	 */
	public void addRawProperty(String queryName, Object value)
	{
		Object[] values = new Object[] {value};
		// The type comes from the value's Java class, and null or unmapped classes give -1, which
		// is stored as a string.
		int type = getType(values[0]);

		String pdid = nameConverter.getPropertyId(objectClass, queryName);

		addProperty(pdid, values, type, queryName, queryName, null);
	}

	/**
	 * Read access to the array of Property information (as BEA values).
	 *
	 * <p>Converts to and from BEA and CMIS View and Value objects.</p>
	 *
	 * @param queryName CMIS query name.
	 * @return The requested Property (names are translated and values are BEA values) (or null if the property does not exist).
	 */
	public Property getProperty(String queryName)
	{
		debug.out("getting property for queryName: " + queryName);
		Property property = null;
		CmisProperty cProp = getPropertyMap().get(queryName);
		if (cProp != null)
		{
			String indexedName = cProp.getOtherAttributes().
				get(DocumentType.NESTED_INDEXED_NAME_QNAME);
			// The binary Property is rebuilt from the content-stream properties. The file name,
			// MIME type and length are read back from the cmis:contentStream* entries.
			if (EnumPropertiesDocument.CMIS_CONTENT_STREAM_FILE_NAME.value().
					equals(queryName) ||
				isBinaryProperty(queryName))
			{
				CmisPropertyString binName = (CmisPropertyString)getPropertyMap().get(EnumPropertiesDocument.CMIS_CONTENT_STREAM_FILE_NAME.value());
				CmisPropertyString binType = (CmisPropertyString)getPropertyMap().get(EnumPropertiesDocument.CMIS_CONTENT_STREAM_MIME_TYPE.value());
				CmisPropertyInteger binSize = (CmisPropertyInteger)getPropertyMap().get(EnumPropertiesDocument.CMIS_CONTENT_STREAM_LENGTH.value());

				BinaryValue bv = null;
				if (!binName.getValue().isEmpty())
				{
					bv = new BinaryValue();

					bv.setName(binName.getValue().get(0));

					if (binType != null &&
						!binType.getValue().isEmpty())
					{
						bv.setContentType(binType.getValue().get(0));
					}
					debug.out("CONTENT_STREAM_MIME_TYPE:", bv.getContentType());

					if (binSize != null &&
						!binSize.getValue().isEmpty())
					{
						bv.setSize(binSize.getValue().get(0).intValue());
					}
				}

				// A Property is produced even when the file name list is empty, and it then wraps
				// a null BinaryValue.
				property = new Property(getBinaryPropertyName(), new Value(bv));
				property.setType(PropertyDefinition.BINARY);
				property.setIndexedName(indexedName);
			}
			else if (!BaseCMISObjectClass.isBasePropertyName(queryName))
			{
				Value[] values = toValues(cProp);
				String propName = nameConverter.getPropertyNameByQueryName(queryName);
				debug.out("propName: " + propName);
				property = new Property(propName, values);
				property.setType(getType(cProp));
				property.setIndexedName(indexedName);
			}
		}
		return property;
	}

	/**
	 * Read access to the array of Property information (as BEA values).
	 *
	 * <p>Converts to and from BEA and CMIS View and Value objects.</p>
	 *
	 * @return The set of Properties (names are translated and values are BEA values).
	 */
	public Property[] getProperties()
	{
		List<Property> props = new ArrayList<Property>();
		Map<String, CmisProperty> m = getPropertyMap();
		for(String queryName : m.keySet())
		{
			// Among base CMIS properties, only the content-stream file name yields a Property, and
			// it stands for the binary property. Order follows the HashMap, so it is not stable.
			if (BaseCMISObjectClass.isBasePropertyName(queryName))
			{
				if (queryName.equals(EnumPropertiesDocument.CMIS_CONTENT_STREAM_FILE_NAME.value()))
				{
					// Special treatment for binary. 
					// Note: The CMIS properties must reflect the binary properties, 
					// but we need to get the "real" binary property info from the cmis property info.
					debug.out("adding binary Property info from cmis property info");
					Property p = getProperty(queryName);
					props.add(p);
				}
			}
			else
			{
				Property p = getProperty(queryName);
				props.add(p);
			}
		}
		return props.toArray(new Property[props.size()]);
	}

	/**
	 * Read access to the values of Properties (as raw Java values).
	 *
	 * <p>Converts to and from BEA and CMIS View and Value objects.</p>
	 *
	 * @param queryName CMIS query name.
	 * @return The list of property values (or null if the property is not present in the document).
	 */
	public List<?> getPropertyValues(String queryName)
	{
		CmisProperty cProp = getPropertyMap().get(queryName);
		// This returns null when the property is absent, and an empty list when it is present with
		// no values.
		if (cProp == null)
		{
			return null;
		}

		return toRawValues(cProp);
	}

	/**
	 * Add a property to the CmisPropertiesType document.
	 *
	 * @param pdid Property Definition ID.
	 * @param values The array of Property values.
	 * @param type The Property type.
	 * @param queryName CMIS/Lucene query name.
	 * @param localName Property name.
	 * @param indexedName Property name used in the index
	 */
	private void addProperty(String pdid, Object[] values, int type, String queryName, String localName, String indexedName)
	{
		// The cache is cleared before the early returns, so it also happens when nothing is added.
		propertiesByQueryName = null;

		// Binary-type properties are not added here.
		if (type == PropertyDefinition.BINARY)
		{
			return;
		}

		// The filter is matched on the query name. For the content-stream properties, the query
		// name is the CMIS ID itself.
		if (filtering &&
			!propertyNameFilter.contains(queryName))
		{
			return;
		}

    	CmisProperty prop = createCmisProperty(pdid, type, queryName, localName);
		// Only nested properties carry the indexed-name attribute.
		if (indexedName != null) 
			prop.getOtherAttributes().put(DocumentType.NESTED_INDEXED_NAME_QNAME, indexedName);

        if (values != null)
		{
			for(Object value : values)
			{
				addValueToProperty(prop, type, value);
			}
		}
		properties.getProperty().add(prop);
	}

	/**
	 * Create a CMIS property.
	 *
	 * @param pdid The property definition ID.
	 * @param type The property (BEA) type.
	 * @param queryName CMIS/Lucene query name.
	 * @param localName Property name.
	 * @return The CmisProperty (or null for a Binary type property).
	 */
	private CmisProperty createCmisProperty(String pdid, int type, String queryName, String localName)
	{
		CmisProperty prop = null;
		switch (type)
		{
		case PropertyDefinition.BOOLEAN:
			prop = cmisObjectFactory.createCmisPropertyBoolean();
			break;
		case PropertyDefinition.LONG:
			prop = cmisObjectFactory.createCmisPropertyInteger();
			break;
		case PropertyDefinition.STRING:
			prop = cmisObjectFactory.createCmisPropertyString();
			break;
		case PropertyDefinition.DATE:
			prop = cmisObjectFactory.createCmisPropertyDateTime();
			break;
		case PropertyDefinition.DOUBLE:
			prop = cmisObjectFactory.createCmisPropertyDecimal();
			break;
		// This returns null, so callers must filter out type 5 first, as addProperty does.
		case PropertyDefinition.BINARY:
			return null;
		case PropertyDefinition.NESTED:
		case PropertyDefinition.LINK:
			prop = cmisObjectFactory.createCmisPropertyId();
			break;
		case PROPERTY_URI:
			prop = cmisObjectFactory.createCmisPropertyUri();
			break;
		// Unknown types, including -1 from getType, fall back to a string property. The value is
		// then stored via String.valueOf.
		default:
			prop = cmisObjectFactory.createCmisPropertyString();
			break;
		}
		prop.setPropertyDefinitionId(pdid);
		prop.setQueryName(queryName);
		prop.setLocalName(localName);
		prop.setDisplayName(localName);

		return prop;
	}

	/**
	 * Add a value to a created CMIS property.
	 *
	 * @param prop The property.
	 * @param type The (BEA) property type.
	 * @param value The value.
	 */
	private void addValueToProperty(CmisProperty prop, int type, Object value)
	{
		// Null values and Value wrappers around null are skipped. The property is still added with
		// an empty value list.
		if (value == null)
		{
			return;
		}
		if (value instanceof Value)
		{
			value = ((Value)value).getValue();
			if (value == null)
			{
				return;
			}
		}

		switch (type)
		{
		case PropertyDefinition.BOOLEAN:
			((CmisPropertyBoolean)prop).getValue().add((Boolean)value);
			break;
		case PropertyDefinition.LONG:
			((CmisPropertyInteger)prop).getValue().add(BigInteger.valueOf(((Number)value).longValue()));
			break;
		case PropertyDefinition.STRING:
			((CmisPropertyString)prop).getValue().add((String)value);
			break;
		case PropertyDefinition.DATE:
			// Type 4 values must be GregorianCalendar instances.
			XMLGregorianCalendar xmlCal = datatypeFactory.newXMLGregorianCalendar((GregorianCalendar)value);
			((CmisPropertyDateTime)prop).getValue().add(xmlCal);
			break;
		case PropertyDefinition.DOUBLE:
			((CmisPropertyDecimal)prop).getValue().add(BigDecimal.valueOf(((Number)value).doubleValue()));
			break;
		case PropertyDefinition.BINARY:
				// Binary values are not stored in the CMIS property.
			break;
		case PropertyDefinition.NESTED:
		case PropertyDefinition.LINK:
			((CmisPropertyId)prop).getValue().add(value.toString());
			break;
		case PROPERTY_URI:
			((CmisPropertyUri)prop).getValue().add(value.toString());
			break;
		default:
			((CmisPropertyString)prop).getValue().add(String.valueOf(value));
			break;
		}
	}

	/**
	 * Generate map of CMIS properties, indexed by the query name.
	 *
	 * @return The property map.
	 */
	private Map<String, CmisProperty> getPropertyMap() 
	{
		if (propertiesByQueryName == null)
		{
			propertiesByQueryName = new HashMap<String, CmisProperty>();
			// The map key comes from the property definition ID through nameConverter, not from
			// the query name stored on the property. If two properties map to the same query name,
			// the later one wins.
			List<CmisProperty> pList = new ArrayList<CmisProperty>(properties.getProperty());
			for (CmisProperty p : pList)
			{
				String pdid = p.getPropertyDefinitionId();
				String queryName = nameConverter.getQueryNameByPropertyId(pdid);
				propertiesByQueryName.put(queryName, p);
			}
		}
		return propertiesByQueryName;
	}

	/**
	 * Convert a CMIS property into a BEA value array.
	 *
	 * @param cmisProperty The property.
	 * @return The value array.
	 */
	private Value[] toValues(CmisProperty cmisProperty) 
	{
		List<?> objects = toRawValues(cmisProperty);
		Value[] v = new Value[objects.size()];
		int i = 0;
		if (objects != null)
		{
			int type = getType(cmisProperty);
			switch (type)
			{
			case PropertyDefinition.BOOLEAN:
				for (Boolean o : (List<Boolean>)objects)
				{
					v[i] = new Value(o);
					i++;
				}
				break;
			case PropertyDefinition.LONG:
				for (Long o : (List<Long>)objects)
				{
					v[i] = new Value(o);
					i++;
				}
				break;
			case PropertyDefinition.DOUBLE:
				for (Double o : (List<Double>)objects)
				{
					v[i] = new Value(o);
					i++;
				}
				break;
			case PropertyDefinition.STRING:
				for (String o : (List<String>)objects)
				{
					v[i] = new Value(o);
					i++;
				}
				break;
			case PropertyDefinition.DATE:
				for (Calendar o : (List<Calendar>)objects)
				{
					v[i] = new Value(o);
					i++;
				}
				break;
			case PropertyDefinition.NESTED:
				for (Property[] o : (List<Property[]>)objects)
				{
					v[i] = new Value(o);
					i++;
				}
				break;
			case PropertyDefinition.LINK:
				for (ID o : (List<ID>)objects)
				{
					v[i] = new Value(o);
					i++;
				}
				break;
			case PROPERTY_URI:
				for (URI o : (List<URI>)objects)
				{
					v[i] = new Value(o.toString());
					i++;
				}
				break;
			default:
				break;
			}
		}
		return v;
	}

	/**
	 * Convert a CMIS property into a list of Java values.
	 *
	 * @param cmisProperty The property.
	 * @return The value list.
	 */
	private List<?> toRawValues(CmisProperty cmisProperty)
	{
		// An unknown type yields an empty list, never null.
		List<Object> v = new ArrayList<Object>();

		int type = getType(cmisProperty);
		switch (type)
		{
		case PropertyDefinition.BOOLEAN:
			v.addAll(((CmisPropertyBoolean)cmisProperty).getValue());
			break;
		case PropertyDefinition.DATE:
			List<XMLGregorianCalendar> calendarValues = ((CmisPropertyDateTime)cmisProperty).getValue();
			if ((calendarValues != null) && (calendarValues.size() > 0))
			{
				for (XMLGregorianCalendar cal : calendarValues)
				{
					v.add(cal.toGregorianCalendar());
				}
			}
			break;
		case PropertyDefinition.LONG:
			List<BigInteger> longValues = ((CmisPropertyInteger)cmisProperty).getValue();
			if ((longValues != null) && (longValues.size() > 0))
			{
				for (BigInteger longVal : longValues)
				{
					// BigInteger.longValue keeps only the low 64 bits. Values outside the long
					// range do not round-trip.
					v.add(Long.valueOf(longVal.longValue()));
				}
			}
			break;
		case PropertyDefinition.DOUBLE:
			List<BigDecimal> doubleValues = ((CmisPropertyDecimal)cmisProperty).getValue();
			if ((doubleValues != null) && (doubleValues.size() > 0))
			{
				for (BigDecimal doubleVal : doubleValues)
				{
					// Converting through double can lose digits beyond double precision.
					v.add(Double.valueOf(doubleVal.doubleValue()));
				}
			}
			break;
		case PropertyDefinition.STRING:
			List<String> stringValues = ((CmisPropertyString)cmisProperty).getValue();
			if ((stringValues != null) && (stringValues.size() > 0))
			{
				v.addAll(stringValues);
			}
			break;
		case PropertyDefinition.LINK:
		case PropertyDefinition.NESTED:
			List<String> linkValues = ((CmisPropertyId)cmisProperty).getValue();
			if ((linkValues != null) && (linkValues.size() > 0))
			{
				for (String s : linkValues)
				{
					// Id values come back as CmisId objects, whatever ID class was stored.
					v.add(CmisId.fromString(s));
				}
			}
			break;
		case PropertyDefinition.BINARY:
			break;
		case PROPERTY_URI:
			List<String> uriValues = ((CmisPropertyUri)cmisProperty).getValue();
			if ((uriValues != null) && 
				(uriValues.size() > 0))
			{
				for (String s : uriValues)
				{
					v.add(URI.create(s));
				}
			}
			break;
		}
		
		return v;
	}

	/**
	 * Determine the (BEA) type of the a value
	 *
	 * @param obj An object.
	 * @return The (BEA) type corresponding to the type of the object.
	 */
	private int getType(Object obj) 
	{
		if (obj == null)
		{
			return PropertyDefinition.UNDEFINED;
		}
		// For arrays, the component class decides the type. For example, a Long[] gives 1.
		if (obj.getClass().isArray())
		{
			return getType(obj.getClass().getComponentType());
		}
		if (obj instanceof Value)
		{
			obj = ((Value)obj).getValue();
		}
		return getType(obj.getClass());
	}

	/**
	 * Initialize the Java class to BEA value type map.
	 */
	private static final Map<Class<?>, Integer> typeMap = new HashMap<Class<?>, Integer>();
	/**
	 * Codes: 0 Boolean, 1 Long/Integer, 2 Double/Float, 3 String, 4 Calendar, 5 BinaryValue, 7 ID,
	 * and PROPERTY_URI for URI. The CMIS property classes map to the same codes so that getType
	 * also works on a CmisProperty.
	 */
	static
	{
		typeMap.put(CmisPropertyBoolean.class, PropertyDefinition.BOOLEAN);
		typeMap.put(Boolean.class, PropertyDefinition.BOOLEAN);
		typeMap.put(CmisPropertyDateTime.class, PropertyDefinition.DATE);
		typeMap.put(Calendar.class, PropertyDefinition.DATE);
		typeMap.put(GregorianCalendar.class, PropertyDefinition.DATE);
		typeMap.put(CmisPropertyDecimal.class, PropertyDefinition.DOUBLE);
		typeMap.put(Double.class, PropertyDefinition.DOUBLE);
		typeMap.put(Float.class, PropertyDefinition.DOUBLE);
		typeMap.put(CmisPropertyInteger.class, PropertyDefinition.LONG);
		typeMap.put(Long.class, PropertyDefinition.LONG);
		typeMap.put(Integer.class, PropertyDefinition.LONG);
		typeMap.put(CmisPropertyId.class, PropertyDefinition.LINK);
		typeMap.put(ID.class, PropertyDefinition.LINK);
		typeMap.put(CmisPropertyString.class, PropertyDefinition.STRING);
		typeMap.put(String.class, PropertyDefinition.STRING);
		typeMap.put(BinaryValue.class, PropertyDefinition.BINARY);
		typeMap.put(URI.class, PROPERTY_URI);
		typeMap.put(CmisPropertyUri.class, PROPERTY_URI);
	}

	/**
	 * Determine the (BEA) type of the a Java class.
	 *
	 * @param cls A Java class.
	 * @return The (BEA) type corresponding to the class.
	 */
	private int getType(Class<?> cls)
	{
		// The lookup is by exact class, so subclasses of the listed classes give -1.
		Integer type = typeMap.get(cls);
		return type == null ? PropertyDefinition.UNDEFINED : type.intValue();
	}

	/**
	 * Check if the given property corresponds to the (single) binary property on the object.
	 *
	 * @param queryName Cmis query name, property definition ID or BEA name of the property.
	 * @return True if the property is the binary property. False otherwise.
	 */
	private boolean isBinaryProperty(String queryName)
	{
		String propName = nameConverter.getPropertyNameByQueryName(queryName);
		// When no binary property is known, the name is null and this returns false.
		return propName.equals(getBinaryPropertyName());
	}

	/**
	 * @return The name of the (single) binary property on the object.
	 */
	private String getBinaryPropertyName()
	{
		if (binaryPropertyName == null)
		{
			try
			{
				// A wrapper built around an existing document has no object class. The class is
				// then resolved from the first cmis:objectTypeId value and kept for later calls.
				if (objectClass == null)
				{
					List<ID> typeIds = (List<ID>)getPropertyValues(EnumPropertiesBase.CMIS_OBJECT_TYPE_ID.value());
					if (!typeIds.isEmpty())
					{
						objectClass = ContentManagerFactory.getTypeManager().getType(context, typeIds.get(0));
					}
				}
				PropertyDefinition pd = BinaryPropertyHelper.getBinaryPropertyDefinition(objectClass);
				if (pd != null)
				{
					binaryPropertyName = pd.getName();
				}
			}
			catch (RepositoryException e)
			{
				debug.out(e);
			}
		}
		return binaryPropertyName;
	}
}

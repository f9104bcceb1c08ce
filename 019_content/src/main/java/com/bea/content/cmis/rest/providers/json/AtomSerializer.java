/*
 * Writes Atom entries, feeds and workspaces as JSON objects by hand instead of through bean
 * introspection. Each serialize method opens an object, writes repeated child elements grouped by
 * name through serializeItems, writes extra XML attributes through serializeOtherAttr, and closes
 * the object. Every value is written by serializeValue, so nested objects go back through the
 * provider and may reach another adapter.
 */
package com.bea.content.cmis.rest.providers.json;

import com.bea.content.schema.cmis.app.AppWorkspaceType;
import com.bea.content.schema.cmis.atom.EntryType;
import com.bea.content.schema.cmis.atom.FeedType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

import org.codehaus.jackson.JsonGenerator;

abstract class AtomSerializer<T> extends SerializerAdapter<T> {

	protected AtomSerializer(Class<T> clazz) {
		super(clazz);
	}
	
	protected void serializeItems(List<Object> itemList, JsonGenerator jsonGenerator,
			org.codehaus.jackson.map.SerializerProvider serializerProvider) throws IOException {

		// LinkedHashMap keeps the groups in order of first appearance. For children of classes
		// Title, Link, Link, the output fields are title then link, with link holding a
		// two-element list. Each element must be non-null, since getClass is called on it.
		Map<String, List<Object>> items = new LinkedHashMap<String, List<Object>>();
		for (Object o : itemList) {
			Class<?> c = o.getClass();
			String n = c.getSimpleName().toLowerCase();
			// Only an exact JAXBElement is unwrapped: its XML local name becomes the key and its
			// wrapped value is the one stored. Other objects are keyed by their lower-cased simple
			// class name.
			if (c == JAXBElement.class) {
				JAXBElement<?> j = (JAXBElement<?>) o;
				n = j.getName().getLocalPart();
				o = j.getValue();
			};
			List<Object> l = items.get(n);
			if (l == null) {
				l = new ArrayList<Object>();
				items.put(n, l);
			};
			l.add(o);
		}
		// Each group is written once, as one field whose value is the whole list.
		for (String n : items.keySet())
			serializeField(n, items.get(n), jsonGenerator, serializerProvider);

	}
	
	/**
	 * Each extra attribute becomes a field named by the attribute's local part alone, so the
	 * namespace is dropped.
	 */
	protected void serializeOtherAttr(Map<QName, String> otherAttr,
			JsonGenerator jsonGenerator,
			org.codehaus.jackson.map.SerializerProvider serializerProvider) throws IOException {

		for (Map.Entry<QName, String> e : otherAttr.entrySet())
			serializeField(e.getKey().getLocalPart(), e.getValue(),
					jsonGenerator, serializerProvider);

	}

	/**
	 * A null value still produces the field, written as JSON null.
	 */
	protected void serializeField(String name, Object value,
			JsonGenerator jsonGenerator,
			org.codehaus.jackson.map.SerializerProvider serializerProvider) throws IOException {
		jsonGenerator.writeFieldName(name);
		this.serializeValue(value, jsonGenerator, serializerProvider);
	}

	
	public static AtomSerializer<EntryType> ATOM_ENTRY = new AtomSerializer<EntryType>(
			EntryType.class) {
		@Override
		public void serialize(EntryType entry, JsonGenerator jsonGenerator,
				org.codehaus.jackson.map.SerializerProvider serializerProvider) throws IOException {
			jsonGenerator.writeStartObject();
			serializeItems(entry.getItems(), jsonGenerator, serializerProvider);
			serializeItems(entry.getAnyOther(), jsonGenerator, serializerProvider);
			serializeItems(entry.getAnyLocal(), jsonGenerator, serializerProvider);
			
			serializeOtherAttr(entry.getOtherAttributes(), jsonGenerator, serializerProvider);
			serializeField("base", entry.getBase(), jsonGenerator, serializerProvider);
			serializeField("lang", entry.getLang(), jsonGenerator, serializerProvider);
			jsonGenerator.writeEndObject();
		}
	};

	public static AtomSerializer<FeedType> ATOM_FEED = new AtomSerializer<FeedType>(
			FeedType.class) {
		@Override
		public void serialize(FeedType feed, JsonGenerator jsonGenerator,
				org.codehaus.jackson.map.SerializerProvider serializerProvider) throws IOException {
			jsonGenerator.writeStartObject();
			serializeItems(feed.getItems(), jsonGenerator, serializerProvider);
			serializeItems(feed.getAnyOther(), jsonGenerator, serializerProvider);
			serializeItems(feed.getAnyLocal(), jsonGenerator, serializerProvider);

			serializeOtherAttr(feed.getOtherAttributes(), jsonGenerator, serializerProvider);
			serializeField("base", feed.getBase(), jsonGenerator, serializerProvider);
			serializeField("lang", feed.getLang(), jsonGenerator, serializerProvider);
			
			// The feed's entries come last, as one entry field whose list value is serialized
			// through the provider like any other value.
			serializeField("entry", feed.getEntry(), jsonGenerator, serializerProvider);
			jsonGenerator.writeEndObject();
		}
	};
	
	public static AtomSerializer<AppWorkspaceType> APP_WORK = new AtomSerializer<AppWorkspaceType>(
			AppWorkspaceType.class) {
		@Override
		public void serialize(AppWorkspaceType work, JsonGenerator jsonGenerator,
				org.codehaus.jackson.map.SerializerProvider serializerProvider) throws IOException {
			jsonGenerator.writeStartObject();
			serializeField("title", work.getTitle(), jsonGenerator, serializerProvider);
			serializeField("collection", work.getCollection(), jsonGenerator, serializerProvider);
			serializeItems(work.getAny(), jsonGenerator, serializerProvider);
			serializeOtherAttr(work.getOtherAttributes(), jsonGenerator, serializerProvider);
			jsonGenerator.writeEndObject();
		}
	};
	
}

/*
 * Holds a fixed, ordered table of small JSON serializers that reduce Atom and JAXB value types to
 * simpler values. SerializerProvider asks getSerializer for a match before falling back to its
 * defaults. Each adapter unwraps its object and hands the result to serializeValue, which goes
 * back through the provider so the simpler value gets its own serializer.
 */
package com.bea.content.cmis.rest.providers.json;

import com.bea.content.schema.cmis.atom.AtomDateConstruct;
import com.bea.content.schema.cmis.atom.AtomPersonConstruct;
import com.bea.content.schema.cmis.atom.AtomTextConstruct;
import com.bea.content.schema.cmis.atom.Id;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.lang.reflect.Method;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.datatype.XMLGregorianCalendar;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.JsonSerializer;
import org.w3c.dom.Node;

/**
 * Adapters of common classes for marshalling to JSON
 */
public abstract class SerializerAdapter<T> extends JsonSerializer<T> {

	private static final Debug debug = Debug
			.getInstance(SerializerAdapter.class);

	private final Class<T> clazz;

	protected SerializerAdapter(Class<T> clazz) {
		this.clazz = clazz;
	}

	/**
	 * Matches the adapter's class and any subclass or implementation of it.
	 */
	public boolean canSerialize(Class<?> cls) {
		return clazz.isAssignableFrom(cls);
	}

	protected void serializeValue(Object val, JsonGenerator jsonGenerator,
			org.codehaus.jackson.map.SerializerProvider serializerProvider) throws JsonProcessingException,
			IOException {

		if (val == null) {
			jsonGenerator.writeNull();
		} else {
			// Looks up by the runtime class, so a value reached through an adapter is dispatched
			// by its actual type.
			JsonSerializer<Object> ser = serializerProvider
					.findValueSerializer(val.getClass());
			ser.serialize(val, jsonGenerator, serializerProvider);
		}
	}
	
	/**
	 * Order matters, because getSerializer returns the first adapter whose class is assignable
	 * from the one asked for.
	 */
	public static final SerializerAdapter<?>[] serializers = {

			new SerializerAdapter<AtomDateConstruct>(AtomDateConstruct.class) {
				public void serialize(AtomDateConstruct atomDate,
						JsonGenerator jsonGenerator,
						org.codehaus.jackson.map.SerializerProvider serializerProvider)
						throws IOException, JsonProcessingException {
					// The XML date is converted to java.util.Date and written by whatever
					// serializer the provider finds for Date. getValue must not return null here.
					serializeValue(atomDate.getValue().toGregorianCalendar()
							.getTime(), jsonGenerator, serializerProvider);
				}
			},

			new SerializerAdapter<XMLGregorianCalendar>(
					XMLGregorianCalendar.class) {
				public void serialize(XMLGregorianCalendar xmlDate,
						JsonGenerator jsonGenerator,
						org.codehaus.jackson.map.SerializerProvider serializerProvider)
						throws IOException, JsonProcessingException {
					serializeValue(xmlDate.toGregorianCalendar().getTime(),
							jsonGenerator, serializerProvider);
				}
			},

			new SerializerAdapter<AtomTextConstruct>(AtomTextConstruct.class) {
				public void serialize(AtomTextConstruct atomText,
						JsonGenerator jsonGenerator,
						org.codehaus.jackson.map.SerializerProvider serializerProvider)
						throws IOException, JsonProcessingException {
					serializeValue(atomText.getContent(), jsonGenerator,
							serializerProvider);
				}
			},

			new SerializerAdapter<AtomPersonConstruct>(AtomPersonConstruct.class) {
				public void serialize(AtomPersonConstruct atomWho,
						JsonGenerator jsonGenerator,
						org.codehaus.jackson.map.SerializerProvider serializerProvider)
						throws IOException, JsonProcessingException {
					serializeValue(atomWho.getName(), jsonGenerator,
							serializerProvider);
				}
			},
			
			new SerializerAdapter<Id>(Id.class) {
				public void serialize(Id id,
						JsonGenerator jsonGenerator,
						org.codehaus.jackson.map.SerializerProvider serializerProvider)
						throws IOException, JsonProcessingException {
					serializeValue(id.getContent(), jsonGenerator,
							serializerProvider);
				}
			},

			new SerializerAdapter<Enum>(Enum.class) {
				public void serialize(Enum val, JsonGenerator jsonGenerator,
						org.codehaus.jackson.map.SerializerProvider serializerProvider)
						throws IOException, JsonProcessingException {
					Object v = val.name();
					// For an enum class marked XmlEnum, the reflective value() call gives its XML
					// form. If that call fails, the exception is only logged and the constant's
					// name() is written instead.
					if (val.getClass().isAnnotationPresent(XmlEnum.class)) {
						try {
							Method m = val.getClass().getMethod("value");
							v = m.invoke(val);
						} catch (Exception e) {
							debug.out(e);
						}
					}
					serializeValue(v, jsonGenerator, serializerProvider);
				}
			},
			
			AtomSerializer.ATOM_ENTRY,
			AtomSerializer.ATOM_FEED,
			AtomSerializer.APP_WORK,
			
			// serialized into null
			new SerializerAdapter<Node>(Node.class) {
				// Any DOM Node, of whatever kind, is written as JSON null, so no XML content
				// reaches the output.
				public void serialize(Node node,
						JsonGenerator jsonGenerator,
						org.codehaus.jackson.map.SerializerProvider serializerProvider)
						throws IOException, JsonProcessingException {
					jsonGenerator.writeNull();
				}
			},
	};

	/**
	 * Scans the table in order. A null result tells the caller to use its own default serializer.
	 */
	public static JsonSerializer<?> getSerializer(Class<?> cls) {
		for (SerializerAdapter<?> s : serializers) {
			if (s.canSerialize(cls))
				return s;
		}

		return null;
	}
}

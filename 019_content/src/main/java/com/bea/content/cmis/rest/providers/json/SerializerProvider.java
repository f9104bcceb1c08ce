/*
 * Jackson serializer provider that puts the adapter table ahead of the inherited lookup and turns
 * on omission of null properties for every instance it creates.
 */
package com.bea.content.cmis.rest.providers.json;

import com.bea.p13n.util.debug.Debug;

import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.SerializerFactory;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.codehaus.jackson.map.ser.StdSerializerProvider;

/**
 * Seralizer provider for JSON Mapper
 */
public class SerializerProvider
		extends
		oracle.webcenter.jaxrs.framework.provider.entity.json.SerializerProvider {

	
	private static final Debug debug = Debug
			.getInstance(SerializerProvider.class);

	public SerializerProvider() {
	}

	protected SerializerProvider(SerializationConfig config,
			StdSerializerProvider stdSerializerProvider,
			SerializerFactory serializerFactory) {
		super(config, stdSerializerProvider, serializerFactory);
	}

	@Override
	public StdSerializerProvider createInstance(SerializationConfig config,
			SerializerFactory serializerFactory) {
		// Sets NON_NULL inclusion on the passed config, so bean properties whose value is null are
		// left out of the output.
		config.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
		// The new instance is again this class, so per-call providers keep the adapter-first
		// findValueSerializer below.
		return new SerializerProvider(config, this, serializerFactory);
	}

	@Override
	public JsonSerializer findValueSerializer(Class<?> clazz)
			throws JsonMappingException {
		debug.out("find serializer for", clazz);

		JsonSerializer<?> serializer = SerializerAdapter.getSerializer(clazz);

		// Only types that no adapter claims reach the inherited lookup.
		if (serializer == null) {
			serializer = super.findValueSerializer(clazz);
		}

		debug.out("serializer is", serializer);

		return serializer;
	}
}

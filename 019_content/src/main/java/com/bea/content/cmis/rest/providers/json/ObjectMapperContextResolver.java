/*
 * Supplies JAX-RS with one shared Jackson ObjectMapper, built once in the constructor and returned
 * whatever type is asked for.
 */
package com.bea.content.cmis.rest.providers.json;

import javax.ws.rs.ext.ContextResolver;
import javax.ws.rs.ext.Provider;

import oracle.webcenter.jaxrs.framework.provider.entity.json.DeserializerProvider;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Provider for JSON ObjectMapper
 */
@Provider
public class ObjectMapperContextResolver implements
		ContextResolver<ObjectMapper> {

	private ObjectMapper mapper;

	public ObjectMapperContextResolver() {
		JsonFactory jsonFactory = new JsonFactory();
		// This is the same-package SerializerProvider, not the imported framework one, so the
		// mapper consults the custom adapters first.
		SerializerProvider serializerProvider = new SerializerProvider();
		DeserializerProvider deserializerProvider = new DeserializerProvider();
		mapper = new ObjectMapper(jsonFactory, serializerProvider,
				deserializerProvider);
	}

	@Override
	public ObjectMapper getContext(Class<?> type) {
		return mapper;
	}

}

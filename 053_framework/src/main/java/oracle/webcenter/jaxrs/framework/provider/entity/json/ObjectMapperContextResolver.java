package oracle.webcenter.jaxrs.framework.provider.entity.json;

import javax.ws.rs.ext.ContextResolver;
import javax.ws.rs.ext.Provider;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Custom JSon provider SPI for JAX-RS to make use of explicit JSon Object serialization and deserialization routines.
 * 
 */
@Provider
public class ObjectMapperContextResolver implements ContextResolver<ObjectMapper> {
  
  private ObjectMapper mapper;
  
  public ObjectMapperContextResolver() {
    JsonFactory jsonFactory = new JsonFactory();
    SerializerProvider serializerProvider = new SerializerProvider();
    DeserializerProvider deserializerProvider = new DeserializerProvider();
    // Wiring both custom providers here makes the Date handling and null omission apply to all
    // JSON this mapper reads or writes.
    mapper = new ObjectMapper(jsonFactory, serializerProvider, deserializerProvider);
  }

  @Override
  public ObjectMapper getContext(Class<?> type) {
    // One shared mapper serves every requested type, and the type argument is ignored.
    return mapper;
  }
}

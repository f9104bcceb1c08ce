/*
 * Extends Jackson's standard serializer provider so that Date and Timestamp values go to
 * DateSerializer, and null properties are left out of the output. createInstance turns on NON_NULL
 * inclusion in the given config and builds a copy through the protected constructor.
 * findValueSerializer checks the exact class against a fixed set before using the standard lookup.
 */
package oracle.webcenter.jaxrs.framework.provider.entity.json;

import java.sql.Timestamp;
import java.util.Date;
import java.util.HashSet;

import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.SerializerFactory;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.codehaus.jackson.map.ser.StdSerializerProvider;

/**
 * A provider implementation that serialize selective objects over to JSon. {entry, create and update}
 * 
 * 
 */
public class SerializerProvider extends StdSerializerProvider {
  
  private static final HashSet<Class> SUPPORTED_CLASSES = new HashSet<Class>();
  
  /**
   * static list of registered classes that are not directly supported.
   */
  static {
    SUPPORTED_CLASSES.add(Date.class);
    SUPPORTED_CLASSES.add(Timestamp.class);
  }
  
  public SerializerProvider() {
    super();
  }
  
  protected SerializerProvider(SerializationConfig config, StdSerializerProvider stdSerializerProvider, SerializerFactory serializerFactory) {
    super(config, stdSerializerProvider, serializerFactory);
  }
  
  public StdSerializerProvider createInstance(SerializationConfig config, SerializerFactory serializerFactory) {
    // This changes the passed config object itself, before the new provider stores it.
    config.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
    return new SerializerProvider(config, this, serializerFactory);
  }

  @Override
  public JsonSerializer findValueSerializer(Class<?> clazz) throws JsonMappingException {
    JsonSerializer serializer;
    // The check is by exact class, so any other subclass of Date falls through to the standard
    // lookup.
    if (SUPPORTED_CLASSES.contains(clazz)) {
      serializer = new DateSerializer();
    } else {
      serializer = super.findValueSerializer(clazz);
    }
    return serializer;
  }



}

package oracle.webcenter.jaxrs.framework.provider.entity.json;

import java.sql.Timestamp;
import java.util.Date;
import java.util.HashSet;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonDeserializer;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.deser.StdDeserializerProvider;
import org.codehaus.jackson.map.type.TypeFactory;
import org.codehaus.jackson.type.JavaType;

/**
 * A provider implementation that deserialize selective objects over to JSon.
 * {entry, create and update}
 * 
 */
public class DeserializerProvider extends StdDeserializerProvider {
  
  /**
   * Matched by exact JavaType equality. Only Date and Timestamp themselves are rerouted, and other
   * Date subclasses use the standard lookup.
   */
  private static final HashSet<JavaType> SUPPORTED_TYPES = new HashSet<JavaType>();
  
  /**
   * static list of registered java data types that are not directly supported.
   */
  static {
    SUPPORTED_TYPES.add(TypeFactory.fromClass(Date.class));
    SUPPORTED_TYPES.add(TypeFactory.fromClass(Timestamp.class));
  }

  @Override
  public JsonDeserializer findValueDeserializer(DeserializationConfig config, JavaType type, JavaType referrer, String propName)  throws JsonMappingException {
    JsonDeserializer deserializer;
    // A new DateDeserializer is created on each lookup of these types. Every other type goes to
    // Jackson's standard deserializers.
    if (SUPPORTED_TYPES.contains(type)) {
      deserializer = new DateDeserializer();
    } else {
      deserializer = super.findValueDeserializer(config, type, referrer, propName);
    }
    return deserializer;

  }



}

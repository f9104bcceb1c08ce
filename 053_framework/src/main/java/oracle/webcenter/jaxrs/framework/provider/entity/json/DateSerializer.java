/*
 * Jackson 1.x serializer that writes each Date as one JSON string in DATE_FORMAT_ISO8601, the
 * pattern DateDeserializer parses.
 */
package oracle.webcenter.jaxrs.framework.provider.entity.json;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializerProvider;

/**
 * Writes a Date (or Timestamp) as an ISO 8601 string with milliseconds and zone offset, e.g.
 * 2012-03-01T10:15:30.000+0100.
 */
public class DateSerializer extends JsonSerializer<Date> {

  /**
   * The format DateDeserializer reads back.
   */
  public static final String DATE_FORMAT_ISO8601 = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

  /**
   * The formatter uses the JVM's default time zone, so the hour and offset written depend on the
   * server while the instant stays the same; a Timestamp's nanoseconds beyond milliseconds are not
   * written.
   */
  @Override
  public void serialize(Date date, JsonGenerator jsonGenerator, SerializerProvider serializerProvider)
      throws IOException, JsonProcessingException {
    // SimpleDateFormat is not thread-safe, so each call makes its own.
    jsonGenerator.writeString(new SimpleDateFormat(DATE_FORMAT_ISO8601).format(date));
  }
}

/*
 * Jackson 1.x deserializer that takes either an integer token of epoch milliseconds or a string in
 * DateSerializer's pattern and returns a Timestamp. Any other token, a float included, is a
 * mapping error.
 */
package oracle.webcenter.jaxrs.framework.provider.entity.json;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.JsonToken;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;

/**
 * Reads a date written by DateSerializer, or a number of milliseconds since 1970. The value is a
 * Timestamp, so it fits both Date and Timestamp targets.
 */
public class DateDeserializer extends JsonDeserializer<Timestamp> {

  @Override
  public Timestamp deserialize(JsonParser jsonParser, DeserializationContext context)
      throws IOException, JsonProcessingException {
    JsonToken token = jsonParser.getCurrentToken();
    if (token == JsonToken.VALUE_NUMBER_INT) {
      // An integer is taken as milliseconds, so 0 gives the epoch.
      return new Timestamp(jsonParser.getLongValue());
    }
    if (token == JsonToken.VALUE_STRING) {
      String text = jsonParser.getText().trim();
      // A blank or whitespace-only string reads as null rather than as an error.
      if (text.length() == 0) {
        return null;
      }
      try {
        // A new SimpleDateFormat per call keeps concurrent calls apart, and the zone offset in the
        // text fixes the instant.
        return new Timestamp(new SimpleDateFormat(DateSerializer.DATE_FORMAT_ISO8601).parse(text).getTime());
      } catch (ParseException e) {
        throw context.weirdStringException(Timestamp.class,
                                           "expected format " + DateSerializer.DATE_FORMAT_ISO8601);
      }
    }
    throw context.mappingException(Timestamp.class);
  }
}

package com.zalvolio.network;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.zalvolio.utils.SimpleDate;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Maps SimpleDate to and from JSON strings in the yyyy-MM-dd pattern.
 */
public class SimpleDateTypeAdapter implements JsonDeserializer<SimpleDate>, JsonSerializer<SimpleDate> {

  private static final String DATE_FORMAT = "yyyy-MM-dd";
  /**
   * Locale.US keeps the written digits and parsing independent of the device locale. The format
   * is not thread-safe and requests are read on several threads, so each use holds its lock.
   */
  private static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat(DATE_FORMAT, Locale.US);

  @Override
  public SimpleDate deserialize(JsonElement jsonElement, Type typeOF, JsonDeserializationContext context) throws JsonParseException {
    // Unparseable text or a non-string element yields null instead of an exception, so a bad date
    // leaves the field null.
    try {
      synchronized (SIMPLE_DATE_FORMAT) {
        return new SimpleDate(SIMPLE_DATE_FORMAT.parse(jsonElement.getAsString()));
      }
    } catch (ParseException e) {
      e.printStackTrace();
    } catch (UnsupportedOperationException e) {
      e.printStackTrace();
    }
    return null;
  }

   @Override
   public JsonElement serialize(SimpleDate date, Type typeOfSrc, JsonSerializationContext context) {
      synchronized (SIMPLE_DATE_FORMAT) {
        return new JsonPrimitive(SIMPLE_DATE_FORMAT.format(date));
      }
   }
}

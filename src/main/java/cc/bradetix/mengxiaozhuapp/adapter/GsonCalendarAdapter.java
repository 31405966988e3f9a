/*
 * Converts Calendar values to and from JSON strings for Gson, using one SimpleDateFormat. By
 * default that format is a local date-time pattern with no zone. Serialising formats the
 * calendar's time as a string primitive, and deserialising parses the string into a fresh
 * Calendar. Both paths lock the adapter, because they share the one formatter.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class GsonCalendarAdapter implements JsonDeserializer<Calendar>, JsonSerializer<Calendar> {
    /**
     * The pattern holds no zone, so text is read and written in the formatter's default time zone.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    public GsonCalendarAdapter() {
    }

    /** Reads and writes Calendar with the given SimpleDateFormat pattern instead. */
    public GsonCalendarAdapter(String pattern) {
        // Replaces the default formatter; a pattern that SimpleDateFormat rejects throws here, at
        // construction.
        dateFormat = new SimpleDateFormat(pattern);
    }

    @Override
    public Calendar deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parseCalendar(json, typeOfT, context);
    }

    @Override
    public synchronized JsonElement serialize(Calendar src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(dateFormat.format(src.getTime()));
    }

    /**
     * Synchronized because SimpleDateFormat keeps mutable parsing state and is not thread-safe;
     * deserialize reaches this lock through the call above.
     */
    public synchronized Calendar parseCalendar(JsonElement calendar, Type type, JsonDeserializationContext deserializationContext) {
        try {
            // A new Calendar is made per call, so results are not shared between callers; its time
            // is then replaced by the parsed instant.
            Calendar cal = Calendar.getInstance();
            cal.setTime(dateFormat.parse(calendar.getAsString()));
            return cal;
        } catch (ParseException e) {
            throw new JsonParseException(e);
        }
    }

}

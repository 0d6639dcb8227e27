/*
 * A Gson adapter for values declared as Object. It reads any JSON into ArrayLists, LinkedObjectMap
 * objects, strings, booleans, nulls and numbers produced by the configured number strategy. It
 * writes by handing the value to the adapter for its runtime class. read pairs readIntoBuilder,
 * which opens containers, with readTerminal, which reads scalars, and uses an explicit stack
 * instead of recursion, so deep nesting does not grow the call stack.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ObjectTypeAdapter extends JsonTypeAdapter {
    public static final AdapterFactory FACTORY = new AdapterFactory(NumberPolicy.DOUBLE, 2);
    public final Gson gson;
    public final NumberStrategy numberPolicy;

    public ObjectTypeAdapter(Gson gson, NumberStrategy numberPolicy) {
        this.gson = gson;
        this.numberPolicy = numberPolicy;
    }

    // Reads nested arrays and objects iteratively, keeping the open containers on a stack.
    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        JsonToken peek = jsonReader.peek();
        // A scalar at the top level returns at once, without using the stack.
        Object current = readIntoBuilder(jsonReader, peek);
        if (current == null) {
            return readTerminal(jsonReader, peek);
        }
        ArrayDeque arrayDeque = new ArrayDeque<>();
        while (true) {
            if (jsonReader.hasNext()) {
                // A name is read only inside an object; array elements have none.
                String nextName = current instanceof Map ? jsonReader.nextName() : null;
                JsonToken valueToken = jsonReader.peek();
                Serializable value = readIntoBuilder(jsonReader, valueToken);
                // A nested container is added to its parent while still empty, then the parent is
                // pushed and reading continues inside the child; for example, [1,[2]] adds 1, adds
                // an empty inner list, fills it with 2, closes it, pops back to the outer list and
                // closes that.
                boolean isContainer = value != null;
                if (value == null) {
                    value = readTerminal(jsonReader, valueToken);
                }
                if (current instanceof List) {
                    ((List) current).add(value);
                } else {
                    ((Map) current).put(nextName, value);
                }
                if (isContainer) {
                    arrayDeque.addLast(current);
                    current = value;
                }
                continue;
            }
            if (current instanceof List) {
                jsonReader.endArray();
            } else {
                jsonReader.endObject();
            }
            // An empty stack means the outermost container has just closed, so it is the result.
            if (arrayDeque.isEmpty()) {
                return current;
            }
            current = arrayDeque.removeLast();
        }
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object writeData) throws IOException {
        if (writeData == null) {
            jsonWriter.nullValue();
            return;
        }
        JsonTypeAdapter adapter = this.gson.getAdapter(writeData.getClass());
        // When the runtime class resolves back to this adapter, an empty object is written instead
        // of delegating to itself again.
        if (adapter instanceof ObjectTypeAdapter) {
            jsonWriter.beginObject();
            jsonWriter.endObject();
        } else {
            adapter.write(jsonWriter, writeData);
        }
    }

    /**
     * Consumes the opening token and returns an empty container; any other token returns null and
     * consumes nothing.
     */
    public static Serializable readIntoBuilder(JsonReader jRead, JsonToken jsonToken) throws IOException {
        switch (jsonToken) {
            case BEGIN_ARRAY:
                jRead.beginArray();
                return new ArrayList<>();
            case BEGIN_OBJECT:
                jRead.beginObject();
                return new LinkedObjectMap(true);
            default:
                return null;
        }
    }

    public final Serializable readTerminal(JsonReader jRead, JsonToken jsonToken) throws IOException {
        switch (jsonToken) {
            case STRING:
                return jRead.nextString();
            case NUMBER:
                return this.numberPolicy.readNumber(jRead);
            case BOOLEAN:
                return Boolean.valueOf(jRead.nextBoolean());
            case NULL:
                jRead.nextNull();
                return null;
            // Tokens such as END_ARRAY or NAME reaching here throw.
            default:
                throw new IllegalStateException("Unexpected token: " + jsonToken);
        }
    }
}

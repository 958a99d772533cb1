/*
 * Writes objects as JSON through Android's JsonWriter and serves as the context that encoders call
 * back into. encodeValue picks a form by type in a fixed order: null, numbers, arrays,
 * collections, String-keyed maps, encoders looked up by exact class, enums by name, and last the
 * fallback encoder. Object encoders are wrapped in braces and add fields through add or
 * encodeField, which write a name before each value; value encoders write a single bare value.
 */
package encoders.json;

import android.util.Base64;
import android.util.JsonWriter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.encoders.EncodingException;
import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

public final class JsonValueWriter implements ObjectEncoderContext, ValueEncoderContext {
  public final JsonWriter writer;
  public final Map objectEncoders;
  public final Map valueEncoders;
  public final ObjectEncoder fallbackEncoder;
  public final boolean ignoreNullValues;
  public final boolean open;

  public JsonValueWriter(Writer writer, Map objectEncoders, Map valueEncoders, ObjectEncoder fallbackEncoder, boolean ignoreNullValues) {
    open = true;
    this.writer = new JsonWriter(writer);
    this.objectEncoders = objectEncoders;
    this.valueEncoders = valueEncoders;
    this.fallbackEncoder = fallbackEncoder;
    this.ignoreNullValues = ignoreNullValues;
  }

  public final JsonValueWriter encodeValue(Object obj) throws IOException {
    if (obj == null) {
      writer.nullValue();
      return this;
    }
    if (obj instanceof Number) {
      writer.value((Number) obj);
      return this;
    }
    // Byte arrays become one Base64 string with flag 2 (NO_WRAP), so no line breaks appear; for
    // example, bytes 1, 2, 3 give "AQID". Other arrays become JSON arrays, and object arrays
    // recurse element by element.
    if (obj.getClass().isArray()) {
      if (obj instanceof byte[]) {
        byte[] vr = (byte[]) obj;
        checkOpen();
        writer.value(Base64.encodeToString(vr, 2));
        return this;
      }
      writer.beginArray();
      if (obj instanceof int[]) {
        int[] array2 = (int[]) obj;
        for (int i : array2) {
          writer.value(i);
        }
      } else if (obj instanceof long[]) {
        long[] array3 = (long[]) obj;
        for (long j : array3) {
          checkOpen();
          writer.value(j);
        }
      } else if (obj instanceof double[]) {
        double[] array4 = (double[]) obj;
        for (double i : array4) {
          writer.value(i);
        }
      }
      else if (obj instanceof boolean[]) {
          boolean[] array5 = (boolean[]) obj;
          for (boolean bl : array5) {
              writer.value(bl);
          }
      }
      else {
          if (obj instanceof Number[]) {
              for (Object obj2 : (Number[]) obj) {
                  this.encodeValue(obj2);
              }
          } else {
              Object[] array6 = (Object[]) obj;
              for (Object obj3 : array6) {
                  this.encodeValue(obj3);
              }
          }
      }
      writer.endArray();
      return this;
    }
    if (obj instanceof Collection) {
      Collection<?> collection = (Collection<?>) obj;
      writer.beginArray();
      for (Object element : collection) {
        encodeValue(element);
      }
      writer.endArray();
      return this;
    }
    // Entries become object fields named by their keys. A non-String key fails the cast and is
    // reported as an EncodingException naming the key and its type.
    if (obj instanceof Map) {
      Map<?, ?> map = (Map<?, ?>) obj;
      writer.beginObject();
      for (Map.Entry entry : map.entrySet()) {
        Object key = entry.getKey();
        try {
          String nullable = (String) key;
          encodeField(entry.getValue(), nullable);
        } catch (ClassCastException e) {
          throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), e);
        }
      }
      writer.endObject();
      return this;
    }

    // Lookup uses the exact runtime class, so a subclass of a registered type isn't matched and
    // falls through. Collections and maps are handled above, so encoders registered for them are
    // never reached.
    ObjectEncoder objectEncoder = (ObjectEncoder) objectEncoders.get((obj.getClass()));
    if (objectEncoder != null) {
      writer.beginObject();
      objectEncoder.encode(obj, this);
      writer.endObject();
      return this;
    }

    ValueEncoder valueEncoder = (ValueEncoder) valueEncoders.get(obj.getClass());
    if (valueEncoder != null) {
      valueEncoder.encode(obj, this);
      return this;
    }

    // Enums are checked after both encoder maps, so a registered encoder takes precedence over the
    // name form.
    if (obj instanceof Enum) {
      String str2 = ((Enum<?>) obj).name();
      checkOpen();
      writer.value(str2);
      return this;
    }

    // The fallback gets the same brace wrapping as a registered object encoder.
    writer.beginObject();
    fallbackEncoder.encode(obj, this);
    writer.endObject();
    return this;
  }

  @Override
  public ObjectEncoderContext add(@NonNull FieldDescriptor fieldDescriptor, @Nullable Object obj) throws IOException {
    return encodeField(obj, fieldDescriptor.name);
  }

  @Override
  public ObjectEncoderContext add(@NonNull FieldDescriptor fieldDescriptor, long j2) throws IOException {
    String name = fieldDescriptor.name;
    checkOpen();
    writer.name(name);
    checkOpen();
    writer.value(j2);
    return this;
  }

  /**
   * With ignoreNullValues set, a null field is left out entirely, name included; otherwise the
   * name is written followed by a JSON null.
   */
  public final JsonValueWriter encodeField(Object obj, String str) throws IOException {
    if (ignoreNullValues) {
      if (obj == null) {
        return this;
      }
      checkOpen();
      writer.name(str);
      return encodeValue(obj);
    }
    checkOpen();
    writer.name(str);
    if (obj == null) {
      writer.nullValue();
      return this;
    }
    return encodeValue(obj);
  }

  public final void checkOpen() {
    if (!open) {
      throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
    }
  }

  @Override
  public ValueEncoderContext add(@NonNull String str) throws IOException {
    checkOpen();
    writer.value(str);
    return this;
  }

  @Override
  public ValueEncoderContext add(boolean z) throws IOException {
    checkOpen();
    writer.value(z);
    return this;
  }
}

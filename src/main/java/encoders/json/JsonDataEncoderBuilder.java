/*
 * Collects JSON encoders in two maps keyed by class: object encoders that write fields, and value
 * encoders that write one bare value. The constructor seeds value encoders for String, Boolean and
 * Date. Registering an object encoder for a class drops any value encoder for it, so that class is
 * then written as an object. Classes with no encoder go to the shared fallback, which throws.
 */
package encoders.json;

import config.EncoderConfig;
import encoders.ObjectEncoder;

import java.util.Date;
import java.util.HashMap;

public final class JsonDataEncoderBuilder implements EncoderConfig {
  public static final MapEntryEncoder defaultEncoder;
  public static final PrimitiveEncoder stringEncoder;
  public static final PrimitiveEncoder booleanEncoder;
  public static final DateEncoder dateEncoder;
  public final HashMap objectEncoders;
  public final HashMap valueEncoders;
  public final MapEntryEncoder fallbackEncoder;
  public boolean strictMode;

  public JsonDataEncoderBuilder() {
    objectEncoders = new HashMap();
    valueEncoders = new HashMap();
    fallbackEncoder = defaultEncoder;
    strictMode = false;
    valueEncoders.put(String.class, stringEncoder);
    objectEncoders.remove(String.class);
    valueEncoders.put(Boolean.class, booleanEncoder);
    objectEncoders.remove(Boolean.class);
    valueEncoders.put(Date.class, dateEncoder);
    objectEncoders.remove(Date.class);
  }

  @Override
  public final EncoderConfig registerEncoder(Class cls, ObjectEncoder objectEncoder) {
    objectEncoders.put(cls, objectEncoder);
    valueEncoders.remove(cls);
    return this;
  }

  static {
    defaultEncoder = new MapEntryEncoder(0);
    stringEncoder = new PrimitiveEncoder(0);
    booleanEncoder = new PrimitiveEncoder(1);
    dateEncoder = new DateEncoder();
  }
}

/*
 * Either encodes a map entry or rejects an object, depending on the type given at construction.
 * Type 1 writes an entry's key and value as two fields through the context passed as the second
 * argument. Type 0 and any other value throw an EncodingException naming the object's class, which
 * is how the builder's fallback reports types that have no encoder.
 */
package encoders.json;

import com.google.firebase.encoders.EncodingException;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import fields.MapEntryFields;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements ObjectEncoder {
  public final int type;

  public MapEntryEncoder(int type) {
    this.type = type;
  }

  @Override
  public final void encode(Object object, Object object2) throws IOException {
    switch (this.type) {
      case 0: {
        throw new EncodingException("Couldn't find encoder for type " + object.getClass().getCanonicalName());
      }
      case 1: {
        Map.Entry entry = (Map.Entry<Object, Object>) object;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) object2;
        objectEncoderContext.add(MapEntryFields.KEY, entry.getKey());
        objectEncoderContext.add(MapEntryFields.VALUE, entry.getValue());
        return;
      }
      default: {
        throw new EncodingException("Couldn't find encoder for type " + object.getClass().getCanonicalName());
      }
    }
  }
}

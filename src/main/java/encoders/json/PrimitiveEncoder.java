/*
 * Writes a single value through a value context. Type 0 casts the object to String and writes it,
 * and any other type casts it to Boolean, so a mismatched object throws ClassCastException. The
 * builder uses 0 for String and 1 for Boolean.
 */
package encoders.json;

import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

import java.io.IOException;

public final class PrimitiveEncoder implements ValueEncoder {
  public final int type;

  public PrimitiveEncoder(int type) {
    this.type = type;
  }

  @Override
  public final void encode(Object obj, Object obj2) throws IOException {
    switch (type) {
      case 0: {
        String obj3 = (String) obj;
        ((ValueEncoderContext) obj2).add(obj3);
        return;
      }
        default:
            Boolean obj3 = (Boolean) obj;
            ((ValueEncoderContext) obj2).add(obj3.booleanValue());
    }
  }

}

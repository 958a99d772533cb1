// Stand-in: firebase-encoders' ValueEncoder as R8 cut it down for the copied JSON encoder in encoders.json (encode(value, context)).
package encoders;

import java.io.IOException;

public interface ValueEncoder {
    void encode(Object value, Object context) throws IOException;
}

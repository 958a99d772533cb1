// Stand-in: firebase-encoders' ObjectEncoder as R8 cut it down for the copied JSON encoder in encoders.json (encode(value, context)).
package encoders;

import java.io.IOException;

public interface ObjectEncoder {
    void encode(Object value, Object context) throws IOException;
}

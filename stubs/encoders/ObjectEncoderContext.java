// Stand-in: firebase-encoders' ObjectEncoderContext as R8 cut it down (the two add calls the copied JSON encoder makes).
package encoders;

import java.io.IOException;

public interface ObjectEncoderContext {
    ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException;

    ObjectEncoderContext add(FieldDescriptor field, long value) throws IOException;
}

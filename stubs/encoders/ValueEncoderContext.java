// Stand-in: firebase-encoders' ValueEncoderContext as R8 cut it down (the two add calls the copied JSON encoder makes).
package encoders;

import java.io.IOException;

public interface ValueEncoderContext {
    ValueEncoderContext add(String value) throws IOException;

    ValueEncoderContext add(boolean value) throws IOException;
}

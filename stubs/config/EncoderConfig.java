// Stand-in: firebase-encoders' EncoderConfig as R8 cut it down (registerEncoder for object encoders), implemented by encoders.json.JsonDataEncoderBuilder.
package config;

import encoders.ObjectEncoder;

public interface EncoderConfig {
    EncoderConfig registerEncoder(Class type, ObjectEncoder encoder);
}

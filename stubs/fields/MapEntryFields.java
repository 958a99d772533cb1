// Stand-in: the private map-entry field descriptors (key, value) of firebase-encoders-proto's ProtobufDataEncoderContext, read by encoders.json.MapEntryEncoder.
package fields;

import encoders.FieldDescriptor;

public class MapEntryFields {
    public static final FieldDescriptor KEY = FieldDescriptor.of("key");
    public static final FieldDescriptor VALUE = FieldDescriptor.of("value");
}

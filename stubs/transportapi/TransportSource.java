// Stand-in: datatransport's TransportFactory as R8 cut it down (getTransport without the payload class), implemented by app.support.DialogShower.
package transportapi;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Transformer;

import transportruntime.EventTransport;

public interface TransportSource {
    EventTransport createCodec(String name, Encoding encoding, Transformer transformer);
}

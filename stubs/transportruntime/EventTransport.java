// Stand-in: datatransport's package-private TransportImpl (a named transport with its encoding and transformer), built by app.support.DialogShower.createCodec.
package transportruntime;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.runtime.TransportContext;

public class EventTransport {
    public final TransportContext destination;
    public final String name;
    public final Encoding encoding;
    public final Transformer transformer;
    public final EventSender sender;

    public EventTransport(TransportContext destination, String name, Encoding encoding, Transformer transformer, EventSender sender) {
        this.destination = destination;
        this.name = name;
        this.encoding = encoding;
        this.transformer = transformer;
        this.sender = sender;
    }
}

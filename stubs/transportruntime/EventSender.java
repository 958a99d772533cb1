// Stand-in: datatransport's package-private TransportInternal (the runtime that sends events), as the cleanup named it.
package transportruntime;

public interface EventSender {
}

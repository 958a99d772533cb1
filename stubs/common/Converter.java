// Stand-in: a library marker interface that R8 merged into app.compat.Dispatcher (no member of it is called).
package common;

public interface Converter {
}

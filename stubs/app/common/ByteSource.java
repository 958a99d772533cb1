// Stand-in: Play Core's internal sized data source interface as R8 merged it into app.util.WrapperAdapter (getSize).
package app.common;

public interface ByteSource {
    long getSize();
}

// Stand-in: Play Core's internal unchecked wrapper for checked exceptions (static flag read for class initialisation by app.util.WrapperAdapter).
package app.support;

public class TunnelException extends RuntimeException {
    public static int flag;

    public TunnelException(String message, Exception cause) {
        super(message, cause);
    }
}

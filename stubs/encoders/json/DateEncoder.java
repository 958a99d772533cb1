// Stand-in: firebase-encoders-json's private TimestampEncoder (a Date as an RFC 3339 UTC string), created by encoders.json.JsonDataEncoderBuilder.
package encoders.json;

import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateEncoder implements ValueEncoder {
    private static final SimpleDateFormat FORMAT;

    static {
        FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public void encode(Object value, Object context) throws IOException {
        synchronized (FORMAT) {
            ((ValueEncoderContext) context).add(FORMAT.format((Date) value));
        }
    }
}

/*
 * Contract for writing an HTTP request and reading its response over an okhttp3 RealConnection.
 * The methods follow exchange order: request headers, an optional body Sink, flush and finish,
 * then response headers, the body Source and trailers; cancel aborts the exchange.
 */
package net.solsalio;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealConnection;

import okio.Sink;
import okio.Source;

public interface ExchangeCodec {
  RealConnection getConnection();

  Sink createRequestBody(Request request, long contentLength);

  void writeRequestHeaders(Request request);

  void flushRequest();

  void finishRequest();

  Response.Builder readResponseHeaders(boolean expectContinue);

  long reportedContentLength(Response response);

  Source openResponseBodySource(Response response);

  Headers trailers() throws IOException;

  void cancel();
}

/*
 * Feeds HttpUtils.readResponse hand-built 200 responses and checks that the same JSON text comes
 * back each time, whether sent in GBK, in UTF-8 without a charset, or packed with gzip.
 */
package com.telvarex.app.f.http;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** HttpUtils.readResponse: a body read in the Content-Type's character set and unpacked from gzip. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

	private static HttpResponse response(byte[] body, String contentType, String contentEncoding) {
		BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
		ByteArrayEntity entity = new ByteArrayEntity(body);
		entity.setContentType(contentType);
		// A null encoding leaves the header unset, so the body is read unpacked.
		entity.setContentEncoding(contentEncoding);
		response.setEntity(entity);
		return response;
	}

	@Test
	public void bodyIsReadInItsCharsetAndUnpackedFromGzip() throws Exception {
		String json = "{\"areaid\":\"北京\"}";
		assertEquals(json, HttpUtils.readResponse(response(json.getBytes("GBK"), "application/json; charset=GBK", null)));
		// Without a charset in the Content-Type, UTF-8 bytes must still come back intact.
		assertEquals(json, HttpUtils.readResponse(response(json.getBytes("UTF-8"), "application/json", null)));

		ByteArrayOutputStream packed = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(packed);
		gzip.write(json.getBytes("UTF-8"));
		// Closing the gzip stream writes its trailer, so it must happen before the bytes are
		// taken.
		gzip.close();
		assertEquals(json, HttpUtils.readResponse(response(packed.toByteArray(), "application/json", "gzip")));
	}
}

/*
 * Checks the response helpers against in-memory OkHttp responses built by response(). It covers
 * bitmap decoding with scaling and a parse failure, saving a body to a file under folders that do
 * not exist yet, and whether closeBody closes the body depending on the request's responseType.
 * Runs under Robolectric with native graphics, so Bitmap encoding and decoding do real work.
 */
package com.app.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.ImageView.ScaleType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Okio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResponseHelperTest {

	static final String URL = "https://images.example/image.png";

	/**
	 * Wraps the bytes in a 200 OK HTTP/1.1 response for URL, with no media type and a content
	 * length equal to the array length; the body can be read only once.
	 */
	static Response response(byte[] body) {
		return new Response.Builder().request(new Request.Builder().url(URL).build())
				.protocol(Protocol.HTTP_1_1).code(200).message("OK")
				.body(ResponseBody.create(null, body.length, Okio.buffer(Okio.source(new ByteArrayInputStream(body)))))
				.build();
	}

	@Test
	public void decodesAPngAtTheAskedSize() {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 400 by 200 PNG asked into a 150 by 150 box with CENTER_INSIDE scales by the smaller
		// ratio, min(150/400, 150/200) = 0.375, giving 150 by 75.
		Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Bitmap bitmap = ResponseHelper.decodeBitmap(response(png.toByteArray()), 150, 150,
				Bitmap.Config.ARGB_8888, ScaleType.CENTER_INSIDE).result;
		assertEquals(150, bitmap.getWidth());
		assertEquals(75, bitmap.getHeight());

		// Bytes that are not an image give no result and an error whose message is checked
		// exactly.
		com.a.a.b_2<Bitmap> notAnImage = ResponseHelper.decodeBitmap(response("no image".getBytes()), 150, 150,
				Bitmap.Config.ARGB_8888, ScaleType.CENTER_INSIDE);
		assertNull(notAnImage.result);
		assertEquals("parseError (0)", notAnImage.error.getMessage());
	}

	@Test
	public void savesABodyToAFileInANewFolder() throws Exception {
		byte[] body = new byte[5000];
		// The nonzero last byte makes a copy cut short fail the comparison, even one padded with
		// zeros to the right length.
		body[4999] = 7;
		// Neither level of this folder exists in the cache directory beforehand, so the save has
		// to create both.
		File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "new/folder");
		ResponseHelper.saveResponseToFile(response(body), folder.getPath(), "body.bin");
		assertArrayEquals(body, Files.readAllBytes(new File(folder, "body.bin").toPath()));
	}

	@Test
	public void closeBodyLeavesOnlyOkHttpResponseBodiesOpen() {
		Response read = response(new byte[1]);
		ResponseUtils.closeBody(read, com.a.a_2.a(URL).b());
		assertFalse(read.body().source().isOpen());

		// A request of the kind that hands on the okhttp response itself
		com.a.a.a_2 handsOn = com.a.a_2.a(URL).b();
		// Reflection sets responseType on the built request, so the second closeBody call sees the
		// other kind of request and must leave the body open.
		ReflectionHelpers.setField(handsOn, "responseType", com.a.a.f_2.OK_HTTP_RESPONSE);
		Response handedOn = response(new byte[1]);
		ResponseUtils.closeBody(handedOn, handsOn);
		assertTrue(handedOn.body().source().isOpen());
	}
}

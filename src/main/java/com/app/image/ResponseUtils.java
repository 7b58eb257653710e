package com.app.image;

import com.a.a.a_2;
import com.a.a.f_2;

import okhttp3.Response;

public final class ResponseUtils
{
	/**
	 * Skipped for OK_HTTP_RESPONSE requests or a null response; failures while closing are
	 * swallowed.
	 */
	public static void closeBody(Response response, a_2 request)
	{
		// Close the response body unless the request's response type is OK_HTTP_RESPONSE.
		if (request.f() != f_2.OK_HTTP_RESPONSE && response != null)
		{	
			if (response.body() != null && response.body().source() != null)
			{
				try
				{
					response.body().source().close();
				}
				catch (Exception e)
				{
					// Ignore.
				}
			}
		}
	}
}

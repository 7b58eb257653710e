package com.app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView.ScaleType;

import okhttp3.Response;

import okio.Okio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.FileNameMap;
import java.net.URLConnection;

public class ResponseHelper
{
	// Utility mime type function to predict mime type.
	public static String getMimeType(String url)
	{
		// Unknown extensions fall back to the generic binary type instead of null.
		FileNameMap fileNameMap = URLConnection.getFileNameMap();
		String type = fileNameMap.getContentTypeFor(url);
		return type != null ? type : "application/octet-stream";
	}
	
	// Convert response to bitmap.
	public static com.a.a.b_2<Bitmap> decodeBitmap(Response response, int desiredWidth, int desiredHeight, Bitmap.Config decodeConfig, ScaleType scaleType)
	{
		// A fresh Options object per call, because decodeBitmapWithOptions mutates the one it is
		// given.
		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		return decodeBitmapWithOptions(response, desiredWidth, desiredHeight, decodeConfig, decodeOptions, scaleType);
	}
	
	// Convert response to bitmap with options.
	public static com.a.a.b_2<Bitmap> decodeBitmapWithOptions(Response response, int desiredWidth, int desiredHeight, Bitmap.Config decodeConfig, BitmapFactory.Options decodeOptions, ScaleType scaleType)
	{
		// Try to decode.
		Bitmap bitmap = null;
		
		// Starts empty so that a failed read still decodes, yields null and is reported as a parse
		// error.
		byte[] bitmapData = new byte[0];
		
		
		try
		{
			bitmapData = Okio.buffer(response.body().source()).readByteArray();
			
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		
		// Both zero means no resizing: decode once at natural size with the requested config.
		if (desiredWidth == 0 && desiredHeight == 0)
		{
			decodeOptions.inPreferredConfig = decodeConfig;
			bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length, decodeOptions);
		}
		else
		{
			// If we have to resize this image, first get the natural bounds.
			decodeOptions.inJustDecodeBounds = true;
			// With inJustDecodeBounds set, this pass only fills outWidth and outHeight and returns
			// no bitmap.
			BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length, decodeOptions);
			
			int actualWidth = decodeOptions.outWidth;
			int actualHeight = decodeOptions.outHeight;
			
			// Then compute the dimensions we would ideally like to decode to.
			int desiredWidthLocal = computeTargetSize(desiredWidth, desiredHeight, actualWidth, actualHeight, scaleType);
			// Arguments are swapped so the width routine yields the height. Example: desired
			// 200x0, actual 800x400 gives 200 wide and 200/800*400 = 100 high.
			int desiredHeightLocal = computeTargetSize(desiredHeight, desiredWidth, actualHeight, actualWidth, scaleType);
			
			// Decode to the nearest power of two scaling factor.
			decodeOptions.inJustDecodeBounds = false;
			
			// This must follow resetting inJustDecodeBounds; otherwise the next decode returns no
			// pixels either.
			decodeOptions.inSampleSize = computeSampleSize(actualWidth, actualHeight, desiredWidthLocal, desiredHeightLocal);
			Bitmap tempBitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length, decodeOptions);
			
			// If necessary, scale down to the maximal acceptable size.
			if (tempBitmap != null && (tempBitmap.getWidth() > desiredWidthLocal || tempBitmap.getHeight() > desiredHeightLocal))
			{
				// Sampling only divides by powers of two, so the result may still be larger; both
				// sides are then set exactly, with filtering.
				bitmap = Bitmap.createScaledBitmap(tempBitmap, desiredWidthLocal, desiredHeightLocal, true);
				// The sampled bitmap is no longer used once the scaled copy exists.
				tempBitmap.recycle();
			}
			else
			{
				bitmap = tempBitmap;
			}
		}
		
		// If we have error, flag that to the caller.
		if (bitmap == null)
		{
			// Callers must check for an error result; null is never passed on as a bitmap.
			return com.a.a.b_2.a(markParseError(new com.a.c.a_2(response)));
		}
		else
		{
			return com.a.a.b_2.a(bitmap);
		}
	}
	
	// Compute target size for bitmap.
	private static int computeTargetSize(int desiredWidth, int desiredHeight, int actualWidth, int actualHeight, ScaleType scaleType)
	{
		// If no dominant value at all, just return the actual.
		if ((desiredWidth == 0) && (desiredHeight == 0))
		{
			return actualWidth;
		}
		
		// If ScaleType.FIT_XY fill the whole rectangle, ignore ratio.
		if (scaleType == ScaleType.FIT_XY)
		{
			// FIT_XY stretches, so each side is taken as asked, or kept natural if zero.
			if (desiredWidth == 0)
			{
				return actualWidth;
			}
			
			return desiredWidth;
		}
		
		// If primary dominant value, just return maximum dominant dimension.
		if (desiredWidth == 0)
		{
			// Only the height is fixed, so width follows the source aspect: 200/400 * 800 = 400.
			double ratio = (double) desiredHeight / (double) actualHeight;
			return (int) (ratio * actualWidth);
		}
		
		if (desiredHeight == 0)
		{
			return desiredWidth;
		}
		
		// If ScaleType.CENTER_CROP, fill the whole rectangle, preserve aspect ratio.
		double actualRatio = (double) actualHeight / (double) actualWidth;
		
		// CENTER_CROP covers the box. Desired 100x100 from 400x200: width 100/0.5 = 200, height
		// 100, so the excess is cropped.
		if (scaleType == ScaleType.CENTER_CROP)
		{
			if (((double) desiredWidth * actualRatio) < (double) desiredHeight)
			{
				return (int) ((double) desiredHeight / actualRatio);
			}
			
			return desiredWidth;
		}
		
		// Otherwise, primary dimension is width.
		if (((double) desiredWidth * actualRatio) > (double) desiredHeight)
		{
			return (int) ((double) desiredHeight / actualRatio);
		}
		
		return desiredWidth;
	}
	
	/**
	 * Example: 4000x3000 to 1000x500 gives ratios 4 and 6; the minimum of 4 gives 1, 2, 4, and 8
	 * fails, so 4.
	 */
	public static int computeSampleSize(int actualWidth, int actualHeight, int desiredWidth, int desiredHeight)
	{
		// Classify all dimensions in terms of output size.
		double widthRatio = (double) actualWidth / (double) desiredWidth;
		double heightRatio = (double) actualHeight / (double) desiredHeight;
		double actualRatio = Math.min(widthRatio, heightRatio);
		float n = 1.0f;
		
		// Calculation: Proper sample size set to largest power of 2 that keeps both height and width larger than desired height and width respectively.
		while ((n * 2) <= actualRatio)
		{
			n *= 2;
		}
		
		return (int) n;
	}
	
	// Utility function to write response to file.
	public static void saveResponseToFile(Response response, String directory, String name)
	{
		int read = 0;
		// Copies in 2048-byte chunks; read returns -1 only at end of stream.
		byte[] bytes = new byte[2048];
		FileOutputStream output = null;
		InputStream stream = null;
		
		try
		{
			try
			{
				stream = response.body().byteStream();
				
				File dir = new File(directory);
				
				if (!dir.exists())
				{
					// Folders along the path are created as needed; an existing file with the same
					// name is overwritten.
					dir.mkdirs();
				}
				
				File target = new File(dir, name);
				output = new FileOutputStream(target);
				
				// Write the response to the file.
				while ((read = stream.read(bytes)) != -1)
				{
					output.write(bytes, 0, read);
				}
				
				output.flush();
			}
			finally
			{
				// Each close has its own try so one failing close cannot leave the other stream
				// open.
				if (stream != null)
				{
					try
					{
						stream.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
				
				if (output != null)
				{
					try
					{
						output.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		catch (IOException e)
		{
			// Pass the I/O error on to the caller without declaring it.
			throw ResponseHelper.<RuntimeException>rethrowUnchecked(e);
		}
	}
	
	// Notify the listener through the executor.
	public static void notifyProgress(final com.a.e.a_2 listener, final long done, final long total, final long speed, final boolean complete)
	{
		// The null check runs later, on the executor's thread, not on the caller's.
		com.a.b.b_2.a().b().c().execute(new Runnable()
		{
			@Override
			public void run()
			{
				if (listener != null)
				{
					listener.a(done, total, speed, complete);
				}
			}
		});
	}
	
	// Marks the given error as from connection level.
	public static com.a.c.a_2 markConnectionError(com.a.c.a_2 error)
	{
		error.a("connectionError");
		error.a(0);
		return error;
	}
	
	// Marks the given error as from server level.
	public static com.a.c.a_2 markServerError(com.a.c.a_2 error, com.a.a.a_2 request, int errorCode)
	{
		// The marks go on the object returned by request.a, which may differ from the argument;
		// use the return value.
		com.a.c.a_2 localError = request.a(error);
		localError.a(errorCode);
		localError.a("responseFromServerError");
		return localError;
	}
	
	// Marks the given error as parse error.
	public static com.a.c.a_2 markParseError(com.a.c.a_2 error)
	{
		error.a(0);
		error.a("parseError");
		return error;
	}
	
	// Throws the given throwable as if it were unchecked.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
	{
		// T is inferred as RuntimeException at the call site, so the checked IOException escapes
		// without a throws clause.
		throw (T) thrown;
	}
}

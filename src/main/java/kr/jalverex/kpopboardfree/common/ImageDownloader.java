package kr.jalverex.kpopboardfree.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads an image into an ImageView from the URL in its tag. It reads a cached copy from the app
 * cache directory when one exists, and otherwise downloads and caches it first.
 */
public class ImageDownloader {

	private Context _context;

	private String _callMethod = null;

	private Object _callTarget = null;

	public ImageDownloader(Context context) {
		_context = context;
	}

	public ImageDownloader(Context context, Object callTarget,
			String callMethod) {
		_context = context;
		registerCallback(callTarget, callMethod);
	}

	public void registerCallback(Object callTarget, String callMethod) {
		_callTarget = callTarget;
		_callMethod = callMethod;
	}

	protected void invokeCallback() {
		invokeCallback(_callTarget, _callMethod);
	}

	/**
	 * Calls a public no-argument method by name through reflection; any failure is printed and not
	 * passed on.
	 */
	protected void invokeCallback(Object callTarget, String callMethod) {
		if (callTarget == null || callMethod == null) {
			return;
		}

		try {
			Class<?> cls = callTarget.getClass();
			Method method = cls.getMethod(callMethod);
			method.invoke(callTarget);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean isNull(String value) {
		try {
			if (value == null || value.trim().length() == 0)
				return true;
		} catch (Exception e) {
			return true;
		}
		return false;
	}

	public void loadImage(ImageView imageView) {

		// no tag: nothing to load, just notify the callback
		if (imageView.getTag() == null) {
			if (_callMethod != null && _callTarget != null) {
				invokeCallback();
			}
			return;
		}

		String url = imageView.getTag().toString();

		if (isNull(url)) {
			return;
		}

		// cache file exists..
		if (checkFile(url)) {
			loadFile(imageView);
			if (_callMethod != null && _callTarget != null) {
				invokeCallback();
			}

		} else {
			ImageDownloadTask task = new ImageDownloadTask();
			task.execute(imageView);
		}
	}

	public void downloadImage(String url) {
		if (!checkFile(url)) {
			ImageDownloadOnlyTask task = new ImageDownloadOnlyTask();
			task.execute(url);
		}
	}

	private boolean checkFile(String sUrl) {
		File file = new File(convertUrlToFileName(sUrl));
		return file.canRead();
	}

	// maps a URL to a cache file path by replacing '/', ':' and '.' with '_'
	private String convertUrlToFileName(String sUrl) {
		String url = sUrl.replaceAll("\\/", "_").replaceAll("\\:", "_")
				.replaceAll("\\.", "_");
		return _context.getCacheDir() + "/" + url + ".jpg";
	}

	private void loadFile(ImageView imageView) {
		String file = convertUrlToFileName(imageView.getTag().toString());
		Log.w("ImageDownloader | loadFile()", " : " + file);

		imageView.setImageDrawable(Drawable.createFromPath(file));
	}

	private String asyncImageDownload(String sUrl) {
		String strUrl = null;
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fo = null;
		File file = null;
		try {
			Log.w("ImageDownloader | asyncImageDownload()", " : " + sUrl);

			URL url = new URL(sUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.connect();

			is = conn.getInputStream();

			byte[] buffer = new byte[1024];

			// The file name comes from url.toString(), which is normally the same text as the tag,
			// so the cache check later finds this file.
			file = new File(convertUrlToFileName(url.toString()));
			fo = new FileOutputStream(file);
			while (true) {
				int len = is.read(buffer);
				// A read of -1 marks the end of the stream; a zero-length read also stops the
				// copy.
				if (len <= 0)
					break;
				fo.write(buffer, 0, len);
			}

			fo.close();
			conn.disconnect();
			is.close();

			strUrl = file.toString();

		} catch (Exception e) {
			e.printStackTrace();
			// A failed copy closes what it opened and removes the partly written file, so the cache
			// check does not take it for a whole image later.
			try {
				if (fo != null)
					fo.close();
				if (is != null)
					is.close();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			if (conn != null)
				conn.disconnect();
			if (file != null)
				file.delete();
		}

		// Returns null on any failure.
		return strUrl;
	}

	private class ImageDownloadOnlyTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			return asyncImageDownload(params[0]);
		}
	}

	private class ImageDownloadTask extends
			AsyncTask<ImageView, Integer, String> {

		private ImageView _imageView;

		private String _url;

		@Override
		protected String doInBackground(ImageView... params) {
			_imageView = params[0];
			_url = _imageView.getTag().toString();
			return asyncImageDownload(_url);
		}

		@Override
		protected void onPostExecute(String fileName) {
			super.onPostExecute(fileName);

			// Runs on the UI thread. A failed download passes a null path here. A list row view may
			// have been reused for another item meanwhile: its tag then holds another URL, and the
			// picture is left to that item's load.
			if (_url.equals(_imageView.getTag()))
				_imageView.setImageDrawable(Drawable.createFromPath(fileName));
			if (_callMethod != null && _callTarget != null) {
				invokeCallback();
			}
		}

	}

}

/*
 * Blocking HTTP and file helpers that report failure through their return value rather than by
 * throwing. fetchString returns a response body as UTF-8 text, or null on error. downloadToFile
 * streams a body into a file and returns whether it finished. writeString and readString move text
 * between a string and a file. I/O failures are caught and their stack traces printed, so callers
 * learn of errors only from the result; none of these methods start a thread.
 */
package com.cm.wizard;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;

public class HttpUtils {
	/**
	 * Chunk size used by the copy loops in both download methods.
	 */
	private static final int BUFFER_SIZE = 1024;

	public static String fetchString(String urlStr) {
		String ret = null;
		HttpURLConnection conn = null;
		try {
			java.net.URL url = new java.net.URL(urlStr);
			conn = (HttpURLConnection) url.openConnection();
			// A connect that takes over 10 seconds throws, lands in the catch, and the method
			// returns null.
			conn.setConnectTimeout(10000);

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			InputStream is = conn.getInputStream();
			byte[] buffer = new byte[BUFFER_SIZE];
			int length;
			// read returns -1 at end of stream; 0 also ends the loop, which a blocking stream
			// returns only for a zero-length buffer.
			while ((length = is.read(buffer)) > 0) {
				bos.write(buffer, 0, length);
			}
			is.close();
			conn.disconnect();

			byte[] response = bos.toByteArray();
			// The whole body is held in memory and decoded as UTF-8, whatever charset the server
			// declares.
			ret = new String(response, "utf-8");

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return ret;
	}

	public static boolean downloadToFile(String urlStr, File destFile) {
		boolean ret = false;
		HttpURLConnection conn = null;
		FileOutputStream fos = null;
		try {
			java.net.URL url = new java.net.URL(urlStr);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10000);

			// The destination is opened and truncated before the body is read, so a failed
			// transfer can leave a partial or empty file; WizardConfigUpdater.downloadToFile
			// passes a .tmp file and renames it only on success.
			fos = new FileOutputStream(destFile);
			InputStream is = conn.getInputStream();
			byte[] buffer = new byte[BUFFER_SIZE];
			int length;
			while ((length = is.read(buffer)) > 0) {
				fos.write(buffer, 0, length);
			}
			is.close();
			conn.disconnect();
			fos.close();

			// true only after every chunk has been written and the stream closed.
			ret = true;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}

	public static boolean writeString(String text, String pathname,
			String encoding) {
		FileOutputStream output = null;
		boolean ret = true;
		try {
			File file = new File(pathname);
			// Missing parent directories are created first; the mkdirs result is not checked, so a
			// failure shows up as an IOException when the stream opens, and the method returns
			// false.
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			// An unknown encoding name throws UnsupportedEncodingException, which is an
			// IOException, so the method returns false.
			byte[] data = text.getBytes(encoding);
			output = new FileOutputStream(file);
			output.write(data, 0, data.length);
			output.flush();
			output.close();
		} catch (IOException e) {
			e.printStackTrace();
			ret = false;
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}

	public static String readString(File file, String encoding) {
		String ret = null;
		StringWriter outWriter = new StringWriter();
		InputStreamReader is = null;
		try {
			// A null or blank encoding falls back to the platform default charset.
			if (encoding == null || "".equals(encoding.trim())) {
				is = new InputStreamReader(new FileInputStream(file));
			} else {
				is = new InputStreamReader(new FileInputStream(file), encoding);
			}
			char[] buffer = new char[1024];
			int len;
			while (-1 != (len = is.read(buffer))) {
				outWriter.write(buffer, 0, len);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// On any read error the partial text is discarded and null is returned, after the
			// finally block closes the reader.
			return ret;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if (outWriter != null)
			ret = outWriter.toString();
		return ret;
	}
}

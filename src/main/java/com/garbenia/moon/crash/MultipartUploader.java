/*
 * Posts one file to a URL as a single multipart/form-data part named "filename", with the given
 * file name. It streams the file body in 1024-byte chunks and then writes the closing boundary.
 * The upload counts as a success only when the first line of the response, trimmed, is "0". Every
 * exception is printed and turns into false.
 */
package com.garbenia.moon.crash;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class MultipartUploader {
	public static boolean upload(final String fileName, String urlPath, File file) {
		boolean ret = false;
		DataOutputStream ds = null;
		FileInputStream fis = null;
		try {
			byte[] buffer = new byte[1024];
			URL url = new URL(urlPath);
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
			conn.setConnectTimeout(10000);
	        conn.setReadTimeout(10000);
	        conn.setDoInput(true);
	        conn.setDoOutput(true);
	        conn.setUseCaches(false);
	        conn.setRequestMethod("POST"); //Post方式
	        
	        conn.setRequestProperty("Connection", "Keep-Alive"); 
	        // The same boundary text is written before the part and in the closing line, and all
	        // three must match for the server to split the body.
	        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + "7d51e5840296");
	        conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1; .NET CLR 1.1.4322;");

	        ds = new DataOutputStream(conn.getOutputStream());
	        StringBuilder sb = new StringBuilder();
	        sb.append("--").append("7d51e5840296").append("\r\n");
	        // fileName goes straight into the header, so a quote inside it would end the filename
	        // value early.
	        sb.append("Content-Disposition: form-data; name=\"filename\"; filename=\"" + fileName + "\"\r\n");
	        sb.append("\r\n");
	        ds.writeBytes(sb.toString());
	        ds.flush();
	        
	        fis = new FileInputStream(file);
	        
	        int count=0;
	        // read returns -1 at end of file, which ends the loop, and every chunk read is written
	        // out.
	        while ((count = fis.read(buffer,0,buffer.length)) > 0) {
	        	ds.write(buffer,0,count);
	        }
	        fis.close();
	        
	        ds.writeBytes("\r\n"); 
	        ds.writeBytes("--" + "7d51e5840296" + "--" + "\r\n");
	        ds.flush();
	        ds.close();
	            
	        DataInputStream dis = new DataInputStream(conn.getInputStream());
	        // Any other reply, or an empty response, leaves ret false, so the caller keeps its
	        // files.
	        String result = dis.readLine();
	        if (result != null && result.trim().equals("0"))
	        	ret = true;
	        dis.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes whichever streams are still open when an exception cut the normal path short.
			try {
				if (fis != null)
					fis.close();
				if (ds != null)
					ds.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
}

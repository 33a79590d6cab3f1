/*
 * Static MD5 helpers that return lowercase hex strings, or null when hashing fails. Files and
 * streams are read in 1024-byte chunks. Strings are hashed from their default-charset bytes,
 * optionally with a fixed salt appended. Paths are hashed segment by segment.
 */
package com.garbenia.infoc.imp;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class HashUtils {

  public static String md5File (File file) {
    // Directories and missing paths give null rather than a hash.
    if (!file.isFile()) {
      return null;
    }
    MessageDigest digest = null;
    int len = -1;
    byte[] buffer = new byte[1024];
    try {
      digest = MessageDigest.getInstance("MD5");
      try (FileInputStream in = new FileInputStream (file)) {
        while ((len = in.read(buffer, 0, 1024)) != -1) {
          digest.update(buffer, 0, len);
        }
      }
    } catch (Exception e) {
      // Any failure, including a read error part way through, yields null instead of a partial
      // hash.
      return null;
    }
    return toHex(digest.digest());
  }

  public static String md5Salted(String input) {
    if (input == null) {
      return null;
    }
    String salt = "ijinshan";
    return md5(input + salt);
  }

  public static String hashPath(String path) {
    // Only one leading slash is removed, so a root-only path such as "/" becomes empty and returns
    // "".
    if (path.startsWith("/")) {
      path = path.substring(1);
    }
    if (TextUtils.isEmpty(path)) {
      return "";
    } else {
      // split drops trailing empty segments but keeps inner ones, so "A//b" gives md5("a"+salt),
      // then "++", then md5("b"+salt), while "a/b/" hashes like "a/b".
      String[] frags = path.split("/");
      StringBuilder builder = new StringBuilder();
      for (int i = 0; i < frags.length; i++) {
        String frag = frags[i];
        if (!TextUtils.isEmpty(frag)) {
          // Segments are lowercased first, so "Docs" and "docs" hash alike.
          String md5 = md5(frag.toLowerCase() + "ijinshan");
          builder.append(md5);
        }
        if (i != frags.length - 1) {
          builder.append('+');
        }
      }
      return builder.toString();
    }
  }

  public static String md5 (String input) {
    MessageDigest digest = null;
    try {
      digest = MessageDigest.getInstance("MD5");
      digest.update(input.getBytes());
    } catch (Exception e) {
      return null;
    }
    return toHex(digest.digest());
  }

  public static String md5Stream (InputStream inputStream) {
    if (inputStream == null) {
      return null;
    }
    MessageDigest digest = null;
    int len = -1;
    byte[] buffer = new byte[1024];
    try {
      digest = MessageDigest.getInstance("MD5");
      while ((len = inputStream.read(buffer, 0, 1024)) != -1) {
        digest.update(buffer, 0, len);
      }
      // The stream is closed here, once it has been fully read.
      inputStream.close();
    } catch (Exception e) {
      return null;
    }
    return toHex(digest.digest());
  }

  public static String toHex(byte[] md5chars) {
    if (md5chars == null) {
      return null;
    }

    final String HEX = "0123456789abcdef";
    int charCnt = md5chars.length;
    StringBuilder sb = new StringBuilder(charCnt * 2);
    for (int i = 0; i < charCnt; i++) {
      // Each byte becomes two characters, high nibble first: 0x3F gives "3f".
      sb.append(HEX.charAt((md5chars[i] & 0xF0) >>> 4)).append(HEX.charAt(md5chars[i] & 0x0F));
    }
    return sb.toString();
  }

}

/*
 * Decodes bytes as UTF-8. Null input returns null, and malformed sequences become the replacement
 * character instead of failing.
 */
package app.text.codec;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * 바이트 배열을 문자열로 변환한다.
 */
public class Utf8Decoder {

  private static String decodeBytes(byte[] bytes, Charset charset) {
    return (bytes == null) ? null : new String(bytes, charset);
  }

  /**
   * UTF-8 디코딩
   */
  public static String decodeUtf8(byte[] bytes) {
    return decodeBytes(bytes, StandardCharsets.UTF_8);
  }
}

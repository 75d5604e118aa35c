package mail.codec;

import com.github.mangstadt.vinnie.codec.DecoderException;
import com.github.mangstadt.vinnie.codec.EncoderException;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.BitSet;

public class QuotedPrintableCodec {
	/**
	 * BitSet of characters that are written without escaping.
	 */
	private static final BitSet printableChars = new BitSet(256);

	// Static initializer for printableChars
	static {
		// The ranges 33-60 and 62-126 skip 61 ('='), so a literal '=' is always escaped because it
		// marks an escape sequence. Tab and space are added as literal.
		for (int i = 33; i <= 60; i++) {
			printableChars.set(i);
		}
		for (int i = 62; i <= 126; i++) {
			printableChars.set(i);
		}
		printableChars.set(9); // tab
		printableChars.set(32); // space
	}

	private final String charset;

	/**
	 * @param charset the charset
	 */
	public QuotedPrintableCodec(String charset) {
		this.charset = charset;
	}

	/**
	 * Converts a hexadecimal digit character to its numeric value.
	 *
	 * @param b
	 *            the hexadecimal digit character
	 * @return the value of the digit
	 * @throws DecoderException
	 *             Thrown if the character is not a hexadecimal digit
	 */
	private static int decodeHexDigit(byte b)
			throws DecoderException {
		int i = Character.digit((char) b, 16);
		if (i == -1) {
			throw new DecoderException("Invalid URL encoding: not a valid digit (radix 16): " + b);
		}
		return i;
	}

	/**
	 * Encode the specified byte.
	 *
	 * @param b
	 *            the byte to encode
	 * @param baos
	 *            the {@link ByteArrayOutputStream} to write the encoded bytes to
	 */
	private static void encodeByte(int b, ByteArrayOutputStream baos) {
		baos.write('=');
		// Upper-case hex is written. For example, byte 233 (0xE9) becomes "=E9".
		char hex1 = Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, 16));
		char hex2 = Character.toUpperCase(Character.forDigit(b & 0xF, 16));
		baos.write(hex1);
		baos.write(hex2);
	}

	/**
	 * Decodes a quoted-printable-encoded string.
	 * @param str the string to decode
	 * @return the decoded text
	 * @throws DecoderException Thrown if quoted-printable decoding is unsuccessful
	 */
	public String decode(String str) throws DecoderException {
		byte[] bytes;
		try {
			// Input is read as US-ASCII, so escapes and literal characters both map to single
			// bytes.
			bytes = str.getBytes("US-ASCII");
		}
		catch (UnsupportedEncodingException e) {
			throw new DecoderException(e);
		}
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		for (int i = 0; i < bytes.length; i++) {
			int b = bytes[i];
			// An '=' must be followed by exactly two hex digits. A trailing "=" or "=A" runs off
			// the array and is reported as a DecoderException.
			if (b == '=') {
				try {
					int u = decodeHexDigit(bytes[++i]);
					int l = decodeHexDigit(bytes[++i]);
					// For example, "=C3" gives u=12 and l=3, so (12 << 4) + 3 = 195.
					buffer.write((char) ((u << 4) + l));
				}
				catch (ArrayIndexOutOfBoundsException e) {
					throw new DecoderException("Invalid quoted-printable encoding", e);
				}
			}
			else {
				buffer.write(b);
			}
		}
		try {
			// The collected bytes are decoded with the configured charset, so multi-byte sequences
			// are rebuilt only here.
			return new String(buffer.toByteArray(), charset);
		}
		catch (UnsupportedEncodingException e) {
			throw new DecoderException(e);
		}
	}

	/**
	 * Encodes the specified text using quoted-printable encoding.
	 *
	 * @param text
	 *            the text to encode
	 * @return the encoded text
	 * @throws EncoderException
	 *             thrown if an error occurs while encoding the text
	 */
	public String encode(String text) throws EncoderException {
		byte bytes[];
		try {
			bytes = text.getBytes(charset);
		}
		catch (UnsupportedEncodingException e) {
			throw new EncoderException(e);
		}
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		for (byte c : bytes) {
			// Java byte values are signed from -128 to 127.
			//We want unsigned.
			int b = c;
			// This maps -128..-1 to 128..255. For example, -23 becomes 233, which keeps the BitSet
			// index within 0-255.
			if (b < 0) {
				b = 256 + b;
			}
			if (QuotedPrintableCodec.printableChars.get(b)) {
				buffer.write(b);
			}
			else {
				QuotedPrintableCodec.encodeByte(b, buffer);
			}
		}
		try {
			// The output holds only printable ASCII or "=XX" escapes, so US-ASCII loses nothing.
			return new String(buffer.toByteArray(), "US-ASCII");
		}
		catch (UnsupportedEncodingException e) {
			throw new EncoderException(e);
		}
	}
}

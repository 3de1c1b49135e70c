/*
 * Encodes bytes into the standard Base64 alphabet with = padding, and decodes it back, using two
 * lookup tables built once in the static block. encode turns each three bytes into four characters
 * and pads a final one- or two-byte group. decode strips spaces, tabs, CR and LF in place, decodes
 * the full quads, and handles the last quad separately. Malformed input to decode yields null, and
 * null input yields null for both methods.
 */
package com.dorvevel.transport.pay.util;

/**
 * Base64编码与解码
 */
public final class Base64 {
	private static char padChar;
	/**
	 * Indexed by character code below 128. The value -1 marks characters outside the alphabet,
	 * which isBase64Char tests.
	 */
	private static byte[] decodeTable;
	private static char[] encodeTable;

	static {
		padChar = '=';
		decodeTable = new byte[128];
		encodeTable = new char[64];
		for (int i = 0; i < 128; i++) {
			decodeTable[i] = -1;
		}
		for (int i = 'Z'; i >= 'A'; i--) {
			decodeTable[i] = (byte) (i - 'A');
		}
		for (int i = 'z'; i >= 'a'; i--) {
			decodeTable[i] = (byte) (i - 'a' + 26);
		}
		for (int i = '9'; i >= '0'; i--) {
			decodeTable[i] = (byte) (i - '0' + 52);
		}
		decodeTable['+'] = 62;
		decodeTable['/'] = 63;
		for (int i = 0; i <= 25; i++) {
			encodeTable[i] = (char) (i + 'A');
		}
		for (int i = 26, j = 0; i <= 51; i++, j++) {
			encodeTable[i] = (char) (j + 'a');
		}
		for (int i = 52, j = 0; i <= 61; i++, j++) {
			encodeTable[i] = (char) (j + '0');
		}
		encodeTable[62] = '+';
		encodeTable[63] = '/';
	}

	// 去掉空白字符，返回剩余字符的个数
	private static int removeWhiteSpace(char[] data) {
		// Compacts the non-whitespace characters to the front of the same array. Characters past
		// the returned length are leftovers and must be ignored, and null gives 0.
		int newSize = 0;
		if (data != null) {
			for (int i = 0; i < data.length; i++) {
				if (!isWhiteSpace(data[i])) {
					data[newSize++] = data[i];
				}
			}
		}
		return newSize;
	}

	public static String encode(byte[] data) {
		if (data == null) {
			return null;
		}
		int bitLength = data.length * 8;
		if (bitLength == 0) {
			return "";
		}
		int remainderBits = bitLength % 24;
		int groupCount = bitLength / 24;
		// Example: 5 bytes give 40 bits, which is one full group plus 16 remainder bits, so the
		// output has 8 characters.
		char[] encoded = new char[(remainderBits != 0 ? groupCount + 1 : groupCount) * 4];
		int inIndex = 0;
		int outIndex = 0;
		for (int group = 0; group < groupCount; group++) {
			byte first = data[inIndex++];
			byte second = data[inIndex++];
			byte third = data[inIndex++];
			byte secondLow = (byte) (second & 0xf);
			byte firstLow = (byte) (first & 3);
			// 右移时去掉符号位扩展
			byte firstHigh = (first & ~0x7f) == 0 ? (byte) (first >> 2) : (byte) (first >> 2 ^ 0xc0);
			// For a negative byte, >> sign-extends, and the XOR clears the copied high bits. For
			// example, second 0xFF gives 15 rather than -1, which would be an invalid table index.
			byte secondHigh = (second & ~0x7f) == 0 ? (byte) (second >> 4) : (byte) (second >> 4 ^ 0xf0);
			byte thirdHigh = (third & ~0x7f) == 0 ? (byte) (third >> 6) : (byte) (third >> 6 ^ 0xfc);
			encoded[outIndex++] = encodeTable[firstHigh];
			encoded[outIndex++] = encodeTable[secondHigh | firstLow << 4];
			encoded[outIndex++] = encodeTable[thirdHigh | secondLow << 2];
			encoded[outIndex++] = encodeTable[third & 0x3f];
		}
		if (remainderBits == 8) {
			byte first = data[inIndex];
			byte firstLow = (byte) (first & 3);
			byte firstHigh = (first & ~0x7f) == 0 ? (byte) (first >> 2) : (byte) (first >> 2 ^ 0xc0);
			encoded[outIndex++] = encodeTable[firstHigh];
			// With one leftover byte, e.g. 0x4D splits into 19 and 1<<4 = 16, giving "TQ==".
			encoded[outIndex++] = encodeTable[firstLow << 4];
			encoded[outIndex++] = padChar;
			encoded[outIndex++] = padChar;
		} else if (remainderBits == 16) {
			byte first = data[inIndex];
			byte second = data[inIndex + 1];
			byte secondLow = (byte) (second & 0xf);
			byte firstLow = (byte) (first & 3);
			byte firstHigh = (first & ~0x7f) == 0 ? (byte) (first >> 2) : (byte) (first >> 2 ^ 0xc0);
			byte secondHigh = (second & ~0x7f) == 0 ? (byte) (second >> 4) : (byte) (second >> 4 ^ 0xf0);
			encoded[outIndex++] = encodeTable[firstHigh];
			encoded[outIndex++] = encodeTable[secondHigh | firstLow << 4];
			encoded[outIndex++] = encodeTable[secondLow << 2];
			encoded[outIndex++] = padChar;
		}
		return new String(encoded);
	}

	private static boolean isWhiteSpace(char c) {
		return c == ' ' || c == '\r' || c == '\n' || c == '\t';
	}

	public static byte[] decode(String encoded) {
		if (encoded == null) {
			return null;
		}
		char[] chars = encoded.toCharArray();
		int length = removeWhiteSpace(chars);
		// After stripping, a length that is not a multiple of four is rejected. Whitespace-only
		// input has length 0 and returns an empty array below.
		if (length % 4 != 0) {
			return null;
		}
		int quadCount = length / 4;
		if (quadCount == 0) {
			return new byte[0];
		}
		byte[] decoded = new byte[quadCount * 3];
		int inIndex = 0;
		int outIndex = 0;
		int quad;
		// Stops one quad early, so the last quad, the only one where padding may appear, is
		// handled separately.
		for (quad = 0; quad < quadCount - 1; quad++) {
			char c1 = chars[inIndex++];
			if (!isBase64Char(c1)) {
				return null;
			}
			char c2 = chars[inIndex++];
			if (!isBase64Char(c2)) {
				return null;
			}
			char c3 = chars[inIndex++];
			if (!isBase64Char(c3)) {
				return null;
			}
			char c4 = chars[inIndex++];
			if (!isBase64Char(c4)) {
				return null;
			}
			byte b1 = decodeTable[c1];
			byte b2 = decodeTable[c2];
			byte b3 = decodeTable[c3];
			byte b4 = decodeTable[c4];
			decoded[outIndex++] = (byte) (b1 << 2 | b2 >> 4);
			decoded[outIndex++] = (byte) ((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
			decoded[outIndex++] = (byte) (b3 << 6 | b4);
		}
		// 最后一组可能带有填充字符
		char c1 = chars[inIndex++];
		if (!isBase64Char(c1)) {
			return null;
		}
		char c2 = chars[inIndex++];
		if (!isBase64Char(c2)) {
			return null;
		}
		byte b1 = decodeTable[c1];
		byte b2 = decodeTable[c2];
		char c3 = chars[inIndex++];
		char c4 = chars[inIndex++];
		if (isBase64Char(c3) && isBase64Char(c4)) {
			byte b3 = decodeTable[c3];
			byte b4 = decodeTable[c4];
			decoded[outIndex++] = (byte) (b1 << 2 | b2 >> 4);
			decoded[outIndex++] = (byte) ((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
			decoded[outIndex] = (byte) (b3 << 6 | b4);
			return decoded;
		}
		// Two pads mean one byte. The low four bits of the second value must be zero, otherwise
		// the input is rejected.
		if (isPad(c3) && isPad(c4)) {
			if ((b2 & 0xf) != 0) {
				return null;
			}
			// After the loop, quad is quadCount - 1, so outIndex equals quad * 3.
			byte[] result = new byte[quad * 3 + 1];
			System.arraycopy(decoded, 0, result, 0, quad * 3);
			result[outIndex] = (byte) (b1 << 2 | b2 >> 4);
			return result;
		}
		if (isBase64Char(c3) && isPad(c4)) {
			byte b3 = decodeTable[c3];
			// One pad means two bytes and needs the low two bits of the third value to be zero.
			// Any other final quad, such as a pad before a data character, reaches the null below.
			if ((b3 & 3) == 0) {
				byte[] result = new byte[quad * 3 + 2];
				System.arraycopy(decoded, 0, result, 0, quad * 3);
				result[outIndex] = (byte) (b1 << 2 | b2 >> 4);
				result[outIndex + 1] = (byte) ((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
				return result;
			}
		}
		return null;
	}

	private static boolean isPad(char c) {
		return c == padChar;
	}

	private static boolean isBase64Char(char c) {
		return c < 128 && decodeTable[c] != -1;
	}
}

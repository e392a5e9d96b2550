package jacky.data.encryption;

/**
 * Base64 coder.
 */
public class Base64 {

	private Base64() {}

	/**
	 * 将字节编码为Base64文本。
	 * 
	 * @param bytes 字节。
	 * @return Base64文本。
	 */
	public static String encode(byte[] bytes) {
		return java.util.Base64.getEncoder().encodeToString(bytes);
	}

	/**
	 * 将Base64文本解码为字节。
	 * 
	 * @param text Base64文本。
	 * @return 字节。
	 */
	public static byte[] decode(String text) {
		// Throws IllegalArgumentException on text that is not plain Base64, including text with
		// line breaks.
		return java.util.Base64.getDecoder().decode(text);
	}
}

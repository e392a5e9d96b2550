package jacky.data.encryption;

import java.nio.charset.StandardCharsets;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption whose cipher bytes are carried as a hex string.
 */
public class AES {

	private AES() {}

	/**
	 * 用AES加密文本。
	 * 
	 * @param key 16字节的密钥。
	 * @param text 要加密的文本。
	 * @return 十六进制形式的密文。
	 */
	public static String encrypt(String key, String text) throws Exception {
		// PKCS5 pads the text up to whole 16-byte blocks, and hex doubles the length. For example,
		// 5 bytes of text give 16 cipher bytes, which become 32 hex characters.
		return HexFormat.of().formatHex(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * 用AES解密文本。
	 * 
	 * @param key 16字节的密钥。
	 * @param text 十六进制形式的密文。
	 * @return 解密后的文本。
	 */
	public static String decrypt(String key, String text) throws Exception {
		// parseHex throws IllegalArgumentException on odd-length or non-hex text.
		return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(HexFormat.of().parseHex(text)), StandardCharsets.UTF_8);
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		final Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// The key's UTF-8 bytes must number 16, 24 or 32, or init throws. Non-ASCII characters
		// take several bytes each.
		cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
		return cipher;
	}
}

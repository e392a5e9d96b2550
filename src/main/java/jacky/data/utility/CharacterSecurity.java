package jacky.data.utility;

import jacky.data.encryption.AES;
import jacky.data.encryption.Base64;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CharacterSecurity {

    private static Logger logger = LoggerFactory.getLogger(CharacterSecurity.class);

    private static final String MASTER = "PLACEHOLDER_KEY!";

    private CharacterSecurity() {
    }

    /**
     * AES encryption with Base64 coder.
     *
     * @param originalText the character string that you want to encrypt
     * @return the encrypted character string, or <code>null</code> if an error
     *         is found in the processing
     */
    public static String encrypt(String originalText) {

        try {

            // The AES result is turned into bytes with the platform default charset before Base64
            // encoding, and decrypt rebuilds the string the same way, so both ends must run with
            // the same default charset.
            return Base64.encode(AES.encrypt(MASTER, originalText).getBytes());

        } catch (Exception exception) {
            // Every exception is swallowed here; callers only ever see null, with the cause
            // visible only at debug level.
            logger.debug("An error occurred when using AES encryption.", exception);
            return null;
        }

    }

    /**
     * AES decryption with Base64 coder.
     *
     * @param encryptingCode the character string that you want to decrypt
     * @return the decrypted character string, or <code>null</code> if an error
     *         is found in the processing
     */
    public static String decrypt(String encryptingCode) {

        try {

            return AES.decrypt(MASTER, new String(Base64.decode(encryptingCode)));

        } catch (Exception exception) {
            // As in encrypt, bad Base64 or a failed decryption both come back as a plain null.
            logger.debug("An error occurred when using AES decryption.", exception);
            return null;
        }

    }

}

package jacky.data.utility;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.apache.http.Consts;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Character set processing tool (approved for using UTF-8).
 *
 */
public class CharsetProcessor {

    /**
     * Restrict this class from being instantiated.
     */
    private CharsetProcessor() {
    }

    private static Logger logger = LoggerFactory.getLogger(CharsetProcessor.class);

    /**
     * Implementation of URLEncoder.encode with using UTF-8.
     *
     * @param text a character string that you want to encode
     * @return the encoded character string, however, a <code>null</code> value
     *         will be returned if error occurs during processing
     */
    public static String encode(String text) {

        try {
            // URLEncoder encodes a space as "+", not "%20"; for example "a b&c" becomes "a+b%26c".
            // A null text throws NullPointerException, which is not caught.
            return URLEncoder.encode(text, Consts.UTF_8.name());

        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            logger.debug("Character conversion error from the specified field.", unsupportedEncodingException);

            return null;
        }

    }

    /**
     * Implementation of URLDecoder.decode with using UTF-8.
     *
     * @param text a character string that you want to decode
     * @return the decoded character string, however, a <code>null</code> value
     *         will be returned if error occurs during processing
     */
    public static String decode(String text) {

        try {
            // "+" decodes back to a space. A malformed escape such as "%G1" throws
            // IllegalArgumentException, which this catch does not handle.
            return URLDecoder.decode(text, Consts.UTF_8.name());

        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            logger.debug("Character conversion error from the specified field.", unsupportedEncodingException);

            return null;
        }

    }

}

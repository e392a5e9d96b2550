package jacky.data.utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.apache.http.Consts;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * File management tool (approved for using UTF-8).
 *
 */
public class FileManager {

    private static Logger logger = LoggerFactory.getLogger(FileManager.class);

    // Writes each collected text as a JSON string, escaping quotes and backslashes.
    private static Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * Read the contents of a UTF-8 file.
     *
     * @param file a file thats want to read
     * @return the file contents, or a <code>null</code> being returned during the handling
     *         an error occurred
     */
    public String read(File file) {

        // A missing or unreadable file returns null without any log entry.
        if (!file.exists() || !file.canRead()) {
            return null;
        }

        BufferedReader br = null;

        try {
            String text = "";

            try {
                br = new BufferedReader(new InputStreamReader(new FileInputStream(file), Consts.UTF_8.name()));

                String line;

                while ((line = br.readLine()) != null) {
                    // Every line, including the last, gets a trailing "\n", and "\r\n" endings
                    // become "\n". For example "a\r\nb" reads as "a\nb\n", and an empty file reads
                    // as "".
                    text += line + "\n";
                }

                return text;
            } finally {
                if (br != null) {
                    br.close();
                }
            }

        } catch (UnsupportedEncodingException e) {
            logger.debug("UTF-8 character conversion error from the file.", e);

        } catch (FileNotFoundException e) {
            logger.debug("The file not found.", e);

        } catch (IOException e) {
            logger.debug("The file read error.", e);

        }

        return null;

    }

    /**
     * Handle the original SQL, it will be filter out the unnecessary characters from the SQL.
     * The parsed SQL does not necessarily meet the MySQL dump specification, you have to confirm
     * the format of executable SQL scripts by yourself before executing it in the production database.
     *
     * @param sql the original SQL script (this script has not yet been parsed)
     * @param dbNames the database names in order to filter data
     * @return the parsed SQL, however, a <code>null</code> value will be returned if the SQL is empty.
     */
    public String praseSQL(String sql, String... dbNames) {

        if (sql == null || sql.equals("")) {
            return null;
        }

        StringBuffer sb = new StringBuffer();

        for (String script : sql.split("\n")) {

            boolean annotation = (script.startsWith("/*") && script.endsWith("*/")); // annotation
            boolean blankLine = script.trim().equals(""); // blank line
            boolean commentLine = script.startsWith("--"); // comment line

            // A "--" line naming one of the databases, such as "-- Database: `shop`", is kept.
            // With no names given, every "--" line is dropped.
            for (String db : dbNames) {
                if (script.contains("Database: `" + db + "`")) {
                    commentLine = false; // keep the database information annotation of the MySQL dump
                    break;
                }
            }

            if (!annotation && !commentLine && !blankLine) {
                sb.append(script).append("\n");
            }

        }

        return sb.toString();

    }

    /**
     * Handle the original SQL, it will be filter out the unnecessary characters from the SQL.
     * The parsed SQL will return the content according to the database name in the form of Json format.
     * The parsed SQL does not necessarily meet the MySQL dump specification, you have to confirm
     * the format of executable SQL scripts by yourself before executing it in the production database.
     *
     * @param sql the original SQL script (this script has not yet been parsed)
     * @param dbNames the database names in order to filter data
     * @return the parsed SQL, however, a <code>null</code> value will be returned if the input is empty
     *         or nothing could be collected.
     */
    public String dbTableToJson(String sql, String... dbNames) {

        // check parameters
        if (sql == null || sql.equals("") || dbNames == null || dbNames.length == 0) {
            return null;
        }

        boolean contain = false;
        StringBuffer sb = new StringBuffer();
        StringBuffer json = new StringBuffer();

        // sb gathers the lines since the last database header, joined without separators. Header
        // lines themselves are never added to it.
        for (String script : sql.split("\n")) {

            for (String db : dbNames) {

                // contain ends up holding the result for the matching name, or for the last name
                // if none matches, and drives whether the line is collected.
                contain = script.contains("Database: `" + db + "`");

                if (!contain) {
                    continue;
                }

                // Text gathered before the first header goes under "prefix", and each header's
                // text goes under the next key. For example, the lines A, header shop, B, header
                // crm, C give {"prefix":"A","shop":"B","crm":"C"}.
                if (sb.length() == 0 && json.length() == 0) {

                    // no prefix collected before the first database header
                    json.append("{\"").append(db).append("\":");

                } else {

                    // execute only once
                    if (json.length() == 0) {
                        json.append("{\"prefix\":");
                    }

                    // the text since the last header, empty when a header follows another
                    json.append(gson.toJson(sb.toString())).append(",\"").append(db).append("\":");
                    sb.delete(0, sb.length());

                }

                break;

            }

            if (!contain) {
                sb.append(script);
            }

            logger.debug("contain = {}, sql = {}", contain, script);

        }

        // With no header at all there is no key and nothing is collected.
        if (json.length() == 0) {
            return null;
        }

        // Whatever follows the last header becomes the value of the last key, empty if nothing
        // does.
        json.append(gson.toJson(sb.toString()));

        json.append('}');

        return json.toString();

    }

}

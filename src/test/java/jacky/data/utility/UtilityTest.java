/*
 * Checks FileManager's handling of a database dump and TimeConversion's text formats. praseSQL is
 * expected to drop blank lines and comments other than the markers of the named databases.
 * dbTableToJson is expected to put the statements before the first marker under prefix and each
 * database's statements, joined without line breaks, under its name.
 */
package jacky.data.utility;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.Test;

public class UtilityTest {

	private static final String DUMP = "-- Host: localhost\n"
			+ "/* dump */\n"
			+ "SET NAMES utf8;\n"
			+ "\n"
			+ "-- Database: `one`\n"
			+ "CREATE TABLE `a` (\n"
			+ "  `x` int\n"
			+ ");\n"
			+ "-- Database: `two`\n"
			+ "CREATE TABLE `b` (`y` int);\n";

	@Test
	public void splitsADumpByDatabase() {
		FileManager fm = new FileManager();
		String sql = fm.praseSQL(DUMP, "one", "two");
		assertEquals("SET NAMES utf8;\n-- Database: `one`\nCREATE TABLE `a` (\n  `x` int\n);\n-- Database: `two`\nCREATE TABLE `b` (`y` int);\n", sql);
		assertEquals("{\"prefix\":\"SET NAMES utf8;\",\"one\":\"CREATE TABLE `a` (  `x` int);\",\"two\":\"CREATE TABLE `b` (`y` int);\"}",
				fm.dbTableToJson(sql, "one", "two"));
	}

	@Test
	public void keepsEveryDatabaseAndEscapesItsText() {
		// A database with no statements still appears, with an empty string, and quotes and
		// backslashes in the SQL are escaped for JSON.
		assertEquals("{\"one\":\"\",\"two\":\"INSERT INTO `b` VALUES ('say \\\"hi\\\"','a\\\\b');\",\"three\":\"\"}",
				new FileManager().dbTableToJson("-- Database: `one`\n-- Database: `two`\n"
						+ "INSERT INTO `b` VALUES ('say \"hi\"','a\\b');\n-- Database: `three`\n", "one", "two", "three"));
	}

	@Test
	public void formatsAndParsesTimes() {
		Date date = TimeConversion.parseDateTime("2026-03-04 05:06:07");
		assertEquals("2026-03-04 05:06:07", TimeConversion.formatDateTime(date));
		assertEquals("2026-03-04", TimeConversion.formatDate(date));
		assertEquals("05:06:07", TimeConversion.formatTime(date));
		// formatTimeStamp adds a fraction of .0, yet parseTimeStamp accepts the text without it.
		assertEquals("2026-03-04 05:06:07.0", TimeConversion.formatTimeStamp(date));
		assertEquals(date, TimeConversion.parseTimeStamp("2026-03-04 05:06:07"));
		assertEquals(TimeConversion.parseDateTime("2026-03-04 00:00:00"), TimeConversion.parseDate("2026-03-04"));
		// A time on its own is parsed as that time on 1970-01-01.
		assertEquals(TimeConversion.parseDateTime("1970-01-01 05:06:07"), TimeConversion.parseTime("05:06:07"));
	}
}

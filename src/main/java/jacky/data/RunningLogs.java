/*
 * Typed list of RunningLog records, filled from row maps by DataEntries.
 */
package jacky.data;

public class RunningLogs extends DataEntries<RunningLog> {
	private static final long serialVersionUID = -7305582224568099861L;
}

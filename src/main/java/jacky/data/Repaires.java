/*
 * Typed list of Repair records, filled from row maps by DataEntries.
 */
package jacky.data;

public class Repaires extends DataEntries<Repair> {
	private static final long serialVersionUID = -8418082610815846507L;
}

package jacky.data;

/**
 * List of Schedule records.
 */
public class Schedules extends DataEntries<Schedule> {
	/**
	 * Typed list that DataCenter.querySchedules returns.
	 */
	private static final long serialVersionUID = -5530716284103970121L;
}

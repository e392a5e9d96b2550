package jacky.data;

/**
 * List of User records.
 */
public class Users extends DataEntries<User> {
	/**
	 * Typed list that DataCenter.queryUsers returns.
	 */
	private static final long serialVersionUID = 3318046571729936170L;
}

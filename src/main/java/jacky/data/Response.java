/*
 * Record holding a single count field, num, filled through BasicData.setField.
 */
package jacky.data;

public class Response extends BasicData {
	private static final long serialVersionUID = 2037841862649805878L;
	/** 响应的数量 */
	private Integer num;

	public int getNum() {
		return num;
	}
}

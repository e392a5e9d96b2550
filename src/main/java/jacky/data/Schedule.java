/*
 * Describes one scheduled task of a device; assertScheduleId throws NullPointerException when the
 * id is null or not positive.
 */
package jacky.data;

/**
 * 计划任务。
 */
public class Schedule extends BasicData {
	private static final long serialVersionUID = 1208390529873512836L;

	/** 计划任务的ID。 */
	private Long schedule_id;
	/** 采集终端的ID。 */
	private Long device_id;
	/** 计划任务的执行时间。 */
	private String schedule_time;
	/** 计划任务的内容。 */
	private String schedule_task = "";

	/**
	 * 断言ID有效
	 */
	public void assertScheduleId() {
		if (schedule_id == null || schedule_id.longValue() <= 0) {
			throw new NullPointerException("The schedule_id of schedule object is null.");
		}
	}
}

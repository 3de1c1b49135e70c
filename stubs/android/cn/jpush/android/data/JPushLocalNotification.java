// Stand-in for the JPush SDK's local notification, which is not served: the id and the extras (JSON) the app sets.
package cn.jpush.android.data;

public class JPushLocalNotification {
	private long notificationId;
	private String extras;

	public void setNotificationId(long notificationId) {
		this.notificationId = notificationId;
	}

	public void setExtras(String extras) {
		this.extras = extras;
	}

	public String getExtras() {
		return extras;
	}
}

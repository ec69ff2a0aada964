/* Stand-in for the push client's NotificationMessage: the title, text and extras (a JSON string) of one pushed notification. */
package cn.jpush.android.api;

public class NotificationMessage {
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{notificationId=" + notificationId
                + ", notificationTitle='" + notificationTitle + '\''
                + ", notificationContent='" + notificationContent + '\''
                + ", notificationExtras='" + notificationExtras + '\'' + '}';
    }
}

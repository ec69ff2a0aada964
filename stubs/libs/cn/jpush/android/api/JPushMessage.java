/* Stand-in for the push client's JPushMessage: the outcome of an alias operation (alias, sequence, error code 0 when done). */
package cn.jpush.android.api;

public class JPushMessage {
    private final String alias;
    private final int sequence;
    private final int errorCode;

    public JPushMessage(String alias, int sequence, int errorCode) {
        this.alias = alias;
        this.sequence = sequence;
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "JPushMessage{alias='" + alias + '\'' + ", sequence=" + sequence + ", errorCode=" + errorCode + '}';
    }
}

/* Stand-in for the push client's CustomMessage: the type of a custom (non-notification) message; the stand-in push service sends none. */
package cn.jpush.android.api;

public class CustomMessage {
}

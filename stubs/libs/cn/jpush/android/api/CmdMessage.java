/* Stand-in for the push client's CmdMessage: the type of a command result; the stand-in push service sends none. */
package cn.jpush.android.api;

public class CmdMessage {
}

/* Stand-in for the QQ SDK's UiError: an error code and its message and detail. */
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;
}

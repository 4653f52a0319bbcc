/** Stand-in for RxEasyHttp's ApiException: a failed request. */
package com.zhouyou.http.exception;

public class ApiException extends Exception {

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}

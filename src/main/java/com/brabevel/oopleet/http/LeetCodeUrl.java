/*
 * Server endpoint constants; the base address is chosen once, at class load, from the dev flag in
 * Constant.
 */
package com.brabevel.oopleet.http;

import com.brabevel.oopleet.Constant;

public class LeetCodeUrl {

    public static final String BaseURL = Constant.INSTANCE.getDev() ? "http://192.168.1.103:8080"
            : "http://www.leetapp.example";
    public static final String LeetCodeSolutionGet = BaseURL + "/api/v1/leetcode/solution/{leetCodeId}";
}

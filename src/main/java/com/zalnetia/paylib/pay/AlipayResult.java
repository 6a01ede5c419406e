/*
 * Pulls resultStatus and memo out of the semicolon-separated answer; fields that are absent stay
 * empty.
 */
package com.zalnetia.paylib.pay;

/**
 * The string PayTask.pay answers: resultStatus={9000};memo={...};result={...}.
 */
public class AlipayResult {

    private String resultStatus = "";
    private String memo = "";

    public AlipayResult(String rawResult) {
        for (String part : rawResult.split(";")) {
            // The result field starts with "result=", not "resultStatus", so it is skipped.
            if (part.startsWith("resultStatus")) {
                resultStatus = value(part);
            } else if (part.startsWith("memo")) {
                memo = value(part);
            }
        }
    }

    private static String value(String part) {
        // Returns the text between the first '{' and the last '}', so "resultStatus={9000}" gives
        // "9000".
        return part.substring(part.indexOf('{') + 1, part.lastIndexOf('}'));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}

/*
 * Splits a semicolon-separated result string into three public fields. For each part it keeps the
 * text after the key and one separator character, then drops one pair of enclosing braces.
 */
package com.alipay.sdk.pay.ui;

/**
 * The payment SDK's result string, resultStatus={9000};memo={...};result={...}, taken apart.
 */
public class Result {
	public String resultStatus;
	public String memo;
	public String result;

	public Result(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			// resultStatus is tested before result because "resultStatus" also starts with
			// "result"; testing them the other way round would put the status into the result
			// field.
			if (part.startsWith("resultStatus")) {
				resultStatus = value(part, "resultStatus");
			} else if (part.startsWith("memo")) {
				memo = value(part, "memo");
			} else if (part.startsWith("result")) {
				result = value(part, "result");
			}
		}
	}

	private static String value(String part, String key) {
		// For "memo={ok}", the key length 4 plus one gives substring(5), which is "{ok}"; the
		// brace check then returns "ok".
		String rest = part.substring(key.length() + 1);
		return rest.startsWith("{") && rest.endsWith("}") ? rest.substring(1, rest.length() - 1) : rest;
	}
}

/*
 * Splits a raw payment result on semicolons and keeps the text inside the braces of the
 * resultStatus and result entries. Other entries are ignored, and null input leaves both fields
 * null.
 */
package com.dorvevel.transport.pay.util;

// 支付宝支付结果，如 resultStatus={9000};memo={};result={...}
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String item : rawResult.split(";")) {
			if (item.startsWith("resultStatus={")) {
				resultStatus = valueOf(item);
			} else if (item.startsWith("result={")) {
				result = valueOf(item);
			}
		}
	}

	private static String valueOf(String item) {
		// Takes the text between the first "={" and the last "}", for example 9000 from
		// resultStatus={9000}.
		return item.substring(item.indexOf("={") + 2, item.lastIndexOf("}"));
	}

	// 9000为支付成功，8000为结果确认中，其它为失败
	public String getResultStatus() {
		return resultStatus;
	}

	public String getResultData() {
		return result;
	}
}

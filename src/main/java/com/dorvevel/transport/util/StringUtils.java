/*
 * Static checks and formatters for user input and display. Null makes each check return false.
 * hasMoreThanOneDecimal, encodePassword and formatLabel need non-null arguments.
 */
package com.dorvevel.transport.util;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.security.MessageDigest;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串校验与格式化
 */
public class StringUtils {

	public static boolean isEmpty(CharSequence str) {
		return NetworkUtils.isEmpty(str);
	}

	/** 非负数字，可带小数，如"12"、"12.5" */
	public static boolean isNumeric(String str) {
		// Signs, exponents and a bare dot are rejected. "0" passes, so isValidAmount adds the > 0
		// test.
		return str != null && str.matches("\\d+(\\.\\d+)?");
	}

	/** 大陆手机号：1[3-9]开头的11位数字 */
	public static boolean isPhoneNumber(String str) {
		return str != null && str.matches("1[3-9]\\d{9}");
	}

	/** 18位身份证号，校验末位校验码 */
	public static boolean isValidIdCard(String str) {
		if (str == null || !str.matches("\\d{17}[0-9Xx]")) {
			return false;
		}
		int[] weights = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			// Each of the first 17 digits is multiplied by its weight. Worked case: a sum of 22
			// gives 22 % 11 = 0, so the check character must be 1, and a remainder of 2 needs X.
			sum += (str.charAt(i) - '0') * weights[i];
		}
		return "10X98765432".charAt(sum % 11) == Character.toUpperCase(str.charAt(17));
	}

	/** 身份证号：15位旧证或有效的18位证 */
	public static boolean isIdCard(String str) {
		// 15-digit numbers are accepted on format alone, with no checksum.
		return (str != null && str.matches("\\d{15}")) || isValidIdCard(str);
	}

	/** 大于0的金额 */
	public static boolean isValidAmount(String amount) {
		return isNumeric(amount) && Double.parseDouble(amount) > 0;
	}

	/** 小数点后多于一位（充值金额精确到角） */
	public static boolean hasMoreThanOneDecimal(String amount) {
		int dot = amount.indexOf('.');
		// Example: "12.34" has its dot at 2 and length 5, so 2 digits follow and the result is
		// true; "12." gives 0 digits and false.
		return dot >= 0 && amount.length() - dot - 1 > 1;
	}

	/** 密码的MD5（32位小写十六进制），服务器以此校验 */
	public static String encodePassword(String password) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff stops sign extension, so byte -1 prints as ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/** 从支付宝结果中取出out_trade_no="..."的订单号，没有时返回"" */
	public static String extractOrderId(String resultData) {
		String key = "out_trade_no=\"";
		int start = resultData == null ? -1 : resultData.indexOf(key);
		if (start < 0) {
			return "";
		}
		start += key.length();
		int end = resultData.indexOf('"', start);
		// Without a closing quote, the rest of the text is returned.
		return end < 0 ? resultData.substring(start) : resultData.substring(start, end);
	}

	/** 文本是否完整符合日期格式pattern */
	public static boolean matchesFormat(String text, String pattern) {
		if (text == null) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
		format.setLenient(false);
		ParsePosition position = new ParsePosition(0);
		Date date = format.parse(text, position);
		// Requiring the parse to end at the text's length rejects trailing characters that parse
		// would otherwise ignore.
		return date != null && position.getIndex() == text.length();
	}

	/** "yyyy-MM-dd"转为毫秒数，解析失败时返回0 */
	public static long toTimestamp(String date) {
		// Unlike matchesFormat, this parse is lenient and ignores trailing text.
		Date d = date == null ? null
				: new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date, new ParsePosition(0));
		return d == null ? 0 : d.getTime();
	}

	/** 标签加上红色的值，如"处理状态：已处理" */
	public static CharSequence formatLabel(String label, String value) {
		SpannableString text = new SpannableString(label + value);
		text.setSpan(new ForegroundColorSpan(Color.RED), label.length(), text.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return text;
	}

	/** 剩余时间，如"9分59秒" */
	public static String formatDuration(long millis) {
		long seconds = millis / 1000;
		// Example: 125000 ms is 125 s, which gives "2分5秒"; under 60 s only seconds are shown.
		return (seconds >= 60 ? seconds / 60 + "分" : "") + seconds % 60 + "秒";
	}

	/** 标题文字，测试模式下注明"(测试)" */
	public static String getTitleText(Context context, String title) {
		return UserUtils.isTestMode(context) ? title + "(测试)" : title;
	}
}

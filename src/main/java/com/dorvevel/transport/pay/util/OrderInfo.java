/*
 * Builds an order string of key="value" pairs joined by &. The caller's fields come first,
 * followed by fixed service, payment type, UTF-8 charset and 30m timeout fields. Everything built
 * so far is signed through RsaSigner, and the signature is URL-encoded before sign and sign_type
 * are appended.
 */
package com.dorvevel.transport.pay.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 完成对订单信息的签名
 */
public class OrderInfo {

	/**
	 * 获取签名方式
	 */
	public static String getSignType() {
		return "sign_type=\"RSA\"";
	}

	/**
	 * 对内容进行签名
	 * 
	 * @param content
	 *            待签名订单信息
	 */
	public static String signContent(String content, String privaKey) {
		// 获取内容签名经base64处理后的字符串
		return RsaSigner.sign(content, privaKey);
	}

	/**
	 * 构建订单信息
	 * 
	 * @param partner
	 *            配置终端
	 * @param sellerId
	 *            配置seller_id
	 * @param outTradeNo
	 *            配置商户订单号
	 * @param subject
	 *            配置商品标题
	 * @param body
	 *            配置商品描述内容
	 * @param totalFee
	 *            配置总金额
	 * @param notifyUrl
	 *            配置通知接口
	 */
	public static String buildOrderInfo(String partner, String sellerId,
			String outTradeNo, String subject, String body, String totalFee,
			String notifyUrl, String privaKey) {

		// Values are inserted as given, with no escaping, each wrapped in double quotes.
		String orderInfo = "partner=\"" + partner + "\"";
		// 签约支付宝账号或卖家支付宝账号
		orderInfo += "&seller_id=\"" + sellerId + "\"";
		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=\"" + outTradeNo + "\"";
		// 商品名称
		orderInfo += "&subject=\"" + subject + "\"";
		// 商品详情
		orderInfo += "&body=\"" + body + "\"";
		// 商品金额
		orderInfo += "&total_fee=\"" + totalFee + "\"";
		// 服务器异步通知页面
		orderInfo += "&notify_url=\"" + notifyUrl + "\"";
		// 接口名称，固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";
		// 支付类型，固定值
		orderInfo += "&payment_type=\"1\"";
		// 参数编码
		orderInfo += "&input_charset=\"utf-8\"";
		// 设置未付款交易的超时时间
		orderInfo += "&it_b_pay=\"30m\"";
		// 获取内容签名字符串
		String sign = signContent(orderInfo, privaKey);
		if (sign != null) {
			try {
				// Base64 output may contain +, / and =, which URL-encoding turns into percent
				// escapes.
				sign = URLEncoder.encode(sign, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// sign_type is added after signing, so it is not covered by the signature.
		orderInfo += "&sign=\"" + sign + "\"&" + getSignType();
		return orderInfo;
	}
}

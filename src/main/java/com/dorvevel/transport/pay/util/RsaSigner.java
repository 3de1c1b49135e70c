/*
 * Signs the UTF-8 bytes of content with SHA1WithRSA, using a Base64-encoded PKCS#8 private key
 * loaded through the BC provider, and returns the signature in Base64. Any failure is printed and
 * yields null.
 */
package com.dorvevel.transport.pay.util;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RSA签名类
 */
public class RsaSigner {

	/**
	 * 利用私钥对生成的支付宝订单信息进行签名
	 * 
	 * @param content
	 *            待签名数据
	 * @return 签名值
	 */
	public static String sign(String content, String privaKey) {
		try {
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
					Base64.decode(privaKey));
			// Requires a registered provider named BC. Otherwise getInstance throws and sign
			// returns null.
			KeyFactory keyf = KeyFactory.getInstance("RSA","BC");
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);

			Signature signature = Signature
					.getInstance("SHA1WithRSA");

			signature.initSign(priKey);
			signature.update(content.getBytes("UTF-8"));

			byte[] signed = signature.sign();

			return Base64.encode(signed);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}

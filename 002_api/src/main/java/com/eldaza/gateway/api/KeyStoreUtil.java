/*
 * Signs outgoing data and verifies signed responses, and lazily loads what both need: a JKS
 * keystore of server certificates, the bytes of the merchant certificate file and a crypto
 * session. The signMethod setting picks the branch in both signData and verifySignData. "1" uses
 * SignVerUtils with the session and certificate bytes; any other value uses the Svs classes with
 * the certificate files named in the configuration. All file paths are rootPath plus a configured
 * name, so APIConstance.initialize must run first. getSignSourceValue builds an XML string from
 * displayed and hidden field pairs, escaping each key and value.
 */
package com.eldaza.gateway.api;

import cfca.sadk.lib.crypto.JCrypto;
import cfca.sadk.lib.crypto.Session;

import com.eldaza.commons.cfca.SM2CertUtils;
import com.eldaza.commons.cfca.SignVerUtils;
import com.koalii.svs.SvsHelper;
import com.koalii.svs.SvsSign;
import com.koalii.svs.SvsVerify;
import com.koalii.svs.X509CertChecker;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateExpiredException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class KeyStoreUtil {

	// 公钥密钥库
	private static KeyStore keyStore;
	/**
	 * Opened once by getSession and reused for every later call; it is not closed in this class.
	 */
	private static Session session;
	private static byte[] sm2Cert;

	/**
	 * 获取公钥密钥库
	 * 
	 * @return 公钥密钥库
	 * @throws Exception
	 *             异常
	 */
	public static KeyStore getKeyStore() throws Exception {
		// The field is set only after a successful load, so a failure leaves it null and the next
		// call retries.
		if (keyStore == null) {
			KeyStore ks = KeyStore.getInstance("JKS");

			FileInputStream is = new FileInputStream(APIConstance.rootPath
					+ APIConstance.getConfig("serverPubKeyFile"));
			try {
				ks.load(is, APIConstance.getConfig("serverPubKeyPwd")
						.toCharArray());
			} finally {
				is.close();
			}
			keyStore = ks;
		}

		return keyStore;
	}

	/**
	 * 返回KeyStore库中指定别名项的证书
	 * 
	 * @param alias
	 * @return
	 * @throws Exception
	 */
	public static Certificate getCertificate(String alias) throws Exception {
		KeyStore ks = getKeyStore();
		// Returns null when the alias is absent; in verifySignData that null leads to an exception
		// and the result -6.
		return ks.getCertificate(alias);
	}

	public static byte[] getSm2Cert() throws Exception {
		// The file is read once and cached; a later change to merCertFile or to the file has no
		// effect.
		if (sm2Cert == null) {
			FileInputStream is = new FileInputStream(APIConstance.rootPath
					+ APIConstance.getConfig("merCertFile"));
			sm2Cert = new byte[is.available()];
			is.read(sm2Cert);
			is.close();
		}

		return sm2Cert;
	}

	public static Session getSession() throws Exception {
		if (session == null) {
			// The same device name must be passed to initialize and to openSession.
			String deviceName = "JSOFT_LIB";
			JCrypto.getInstance().initialize(deviceName, null);
			session = JCrypto.getInstance().openSession(deviceName);
		}

		return session;
	}

	/**
	 * 数据签名
	 * 
	 * @param oriData
	 *            原文
	 * @return String
	 */
	public static String signData(String oriData) {
		Trace.info("签名前原文：" + oriData);
		String signData = null;
		try {
			String signMethod = APIConstance.getConfig("signMethod");
			// Only the exact string "1" selects this branch; a missing setting takes the else
			// branch.
			if ("1".equals(signMethod)) {
				byte[] signedData = SignVerUtils.signature(getSm2Cert(),
						APIConstance.getConfig("merCertPwd"), oriData
								.getBytes("GBK"), getSession());
				// The signature bytes become a GBK string here, and verifySignData turns them back
				// with getBytes("GBK").
				signData = new String(signedData, "GBK");

			} else {
				SvsSign svsSign = new SvsSign();
				// This branch loads the certificate and key from the file again on every call.
				svsSign.initSignCertAndKey(APIConstance.rootPath
						+ APIConstance.getConfig("merCertFile"), APIConstance
						.getConfig("merCertPwd"));
				signData = svsSign.pkcs7SignData(oriData.getBytes("GBK"));
			}
		} catch (Exception e) {
			Trace.error("签名过程发生异常", e);
			// Null is the only failure signal, and the error is logged first.
			return null;
		}
		Trace.info("签名后密文：" + signData);
		return signData;
	}

	/**
	 * 验证数据签名 返回：0 成功 -1 验签失败，数据被篡改 -2 验签失败，证书链验证失败 -3 验签失败，证书过期 -4 验签失败，签名证书不正确
	 * -5 验签失败，其他错误 -6 验签过程发生异常
	 * 
	 * @param origData
	 *            原文
	 * @param signData
	 *            密文
	 * @return int
	 */
	public static int verifySignData(String origData, String signData) {
		try {
			String signMethod = APIConstance.getConfig("signMethod");
			if ("1".equals(signMethod)) {
				boolean signatureboolean = SignVerUtils.verify(origData
						.getBytes("GBK"), signData.getBytes("GBK"),
						getSession());
				if (!signatureboolean) {
					Trace.error("1验签不正确，数据被篡改");
					return -1;
				}
				Trace.info("1签名数据正确");

				String signDn = SM2CertUtils.getDNFromSignData(signData
						.getBytes("GBK"));
				// Rewrites the signer's DN with lower-case attribute names and no space after
				// commas, so it can be compared as text with cerDn below.
				signDn = signDn.replace("CN=", "cn=");
				signDn = signDn.replace(", OU=", ",ou=");
				signDn = signDn.replace(", O=", ",o=");
				signDn = signDn.replace(", C=", ",c=");
				// 将服务器证书的DN按逆序重组后与签名证书的DN比较
				String dn = SM2CertUtils.getDNFromX509Cert(APIConstance.rootPath + APIConstance.getConfig("serverPubKeyFile"));
				// Requires at least five comma-separated parts, each "name=value"; fewer raise an
				// exception that yields -6. For "C=CN, O=Org, OU=U1, OU=U2, CN=Srv", cerDn becomes
				// "cn=Srv,ou=U2,ou=U1,o=Org,c=CN". Only the position of each part counts, not its
				// attribute name.
				String[] s = dn.split(",");
				String[] ss0 = s[0].split("=");
				String ret0 = ss0[1].trim();
				String[] ss1 = s[1].split("=");
				String ret1 = ss1[1].trim();
				String[] ss2 = s[2].split("=");
				String ret2 = ss2[1].trim();
				String[] ss3 = s[3].split("=");
				String ret3 = ss3[1].trim();
				String[] ss4 = s[4].split("=");
				String ret4 = ss4[1].trim();			
				String cerDn = "cn=" + ret4 + ",ou=" + ret3 + ",ou=" + ret2
						+ ",o=" + ret1 + ",c=" + ret0;
				if (!signDn.equals(cerDn)) {
					Trace.error("4签名证书不正确");
					return -4;
				}
				Trace.info("4签名证书正确");
				return 0;
			} else {
				// The original text embedded in signData must equal origData exactly; a mismatch
				// returns -1 before any certificate check.
				byte[] oriDataByte = SvsHelper.getOriData(signData);
				String oriString = new String(oriDataByte, "GBK");

				if (!origData.equals(oriString)) {
					Trace.error("1验签不正确，数据被篡改");
					return -1;
				}
				Trace.info("1签名数据正确");

				// 证书链验证
				X509Certificate certs[] = SvsHelper.getCerts(signData);
				X509Certificate CACert = X509CertChecker
						.parseX509Cert(APIConstance.rootPath
								+ APIConstance.getConfig("signCACert"));

				// Only the first certificate is checked against the CA, and time is skipped here
				// so that expiry can map to -3 below. An empty certs array throws and yields -6.
				int vet = X509CertChecker.checkCertNotCheckTime(CACert,
						certs[0]);// 验证证书
				if (vet == -1) {
					Trace.error("2验签失败，参数错误");
					return -2;
				}
				if (vet == 0) {// 证书合法
					Trace.info("2证书信任链验证通过");

					// 验证证书日期
					Calendar calendar = Calendar.getInstance();
					final Date nowDate = calendar.getTime();
					try {
						// 证书过期验证
						certs[0].checkValidity(nowDate);
					} catch (CertificateExpiredException e) {
						Trace.error("3证书过期", e);
						return -3;
					}

					Trace.info("3证书在有效期内");

					// 检查签名证书是否一致
					Certificate certificate = getCertificate(APIConstance
							.getConfig("serverSignKeyAlias"));
					// At least one certificate carried in the signature must equal the certificate
					// stored under serverSignKeyAlias.
					boolean verifyPass = false;
					for (int i = 0; i < certs.length; i++) {
						Certificate cert = certs[i];
						if (certificate.equals(cert)) {
							verifyPass = true;
							break;
						}
					}
					if (!verifyPass) {
						Trace.error("4签名证书不正确");
						return -4;
					}

					Trace.info("4签名证书正确");

					// 验签
					SvsVerify svsVerify = new SvsVerify();
					int code = svsVerify.verifyPkcs7Sign(null, signData);

					// Only code 0 gives success; every other code maps to -5 and differs only in
					// its log message.
					switch (code) {
					case -1:
						Trace.error("5验签参数错误");
						return -5;
					case 0:
						Trace.info("5验签成功");
						return 0;
					case 1:
						Trace.error("5验签参数失败");
						return -5;
					default:
						Trace.error("5验签失败，其他错误");
						return -5;
					}

				} else if (vet == 600) {
					Trace.error("2无效的证书链(无法匹配上级证书)");
					return -2;
				} else if (vet == 900) {
					Trace.error("2无效的证书链(用户证书的签名错误)");
					return -2;
				} else if (vet == 1000) {
					Trace.error("2签发者证书的签名错误");
					return -2;
				} else {
					Trace.error("2证书信任链验证错误");
					return -2;
				}
			}
		} catch (Exception e) {
			// Any exception in either branch, such as a missing file, a null config value or a
			// parse error, is reported as -6.
			Trace.error("6验签过程发生异常", e);
			return -6;
		}
	}

	/**
	 * 取签名对象
	 * 
	 * @param sourceFieldDisplay 显示列表字段
	 * @param sourceFieldHidden 隐藏列表字段
	 * @return 签名对象
	 */
	public static String getSignSourceValue(
			ArrayList<String[]> sourceFieldDisplay,
			ArrayList<String[]> sourceFieldHidden) {
		// Each String[] needs at least two elements. For display [["Amt","1<2"]] and no hidden
		// fields, the result is "…<T><D><M><k>Amt:</k><v>1&lt;2</v></M></D><E></E></T>". A null
		// key or value appears as the text "null".
		StringBuffer buffer = new StringBuffer();
		buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><T><D>");
		for (int i = 0; i < sourceFieldDisplay.size(); i++) {
			buffer.append("<M><k>"
					+ changeSpecialChsForGetOriginData(sourceFieldDisplay
							.get(i)[0])
					+ ":</k><v>"
					+ changeSpecialChsForGetOriginData(sourceFieldDisplay
							.get(i)[1]) + "</v></M>");
		}

		buffer.append("</D><E>");

		for (int i = 0; i < sourceFieldHidden.size(); i++) {
			buffer.append("<M><k>"
					+ changeSpecialChsForGetOriginData(sourceFieldHidden
							.get(i)[0])
					+ ":</k><v>"
					+ changeSpecialChsForGetOriginData(sourceFieldHidden
							.get(i)[1]) + "</v></M>");
		}
		buffer.append("</E></T>");

		return buffer.toString();
	}

	/**
	 * 将sourceValue中的xml特殊字符替换为对应的实体
	 */
	private static String changeSpecialChsForGetOriginData(String sourceValue) {
		if (sourceValue == null)
			return sourceValue;

		// 特殊xml字符替换
		sourceValue = sourceValue.replaceAll("\\&", "&amp;");
		sourceValue = sourceValue.replaceAll("<", "&lt;");
		sourceValue = sourceValue.replaceAll(">", "&gt;");
		sourceValue = sourceValue.replaceAll("\\'", "&apos;");
		sourceValue = sourceValue.replaceAll("\\\"", "&quot;");
		return sourceValue;
	}
}

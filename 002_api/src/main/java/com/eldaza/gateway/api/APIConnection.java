/*
 * Sends a form-encoded POST to a gateway URL and returns the response body decoded as GBK, or null
 * when the status is not 200 or any exception occurs. execute adds the configured signMethod to
 * the caller's map, joins the entries as key=value pairs separated by "&", and logs the request
 * and response through Trace. For HTTPS connections it applies a TLS context and a hostname
 * verifier chosen by the checkSSL and checkHost settings. initSSLContext and initHostnameVerifier
 * build these once, on first HTTPS use, and keep them in static fields. APIConstance.initialize
 * must have loaded the configuration before execute runs.
 */
package com.eldaza.gateway.api;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class APIConnection {

	// SSL连接相关定义
	private static volatile SSLContext sslContext;
	/**
	 * Built once by initHostnameVerifier and reused by every later HTTPS call, whatever checkHost
	 * says by then.
	 */
	private static HostnameVerifier hostnameVerifier;

	/**
	 * 向CZB发起接口请求，并返回得到的CZB接口应答报文
	 * 
	 * @param reqURL
	 *            接口网关URL
	 * @param reqParams
	 *            接口请求参数,调用该函数后，会把signMethod加入
	 * @return 返回CZB系统应答报文字串
	 */
	public static String execute(String reqURL,
			HashMap<String, String> reqParams) {

		// The caller's map is changed: signMethod is added or overwritten, so it is part of the
		// posted body and is still in the map afterwards.
		reqParams.put("signMethod", APIConstance.getConfig("signMethod"));

		// 拼装请求报文
		boolean firstParam = true;
		StringBuffer reqDataBuf = new StringBuffer();
		try {
			Entry<String, String> param = null;
			// Entries come out in HashMap order, not insertion order, so {a=1, b=2} may be sent as
			// "a=1&b=2" or "b=2&a=1"; keys are appended without encoding.
			for (Iterator<Entry<String, String>> it = reqParams.entrySet()
					.iterator(); it.hasNext();) {
				param = it.next();

				if (firstParam) {
					firstParam = false;
				} else {
					reqDataBuf.append("&");
				}

				reqDataBuf.append(param.getKey()).append("=")
						.append(URLEncoder.encode(URLEncoder.encode(param
								.getValue(), "GBK"), "GBK"));
			}
		} catch (UnsupportedEncodingException ex) {
			// If GBK is unsupported, the error is only logged and whatever part of the body was
			// built is still sent.
			Trace.error(ex);
		}
		String reqData = reqDataBuf.toString();

		// 发送请求、接收响应
		Trace.info("请求地址:" + reqURL);
		Trace.info("请求报文:" + reqData);

		// Stays null on every failure path, which is the caller's only failure signal.
		String respData = null;
		HttpURLConnection urlCon = null;
		try {
			URL url = new URL(reqURL);
			urlCon = (HttpURLConnection) url.openConnection();

			// 若是https请求，则获取SSL参数
			if (urlCon instanceof HttpsURLConnection) {
				String checkSSL = APIConstance.getConfig("checkSSL");
				// Only "yes" or "no", in any case, install a custom socket factory; any other
				// value, or a missing setting, leaves the connection's default.
				if ("yes".equalsIgnoreCase(checkSSL)
						|| "no".equalsIgnoreCase(checkSSL)) {
					// The context reflects the checkSSL value seen on the first HTTPS call; later
					// changes to the setting are ignored. If initSSLContext throws, the outer
					// catch logs it and the method returns null.
					if (sslContext == null) {
						initSSLContext(checkSSL);
					}
					((HttpsURLConnection) urlCon)
							.setSSLSocketFactory(sslContext.getSocketFactory());
				}

				String checkHost = APIConstance.getConfig("checkHost");
				if ("yes".equalsIgnoreCase(checkHost)
						|| "no".equalsIgnoreCase(checkHost)) {
					// As with the SSL context, the verifier is fixed by the checkHost value on the
					// first HTTPS call.
					if (hostnameVerifier == null) {
						initHostnameVerifier(checkHost);
					}

					((HttpsURLConnection) urlCon)
							.setHostnameVerifier(hostnameVerifier);
				}
			}

			urlCon.setUseCaches(false);
			urlCon.setRequestMethod("POST");
			urlCon.setDoInput(true);
			// Output must be enabled before getOutputStream is called at the next step, or that
			// call fails.
			urlCon.setDoOutput(true);

			// The declared gbk charset matches the GBK bytes written below.
			urlCon.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded;charset=" + "gbk");
			urlCon.setRequestProperty("User-Agent", "AppClient");

			OutputStream out = urlCon.getOutputStream();

			out.write(reqData.getBytes("GBK"));
			out.flush();

			out.close();

			// Only status 200 is read; any other status, including other 2xx codes, yields null
			// without reading the body.
			if (urlCon.getResponseCode() == 200) {
				InputStream in = urlCon.getInputStream();
				ByteArrayOutputStream respSteam = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
					// The whole body is buffered in 1024-byte chunks and decoded once at the end,
					// so a GBK character split across two chunks still decodes correctly.
					for (int len = -1; (len = in.read(buffer)) != -1;) {
					respSteam.write(buffer, 0, len);
				}

				in.close();

				respSteam.flush();
				respData = respSteam.toString("GBK");
				respSteam.close();
			} else {
				respData = null;
			}
		} catch (Exception e) {
			// A malformed URL, a connection or TLS setup error, or an I/O failure is logged here
			// and swallowed, so the caller sees null.
			Trace.error(e);
		} finally {
			if (urlCon != null) {
				// The disconnect runs in finally, so the connection is released on success and on
				// failure.
				urlCon.disconnect();
			}
		}

		Trace.info("响应报文:" + respData);

		return respData;

	}

	/**
	 * 初始化SSL上下文
	 * 
	 * @param checkSSL
	 */
	private static void initSSLContext(String checkSSL) throws Exception {
		// tm stays null for any value other than yes/no; execute passes only those two values.
		TrustManager[] tm = null;
		if ("yes".equalsIgnoreCase(checkSSL)) {
			// 如果checkSSL为yes,表示需要验证服务器端的SSL证书。
			// 获取证书KeyStore
			TrustManagerFactory tmf = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// Server chains are checked against the certificates in the JKS file that
			// KeyStoreUtil.getKeyStore loads (serverPubKeyFile).
			tmf.init(KeyStoreUtil.getKeyStore());

			// 获得信任证书管理器
			tm = tmf.getTrustManagers();
		} else if ("no".equalsIgnoreCase(checkSSL)) {
			// 如果checkSSL为no,表示不验证服务器端证书
			// 设置不验证证书
			tm = new TrustManager[] { new X509TrustManager() {

				public X509Certificate[] getAcceptedIssuers() {
					return null;
				}

				public void checkServerTrusted(X509Certificate[] chain,
						String authType) throws CertificateException {
					// do nothing
				}

				public void checkClientTrusted(X509Certificate[] chain,
						String authType) throws CertificateException {
					// do nothing
				}
			} };
		}

		// The context is fully initialized before it is published to the volatile field, so other
		// threads never see a half-built one; concurrent first calls may each build one, and the
		// last write wins.
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(null, tm, new SecureRandom());
		sslContext = ctx;
	}

	/**
	 * 初始化主机名验证器
	 * 
	 * @param checkHost
	 */
	private static void initHostnameVerifier(String checkHost) {
		// "yes" delegates to the platform default verifier and only adds a warning log when the
		// name does not match.
		if ("yes".equalsIgnoreCase(checkHost)) {
			hostnameVerifier = new HostnameVerifier() {
				public boolean verify(String hostname, SSLSession session) {
					// 检验 url 主机名与服务器证书是否匹配，不匹配时记录警告并拒绝连接
					boolean verified = HttpsURLConnection
							.getDefaultHostnameVerifier().verify(hostname,
									session);
					if (!verified) {
						Trace.warn("URL host：" + hostname + "与SSLSession host："
								+ session.getPeerHost() + "的证书不匹配");
					}

					return verified;
				}
			};
		} else if ("no".equalsIgnoreCase(checkHost)) {
			hostnameVerifier = new HostnameVerifier() {
				public boolean verify(String hostname, SSLSession session) {
					return true;
				}
			};
		}
	}

}

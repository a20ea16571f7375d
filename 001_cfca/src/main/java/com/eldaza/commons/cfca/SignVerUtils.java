/*
 * Signs data into an attached PKCS#7 message using an SM2 key and certificate read from one SM2
 * file. It checks PKCS#7 signatures either locally through the SDK or through a
 * verification-server client. Both server checks turn every nonzero result code into a
 * CfcaException, so a returned value is always 0.
 */
package com.eldaza.commons.cfca;

import cfca.sadk.algorithm.common.PKIException;
import cfca.sadk.lib.crypto.Session;
import cfca.sadk.util.Signature;
import cfca.sadk.x509.certificate.X509Cert;

import com.koalii.svs.client.Svs2ClientHelper;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.PrivateKey;

/**
 * 签字和验签服务
 *
 */
public class SignVerUtils {

    /**
     * Server result code that the checks below report as an illegal certificate.
     */
    private final static Integer CERT_ILLEGAL_CODE = -6404;
    /**
     * Server result code reported as a communication failure; it is also the starting value of
     * resCode.
     */
    private final static Integer CONNECT_ERR_CODE = -1;

    private SignVerUtils() {
    }

    /**
     * 功能：不加密的签字.
     *
     * @param sm2CertData      国密SM2证书数据
     * @param  sm2FilePass    国密SM2证书的密码
     * @param  sourceData      原始数据
     * @param session           当前会话
     * @return byte[] 签名数据
     * @throws PKIException               PKI异常
     * @throws UnsupportedEncodingException  编码不支持异常
     */
    public static byte[] signature(byte[] sm2CertData, String sm2FilePass, byte[] sourceData, Session session) throws PKIException, UnsupportedEncodingException {
        // Certificate and private key both come from the same SM2 file bytes; only the key needs
        // the password.
        X509Cert x509Cert = SM2CertUtils.getX509CertFromSm2(sm2CertData);
        PrivateKey privateKey = SM2CertUtils.getPrivateKeyFromSm2(sm2CertData, sm2FilePass);

        Signature signKit = new Signature();
        // SM3 digest signed with SM2; attach mode embeds sourceData in the P7 output.
        String signAlg = "sm3WithSM2Encryption";
        return signKit.p7SignMessageAttach(signAlg, sourceData, privateKey, x509Cert, session);
    }


    /**
     * 功能：不加密的验签.
     *
     * @param sourceData     原文数据
     * @param signContext    P7签发后的签名信息数据
     * @param session        当前会话
     * @return boolean 验签结果（true为正常，false为异常）
     * @throws PKIException     PKI异常
     */
    public static boolean verify(byte[] sourceData, byte[] signContext, Session session) throws PKIException {
        Signature signKit = new Signature();
        // The original data is passed separately from the signature here.
        return signKit.p7VerifyMessageDetach(sourceData, signContext, session);
    }
    
    /**
     * 功能：通过source验证P7签名.
     *
     * @param helper  验签服务客户端
     * @param signData     签名字串（Base64）
     * @param oriData       原始数据(如果必要)
     * @return int :  0: 是表示验证成功,其它为错误码(已转换为异常)
     * @throws CfcaException     CFCA异常
     */
    public static int pkcs7VerifyWithSource(Svs2ClientHelper helper,
    		String signData,byte [] oriData) throws UnsupportedEncodingException
    {
    	int resCode=-1;
    	
    	// The P7 is parsed first to pull out its embedded original; a signature without embedded
    	// content is rejected before any server verification.
    	Svs2ClientHelper.SvsResultData mResult = helper.parsePkcs7Sign(signData);
    	
		if (mResult.m_originData == null) {
			String errorInfo = "P7提取签名原文为空";
			throw new CfcaException(errorInfo);
		}
		
		byte []extractData=mResult.m_originData;
		// A null oriData never equals the non-null extracted data, so it also throws here.
		if(!MessageDigest.isEqual(oriData, extractData))
		{
			String errorInfo = "P7提取签名原文和原始原文不一致";
			throw new CfcaException(errorInfo);
		}

		// The server checks the signature only after the embedded content matches the caller's
		// data.
		Svs2ClientHelper.SvsResultData result = helper.pkcs7Verify(signData, oriData);
		resCode = result.m_errno;
		if (resCode != 0) {
			String errorInfo;
			// Example: m_errno -6404 gives the illegal-certificate text, -1 the communication
			// error, and any other nonzero value the generic text.
			if (resCode == CERT_ILLEGAL_CODE) {
				errorInfo = "验签服务器验签失败，证书不合法!";
			} else if (resCode == CONNECT_ERR_CODE) {
				errorInfo = "验签服务器通讯出错!";
			} else {
				errorInfo = "其他验签异常!";
			}
			// The message carries the raw code as well as its description.
			String errMsg = String.format("验证签名失败,错误码【%d】,错误信息【%s】", resCode, errorInfo);
			throw new CfcaException(errMsg);
		}
		return resCode;
    }
    

    /**
     * 功能：不通过source验证P7签名.
     *
     * @param helper  验签服务客户端
     * @param signData     签名字串（Base64）
     * @param oriData       原始数据(如果必要)
     * @return int :  0: 是表示验证成功,其它为错误码(已转换为异常)
     * @throws CfcaException     CFCA异常
     */
    public static int pkcs7VerifyNoSource(Svs2ClientHelper helper,
    		String signData,byte [] oriData) throws UnsupportedEncodingException
    {
    	int resCode=-1;
		
		// Unlike the method above, the embedded content is not compared; the server alone checks
		// signData against oriData.
		Svs2ClientHelper.SvsResultData result = helper.pkcs7Verify(signData, oriData);
		resCode = result.m_errno;
		if (resCode != 0) {
			String errorInfo;
			if (resCode == CERT_ILLEGAL_CODE) {
				errorInfo = "验签服务器验签失败，证书不合法!";
			} else if (resCode == CONNECT_ERR_CODE) {
				errorInfo = "验签服务器通讯出错!";
			} else {
				errorInfo = "其他验签异常!";
			}
			String errMsg = String.format("验证签名失败,错误码【%d】,错误信息【%s】", resCode, errorInfo);
			throw new CfcaException(errMsg);
		}
		// Reached only when resCode is 0.
		return resCode;
    }
}

/*
 * Stand-in for Koal's signature-server client (com.koalii.svs.*), which no registry serves. Written from its
 * callers in 001_cfca and 002_api; the work is done locally by BouncyCastle.
 */
package com.koalii.svs.client;

import com.koalii.svs.SvsHelper;
import com.koalii.svs.SvsVerify;
import com.koalii.svs.X509CertChecker;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

/**
 * Client of a signature verification server. This stand-in asks no server: it verifies locally, trusting the
 * CA certificates it is built with. Result codes: 0 success, -6404 signer certificate not trusted (not issued
 * by a trusted CA, or outside its validity); the stand-in's own: -6401 bad parameters or unreadable PKCS#7,
 * -6402 the signature does not hold, -6403 verification could not be carried out. (-1, a failed connection,
 * does not arise locally.)
 */
public class Svs2ClientHelper {

    public static final int ERR_OK = 0;
    public static final int ERR_PARAM = -6401;
    public static final int ERR_SIGN = -6402;
    public static final int ERR_VERIFY = -6403;
    public static final int ERR_CERT_ILLEGAL = -6404;

    private final List<X509Certificate> trustedCaCerts;

    public Svs2ClientHelper(X509Certificate... trustedCaCerts) {
        this.trustedCaCerts = Arrays.asList(trustedCaCerts);
    }

    /** Result of a call: {@code m_errno} and, from {@link #parsePkcs7Sign}, the original data. */
    public static class SvsResultData {
        public int m_errno;
        public byte[] m_originData;
    }

    /** Takes the original data out of an attached PKCS#7 (Base64 text). */
    public SvsResultData parsePkcs7Sign(String signData) {
        SvsResultData result = new SvsResultData();
        try {
            result.m_originData = SvsHelper.getOriData(signData);
            result.m_errno = ERR_OK;
        } catch (IllegalArgumentException e) {
            result.m_errno = ERR_PARAM;
        }
        return result;
    }

    /**
     * Verifies a PKCS#7 (Base64 text) against {@code oriData} (or, if null, the data inside it), and that
     * its signer certificate was issued by a trusted CA and is valid now.
     */
    public SvsResultData pkcs7Verify(String signData, byte[] oriData) {
        SvsResultData result = new SvsResultData();
        int code = new SvsVerify().verifyPkcs7Sign(oriData, signData);
        if (code == -1) {
            result.m_errno = ERR_PARAM;
        } else if (code == 1) {
            result.m_errno = ERR_SIGN;
        } else if (code != 0) {
            result.m_errno = ERR_VERIFY;
        } else {
            result.m_errno = trusted(SvsHelper.getCerts(signData)[0]) ? ERR_OK : ERR_CERT_ILLEGAL;
        }
        return result;
    }

    private boolean trusted(X509Certificate signerCert) {
        try {
            signerCert.checkValidity();
        } catch (CertificateException e) {
            return false;
        }
        for (X509Certificate ca : trustedCaCerts) {
            if (X509CertChecker.checkCertNotCheckTime(ca, signerCert) == 0) {
                return true;
            }
        }
        return false;
    }
}

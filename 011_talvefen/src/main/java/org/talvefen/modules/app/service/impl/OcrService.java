/*
 * Sends an image URL to a cloud OCR service and turns the JSON reply into DTOs for identity cards,
 * business licenses, driving licenses and vehicle licenses, or returns the raw result for general
 * text. Every recognize method builds a request with the URL, calls the shared client from
 * getClient, parses the body's data string with fastjson and walks nested data objects to read
 * fields. getClient builds that client once from OcrConfig and reuses it. Any exception inside a
 * recognize method, including client set-up failure, becomes a null return, so null covers both an
 * unreadable image and a configuration failure.
 */
package org.talvefen.modules.app.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.ocr_api20210707.Client;
import com.aliyun.ocr_api20210707.models.RecognizeBusinessLicenseRequest;
import com.aliyun.ocr_api20210707.models.RecognizeDrivingLicenseRequest;
import com.aliyun.ocr_api20210707.models.RecognizeGeneralRequest;
import com.aliyun.ocr_api20210707.models.RecognizeIdcardRequest;
import com.aliyun.ocr_api20210707.models.RecognizeVehicleLicenseRequest;
import com.aliyun.teaopenapi.models.Config;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.core.log.exception.ServiceException;
import org.talvefen.modules.app.config.OcrConfig;
import org.talvefen.modules.app.dto.BusinessLicenseDTO;
import org.talvefen.modules.app.dto.DriverDTO;
import org.talvefen.modules.app.dto.DrivingDTO;
import org.talvefen.modules.app.dto.IdentityCardDTO;
import org.talvefen.modules.app.service.IOcrService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OcrService implements IOcrService {
	
	/**
	 * Used only when client construction fails.
	 */
	private static final Logger log = LoggerFactory.getLogger(OcrService.class);

	
	/**
	 * Supplies the access key, secret, endpoint and protocol that getClient reads.
	 */
	@Autowired
	private OcrConfig ocrConfig;
	
	/**
	 * Null until the first successful getClient call, then reused by every request.
	 */
	private Client client;
	
	@Override
	public IdentityCardDTO recognizeIdcard(String url) {
		RecognizeIdcardRequest recognizeAdvancedRequest = new RecognizeIdcardRequest()
				.setUrl(url);
		try {
			// The SDK response carries its result as a JSON string in body.data, so it is parsed
			// and then navigated down data, face and data to the recognized fields.
			JSONObject dataObject = JSONObject.parseObject(getClient().recognizeIdcard(recognizeAdvancedRequest).getBody().data);
			JSONObject resData = dataObject.getJSONObject("data").getJSONObject("face").getJSONObject("data");
			
			IdentityCardDTO identityCardDTO = new IdentityCardDTO();
			identityCardDTO.setAddress(resData.getString("address"));
			identityCardDTO.setName(resData.getString("name"));
			identityCardDTO.setIDNum(resData.getString("idNumber"));
			return identityCardDTO;
		} catch (Exception e) {
			// A missing node along data.face.data throws a NullPointerException, which, like
			// network or parsing failures, ends here in null.
			return null;
		}
	}
	
	@Override
	public BusinessLicenseDTO RecognizeBusinessLicense(String url) {
		RecognizeBusinessLicenseRequest recognizeAdvancedRequest = new RecognizeBusinessLicenseRequest()
				.setUrl(url);
		try {
			JSONObject dataObject = JSONObject.parseObject(getClient().recognizeBusinessLicense(recognizeAdvancedRequest).getBody().data);
			JSONObject resData = dataObject.getJSONObject("data").getJSONObject("face").getJSONObject("data");
			BusinessLicenseDTO businessLicenseDTO = new BusinessLicenseDTO();
			businessLicenseDTO.setEnterpriseName(resData.getString("companyName"));
			businessLicenseDTO.setEnterpriseType(resData.getString("companyType"));
			businessLicenseDTO.setAddress(resData.getString("businessAddress"));
			businessLicenseDTO.setLegalRepresentative(resData.getString("legalPerson"));
			businessLicenseDTO.setCapital(resData.getString("registeredCapital"));
			// getDate converts the text value to a Date; an absent key leaves the field null,
			// while an unconvertible value throws and turns the whole result into null.
			businessLicenseDTO.setEstablishDate(resData.getDate("RegistrationDate"));
			businessLicenseDTO.setValidPeriod(resData.getDate("validPeriod"));
			businessLicenseDTO.setBusiness(resData.getString("businessScope"));
			businessLicenseDTO.setRegNum(resData.getString("creditCode"));
			return businessLicenseDTO;
		} catch (Exception e) {
			return null;
		}
	}
	
	@Override
	public DriverDTO RecognizeDrivingLicense(String url) {
		RecognizeDrivingLicenseRequest recognizeAdvancedRequest = new RecognizeDrivingLicenseRequest()
				.setUrl(url);
		try {
			JSONObject dataObject = JSONObject.parseObject(getClient().recognizeDrivingLicense(recognizeAdvancedRequest).getBody().data);
			JSONObject resData = dataObject.getJSONObject("data").getJSONObject("face").getJSONObject("data");
			DriverDTO driverDTO = new DriverDTO();
			driverDTO.setNumber(resData.getString("licenseNumber"));
			driverDTO.setVehicleType(resData.getString("approvedType"));
			driverDTO.setIssueOrganization(resData.getString("issueAuthority"));
			driverDTO.setStartTime(resData.getDate("initialIssueDate"));
			driverDTO.setEndTime(resData.getDate("validPeriod"));
			return driverDTO;
		} catch (Exception e) {
			return null;
		}
	}
	
	@Override
	public DrivingDTO RecognizeVehicleLicense(String url) {
		RecognizeVehicleLicenseRequest recognizeAdvancedRequest = new RecognizeVehicleLicenseRequest()
				.setUrl(url);
		try {
			JSONObject dataObject = JSONObject.parseObject(getClient().recognizeVehicleLicense(recognizeAdvancedRequest).getBody().data);
			
			JSONObject resData = dataObject.getJSONObject("data").getJSONObject("face").getJSONObject("data");
			DrivingDTO driverDTO = new DrivingDTO();
			// Only the VIN is extracted; every other field of the vehicle license reply is
			// ignored.
			driverDTO.setVIN(resData.getString("vinCode"));
			return driverDTO;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public Object RecognizeGeneral(String url) {
		RecognizeGeneralRequest recognizeAdvancedRequest = new RecognizeGeneralRequest()
				.setUrl(url);
		try {
			JSONObject dataObject = JSONObject.parseObject(getClient().recognizeGeneral(recognizeAdvancedRequest).getBody().data);
			// General recognition has no face level, so the path is data.data, and the JSONObject
			// itself is returned for the caller to read.
			JSONObject resData = dataObject.getJSONObject("data").getJSONObject("data");
			return resData;
		} catch (Exception e) {
			return null;
		}
	}

	
	private Client getClient() {
		// The first call builds the client; since client is assigned only after the constructor
		// succeeds, a failure leaves it null and the next call tries again.
		if (client == null) {
			try {
				com.aliyun.teaopenapi.models.Config config = new Config()
						.setAccessKeyId(ocrConfig.getKey())
						.setEndpoint(ocrConfig.getEndpoint())
						.setProtocol(ocrConfig.getProtocol())
						.setAccessKeySecret(ocrConfig.getSecret());
				client = new Client(config);
				return client;
			} catch (Exception e) {
				log.error("初始化ocr配置失败");
				// The cause is logged only as a fixed message; this ServiceException is caught by
				// the calling recognize method, which then returns null.
				throw new ServiceException("初始化ocr配置失败");
			}
		}
		return client;
	}
}

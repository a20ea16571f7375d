/*
 * Exposes image-recognition endpoints under app/ocr, one per document type named in the method
 * comments, plus two general ones. Every handler does the same three steps: bind the JSON body to
 * an OcrRequestVO, reject a null body through Validator with PARAM_DATA_NULL, then pass only the
 * body's URL to a backend and wrap what comes back with the inherited success helper. The
 * identity-card path goes to IOcrService and each of the others goes to ImageRecognitionManager,
 * so the backend is fixed per endpoint and never chosen by a field of the request.
 */
package org.talvefen.modules.app.web;

import com.wn.common.controller.BaseController;
import com.wn.common.datamodel.ResultDTO;
import com.wn.common.validator.Validator;

import io.swagger.annotations.Api;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.common.auth.permission.DisableLoginVerify;
import org.talvefen.modules.app.constant.ErrorCode;
import org.talvefen.modules.app.dto.BusinessLicenseDTO;
import org.talvefen.modules.app.dto.CommonDTO;
import org.talvefen.modules.app.dto.DriverDTO;
import org.talvefen.modules.app.dto.DrivingDTO;
import org.talvefen.modules.app.dto.IdentityCardDTO;
import org.talvefen.modules.app.manager.ImageRecognitionManager;
import org.talvefen.modules.app.service.IOcrService;
import org.talvefen.modules.app.vo.OcrRequestVO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 描述 图像识别服务
 **/
@RestController
@RequestMapping("app/ocr")
@Api(value = "图像识别", tags = "图像识别")
public class ImageRecognitionController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(ImageRecognitionController.class);

    /**
     * Injected into a package-private field, while ocrService below is private; Spring sets both
     * before any handler runs.
     */
    @Autowired
    ImageRecognitionManager imageRecognitionManager;

    @Autowired
    private IOcrService ocrService;


    /**
     * 获取企业执照数据
     */
    @ResponseBody
    @PostMapping("/businessLicense")
    @DisableLoginVerify
    public ResponseEntity<ResultDTO<BusinessLicenseDTO>> getBusinessLicenseInfo(@RequestBody OcrRequestVO requestVO) {
        Validator.notNull(requestVO, ErrorCode.PARAM_DATA_NULL);
        // Only the request object is checked; the URL inside it reaches the manager unchanged,
        // whatever it holds.
        return success(imageRecognitionManager.getBusinessLicenseInfo(requestVO.getUrl()));
    }

    /**
     * 获取身份证数据
     */
    @ResponseBody
    @PostMapping("/identityCard")
    @DisableLoginVerify
    public ResponseEntity<ResultDTO<IdentityCardDTO>> getIDInfo(@RequestBody OcrRequestVO requestVO) {
        Validator.notNull(requestVO, ErrorCode.PARAM_DATA_NULL);
        // Unlike the sibling endpoints, this one calls IOcrService.recognizeIdcard, so changes to
        // ImageRecognitionManager do not affect identity-card results.
        return success(ocrService.recognizeIdcard(requestVO.getUrl()));
    }

    /**
     * 获取驾驶证数据
     */
    @ResponseBody
    @PostMapping("/driverLicense")
    @DisableLoginVerify
    public ResponseEntity<ResultDTO<DriverDTO>> getDriverInfo(@RequestBody OcrRequestVO requestVO) {
        Validator.notNull(requestVO, ErrorCode.PARAM_DATA_NULL);
        return success(imageRecognitionManager.getDriverInfo(requestVO.getUrl()));
    }

    /**
     * 获取行驶证数据
     */
    @ResponseBody
    @PostMapping("/drivingLicense")
    @DisableLoginVerify
    public ResponseEntity<ResultDTO<DrivingDTO>> getDrivingInfo(@RequestBody OcrRequestVO requestVO) {
        Validator.notNull(requestVO, ErrorCode.PARAM_DATA_NULL);
        return success(imageRecognitionManager.getDrivingInfo(requestVO.getUrl()));
    }

    /**
     * 获取通用型图片识别数据
     */
    @ResponseBody
    @PostMapping("/common")
    @DisableLoginVerify
    public ResponseEntity<ResultDTO<String>> getCurrencyInfo(@RequestBody OcrRequestVO requestVO) {
        Validator.notNull(requestVO, ErrorCode.PARAM_DATA_NULL);
        // Returns the recognised content as a bare String, whereas the /common/withResult endpoint
        // below returns a CommonDTO for the same URL input.
        return success(imageRecognitionManager.getCurrencyInfo(requestVO.getUrl()));
    }

    /**
     * 获取通用型图片识别数据及识别结果
     */
    @ResponseBody
    @PostMapping("/common/withResult")
    @DisableLoginVerify
    public ResponseEntity<ResultDTO<CommonDTO>> getCommonInfoWithResult(@RequestBody OcrRequestVO requestVO) {
        Validator.notNull(requestVO, ErrorCode.PARAM_DATA_NULL);
        // Spring resolves this path as app/ocr/common/withResult, separate from /common above, so
        // the plain and the structured general result can each be requested.
        return success(imageRecognitionManager.getCommonInfoWithResult(requestVO.getUrl()));
    }
}

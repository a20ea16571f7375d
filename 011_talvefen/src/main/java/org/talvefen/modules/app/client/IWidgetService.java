/*
 * Declares two JSON HTTP operations under /widget as a Spring-annotated interface: a captcha check
 * that posts an InnerCaptchaReqDTO body, and a city lookup that puts the region id in the path.
 * Both replies come back as a ResultDTO wrapped in a ResponseEntity, so callers read status and
 * body separately.
 */
package org.talvefen.modules.app.client;

import com.wn.common.datamodel.ResultDTO;

import org.talvefen.modules.app.dto.CityDTO;
import org.talvefen.modules.app.dto.InnerCaptchaReqDTO;
import org.talvefen.modules.app.dto.InnerCaptchaResultDTO;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

public interface IWidgetService {

    @PostMapping(value = "/widget/inner/captcha/check", consumes = "application/json")
    ResponseEntity<ResultDTO<InnerCaptchaResultDTO>> checkCaptcha(@RequestBody InnerCaptchaReqDTO dto);

    @GetMapping(value = "/widget/region/{id}", consumes = "application/json")
    ResponseEntity<ResultDTO<CityDTO>> getCity(@PathVariable("id") Long id);

}

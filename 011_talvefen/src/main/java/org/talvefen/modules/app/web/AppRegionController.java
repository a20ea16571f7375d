/*
 * Looks up regions by id, matches a city by name, and lists cities, all through ICityService.
 * Every endpoint carries @DisableLoginVerify. The match and list endpoints bind a CityDTO from
 * query parameters and pass it on unchanged as the criteria.
 */
package org.talvefen.modules.app.web;

import com.wn.common.controller.BaseController;
import com.wn.common.datamodel.ResultDTO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.common.auth.permission.DisableLoginVerify;
import org.talvefen.modules.app.dto.CityDTO;
import org.talvefen.modules.app.service.ICityService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 地区接口
 */
@RestController
@RequestMapping("app/region")
public class AppRegionController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(AppRegionController.class);

    /**
     * All three lookups go through this service.
     */
    @Autowired
    private ICityService cityService;


    /**
     * 根据ID查询地区
     */
    @GetMapping("/{id}")
    @DisableLoginVerify
    public ResponseEntity<ResultDTO<CityDTO>> getCity(@PathVariable("id") Long id){
        // Only the id is set, so the service gets a CityDTO whose other fields keep their
        // defaults.
        CityDTO cityDTO = new CityDTO();
        cityDTO.setId(id);
        // Each requested id is logged at ERROR level.
        log.error("id is {}", id);
        return success(cityService.getCityDTO(cityDTO));
    }

    /**
     * 根据名字匹配城市
     */
    @GetMapping("/match")
    @DisableLoginVerify
    public ResponseEntity<ResultDTO<CityDTO>> matchCity(CityDTO cityDTO){
        // The fields of CityDTO bound from the query string serve as the match input, and the
        // service returns a single CityDTO.
        return success(cityService.matchCity(cityDTO));
    }

    /**
     * 获取城市列表
     */
    @GetMapping
    @DisableLoginVerify
    public ResponseEntity<ResultDTO<List<CityDTO>>> listCity(CityDTO cityDTO){
        // The same CityDTO binding is used as the list filter, and the service returns a list.
        return success(cityService.listCityDTO(cityDTO));
    }
}

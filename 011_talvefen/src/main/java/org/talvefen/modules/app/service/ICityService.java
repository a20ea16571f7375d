/*
 * Declares city lookups over CityDO that take a CityDTO as the query and return CityDTO results,
 * beside IService's generic CRUD.
 */
package org.talvefen.modules.app.service;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

import org.talvefen.modules.app.dto.CityDTO;
import org.talvefen.modules.app.entity.CityDO;

public interface ICityService extends IService<CityDO> {


    List<CityDTO> listCityDTO(CityDTO city);


    CityDTO getCityDTO(CityDTO cityDTO);

    CityDTO matchCity(CityDTO query);

}

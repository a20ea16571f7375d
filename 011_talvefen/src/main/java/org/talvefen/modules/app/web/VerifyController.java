/*
 * Lists the verify stations, ordered per user when a token is given: each station row is copied
 * into a DTO, its sort is read from a Redis value keyed by the user's id and the station's id, and
 * the list is ordered by that sort. BladeRedis serves both the existence check and, through its
 * RedisTemplate, the raw read in getIncr.
 */
package org.talvefen.modules.app.web;

import com.wn.common.controller.BaseController;
import com.wn.common.datamodel.ModelConvertUtil;
import com.wn.common.datamodel.ResultDTO;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.core.redis.cache.BladeRedis;
import org.talvefen.core.tool.utils.StringUtil;
import org.talvefen.modules.app.common.dto.UserDTO;
import org.talvefen.modules.app.common.dto.VerifyStationDTO;
import org.talvefen.modules.app.manager.UserManager;
import org.talvefen.modules.app.service.IVerifyStationService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.connection.RedisConnection;
import org.springframework.data.redis.serializer.RedisSerializer;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("app/verify")
public class VerifyController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(VerifyController.class);
    @Autowired
    private IVerifyStationService verifyStationService;

    @Autowired
    private BladeRedis bladeRedis;

    @Autowired
    private UserManager userManager;

    @GetMapping("/list")
    public ResponseEntity<ResultDTO<List<VerifyStationDTO>>> getQuarantineStation(String token) {
        UserDTO user = userManager.getUserInfo(token);
        List<VerifyStationDTO> data = ModelConvertUtil.copyListTo(verifyStationService.list(), VerifyStationDTO.class);
        // With an empty token the DTOs are returned in the order the service listed them, with
        // sort left as copied.
        if (StringUtil.isEmpty(token)) {
            return success(data);
        }
        for (VerifyStationDTO verifyStationDTO : data) {
            // The key joins the two ids' decimal strings with no separator, e.g. user 12 and
            // station 3 give "123".
            if(bladeRedis.exists(user.getId().toString()+verifyStationDTO.getId().toString())){
                // Stored text that is not a decimal integer makes Integer.valueOf throw
                // NumberFormatException.
                verifyStationDTO.setSort(Integer.valueOf(getIncr(user.getId().toString()+verifyStationDTO.getId().toString())));
            }else{
                // Setting 0 here leaves no null sort for the comparator below.
                verifyStationDTO.setSort(0);
            }
        }
        // Sorts in descending order, e.g. sorts 5, 0, 9 become 9, 5, 0; the stream sort is stable,
        // so ties keep the service's order.
        data = data.stream().sorted(Comparator.comparing(VerifyStationDTO::getSort).reversed()).collect(Collectors.toList());
        return success(data);
    }

    private String getIncr(String key){
            RedisSerializer stringSerializer = bladeRedis.getRedisTemplate().getStringSerializer();
            byte[] serialize = stringSerializer.serialize(key);
            RedisConnection connection = bladeRedis.getRedisTemplate().getConnectionFactory().getConnection();
            try {
                String deserialize=(String) stringSerializer.deserialize(connection.get(serialize));
                return deserialize;
            } finally {
                // Closing in finally returns the connection even when the GET or the
                // deserialization throws.
                connection.close();
            }
    }
}

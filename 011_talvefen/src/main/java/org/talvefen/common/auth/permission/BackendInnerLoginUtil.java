/*
 * Calls the permission service's innerLogin endpoint with a RestTemplate GET and returns the data
 * field of the ResultDTO it sends back.
 */
package org.talvefen.common.auth.permission;

import com.wn.common.datamodel.ResultDTO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

@Component
public class BackendInnerLoginUtil {
    private static final Logger logger = LoggerFactory.getLogger(BackendInnerLoginUtil.class);

    private static final String PERMISSION_SERVICE = "http://permission-service";
    @Autowired
    private RestTemplate restTemplate;

    public String innerLogin(){
        try {
            ResponseEntity<ResultDTO> resp = restTemplate.getForEntity(PERMISSION_SERVICE+"/sys/user/innerLogin" , ResultDTO.class , "any" , "any");

            ResultDTO<String> resultDTO = resp.getBody();

            return resultDTO.getData();
        }catch (Exception e){
            // Every failure is logged and rethrown wrapped in a RuntimeException, including a null
            // body that makes getData throw, so callers see an unchecked exception rather than a
            // return value.
            logger.error("BackendInnerLoginUtil.innerLogin error." , e);
            throw new RuntimeException(e);
        }
    }
}

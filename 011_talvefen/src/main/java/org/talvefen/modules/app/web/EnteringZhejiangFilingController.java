/*
 * Records and reads back a user's entering-Zhejiang filing under app/entering/zhejiang/filing.
 * Both endpoints first turn a token into a UserDTO through UserUtils and then call
 * EnteringZhejiangFilingManager. POST reads the token from inside the JSON body and returns the
 * manager's Long, while GET takes the token as a request parameter and returns the manager's
 * EnteringZhejiangFilingDTO.
 */
package org.talvefen.modules.app.web;

import com.wn.common.controller.BaseController;
import com.wn.common.datamodel.ResultDTO;

import org.talvefen.modules.app.common.dto.EnteringZhejiangFilingDTO;
import org.talvefen.modules.app.common.dto.UserDTO;
import org.talvefen.modules.app.manager.EnteringZhejiangFilingManager;
import org.talvefen.modules.app.utils.UserUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("app/entering/zhejiang/filing")
public class EnteringZhejiangFilingController extends BaseController {

    @Autowired
    private EnteringZhejiangFilingManager enteringZhejiangFilingManager;
    @Autowired
    private UserUtils userUtils;

    /**
     * 添加进浙备案
     */
    @PostMapping
    public ResponseEntity<ResultDTO<Long>>addEnteringZhejiangFiling(@RequestBody EnteringZhejiangFilingDTO enteringZhejiangFilingDTO) {
        // The DTO carries its own token, which is read here only to resolve the user; the whole
        // DTO, token included, still goes to the manager together with that user.
        UserDTO userDTO = userUtils.getUser(enteringZhejiangFilingDTO.getToken());
        return success(enteringZhejiangFilingManager.addEnteringZhejiangFiling(enteringZhejiangFilingDTO,userDTO));
    }

    /**
     * 查询进浙备案信息
     */
    @GetMapping
    public ResponseEntity<ResultDTO<EnteringZhejiangFilingDTO>>getEnteringZhejiangFiling(String token) {
        // Only the resolved user is handed to the manager, so no other request parameter can
        // narrow which filing this GET returns.
        UserDTO userDTO = userUtils.getUser(token);
        return success(enteringZhejiangFilingManager.getEnteringZhejiangFiling(userDTO));
    }

}

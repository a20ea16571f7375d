/*
 * Lets a logged-in client record a client id against its user through POST app/appUserId. The
 * token inside the JSON body is turned into a UserDTO by UserUtils, and that user and the client
 * id go to AppUserIdManager, whose Boolean result is wrapped by the inherited success helper.
 */
package org.talvefen.modules.app.web;

import com.wn.common.controller.BaseController;
import com.wn.common.datamodel.ResultDTO;

import org.talvefen.modules.app.common.dto.AppUserIdDTO;
import org.talvefen.modules.app.common.dto.UserDTO;
import org.talvefen.modules.app.manager.AppUserIdManager;
import org.talvefen.modules.app.utils.UserUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("app/appUserId")
public class AppUserIdController extends BaseController {

    @Autowired
    private AppUserIdManager appUserIdManager;
    @Autowired
    private UserUtils userUtils;

    @PostMapping
    public ResponseEntity<ResultDTO<Boolean>> addAppUserId(@RequestBody AppUserIdDTO appUserIdDTO) {
        // The token travels in the request body, so the user is resolved here before the manager
        // call, and the manager receives the UserDTO rather than the raw token.
        UserDTO userDTO = userUtils.getUser(appUserIdDTO.getToken());
        String clientId = appUserIdDTO.getClientId();
        return success(appUserIdManager.addAppUserId(clientId, userDTO));
    }
}

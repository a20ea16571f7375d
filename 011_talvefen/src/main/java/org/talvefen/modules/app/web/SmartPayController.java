/*
 * Forwards payment operations under app/smart/pay to IPayService: SMS sending, signing and
 * cancelling a collection account, creating and making a quick payment, receiving payment
 * notifications, and listing or adding accounts, plus a bank list read from IDictService. Most
 * handlers log their input, then each calls one service method and either wraps its result or
 * returns an empty success; the notify handlers instead answer with plain text.
 */
package org.talvefen.modules.app.web;

import com.wn.common.controller.BaseController;
import com.wn.common.datamodel.ResultDTO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.modules.app.entity.PaymentAccount;
import org.talvefen.modules.app.service.IPayService;
import org.talvefen.modules.app.vo.NotifyVo;
import org.talvefen.modules.app.vo.PaymentAccountVO;
import org.talvefen.modules.app.vo.SignContractVo;
import org.talvefen.modules.app.vo.SmartPayVo;
import org.talvefen.modules.system.entity.Dict;
import org.talvefen.modules.system.service.IDictService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
* 描述 智付平台接口调用
*/
@RestController
@RequestMapping("app/smart/pay")
public class SmartPayController extends BaseController{

    private static final Logger log = LoggerFactory.getLogger(SmartPayController.class);

    @Autowired
    private IPayService payService;

    @Autowired
    private IDictService dictService;

    /**
     * Mapping values without a leading slash still resolve under the class path, so this one is
     * app/smart/pay/sendSms.
     */
    @PostMapping("sendSms")
    public ResponseEntity<ResultDTO<String>> sendSms(@RequestBody SmartPayVo smartPayVo){
        log.error("data is {}", smartPayVo);
        // Only mobile and type are read from the body; no other SmartPayVo field is passed on by
        // this handler.
        payService.sendSms(smartPayVo.getMobile(),smartPayVo.getType());
        return success();
    }

    @PostMapping("bindCollection")
    public ResponseEntity<ResultDTO<String>> bindCollection(@RequestBody SignContractVo signContractVo){
        log.error("data is {}", signContractVo);
        payService.signAccount(signContractVo);
        return success();
    }

    @PostMapping("unbindCollection")
    public ResponseEntity<ResultDTO<String>> unbindCollection(@RequestBody SignContractVo signContractVo){
        log.error("data is {}", signContractVo);
        payService.cancelAccount(signContractVo);
        return success();
    }

    @PostMapping("quickPayOrder")
    public ResponseEntity<ResultDTO<String>> quickPayOrder(@RequestBody SmartPayVo smartPayVo){
        log.error("data is {}", smartPayVo);
        // Returns the service's String result, while quickPay below returns an empty success after
        // its call.
        return success(payService.quickPayOrder(smartPayVo));
    }

    @PostMapping("quickPay")
    public ResponseEntity<ResultDTO<String>> quickPay(@RequestBody SmartPayVo smartPayVo){

        log.error("data is {}", smartPayVo);
        payService.quickPay(smartPayVo);
        return success();
    }

    /**
     * Without RequestBody, this GET variant binds NotifyVo from query parameters, while the POST
     * variant below reads it from the JSON body; both reach the same payNotify call.
     */
    @GetMapping("notify")
    public String notifyGet(NotifyVo notifyVo){
        log.error("notify get data is {}", notifyVo);
        payService.payNotify(notifyVo);
        // A String returned from a RestController is written as the raw response body, so the
        // caller receives the text success, not a ResultDTO envelope.
        return "success";
    }
    @PostMapping("notify")
    public String notifyPost(@RequestBody NotifyVo notifyVo){
        log.error("notify post data is {}", notifyVo);
        payService.payNotify(notifyVo);
        return "success";
    }


    @GetMapping("bankList")
    public ResponseEntity<ResultDTO<List<Dict>>> bankList(){
        // Reads the dictionary entries stored under the code bank.
        return success(dictService.getList("bank"));
    }

    @GetMapping("accountList")
    public ResponseEntity<ResultDTO<List<PaymentAccount>>> accountList(SmartPayVo smartPayVo){
        return success(payService.accountList(smartPayVo));
    }

    @PostMapping("addAccount")
    public ResponseEntity<ResultDTO<String>> addAccount(@RequestBody PaymentAccountVO paymentAccountVO){
        log.error("notify post data is {}", paymentAccountVO);
        payService.addPayAccount(paymentAccountVO);
        return success();
    }

}

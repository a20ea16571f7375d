/*
 * Manages buy-sell contracts between a slaughterhouse (the buyer) and a farm (the seller), built
 * on the contract, user and picture services. A slaughterhouse user creates a contract in INIT
 * state through addContract, which also stores the attachment URL as a picture record linked to
 * the new contract id. The farm then accepts or rejects it through approvalContract. The
 * slaughterhouse can edit it through resubmit, which sets it back to INIT and overwrites the same
 * picture record's URL. pageContract and getContractDetail look up the picture record by contract
 * id and CONTRACT type to fill in the enclosure URL. Every failed check is raised through
 * Validator with an error code or message.
 */
package org.talvefen.modules.app.manager;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.wn.common.datamodel.ModelConvertUtil;
import com.wn.common.validator.Validator;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.modules.app.common.dto.ContractDTO;
import org.talvefen.modules.app.common.dto.PictureInfoDTO;
import org.talvefen.modules.app.common.dto.UserDTO;
import org.talvefen.modules.app.common.enums.ApplicationTypeEnum;
import org.talvefen.modules.app.common.enums.StateEnum;
import org.talvefen.modules.app.common.enums.UserTypeEnum;
import org.talvefen.modules.app.common.query.ContractQuery;
import org.talvefen.modules.app.common.query.PictureQuery;
import org.talvefen.modules.app.common.query.UserQuery;
import org.talvefen.modules.app.common.vo.ApprovalVO;
import org.talvefen.modules.app.common.vo.ContractVO;
import org.talvefen.modules.app.constant.ErrorCode;
import org.talvefen.modules.app.service.IAppUserService;
import org.talvefen.modules.app.service.IContractService;
import org.talvefen.modules.app.service.IPictureInfoService;
import org.talvefen.modules.app.utils.ErrorMsg;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ContractManager {

    private static final Logger log = LoggerFactory.getLogger(ContractManager.class);

    @Autowired
    private IContractService contractService;
    @Autowired
    private IAppUserService userService;
    @Autowired
    private IPictureInfoService pictureInfoService;
    /**
     * Used only for getFarmInfo, which finds the seller farm by name in addContract and resubmit.
     */
    @Autowired
    private UserManager userManager;

    /**
     * 获取合同列表
     *
     * @param id
     * @param type
     * @return
     */
    public List<ContractVO> getContractList(Long id, Integer type) {

        Validator.notNull(id, ErrorCode.INPUT_PARAMETERS_NULL);
        // The user is looked up by id before any contract query, so an unknown id fails here
        // rather than returning an empty list.
        Validator.notNull(userService.getUserById(id), ErrorMsg.NEW("用户不存在"));
        // Only the two user types pass. The type decides which side of the contract the id is
        // matched against: a slaughterhouse id filters by buyer and a farm id filters by seller.
        Validator.isTrue(type == UserTypeEnum.SLAUGHTER.getCode() || type == UserTypeEnum.FARM.getCode(), ErrorMsg.NEW("用户类型有误"));

        ContractQuery query = new ContractQuery();
        if (type == UserTypeEnum.SLAUGHTER.getCode()) {
            query.setBuyerId(id);
        } else if (type == UserTypeEnum.FARM.getCode()) {
            query.setSalerId(id);
        }
        List<ContractDTO> contractList = contractService.getContractList(query);
        return ModelConvertUtil.copyListTo(contractList, ContractVO.class);
    }

    /**
     * 多条件分页获取合同
     *
     * @param contractQuery
     * @return
     */
    public Page<ContractDTO> pageContract(ContractQuery contractQuery) {
        Validator.notNull(contractQuery, ErrorMsg.NEW("查询条件为空"));
        // Each record on the returned page then gets one picture lookup, so a page of 10 contracts
        // makes 10 extra calls to the picture service.
        Page<ContractDTO> page = contractService.pageContract(contractQuery);
        List<ContractDTO> list = page.getRecords();
        if (CollectionUtils.isNotEmpty(list)) {
            for (ContractDTO contractDTO : list) {
                PictureQuery pictureQuery = new PictureQuery();
                pictureQuery.setLinkId(contractDTO.getId());
                pictureQuery.setType(ApplicationTypeEnum.CONTRACT.getCode());
                contractDTO.setContractEnclosureUrl(pictureInfoService.getPictureInfo(pictureQuery).getUrl());
            }
        }
        return page;
    }


    /**
     * 添加合同
     *
     * @param contractDTO
     * @param userDTO
     * @return
     */
    public ContractVO addContract(ContractDTO contractDTO, UserDTO userDTO) {
        Validator.notNull(contractDTO, ErrorCode.INPUT_PARAMETERS_NULL);
        Validator.notNull(userDTO.getId(), ErrorCode.INPUT_PARAMETERS_NULL);
        // Only slaughterhouse users can create contracts, and the caller's id is stored as the
        // buyer id in setContractInfo.
        Validator.isTrue(userDTO.getType().equals(UserTypeEnum.SLAUGHTER.getCode()), ErrorMsg.NEW("创建合同的用户类型应该是屠宰场"));
        validatorInput(contractDTO);
        UserQuery userQuery = new UserQuery();
        // The seller is found by the farm name given in the request, not by any seller id in it.
        // The id of the farm found here is the seller id that gets stored.
        userQuery.setName(contractDTO.getSalerUserName());
        UserDTO farmDTO = this.userManager.getFarmInfo(userQuery);
        ContractQuery query = new ContractQuery();
        query.setBuyerId(userDTO.getId());
        // All contracts of this buyer are loaded and then filtered in memory by seller.
        List<ContractDTO> contractLists = contractService.getContractList(query);
        if (contractLists != null) {
            for (ContractDTO contractDTO1 : contractLists) {
                // This compares the seller id of the farm found by name above, which is the seller
                // id that gets stored.
                if (contractDTO1.getSalerUserId().equals(farmDTO.getId())) {
                    boolean judge = contractDTO1.getState().equals(StateEnum.EFFECT.getCode()) || contractDTO1.getState().equals(StateEnum.INIT.getCode());
                    Validator.isTrue(!judge, ErrorMsg.NEW("不可同时存在多条有效备案"));
                }
            }
        }

        // Built from the two names in the request. For example, buyer "A" and seller "B" give
        // "A&B购销合同".
        String contractName = contractDTO.getBuyerUserName() + "&" + contractDTO.getSalerUserName() + "购销合同";
        // A new DTO is filled instead of saving the request, so any id, state or time sent by the
        // client is ignored. Only the state, created time and the fields written by
        // setContractInfo are saved.
        ContractDTO updateContractDTO = new ContractDTO();
        updateContractDTO.setState(StateEnum.INIT.getCode());
        updateContractDTO.setCreatedTime(new Date());
        setContractInfo(contractDTO, userDTO, farmDTO, contractName, updateContractDTO);
        // The insert returns the new contract id, and the picture record below needs it as its
        // link id, so the contract must be saved first.
        Long linkId = contractService.addContract(updateContractDTO);

        //保存合同图片url
        PictureInfoDTO updatePictureInfoDTO = new PictureInfoDTO();
        // resubmit checks that the picture record has exactly this link table name, so the two
        // values must stay the same.
        updatePictureInfoDTO.setLinkTable("tb_contract");
        updatePictureInfoDTO.setLinkId(linkId);
        updatePictureInfoDTO.setType(ApplicationTypeEnum.CONTRACT.getCode());
        updatePictureInfoDTO.setUrl(contractDTO.getContractEnclosureUrl());
        this.pictureInfoService.addPictureInfo(updatePictureInfoDTO);
        ContractVO contractVO = new ContractVO();
        // Only the new id is returned to the caller.
        contractVO.setContractID(linkId);
        return contractVO;
    }

    /**
     * 获取合同详细信息
     *
     * @param contractId
     * @param userDTO
     * @return
     */
    public ContractDTO getContractDetail(Long contractId, UserDTO userDTO) {
        Validator.notNull(contractId, ErrorCode.INPUT_PARAMETERS_NULL);
        ContractDTO contractDTO = contractService.getContractById(contractId);
        // Ownership is checked by comparing the user's name with the name stored on the contract,
        // not by id. Users of any other type skip both checks.
        if (userDTO.getType().equals(UserTypeEnum.SLAUGHTER.getCode())) {
            Validator.isTrue(userDTO.getUserName().equals(contractDTO.getBuyerUserName()), ErrorMsg.NEW("合同屠宰场名称与实际不符"));
        }
        if (userDTO.getType().equals(UserTypeEnum.FARM.getCode())) {
            Validator.isTrue(userDTO.getUserName().equals(contractDTO.getSalerUserName()), ErrorMsg.NEW("合同养殖场名称与实际不符"));
        }

        // Fills the enclosure URL from the contract's picture record, the same way pageContract
        // does.
        PictureQuery pictureQuery = new PictureQuery();
        pictureQuery.setLinkId(contractId);
        pictureQuery.setType(ApplicationTypeEnum.CONTRACT.getCode());
        PictureInfoDTO pictureInfoDTO = pictureInfoService.getPictureInfo(pictureQuery);
        contractDTO.setContractEnclosureUrl(pictureInfoDTO.getUrl());
        return contractDTO;
    }

    /**
     * 获取合同详细信息
     *
     * @param contractId
     * @return
     */
    public ContractDTO getContractDetail(Long contractId) {
        // Same lookup as the overload above, but with no check of who owns the contract.
        Validator.notNull(contractId, ErrorCode.INPUT_PARAMETERS_NULL);
        ContractDTO contractDTO = contractService.getContractById(contractId);
        PictureQuery pictureQuery = new PictureQuery();
        pictureQuery.setLinkId(contractId);
        pictureQuery.setType(ApplicationTypeEnum.CONTRACT.getCode());
        PictureInfoDTO pictureInfoDTO = pictureInfoService.getPictureInfo(pictureQuery);
        contractDTO.setContractEnclosureUrl(pictureInfoDTO.getUrl());
        return contractDTO;
    }


    /**
     * 合同审批
     *
     * @param approvalVO
     * @param userDTO
     * @return
     */
    public Boolean approvalContract(ApprovalVO approvalVO, UserDTO userDTO) {
        Validator.notNull(approvalVO, ErrorCode.INPUT_PARAMETERS_NULL);
        Integer type = userDTO.getType();
        // Only a farm user can decide on a contract. The next checks also require the contract to
        // name this farm as its seller, matched by id.
        Validator.isTrue(type.equals(UserTypeEnum.FARM.getCode()), ErrorMsg.NEW("审批合同的用户类型应该是养殖场"));
        Long linkId = approvalVO.getLinkId();
        Validator.notNull(linkId, ErrorCode.INPUT_PARAMETERS_NULL);
        Validator.notNull(approvalVO.getResult(), ErrorCode.INPUT_PARAMETERS_NULL);
        Validator.isTrue(approvalVO.getApprovalType().equals(ApplicationTypeEnum.CONTRACT.getCode()), ErrorMsg.NEW("审批类型为合同确认"));
        ContractDTO contractDTO = contractService.getContractById(linkId);
        Validator.notNull(contractDTO, ErrorMsg.NEW("合同不存在"));
        Validator.isTrue(contractDTO.getSalerUserId() != null && contractDTO.getSalerUserId().equals(userDTO.getId()), ErrorMsg.NEW("合同养殖场与实际不符"));
        Long buyerId = contractDTO.getBuyerUserId();
        // Only a contract still in INIT can be decided, so one that is already in force or
        // rejected cannot be changed again.
        Validator.isTrue(contractDTO.getState().equals(StateEnum.INIT.getCode()), ErrorMsg.NEW("合同状态不允许修改"));
        // A result of 0 rejects the contract by setting its state to -1.
        if (approvalVO.getResult().equals(0)) {
            contractDTO.setState(-1);
        }
        // A result of 1 accepts the contract, but only if this buyer and farm have no other
        // contract in force. The contract being approved is still INIT, so it cannot trip this
        // check.
        if (approvalVO.getResult().equals(1)) {
            ContractQuery contractQuery = new ContractQuery();
            contractQuery.setBuyerId(buyerId);
            contractQuery.setSalerId(userDTO.getId());
            List<ContractDTO> list = contractService.getContractList(contractQuery);
            if (list != null) {
                for (ContractDTO contract : list) {
                    Validator.isTrue(!contract.getState().equals(StateEnum.EFFECT.getCode()), ErrorMsg.NEW("不可同时存在多条有效备案"));
                }
            }
            contractDTO.setState(StateEnum.EFFECT.getCode());
        }
        // Saves the contract with its new state, and the service's result is returned as is.
        return contractService.updateContract(contractDTO);
    }

    /**
     * 合同修改重审
     *
     * @param contractDTO
     * @param userDTO
     * @return
     */
    public Boolean resubmit(ContractDTO contractDTO, UserDTO userDTO) {
        Validator.notNull(contractDTO, ErrorCode.INPUT_PARAMETERS_NULL);
        // The request fields are validated before the user type is checked.
        validatorInput(contractDTO);
        Validator.isTrue(userDTO.getType().equals(UserTypeEnum.SLAUGHTER.getCode()), ErrorMsg.NEW("修改合同信息的用户类型应该是屠宰场"));

        Long id = contractDTO.getId();
        // The stored contract is loaded by the id in the request and must name the caller as its
        // buyer. Changes are then written onto this loaded record.
        ContractDTO updateContractDTO = contractService.getContractById(id);
        Validator.notNull(updateContractDTO, ErrorMsg.NEW("合同不存在"));
        Validator.isTrue(updateContractDTO.getBuyerUserId() != null && updateContractDTO.getBuyerUserId().equals(userDTO.getId()), ErrorMsg.NEW("合同屠宰场与实际不符"));

        UserQuery userQuery = new UserQuery();
        // The seller id in the request must belong to an existing user. The seller id that gets
        // stored still comes from the farm found by name on the next lines.
        Validator.notNull(userService.getUserById(contractDTO.getSalerUserId()), ErrorMsg.NEW("对方养殖场不存在或已注销"));
        userQuery.setName(contractDTO.getSalerUserName());
        UserDTO farmDTO = this.userManager.getFarmInfo(userQuery);
        String contractName = contractDTO.getBuyerUserName() + "&" + contractDTO.getSalerUserName() + "购销合同";
        // Moving the contract back to INIT means the farm has to approve it again through
        // approvalContract.
        updateContractDTO.setState(StateEnum.INIT.getCode());
        // Fields that setContractInfo does not write, such as the created time, keep their stored
        // values.
        setContractInfo(contractDTO, userDTO, farmDTO, contractName, updateContractDTO);
        contractService.updateContract(updateContractDTO);

        Long linkId = contractDTO.getId();
        PictureQuery pictureQuery = new PictureQuery();
        pictureQuery.setLinkId(linkId);
        pictureQuery.setType(ApplicationTypeEnum.CONTRACT.getCode());
        // The existing picture record is updated in place rather than a new one being added, so
        // the contract keeps a single attachment record.
        PictureInfoDTO updatePictureInfoDTO = pictureInfoService.getPictureInfo(pictureQuery);
        // The picture is found by link id and type. These checks make sure the record being
        // overwritten really is this contract's attachment.
        Validator.isTrue(updatePictureInfoDTO.getLinkTable().equals("tb_contract"), ErrorMsg.NEW("关联表出错"));
        Validator.isTrue(updatePictureInfoDTO.getType().equals(ApplicationTypeEnum.CONTRACT.getCode()), ErrorMsg.NEW("附件类型出错"));
        // Only the URL is replaced; the link id, table and type stay as they were.
        updatePictureInfoDTO.setUrl(contractDTO.getContractEnclosureUrl());
        pictureInfoService.updatePictureInfo(updatePictureInfoDTO);
        return true;

    }

    /**
     * Copies the names, addresses, credit codes, expiry time and no-epidemic proof URL from the
     * request. The two party ids come from the caller (buyer) and the farm found by name (seller),
     * never from the request.
     */
    private void setContractInfo(
            ContractDTO contractDTO,
            UserDTO userDTO,
            UserDTO farmDTO,
            String contractName,
            ContractDTO updateContractDTO
    ) {
        updateContractDTO.setBuyerUserId(userDTO.getId());
        updateContractDTO.setBuyerUserName(contractDTO.getBuyerUserName());
        updateContractDTO.setBuyerUserAddress(contractDTO.getBuyerUserAddress());
        updateContractDTO.setBuyerCreditCode(contractDTO.getBuyerCreditCode());

        updateContractDTO.setSalerUserId(farmDTO.getId());
        updateContractDTO.setSalerUserName(contractDTO.getSalerUserName());
        updateContractDTO.setSalerUserAddress(contractDTO.getSalerUserAddress());
        updateContractDTO.setSalerCreditCode(contractDTO.getSalerCreditCode());

        updateContractDTO.setContractExpiryTime(contractDTO.getContractExpiryTime());
        updateContractDTO.setNoEpidemicProofUrl(contractDTO.getNoEpidemicProofUrl());

        updateContractDTO.setContractName(contractName);
    }

    /**
     * Names, addresses and the expiry time are checked with notBlank, while the credit codes and
     * both URLs are checked only with notNull.
     */
    private void validatorInput(ContractDTO contractDTO) {
        Validator.notBlank(contractDTO.getBuyerUserName(), ErrorMsg.NEW("屠宰场名称为空"));
        Validator.notBlank(contractDTO.getBuyerUserAddress(), ErrorMsg.NEW("屠宰场地址为空"));
        Validator.notNull(contractDTO.getBuyerCreditCode(), ErrorMsg.NEW("屠宰场社会统一信用码为空"));
        Validator.notBlank(contractDTO.getSalerUserName(), ErrorMsg.NEW("养殖场名称为空"));
        Validator.notBlank(contractDTO.getSalerUserAddress(), ErrorMsg.NEW("养殖场地址为空"));
        Validator.notNull(contractDTO.getSalerCreditCode(), ErrorMsg.NEW("养殖场社会统一信用代码为空"));
        Validator.notBlank(contractDTO.getContractExpiryTime(), ErrorMsg.NEW("合同到期时间为空"));
        Validator.notNull(contractDTO.getNoEpidemicProofUrl(), ErrorMsg.NEW("三年无疫情证明为空"));
        Validator.notNull(contractDTO.getContractEnclosureUrl(), ErrorMsg.NEW("合同附件为空"));
    }


}

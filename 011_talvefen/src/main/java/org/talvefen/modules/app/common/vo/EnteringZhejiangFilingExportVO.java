package org.talvefen.modules.app.common.vo;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.format.DateTimeFormat;

import lombok.Data;

import java.util.Date;

/**
 * 入浙备案导出行: one row of the export sheet, copied by name from EnteringZhejiangFilingDTO.
 */
@Data
public class EnteringZhejiangFilingExportVO {

    @ExcelProperty("养殖场名称")
    private String userName;

    @ExcelProperty("快递单号")
    private String expressNumber;

    @ExcelProperty("附件")
    private String appendix;

    @ExcelProperty("证明材料")
    private String evidence;

    /**
     * StateEnum code: 0 初始, 1 生效.
     */
    @ExcelProperty("状态")
    private Integer status;

    @ExcelProperty("创建时间")
    @DateTimeFormat("yyyy-MM-dd HH:mm:ss")
    private Date createdTime;
}

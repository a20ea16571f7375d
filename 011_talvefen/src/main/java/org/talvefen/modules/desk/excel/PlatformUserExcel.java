/*
 * Export row for platform users: EasyExcel writes one row per instance, with a column for each
 * annotated field headed by its label, 25-wide columns, a 20-high header row and 18-high content
 * rows.
 */
package org.talvefen.modules.desk.excel;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;
import com.alibaba.excel.annotation.write.style.ContentRowHeight;
import com.alibaba.excel.annotation.write.style.HeadRowHeight;

import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * 用户信息表 导出行
 */
@Data
@ColumnWidth(25)
@HeadRowHeight(20)
@ContentRowHeight(18)
public class PlatformUserExcel implements Serializable {

    private static final long serialVersionUID = 1L;

    @ExcelProperty("用户名称")
    private String userName;

    @ExcelProperty("手机号")
    private String phone;

    /**
     * Written as the raw number; the header text is the only place the codes are spelled out.
     */
    @ExcelProperty("类型 1-屠宰场 2-养殖户 3-司机 4-经纪人 5-屠宰户")
    private Integer type;

    @ExcelProperty("状态 0-初始 1-启用 -1-禁用")
    private Integer state;

    @ExcelProperty("联系人名称")
    private String businessLinkMan;

    @ExcelProperty("唯一认证编码")
    private String creditCode;

    @ExcelProperty("省名称")
    private String provName;

    @ExcelProperty("市名称")
    private String cityName;

    @ExcelProperty("区名称")
    private String areaName;

    @ExcelProperty("用户地址")
    private String address;

    @ExcelProperty("创建时间")
    private LocalDateTime createdTime;
}

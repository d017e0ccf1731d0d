package com.zenrelix.material.model.ofMaterialOrder;

import com.zenrelix.material.model.BaseVO;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.Date;

/**
 * 生产通知单表
 *
 */
@Data
public class OfMaterialOrderListVO extends BaseVO {

    /**
     * id
     */
    private String id;
    /**
     * 生产通知单号
     */
    @JsonProperty("moCode")
    private String moCode;
    /**
     * 公司
     */
    @JsonProperty("moOrganizeId")
    private String moOrganizeId;
    /**
     * 业务员
     */
    @JsonProperty("moUserId")
    private String moUserId;
    /**
     * 下单日期
     */
    @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
    @JsonProperty("moDate")
    private Date moDate;
    /**
     * 订单类型
     */
    @JsonProperty("moType")
    private String moType;
    /**
     * 单据状态
     */
    @JsonProperty("moState")
    private String moState;
    /**
     * 审核人
     */
    @JsonProperty("auditorId")
    private String auditorId;
    /**
     * 审核日期
     */
    @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
    @JsonProperty("auditorDate")
    private Date auditorDate;
    /**
     * 审核意见
     */
    @JsonProperty("auditorOpinion")
    private String auditorOpinion;
    /**
     * 制单人
     */
    @JsonProperty("finishId")
    private String finishId;
    /**
     * 制单日期
     */
    @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
    @JsonProperty("finishDate")
    private Date finishDate;
    /**
     * 备注
     */
    @JsonProperty("finishOpinion")
    private String finishOpinion;

}

/*
 * Carries one material order row as a Lombok data holder with a builder and no-arg and all-args
 * constructors, extending BaseEntity. Most fields are bound to JSON under their own names. The
 * dates are formatted as text, and two fields are mapped to MyBatis-Plus columns.
 */
package com.zenrelix.material.model.ofMaterialOrder;

import com.baomidou.mybatisplus.annotation.TableField;
import com.zenrelix.material.entity.BaseEntity;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class OfMaterialOrderItemVo extends BaseEntity {
    @JsonProperty("moCode")
    private String moCode;

    @JsonProperty("materialTypeId")
    private String materialTypeId;

    @JsonProperty("materialId")
    private String materialId;

    @TableField("moUserId")
    private String moUserId;

    /**
     * Serialized as date only, so any time of day is dropped in JSON, unlike auditorDate and
     * finishDate.
     */
    @TableField("moDate")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date moDate;

    @JsonProperty("auditorId")
    private String auditorId;

    @JsonProperty("auditorDate")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date auditorDate;

    @JsonProperty("actualityNum")
    private Integer actualityNum;

    @JsonProperty("moType")
    private String moType;

    @JsonProperty("planNum")
    private Integer planNum;

    @JsonProperty("currentNum")
    private Integer currentNum;

    @JsonProperty("finishId")
    private String finishId;

    @JsonProperty("finishDate")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date finishDate;

    @JsonProperty("moState")
    private String moState;
}

/*
 * Holds the description, deletion-mark and audit fields; @Data supplies accessors, equals and
 * toString, and Jackson maps each field to its listed JSON name.
 */
package com.zenrelix.material.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 基础属性模型
 */
@Data
public class BaseVO implements Serializable {
    @JsonProperty("description")
    private String description;
    @JsonProperty("deleteMark")
    private String deleteMark;
    private String deleteMarkDesc;
    @JsonProperty("creatorUserId")
    private String creatorUserId;
    @JsonProperty("creatorUserName")
    private String creatorUserName;
    /**
     * Written as yyyy-MM-dd HH:mm:ss in GMT+8, so an instant at 00:30 UTC shows as 08:30.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @JsonProperty("creatorTime")
    private Date creatorTime;
    @JsonProperty("lastModifyUserId")
    private String lastModifyUserId;
    @JsonProperty("lastModifyUserName")
    private String lastModifyUserName;
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @JsonProperty("lastModifyTime")
    private Date lastModifyTime;

}

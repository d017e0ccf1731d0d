/*
 * Starts Spring Boot over com.zenrelix with the material and workflow mappers, adds MyBatis-Plus
 * MySQL paging, and fills creator and modifier user ids and times on insert and update.
 */
package com.zenrelix;

import com.baomidou.mybatisplus.annotation.DbType;
import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;
import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;
import com.zenrelix.common.util.UserProvider;
import org.apache.ibatis.reflection.MetaObject;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

import java.util.Date;

/**
 * Stand-in for the platform's start: scans the module and the stand-in, adds MyBatis-Plus paging
 * and fills the creator and modifier columns.
 */
@SpringBootApplication(scanBasePackages = "com.zenrelix")
@MapperScan({"com.zenrelix.material.mapper", "com.zenrelix.workflow.engine.mapper"})
public class MaterialApplication {

    public static void main(String[] args) {
        SpringApplication.run(MaterialApplication.class, args);
    }

    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor() {
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor(DbType.MYSQL));
        return interceptor;
    }

    @Bean
    public MetaObjectHandler metaObjectHandler(UserProvider userProvider) {
        return new MetaObjectHandler() {
            @Override
            public void insertFill(MetaObject metaObject) {
                this.strictInsertFill(metaObject, "creatorUserId", String.class, userProvider.get().getUserId());
                this.strictInsertFill(metaObject, "creatorTime", Date.class, new Date());
            }

            @Override
            public void updateFill(MetaObject metaObject) {
                this.strictUpdateFill(metaObject, "lastModifyUserId", String.class, userProvider.get().getUserId());
                this.strictUpdateFill(metaObject, "lastModifyTime", Date.class, new Date());
            }
        };
    }
}

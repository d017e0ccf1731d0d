package com.zenrelix.common.config;

import lombok.Getter;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import javax.annotation.PostConstruct;
import java.io.File;

/**
 * Stand-in for the platform's file settings: the temporary folder (ending in a separator) and the file store type.
 */
@Getter
@Component
public class ConfigValueUtil {

    @Value("${config.temporary-file-path}")
    private String temporaryFilePath;

    @Value("${config.file-type:local}")
    private String fileType;

    @PostConstruct
    public void init() {
        new File(temporaryFilePath).mkdirs();
    }
}

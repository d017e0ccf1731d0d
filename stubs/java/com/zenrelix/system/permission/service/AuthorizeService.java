package com.zenrelix.system.permission.service;

import org.springframework.stereotype.Service;

/**
 * Stand-in for the platform's data-permission service; the module injects it and calls nothing.
 */
@Service
public class AuthorizeService {
}

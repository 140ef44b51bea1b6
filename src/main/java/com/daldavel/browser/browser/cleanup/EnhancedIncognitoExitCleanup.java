/*
 * Stores the Logger given to its injectable constructor in a final field; no cleanup step runs
 * inside this class.
 */
package com.daldavel.browser.browser.cleanup;

import com.daldavel.browser.log.Logger;

import javax.inject.Inject;

/**
 * Cleans up when an incognito session ends, reporting through the logger it is given.
 */
public class EnhancedIncognitoExitCleanup {
    final Logger logger;

    @Inject
    public EnhancedIncognitoExitCleanup(Logger logger) {
        this.logger = logger;
    }
}

package com.daldavel.browser.log;

/**
 * Handed in by whoever builds the browser's objects; the browser part calls none of its members.
 */
public interface Logger {
}

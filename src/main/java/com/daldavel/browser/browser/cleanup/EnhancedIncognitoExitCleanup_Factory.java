/*
 * Builds an EnhancedIncognitoExitCleanup on every get call by fetching a Logger from the stored
 * provider and passing it through newInstance to the constructor.
 */
package com.daldavel.browser.browser.cleanup;

import com.daldavel.browser.log.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnhancedIncognitoExitCleanup_Factory implements Factory<EnhancedIncognitoExitCleanup> {
  private final Provider<Logger> loggerProvider;

  public EnhancedIncognitoExitCleanup_Factory(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public EnhancedIncognitoExitCleanup get() {
    return newInstance(loggerProvider.get());
  }

  public static EnhancedIncognitoExitCleanup_Factory create(Provider<Logger> loggerProvider) {
    return new EnhancedIncognitoExitCleanup_Factory(loggerProvider);
  }

  /**
   * Skips the provider entirely, so a caller with a ready Logger can build the object directly.
   */
  public static EnhancedIncognitoExitCleanup newInstance(Logger logger) {
    return new EnhancedIncognitoExitCleanup(logger);
  }
}

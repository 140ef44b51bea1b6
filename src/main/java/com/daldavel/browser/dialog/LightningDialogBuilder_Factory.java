/*
 * Supplies LightningDialogBuilder instances to Dagger. The constructor, or create, stores eight
 * providers and does nothing else. Each get reads every provider once, in the same order as the
 * constructor's parameters, and passes the values to newInstance, which calls the builder's
 * constructor. Nothing is cached here, so every get returns a new builder holding whatever the
 * providers returned at that moment.
 */
package com.daldavel.browser.dialog;

import android.content.ClipboardManager;

import com.daldavel.browser.database.bookmark.BookmarkRepository;
import com.daldavel.browser.database.downloads.DownloadsRepository;
import com.daldavel.browser.database.history.HistoryRepository;
import com.daldavel.browser.download.DownloadHandler;
import com.daldavel.browser.preference.UserPreferences;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class LightningDialogBuilder_Factory implements Factory<LightningDialogBuilder> {
  private final Provider<BookmarkRepository> bookmarkManagerProvider;

  private final Provider<DownloadsRepository> downloadsModelProvider;

  private final Provider<HistoryRepository> historyModelProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<DownloadHandler> downloadHandlerProvider;

  private final Provider<ClipboardManager> clipboardManagerProvider;

  /**
   * The database and main Scheduler providers have the same type and are matched by position
   * alone, so reversing them in create or the constructor compiles but sends work to the wrong
   * scheduler.
   */
  private final Provider<Scheduler> databaseSchedulerProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  public LightningDialogBuilder_Factory(Provider<BookmarkRepository> bookmarkManagerProvider,
      Provider<DownloadsRepository> downloadsModelProvider,
      Provider<HistoryRepository> historyModelProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<DownloadHandler> downloadHandlerProvider,
      Provider<ClipboardManager> clipboardManagerProvider,
      Provider<Scheduler> databaseSchedulerProvider, Provider<Scheduler> mainSchedulerProvider) {
    this.bookmarkManagerProvider = bookmarkManagerProvider;
    this.downloadsModelProvider = downloadsModelProvider;
    this.historyModelProvider = historyModelProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.downloadHandlerProvider = downloadHandlerProvider;
    this.clipboardManagerProvider = clipboardManagerProvider;
    this.databaseSchedulerProvider = databaseSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  @Override
  public LightningDialogBuilder get() {
    // Java evaluates the arguments left to right, so if a provider throws, the providers after it
    // are never asked and no builder is created.
    return newInstance(bookmarkManagerProvider.get(), downloadsModelProvider.get(), historyModelProvider.get(), userPreferencesProvider.get(), downloadHandlerProvider.get(), clipboardManagerProvider.get(), databaseSchedulerProvider.get(), mainSchedulerProvider.get());
  }

  public static LightningDialogBuilder_Factory create(
      Provider<BookmarkRepository> bookmarkManagerProvider,
      Provider<DownloadsRepository> downloadsModelProvider,
      Provider<HistoryRepository> historyModelProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<DownloadHandler> downloadHandlerProvider,
      Provider<ClipboardManager> clipboardManagerProvider,
      Provider<Scheduler> databaseSchedulerProvider, Provider<Scheduler> mainSchedulerProvider) {
    return new LightningDialogBuilder_Factory(bookmarkManagerProvider, downloadsModelProvider, historyModelProvider, userPreferencesProvider, downloadHandlerProvider, clipboardManagerProvider, databaseSchedulerProvider, mainSchedulerProvider);
  }

  /**
   * Takes already resolved values instead of providers, so code that holds the eight dependencies
   * can build a LightningDialogBuilder without going through get.
   */
  public static LightningDialogBuilder newInstance(BookmarkRepository bookmarkManager,
      DownloadsRepository downloadsModel, HistoryRepository historyModel,
      UserPreferences userPreferences, DownloadHandler downloadHandler,
      ClipboardManager clipboardManager, Scheduler databaseScheduler, Scheduler mainScheduler) {
    return new LightningDialogBuilder(bookmarkManager, downloadsModel, historyModel, userPreferences, downloadHandler, clipboardManager, databaseScheduler, mainScheduler);
  }
}

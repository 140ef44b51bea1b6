/*
 * Gathers eight collaborators through one injectable constructor and keeps them in final,
 * package-visible fields for the dialog code; no method here builds a dialog. Repositories,
 * preferences, the download handler and the clipboard are stored as given, with no null checks.
 */
package com.daldavel.browser.dialog;

import android.content.ClipboardManager;

import com.daldavel.browser.database.bookmark.BookmarkRepository;
import com.daldavel.browser.database.downloads.DownloadsRepository;
import com.daldavel.browser.database.history.HistoryRepository;
import com.daldavel.browser.download.DownloadHandler;
import com.daldavel.browser.preference.UserPreferences;

import io.reactivex.Scheduler;

import javax.inject.Inject;

/**
 * Builds the browser's item dialogs from what LightningDialogBuilder_Factory hands in.
 */
public class LightningDialogBuilder {
    final BookmarkRepository bookmarkManager;
    final DownloadsRepository downloadsModel;
    final HistoryRepository historyModel;
    final UserPreferences userPreferences;
    final DownloadHandler downloadHandler;
    final ClipboardManager clipboardManager;
    final Scheduler databaseScheduler;
    final Scheduler mainScheduler;

    /**
     * databaseScheduler and mainScheduler share the Scheduler type, so only their position in this
     * parameter list tells them apart; passing them the other way round still compiles and swaps
     * the threads the two fields stand for.
     */
    @Inject
    public LightningDialogBuilder(BookmarkRepository bookmarkManager, DownloadsRepository downloadsModel,
                                  HistoryRepository historyModel, UserPreferences userPreferences,
                                  DownloadHandler downloadHandler, ClipboardManager clipboardManager,
                                  Scheduler databaseScheduler, Scheduler mainScheduler) {
        this.bookmarkManager = bookmarkManager;
        this.downloadsModel = downloadsModel;
        this.historyModel = historyModel;
        this.userPreferences = userPreferences;
        this.downloadHandler = downloadHandler;
        this.clipboardManager = clipboardManager;
        this.databaseScheduler = databaseScheduler;
        this.mainScheduler = mainScheduler;
    }
}

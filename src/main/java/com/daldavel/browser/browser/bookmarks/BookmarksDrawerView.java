/*
 * Holds the bookmarks drawer's collaborators in package-visible fields that are set from outside
 * after the object exists, since no constructor takes them. The class has no behaviour of its own
 * and no member of it reads these fields.
 */
package com.daldavel.browser.browser.bookmarks;

import com.daldavel.browser.adblock.allowlist.AllowListModel;
import com.daldavel.browser.database.bookmark.BookmarkRepository;
import com.daldavel.browser.dialog.LightningDialogBuilder;
import com.daldavel.browser.favicon.FaviconModel;

import io.reactivex.Scheduler;

import javax.inject.Inject;

/**
 * The bookmarks drawer; its collaborators are filled in by BookmarksDrawerView_MembersInjector.
 */
public class BookmarksDrawerView {
    @Inject BookmarkRepository bookmarkModel;
    @Inject AllowListModel allowListModel;
    @Inject LightningDialogBuilder bookmarksDialogBuilder;
    @Inject FaviconModel faviconModel;
    @Inject Scheduler databaseScheduler;
    @Inject Scheduler networkScheduler;
    @Inject Scheduler mainScheduler;
}

package com.daldavel.browser.browser.bookmarks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.daldavel.browser.adblock.allowlist.AllowListModel;
import com.daldavel.browser.browser.cleanup.EnhancedIncognitoExitCleanup_Factory;
import com.daldavel.browser.database.bookmark.BookmarkRepository;
import com.daldavel.browser.database.downloads.DownloadsRepository;
import com.daldavel.browser.database.history.HistoryRepository;
import com.daldavel.browser.dialog.LightningDialogBuilder;
import com.daldavel.browser.dialog.LightningDialogBuilder_Factory;
import com.daldavel.browser.download.DownloadHandler;
import com.daldavel.browser.favicon.FaviconModel;
import com.daldavel.browser.log.Logger;
import com.daldavel.browser.preference.UserPreferences;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Provider;

public class BrowserInjectionTest {
    private final AtomicInteger provided = new AtomicInteger();

    private <T> Provider<T> counting(T value) {
        return () -> {
            provided.incrementAndGet();
            return value;
        };
    }

    @Test
    public void theFactoriesBuildFromTheirProvidersAndTheInjectorFillsTheDrawer() {
        Scheduler database = Schedulers.single(), network = Schedulers.io(), main = Schedulers.trampoline();
        LightningDialogBuilder dialogBuilder = LightningDialogBuilder_Factory.create(
                counting(new BookmarkRepository() { }), counting(new DownloadsRepository() { }),
                counting(new HistoryRepository() { }), counting(new UserPreferences() { }),
                counting(new DownloadHandler() { }), counting(null), counting(database), counting(main)).get();
        assertEquals(8, provided.get());

        BookmarkRepository bookmarks = new BookmarkRepository() { };
        AllowListModel allowList = new AllowListModel() { };
        FaviconModel favicons = new FaviconModel() { };
        BookmarksDrawerView drawer = new BookmarksDrawerView();
        BookmarksDrawerView_MembersInjector.create(() -> bookmarks, () -> allowList, () -> dialogBuilder,
                () -> favicons, () -> database, () -> network, () -> main).injectMembers(drawer);
        assertSame(bookmarks, drawer.bookmarkModel);
        assertSame(allowList, drawer.allowListModel);
        assertSame(dialogBuilder, drawer.bookmarksDialogBuilder);
        assertSame(favicons, drawer.faviconModel);
        assertSame(database, drawer.databaseScheduler);
        assertSame(network, drawer.networkScheduler);
        assertSame(main, drawer.mainScheduler);

        EnhancedIncognitoExitCleanup_Factory cleanup = EnhancedIncognitoExitCleanup_Factory.create(() -> new Logger() { });
        assertNotSame(cleanup.get(), cleanup.get());
    }
}

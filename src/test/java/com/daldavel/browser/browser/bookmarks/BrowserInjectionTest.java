/*
 * Checks that a factory and a members injector hand on the very instances their providers return,
 * not new ones. The dialog builder is made first and then passed to the drawer's injector, which
 * ties the two checks together. assertSame compares identities, and a reflection helper reads the
 * private fields that have no getter.
 */
package com.daldavel.browser.browser.bookmarks;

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

import java.lang.reflect.Field;

public class BrowserInjectionTest {

    /**
     * getDeclaredField looks only at the object's own runtime class, so a field declared in a
     * superclass would throw NoSuchFieldException here.
     */
    private static Object field(Object object, String name) throws Exception {
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    @Test
    public void theFactoriesAndTheInjectorHandOnTheGivenObjects() throws Exception {
        // Three different schedulers, so an identity check on mainScheduler fails if the injector
        // hands on the database or network one instead.
        Scheduler database = Schedulers.single(), network = Schedulers.io(), main = Schedulers.trampoline();
        UserPreferences preferences = new UserPreferences() { };
        // Only preferences is kept for the identity check; the other providers return fresh
        // anonymous objects, and one returns null.
        LightningDialogBuilder dialogBuilder = LightningDialogBuilder_Factory.create(
                () -> new BookmarkRepository() { }, () -> new DownloadsRepository() { },
                () -> new HistoryRepository() { }, () -> preferences,
                () -> new DownloadHandler() { }, () -> null, () -> database, () -> main).get();
        assertSame(preferences, field(dialogBuilder, "userPreferences"));

        BookmarkRepository bookmarks = new BookmarkRepository() { };
        AllowListModel allowList = new AllowListModel() { };
        FaviconModel favicons = new FaviconModel() { };
        BookmarksDrawerView drawer = new BookmarksDrawerView();
        // The builder made above goes back in as a provider, so the drawer must hold that exact
        // object.
        BookmarksDrawerView_MembersInjector.create(() -> bookmarks, () -> allowList, () -> dialogBuilder,
                () -> favicons, () -> database, () -> network, () -> main).injectMembers(drawer);
        assertSame(bookmarks, drawer.bookmarkModel);
        assertSame(dialogBuilder, drawer.bookmarksDialogBuilder);
        assertSame(main, drawer.mainScheduler);

        Logger logger = new Logger() { };
        // The cleanup factory has a single provider, and its logger must land in the private
        // logger field.
        assertSame(logger, field(EnhancedIncognitoExitCleanup_Factory.create(() -> logger).get(), "logger"));
    }
}

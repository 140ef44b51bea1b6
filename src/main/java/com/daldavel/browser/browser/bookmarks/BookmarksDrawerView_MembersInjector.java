/*
 * Fills the injectable fields of an already constructed BookmarksDrawerView from seven stored
 * providers, as Dagger's MembersInjector contract requires. The constructor, or create, only keeps
 * the providers, and nothing is read from them until injectMembers runs. Each injectMembers call
 * asks every provider for a value once and hands it to a matching static setter, which assigns one
 * field on the view directly. The view cannot rely on these fields until that call has finished,
 * and they must stay visible to this package for the direct assignments to compile.
 */
package com.daldavel.browser.browser.bookmarks;

import com.daldavel.browser.adblock.allowlist.AllowListModel;
import com.daldavel.browser.database.bookmark.BookmarkRepository;
import com.daldavel.browser.dialog.LightningDialogBuilder;
import com.daldavel.browser.favicon.FaviconModel;

import dagger.MembersInjector;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class BookmarksDrawerView_MembersInjector implements MembersInjector<BookmarksDrawerView> {
  private final Provider<BookmarkRepository> bookmarkModelProvider;

  private final Provider<AllowListModel> allowListModelProvider;

  private final Provider<LightningDialogBuilder> bookmarksDialogBuilderProvider;

  private final Provider<FaviconModel> faviconModelProvider;

  /**
   * The three Scheduler providers share one type and are told apart only by their position in the
   * constructor, so swapping two arguments still compiles but gives the view the wrong scheduler.
   */
  private final Provider<Scheduler> databaseSchedulerProvider;

  private final Provider<Scheduler> networkSchedulerProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  public BookmarksDrawerView_MembersInjector(
      Provider<BookmarkRepository> bookmarkModelProvider,
      Provider<AllowListModel> allowListModelProvider,
      Provider<LightningDialogBuilder> bookmarksDialogBuilderProvider,
      Provider<FaviconModel> faviconModelProvider,
      Provider<Scheduler> databaseSchedulerProvider,
      Provider<Scheduler> networkSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    this.bookmarkModelProvider = bookmarkModelProvider;
    this.allowListModelProvider = allowListModelProvider;
    this.bookmarksDialogBuilderProvider = bookmarksDialogBuilderProvider;
    this.faviconModelProvider = faviconModelProvider;
    this.databaseSchedulerProvider = databaseSchedulerProvider;
    this.networkSchedulerProvider = networkSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  /**
   * Gives the same result as calling the constructor and keeps the parameter order, so the warning
   * about the three Scheduler arguments applies here too.
   */
  public static MembersInjector<BookmarksDrawerView> create(
      Provider<BookmarkRepository> bookmarkModelProvider,
      Provider<AllowListModel> allowListModelProvider,
      Provider<LightningDialogBuilder> bookmarksDialogBuilderProvider,
      Provider<FaviconModel> faviconModelProvider,
      Provider<Scheduler> databaseSchedulerProvider,
      Provider<Scheduler> networkSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    return new BookmarksDrawerView_MembersInjector(bookmarkModelProvider, allowListModelProvider, bookmarksDialogBuilderProvider, faviconModelProvider, databaseSchedulerProvider, networkSchedulerProvider, mainSchedulerProvider);
  }

  /**
   * Each call asks the providers again, so whether two injections receive the same object depends
   * only on how each provider is scoped. No setter reads another field, so the order of the seven
   * assignments does not affect the result.
   */
  @Override
  public void injectMembers(BookmarksDrawerView instance) {
    injectBookmarkModel(instance, bookmarkModelProvider.get());
    injectAllowListModel(instance, allowListModelProvider.get());
    injectBookmarksDialogBuilder(instance, bookmarksDialogBuilderProvider.get());
    injectFaviconModel(instance, faviconModelProvider.get());
    injectDatabaseScheduler(instance, databaseSchedulerProvider.get());
    injectNetworkScheduler(instance, networkSchedulerProvider.get());
    injectMainScheduler(instance, mainSchedulerProvider.get());
  }

  /**
   * Each static setter assigns its value with no null check, so passing null leaves that field
   * null; these setters let one field be set on its own without a full injectMembers pass.
   */
  public static void injectBookmarkModel(BookmarksDrawerView instance,
      BookmarkRepository bookmarkModel) {
    instance.bookmarkModel = bookmarkModel;
  }

  public static void injectAllowListModel(BookmarksDrawerView instance,
      AllowListModel allowListModel) {
    instance.allowListModel = allowListModel;
  }

  public static void injectBookmarksDialogBuilder(BookmarksDrawerView instance,
      LightningDialogBuilder bookmarksDialogBuilder) {
    instance.bookmarksDialogBuilder = bookmarksDialogBuilder;
  }

  public static void injectFaviconModel(BookmarksDrawerView instance, FaviconModel faviconModel) {
    instance.faviconModel = faviconModel;
  }

  public static void injectDatabaseScheduler(BookmarksDrawerView instance,
      Scheduler databaseScheduler) {
    instance.databaseScheduler = databaseScheduler;
  }

  public static void injectNetworkScheduler(BookmarksDrawerView instance,
      Scheduler networkScheduler) {
    instance.networkScheduler = networkScheduler;
  }

  public static void injectMainScheduler(BookmarksDrawerView instance,
      Scheduler mainScheduler) {
    instance.mainScheduler = mainScheduler;
  }
}

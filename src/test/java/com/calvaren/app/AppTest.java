/*
 * Drives the app as a user would. Each test starts ApiServer and points RequestHandler at it
 * through the api.base property, then clicks views. It takes the intent that each click started
 * from Robolectric's shadow and builds the named activity from that same intent, so extras flow
 * along as they do in the app. Requests run on AsyncTask threads, so the helpers poll and idle the
 * main looper until a list has loaded.
 */
package com.calvaren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvaren.app.activity.BookMediumActivity;
import com.calvaren.app.activity.LatestUpdatesActivity;
import com.calvaren.app.activity.SelectBooksActivity;
import com.calvaren.app.activity.SelectClassActivity;
import com.calvaren.app.chapters.ShowChaptersActivity;
import com.calvaren.app.papers.PaperCategoryActivity;
import com.calvaren.app.papers.SelectPapersYearActivity;
import com.calvaren.app.papers.SyllabusBlueprintActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.ApiServer;

/** Each job from the launcher, with the app pointed at the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Reassigned in the refetch test, so stopApi stops whichever server is current at the end.
     */
    private ApiServer api;

    @Before
    public void startApi() throws Exception {
        api = new ApiServer();
        // RequestHandler reads the property on every request, so it must be set before any
        // activity is built.
        System.setProperty("api.base", api.base());
    }

    @After
    public void stopApi() {
        api.stop();
        // Cleared so the port of a stopped server does not leak into later tests in the same JVM.
        System.clearProperty("api.base");
    }

    @Test
    public void eachTileStoresItsForwhatAndOpensItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SharedPreferences prefs = main.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Each row holds the tile id, the forwhat value expected in MyPrefs after its click, and
        // the activity it must start.
        Object[][] tiles = {
                {R.id.book_solution, "books", BookMediumActivity.class},
                {R.id.notes, "notes", BookMediumActivity.class},
                {R.id.imp_ques, "impques", BookMediumActivity.class},
                {R.id.videos, "videos", BookMediumActivity.class},
                {R.id.papers, "papers", PaperCategoryActivity.class},
                {R.id.topper_answer_sheet, "topper_answer_sheet", SelectPapersYearActivity.class},
                {R.id.syllabus_blueprint, "syllabus_blueprint", SyllabusBlueprintActivity.class},
                // updates leaves the stored choice as it was
                {R.id.updates, "syllabus_blueprint", LatestUpdatesActivity.class},
        };
        for (Object[] tile : tiles) {
            main.findViewById((Integer) tile[0]).performClick();
            assertEquals(tile[1], prefs.getString("forwhat", null));
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // intent of its own click.
            assertEquals(((Class<?>) tile[2]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.findViewById(R.id.our_website).performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.site.example/", link.getDataString());
    }

    @Test
    public void menuShowsTheSlideshowTextAndBackShowsTheTilesAgain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // clickMenuItem goes through onOptionsItemSelected, whose fragment commit is asynchronous,
        // hence the idle.
        shadowOf(main).clickMenuItem(R.id.action_slideshow);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("This is slideshow fragment", ((TextView) main.findViewById(R.id.text_slideshow)).getText().toString());
        // Back pops the transaction added with addToBackStack, which puts HomeFragment back.
        main.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.findViewById(R.id.text_slideshow));
        assertNotNull(main.findViewById(R.id.book_solution));
    }

    @Test
    public void booksEndOnThatBooksChaptersOpenedAsPdf() throws Exception {
        // Path: tile, medium 1, class 10, first book, chapters.
        ShowChaptersActivity chapters = toChapters(tile(R.id.book_solution, BookMediumActivity.class));
        assertEquals(Arrays.asList("Real Numbers", "Polynomials"), rows(chapters));
        Intent open = tapRow(chapters);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://files.example/real-numbers.pdf", open.getDataString());
        // A set type marks a PDF open; the video test below expects none.
        assertEquals("application/pdf", open.getType());
        chapters.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(chapters.isFinishing());
    }

    @Test
    public void videosOpenTheirLinkWithNoPdfType() throws Exception {
        ShowChaptersActivity chapters = toChapters(tile(R.id.videos, BookMediumActivity.class));
        assertEquals(Arrays.asList("Real Numbers lesson"), rows(chapters));
        Intent open = tapRow(chapters);
        assertEquals("https://video.example/real-numbers", open.getDataString());
        assertNull(open.getType());
    }

    @Test
    public void papersEndOnTheRowsOfTheirCategoryAndYear() throws Exception {
        // Category tag 1, then the year cell, then the same medium, class and book path.
        Activity years = choose(tile(R.id.papers, PaperCategoryActivity.class), "1", SelectPapersYearActivity.class);
        assertEquals(Arrays.asList("Board paper 2019"), rows(toChapters(tapYear2019(years))));
    }

    @Test
    public void topperSheetsEndOnTheRowsOfTheirYearAndUpFinishesTheYearGrid() throws Exception {
        Activity years = tile(R.id.topper_answer_sheet, SelectPapersYearActivity.class);
        assertEquals(Arrays.asList("Topper 2019"), rows(toChapters(tapYear2019(years))));
        // android.R.id.home is the id that the action bar's up arrow reports.
        shadowOf(years).clickMenuItem(android.R.id.home);
        assertTrue(years.isFinishing());
    }

    @Test
    public void blueprintEndsOnItsRows() throws Exception {
        // Tag 2 picks blueprint, which skips the year grid and goes straight to the medium screen.
        Activity medium = choose(tile(R.id.syllabus_blueprint, SyllabusBlueprintActivity.class), "2", BookMediumActivity.class);
        assertEquals(Arrays.asList("Blueprint"), rows(toChapters(medium)));
    }

    @Test
    public void updatesListTheStandInsUpdates() throws Exception {
        Activity updates = tile(R.id.updates, LatestUpdatesActivity.class);
        // LatestUpdatesActivity reuses the chapters layout, so the same progress bar signals the
        // end of its load.
        awaitLoaded(updates);
        assertEquals(Arrays.asList("Board exam dates announced", "New model papers added"), rows(updates));
    }

    @Test
    public void aRefetchThatGetsAnErrorOrNothingEmptiesTheChaptersAndStaysUp() throws Exception {
        // Clicking the notes tile stores its forwhat before ShowChaptersActivity is built directly
        // from hand-made extras.
        tile(R.id.notes, BookMediumActivity.class);
        Intent intent = new Intent().putExtra("medium", 1).putExtra("classid", 10).putExtra("booksid", 5);
        ActivityController<ShowChaptersActivity> controller = Robolectric.buildActivity(ShowChaptersActivity.class, intent).setup();
        ShowChaptersActivity chapters = controller.get();
        awaitLoaded(chapters);
        assertEquals(Arrays.asList("Real Numbers notes"), rows(chapters));
        File noRows = File.createTempFile("api", ".json");
        // A data file of [] has no rows for any apicall, so the server answers with error true.
        Files.write(noRows.toPath(), "[]".getBytes());
        api.stop();
        api = new ApiServer(noRows.getPath());
        System.setProperty("api.base", api.base());
        // first {"error":true,...}, then no server at all
        for (int attempt = 0; attempt < 2; attempt++) {
            // The test relies on this stop and restart cycle to make the screen fetch again from
            // the current server.
            controller.pause().stop().restart().resume();
            awaitLoaded(chapters);
            assertEquals(0, rows(chapters).size());
            assertFalse(chapters.isFinishing());
            // With the server stopped, nothing listens on the port, so the second pass gets a
            // failed request and an empty body.
            api.stop();
        }
    }

    /**
     * Builds a fresh MainActivity on each call, so earlier clicks leave no queued intents.
     */
    private static Activity tile(int id, Class<? extends Activity> opens) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(id).performClick();
        return next(main, opens);
    }

    private static <T extends Activity> T next(Activity from, Class<T> opens) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(opens.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, and the intent's extras reach the new activity.
        return Robolectric.buildActivity(opens, intent).setup().get();
    }

    /** Taps the fixed choice whose tag is the given id. */
    private static Activity choose(Activity from, String tag, Class<? extends Activity> opens) {
        // The choice views carry string tags such as "1" or "10", the same strings that onChoice
        // parses.
        from.getWindow().getDecorView().findViewWithTag(tag).performClick();
        return next(from, opens);
    }

    /**
     * Taps the grid's second child, the cell these tests use as 2019; the year grid then hands on
     * to the medium screen.
     */
    private static Activity tapYear2019(Activity years) {
        ((RecyclerView) years.findViewById(R.id.year_recyclerview)).getChildAt(1).performClick();
        return next(years, BookMediumActivity.class);
    }

    /** From the medium screen: medium 1, class 10 and the first of its books. */
    private static ShowChaptersActivity toChapters(Activity medium) throws InterruptedException {
        Activity books = choose(choose(medium, "1", SelectClassActivity.class), "10", SelectBooksActivity.class);
        ListView booksList = books.findViewById(R.id.books_listview);
        // Books arrive asynchronously; a count above zero means the ArrayAdapter has received
        // them.
        await(() -> booksList.getCount() > 0);
        // performItemClick with position 0 calls the listener, which maps position 0 to its stored
        // booksid.
        booksList.performItemClick(null, 0, 0);
        ShowChaptersActivity chapters = next(books, ShowChaptersActivity.class);
        awaitLoaded(chapters);
        return chapters;
    }

    private static void awaitLoaded(Activity list) throws InterruptedException {
        View progressBar = list.findViewById(R.id.chapters_progress_bar);
        await(() -> progressBar.getVisibility() == View.GONE);
    }

    /**
     * Polls up to 250 times with 20 ms sleeps, about 5 s, idling the main looper each time so
     * onPostExecute can run; the final assert fails the test if the condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Reads the attached child views, so it lists what the RecyclerView has laid out rather than
     * the adapter's full count; each row's root must be a TextView for the cast.
     */
    private static List<String> rows(Activity list) {
        RecyclerView recyclerView = list.findViewById(R.id.chapters_recyclerview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            names.add(((TextView) recyclerView.getChildAt(i)).getText().toString());
        }
        return names;
    }

    private static Intent tapRow(Activity list) {
        ((RecyclerView) list.findViewById(R.id.chapters_recyclerview)).getChildAt(0).performClick();
        // The row's click listener starts the intent, which is returned here for inspection.
        return shadowOf(list).getNextStartedActivity();
    }
}

/*
 * Checks the election results screen against party rows written to Firebase. openResults writes
 * two parties and opens the screen for the state2026 key. Admin tests then tap or long-press a
 * seat count and read the stored value back with readOnce, and a data observer counts redraws. The
 * last test checks that a viewer's tap starts nothing when no ad unit is set.
 */
package com.teldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.robinhood.ticker.TickerView;
import com.teldelio.Common.Common;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Map;

public class ElectionTest extends AppTestBase {

    /**
     * Both the app and the test read this path, under the key passed to the screen in its intent.
     */
    private static DatabaseReference parties() {
        return FirebaseDatabase.getInstance().getReference(AnalyticsApplication.electionResultsRef)
                .child("Election_Results/Results_List/state2026/Result_Details");
    }

    private static Map<String, Object> party(String title, int seats) {
        // The image address is built from the title; only title and seats are checked.
        return map("title", title, "seats", seats, "image", "https://img.example/" + title + ".png");
    }

    private static RecyclerView openResults() throws Exception {
        parties().child("p1").setValue(party("Lotus Party", 112));
        parties().child("p2").setValue(party("Hand Party", 64));
        Intent results = new Intent(RuntimeEnvironment.getApplication(), ElectionResultDetailsActivity.class).putExtra("key", "state2026");
        RecyclerView list = open(ElectionResultDetailsActivity.class, results)
                .findViewById(R.id.recyclerView);
        // Two laid-out rows mean both parties arrived and were bound.
        waitFor("the parties", () -> list.getChildCount() == 2);
        return list;
    }

    private static String seats(RecyclerView list, int row) {
        // The seat count is drawn by a TickerView, so its text is read from that view.
        return ((TickerView) list.getChildAt(row).findViewById(R.id.partySeats)).getText();
    }

    @Test
    public void anElectionListsItsPartiesWithTheirSeats() throws Exception {
        RecyclerView list = openResults();
        assertEquals("Lotus Party", ((TextView) list.getChildAt(0).findViewById(R.id.partyTitle)).getText().toString());
        assertEquals("112", seats(list, 0));
        assertEquals("Hand Party", ((TextView) list.getChildAt(1).findViewById(R.id.partyTitle)).getText().toString());
        assertEquals("64", seats(list, 1));
    }

    @Test
    public void withAdminAccessASeatTapAddsASeat() throws Exception {
        Common.isAdminAccess = true;
        RecyclerView list = openResults();
        list.getChildAt(1).findViewById(R.id.partySeats).performClick();

        // One tap takes p2 from 64 to 65, both on screen and in the database.
        waitFor("the new seat count", () -> seats(list, 1).equals("65"));
        assertEquals(Integer.valueOf(65), readOnce(parties().child("p2/seats"), Integer.class));

        // A later change to those seats redraws the list once, however many taps came before.
        list.getChildAt(1).findViewById(R.id.partySeats).performClick();
        waitFor("the next seat count", () -> seats(list, 1).equals("66"));
        // The second tap raises the count to 66. This idle lets its updates finish, so the
        // observer registered next counts only the change written below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        int[] redraws = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                redraws[0]++;
            }
        });
        parties().child("p2/seats").setValue(70);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Exactly one redraw follows the single write of 70, after two earlier taps.
        assertEquals(1, redraws[0]);
    }

    @Test
    public void withAdminAccessAnEmptiedSeatEditSavesNothing() throws Exception {
        Common.isAdminAccess = true;
        RecyclerView list = openResults();
        list.getChildAt(1).findViewById(R.id.partySeats).performLongClick();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom area holds a form whose first child is the seat field.
        ViewGroup form = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An emptied field saves nothing, and p2 keeps its 64 seats.
        assertEquals(Integer.valueOf(64), readOnce(parties().child("p2/seats"), Integer.class));
    }

    @Test
    public void withNoAdUnitAViewersTapDoesNothing() throws Exception {
        // A null interstitial unit leaves a viewer's tap with no screen to start.
        AnalyticsApplication.MAIN_INTERSTITIAL = null;
        RecyclerView list = openResults();
        list.getChildAt(0).performClick();
        assertNull(nextStartedScreen());
    }
}

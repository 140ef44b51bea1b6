package com.teldelio;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.robinhood.ticker.TickerView;
import com.teldelio.Common.Common;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

public class ElectionTest extends AppTestBase {

    private static DatabaseReference parties() {
        return FirebaseDatabase.getInstance().getReference(AnalyticsApplication.electionResultsRef)
                .child("Election_Results/Results_List/state2026/Result_Details");
    }

    private static Map<String, Object> party(String title, int seats) {
        return map("title", title, "seats", seats, "image", "https://img.example/" + title + ".png");
    }

    private static RecyclerView openResults() throws Exception {
        parties().child("p1").setValue(party("Lotus Party", 112));
        parties().child("p2").setValue(party("Hand Party", 64));
        Intent results = new Intent(RuntimeEnvironment.getApplication(), ElectionResultDetailsActivity.class).putExtra("key", "state2026");
        RecyclerView list = open(ElectionResultDetailsActivity.class, results)
                .findViewById(R.id.recyclerView);
        waitFor("the parties", () -> list.getChildCount() == 2);
        return list;
    }

    private static String seats(RecyclerView list, int row) {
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

        waitFor("the new seat count", () -> seats(list, 1).equals("65"));
        assertEquals(Integer.valueOf(65), readOnce(parties().child("p2/seats"), Integer.class));
    }
}

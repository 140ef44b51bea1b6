/*
 * Lists the party results of one election from the Realtime Database with a FirebaseUI adapter,
 * which listens only between onStart and onStop.
 */
package com.teldelio;

import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.teldelio.Adapter.ElectionDetailsAdapter;
import com.teldelio.Model.ElectionDetails;

/**
 * The parties of one election ("key" extra) with their seats, live while the screen is started.
 */
public class ElectionResultDetailsActivity extends BaseActivity {
    ElectionDetailsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_election_result_details);
        String key = getIntent().getStringExtra("key");
        // Reads Election_Results/Results_List/<key>/Result_Details under the reference that
        // AnalyticsApplication.electionResultsRef names; each child there is read into an
        // ElectionDetails.
        Query query = FirebaseDatabase.getInstance().getReference(AnalyticsApplication.electionResultsRef)
                .child("Election_Results").child("Results_List").child(key).child("Result_Details");
        FirebaseRecyclerOptions<ElectionDetails> options = new FirebaseRecyclerOptions.Builder<ElectionDetails>()
                .setQuery(query, ElectionDetails.class).build();
        ProgressBar progressbar = findViewById(R.id.progressbar);
        adapter = new ElectionDetailsAdapter(options, progressbar, this, "vertical", key);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listening starts here rather than in onCreate, so the list is refreshed each time the
        // screen becomes visible again.
        adapter.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the database listeners; without this call the adapter keeps receiving updates
        // while the screen is not shown.
        adapter.stopListening();
    }
}

/*
 * Shows election results for one list key as rows with a party title, an image and an animated
 * seat count, fed by FirebaseRecyclerAdapter from options the caller builds. With
 * Common.isAdminAccess on, tapping the image or the count runs a database transaction that lowers
 * or raises that party's seats. A long press on the count opens a number editor, and a long press
 * on the row asks before deleting the party's node. Other users get an AdMob interstitial on a row
 * tap when one is loaded. adViewer and its two helpers share counter to show an ad on every
 * MENU_TRANSITION_FREQUENCY-th call before opening NewsWebView with a URL.
 */
package com.teldelio.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.teldelio.AnalyticsApplication;
import com.teldelio.Common.Common;
import com.teldelio.Common.ItemClickListener;
import com.teldelio.Model.ElectionDetails;
import com.teldelio.NewsWebView;
import com.teldelio.R;
import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;
import com.squareup.picasso.Picasso;

import java.util.Objects;

public class ElectionDetailsAdapter extends FirebaseRecyclerAdapter<ElectionDetails, ElectionDetailsAdapter.FirebaseViewHolder> {

    private Context context;

    /**
     * Call count for the ad viewers. Both compare it with MENU_TRANSITION_FREQUENCY and reset it
     * to 1 on the ad turn.
     */
    public int counter = 1;
    ProgressBar progressBar;
    /**
     * Child name of the results list whose Result_Details this adapter edits; the constructor sets
     * it.
     */
    public String key = "";
    DatabaseReference resultDetailsRef;
    String layoutType = "vertical";
    boolean isFinish = false;


    /**
     * Facebook interstitial, used only by facebookAdViewer, which replaces it after each use.
     */
    public InterstitialAd interstitialAd;
    /**
     * AdMob interstitial that row taps show. It is replaced on every holder creation and at the
     * end of every admobAdViewer call.
     */
    public com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    public ElectionDetailsAdapter(FirebaseRecyclerOptions<ElectionDetails> options, ProgressBar progressbar, Context context, String layoutType, String key) {
        super(options);
        this.context = context;
        this.progressBar = progressbar;
        this.layoutType = layoutType;
        this.key = key;
    }

    @NonNull
    @Override
    public FirebaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {

        // The click handlers of every bind use this reference. A holder is always created before
        // it is bound, so the reference is set by the time a handler can run. It points to
        // Result_Details under this adapter's key.
        resultDetailsRef = FirebaseDatabase.getInstance()
                .getReference(AnalyticsApplication.electionResultsRef)
                .child("Election_Results")
                .child("Results_List")
                .child(key)
                .child("Result_Details");

        View v;
        // Both branches inflate the same item layout, so layoutType does not change how a row
        // looks.
        if (layoutType.equals("vertical")) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_election_details_item, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_election_details_item, parent, false);
        }

        try {
            // Each new holder replaces mInterstitialAd with a fresh object that is never loaded
            // yet, so a load request always starts here. Any error is logged and the holder is
            // still returned.
            if (AnalyticsApplication.MAIN_INTERSTITIAL != null) {
                mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
                mInterstitialAd.setAdUnitId(AnalyticsApplication.MAIN_INTERSTITIAL);  //admob main_interstitial
                if (!mInterstitialAd.isLoaded()) {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        AnalyticsApplication.loadInterstitialAds(context); //load interstitial ads

        return new FirebaseViewHolder(v);

    }

    @Override
    protected void onBindViewHolder(@NonNull FirebaseViewHolder holder, final int position, final ElectionDetails model) {
        // The ticker takes text, so the seat number is turned into a string; its digits roll using
        // the number list set in the holder.
        holder.partyTitle.setText(model.getTitle());
        holder.partySeats.setText(String.valueOf(model.getSeats()));

        Picasso.with(context)
                .load(model.getImage())
                .placeholder(R.drawable.ic_launcher_web)
                .into(holder.partyImage);

        // The admin handlers below are attached only if admin access is on at the time the row is
        // bound.
        if (Common.isAdminAccess) {
            holder.partyImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the image decrements seats; tapping the number increments them.
                    // The row's position is read at tap time, as rows above it may have changed
                    // since bind. requireNonNull throws if the snapshot there has no key.
                    counter(resultDetailsRef
                            .child(Objects.requireNonNull(getRef(holder.getAdapterPosition())
                                    .getKey()))
                            .child("seats"), "-", holder.getAdapterPosition());
                }
            });

            holder.partySeats.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    counter(resultDetailsRef
                            .child(Objects.requireNonNull(getRef(holder.getAdapterPosition())
                                    .getKey()))
                            .child("seats"), "+", holder.getAdapterPosition());
                }
            });

            // Opens the number editor with this row's current seats. Returning true marks the
            // press as handled, so it does not also count as a click on the number. Any failure,
            // such as a snapshot without a key, is logged and ignored.
            holder.partySeats.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    try {
                        showEditDialog(resultDetailsRef
                                .child(Objects.requireNonNull(getRef(holder.getAdapterPosition()).getKey()))
                                .child("seats"), getItem(holder.getAdapterPosition()).getSeats(), "seats");
                    } catch (Exception exp) {
                        exp.printStackTrace();
                    }
                    return true;
                }
            });

            // Offers to delete the party's node, and checks admin access again when the press
            // happens. The title must be non-null for the dialog.
            holder.mView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (Common.isAdminAccess) {
                        deleteDialog(
                                resultDetailsRef
                                        .child(Objects.requireNonNull(getRef(holder.getAdapterPosition()).getKey())),
                                Objects.requireNonNull(getItem(holder.getAdapterPosition()).getTitle())
                        );
                    }
                    return true;
                }
            });
        }

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ads are shown only to non-admins, and only when an ad unit gave an ad object.
                // The listener set after show() reloads once the ad is closed.
                if(!Common.isAdminAccess) {
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener() {
                            public void onAdClosed() {
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Changes the integer at ref by one inside a transaction, so taps from several admins at once
     * are not lost. "+" adds one and any other countType subtracts one. When the transaction
     * completes, one read of ref schedules a full refresh one second later.
     */
    public void counter(final DatabaseReference ref,
                        final String countType,
                        final int position) {
        ref.runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {

                // Firebase may first run this handler with no local value. Returning the data
                // untouched lets the server reject that guess and rerun the handler with the
                // stored number. Example: a stored 7 with "+" writes 8, and with "-" writes 6.
                if (mutableData.getValue() != null) {
                    try {
                        int value = mutableData.getValue(Integer.class);

                        if (countType.equals("+")) {
                            value = value + 1;
                        } else {
                            value = value - 1;
                        }
                        mutableData.setValue(value);
                    } catch (DatabaseException exp) {
                        exp.printStackTrace();
                    }
                }
                return Transaction.success(mutableData);
            }

            // The refresh below is scheduled in every case; e and isFinished are not consulted.
            @Override
            public void onComplete(DatabaseError e, boolean isFinished, DataSnapshot dataSnapshot) {

                // One read after the change posts one refresh; the listener does not stay
                // attached, so later changes don't pile up refreshes.
                ref.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        try {
                            // The Handler binds to the thread that delivers the callback, which is
                            // the main thread for Firebase listeners, so notifyDataSetChanged runs
                            // there one second later.
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    notifyDataSetChanged();
                                }
                            }, 1000);
                        } catch (Exception exp) {
                            exp.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError e) {

                    }
                });
            }
        });
    }

    /**
     * Confirm removes the whole party node, and FirebaseUI then drops the row through its own
     * listener. Cancel leaves the data unchanged.
     */
    private void deleteDialog(final DatabaseReference deleteRef, String itemName) {

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("Delete " + itemName)
                .setMessage("Confirm Delete " + itemName)
                .setCancelable(false)
                .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteRef.removeValue();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();

    }


    /**
     * Admin-only number editor prefilled with seatsVal. Save writes the parsed integer straight to
     * counterRef, replacing the stored value instead of going through counter's transaction.
     */
    public void showEditDialog(final DatabaseReference counterRef, int seatsVal, final String editType) {

        if (Common.isAdminAccess) {

            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
            LinearLayout parent = new LinearLayout(context);
            parent.setOrientation(LinearLayout.VERTICAL);
            parent.setPadding(30, 20, 30, 20);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 30);
            final EditText editInfo = new EditText(context);
            editInfo.setText(seatsVal + "");
            // TYPE_CLASS_NUMBER brings up a digit keyboard without a sign or decimal point, so
            // negative values can't normally be typed.
            editInfo.setInputType(InputType.TYPE_CLASS_NUMBER);
            editInfo.setMaxLines(3);
            editInfo.setPadding(20, 20, 20, 20);
            editInfo.setLayoutParams(params);
            // Context.getDrawable(int) exists only from API 21, so older devices keep the default
            // background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                editInfo.setBackground(context.getDrawable(R.drawable.edit_bg_black));
            }
            parent.addView(editInfo);

            builder.setMessage("Edit " + editType + " and click on Save");
            builder.setTitle("Edit " + editType);
            builder.setCancelable(false);
            builder.setView(editInfo);
            // This second setView replaces the first, so the dialog shows the padded layout that
            // holds the box.
            builder.setView(parent);
            builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String itemName = editInfo.getText().toString();
                    // An empty field saves nothing.
                    try {
                        // Text beyond the int range, such as ten nines, also throws here, and
                        // nothing is saved.
                        int setValue = Integer.parseInt(itemName);
                        counterRef.setValue(setValue);
                        Toast.makeText(context, "Info Updated", Toast.LENGTH_LONG).show();
                    } catch (NumberFormatException exp) {
                        exp.printStackTrace();
                    }
                }
            });
            //setting negative button
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();

        }

    }

    /**
     * Facebook is used only when both ADS_PREF and ADPREF_FEED_CLICK equal "facebook"; every other
     * combination goes to AdMob.
     */
    public void adViewer(String url) {
        if (AnalyticsApplication.ADS_PREF.equals("facebook")) {
            if (AnalyticsApplication.ADPREF_FEED_CLICK.equals("facebook")) {
                facebookAdViewer(url);
            } else {
                admobAdViewer(url);
            }
        } else {
            admobAdViewer(url);
        }
    }

    /**
     * Counting example with MENU_TRANSITION_FREQUENCY 3: counter starts at 1, and the first two
     * calls raise it to 2 and then 3 and open the page at once. The third call finds 3, shows a
     * loaded ad and resets counter to 1. On that call the page opens when the ad closes, or at
     * once if no ad is loaded.
     */
    public void admobAdViewer(final String url) {
        try {

            if (counter == AnalyticsApplication.MENU_TRANSITION_FREQUENCY) {

                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that
                            // is not an Activity.
                            context.startActivity(new Intent(context,
                                    NewsWebView.class)
                                    .putExtra("url", url)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        }
                    });
                } else {
                    context.startActivity(new Intent(context, NewsWebView.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                counter = 1;
            } else {
                counter++;
                context.startActivity(new Intent(context, NewsWebView.class)
                        .putExtra("url", url)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }

            //now load the ads again
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
            // The ad unit id has to be set before loadAd is called on the new object.
            mInterstitialAd.setAdUnitId(AnalyticsApplication.MAIN_INTERSTITIAL);  // admob main_interstitial
            mInterstitialAd.loadAd(new AdRequest.Builder().build());

        } catch (Exception ex) {
            //load the ad again on error
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
            // If anything above throws, only this reload runs, so the page may not have been
            // opened.
            mInterstitialAd.setAdUnitId(AnalyticsApplication.MAIN_INTERSTITIAL);  // admob main_interstitial
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Uses the same counting as admobAdViewer with the Facebook interstitial. The page opens when
     * the ad is dismissed, or at once when no ad is loaded.
     */
    public void facebookAdViewer(final String url) {
        try {

            if (counter == AnalyticsApplication.MENU_TRANSITION_FREQUENCY) {

                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            context.startActivity(new Intent(context,
                                    NewsWebView.class)
                                    .putExtra("url", url)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            interstitialAd = new InterstitialAd(context, AnalyticsApplication.FB_MAIN_INTERSTITIAL);
                            interstitialAd.loadAd();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Only a no-fill error starts loading a new ad; other errors leave the
                            // current object in place.
                            if (adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE) {
                                interstitialAd = new InterstitialAd(context, AnalyticsApplication.FB_MAIN_INTERSTITIAL);
                                interstitialAd.loadAd();
                            }

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        // Clicking the ad also starts loading a replacement.
                        @Override
                        public void onAdClicked(Ad ad) {
                            interstitialAd = new InterstitialAd(context, AnalyticsApplication.FB_MAIN_INTERSTITIAL);
                            interstitialAd.loadAd();
                        }
                    });
                } else {
                    context.startActivity(new Intent(context, NewsWebView.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    interstitialAd = new InterstitialAd(context, AnalyticsApplication.FB_MAIN_INTERSTITIAL);
                    interstitialAd.loadAd();
                }
                // The reset happens right after show() returns, before the ad is dismissed.
                counter = 1;
            } else {
                counter++;
                context.startActivity(new Intent(context, NewsWebView.class)
                        .putExtra("url", url)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }

            //now load the ads again
            interstitialAd = new InterstitialAd(context, AnalyticsApplication.FB_MAIN_INTERSTITIAL);
            // A new ad object is created and loaded at the end of every call, including calls
            // whose branch above already made one.
            interstitialAd.loadAd();


        } catch (Exception exp) {
            // Errors here are only logged; unlike admobAdViewer, no reload is attempted.
            exp.printStackTrace();
        }
    }

    public class FirebaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View mView;
        private ItemClickListener itemClickListener;

        ImageView partyImage;
        public TextView partyTitle;
        public TickerView partySeats;

        public FirebaseViewHolder(@NonNull View itemView) {
            super(itemView);
            mView = itemView;

            partyTitle = mView.findViewById(R.id.partyTitle);
            partyImage = mView.findViewById(R.id.partyImage);
            partySeats = mView.findViewById(R.id.partySeats);
            // The number list tells the ticker which characters to roll through when the seat
            // count changes.
            partySeats.setCharacterLists(TickerUtils.provideNumberList());

            // Admins see a count change at once after a tap, while other users watch a one-second
            // roll.
            if (Common.isAdminAccess) {
                partySeats.setAnimationDuration(0);
            } else {
                partySeats.setAnimationDuration(1000);
            }

        }


        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
            // Passes the current adapter position and false to the listener given through
            // setItemClickListener.
            itemClickListener.onclick(v, getAdapterPosition(), false);
        }
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();
        // FirebaseUI calls this after every batch of changes, not only after the first load, so
        // hiding the bar repeats each time.
        progressBar.setVisibility(View.GONE); // hide progress bar once all data is loaded
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Gives the same value as getItemCount: the number of snapshots FirebaseUI currently holds.
     */
    public int getTotalItems() {
        return getItemCount();
    }
}

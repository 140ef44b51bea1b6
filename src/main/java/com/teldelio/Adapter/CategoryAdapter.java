/*
 * Binds a list of Webshort records into rows that show a name, a description and a round image
 * loaded with Glide. Tapping a row opens a browser activity, looked up by class name, with no
 * transition animation, and stores that record's URL in Common.CURRENT_URL. onCreateViewHolder
 * also sets the database reference that showEditDialog writes to, so an edit can only be saved
 * after at least one row has been created. Edit dialogs appear only while Common.isAdminAccess is
 * set, and each one writes a single text field of a record under its key.
 */
package com.teldelio.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.database.DatabaseReference;
import com.teldelio.AnalyticsApplication;
import com.teldelio.Common.Common;
import com.teldelio.Model.Webshort;
import com.teldelio.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    /**
     * The caller's list is kept as given. getItemCount and every bind read it directly, so changes
     * to it appear only after the adapter is notified.
     */
    ArrayList<Webshort> webshortList;

    public DatabaseReference mDatabaseRef;

    Context context;
    private DatabaseReference categoryRef;

    String ADMIN_EMAIL, ADMIN_PASSWORD;
    private EditText editInfo;
    private EditText editEmail;
    private EditText editPassword;

    public CategoryAdapter(ArrayList<Webshort> webshortList, Context context) {
        this.webshortList = webshortList;
        this.context = context;
    }


    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // Reassigned on every holder creation, always to the same Webshorts node; showEditDialog's
        // Save button writes through this reference.
        categoryRef = AnalyticsApplication.masterDatabase.getReference("Splash_Browser").child("Content").child("Webshorts");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_category_item, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CategoryViewHolder holder, final int position) {
        try {

            holder.txtName.setText(webshortList.get(position).getName());
            holder.txtDesc.setText(webshortList.get(position).getDesc());
            // The placeholder and the error image are the same drawable, so both a pending load
            // and a failed or missing URL show the launcher icon.
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.ic_launcher_web);
            requestOptions.error(R.drawable.ic_launcher_web);
            Glide.with(context)
                    .setDefaultRequestOptions(requestOptions)
                    .load(webshortList.get(position).getImage())
                    .into(holder.imgCategory);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The activity is resolved by name at runtime and started once. If the
                        // class is absent, ClassNotFoundException is caught and only logged.
                        Intent intent = new Intent(context, Class.forName("com.daldavel.browser.MainActivity"));
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(0, 0);
                        Common.CURRENT_URL = webshortList.get(position).getUrl();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    @Override
    public long getItemId(int position) {
        // Ids are the row positions, so an id identifies the same record only while the list order
        // stays the same.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position counts as its own view type, so RecyclerView only rebinds a holder to the
        // position it was created for instead of sharing holders across rows.
        return position;
    }

    @Override
    public int getItemCount() {
        return webshortList.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        View mView;
        TextView txtName, txtDesc;
        CircleImageView imgCategory;

        public CategoryViewHolder(View view) {
            super(view);
            mView = view;
            imgCategory = mView.findViewById(R.id.imgCategory);
            txtName = mView.findViewById(R.id.txtName);
            txtDesc = mView.findViewById(R.id.txtDesc);
        }
    }

    /**
     * Saves the trimmed text to Webshorts/key/editType. category and oldItemName only fill the
     * title and the starting text. Nothing is shown unless admin access is on.
     */
    public void showEditDialog(final String category, final String oldItemName, final String editType, final String key) {

        if (Common.isAdminAccess) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            LinearLayout parent = new LinearLayout(context);
            parent.setOrientation(LinearLayout.VERTICAL);
            parent.setPadding(30, 20, 30, 20);

            editInfo = new EditText(context);
            editInfo.setMaxLines(1);
            editInfo.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_SUBJECT);
            editInfo.setText(oldItemName);
            parent.addView(editInfo);

            builder.setMessage("Edit " + editType + " and click on Save");
            builder.setTitle("Edit " + category + " " + editType);
            builder.setCancelable(false);
            builder.setView(editInfo);
            // The second setView replaces the first, so the dialog shows the padded layout that
            // already contains the text box.
            builder.setView(parent);
            builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Reads the editInfo field, which holds the box of whichever dialog was opened
                    // most recently.
                    String itemName = editInfo.getText().toString().trim();
                    categoryRef.child(key).child(editType).setValue(itemName);
                    Toast.makeText(context, "Info Updated", Toast.LENGTH_LONG).show();
                    notifyDataSetChanged();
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
     * Formats epoch milliseconds with English month abbreviations in the device's default time
     * zone; the three y letters print the full year.
     */
    public String parseDate(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyy", Locale.ENGLISH);
        return simpleDateFormat.format(new Date(time));
    }

}

/*
 * Shows four editable fields filled from the intent. On sendNotification it posts them as a data
 * message to the app's default topic through the Retrofit service from Common, and reports the
 * outcome in a toast.
 */
package com.teldelio;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.teldelio.Common.Common;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Admin screen, prefilled from a feed item, that sends it as a notification to the app's topic.
 */
public class SendNotificationActivity extends BaseActivity {
    EditText editTitle, editDesc, editImage, editLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_notification);
        editTitle = findViewById(R.id.editTitle);
        editDesc = findViewById(R.id.editDesc);
        editImage = findViewById(R.id.editImage);
        editLink = findViewById(R.id.editLink);
        // A missing extra gives null, which leaves that field empty.
        editTitle.setText(getIntent().getStringExtra("msgTitle"));
        editDesc.setText(getIntent().getStringExtra("msgDesc"));
        editImage.setText(getIntent().getStringExtra("image"));
        editLink.setText(getIntent().getStringExtra("link"));
    }

    /**
     * Has the public (View) signature that a layout's onClick attribute needs; each call sends
     * whatever the fields hold at that moment.
     */
    public void sendNotification(View view) {
        Map<String, Object> data = new HashMap<>();
        data.put("title", editTitle.getText().toString());
        data.put("message", editDesc.getText().toString());
        data.put("image", editImage.getText().toString());
        data.put("link", editLink.getText().toString());
        Map<String, Object> body = new HashMap<>();
        // With a topic named "news" the target is "/topics/news", and every device subscribed to
        // that topic receives the message.
        body.put("to", "/topics/" + AnalyticsApplication.defaultFCMTopic);
        body.put("data", data);
        // enqueue returns at once. The callbacks run later on the main thread through the executor
        // that Common sets, so they can show toasts directly.
        Common.getFCMService().sendNotification(body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A reply with a status outside 200–299 is still a response, so it lands here, not
                // in onFailure, and the toast shows its HTTP code.
                Toast.makeText(SendNotificationActivity.this, response.isSuccessful() ? "Notification sent" : "Sending failed: " + response.code(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(SendNotificationActivity.this, "Sending failed: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}

/*
 * Opens the system content picker for an image and uploads the chosen one from a background task.
 * The activity finishes once that upload succeeds or fails, or at once when nothing is picked. A
 * successful upload also clears Picasso's cached copy of the user's photo URL.
 */
package com.jalralor.showcase.planner.uploadProPic;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.jalralor.showcase.utility.KeyKeeper;
import com.jalralor.showcase.webServices.Image;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;

import java.io.InputStream;

import okio.Okio;

/**
 * Lets the user pick a photo and uploads it as their profile picture (user_photo), then finishes;
 * the planner header loads it again from get_crm_photo.
 */
public class MyPlannerImageActivity extends AppCompatActivity {

    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on first creation. After the activity is recreated the picker is already open
        // and its result still arrives in onActivityResult, so starting it again would open a
        // second picker.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a result without a URI ends the activity
        // without uploading.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            new UploadTask(data.getData()).execute();
        } else {
            finish();
        }
    }

    /**
     * POSTs the photo's bytes to the upload URL; the server answers "GOOD" once it has them.
     */
    private class UploadTask extends AsyncTask<Void, Void, Boolean> {
        private final Uri photo;

        UploadTask(Uri photo) {
            this.photo = photo;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                InputStream in = getContentResolver().openInputStream(photo);
                // Reads the whole image into memory before the request body is built.
                byte[] bytes = Okio.buffer(Okio.source(in)).readByteArray();
                in.close();
                // The resolver can report no MIME type for a URI; image/jpeg is then sent as the
                // content type.
                String type = getContentResolver().getType(photo);
                if (type == null) {
                    type = "image/jpeg";
                }
                Request request = new Request.Builder()
                        .url(Image.getInstance(MyPlannerImageActivity.this).getUploadProfilePic())
                        .post(RequestBody.create(MediaType.parse(type), bytes))
                        .build();
                Response response = new OkHttpClient().newCall(request).execute();
                // Success needs both an HTTP 2xx status and a body that contains GOOD. Any
                // exception along the way, from opening the stream to the network call, returns
                // false.
                return response.isSuccessful() && response.body().string().contains("GOOD");
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean uploaded) {
            if (uploaded) {
                // Picasso keeps the old photo under the same URL; drop it so the header loads the new one.
                String userKey = KeyKeeper.getInstance(MyPlannerImageActivity.this).getUserKey();
                Picasso.with(MyPlannerImageActivity.this).invalidate(Image.getInstance(MyPlannerImageActivity.this).getCrmImage(userKey));
                Toast.makeText(MyPlannerImageActivity.this, "Your photo was uploaded", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(MyPlannerImageActivity.this, "Could not upload your photo, please try again", Toast.LENGTH_SHORT).show();
            }
            // Finishes whether or not the upload worked.
            finish();
        }
    }
}

package com.jalralor.showcase;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalralor.showcase.events.DetailFabButtonListener;
import com.jalralor.showcase.planner.credential.MyPlannerCredentialWelcomeActivity;
import com.squareup.picasso.Picasso;

/**
 * Asks for the code of a show that has one. The right code chooses the show as the detail
 * screen's button does (through the log-in first for access rights "2"); a wrong or empty code is
 * refused and the screen stays.
 */
public class EventAuthActivity extends AppCompatActivity {

    String authCode;
    String showKeyID;
    String accessRight;
    EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_auth);

        Intent intent = getIntent();
        authCode = intent.getStringExtra("authCode");
        showKeyID = intent.getStringExtra("showKeyID");
        accessRight = intent.getStringExtra("accessright");

        ImageView imageView = (ImageView) findViewById(R.id.imageView_event_auth);
        Picasso.with(this)
                .load(intent.getStringExtra("showImageURL"))
                .into(imageView);

        editText = (EditText) findViewById(R.id.editText_event_auth);
        Button button = (Button) findViewById(R.id.button_event_auth);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkCode(view);
            }
        });
    }

    private void checkCode(View view) {
        // Spaces around the input are ignored, so " AB12 " matches "AB12". The comparison is
        // case-sensitive.
        String code = editText.getText().toString().trim();

        if (code.isEmpty()) {
            Toast.makeText(this, "Please enter the show's code", Toast.LENGTH_SHORT).show();
            return;
        }
        // When the intent has no authCode, every code fails this check.
        if (!code.equals(authCode)) {
            Toast.makeText(this, "The code is not correct", Toast.LENGTH_SHORT).show();
            return;
        }

        // Written this way round, a missing access right takes the else branch instead of
        // throwing.
        if ("2".equals(accessRight)) {
            Intent intent = new Intent(this, MyPlannerCredentialWelcomeActivity.class);
            intent.putExtra("keyID", showKeyID);
            intent.putExtra("firstDownload", true);
            startActivity(intent);
        } else {
            // False lets go of any open show before the chosen one is downloaded.
            new DetailFabButtonListener(this, showKeyID, false).onClick(view);
        }
        // This runs only after a correct code. With the screen finished, Back does not return to
        // the code entry.
        finish();
    }
}

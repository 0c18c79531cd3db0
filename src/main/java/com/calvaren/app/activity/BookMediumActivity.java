package com.calvaren.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.calvaren.app.R;

/**
 * Picks the medium (1 or 2) and opens the class screen.
 */
public class BookMediumActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_medium);
    }

    /** The android:onClick of each choice: passes on every extra, and the tag as medium. */
    public void onChoice(View view) {
        startActivity(new Intent(this, SelectClassActivity.class).putExtras(getIntent())
                .putExtra("medium", Integer.parseInt((String) view.getTag())));
    }
}

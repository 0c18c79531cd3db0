package com.calvaren.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.calvaren.app.R;

/**
 * Picks the class, 9 to 12, its number being its id, and opens the books screen.
 */
public class SelectClassActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_class);
    }

    /** The android:onClick of each choice: passes on every extra, and the tag as classid. */
    public void onChoice(View view) {
        startActivity(new Intent(this, SelectBooksActivity.class).putExtras(getIntent())
                .putExtra("classid", Integer.parseInt((String) view.getTag())));
    }
}

package com.calvaren.app.papers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.calvaren.app.R;

/**
 * Picks the paper category and opens the year grid.
 */
public class PaperCategoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper_category);
    }

    /** The android:onClick of each choice: passes on every extra, and the tag as paperid. */
    public void onChoice(View view) {
        startActivity(new Intent(this, SelectPapersYearActivity.class).putExtras(getIntent())
                .putExtra("paperid", Integer.parseInt((String) view.getTag())));
    }
}

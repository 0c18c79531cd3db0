package com.calvaren.app.papers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.calvaren.app.R;
import com.calvaren.app.activity.BookMediumActivity;

/**
 * Picks syllabus (1) or blueprint (2) and opens the medium screen.
 */
public class SyllabusBlueprintActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_syllabus_blueprint);
    }

    /** The android:onClick of each choice: passes on every extra, and the tag as paperid. */
    public void onChoice(View view) {
        startActivity(new Intent(this, BookMediumActivity.class).putExtras(getIntent())
                .putExtra("paperid", Integer.parseInt((String) view.getTag())));
    }
}

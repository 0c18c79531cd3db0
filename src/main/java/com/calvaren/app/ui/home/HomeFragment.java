/*
 * Inflates the home screen, binds its tiles and two text links, and attaches a click listener to
 * each one. Most tiles store a tag naming the chosen section under the key "forwhat" in the
 * private "MyPrefs" preferences, then start the matching activity. The two links instead open a
 * web address through ACTION_VIEW. onStart resets the key to an empty string, so each return to
 * this screen clears the previous choice. onStart relies on editor having been created in
 * onCreateView, which the fragment lifecycle always runs first.
 */
package com.calvaren.app.ui.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calvaren.app.R;
import com.calvaren.app.activity.BookMediumActivity;
import com.calvaren.app.activity.LatestUpdatesActivity;
import com.calvaren.app.papers.PaperCategoryActivity;
import com.calvaren.app.papers.SelectPapersYearActivity;
import com.calvaren.app.papers.SyllabusBlueprintActivity;

public class HomeFragment extends Fragment {
    private LinearLayout updates, bookSolutionLinearLayout, notes, videos, papers,impques,syllabus_blueprint,topper_answer_sheet;
    private TextView our_website,our_youtube;
    /**
     * The preferences and their editor are shared by every click listener and by onStart, and one
     * editor instance is reused for all writes.
     */
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    /**
     * This is the file name passed to getSharedPreferences, so any component that reads "forwhat"
     * must open the same name.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // getContext() returns the host here because onCreateView runs while the fragment is
        // attached, and MODE_PRIVATE keeps the file readable only by this app.
        sharedpreferences = getContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        bookSolutionLinearLayout=view.findViewById(R.id.book_solution);
        notes=view.findViewById(R.id.notes);
        impques=view.findViewById(R.id.imp_ques);
        papers=view.findViewById(R.id.papers);
        videos=view.findViewById(R.id.videos);
        updates=view.findViewById(R.id.updates);
        topper_answer_sheet=view.findViewById(R.id.topper_answer_sheet);
        syllabus_blueprint=view.findViewById(R.id.syllabus_blueprint);
        our_website=view.findViewById(R.id.our_website);
        our_youtube=view.findViewById(R.id.our_youtube);
        // Hands the https URI to whichever installed app handles ACTION_VIEW for it.
        our_website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Website=new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.site.example/"));
                startActivity(Website);
            }
        });
        our_youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent channel=new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/c/ExampleChannel"));
                startActivity(channel);

            }
        });

        // Books, notes, important questions and videos all open BookMediumActivity, and only the
        // stored "forwhat" tag tells those four apart.
        bookSolutionLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putString("forwhat", "books");
                // commit() writes synchronously, so the new tag is saved before startActivity
                // runs, whereas apply() would finish the write in the background.
                editor.commit();
                Intent switchActivityIntent = new Intent(getContext(), BookMediumActivity.class);
                startActivity(switchActivityIntent);
            }
        });
        notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putString("forwhat", "notes");
                editor.commit();
                Intent switchActivityIntent = new Intent(getContext(), BookMediumActivity.class);
                startActivity(switchActivityIntent);
            }
        });
        impques.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putString("forwhat", "impques");
                editor.commit();
                Intent switchActivityIntent = new Intent(getContext(), BookMediumActivity.class);
                startActivity(switchActivityIntent);
            }
        });
        // Papers uses the same key but starts a different screen, PaperCategoryActivity.
        papers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putString("forwhat", "papers");
                editor.commit();
                Intent switchActivityIntent = new Intent(getContext(), PaperCategoryActivity.class);
                startActivity(switchActivityIntent);
            }
        });
        // This tile leaves "forwhat" untouched.
        updates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent switchActivityIntent = new Intent(getContext(), LatestUpdatesActivity.class);
                startActivity(switchActivityIntent);
            }
        });
        videos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putString("forwhat", "videos");
                editor.commit();
                Intent switchActivityIntent = new Intent(getContext(), BookMediumActivity.class);
                startActivity(switchActivityIntent);
            }
        });
        // Topper answer sheets go straight to SelectPapersYearActivity with their own tag.
        topper_answer_sheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putString("forwhat", "topper_answer_sheet");
                editor.commit();
                Intent switchActivityIntent = new Intent(getContext(), SelectPapersYearActivity.class);
                startActivity(switchActivityIntent);
            }
        });
        // Syllabus blueprint is the only tile that starts SyllabusBlueprintActivity.
        syllabus_blueprint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putString("forwhat", "syllabus_blueprint");
                editor.commit();
                Intent switchActivityIntent = new Intent(getContext(), SyllabusBlueprintActivity.class);
                startActivity(switchActivityIntent);
            }
        });

        return view;
    }

    /**
     * Runs each time the fragment becomes visible, including after coming back from any activity
     * started above, so a tag left by an earlier click is cleared.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Stores an empty string rather than removing the key, so the key still exists afterwards
        // and holds "".
        editor.putString("forwhat", "");
        editor.commit();
    }
}

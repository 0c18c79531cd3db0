/*
 * Fetches the updates on a background thread when the screen is created, then fills the list that
 * the adapter was built around. The activity and ChapterAdapter share updatesList by reference:
 * onPostExecute appends to it and then notifies the adapter, so the list must not be replaced. The
 * progress bar is shown for the fetch and hidden once a reply comes back, even an empty one.
 */
package com.calvaren.app.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvaren.app.R;
import com.calvaren.app.apihelper.RequestHandler;
import com.calvaren.app.chapters.ChapterAdapter;
import com.calvaren.app.chapters.ChapterModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the latest updates from the API in the chapter list's layout; tapping one opens its link
 * as a chapter's is opened.
 */
public class LatestUpdatesActivity extends AppCompatActivity {

    private ChapterAdapter chapterAdapter;
    private List<ChapterModel> updatesList = new ArrayList<>();
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_chapters);
        progressBar = findViewById(R.id.chapters_progress_bar);
        RecyclerView updatesRecyclerView = findViewById(R.id.chapters_recyclerview);
        // false makes each tapped row open its link with the PDF type.
        chapterAdapter = new ChapterAdapter(updatesList, this, false);
        updatesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        updatesRecyclerView.setAdapter(chapterAdapter);
        new PerformNetworkRequest().execute();
    }

    private class PerformNetworkRequest extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... voids) {
            return new RequestHandler().sendGetRequest("https://www.learnhub.example/testapi1/v1/Api.php?apicall=getLatestUpdates");
        }

        @Override
        protected void onPostExecute(String s) {
            // Hidden before parsing, so it is gone even when the reply cannot be parsed; AppTest
            // waits for GONE as the sign of a finished load.
            progressBar.setVisibility(View.GONE);
            try {
                // RequestHandler returns an empty string when nothing was read, and parsing that
                // throws JSONException, so a failed request leaves the list empty.
                JSONObject object = new JSONObject(s);
                if (!object.getBoolean("error")) {
                    JSONArray array = object.getJSONArray("heroes");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        // Each element of heroes becomes one row, with updatesname shown and
                        // updateslink opened on tap.
                        updatesList.add(new ChapterModel(jsonObject.getInt("updatesid"),
                                jsonObject.getString("updatesname"), jsonObject.getString("updateslink")));
                    }
                    chapterAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

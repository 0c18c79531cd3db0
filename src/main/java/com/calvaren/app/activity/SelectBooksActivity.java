/*
 * Builds the book list from two parallel lists: booksAdapter holds the names shown and booksIdList
 * the ids. Both are appended in the same loop pass, so a row's position indexes its id. The fetch
 * runs on a background thread from onCreate, and the tap handler reads the ids by position, so a
 * row can be tapped only once its id is stored.
 */
package com.calvaren.app.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvaren.app.R;
import com.calvaren.app.apihelper.RequestHandler;
import com.calvaren.app.chapters.ShowChaptersActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the books of the medium and class in the extras, fetched from the API. Tapping a book
 * opens its chapters with its booksid and every extra that this screen was given.
 */
public class SelectBooksActivity extends AppCompatActivity {

    private ArrayAdapter<String> booksAdapter;
    /** The booksid of each row of booksAdapter, in the same order. */
    private List<Integer> booksIdList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_books);
        // simple_list_item_1 is the platform's one-TextView row; ArrayAdapter.add refreshes the
        // ListView by itself, so no notify call is needed.
        booksAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView booksListView = findViewById(R.id.books_listview);
        booksListView.setAdapter(booksAdapter);
        booksListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // putExtras copies medium, classid and any other extras, such as paperid, before
                // booksid is added. Example: the first row, holding booksid 5, is tapped at
                // position 0 and sends booksid 5.
                startActivity(new Intent(SelectBooksActivity.this, ShowChaptersActivity.class)
                        .putExtras(getIntent()).putExtra("booksid", booksIdList.get(position)));
            }
        });
        new PerformNetworkRequest().execute();
    }

    private class PerformNetworkRequest extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            // A missing extra is sent as -1; the values are ints, so they need no URL encoding.
            return new RequestHandler().sendGetRequest("https://www.learnhub.example/testapi1/v1/Api.php?apicall=getStudentClassBooks"
                    + "&medium=" + getIntent().getIntExtra("medium", -1)
                    + "&classid=" + getIntent().getIntExtra("classid", -1));
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                JSONObject object = new JSONObject(s);
                if (!object.getBoolean("error")) {
                    JSONArray array = object.getJSONArray("heroes");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        // The id is added before the name, so once a name is visible its id is
                        // already at the same index.
                        booksIdList.add(jsonObject.getInt("booksid"));
                        booksAdapter.add(jsonObject.getString("booksname"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

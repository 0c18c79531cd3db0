/*
 * Lets the user pick a year for a paper from a two-column grid. onCreate reads paperid from the
 * intent, fills the list with four fixed year entries, and hands the list and paperid to
 * YearAdapter, which opens the next screen on tap. getYearList and its AsyncTask fetch the years
 * for a paper from the API and append the parsed entries to that same list before notifying the
 * adapter.
 */
package com.calvaren.app.papers;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvaren.app.R;
import com.calvaren.app.apihelper.RequestHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectPapersYearActivity extends AppCompatActivity {



    private YearAdapter yearAdapter;
    private List<YearModel> yearModelList=new ArrayList<>();
    private static final int CODE_GET_REQUEST = 1024 ;
    private RecyclerView yearRecyclerView;
    ProgressBar progressBar;
    /**
     * Holds -1 when the extra is missing. It is forwarded to the adapter, which attaches it to
     * every tap.
     */
    int paperid;



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id=item.getItemId();
        if(id == android.R.id.home){
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_papers_year);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        paperid=getIntent().getIntExtra("paperid",-1);
        // Each fixed entry uses the year as its id too, so tapping 2019 sends 2019 as the "year"
        // extra.
        yearModelList.add(new YearModel(2018,2018));
        yearModelList.add(new YearModel(2019,2019));
        yearModelList.add(new YearModel(2020,2020));
        yearModelList.add(new YearModel(2021,2021));
        yearRecyclerView=findViewById(R.id.year_recyclerview);
        yearAdapter=new YearAdapter(yearModelList,this,paperid);
        // Two columns in vertical orientation, so the four fixed entries fill two rows.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,2,GridLayoutManager.VERTICAL,false);
        yearRecyclerView.setLayoutManager(gridLayoutManager);
        yearRecyclerView.setAdapter(yearAdapter);


    }




    /**
     * Puts the paper id straight into the query: paperid=3 requests "...getYear&paperid=3".
     */
    private void getYearList(int paperid) {

        PerformNetworkRequest request = new PerformNetworkRequest("https://www.learnhub.example/testapi1/v1/Api.php?apicall=getYear&paperid="+paperid, null, CODE_GET_REQUEST);
        request.execute();

    }

    private class PerformNetworkRequest extends AsyncTask<Void, Void, String> {
        String url;
        HashMap<String, String> params;
        int requestCode;

        PerformNetworkRequest(String url, HashMap<String, String> params, int requestCode) {
            this.url = url;
            this.params = params;
            this.requestCode = requestCode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            progressBar.setVisibility(View.GONE);

            try {

                JSONObject object = new JSONObject(s);
                if (!object.getBoolean("error")) {

                    // Each element supplies yearid and year. The list is not cleared first, so
                    // fetched entries follow whatever entries the list already holds.
                    JSONArray array = object.getJSONArray("heroes");
                    for (int i = 0; i < array.length(); i++) {

                        JSONObject jsonObject = array.getJSONObject(i);

                        int yearid =jsonObject.getInt("yearid");
                        int year =jsonObject.getInt("year");

                        yearModelList.add(new YearModel(yearid,year));

                     }

                    // The notification happens only on success. After an error flag or an
                    // exception the grid is not refreshed.
                    yearAdapter.notifyDataSetChanged();

                }
            } catch (JSONException e) {
                // A parse failure is only logged, and entries added before it stay in the list.
                e.printStackTrace();
            }

        }

        @Override
        protected String doInBackground(Void... voids) {

            RequestHandler requestHandler = new RequestHandler();

            // Only this request code leads to a GET request. Any other code returns null without
            // any network call.
            if (requestCode == CODE_GET_REQUEST)
                return requestHandler.sendGetRequest(url);

            return null;
        }

    }



}

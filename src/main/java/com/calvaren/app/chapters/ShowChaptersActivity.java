/*
 * Lists the chapter entries of one content kind for one book, fetched from a remote API. onCreate
 * reads the kind from the "forwhat" preference, connects the RecyclerView to a list the activity
 * owns, and starts loading an interstitial ad. onStart reads the ids from intent extras and calls
 * getChaptersList, which picks the endpoint for the kind and runs a PerformNetworkRequest. That
 * task fetches the response on a background thread, then on the main thread rebuilds the list from
 * the "heroes" array and notifies the adapter. A back press shows the ad, if one has loaded,
 * before the activity finishes.
 */
package com.calvaren.app.chapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvaren.app.R;
import com.calvaren.app.apihelper.RequestHandler;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowChaptersActivity extends AppCompatActivity {



    /**
     * doInBackground compares its request code against this value, and only this code leads to a
     * GET request.
     */
    private static final int CODE_GET_REQUEST = 1024 ;
    /**
     * An empty value matches none of the kinds, so the title is left unchanged and getChaptersList
     * sends no request.
     */
    String forWhat="";
    private ChapterAdapter chapterAdapter;
    /**
     * The adapter holds this same instance, and the task edits it in place and then notifies.
     * Reassigning the field would cut it off from the adapter.
     */
    private List<ChapterModel> chapterModelList=new ArrayList<>();
    SharedPreferences sharedPreferences;
    private RecyclerView chaptersRecyclerView;
    private ProgressBar progressBar;
    /**
     * Passed to the adapter only once, at construction, so it must be set before the adapter is
     * built in onCreate.
     */
    private boolean videoOrNot=false;
    /**
     * Each id is -1 when its intent extra is missing, and the value is appended to the query
     * string unchecked.
     */
    int booksid,paperid,year,medium,classid;
    /**
     * Stays null until the load callback delivers an ad, and stays null if the load fails.
     */
    private InterstitialAd mInterstitialAd;



    /**
     * The home/up arrow simply finishes this activity rather than navigating to a declared parent.
     */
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
        setContentView(R.layout.activity_show_chapters);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Must be read before the branches below, because the "videos" branch sets the flag that
        // the adapter needs.
        forWhat=sharedPreferences.getString("forwhat","");

        if(forWhat.equals("books")){
            getSupportActionBar().setTitle(" ");
        }

        if(forWhat.equals("notes")){
            getSupportActionBar().setTitle(" ");
        }

        if(forWhat.equals("impques")){
            getSupportActionBar().setTitle(" ");
        }

        if(forWhat.equals("papers")){
            getSupportActionBar().setTitle(" ");
        }

        if(forWhat.equals("videos")){
            getSupportActionBar().setTitle(" ");
            videoOrNot=true;
        }

        if(forWhat.equals("topper_answer_sheet")){
            getSupportActionBar().setTitle(" ");
        }

        if(forWhat.equals("syllabus_blueprint")){
            getSupportActionBar().setTitle(" ");
        }


        // The view lookups and the adapter wiring happen after the kind checks, so the adapter is
        // built with the final videoOrNot value.
        chaptersRecyclerView=findViewById(R.id.chapters_recyclerview);
        progressBar=findViewById(R.id.chapters_progress_bar);

        chapterAdapter=new ChapterAdapter(chapterModelList,this,videoOrNot);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        chaptersRecyclerView.setLayoutManager(linearLayoutManager);
        chaptersRecyclerView.setAdapter(chapterAdapter);

        // The SDK is initialized here, just before the first ad request is built.
        MobileAds.initialize(this);
        loadInterstitialAds();

    }

    private void loadInterstitialAds() {

        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad unit id comes from string resources, and a successful load only stores the ad.
        // The ad is shown later, in onBackPressed.
        InterstitialAd.load(this,getResources().getString(R.string.interstitial_ads), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                });

    }

    @Override
    public void onBackPressed() {

        // The ad is shown only if it loaded. Either way, the default back handling then finishes
        // the activity.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        }

        super.onBackPressed();
    }


    @Override
    protected void onStart() {
        super.onStart();

        // Reading the ids here rather than in onCreate means each return to the activity refetches
        // with the current intent's extras.
        booksid=getIntent().getIntExtra("booksid",-1);
        paperid=getIntent().getIntExtra("paperid",-1);
        year=getIntent().getIntExtra("year",-1);
        medium=getIntent().getIntExtra("medium",-1);
        classid=getIntent().getIntExtra("classid",-1);

        getChaptersList();
    }




    /**
     * Maps each kind to its endpoint. All kinds send medium, classid and booksid. "papers" adds
     * paperid and year, "topper_answer_sheet" adds year, and "syllabus_blueprint" adds paperid.
     * Example: kind "notes" with medium=2, classid=10, booksid=5 requests
     * "...getStudentClassBooksNotes&medium=2&classid=10&booksid=5". The kinds are distinct
     * strings, so at most one branch runs.
     */
    private void getChaptersList() {

        if(forWhat.equals("books")){
            PerformNetworkRequest request = new PerformNetworkRequest("https://www.learnhub.example/testapi1/v1/Api.php?apicall=getStudentClassBooksChapters"+"&medium="+medium+"&classid="+classid+"&booksid="+booksid, null, CODE_GET_REQUEST);
            request.execute();
        }

        if(forWhat.equals("notes")){
            PerformNetworkRequest request = new PerformNetworkRequest("https://www.learnhub.example/testapi1/v1/Api.php?apicall=getStudentClassBooksNotes"+"&medium="+medium+"&classid="+classid+"&booksid="+booksid, null, CODE_GET_REQUEST);
            request.execute();
        }

        if(forWhat.equals("impques")){
            PerformNetworkRequest request = new PerformNetworkRequest("https://www.learnhub.example/testapi1/v1/Api.php?apicall=getStudentClassBooksImpQues"+"&medium="+medium+"&classid="+classid+"&booksid="+booksid, null, CODE_GET_REQUEST);
            request.execute();
        }

        if(forWhat.equals("papers")){
            PerformNetworkRequest request = new PerformNetworkRequest("https://www.learnhub.example/testapi1/v1/Api.php?apicall=getStudentClassBooksPapers"+"&medium="+medium+"&classid="+classid+"&booksid="+booksid+"&paperid="+paperid+"&year="+year, null, CODE_GET_REQUEST);
            request.execute();
        }

        if(forWhat.equals("videos")){
            PerformNetworkRequest request = new PerformNetworkRequest("https://www.learnhub.example/testapi1/v1/Api.php?apicall=getStudentClassBooksVideos"+"&medium="+medium+"&classid="+classid+"&booksid="+booksid, null, CODE_GET_REQUEST);
            request.execute();
        }

        if(forWhat.equals("topper_answer_sheet")){
            PerformNetworkRequest request = new PerformNetworkRequest("https://www.learnhub.example/testapi1/v1/Api.php?apicall=getStudentClassBooksTopper"+"&medium="+medium+"&classid="+classid+"&booksid="+booksid+"&year="+year, null, CODE_GET_REQUEST);
            request.execute();
        }

        if(forWhat.equals("syllabus_blueprint")){
            PerformNetworkRequest request = new PerformNetworkRequest("https://www.learnhub.example/testapi1/v1/Api.php?apicall=getStudentClassBooksSB"+"&medium="+medium+"&classid="+classid+"&booksid="+booksid+"&paperid="+paperid, null, CODE_GET_REQUEST);
            request.execute();
        }

    }



    /**
     * onPreExecute and onPostExecute run on the main thread around the background fetch in
     * doInBackground.
     */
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
                // Clearing first means a repeated fetch replaces the entries instead of appending
                // to them. It also leaves the list empty when the response reports an error.
                chapterModelList.clear();
                JSONObject object = new JSONObject(s);
                // When "error" is true, nothing is added and the list stays empty.
                if (!object.getBoolean("error")) {

                    // Each element needs chaptersid, chaptersname and chapterspdf. A missing field
                    // throws, and the entries added so far are kept.
                    JSONArray array = object.getJSONArray("heroes");
                    for (int i = 0; i < array.length(); i++) {

                        JSONObject jsonObject = array.getJSONObject(i);

                        int chaptersid =jsonObject.getInt("chaptersid");
                        String chaptersname =jsonObject.getString("chaptersname");
                        String chapterspdf =jsonObject.getString("chapterspdf");

                        chapterModelList.add(new ChapterModel(chaptersid, chaptersname, chapterspdf));

                     }

                }
            } catch (JSONException e) {
                // The exception is only logged, so a malformed response shows an empty or partial
                // list instead of crashing.
                e.printStackTrace();
            }
            // This call sits outside the try block, so the adapter refreshes whether parsing
            // succeeded or failed.
            chapterAdapter.notifyDataSetChanged();

        }

        @Override
        protected String doInBackground(Void... voids) {

            RequestHandler requestHandler = new RequestHandler();

            // Any other request code skips the network and returns null.
            if (requestCode == CODE_GET_REQUEST)
                return requestHandler.sendGetRequest(url);

            return null;
        }

    }



}

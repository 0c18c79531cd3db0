/*
 * Hosts its screens as fragments placed straight into the window's content view, with no layout of
 * its own; the menu swaps in a second fragment through a back-stack transaction.
 */
package com.calvaren.app;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.calvaren.app.ui.home.HomeFragment;
import com.calvaren.app.ui.slideshow.SlideshowFragment;

/**
 * The launcher. Shows the home tiles; the options menu opens the slideshow screen in their place,
 * and Back returns to them.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On re-creation the fragment manager restores the current fragment by itself, so adding
        // HomeFragment again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new HomeFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_slideshow) {
            // addToBackStack lets Back pop this replace and bring HomeFragment back instead of
            // closing the activity.
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SlideshowFragment()).addToBackStack(null).commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

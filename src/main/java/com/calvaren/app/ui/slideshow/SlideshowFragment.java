/*
 * Inflates the layout and copies the view model's LiveData text into its TextView whenever that
 * text changes.
 */
package com.calvaren.app.ui.slideshow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.calvaren.app.R;

/**
 * Shows SlideshowViewModel's text.
 */
public class SlideshowFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Scoped to this fragment, so the same view model and its text survive a configuration
        // change.
        SlideshowViewModel slideshowViewModel = new ViewModelProvider(this).get(SlideshowViewModel.class);
        View view = inflater.inflate(R.layout.fragment_slideshow, container, false);
        final TextView textView = view.findViewById(R.id.text_slideshow);
        // Observing with the view's lifecycle owner drops the observer when the view is destroyed,
        // so a view rebuilt from the back stack does not pile up observers on old TextViews.
        slideshowViewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String text) {
                textView.setText(text);
            }
        });
        return view;
    }
}

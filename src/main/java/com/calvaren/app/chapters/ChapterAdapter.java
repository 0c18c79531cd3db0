/*
 * Binds rows from a list that it keeps by reference, so a caller adds to its own list and calls
 * notifyDataSetChanged to show new rows. Each bind sets the name and attaches a new click listener
 * holding that row's link, so a recycled view opens the link of the row it now shows. The tap
 * builds an ACTION_VIEW intent and starts it through the stored context.
 */
package com.calvaren.app.chapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvaren.app.R;

import java.util.List;

/**
 * Shows each row's name. Tapping a row opens its link: as a PDF, or as a plain link (a video)
 * when videoOrNot is true.
 */
public class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.ViewHolder> {
    private List<ChapterModel> chapterModelList;
    Context context;
    boolean videoOrNot;

    public ChapterAdapter(List<ChapterModel> chapterModelList, Context context, boolean videoOrNot) {
        this.chapterModelList = chapterModelList;
        this.context = context;
        this.videoOrNot = videoOrNot;
    }

    @Override
    public ChapterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chapter_item_layout, parent, false);
        return new ChapterAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The field named chapterspdf holds whatever link the row opens, video links included.
        holder.setData(chapterModelList.get(position).getChaptersname(), chapterModelList.get(position).getChapterspdf());
    }

    @Override
    public int getItemCount() {
        return chapterModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView chapterTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            chapterTextView = itemView.findViewById(R.id.chapter_name);
        }

        public void setData(String name, final String link) {
            chapterTextView.setText(name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    if (videoOrNot) {
                        intent.setData(Uri.parse(link));
                    } else {
                        // setDataAndType is needed because calling setType after setData would
                        // clear the data.
                        intent.setDataAndType(Uri.parse(link), "application/pdf");
                    }
                    context.startActivity(intent);
                }
            });
        }
    }
}

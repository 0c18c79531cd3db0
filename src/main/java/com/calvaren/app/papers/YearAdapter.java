/*
 * Binds a list of YearModel entries to grid cells that show the year number. Tapping a cell starts
 * BookMediumActivity with the paperid given at construction and the entry's yearid. The list is
 * held by reference, so entries the owning activity adds appear after it notifies the adapter.
 */
package com.calvaren.app.papers;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvaren.app.R;
import com.calvaren.app.activity.BookMediumActivity;

import java.util.List;

public class YearAdapter extends RecyclerView.Adapter<YearAdapter.ViewHolder> {
    private List<YearModel> yearModelList;
    /**
     * One value shared by every cell, so each tap forwards the same paper.
     */
    int paperid;

    Context context;

    public YearAdapter(List<YearModel> yearModelList, Context context, int paperid) {
        this.yearModelList = yearModelList;
        this.context=context;
        this.paperid=paperid;
    }

    @Override
    public YearAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.yeat_item_layout,parent,false);
        return  new YearAdapter.ViewHolder(view);
    }



    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.setData(yearModelList.get(position).getYearid(),yearModelList.get(position).getYear());
    }


    @Override
    public int getItemCount() {
        return yearModelList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView yeartextView;

        public ViewHolder(View itemView) {
            super(itemView);
            yeartextView=itemView.findViewById(R.id.select_year_textview);

        }


        public void setData(final int id, final int year) {

            // Concatenating with "" turns the int into text. setText(int) would treat the number
            // as a string resource id.
            yeartextView.setText(""+year);

            // A new listener is set on every bind, so a recycled cell always uses the id of the
            // entry it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(itemView.getContext(), BookMediumActivity.class);
                    intent.putExtra("paperid",paperid);
                    // The "year" extra carries the entry's yearid, not its displayed year. These
                    // match for the fixed entries.
                    intent.putExtra("year",id);
                    itemView.getContext().startActivity(intent);
                }
            });

        }
    }
}

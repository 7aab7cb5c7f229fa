/*
 * Shows the home page projects. Each HomeProjectResponse fills one home_project_recycler_item
 * card: Picasso loads its image from the uploads folder, and its name and city go into text views.
 * The holder finds the three views once per inflated card, so binding never searches the layout.
 */
package com.zalledex.tis.vivaansolar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zalledex.tis.vivaansolar.R;
import com.zalledex.tis.vivaansolar.pojo.HomeProject.HomeProjectResponse;

import java.util.ArrayList;

/**
 * Home page projects: one card per project with its image, name and city.
 */
public class HomeProjectRecylerAdapter extends RecyclerView.Adapter<HomeProjectRecylerAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<HomeProjectResponse> projectList;

    public HomeProjectRecylerAdapter(Context context, ArrayList<HomeProjectResponse> projectList) {
        this.mContext = context;
        this.projectList = projectList;
    }

    /**
     * Holds the card's views so onBindViewHolder can set them directly for every position the card
     * is reused for.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_home_project;
        public TextView txt_home_project_name, txt_home_project_city;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_home_project = (ImageView) itemView.findViewById(R.id.iv_home_project);
            txt_home_project_name = (TextView) itemView.findViewById(R.id.txt_home_project_name);
            txt_home_project_city = (TextView) itemView.findViewById(R.id.txt_home_project_city);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_project_recycler_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        HomeProjectResponse project = projectList.get(position);
        // The project's image name is appended to the fixed uploads folder, so "a.jpg" gives
        // ".../projects/a.jpg". Picasso loads it asynchronously into the recycled ImageView and
        // replaces any earlier request for that view.
        Picasso.with(mContext).load("http://www.app-portal.example/app-admin/uploads/projects/" + project.getImage())
                .into(viewHolder.iv_home_project);
        viewHolder.txt_home_project_name.setText(project.getName());
        viewHolder.txt_home_project_city.setText(project.getCity());
    }

    @Override
    public int getItemCount() {
        // The adapter keeps the caller's list itself, not a copy. Changes to that list only appear
        // after a notify call on the adapter.
        return projectList.size();
    }
}

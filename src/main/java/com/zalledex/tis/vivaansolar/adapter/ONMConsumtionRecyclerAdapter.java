/*
 * Lists energy consumption figures as title and value pairs, one row per element of the list given
 * at construction. RecyclerView calls onCreateViewHolder to inflate a row and cache its two text
 * views. It calls onBindViewHolder to copy one element's title and value into them, and
 * getItemCount, which returns the list's size, bounds the positions it asks for.
 */
package com.zalledex.tis.vivaansolar.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalledex.tis.vivaansolar.R;
import com.zalledex.tis.vivaansolar.pojo.ONMEnergyConsumption.ONMEnergyConsumptionResponse;

import java.util.ArrayList;

public class ONMConsumtionRecyclerAdapter extends RecyclerView.Adapter<ONMConsumtionRecyclerAdapter.ViewHolder> {

    private Context mContext;

    /**
     * Held by reference, so later changes by the caller show only on rows bound after the
     * RecyclerView is notified.
     */
    private ArrayList<ONMEnergyConsumptionResponse.DataAttr.EnergyDataAttr> dataAttrArrayList;


    public ONMConsumtionRecyclerAdapter(Context context,ArrayList<ONMEnergyConsumptionResponse.DataAttr.EnergyDataAttr> dataAttrArrayList)
    {
        this.mContext=context;
        this.dataAttrArrayList=dataAttrArrayList;
    }


    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    public static class ViewHolder extends RecyclerView.ViewHolder {


        public TextView txt_onm_consumtionrecycler_item_title,txt_onm_consumtionrecycler_item_value;


        public ViewHolder(View itemView) {

            super(itemView);

            txt_onm_consumtionrecycler_item_title=(TextView)itemView.findViewById(R.id.txt_onm_consumtionrecycler_item_title);
            txt_onm_consumtionrecycler_item_value=(TextView)itemView.findViewById(R.id.txt_onm_consumtionrecycler_item_value);


        }


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflate the custom layout
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the layout's width and height settings take effect.
        View view = inflater.inflate(R.layout.onm_consumption_recycler_item_layout, parent, false);
        ONMConsumtionRecyclerAdapter.ViewHolder viewHolder=new ONMConsumtionRecyclerAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Both text views are overwritten on each bind, so a reused row never keeps text from the
        // element it showed before.
        holder.txt_onm_consumtionrecycler_item_title.setText(dataAttrArrayList.get(position).getTitle());
        holder.txt_onm_consumtionrecycler_item_value.setText(dataAttrArrayList.get(position).getValue());


    }

    @Override
    public int getItemCount() {
        return dataAttrArrayList.size();
    }


}

/*
 * Shows idioms as rows of name and pinyin and forwards a row tap, with that row's Idiom, to one
 * settable listener. The list passed to the constructor is kept and mutated in place by setList
 * and append, which also send the matching change notifications.
 */
package com.selsatia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsatia.Entity.Idiom;

import java.util.List;

public class DictionaryAdapter extends RecyclerView.Adapter<DictionaryAdapter.ViewHolder> {
    private final List<Idiom> dataList;
    private boolean requestLoading = false;
    private OnItemClickListener myClickListener;
    private Context context;

    public DictionaryAdapter(List<Idiom> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_idiom, parent, false);
        context = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Idiom idiom = dataList.get(position);
        holder.name.setText(idiom.getName());
        holder.pinyin.setText(idiom.getPinyin());
        // myClickListener must be set before a row is tapped.
        holder.itemView.setOnClickListener(v -> {
            myClickListener.OnClick(idiom);
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return dataList == null ? 0 : dataList.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView pinyin;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            pinyin = itemView.findViewById(R.id.pinyin);
        }
    }

    /**
     * Removes all old rows, then inserts the new ones, e.g. 12 old and 5 new notify a removal of
     * positions 0 to 11 and an insertion of 0 to 4.
     */
    public void setList(List<Idiom> newData) {
        int oldSize = getItemCount();
        dataList.clear();
        notifyItemRangeRemoved(0, oldSize);
        dataList.addAll(newData);
        notifyItemRangeInserted(0, newData.size());
        notifyItemRangeChanged(0, newData.size());
    }

    public void append(List<Idiom> data) {
        dataList.addAll(data);
        // Computed after addAll, e.g. 12 rows plus 12 give size 24 and start 12, so rows 12 to 23
        // are announced.
        int oldSize = dataList.size() - data.size();
        notifyItemRangeInserted(oldSize, data.size());
        notifyItemRangeChanged(oldSize, data.size());

    }

    public void setOnItemClickListener(OnItemClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }


    // 自定义的item的点击监听器
    public interface OnItemClickListener {
        void OnClick(Idiom idiom);
    }
}

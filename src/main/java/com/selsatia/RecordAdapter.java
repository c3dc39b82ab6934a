/*
 * ArrayAdapter that renders each RecordData withdrawal record into a recorditem row. It puts a
 * Chinese label before each field and shows the status text as it is. ListView recycles row views,
 * and a ViewHolder kept in each row's tag avoids repeated findViewById lookups.
 */
package com.selsatia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selsatia.Entity.RecordData;

import java.util.ArrayList;

public class RecordAdapter extends ArrayAdapter<RecordData> {
    public RecordAdapter(@NonNull Context context, int resource, @NonNull ArrayList<RecordData> dataArrayList) {
        // ArrayAdapter uses this layout id only in its default getView, which is overridden below,
        // so rows always come from R.layout.recorditem.
        super(context, resource, dataArrayList);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        RecordData item=getItem(position);
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available. The row is inflated with
        // attachToRoot false so the ListView adds it itself, and the looked-up views are cached in
        // its tag.
        if (convertView==null){
            convertView= LayoutInflater.from(getContext()).inflate(R.layout.recorditem,parent,false);
            viewHolder = new ViewHolder();
            viewHolder.amount=convertView.findViewById(R.id.amount);
            viewHolder.createTime=convertView.findViewById(R.id.createTime);
            viewHolder.bank=convertView.findViewById(R.id.bank);
            viewHolder.branch=convertView.findViewById(R.id.branch);
            viewHolder.account=convertView.findViewById(R.id.account);
            viewHolder.cardNo=convertView.findViewById(R.id.cardNo);
            viewHolder.statusText=convertView.findViewById(R.id.statusText);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) convertView.getTag();
        }
        // Every field is rewritten on each call because a recycled row still holds the previous
        // item's text; string concatenation prints a null value as "null" in the labelled fields.
        viewHolder.amount.setText("提现金额："+item.getAmount());
        viewHolder.createTime.setText("申请时间："+item.getCreateTime());
        viewHolder.bank.setText("银行："+item.getBank());
        viewHolder.branch.setText("支行："+item.getBranch());
        viewHolder.account.setText("户名："+item.getAccount());
        viewHolder.cardNo.setText("卡号："+item.getCardNo());
        viewHolder.statusText.setText(item.getStatusText());
        return convertView;
    }

    private static class ViewHolder{
        TextView amount;
        TextView createTime;
        TextView bank;
        TextView branch;
        TextView account;
        TextView cardNo;
        TextView statusText;
    }

}

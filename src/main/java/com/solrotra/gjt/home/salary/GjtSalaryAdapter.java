/*
 * Binds a list of monthly salary records to item_gjt_salary rows, showing month, company and
 * amount exactly as the strings arrive, with no formatting. setMData only swaps the list
 * reference, so the caller has to notify the adapter before the rows change.
 */
package com.solrotra.gjt.home.salary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrotra.gjt.R;
import com.solrotra.gjt.domain.GjtSalary;

import java.util.List;

/**
 * The salary list: one row a month (month, company, amount).
 */
public final class GjtSalaryAdapter extends RecyclerView.Adapter<GjtSalaryAdapter.Holder> {
    private List<GjtSalary> mData;

    public GjtSalaryAdapter(List<GjtSalary> mData) {
        this.mData = mData;
    }

    public final void setMData(List<GjtSalary> mData) {
        this.mData = mData;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gjt_salary, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Looks each TextView up on every bind because Holder keeps no view references.
        GjtSalary salary = mData.get(position);
        ((TextView) holder.itemView.findViewById(R.id.textMonth)).setText(salary.getMonth());
        ((TextView) holder.itemView.findViewById(R.id.textCompany)).setText(salary.getCompany());
        ((TextView) holder.itemView.findViewById(R.id.textAmount)).setText(salary.getAmount());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be built before any data arrives, and
        // onBindViewHolder never runs against null.
        return mData == null ? 0 : mData.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}

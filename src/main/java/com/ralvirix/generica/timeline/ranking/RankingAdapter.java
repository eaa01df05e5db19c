/*
 * Shows a list of ranking users in a RecyclerView, inflating one data-bound row per user. Each
 * row's view holder keeps one ItemViewModel for its lifetime. The first bind creates it, and later
 * binds of a recycled row give it the new user along with the adapter-wide atcode and type
 * strings, so every row receives the same two strings.
 */
package com.ralvirix.generica.timeline.ranking;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ralvirix.generica.R;
import com.ralvirix.generica.databinding.ItemListRankingHistoryBinding;
import com.ralvirix.interactivo_v2.viewModel.ranking.ItemViewModel;
import com.ralvirix.interactivo_v2.viewModel.ranking.RankingModel;

import java.util.ArrayList;

public class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.RankingViewHolder> {

    /**
     * Held by reference and read directly by getItemCount and onBindViewHolder, so an empty list
     * shows no rows.
     */
    ArrayList<RankingModel.User> users;
    String atcode;
    String type;

    public RankingAdapter(ArrayList<RankingModel.User> _users, String atcode, String type) {
        this.users = _users;
        this.atcode = atcode;
        this.type = type;
    }

    @Override
    public RankingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row to the parent itself.
        ItemListRankingHistoryBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_list_ranking_history, parent, false);
        return new RankingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RankingViewHolder holder, int position) {
        // The context is taken from the row's own root view, so it matches the context that
        // inflated the row.
        holder.bindRepository(users.get(position), atcode, type, holder.binding.getRoot().getContext());
    }

    @Override
    public int getItemCount() {
        return users.size();
    }


    /**
     * ------------ VIEW HOLDER -------------
     */

    public class RankingViewHolder extends RecyclerView.ViewHolder {
        ItemListRankingHistoryBinding binding;

        public RankingViewHolder(ItemListRankingHistoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bindRepository(RankingModel.User item, String atcode, String type, Context context) {
            // A recycled holder already carries a view model, so that model is updated in place
            // rather than replaced.
            if (binding.getViewModel() == null) {
                binding.setViewModel(new ItemViewModel(item, context, atcode, type));
            } else {
                binding.getViewModel().setModel(item, context, atcode, type);
            }
        }

    }
}

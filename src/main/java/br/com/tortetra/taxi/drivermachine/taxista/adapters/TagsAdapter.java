/*
 * Shows an array of tag strings, each bound into list_tag_row, whose root view must itself be a
 * TextView because the bind casts itemView directly. The array is held as given, and its length is
 * the item count, so it must not be null.
 */
package br.com.tortetra.taxi.drivermachine.taxista.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.tortetra.taxi.drivermachine.R;

/**
 * As etiquetas de uma corrida oferecida.
 */
public class TagsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final String[] tags;

    public TagsAdapter(Context context, String[] tags) {
        this.context = context;
        this.tags = tags;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_tag_row, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(tags[position]);
    }

    @Override
    public int getItemCount() {
        return tags.length;
    }
}

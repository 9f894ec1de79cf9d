/*
 * Binds a list of MetodoGestaoCredito entries, each holding an icon resource, a title, a
 * description and a click listener, into list_gestao_credito_row rows. The adapter keeps the list
 * reference it is given and reads it on each bind and count, so changes to that list show only
 * after a notify call. The nested ViewHolder looks up the three views once per row.
 */
package br.com.tortetra.taxi.drivermachine.taxista.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.tortetra.taxi.drivermachine.R;

import java.util.ArrayList;

/**
 * Os meios de recarga ou saque; um toque numa linha chama o listener do meio.
 */
public class GestaoCreditoAdapter extends RecyclerView.Adapter<GestaoCreditoAdapter.ViewHolder> {
    private final Context context;
    /**
     * List shown as given; it must not be null, since getItemCount reads its size directly.
     */
    private final ArrayList<MetodoGestaoCredito> metodos;

    public GestaoCreditoAdapter(Context context, ArrayList<MetodoGestaoCredito> metodos) {
        this.context = context;
        this.metodos = metodos;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_gestao_credito_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MetodoGestaoCredito metodo = metodos.get(position);
        holder.imgIcone.setImageResource(metodo.getIcon_resource_id());
        holder.txtTitulo.setText(metodo.getTitulo());
        holder.txtDescricao.setText(metodo.getDescricao());
        // Set on every bind, so a recycled row always carries the listener of the entry it now
        // shows; a null listener clears the previous one.
        holder.itemView.setOnClickListener(metodo.getOnClickListener());
    }

    @Override
    public int getItemCount() {
        return metodos.size();
    }

    /**
     * Holds the three views so binding does not search the row each time.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgIcone;
        final TextView txtTitulo;
        final TextView txtDescricao;

        ViewHolder(View itemView) {
            super(itemView);
            imgIcone = itemView.findViewById(R.id.imgIcone);
            txtTitulo = itemView.findViewById(R.id.txtTitulo);
            txtDescricao = itemView.findViewById(R.id.txtDescricao);
        }
    }

    /**
     * Display data and action for one recharge or withdrawal option; fields stay null or 0 until
     * their setters are called.
     */
    public static class MetodoGestaoCredito {
        private String titulo;
        private String descricao;
        /**
         * Drawable resource ID passed to setImageResource.
         */
        private int icon_resource_id;
        /**
         * Called when the row is tapped; the adapter sets it as the whole row's listener.
         */
        private View.OnClickListener onClickListener;

        public String getTitulo() {
            return titulo;
        }

        public void setTitulo(String titulo) {
            this.titulo = titulo;
        }

        public String getDescricao() {
            return descricao;
        }

        public void setDescricao(String descricao) {
            this.descricao = descricao;
        }

        public int getIcon_resource_id() {
            return icon_resource_id;
        }

        public void setIcon_resource_id(int icon_resource_id) {
            this.icon_resource_id = icon_resource_id;
        }

        public View.OnClickListener getOnClickListener() {
            return onClickListener;
        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }
    }
}

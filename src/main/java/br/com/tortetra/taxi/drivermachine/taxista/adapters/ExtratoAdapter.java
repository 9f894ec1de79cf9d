/*
 * Binds an array of statement entries to list_extrato_row rows through ExtratoViewHolder. The
 * holder's package-visible preencher does the formatting and is also used by
 * ExtratoEntregaAdapter, so changes to it affect both lists. A null array shows as an empty list.
 */
package br.com.tortetra.taxi.drivermachine.taxista.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.tortetra.taxi.drivermachine.R;
import br.com.tortetra.taxi.drivermachine.obj.json.ObterExtratoObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.tortetra.taxi.drivermachine.util.Util;

/**
 * Os lançamentos do extrato, um por linha: data, descrição e valor.
 */
public class ExtratoAdapter extends RecyclerView.Adapter<ExtratoAdapter.ExtratoViewHolder> {
    protected final Context context;
    /**
     * Array shown as given; it is not copied.
     */
    protected ObterExtratoObj.ExtratoItem[] dados;

    public ExtratoAdapter(Context context, ObterExtratoObj.ExtratoItem[] dados) {
        this.context = context;
        this.dados = dados;
    }

    /**
     * Replaces the array without notifying the RecyclerView, so the caller must call a notify
     * method for the list to redraw.
     */
    public void setDados(ObterExtratoObj.ExtratoItem[] dados) {
        this.dados = dados;
    }

    @NonNull
    @Override
    public ExtratoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ExtratoViewHolder(LayoutInflater.from(context).inflate(R.layout.list_extrato_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ExtratoViewHolder holder, int position) {
        // The currency setting is reloaded for every bound row.
        holder.preencher(dados[position], ConfiguracaoTaxistaSetupObj.carregar(context).getSiglaMoeda());
    }

    @Override
    public int getItemCount() {
        // A null array counts as no rows.
        return dados == null ? 0 : dados.length;
    }

    public static class ExtratoViewHolder extends RecyclerView.ViewHolder {
        private final TextView txtData;
        private final TextView txtDescricao;
        private final TextView txtValor;

        public ExtratoViewHolder(View itemView) {
            super(itemView);
            txtData = itemView.findViewById(R.id.txtData);
            txtDescricao = itemView.findViewById(R.id.txtDescricao);
            txtValor = itemView.findViewById(R.id.txtValor);
        }

        void preencher(ObterExtratoObj.ExtratoItem item, String siglaMoeda) {
            // The date string goes through Util.getDataFormatada before display.
            txtData.setText(Util.getDataFormatada(item.getData()));
            txtDescricao.setText(item.getDescricao());
            txtValor.setText(Util.formatarMoeda(item.getValor(), siglaMoeda));
            // Zero counts as positive: only values below 0 get valor_negativo, so -5.0 takes
            // valor_negativo while 0 and 5.0 take valor_positivo.
            txtValor.setTextColor(itemView.getContext().getColor(item.getValor() < 0 ? R.color.valor_negativo : R.color.valor_positivo));
        }
    }
}

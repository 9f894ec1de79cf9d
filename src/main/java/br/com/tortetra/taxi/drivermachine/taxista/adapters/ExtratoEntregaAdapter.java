/*
 * Statement list in which position 0 is a header showing the credit text given to the constructor,
 * and every other position is bound through ExtratoAdapter's row holder. The data array is indexed
 * by adapter position directly, so its element 0 is never read. The item count is the array
 * length, so with a null or empty array not even the header row appears. addListItem splices new
 * entries into the array and announces only the inserted range.
 */
package br.com.tortetra.taxi.drivermachine.taxista.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.tortetra.taxi.drivermachine.R;
import br.com.tortetra.taxi.drivermachine.obj.json.ObterExtratoObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;

import java.util.Arrays;

/**
 * O extrato no layout novo: a linha 0 é o cabeçalho com o saldo formatado, as demais os lançamentos
 * (a posição 0 dos dados é só o lugar do cabeçalho).
 */
public class ExtratoEntregaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TIPO_CABECALHO = 0;
    private static final int TIPO_ITEM = 1;

    private final Context context;
    /**
     * Text shown as is in the header; it is not formatted here.
     */
    private final String creditos;
    private final FragmentManager fragmentManager;
    private ObterExtratoObj.ExtratoItem[] dados;

    public ExtratoEntregaAdapter(Context context, String creditos, FragmentManager fragmentManager) {
        this.context = context;
        this.creditos = creditos;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Like ExtratoAdapter.setDados, this does not notify the RecyclerView.
     */
    public void setDados(ObterExtratoObj.ExtratoItem[] dados) {
        this.dados = dados;
    }

    /**
     * Insere os lançamentos na posição dada.
     */
    public void addListItem(ObterExtratoObj.ExtratoItem[] novos, int posicao) {
        // Null or empty input leaves the data and the list untouched.
        if (novos == null || novos.length == 0) return;
        // A null array is treated as empty, so posicao must then be 0.
        ObterExtratoObj.ExtratoItem[] atual = dados == null ? new ObterExtratoObj.ExtratoItem[0] : dados;
        // The larger array starts as a copy of the current one, with room for the new entries at
        // the end.
        ObterExtratoObj.ExtratoItem[] juntos = Arrays.copyOf(atual, atual.length + novos.length);
        // Entries from posicao onward move right by the number inserted; posicao must lie between
        // 0 and the current length, or arraycopy throws. Example: [H, a, b] with two new entries
        // at 1 becomes [H, n1, n2, a, b].
        System.arraycopy(atual, posicao, juntos, posicao + novos.length, atual.length - posicao);
        // The new entries then fill the gap left at posicao.
        System.arraycopy(novos, 0, juntos, posicao, novos.length);
        dados = juntos;
        // Only the inserted range is announced, so existing rows keep their views.
        notifyItemRangeInserted(posicao, novos.length);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a statement entry.
        return position == 0 ? TIPO_CABECALHO : TIPO_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TIPO_CABECALHO) {
            // An empty anonymous subclass is used because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.list_extrato_entrega_header, parent, false)) {
            };
        }
        return new ExtratoAdapter.ExtratoViewHolder(inflater.inflate(R.layout.list_extrato_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Same test as getItemViewType, so the cast to ExtratoViewHolder only happens on item
        // rows.
        if (position == 0) {
            ((TextView) holder.itemView.findViewById(R.id.txtCreditoAtualValue)).setText(creditos);
        } else {
            ((ExtratoAdapter.ExtratoViewHolder) holder).preencher(dados[position], ConfiguracaoTaxistaSetupObj.carregar(context).getSiglaMoeda());
        }
    }

    @Override
    public int getItemCount() {
        return dados == null ? 0 : dados.length;
    }
}

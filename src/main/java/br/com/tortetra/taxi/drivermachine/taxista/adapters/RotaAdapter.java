/*
 * Route adapter: each Rota is bound into a row layout given by the caller, which must contain
 * txtTipoRota, txtEnderecoRota and txtDistanciaRota. The row type chooses the label and the
 * distance column. Departure shows distanciaPartida; a stop shows no distance and may get a
 * pluralised stop count in place of an empty address; every other type is treated as the end
 * point, labelled return or destination by retornoRota and shown with kmRota.
 */
package br.com.tortetra.taxi.drivermachine.taxista.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.tortetra.taxi.drivermachine.R;
import br.com.tortetra.taxi.drivermachine.obj.Rota;
import br.com.tortetra.taxi.drivermachine.util.Util;

import java.util.ArrayList;

/**
 * Os pontos da rota de uma corrida oferecida, um por linha: o tipo, o endereço e, na partida, a
 * distância até ela ou, no destino, os km da rota (quando dados).
 */
public class RotaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Layout resource inflated for every row.
     */
    private final int layout;
    /**
     * Stop count used for the plural text when a stop has no address.
     */
    private final int qtdParadasRota;
    private final ArrayList<Rota> rotas;
    private final String nomeEmpresa;
    private final double distanciaPartida;
    private final double kmRota;
    private final String tipoOperacao;
    /**
     * True labels the end point as a return instead of a destination.
     */
    private final boolean retornoRota;

    public RotaAdapter(Context context, int layout, int qtdParadasRota, ArrayList<Rota> rotas, String nomeEmpresa,
                       double distanciaPartida, double kmRota, String tipoOperacao, boolean retornoRota) {
        this.context = context;
        this.layout = layout;
        this.qtdParadasRota = qtdParadasRota;
        this.rotas = rotas;
        this.nomeEmpresa = nomeEmpresa;
        this.distanciaPartida = distanciaPartida;
        this.kmRota = kmRota;
        this.tipoOperacao = tipoOperacao;
        this.retornoRota = retornoRota;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, so a single view type is enough.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Views are looked up on each bind because the holder keeps no references.
        Rota rota = rotas.get(position);
        TextView txtTipo = holder.itemView.findViewById(R.id.txtTipoRota);
        TextView txtEndereco = holder.itemView.findViewById(R.id.txtEnderecoRota);
        TextView txtDistancia = holder.itemView.findViewById(R.id.txtDistanciaRota);
        // Starts empty so stop rows clear any distance left in a recycled view.
        String distancia = "";
        String endereco = rota.getEndereco();
        if (rota.getTipo() == Rota.ENDERECO_PARTIDA) {
            txtTipo.setText(R.string.rota_partida);
            distancia = Util.formatarDistanciaKm(distanciaPartida);
        } else if (rota.getTipo() == Rota.ENDERECO_PARADA) {
            txtTipo.setText(R.string.rota_parada);
            // Example: a stop with an empty address and qtdParadasRota 3 shows the paradas_rota
            // plural for 3, with 3 as its format argument; with 0 the empty address stays.
            if (Util.ehVazio(endereco) && qtdParadasRota > 0) {
                endereco = context.getResources().getQuantityString(R.plurals.paradas_rota, qtdParadasRota, qtdParadasRota);
            }
        } else {
            // Any type other than departure or stop reaches this branch.
            txtTipo.setText(retornoRota ? R.string.rota_retorno : R.string.rota_destino);
            distancia = Util.formatarDistanciaKm(kmRota);
        }
        txtEndereco.setText(endereco);
        txtDistancia.setText(distancia);
    }

    @Override
    public int getItemCount() {
        return rotas.size();
    }
}

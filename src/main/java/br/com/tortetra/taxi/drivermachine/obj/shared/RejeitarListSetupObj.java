package br.com.tortetra.taxi.drivermachine.obj.shared;

import android.content.Context;

import java.util.HashSet;

/**
 * Ids de solicitações e de eventos de solicitação rejeitados, que não são oferecidos de novo.
 */
public class RejeitarListSetupObj extends SharedObj {
    private HashSet<String> solicitacoes = new HashSet<>();
    private HashSet<String> eventos = new HashSet<>();

    /**
     * Lida com o contexto do último objeto guardado carregado.
     */
    public static RejeitarListSetupObj getInstance() {
        return carregar(getContexto(), RejeitarListSetupObj.class);
    }

    public boolean isSolicitacaoIDRejected(String id) {
        return solicitacoes.contains(id);
    }

    public boolean isEventoSolicitacaoIDRejected(String id) {
        return eventos.contains(id);
    }

    public void addSolicitacaoID(Context ctx, String id) {
        solicitacoes.add(id);
        salvar(ctx);
    }

    public void addEventoSolicitacaoID(Context ctx, String id) {
        eventos.add(id);
        salvar(ctx);
    }
}

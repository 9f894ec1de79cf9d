package br.com.tortetra.taxi.drivermachine.obj.json;

import java.io.Serializable;

import br.com.tortetra.taxi.drivermachine.obj.GCM.PushPayloadObj;

/**
 * Uma conversa de chat, aberta a partir de um push de mensagem.
 */
public class Conversa implements Serializable {
    private final String conversaId;
    private final String solicitacaoId;

    public Conversa(PushPayloadObj p) {
        this.conversaId = p.getConversaId();
        this.solicitacaoId = p.getSolicitacaoId();
    }

    public String getConversaId() {
        return conversaId;
    }

    public String getSolicitacaoId() {
        return solicitacaoId;
    }
}

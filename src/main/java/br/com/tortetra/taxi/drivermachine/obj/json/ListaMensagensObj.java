package br.com.tortetra.taxi.drivermachine.obj.json;

/**
 * Requisição das mensagens de uma conversa depois da de número ultima, e sua resposta.
 */
public class ListaMensagensObj extends RetornoJson<MensagemJson[]> {
    private String conversa_id;
    private String taxista_id;
    private String solicitacao_id;
    private String ultima;

    public void setConversa_id(String conversa_id) {
        this.conversa_id = conversa_id;
    }

    public void setTaxista_id(String taxista_id) {
        this.taxista_id = taxista_id;
    }

    public void setSolicitacaoId(String solicitacao_id) {
        this.solicitacao_id = solicitacao_id;
    }

    public void setUltima(String ultima) {
        this.ultima = ultima;
    }
}

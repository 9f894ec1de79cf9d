package br.com.tortetra.taxi.drivermachine.obj.json;

/**
 * Requisição dos dados de uma corrida do taxista e sua resposta.
 */
public class DetalhesCorridaTaxistaObj extends RetornoJson<DetalhesCorridaJson> {
    private String user_id;
    private String taxista_id;
    private String solicitacao_id;

    public DetalhesCorridaTaxistaObj(String user_id, String taxista_id, String solicitacao_id) {
        this.user_id = user_id;
        this.taxista_id = taxista_id;
        this.solicitacao_id = solicitacao_id;
    }
}

package br.com.tortetra.taxi.drivermachine.obj.json;

/**
 * Requisição dos dados de uma corrida do taxista e sua resposta.
 */
public class DetalhesCorridaTaxistaObj extends RequisicaoTaxistaJson<DetalhesCorridaJson> {
    private String solicitacao_id;

    public DetalhesCorridaTaxistaObj(String user_id, String taxista_id, String solicitacao_id) {
        super(user_id, taxista_id);
        this.solicitacao_id = solicitacao_id;
    }
}

package br.com.tortetra.taxi.drivermachine.obj.json;

/**
 * Base das requisições feitas em nome do taxista: seu id e o do usuário (o token FCM).
 */
public class RequisicaoTaxistaJson<T> extends RetornoJson<T> {
    private String taxista_id;
    private String user_id;

    public RequisicaoTaxistaJson() {
    }

    public RequisicaoTaxistaJson(String user_id, String taxista_id) {
        this.user_id = user_id;
        this.taxista_id = taxista_id;
    }

    public void setTaxista_id(String taxista_id) {
        this.taxista_id = taxista_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}

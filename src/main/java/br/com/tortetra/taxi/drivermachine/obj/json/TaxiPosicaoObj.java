package br.com.tortetra.taxi.drivermachine.obj.json;

import java.io.Serializable;

/**
 * Requisição da posição do taxista: sua posição na fila do ponto de apoio e o saldo atual.
 */
public class TaxiPosicaoObj extends RequisicaoTaxistaJson<TaxiPosicaoObj.Resposta> {

    public static class Resposta implements Serializable {
        private String ponto_apoio;
        private String posicao_fila_pa;
        private Float saldo;

        public String getPonto_apoio() {
            return ponto_apoio;
        }

        public String getPosicao_fila_pa() {
            return posicao_fila_pa;
        }

        public Float getSaldo() {
            return saldo;
        }
    }
}

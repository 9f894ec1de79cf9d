/*
 * Requests the taxista's credit statement and reads back an array of entries, each with date text,
 * a description and an amount. The filter fields are boxed or enum references, so any left unset
 * stay null. When Gson writes the request, the period enum's @SerializedName values make it "M" or
 * "S".
 */
package br.com.tortetra.taxi.drivermachine.obj.json;

import java.io.Serializable;

import br.com.tortetra.taxi.drivermachine.obj.enumerator.FiltroPeriodoEnum;

/**
 * Requisição do extrato de créditos do taxista (o período, ou a fatia de qtd lançamentos a partir
 * de posicao_partida) e sua resposta.
 */
public class ObterExtratoObj extends RequisicaoTaxistaJson<ObterExtratoObj.Resposta> {

    private FiltroPeriodoEnum periodo;
    /**
     * Integer rather than int, so paging can be left unset; null stays distinct from position 0.
     */
    private Integer posicao_partida;
    private Integer qtd;

    public void setPeriodo(FiltroPeriodoEnum periodo) {
        this.periodo = periodo;
    }

    public void setPosicao_partida(Integer posicao_partida) {
        this.posicao_partida = posicao_partida;
    }

    public void setQtd(Integer qtd) {
        this.qtd = qtd;
    }

    public static class Resposta implements Serializable {
        private ExtratoItem[] extrato;

        public ExtratoItem[] getExtrato() {
            return extrato;
        }
    }

    public static class ExtratoItem implements Serializable {
        private String data;
        private String descricao;
        /**
         * Primitive float, so an entry without an amount reads as 0.
         */
        private float valor;

        public String getData() {
            return data;
        }

        public String getDescricao() {
            return descricao;
        }

        public float getValor() {
            return valor;
        }
    }
}

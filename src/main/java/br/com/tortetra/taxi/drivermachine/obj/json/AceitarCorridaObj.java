package br.com.tortetra.taxi.drivermachine.obj.json;

import java.io.Serializable;

/**
 * Requisição de aceite de uma corrida e sua resposta: vitória (com os dados da corrida), derrota
 * (com a mensagem) ou espera (reenviar após tempo_espera segundos).
 */
public class AceitarCorridaObj extends RequisicaoTaxistaJson<AceitarCorridaObj.Resposta> {
    private String id;
    private String versao;
    private int estadoAceite;

    public enum StatusAceiteEnum {
        ESPERA, DERROTA, VITORIA
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

    public void setEstadoAceite(int estadoAceite) {
        this.estadoAceite = estadoAceite;
    }

    public static class Resposta implements Serializable {
        private StatusAceiteEnum statusAceite;
        private int tempo_espera;
        private String message;
        private DetalhesCorridaJson dados_solicitacao;

        public StatusAceiteEnum getStatusAceite() {
            return statusAceite;
        }

        public int getTempo_espera() {
            return tempo_espera;
        }

        public String getMessage() {
            return message;
        }

        public DetalhesCorridaJson getDados_solicitacao() {
            return dados_solicitacao;
        }
    }
}
